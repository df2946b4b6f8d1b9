package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the app's REST backend, which cannot be had: an in-memory server on 127.0.0.1,
 * seeded from seed.json beside this file, serving each ApiService call under /api/ and the media
 * files under /media/. Run it alone with: java backend.StatusBackend [port]
 */
public class StatusBackend {

    public final HttpServer server;
    public final String base;
    public final Gson gson = new Gson();
    public final JsonArray languages;
    public final JsonArray users;
    public final JsonArray categories;
    public final JsonArray statuses;
    public final JsonArray slides;
    /** {"follower": id, "followed": id} */
    public final JsonArray follows;
    /** Uploaded files by name, served under /media/ beside the seed's. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Each area's calls: the first that answers a path serves it. */
    public final List<Routes> routes = new ArrayList<>();

    public StatusBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String seed = new String(read(StatusBackend.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        JsonObject data = new JsonParser().parse(seed.replace("{base}", base)).getAsJsonObject();
        languages = data.getAsJsonArray("languages");
        users = data.getAsJsonArray("users");
        categories = data.getAsJsonArray("categories");
        statuses = data.getAsJsonArray("statuses");
        slides = data.getAsJsonArray("slides");
        follows = data.getAsJsonArray("follows");
        server.createContext("/api/", this::api);
        server.createContext("/media/", this::media);
        routes.add(new SupportRoutes(this));
        routes.add(new EarningRoutes(this));
        routes.add(new FeedRoutes(this));
        routes.add(new StatusRoutes(this));
        routes.add(new CategoryRoutes(this));
        routes.add(new UserRoutes(this));
        routes.add(new UploadRoutes(this));
        server.start();
    }

    public static StatusBackend start(int port) throws IOException {
        return new StatusBackend(port);
    }

    /** The base URL the app's ApiClient takes. */
    public String apiUrl() {
        return base + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StatusBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on " + backend.apiUrl());
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = params(exchange);
        Object reply;
        synchronized (this) {
            try {
                reply = route(path, params);
            } catch (RuntimeException e) {
                // a missing or malformed parameter, or an unknown id
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One branch per ApiService call; null for an unknown path. */
    private Object route(String path, Map<String, String> params) {
        switch (path) {
            case "languages":
                return languages;
            case "statuses/view": {
                // the id travels as Base64 of (id + 55463938)
                String decoded = new String(Base64.getMimeDecoder().decode(params.get("id").trim()), StandardCharsets.UTF_8);
                return count(byId(statuses, Integer.parseInt(decoded.trim()) - 55463938), "views", 1);
            }
            case "statuses/share":
                return count(byId(statuses, Integer.parseInt(params.get("id"))), "downloads", 1);
            default:
                break;
        }
        for (Routes area : routes) {
            Object reply = area.route(path, params);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    /** The calls of one area of the app: a reply, or null for a path it does not serve. */
    public interface Routes {
        Object route(String path, Map<String, String> params);
    }

    /** Adds delta to a status's counter (never below 0) and answers the new value. */
    public static int count(JsonObject status, String field, int delta) {
        int value = Math.max(0, status.get(field).getAsInt() + delta);
        status.addProperty(field, value);
        return value;
    }

    /** The element of the array whose "id" is the given one, or null. */
    public static JsonObject byId(JsonArray array, int id) {
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = array.get(i).getAsJsonObject();
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        byte[] uploaded = uploads.get(name);
        InputStream in = uploaded != null || name.contains("/") ? null : StatusBackend.class.getResourceAsStream("media/" + name);
        if (uploaded != null) {
            send(exchange, 200, "application/octet-stream", uploaded);
        } else if (in == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", read(in));
        }
    }

    /** The query string and a url-encoded or multipart form body, merged. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params);
            body = "";
        }
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /**
     * The parts of a multipart body read one character a byte (ISO-8859-1): a text part's value
     * (JSON-decoded when its type is JSON, as Retrofit's Gson converter sends a String part), a
     * file part's bytes one character a byte with its file name under "<name>.filename".
     */
    private static void multipart(String body, String boundary, Map<String, String> params) {
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher named = name.matcher(end < 0 ? "" : part.substring(0, end));
            if (!named.find()) {
                // what comes before the first part and after the last
                continue;
            }
            String headers = part.substring(0, end);
            // the value ends with the line break before the next boundary
            String value = part.substring(end + 4, part.length() - 2);
            Matcher file = filename.matcher(headers);
            if (file.find()) {
                params.put(named.group(1), value);
                params.put(named.group(1) + ".filename", file.group(1));
            } else {
                String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                boolean json = headers.toLowerCase().contains("application/json");
                params.put(named.group(1), json ? new JsonParser().parse(text).getAsString() : text);
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toByteArray();
        }
    }
}
