package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * Sign-in and profiles: the sign-in (the account with the e-mail the sign-in service gave, or a
 * new one), a user's values (trusted, followed by the viewer, e-mail and links), follow /
 * unfollow, and the profile edit, which later reads show.
 */
public class UserRoutes implements StatusBackend.Routes {

    public final StatusBackend backend;

    public UserRoutes(StatusBackend backend) {
        this.backend = backend;
    }

    @Override
    public Object route(String path, Map<String, String> params) {
        switch (path) {
            case "users/login":
                return login(params.get("name"), params.get("email"), params.get("image"));
            case "users/get":
                return user(Integer.parseInt(params.get("user")), Integer.parseInt(params.get("viewer")));
            case "users/follow":
                return follow(Integer.parseInt(params.get("user")), Integer.parseInt(params.get("follower")), params.get("key"));
            case "users/edit":
                return edit(params);
            default:
                return null;
        }
    }

    /** The account with this e-mail, or a new one; answers its id, token and name. No e-mail: refused (HTTP 400). */
    private JsonObject login(String name, String email, String image) {
        if (email == null || email.trim().isEmpty()) {
            throw new IllegalArgumentException("no e-mail");
        }
        JsonObject user = null;
        int last = 0;
        for (JsonElement element : backend.users) {
            JsonObject account = element.getAsJsonObject();
            last = Math.max(last, account.get("id").getAsInt());
            if (account.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                user = account;
            }
        }
        if (user == null) {
            int id = last + 1;
            user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("name", name);
            user.addProperty("image", image == null ? "" : image);
            user.addProperty("trusted", false);
            user.addProperty("email", email.trim());
            user.addProperty("facebook", "");
            user.addProperty("twitter", "");
            user.addProperty("instagram", "");
            user.addProperty("token", "token-" + id);
            user.addProperty("points", 0);
            user.addProperty("code", name.replaceAll("\\W", "").toUpperCase(Locale.ROOT) + id);
            backend.users.add(user);
        }
        JsonObject reply = reply(200, "Welcome");
        for (String key : new String[]{"id", "token", "name"}) {
            value(reply, key, user.get(key).getAsString());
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

    /** Stores the name, e-mail and links of the account the id and token name (else HTTP 400); the statuses carry the new name. */
    private JsonObject edit(Map<String, String> params) {
        JsonObject user = StatusBackend.byId(backend.users, Integer.parseInt(params.get("id")));
        if (user == null || !user.get("token").getAsString().equals(params.get("key"))) {
            throw new IllegalArgumentException("not signed in");
        }
        for (String name : new String[]{"name", "email", "facebook", "twitter", "instagram"}) {
            user.addProperty(name, params.getOrDefault(name, ""));
        }
        for (JsonElement status : backend.statuses) {
            if (status.getAsJsonObject().get("userid").getAsInt() == user.get("id").getAsInt()) {
                status.getAsJsonObject().addProperty("user", user.get("name").getAsString());
            }
        }
        return reply(200, "Your profile has been saved");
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

    private static JsonObject reply(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("values", new JsonArray());
        return reply;
    }

    private static void value(JsonObject reply, String name, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("name", name);
        pair.addProperty("value", value);
        reply.getAsJsonArray("values").add(pair);
    }
}
