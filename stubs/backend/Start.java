// Part of the stand-in server (see Backend): what the main screen and its tabs ask at start: the
// home popup, guest sign-in, token refresh, WeChat/QQ login (unavailable) and the video tab's list.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Start {
    private final JsonObject seed;
    private final Accounts accounts;
    private final Comics comics;
    /** Guest tokens handed out, one per device. */
    public final Set<String> guestTokens = new LinkedHashSet<>();

    Start(JsonObject seed, Accounts accounts, Comics comics) {
        this.seed = seed;
        this.accounts = accounts;
        this.comics = comics;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("pop/switch", b -> {
            JsonObject pop = seed.getAsJsonObject("pop");
            JsonObject data = new JsonObject();
            data.add("status", pop.get("status"));
            data.add("intervalTime", pop.get("intervalTime"));
            return Backend.Reply.ok(data);
        });
        endpoints.put("pop/content", b -> Backend.Reply.ok(seed.getAsJsonObject("pop").getAsJsonObject("content")));
        endpoints.put("tours/login", b -> {
            String deviceId = b.has("deviceId") ? b.get("deviceId").getAsString() : "";
            if (deviceId.isEmpty()) return Backend.Reply.fail("no device id");
            String token = "guest-" + deviceId;
            synchronized (guestTokens) {
                guestTokens.add(token);
            }
            return Backend.Reply.ok(token);
        });
        // The token in use stays valid: a signed-in user gets it back
        endpoints.put("user/refreshToken", b -> {
            String token = b.has("token") ? b.get("token").getAsString() : "";
            return accounts.uidOf(token) == null ? Backend.Reply.fail("not logged in") : Backend.Reply.ok(token);
        });
        // The shelf: a page of the comics the user follows (comic/follow), each as comic/details gives it
        endpoints.put("shelf/list", b -> {
            String token = Comics.user(b);
            if (accounts.uidOf(token) == null) return Backend.Reply.fail("not logged in");
            int page = b.has("page") ? b.get("page").getAsInt() : 1;
            int size = b.has("size") ? b.get("size").getAsInt() : 30;
            List<String> ids = new ArrayList<>(comics.shelves.getOrDefault(token, Set.of()));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                JsonObject q = new JsonObject();
                q.addProperty("id", ids.get(i));
                q.addProperty("token", token);
                list.add(new Gson().toJsonTree(endpoints.get("comic/details").handle(q).data));
            }
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.addProperty("size", size);
            data.addProperty("total", ids.size());
            data.add("list", list);
            return Backend.Reply.ok(data);
        });
        // Removing comics from the shelf unfollows them
        endpoints.put("shelf/delete", b -> {
            String token = Comics.user(b);
            if (accounts.uidOf(token) == null) return Backend.Reply.fail("not logged in");
            Set<String> shelf = comics.shelves.get(token);
            for (JsonElement id : b.getAsJsonArray("ids")) if (shelf != null) shelf.remove(id.getAsString());
            return Backend.Reply.ok("1");
        });
        endpoints.put("user/loginByThird", b -> Backend.Reply.fail("暂不支持第三方登录"));
        // A page of video ids, sent as Base64 of their JSON list
        endpoints.put("video/list", b -> {
            int page = b.has("page") ? b.get("page").getAsInt() : 1;
            int size = b.has("size") ? b.get("size").getAsInt() : 30;
            List<String> all = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("videos")) all.add(e.getAsString());
            int from = Math.min(all.size(), (page - 1) * size);
            List<String> list = all.subList(from, Math.min(all.size(), from + size));
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < list.size(); i++) json.append(i == 0 ? "" : ",").append('"').append(list.get(i)).append('"');
            json.append(']');
            return Backend.Reply.ok(Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8)));
        });
    }
}
