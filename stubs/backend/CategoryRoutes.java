package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A category's statuses and the search, paged like the feeds: published statuses in the chosen
 * languages, newest first. The search matches the query in the title (a quote's decoded from
 * Base64) or the tags, in any case.
 */
public class CategoryRoutes implements StatusBackend.Routes {

    public final FeedRoutes feeds;

    public CategoryRoutes(StatusBackend backend) {
        feeds = new FeedRoutes(backend);
    }

    @Override
    public Object route(String path, Map<String, String> params) {
        switch (path) {
            case "statuses/category": {
                int category = Integer.parseInt(params.get("category"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject status : feeds.published(params.get("language"), null)) {
                    for (JsonElement id : status.getAsJsonArray("categories")) {
                        if (id.getAsInt() == category) {
                            found.add(status);
                        }
                    }
                }
                return FeedRoutes.page(found, "created", params.get("page"));
            }
            case "statuses/search": {
                String query = params.get("query").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject status : feeds.published(params.get("language"), null)) {
                    String title = status.get("title").getAsString();
                    if (status.get("kind").getAsString().equals("quote")) {
                        title = new String(Base64.getMimeDecoder().decode(title), StandardCharsets.UTF_8);
                    }
                    if (title.toLowerCase(Locale.ROOT).contains(query)
                            || status.get("tags").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(status);
                    }
                }
                return FeedRoutes.page(found, "created", params.get("page"));
            }
            default:
                return null;
        }
    }
}
