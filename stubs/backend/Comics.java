// Part of the stand-in server (see Backend): the comic catalogue, chapters and their unlock
// rules, follows, reading history, comments and replies, downloads, and the page images.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

public final class Comics {
    /** Pages of every chapter. */
    public static final int PAGES = 3;
    private static final Gson GSON = new Gson();
    private final Supplier<String> base;
    /** The users, who write comments and replies under their names. */
    private final Accounts accounts;
    /** Whether the user of a token is a VIP of the shop. */
    private final Predicate<String> vip;
    private final Map<String, JsonObject> comics = new LinkedHashMap<>();
    /** Chapter vouchers a user holds: one opens one paid chapter. */
    public final Map<String, Integer> vouchers = new HashMap<>();
    /** Users to whom a chapter voucher is on offer (received once). */
    public final Set<String> voucherOffers = new LinkedHashSet<>();
    /** Paid chapters each user has opened with a voucher. */
    public final Map<String, Set<String>> unlocked = new HashMap<>();
    /** Each user's shelf: the comic ids followed, in order. */
    public final Map<String, Set<String>> shelves = new HashMap<>();
    /** Each user's reading history: comic id to the last chapter id read. */
    public final Map<String, Map<String, String>> histories = new HashMap<>();
    /** Chapters each user has downloaded. */
    public final Map<String, List<String>> downloads = new HashMap<>();
    /** Comments, newest last; each holds id, work_id, uid, nickname, content and its likers. */
    public final List<JsonObject> comments = new ArrayList<>();
    /** Replies, oldest first; each holds id, comment_id, uid, nickname, to, content. */
    public final List<JsonObject> replies = new ArrayList<>();
    private int nextId = 1;

    Comics(JsonObject seed, Supplier<String> base, Accounts accounts, Predicate<String> vip) {
        this.base = base;
        this.accounts = accounts;
        this.vip = vip;
        for (JsonElement e : seed.getAsJsonArray("comics")) comics.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray likers = new JsonArray();
            for (int i = 0, n = c.remove("likes").getAsInt(); i < n; i++) likers.add("seed" + i);
            c.add("likers", likers);
            comments.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("replies")) replies.add(e.getAsJsonObject());
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("comic/details", b -> comic(b, str(b, "id")));
        endpoints.put("comic/chapters", b -> {
            JsonObject comic = comics.get(str(b, "id"));
            if (comic == null) return Backend.Reply.fail("no comic");
            JsonArray list = new JsonArray();
            for (JsonElement e : comic.getAsJsonArray("chapters")) {
                JsonObject ch = e.getAsJsonObject(), row = new JsonObject();
                row.addProperty("work_id", str(comic, "id"));
                row.addProperty("chapter_id", str(ch, "id"));
                row.addProperty("title", str(ch, "title"));
                row.addProperty("status", ch.get("status").getAsInt());
                row.addProperty("is_buy", set(unlocked, user(b)).contains(str(ch, "id")) ? 1 : 0);
                list.add(row);
            }
            return Backend.Reply.ok(Base64.getEncoder().encodeToString(GSON.toJson(list).getBytes(StandardCharsets.UTF_8)));
        });
        endpoints.put("comic/chapter", b -> {
            JsonObject ch = chapter(str(b, "work_id"), str(b, "chapter_id"));
            if (ch == null) return Backend.Reply.fail("no chapter");
            if (!opens(user(b), ch)) return new Backend.Reply(402, "章节未解锁", null);
            return Backend.Reply.ok(details(str(b, "work_id"), ch));
        });
        endpoints.put("comic/unlock", b -> {
            String uid = user(b);
            JsonObject ch = chapter(str(b, "work_id"), str(b, "chapter_id"));
            if (ch == null) return Backend.Reply.fail("no chapter");
            if (opens(uid, ch)) return Backend.Reply.ok(null);
            if (vouchers.getOrDefault(uid, 0) <= 0) return Backend.Reply.fail("没有可用的阅读券");
            vouchers.merge(uid, -1, Integer::sum);
            set(unlocked, uid).add(str(ch, "id"));
            return Backend.Reply.ok(null);
        });
        endpoints.put("comic/voucher", b -> {
            if (vouchers.getOrDefault(user(b), 0) <= 0) return Backend.Reply.ok(null);
            JsonObject voucher = new JsonObject();
            voucher.addProperty("id", "v-" + user(b));
            voucher.addProperty("type", 1);
            voucher.addProperty("title", "阅读券");
            return Backend.Reply.ok(voucher);
        });
        endpoints.put("comic/voucher/receive", b -> {
            if (!voucherOffers.remove(user(b))) return Backend.Reply.fail("暂无可领取的阅读券");
            vouchers.merge(user(b), 1, Integer::sum);
            return Backend.Reply.ok(null);
        });
        endpoints.put("comic/follow", b -> {
            if (!comics.containsKey(str(b, "id"))) return Backend.Reply.fail("no comic");
            set(shelves, user(b)).add(str(b, "id"));
            return Backend.Reply.ok("1");
        });
        endpoints.put("comic/unfollow", b -> {
            set(shelves, user(b)).remove(str(b, "id"));
            return Backend.Reply.ok("0");
        });
        endpoints.put("comic/likes", b -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : comics.keySet()) if (list.size() < 6 && !id.equals(str(b, "id"))) list.add(card(comics.get(id), user(b)));
            return Backend.Reply.ok(list);
        });
        endpoints.put("comic/history", b -> {
            if (chapter(str(b, "work_id"), str(b, "chapter_id")) == null) return Backend.Reply.fail("no chapter");
            histories.computeIfAbsent(user(b), k -> new LinkedHashMap<>()).put(str(b, "work_id"), str(b, "chapter_id"));
            return Backend.Reply.ok(null);
        });
        endpoints.put("comic/download_info", b -> {
            int used = downloads.getOrDefault(user(b), List.of()).size();
            JsonObject info = new JsonObject();
            info.addProperty("download_num", String.valueOf(used));
            info.addProperty("notice", used < 50 ? "0" : "2");
            return Backend.Reply.ok(info);
        });
        endpoints.put("comic/download", b -> {
            JsonObject ch = chapter(str(b, "work_id"), str(b, "chapter_id"));
            if (ch == null) return Backend.Reply.fail("no chapter");
            if (!opens(user(b), ch)) return new Backend.Reply(402, "章节未解锁", null);
            downloads.computeIfAbsent(user(b), k -> new ArrayList<>()).add(str(ch, "id"));
            return Backend.Reply.ok(details(str(b, "work_id"), ch));
        });
        endpoints.put("comment/list", b -> {
            int page = Math.max(1, b.has("page") ? b.get("page").getAsInt() : 1), size = b.has("size") ? b.get("size").getAsInt() : 20;
            List<JsonObject> mine = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) if (str(comments.get(i), "work_id").equals(str(b, "work_id"))) mine.add(comments.get(i));
            List<JsonObject> rows = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject row = new JsonObject();
                row.add("comment", comment(mine.get(i), user(b)));
                rows.add(row);
            }
            return Backend.Reply.ok(rows);
        });
        endpoints.put("comment/post", b -> {
            String content = str(b, "content").trim();
            if (content.isEmpty()) return Backend.Reply.fail("评论内容不能为空");
            if (!comics.containsKey(str(b, "work_id"))) return Backend.Reply.fail("no comic");
            JsonObject c = new JsonObject();
            c.addProperty("id", "c" + (100 + nextId++));
            c.addProperty("work_id", str(b, "work_id"));
            author(b, c);
            c.addProperty("content", content);
            c.add("likers", new JsonArray());
            comments.add(c);
            return Backend.Reply.ok(null);
        });
        endpoints.put("comment/details", b -> {
            JsonObject c = find(comments, str(b, "id"));
            if (c == null) return Backend.Reply.fail("评论不存在");
            JsonObject details = new JsonObject(), book = new JsonObject();
            JsonObject comic = comics.get(str(c, "work_id"));
            book.addProperty("id", str(comic, "id"));
            book.addProperty("title", str(comic, "title"));
            book.addProperty("isLike", set(shelves, user(b)).contains(str(comic, "id")) ? 1 : 0);
            details.add("comment", comment(c, user(b)));
            details.add("book", book);
            return Backend.Reply.ok(details);
        });
        endpoints.put("comment/replies", b -> {
            int page = Math.max(1, b.has("page") ? b.get("page").getAsInt() : 1), size = b.has("size") ? b.get("size").getAsInt() : 30;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : replies) if (str(r, "comment_id").equals(str(b, "id"))) mine.add(r);
            if (b.has("reply_id")) {
                for (int i = 0; i < mine.size(); i++) if (str(mine.get(i), "id").equals(str(b, "reply_id"))) page = i / size + 1;
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject r = mine.get(i), row = new JsonObject();
                row.addProperty("id", str(r, "id"));
                row.addProperty("fromId", str(r, "uid"));
                row.addProperty("fromName", str(r, "nickname"));
                row.addProperty("toName", str(r, "to"));
                row.addProperty("content", str(r, "content"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.add("list", list);
            return Backend.Reply.ok(data);
        });
        endpoints.put("comment/reply", b -> {
            String content = str(b, "content").trim();
            if (content.isEmpty()) return Backend.Reply.fail("回复内容不能为空");
            if (find(comments, str(b, "comment_id")) == null) return Backend.Reply.fail("评论不存在");
            JsonObject to = b.has("reply_id") ? find(replies, str(b, "reply_id")) : null;
            JsonObject r = new JsonObject();
            r.addProperty("id", "r" + (100 + nextId++));
            r.addProperty("comment_id", str(b, "comment_id"));
            author(b, r);
            r.addProperty("to", to == null ? "" : str(to, "nickname"));
            r.addProperty("content", content);
            replies.add(r);
            return Backend.Reply.ok(null);
        });
        endpoints.put("comment/like", b -> {
            JsonObject c = find(comments, str(b, "id"));
            if (c == null) return Backend.Reply.fail("评论不存在");
            JsonArray likers = c.getAsJsonArray("likers");
            boolean like = b.get("like").getAsBoolean();
            JsonElement me = GSON.toJsonTree(user(b));
            if (like && !likers.contains(me)) likers.add(me);
            if (!like) likers.remove(me);
            return Backend.Reply.ok(like);
        });
    }

    /** The likers of a comment, counted once each. */
    /** The catalogue as the lists show it to this user ("" for a visitor), in catalogue order. */
    public List<JsonObject> cards(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comic : comics.values()) list.add(card(comic, uid));
        return list;
    }

    /** Adds a comic to the catalogue (a test's own call). */
    public void add(JsonObject comic) {
        comics.put(str(comic, "id"), comic);
    }

    public int likes(String commentId) {
        return find(comments, commentId).getAsJsonArray("likers").size();
    }

    /** GET /img/{work}/{chapter}/{n}.png or /img/cover/{work}.png: a small placeholder PNG. */
    void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x40000000 | (name.hashCode() & 0xffffff)));
        g.fillRect(0, 0, 60, 80);
        g.setColor(Color.WHITE);
        g.drawString(name.replace(".png", ""), 2, 40);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private Backend.Reply comic(JsonObject b, String id) {
        JsonObject comic = comics.get(id);
        return comic == null ? Backend.Reply.fail("漫画不存在") : Backend.Reply.ok(card(comic, user(b)));
    }

    private JsonObject card(JsonObject comic, String uid) {
        JsonObject c = comic.deepCopy();
        c.remove("chapters");
        c.addProperty("vThumb", base.get() + "/img/cover/" + str(comic, "id") + ".png");
        c.addProperty("hThumb", base.get() + "/img/cover/" + str(comic, "id") + ".png");
        c.addProperty("is_follow", set(shelves, uid).contains(str(comic, "id")) ? 1 : 0);
        return c;
    }

    private JsonObject details(String workId, JsonObject ch) {
        JsonObject comic = comics.get(workId), d = new JsonObject();
        d.addProperty("id", str(ch, "id"));
        d.addProperty("work_id", workId);
        d.addProperty("title", str(ch, "title"));
        d.addProperty("work_title", str(comic, "title"));
        d.addProperty("work_thumb", base.get() + "/img/cover/" + workId + ".png");
        JsonArray content = new JsonArray();
        for (int i = 0; i < PAGES; i++) {
            JsonObject page = new JsonObject();
            page.addProperty("id", str(ch, "id"));
            page.addProperty("position", i);
            page.addProperty("count", PAGES);
            page.addProperty("img", base.get() + "/img/" + workId + "/" + str(ch, "id") + "/" + (i + 1) + ".png");
            content.add(page);
        }
        d.add("content", content);
        return d;
    }

    private JsonObject comment(JsonObject c, String uid) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "work_id", "uid", "nickname", "content"}) out.addProperty(key, str(c, key));
        JsonArray likers = c.getAsJsonArray("likers");
        out.addProperty("likeCount", likers.size());
        out.addProperty("isLike", likers.contains(GSON.toJsonTree(uid)) ? 1 : 0);
        int count = 0;
        for (JsonObject r : replies) if (str(r, "comment_id").equals(str(c, "id"))) count++;
        out.addProperty("count", count);
        return out;
    }

    /** A free chapter opens for anyone; a paid one for a VIP or after a voucher opened it. */
    private boolean opens(String uid, JsonObject ch) {
        return ch.get("status").getAsInt() == 0 || vip.test(uid) || set(unlocked, uid).contains(str(ch, "id"));
    }

    private JsonObject chapter(String workId, String chapterId) {
        JsonObject comic = comics.get(workId);
        if (comic == null) return null;
        for (JsonElement e : comic.getAsJsonArray("chapters")) if (str(e.getAsJsonObject(), "id").equals(chapterId)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (str(o, "id").equals(id)) return o;
        return null;
    }

    private static Set<String> set(Map<String, Set<String>> map, String uid) {
        return map.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The user a request comes from: the token it carries, "" for a visitor. */
    static String user(JsonObject b) {
        return str(b, "token");
    }

    /** Signs a comment or reply with the id and name of the user whose token the request carries. */
    private void author(JsonObject b, JsonObject into) {
        Accounts.User user = accounts.userOfToken(user(b));
        into.addProperty("uid", user == null ? "" : user.id);
        into.addProperty("nickname", user == null ? "" : user.username);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
