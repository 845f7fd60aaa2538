// Part of the stand-in server (see Backend): browsing over the comic catalogue (Comics): search and
// its hot words, banners and recommend blocks by place, recommend lists, leaderboards, categories
// with filters, and the free and VIP-only lists. Every list is paged (page from 1, size).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Browse {
    /** Banner places: 3 the search screen's hot words, 6 its "you may like", 4 the VIP page; others (the home feeds) the most read. */
    public static final int PLAT_HOT = 3, PLAT_LIKE = 6, PLAT_VIP = 4;
    private final JsonObject seed;
    private final Comics comics;
    /** The category names, in the order the catalogue first names them; a category's id is its index + 1. */
    public final List<String> categories = new ArrayList<>();

    Browse(JsonObject seed, Comics comics) {
        this.seed = seed;
        this.comics = comics;
        for (JsonObject c : comics.cards("")) {
            for (JsonElement name : c.getAsJsonArray("categories")) {
                if (!categories.contains(name.getAsString())) categories.add(name.getAsString());
            }
        }
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        // The comics whose title or author holds the keyword.
        endpoints.put("search/list", b -> {
            String keyword = Comics.str(b, "keyword");
            return Backend.Reply.ok(page(b, c -> !keyword.isEmpty()
                    && (Comics.str(c, "title").contains(keyword) || Comics.str(c, "author").contains(keyword)), null));
        });
        // Banners of a place: hot words are the most read comics, "you may like" the newest, the
        // VIP page's the VIP-only comics.
        endpoints.put("banner/list", b -> {
            int plat = b.has("position") && !b.get("position").isJsonNull() ? b.get("position").getAsInt() : PLAT_HOT;
            List<JsonObject> list;
            if (plat == PLAT_HOT) list = filter(Comics.user(b), c -> true, byHeat());
            else if (plat == PLAT_LIKE) list = filter(Comics.user(b), c -> num(c, "is_new") == 1, null);
            else if (plat == PLAT_VIP) list = filter(Comics.user(b), c -> num(c, "is_vip") == 1, byHeat());
            else list = filter(Comics.user(b), c -> true, byHeat());
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject c : list.subList(0, Math.min(6, list.size()))) banners.add(banner(c, plat));
            return Backend.Reply.ok(banners);
        });
        // The recommend blocks of a place (data.json "recommends"), each with its books.
        endpoints.put("recommend/blocks", b -> {
            int position = b.get("position").getAsInt();
            List<JsonObject> blocks = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("recommends")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("position").getAsInt() != position) continue;
                JsonObject block = new JsonObject();
                block.addProperty("id", Comics.str(r, "id"));
                block.addProperty("title", Comics.str(r, "title"));
                block.addProperty("styleType", r.get("styleType").getAsInt());
                JsonArray books = new JsonArray();
                for (JsonObject c : books(Comics.user(b), r)) books.add(banner(c, position));
                block.add("list", books);
                blocks.add(block);
            }
            return Backend.Reply.ok(blocks);
        });
        // One recommend block's books, a page at a time.
        endpoints.put("recommend/list", b -> {
            JsonObject r = recommend(Comics.str(b, "id"));
            if (r == null) return Backend.Reply.fail("no such recommend");
            List<JsonObject> all = books(Comics.user(b), r), out = new ArrayList<>();
            for (JsonObject c : slice(all, b)) out.add(banner(c, 0));
            return Backend.Reply.ok(out);
        });
        endpoints.put("rank/titles", b -> Backend.Reply.ok(seed.getAsJsonArray("leaderboards")));
        // A board's ranking: its comics (all, new, or finished) by heat.
        endpoints.put("rank/detail", b -> {
            JsonObject board = null;
            for (JsonElement e : seed.getAsJsonArray("leaderboards")) {
                if (Comics.str(e.getAsJsonObject(), "typeId").equals(Comics.str(b, "typeId"))) board = e.getAsJsonObject();
            }
            if (board == null) return Backend.Reply.fail("no such board");
            String field = Comics.str(board, "field");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : filter(Comics.user(b), c -> field.isEmpty() || num(c, field) == 1, byHeat())) out.add(banner(c, 0));
            return Backend.Reply.ok(out);
        });
        endpoints.put("category/list", b -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < categories.size(); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", i + 1);
                c.addProperty("name", categories.get(i));
                list.add(c);
            }
            return Backend.Reply.ok(list);
        });
        // Filters: categoryId (0 all), order (0 all, 2 free, 3 VIP), status (0 all, 1 finished,
        // 2 serializing), sort (1 latest, 2 most read).
        endpoints.put("category/comics", b -> {
            int categoryId = b.get("categoryId").getAsInt(), order = b.get("order").getAsInt(), status = b.get("status").getAsInt();
            String category = categoryId > 0 && categoryId <= categories.size() ? categories.get(categoryId - 1) : null;
            if (categoryId > categories.size()) return Backend.Reply.fail("no such category");
            Predicate<JsonObject> match = c -> (category == null || c.getAsJsonArray("categories").contains(new com.google.gson.JsonPrimitive(category)))
                    && (order == 0 || (order == 2 && num(c, "free") == 1) || (order == 3 && num(c, "is_vip") == 1))
                    && (status == 0 || (status == 1 && num(c, "is_end") == 1) || (status == 2 && num(c, "is_end") == 0));
            Comparator<JsonObject> sort = b.get("sort").getAsInt() == 1
                    ? Comparator.comparing((JsonObject c) -> Comics.str(c, "id")).reversed() : byHeat();
            return Backend.Reply.ok(page(b, match, sort));
        });
        endpoints.put("comic/free", b -> Backend.Reply.ok(page(b, c -> num(c, "free") == 1, null)));
        endpoints.put("comic/vip", b -> Backend.Reply.ok(page(b, c -> num(c, "is_vip") == 1, byHeat())));
    }

    private JsonObject recommend(String id) {
        for (JsonElement e : seed.getAsJsonArray("recommends")) if (Comics.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A recommend block's books: the comics of its kind ("hot", "new", "vip", "free"), most read first. */
    private List<JsonObject> books(String uid, JsonObject r) {
        String kind = Comics.str(r, "kind");
        return filter(uid, c -> kind.equals("hot") ? Comics.str(c, "type").equals("hot")
                : kind.equals("new") ? num(c, "is_new") == 1
                : kind.equals("vip") ? num(c, "is_vip") == 1
                : kind.equals("free") ? num(c, "free") == 1 : true, byHeat());
    }

    private List<JsonObject> filter(String uid, Predicate<JsonObject> match, Comparator<JsonObject> sort) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comics.cards(uid)) if (match.test(c)) list.add(c);
        if (sort != null) list.sort(sort);
        return list;
    }

    private Map<String, Object> page(JsonObject b, Predicate<JsonObject> match, Comparator<JsonObject> sort) {
        List<JsonObject> all = filter(Comics.user(b), match, sort);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page", pageOf(b));
        page.put("size", sizeOf(b));
        page.put("total", all.size());
        page.put("list", slice(all, b));
        return page;
    }

    private static List<JsonObject> slice(List<JsonObject> all, JsonObject b) {
        int from = (pageOf(b) - 1) * sizeOf(b);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + sizeOf(b))));
    }

    private static int pageOf(JsonObject b) {
        return Math.max(1, b.has("page") ? b.get("page").getAsInt() : 1);
    }

    private static int sizeOf(JsonObject b) {
        return Math.max(1, b.has("size") ? b.get("size").getAsInt() : 30);
    }

    private static JsonObject banner(JsonObject c, int plat) {
        JsonObject banner = new JsonObject();
        banner.addProperty("bookId", Comics.str(c, "id"));
        banner.addProperty("title", Comics.str(c, "title"));
        banner.addProperty("author", Comics.str(c, "author"));
        banner.addProperty("describe", Comics.str(c, "describe"));
        banner.addProperty("thumb", Comics.str(c, "vThumb"));
        banner.addProperty("plat", plat);
        banner.addProperty("is_new", num(c, "is_new"));
        banner.addProperty("is_vip", num(c, "is_vip"));
        banner.addProperty("heat", num(c, "heat"));
        return banner;
    }

    private static Comparator<JsonObject> byHeat() {
        return Comparator.comparingInt((JsonObject c) -> num(c, "heat")).reversed();
    }

    private static int num(JsonObject c, String key) {
        return c.has(key) && !c.get(key).isJsonNull() ? c.get(key).getAsInt() : 0;
    }
}
