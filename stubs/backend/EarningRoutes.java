package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;

/**
 * The earnings screens' server side: a user's points and reference code (the seed users' "points"
 * and "code"), their earnings a page at a time, their withdrawals, and a withdrawal request, which
 * takes all the user's points and is stored as pending. Every call needs the user's id and token.
 */
public class EarningRoutes implements StatusBackend.Routes {

    /** Earnings per page. */
    public static final int PAGE = 5;
    /** The fewest points a withdrawal takes. */
    public static final int MIN_POINTS = 1000;
    /** Points to one dollar. */
    public static final int POINTS_PER_DOLLAR = 100;
    /** The seed users' earnings: user id, label, points, date, image under media/. */
    public static final String[][] EARNINGS = {
            {"1", "Welcome bonus", "100", "2024-01-05", "user_1.png"},
            {"1", "Ravi joined with your code", "300", "2024-01-12", "user_2.png"},
            {"1", "Views on your video", "200", "2024-02-01", "thumb_1.png"},
            {"1", "Views on your GIF", "150", "2024-02-15", "thumb_3.png"},
            {"1", "Lena joined with your code", "300", "2024-03-02", "user_3.png"},
            {"1", "Views on your image", "100", "2024-03-20", "thumb_6.png"},
            {"1", "Views on your quote", "50", "2024-04-01", "thumb_8.png"},
            {"2", "Welcome bonus", "40", "2024-01-12", "user_2.png"},
    };

    public final StatusBackend backend;
    /** The withdrawals: Payment's keys plus "user". */
    public final JsonArray withdrawals = new JsonArray();

    public EarningRoutes(StatusBackend backend) {
        this.backend = backend;
    }

    @Override
    public Object route(String path, Map<String, String> params) {
        switch (path) {
            case "earnings": {
                JsonObject user = signedIn(params);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                JsonArray values = new JsonArray();
                values.add(value("points", user.get("points").getAsString()));
                values.add(value("code", user.get("code").getAsString()));
                reply.add("values", values);
                return reply;
            }
            case "earnings/list": {
                int id = signedIn(params).get("id").getAsInt();
                int first = Integer.parseInt(params.get("page")) * PAGE;
                JsonArray page = new JsonArray();
                int index = 0;
                for (String[] earning : EARNINGS) {
                    if (Integer.parseInt(earning[0]) == id && index++ >= first && page.size() < PAGE) {
                        JsonObject offer = new JsonObject();
                        offer.addProperty("label", earning[1]);
                        offer.addProperty("points", earning[2]);
                        offer.addProperty("amount", amount(Integer.parseInt(earning[2])));
                        offer.addProperty("created", earning[3]);
                        offer.addProperty("image", backend.base + "media/" + earning[4]);
                        page.add(offer);
                    }
                }
                return page;
            }
            case "withdrawals": {
                int id = signedIn(params).get("id").getAsInt();
                JsonArray list = new JsonArray();
                for (int i = 0; i < withdrawals.size(); i++) {
                    if (withdrawals.get(i).getAsJsonObject().get("user").getAsInt() == id) {
                        list.add(withdrawals.get(i));
                    }
                }
                return list;
            }
            case "withdrawals/request":
                return request(params);
            default:
                return null;
        }
    }

    /** Stores a pending withdrawal of all the user's points; refused with a message below MIN_POINTS. */
    private JsonObject request(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        JsonObject user = StatusBackend.byId(backend.users, Integer.parseInt(params.get("user")));
        if (user == null || !user.get("token").getAsString().equals(params.get("key"))) {
            reply.addProperty("code", 401);
            reply.addProperty("message", "Please sign in to request a withdrawal");
            return reply;
        }
        int points = user.get("points").getAsInt();
        if (points < MIN_POINTS) {
            reply.addProperty("code", 400);
            reply.addProperty("message", "You need at least " + MIN_POINTS + " points to request a withdrawal");
            return reply;
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("user", user.get("id").getAsInt());
        payment.addProperty("method", params.get("method"));
        payment.addProperty("account", params.get("account"));
        payment.addProperty("amount", amount(points));
        payment.addProperty("points", points);
        payment.addProperty("name", user.get("name").getAsString());
        payment.addProperty("state", "pending");
        payment.addProperty("date", LocalDate.now().toString());
        withdrawals.add(payment);
        user.addProperty("points", 0);
        reply.addProperty("code", 200);
        reply.addProperty("message", "Your withdrawal request has been sent");
        return reply;
    }

    /** The user the id and token name; any other pair is refused (HTTP 400). */
    private JsonObject signedIn(Map<String, String> params) {
        JsonObject user = StatusBackend.byId(backend.users, Integer.parseInt(params.get("user")));
        if (user == null || !user.get("token").getAsString().equals(params.get("key"))) {
            throw new IllegalArgumentException("not signed in");
        }
        return user;
    }

    private static String amount(int points) {
        return String.format(Locale.US, "$%.2f", points / (double) POINTS_PER_DOLLAR);
    }

    private static JsonObject value(String name, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("name", name);
        pair.addProperty("value", value);
        return pair;
    }
}
