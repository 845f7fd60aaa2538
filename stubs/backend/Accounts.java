// Part of the stand-in for the app's server: accounts. SMS codes are generated and kept (no SMS is
// sent; a test reads a code with lastCode), logins by code or password hand out a token, and the
// signed-in user (found by the token the app sends) sets and changes a password, binds and changes
// the mobile (or frees one another account holds), edits the profile, logs out and cancels the account.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Accounts {
    /** A user as the server keeps it; the app reads the public part as UserInfo. */
    public static final class User {
        public String id;
        public String idnumber;
        public String username;
        public String mobile;
        public String password;
        public int sex;
        public String sign = "";
        public String thumb = "";
        public int isvip = 1;
        public int auto_buy;
        public int bindQQ;
        public int bindWechat;
        /** Privacy mode (1 on) and the four-digit password that turns it off. */
        public int privacyMode;
        public String privacyPassword;
        /** The mobile the user last tried to bind while another account held it. */
        public String pendingMobile;
    }

    private static final String MOBILE = "^1[0-9]{10}$";
    private final SecureRandom random = new SecureRandom();
    /** Users by id. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The user id each issued token stands for. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** The last code sent to each mobile. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private int nextId = 10001;
    /** The VIP state and coins of a user id, as the shop keeps them. */
    java.util.function.Function<String, Shop.Member> member = uid -> new Shop.Member();

    Accounts(JsonObject seed) {
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                User user = newUser(u.get("mobile").getAsString());
                user.username = u.get("username").getAsString();
                if (u.has("password")) user.password = u.get("password").getAsString();
            }
        }
    }

    /** The code last sent to the mobile, as a test reads it instead of an SMS; null if none. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** Makes a user with no mobile bound (as a QQ or WeChat login would) and signs it in: its token. A test's own call. */
    public synchronized String newUserWithoutMobile() {
        User user = newUser(null);
        return (String) login(user).get("access_token");
    }

    /** The user a token stands for, or null. */
    public synchronized User userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The id of the user a token stands for, or null: what other parts of the server key a user's data by. */
    public synchronized String uidOf(String token) {
        User user = userOfToken(token);
        return user == null ? null : user.id;
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) return user;
        }
        return null;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("sms/send", body -> {
            String mobile = str(body, "mobile");
            if (!mobile.matches(MOBILE)) return Backend.Reply.fail("手机号格式不正确");
            codes.put(mobile, String.format("%04d", random.nextInt(10000)));
            return Backend.Reply.ok(null);
        });
        endpoints.put("user/loginByCode", body -> {
            String mobile = str(body, "mobile");
            if (!takeCode(mobile, str(body, "code"))) return Backend.Reply.fail("验证码错误");
            User user = userByMobile(mobile);
            if (user == null) user = newUser(mobile);
            return Backend.Reply.ok(login(user));
        });
        endpoints.put("user/loginByPassword", body -> {
            User user = userByMobile(str(body, "mobile"));
            if (user == null || user.password == null || !user.password.equals(str(body, "password"))) {
                return Backend.Reply.fail("手机号或密码错误");
            }
            return Backend.Reply.ok(login(user));
        });
        endpoints.put("user/loginByToken", body -> Backend.Reply.fail("一键登录不可用"));
        endpoints.put("user/resetPassword", body -> {
            String mobile = str(body, "mobile");
            User user = userByMobile(mobile);
            if (user == null) return Backend.Reply.fail("该手机号未注册");
            if (!takeCode(mobile, str(body, "code"))) return Backend.Reply.fail("验证码错误");
            user.password = str(body, "password");
            return Backend.Reply.ok(null);
        });
        endpoints.put("user/info", body -> {
            User user = userOfToken(str(body, "token"));
            return user == null ? notSignedIn() : Backend.Reply.ok(info(user, str(body, "token")));
        });
        // privacy mode: type 1 sets the password and turns it on; type 0 turns it off with the
        // right password. data 1 is done, 2 a wrong password.
        endpoints.put("privacy/verify", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            String password = str(body, "password");
            if (body.get("type").getAsInt() == 1) {
                user.privacyPassword = password;
                user.privacyMode = 1;
                return Backend.Reply.ok(1);
            }
            if (!password.equals(user.privacyPassword)) return Backend.Reply.ok(2);
            user.privacyMode = 0;
            user.privacyPassword = null;
            return Backend.Reply.ok(1);
        });
        endpoints.put("user/safeInfo", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            Map<String, Object> safe = new LinkedHashMap<>();
            safe.put("bindWechat", user.bindWechat);
            safe.put("bindQQ", user.bindQQ);
            safe.put("bindMobile", user.mobile == null ? 0 : 1);
            safe.put("mobile", user.mobile);
            safe.put("isPwd", user.password == null ? 0 : 1);
            return Backend.Reply.ok(safe);
        });
        endpoints.put("user/setPassword", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            if (user.password != null) return Backend.Reply.fail("已设置过密码");
            user.password = str(body, "password");
            return Backend.Reply.ok(null);
        });
        endpoints.put("user/changePassword", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            if (user.mobile == null || !takeCode(user.mobile, str(body, "code"))) return Backend.Reply.fail("验证码错误");
            user.password = str(body, "password");
            return Backend.Reply.ok(null);
        });
        endpoints.put("user/bindMobile", body -> bindMobile(body, false));
        endpoints.put("user/changeMobile", body -> bindMobile(body, true));
        endpoints.put("user/bindThird", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            if ("qq".equals(str(body, "type"))) user.bindQQ = 1; else user.bindWechat = 1;
            return Backend.Reply.ok(null);
        });
        endpoints.put("user/unbindThird", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            if ("qq".equals(str(body, "type"))) user.bindQQ = 0; else user.bindWechat = 0;
            return Backend.Reply.ok(null);
        });
        endpoints.put("user/edit", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            user.username = str(body, "username");
            user.sex = body.get("sex").getAsInt();
            user.sign = str(body, "sign");
            return Backend.Reply.ok(null);
        });
        endpoints.put("user/autoBuy", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            user.auto_buy = body.get("auto_buy").getAsInt();
            return Backend.Reply.ok("success");
        });
        // After a refused bind: the account that holds the mobile, and the signed-in one.
        endpoints.put("user/bindingInfo", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            User holder = user.pendingMobile == null ? null : userByMobile(user.pendingMobile);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("bindingAccount", holder == null ? null : bindingItem(holder));
            info.put("currentAccount", bindingItem(user));
            return Backend.Reply.ok(info);
        });
        // Frees that mobile from the account that holds it; 2019 when none holds it any more.
        endpoints.put("user/unbindMobile", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            User holder = user.pendingMobile == null ? null : userByMobile(user.pendingMobile);
            if (holder == null) return new Backend.Reply(2019, "没有可解绑的账号", null);
            holder.mobile = null;
            user.pendingMobile = null;
            return new Backend.Reply(200, "解绑成功", null);
        });
        // Logging out twice is still a success: the token is gone either way.
        endpoints.put("user/logout", body -> {
            tokens.remove(str(body, "token"));
            return Backend.Reply.ok(null);
        });
        endpoints.put("user/cancel", body -> {
            User user = userOfToken(str(body, "token"));
            if (user == null) return notSignedIn();
            if (user.password == null || !user.password.equals(str(body, "password"))) return Backend.Reply.fail("密码错误");
            users.remove(user.id);
            tokens.values().removeIf(user.id::equals);
            return Backend.Reply.ok(null);
        });
    }

    private Backend.Reply bindMobile(JsonObject body, boolean change) {
        User user = userOfToken(str(body, "token"));
        if (user == null) return notSignedIn();
        if (!change && user.mobile != null) return Backend.Reply.fail("已绑定手机号");
        String mobile = str(body, "mobile");
        if (!takeCode(mobile, str(body, "code"))) return Backend.Reply.fail("验证码错误");
        User other = userByMobile(mobile);
        if (other != null && other != user) {
            user.pendingMobile = mobile;
            return Backend.Reply.fail("该手机号已被绑定");
        }
        user.mobile = mobile;
        return Backend.Reply.ok(null);
    }

    private User newUser(String mobile) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.idnumber = "8" + user.id;
        user.username = "用户" + user.id;
        user.mobile = mobile;
        users.put(user.id, user);
        return user;
    }

    private Map<String, Object> login(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), user.id);
        return info(user, token.toString());
    }

    private Map<String, Object> info(User user, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("access_token", token);
        info.put("refresh_token", token);
        info.put("username", user.username);
        info.put("mobile", user.mobile);
        info.put("idnumber", user.idnumber);
        info.put("sex", user.sex);
        info.put("sign", user.sign);
        info.put("thumb", user.thumb);
        info.put("isvip", user.isvip);
        info.put("vipetime", member.apply(user.id).vipetime);
        info.put("score", member.apply(user.id).score);
        info.put("auto_buy", user.auto_buy);
        info.put("privacyMode", user.privacyMode);
        return info;
    }

    private Map<String, Object> bindingItem(User user) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", user.id);
        item.put("nickName", user.username);
        item.put("mobile", user.mobile);
        item.put("avatar", user.thumb.isEmpty() ? null : user.thumb);
        item.put("vipStatus", user.isvip > 1 ? 1 : 0);
        item.put("vipetime", member.apply(user.id).vipetime);
        return item;
    }

    /** A code is good once: the right code for the mobile is used up. */
    private boolean takeCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private static Backend.Reply notSignedIn() {
        return new Backend.Reply(401, "请先登录", null);
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
