package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Uploads: a file (image, GIF or video, told by its file name; stored and served under /media/)
 * or a quote (Base64 text, colour, font). Each becomes a status of the signed-in user under
 * review: in the user's own statuses, not yet in the feeds.
 */
public class UploadRoutes implements StatusBackend.Routes {

    public final StatusBackend backend;

    public UploadRoutes(StatusBackend backend) {
        this.backend = backend;
    }

    @Override
    public Object route(String path, Map<String, String> params) {
        switch (path) {
            case "statuses/upload": {
                String name = params.get("file.filename");
                String type = URLConnection.guessContentTypeFromName(name);
                if (type == null || !(type.startsWith("image/") || type.startsWith("video/"))) {
                    throw new IllegalArgumentException("not an image, GIF or video: " + name);
                }
                JsonObject status = status(params, type.equals("image/gif") ? "gif" : type.substring(0, type.indexOf('/')), params.get("title"));
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                String file = "upload_" + status.get("id").getAsInt() + "." + extension;
                backend.uploads.put(file, params.get("file").getBytes(StandardCharsets.ISO_8859_1));
                status.addProperty("type", type);
                status.addProperty("extension", extension);
                status.addProperty("original", backend.base + "media/" + file);
                status.addProperty("thumbnail", status.get("kind").getAsString().equals("video") ? "" : backend.base + "media/" + file);
                return uploaded(status);
            }
            case "statuses/upload/quote": {
                JsonObject status = status(params, "quote", params.get("quote"));
                status.addProperty("color", params.get("color"));
                status.addProperty("font", Integer.parseInt(params.get("font")));
                return uploaded(status);
            }
            default:
                return null;
        }
    }

    /** A new status of the user the id and token name (else HTTP 400), in the first of the given languages (none: the first language). */
    private JsonObject status(Map<String, String> params, String kind, String title) {
        JsonObject user = StatusBackend.byId(backend.users, Integer.parseInt(params.get("user")));
        if (user == null || !user.get("token").getAsString().equals(params.get("key"))) {
            throw new IllegalArgumentException("not signed in");
        }
        int id = 0;
        for (JsonElement status : backend.statuses) {
            id = Math.max(id, status.getAsJsonObject().get("id").getAsInt());
        }
        String languages = params.getOrDefault("language", "");
        JsonArray categories = new JsonArray();
        for (String category : params.getOrDefault("categories", "").split(",")) {
            if (!category.isEmpty()) {
                categories.add(Integer.parseInt(category));
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("id", id + 1);
        status.addProperty("kind", kind);
        status.addProperty("title", title);
        status.addProperty("description", params.getOrDefault("description", ""));
        status.addProperty("comment", true);
        for (String count : new String[]{"comments", "downloads", "views", "font", "like", "love", "woow", "angry", "sad", "haha"}) {
            status.addProperty(count, 0);
        }
        status.addProperty("user", user.get("name").getAsString());
        status.addProperty("userid", user.get("id").getAsInt());
        status.addProperty("userimage", user.get("image").getAsString());
        for (String text : new String[]{"type", "extension", "thumbnail", "original", "color", "tags"}) {
            status.addProperty(text, "");
        }
        status.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        status.addProperty("review", true);
        status.addProperty("language", languages.isEmpty() || languages.equals("0")
                ? backend.languages.get(0).getAsJsonObject().get("id").getAsInt() : Integer.parseInt(languages.split(",")[0]));
        status.add("categories", categories);
        return status;
    }

    /** Stores the status and answers its id. */
    private JsonObject uploaded(JsonObject status) {
        backend.statuses.add(status);
        JsonObject reply = StatusRoutes.reply(200, "Your status will be published after review");
        StatusRoutes.value(reply, "id", status.get("id").getAsString());
        return reply;
    }
}
