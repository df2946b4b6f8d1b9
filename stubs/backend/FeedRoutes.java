package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The main screen's feeds: slides, categories, statuses by page and order (all, a user's own, a
 * user's published, those of followed accounts) and the followed accounts. Feeds show published
 * statuses ("review" false) in the chosen languages ("" or "0": all).
 */
public class FeedRoutes implements StatusBackend.Routes {

    public static final int PAGE_SIZE = 6;

    public final StatusBackend backend;

    public FeedRoutes(StatusBackend backend) {
        this.backend = backend;
    }

    @Override
    public Object route(String path, Map<String, String> params) {
        switch (path) {
            case "slides": {
                JsonArray slides = new JsonArray();
                for (JsonElement element : backend.slides) {
                    JsonObject slide = element.getAsJsonObject().deepCopy();
                    if (slide.has("status")) {
                        slide.add("status", StatusBackend.byId(backend.statuses, slide.get("status").getAsInt()));
                    }
                    if (slide.has("category")) {
                        slide.add("category", StatusBackend.byId(backend.categories, slide.get("category").getAsInt()));
                    }
                    slides.add(slide);
                }
                return slides;
            }
            case "categories":
                return backend.categories;
            case "categories/popular": {
                JsonArray popular = new JsonArray();
                for (JsonElement category : backend.categories) {
                    if (category.getAsJsonObject().get("popular").getAsBoolean()) {
                        popular.add(category);
                    }
                }
                return popular;
            }
            case "statuses":
                return page(published(params.get("language"), null), params.get("order"), params.get("page"));
            case "statuses/mine": {
                List<JsonObject> mine = new ArrayList<>();
                int user = Integer.parseInt(params.get("user"));
                for (JsonElement status : backend.statuses) {
                    if (status.getAsJsonObject().get("userid").getAsInt() == user) {
                        mine.add(status.getAsJsonObject());
                    }
                }
                return page(mine, "created", params.get("page"));
            }
            case "statuses/user":
                return page(published(params.get("language"), List.of(Integer.parseInt(params.get("user")))), params.get("order"), params.get("page"));
            case "statuses/followed":
                return page(published(params.get("language"), followed(Integer.parseInt(params.get("user")))), "created", params.get("page"));
            case "users/following": {
                JsonArray accounts = new JsonArray();
                for (int id : followed(Integer.parseInt(params.get("user")))) {
                    JsonObject user = StatusBackend.byId(backend.users, id);
                    List<JsonObject> newest = page(published("", List.of(id)), "created", "0");
                    JsonObject account = new JsonObject();
                    account.addProperty("id", id);
                    account.addProperty("name", user.get("name").getAsString());
                    account.addProperty("image", user.get("image").getAsString());
                    account.addProperty("thum", (newest.isEmpty() ? user.get("image") : newest.get(0).get("thumbnail")).getAsString());
                    account.addProperty("label", user.get("name").getAsString());
                    accounts.add(account);
                }
                return accounts;
            }
            default:
                return null;
        }
    }

    /** The ids of the accounts the user follows. */
    public List<Integer> followed(int user) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement follow : backend.follows) {
            if (follow.getAsJsonObject().get("follower").getAsInt() == user) {
                ids.add(follow.getAsJsonObject().get("followed").getAsInt());
            }
        }
        return ids;
    }

    /** Published statuses in the languages (a comma list; "", "0" or none: all), of the users if given. */
    public List<JsonObject> published(String languages, List<Integer> users) {
        List<String> chosen = languages == null || languages.isEmpty() || languages.equals("0") ? null : Arrays.asList(languages.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : backend.statuses) {
            JsonObject status = element.getAsJsonObject();
            if (!status.get("review").getAsBoolean()
                    && (chosen == null || chosen.contains(status.get("language").getAsString()))
                    && (users == null || users.contains(status.get("userid").getAsInt()))) {
                found.add(status);
            }
        }
        return found;
    }

    /** The page (from 0) of the statuses, newest first ("created") or most downloaded first ("downloads"). */
    public static List<JsonObject> page(List<JsonObject> statuses, String order, String page) {
        Comparator<JsonObject> by = order.equals("downloads")
                ? Comparator.comparingInt(status -> status.get("downloads").getAsInt())
                : Comparator.comparing(status -> status.get("created").getAsString());
        statuses.sort(by.reversed());
        int from = Integer.parseInt(page) * PAGE_SIZE;
        return statuses.subList(Math.min(from, statuses.size()), Math.min(from + PAGE_SIZE, statuses.size()));
    }
}
