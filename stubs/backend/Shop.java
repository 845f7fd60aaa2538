// Part of the stand-in for the app's server: VIP plans and pay items, the cashier, orders and their
// result, the user's VIP state and coins, vouchers, welfare tasks, ads and refund requests. An order
// is created unpaid and stays so: only markPaid, which only a test calls, pays it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.function.Supplier;

public final class Shop {
    /** The VIP state and coins of one user. isvip (kept on the account) 1 is a plain user; higher is a VIP level (7 lifetime). */
    public static final class Member {
        public int isvip = 1;
        public String vipetime = "";
        public int score;
    }

    /** An order: what was bought, how, at what price, with which voucher, and whether it is paid. */
    public static final class Order {
        public String orderId;
        public String uid;
        public String itemId;
        public int payType;
        public String comicId;
        public int price;
        public String voucherId;
        public boolean paid;
    }

    /** A voucher a user holds: the offer it came from, when it expires (epoch ms) and whether it was used. */
    public static final class Voucher {
        public String id;
        public int type;
        public int amount;
        public long remainTime;
        public int used;
        public String title;
    }

    private static final Gson GSON = new Gson();
    private final JsonObject seed;
    private final Accounts accounts;
    /** The backend's own base url, which the web pay page stands on. */
    private final Supplier<String> base;
    public final Map<String, Member> members = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** The vouchers each user has received, by user id. */
    public final Map<String, List<Voucher>> vouchers = new LinkedHashMap<>();
    /** The tasks each user has finished, by user id. */
    public final Map<String, List<String>> finishedTasks = new LinkedHashMap<>();
    /** Refund requests received: each holds uid, contact and content. */
    public final List<Map<String, String>> refunds = new ArrayList<>();

    Shop(JsonObject seed, Accounts accounts, Supplier<String> base) {
        this.seed = seed;
        this.accounts = accounts;
        this.base = base;
    }

    /** The user id behind the request's token, or null when it names no signed-in user. */
    private String userOf(JsonObject body) {
        return body.has("token") ? accounts.uidOf(body.get("token").getAsString()) : null;
    }

    /** A user's VIP state and coins; the VIP level is the account's. */
    public synchronized Member member(String uid) {
        Member member = members.computeIfAbsent(uid, k -> new Member());
        Accounts.User user = accounts.users.get(uid);
        if (user != null) member.isvip = user.isvip;
        return member;
    }

    /** The test's own call: the order is paid, and the user gets its plan or coins (a first recharge with its bonus). */
    public synchronized void markPaid(String orderId) {
        for (Order order : orders) {
            if (order.orderId.equals(orderId) && !order.paid) {
                JsonObject item = item(order.itemId);
                boolean first = isFirst(order.uid, item);
                order.paid = true;
                Member member = member(order.uid);
                if (item.has("vipLevel")) {
                    member.isvip = item.get("vipLevel").getAsInt();
                    Accounts.User user = accounts.users.get(order.uid);
                    if (user != null) user.isvip = member.isvip;
                    long days = item.get("expiry_date").getAsLong() / 86400;
                    member.vipetime = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                            .format(new Date(System.currentTimeMillis() + days * 86_400_000L));
                }
                if (item.has("coins")) {
                    member.score += item.get("coins").getAsInt() + (first ? item.get("bonus").getAsInt() : 0);
                }
                if (order.voucherId != null) {
                    for (Voucher voucher : vouchersOf(order.uid)) {
                        if (voucher.id.equals(order.voucherId)) voucher.used = 1;
                    }
                }
            }
        }
    }

    /** The latest order, or null. */
    public synchronized Order lastOrder() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** Whether the item's first-recharge offer still holds for the user: no order of it is paid yet. */
    private boolean isFirst(String uid, JsonObject item) {
        if (!item.has("is_first") || item.get("is_first").getAsInt() != 1) return false;
        for (Order order : orders) {
            if (order.paid && order.uid.equals(uid) && order.itemId.equals(item.get("id").getAsString())) return false;
        }
        return true;
    }

    /** Whether the id names a VIP plan: their cashier shows the user's voucher, no other does. */
    private boolean isPlan(String id) {
        JsonObject plans = seed.getAsJsonObject("vipPlans");
        for (String list : new String[]{"vipList", "svipList"}) {
            for (JsonElement element : plans.getAsJsonArray(list)) {
                if (element.getAsJsonObject().get("id").getAsString().equals(id)) return true;
            }
        }
        return false;
    }

    List<Voucher> vouchersOf(String uid) {
        return vouchers.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("vip/list", body -> {
            JsonObject plans = seed.getAsJsonObject("vipPlans");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vipList", plans.get("vipList"));
            data.put("svipList", plans.get("svipList"));
            return Backend.Reply.ok(data);
        });
        endpoints.put("pay/items", body -> {
            String type = body.get("type").getAsString();
            JsonObject items = seed.getAsJsonObject("payItems");
            if (!items.has(type)) return Backend.Reply.fail("no items of type " + type);
            JsonArray list = items.getAsJsonArray(type).deepCopy();
            String uid = userOf(body);
            for (JsonElement element : list) {
                JsonObject item = element.getAsJsonObject();
                if (item.has("is_first")) item.addProperty("is_first", isFirst(uid, item) ? 1 : 0);
            }
            return Backend.Reply.ok(list);
        });
        // The cashier: the pay channels, sent as Base64 of their JSON array
        endpoints.put("pay/counters", body -> Backend.Reply.ok(encode(seed.get("counters").toString())));
        endpoints.put("pay/order", body -> {
            String uid = userOf(body);
            if (uid == null) return Backend.Reply.fail("not logged in");
            String itemId = body.get("id").getAsString();
            JsonObject item = item(itemId);
            if (item == null) return Backend.Reply.fail("no item " + itemId);
            Order order = new Order();
            order.orderId = "O" + (orders.size() + 1);
            order.uid = uid;
            order.itemId = itemId;
            order.payType = body.get("payType").getAsInt();
            order.comicId = body.has("comicId") && !body.get("comicId").isJsonNull() ? body.get("comicId").getAsString() : "";
            order.price = Integer.parseInt(item.get("price").getAsString());
            // An unused voucher that has not expired takes its amount off the price of a VIP plan
            for (Voucher voucher : vouchersOf(uid)) {
                if (voucher.used == 0 && voucher.remainTime > System.currentTimeMillis() && order.voucherId == null && isPlan(itemId)) {
                    order.voucherId = voucher.id;
                    order.price = Math.max(0, order.price - voucher.amount);
                }
            }
            orders.add(order);
            return Backend.Reply.ok(encode(GSON.toJson(payParams(order))));
        });
        endpoints.put("pay/result", body -> {
            String uid = userOf(body);
            Order last = null;
            for (Order order : orders) if (order.uid.equals(uid)) last = order;
            if (last == null) return Backend.Reply.fail("no order");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", last.orderId);
            data.put("orderStatus", last.paid ? 1 : 0);
            return Backend.Reply.ok(data);
        });
        endpoints.put("vip/state", body -> {
            String uid = userOf(body);
            if (uid == null) return Backend.Reply.fail("not logged in");
            return Backend.Reply.ok(member(uid));
        });
        endpoints.put("voucher/inquire", body -> {
            String uid = userOf(body);
            int place = body.get("type").getAsInt();
            for (JsonElement element : seed.getAsJsonArray("vouchers")) {
                JsonObject offer = element.getAsJsonObject();
                if (offer.get("place").getAsInt() == place) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("id", offer.get("id").getAsString());
                    boolean received = false;
                    for (Voucher voucher : vouchersOf(uid)) received |= voucher.id.equals(offer.get("id").getAsString());
                    data.put("received", received ? 1 : 0);
                    return Backend.Reply.ok(data);
                }
            }
            return Backend.Reply.ok(null);
        });
        // Receiving a voucher: the user holds it from now until it expires; a second call gives the same one
        endpoints.put("voucher/receive", body -> {
            String uid = userOf(body);
            if (uid == null) return Backend.Reply.fail("not logged in");
            String id = body.get("id").getAsString();
            for (Voucher voucher : vouchersOf(uid)) {
                if (voucher.id.equals(id)) return Backend.Reply.ok(voucher);
            }
            for (JsonElement element : seed.getAsJsonArray("vouchers")) {
                JsonObject offer = element.getAsJsonObject();
                if (offer.get("id").getAsString().equals(id)) {
                    Voucher voucher = new Voucher();
                    voucher.id = id;
                    voucher.type = offer.get("type").getAsInt();
                    voucher.amount = offer.get("amount").getAsInt();
                    voucher.title = offer.get("title").getAsString();
                    voucher.remainTime = System.currentTimeMillis() + offer.get("validSeconds").getAsLong() * 1000;
                    vouchersOf(uid).add(voucher);
                    return Backend.Reply.ok(voucher);
                }
            }
            return Backend.Reply.fail("no voucher " + id);
        });
        endpoints.put("voucher/list", body -> Backend.Reply.ok(vouchersOf(userOf(body))));
        endpoints.put("task/list", body -> {
            String uid = userOf(body);
            List<String> done = finishedTasks.getOrDefault(uid, List.of());
            JsonArray list = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject().deepCopy();
                task.addProperty("state", done.contains(task.get("id").getAsString()) ? 1 : 0);
                list.add(task);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Backend.Reply.ok(data);
        });
        // Finishing a task grants its reward once
        endpoints.put("task/finish", body -> {
            String uid = userOf(body);
            if (uid == null) return Backend.Reply.fail("not logged in");
            String id = body.get("id").getAsString();
            for (JsonElement element : seed.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject();
                if (task.get("id").getAsString().equals(id)) {
                    List<String> done = finishedTasks.computeIfAbsent(uid, k -> new ArrayList<>());
                    if (done.contains(id)) return Backend.Reply.fail("task already finished");
                    done.add(id);
                    member(uid).score += task.get("reward").getAsInt();
                    return Backend.Reply.ok(task.get("reward").getAsInt());
                }
            }
            return Backend.Reply.fail("no task " + id);
        });
        endpoints.put("ad/list", body -> {
            JsonObject ads = seed.getAsJsonObject("ads");
            String position = body.get("position").getAsString();
            return Backend.Reply.ok(ads.has(position) ? ads.get(position) : new JsonArray());
        });
        // The user's membership, in words
        endpoints.put("vip/use", body -> {
            String uid = userOf(body);
            if (uid == null) return Backend.Reply.fail("not logged in");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vipUsedTime", member(uid).isvip > 1 ? "会员到期：" + member(uid).vipetime : "未开通会员");
            return Backend.Reply.ok(data);
        });
        endpoints.put("refund/submit", body -> {
            String uid = userOf(body);
            if (uid == null) return Backend.Reply.fail("not logged in");
            String content = body.get("content").getAsString();
            if (content.isEmpty()) return Backend.Reply.fail("a reason is needed");
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("uid", uid);
            entry.put("contact", body.get("contact").getAsString());
            entry.put("content", content);
            refunds.add(entry);
            return Backend.Reply.ok(null);
        });
    }

    /** A plan or pay item by id, from any list of the seed; null when there is none. */
    JsonObject item(String id) {
        List<JsonElement> all = new ArrayList<>();
        JsonObject plans = seed.getAsJsonObject("vipPlans");
        plans.getAsJsonArray("vipList").forEach(all::add);
        plans.getAsJsonArray("svipList").forEach(all::add);
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("payItems").entrySet()) {
            entry.getValue().getAsJsonArray().forEach(all::add);
        }
        for (JsonElement element : all) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    /** What the app hands to the pay channel of the order's type (WeChat SDK, H5 page, Alipay, mini program). */
    private Object payParams(Order order) {
        Map<String, Object> params = new LinkedHashMap<>();
        switch (order.payType) {
            case 2:
                params.put("appid", "wx0000000000000000");
                params.put("partnerid", "1900000109");
                params.put("prepayid", "prepay-" + order.orderId);
                params.put("package", "Sign=WXPay");
                params.put("noncestr", order.orderId);
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                params.put("sign", "unsigned");
                return params;
            case 5:
            case 7:
                params.put("payUrl", base.get() + "/h5/pay?order=" + order.orderId);
                params.put("referer", "");
                return params;
            case 19:
                return "order_id=" + order.orderId + "&total_amount=" + order.price;
            default:
                params.put("appid", "wx0000000000000000");
                params.put("miniuser", "");
                params.put("minipath", "");
                params.put("orderId", order.orderId);
                return params;
        }
    }

    /** The web pay page of an order ("order=O1"): what it is, its price and that it is unpaid; it pays nothing. Null without such an order. */
    synchronized String payPage(String query) {
        for (Order order : orders) {
            if (("order=" + order.orderId).equals(query)) {
                return "<html><body><h3>订单 " + order.orderId + "</h3><p>" + item(order.itemId).get("title").getAsString()
                        + " ￥" + order.price + "</p><p>" + (order.paid ? "已支付" : "待支付") + "</p></body></html>";
            }
        }
        return null;
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
