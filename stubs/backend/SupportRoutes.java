package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings screens' server side: the support form's call ("support") and the privacy policy
 * page the app shows (/policy, beside /api/).
 */
public class SupportRoutes implements StatusBackend.Routes {

    public static final String POLICY = "<html><head><title>Privacy policy</title></head><body>"
            + "<h1>Privacy policy</h1>"
            + "<p>Status keeps your account name, e-mail and the statuses you upload to show them to other users.</p>"
            + "<p>Support messages are kept to answer them. Nothing is sold or shared with others.</p>"
            + "</body></html>";

    /** The messages sent through the support form, each with "email", "name" and "message". */
    public final List<Map<String, String>> messages = new ArrayList<>();

    public SupportRoutes(StatusBackend backend) {
        backend.server.createContext("/policy", this::policy);
    }

    @Override
    public Object route(String path, Map<String, String> params) {
        if (!path.equals("support")) {
            return null;
        }
        JsonObject reply = new JsonObject();
        Map<String, String> message = new HashMap<>();
        for (String field : new String[]{"email", "name", "message"}) {
            String value = params.get(field);
            if (value == null || value.trim().isEmpty()) {
                reply.addProperty("code", 400);
                reply.addProperty("message", "Please fill in your e-mail, name and message");
                return reply;
            }
            message.put(field, value.trim());
        }
        messages.add(message);
        reply.addProperty("code", 200);
        reply.addProperty("message", "Thank you, your message has been sent");
        return reply;
    }

    private void policy(HttpExchange exchange) throws IOException {
        byte[] body = POLICY.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
