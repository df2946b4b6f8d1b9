/*
 * Keeps the favorite wallpapers as a Gson JSON array in a private SharedPreferences file and
 * restores them as an ArrayList.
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

public class FavoriteStorage {
    public Context context;
    public SharedPreferences prefs;

    public FavoriteStorage(Context context) {
        this.context = context;
    }

    public void saveFavorites(List<Wallpaper> list) {
        // Both methods open the same preferences file and key, so a save fully replaces the
        // previous list.
        prefs = context.getSharedPreferences("MY_FAVORITE_IMAGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("favoritesListImage", json);
        // apply() commits to memory at once and to disk later, without blocking the caller.
        editor.apply();
    }

    public ArrayList<Wallpaper> loadFavorites() {
        prefs = context.getSharedPreferences("MY_FAVORITE_IMAGE", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonFavorites = prefs.getString("favoritesListImage", null);
        Type type = new TypeToken<ArrayList<Wallpaper>>() {
        }.getType();
        // A first run with no stored key returns null instead of an empty list.
        return gson.fromJson(jsonFavorites, type);
    }
}
