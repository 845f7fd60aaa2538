// Stand-in for the app's server, which is not available: a small working replacement on the JDK's
// HTTP server, bound to 127.0.0.1 at a port the caller picks (0 = any free port). Its store is kept
// in memory and seeded from data.json beside this file. Each endpoint does the real work.
package backend;

import com.google.gson.Gson;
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

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/h5/", this::page);
        comics = new Comics(seed, this::baseUrl);
        comics.register(endpoints);
        server.createContext("/img/", comics::image);
        endpoints.put("feedback/submit", body -> {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("content", body.get("content").getAsString());
            entry.put("contact", body.get("contact").getAsString());
            synchronized (feedbacks) {
                feedbacks.add(entry);
            }
            return Reply.ok(null);
        });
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
        Reply reply;
        synchronized (this) {
            reply = endpoint.handle(body);
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    /** The pages the app shows in its web view (agreements), from the seed's "pages". */
    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/h5/".length());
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
