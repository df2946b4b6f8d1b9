/*
 * Saves the downloaded wallpaper list as one Gson JSON string under a single SharedPreferences key
 * and reads it back as an ArrayList.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Wallpaper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DownloadStorage {
    public Context context;
    public SharedPreferences prefs;

    public DownloadStorage(Context context) {
        this.context = context;
    }

    public void saveDownloads(List<Wallpaper> list) {
        // prefs is fetched again on each call, so neither method relies on the other having run
        // first.
        prefs = context.getSharedPreferences("MY_Download_IMAGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("DownloadsListImage", json);
        // apply() writes to disk in the background, but a later load in the same process sees the
        // new value at once.
        editor.apply();
    }

    public ArrayList<Wallpaper> loadDownloads() {
        prefs = context.getSharedPreferences("MY_Download_IMAGE", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonDownloads = prefs.getString("DownloadsListImage", null);
        Type type = new TypeToken<ArrayList<Wallpaper>>() {
        }.getType();
        // Returns null when no list was ever saved, as Gson yields null for a null string.
        return gson.fromJson(jsonDownloads, type);
    }
}
