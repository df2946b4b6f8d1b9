package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * Sign-in and profiles: the sign-in (the account with the e-mail the sign-in service gave, or a
 * new one) and the profile edit, which later reads show. A user's values and follow are
 * StatusRoutes' calls.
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
        JsonObject reply = StatusRoutes.reply(200, "Welcome");
        for (String key : new String[]{"id", "token", "name"}) {
            StatusRoutes.value(reply, key, user.get(key).getAsString());
        }
        return reply;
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
        return StatusRoutes.reply(200, "Your profile has been saved");
    }
}
