// Stand-in for the app's server, which is not available: a small working replacement on the JDK's
// HTTP server, bound to 127.0.0.1 at a port the caller picks (0 = any free port). Its store is kept
// in memory and seeded from data.json beside this file. Each endpoint does the real work.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    /** An endpoint reads the request's JSON body and answers with a reply. */
    public interface Endpoint {
        Reply handle(JsonObject body);
    }

    /** The reply envelope the app reads into com.shulin.tools.bean.Bean: 200 is success. */
    public static final class Reply {
        public final int code;
        public final String msg;
        public final Object data;

        public Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(200, "success", data);
        }

        public static Reply fail(String msg) {
            return new Reply(400, msg, null);
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The seeded data, read from data.json. */
    public final JsonObject seed;
    /** Feedback received: each entry holds content and contact. */
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** The comics, their chapters, shelves, histories, comments and downloads. */
    public final Comics comics;
    /** Browsing over the catalogue: search, recommends, banners, rankings, categories, free and VIP lists. */
    public final Browse browse;
    /** Users, their tokens and the SMS codes sent. */
    public final Accounts accounts;
    /** VIP plans, pay items, orders, vouchers, welfare tasks and refund requests. */
    public final Shop shop;
    /** The main screen's popup, guest tokens and the video list. */
    public final Start start;
    /** Answers to "was this answer useful": each entry holds questionId and option (1 useful, 0 not). */
    public final List<Map<String, Integer>> questionFeedbacks = new ArrayList<>();
    /**
     * Each user's messages by type ("system", "interact"), keyed by the token the request carries
     * ("" without one); a user's inbox starts as a copy of data.json's "messages". Each has isRead.
     */
    public final Map<String, Map<String, List<JsonObject>>> inboxes = new HashMap<>();

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/h5/", this::page);
        endpoints.put("feedback/submit", body -> {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("content", body.get("content").getAsString());
            entry.put("contact", body.get("contact").getAsString());
            synchronized (feedbacks) {
                feedbacks.add(entry);
            }
            return Reply.ok(null);
        });
        accounts = new Accounts(seed);
        accounts.register(endpoints);
        serviceEndpoints();
        shop = new Shop(seed, accounts, this::baseUrl);
        shop.register(endpoints);
        accounts.member = shop::member;
        comics = new Comics(seed, this::baseUrl, accounts, token -> {
            String uid = accounts.uidOf(token);
            return uid != null && shop.member(uid).isvip > 1;
        });
        comics.register(endpoints);
        server.createContext("/img/", comics::image);
        browse = new Browse(seed, comics);
        browse.register(endpoints);
        start = new Start(seed, accounts, comics);
        start.register(endpoints);
    }

    /** Customer service and messages: settings, question types with answers, feedback, message lists. */
    private void serviceEndpoints() {
        endpoints.put("app/config", body -> {
            JsonObject config = seed.getAsJsonObject("config").deepCopy();
            config.getAsJsonObject("service").addProperty("chatUrl", baseUrl() + "/h5/service-chat");
            return Reply.ok(config);
        });
        endpoints.put("question/types", body -> Reply.ok(seed.getAsJsonArray("questionTypes")));
        endpoints.put("question/submit", body -> {
            int questionId = body.get("questionId").getAsInt();
            int option = body.get("option").getAsInt();
            boolean known = false;
            for (JsonElement type : seed.getAsJsonArray("questionTypes")) {
                for (JsonElement question : type.getAsJsonObject().getAsJsonArray("questions")) {
                    known |= question.getAsJsonObject().get("id").getAsInt() == questionId;
                }
            }
            if (!known || (option != 0 && option != 1)) return Reply.fail("no such question or option");
            questionFeedbacks.add(Map.of("questionId", questionId, "option", option));
            return Reply.ok(null);
        });
        endpoints.put("message/list", body -> {
            String type = body.get("type").getAsString();
            List<JsonObject> list = inbox(token(body)).get(type);
            if (list == null) return Reply.fail("no such message type");
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", list);
            page.put("unreadCount", unreadCount(token(body), type));
            return Reply.ok(page);
        });
        // A type marks that list read; no type marks every list read.
        endpoints.put("message/read", body -> {
            for (Map.Entry<String, List<JsonObject>> entry : inbox(token(body)).entrySet()) {
                if (body.has("type") && !body.get("type").getAsString().equals(entry.getKey())) continue;
                entry.getValue().forEach(m -> m.addProperty("isRead", 1));
            }
            return Reply.ok(null);
        });
    }

    private static String token(JsonObject body) {
        return body.has("token") ? body.get("token").getAsString() : "";
    }

    /** The messages of the user with this token, by type. */
    public synchronized Map<String, List<JsonObject>> inbox(String token) {
        return inboxes.computeIfAbsent(token, t -> {
            Map<String, List<JsonObject>> inbox = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> type : seed.getAsJsonObject("messages").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                type.getValue().getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
                inbox.put(type.getKey(), list);
            }
            return inbox;
        });
    }

    /** How many of the user's messages of a type are unread. */
    public synchronized int unreadCount(String token, String type) {
        return (int) inbox(token).get(type).stream().filter(m -> m.get("isRead").getAsInt() != 1).count();
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, "text/plain", "no endpoint " + path);
            return;
        }
        JsonObject body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // The app sends the signed-in user's token in the header "token"; endpoints read it as "token".
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null && !body.has("token")) body.addProperty("token", token);
        Reply reply;
        synchronized (this) {
            reply = endpoint.handle(body);
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    /** The pages the app shows in its web view (agreements), from the seed's "pages", and the web pay page of an order. */
    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/h5/".length());
        String payPage = name.equals("pay") ? shop.payPage(exchange.getRequestURI().getQuery()) : null;
        if (payPage != null) {
            send(exchange, 200, "text/html; charset=utf-8", payPage);
            return;
        }
        JsonObject pages = seed.getAsJsonObject("pages");
        if (!pages.has(name)) {
            send(exchange, 404, "text/plain", "no page " + name);
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", "<html><body>" + pages.get(name).getAsString() + "</body></html>");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
