package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The detail screens' calls (video, GIF, image and quote): reactions, comments, the uploader's
 * profile values and follow, and the related statuses.
 */
public class StatusRoutes implements StatusBackend.Routes {

    public final StatusBackend backend;
    /** Every comment: "id", "status", "user" (name), "image", "content" (Base64 as sent), "created", "enabled", "trusted". */
    public final JsonArray comments = new JsonArray();

    public StatusRoutes(StatusBackend backend) {
        this.backend = backend;
    }

    @Override
    public Object route(String path, Map<String, String> params) {
        if (path.startsWith("reactions/add/") || path.startsWith("reactions/remove/")) {
            String kind = path.substring(path.lastIndexOf('/') + 1);
            JsonObject status = StatusBackend.byId(backend.statuses, Integer.parseInt(params.get("id")));
            return StatusBackend.count(status, kind, path.startsWith("reactions/add/") ? 1 : -1);
        }
        switch (path) {
            case "comments":
                return comments(Integer.parseInt(params.get("id")));
            case "comments/add":
                return addComment(params);
            case "users/get":
                return user(Integer.parseInt(params.get("user")), Integer.parseInt(params.get("viewer")));
            case "users/follow":
                return follow(Integer.parseInt(params.get("user")), Integer.parseInt(params.get("follower")), params.get("key"));
            case "statuses/random":
                return related(params.get("language"));
            default:
                return null;
        }
    }

    private JsonArray comments(int statusId) {
        JsonArray list = new JsonArray();
        for (JsonElement comment : comments) {
            if (comment.getAsJsonObject().get("status").getAsInt() == statusId) {
                list.add(comment);
            }
        }
        return list;
    }

    private JsonObject addComment(Map<String, String> params) {
        JsonObject status = StatusBackend.byId(backend.statuses, Integer.parseInt(params.get("id")));
        JsonObject user = StatusBackend.byId(backend.users, Integer.parseInt(params.get("user")));
        JsonObject comment = new JsonObject();
        comment.addProperty("id", comments.size() + 1);
        comment.addProperty("status", status.get("id").getAsInt());
        comment.addProperty("user", user.get("name").getAsString());
        comment.addProperty("image", user.get("image").getAsString());
        comment.addProperty("content", params.get("content"));
        comment.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.addProperty("enabled", true);
        comment.addProperty("trusted", String.valueOf(user.get("trusted").getAsBoolean()));
        comments.add(comment);
        StatusBackend.count(status, "comments", 1);
        JsonObject reply = reply(200, "Your comment has been added");
        for (String name : new String[]{"id", "content", "user", "trusted", "image"}) {
            value(reply, name, comment.get(name).getAsString());
        }
        return reply;
    }

    /** The user's values: "trusted", "follow" (by the viewer), and the profile's e-mail and links. */
    private JsonObject user(int userId, int viewerId) {
        JsonObject user = StatusBackend.byId(backend.users, userId);
        JsonObject reply = reply(200, "");
        value(reply, "trusted", String.valueOf(user.get("trusted").getAsBoolean()));
        value(reply, "follow", String.valueOf(followIndex(viewerId, userId) >= 0));
        for (String name : new String[]{"email", "facebook", "twitter", "instagram"}) {
            value(reply, name, user.get(name).getAsString());
        }
        return reply;
    }

    /** Follows, or unfollows when already following: 200 now following, 202 unfollowed, 401 a wrong token. */
    private JsonObject follow(int userId, int followerId, String token) {
        JsonObject follower = StatusBackend.byId(backend.users, followerId);
        if (!follower.get("token").getAsString().equals(token)) {
            return reply(401, "Please sign in again");
        }
        int index = followIndex(followerId, userId);
        if (index >= 0) {
            backend.follows.remove(index);
            return reply(202, "Unfollowed");
        }
        JsonObject follow = new JsonObject();
        follow.addProperty("follower", followerId);
        follow.addProperty("followed", userId);
        backend.follows.add(follow);
        return reply(200, "Following");
    }

    /** Published statuses in the languages (a comma list of ids; "" or "0" for all), in a random order. */
    private JsonArray related(String language) {
        List<String> languages = Arrays.asList(language == null ? new String[0] : language.split(","));
        boolean all = language == null || language.isEmpty() || language.equals("0");
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement item : backend.statuses) {
            JsonObject status = item.getAsJsonObject();
            if (!status.get("review").getAsBoolean() && (all || languages.contains(status.get("language").getAsString()))) {
                list.add(status);
            }
        }
        Collections.shuffle(list);
        JsonArray reply = new JsonArray();
        list.forEach(reply::add);
        return reply;
    }

    private int followIndex(int followerId, int followedId) {
        for (int i = 0; i < backend.follows.size(); i++) {
            JsonObject follow = backend.follows.get(i).getAsJsonObject();
            if (follow.get("follower").getAsInt() == followerId && follow.get("followed").getAsInt() == followedId) {
                return i;
            }
        }
        return -1;
    }

    static JsonObject reply(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("values", new JsonArray());
        return reply;
    }

    static void value(JsonObject reply, String name, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("name", name);
        pair.addProperty("value", value);
        reply.getAsJsonArray("values").add(pair);
    }
}
