// Backend replacement (stand-in for the app's servers): start path (site config, ads, help, app
// version, notices), login and registration, the user's profile and balances, home anchor lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static backend.Json.a;
import static backend.Json.aErr;
import static backend.Json.b;
import static backend.Json.bErr;
import static backend.Json.c;
import static backend.Json.obj;

/**
 * Registers the handlers for the start, login, profile and home paths on BackendServer; each
 * answers from State, either from seed data or from the in-memory User records, which
 * registration, password changes and UpdateUserInfo edit in place. Phone lookups match a user's
 * tel or username, and every verification code is checked against the seed's single otp value, so
 * no code is generated or sent. Anchor lists come from the seed, are filtered by a predicate and
 * are then decorated for the asking user, who may be null.
 */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(BackendServer s) {
        s.route(r -> {
            JsonObject site = r.state.object("site");
            site.addProperty("clientIp", r.header("X-Forwarded-For").isEmpty() ? "127.0.0.1" : r.header("X-Forwarded-For"));
            return a(site);
        }, "api/Front/GetSiteBaseConfig");
        // Ads by placement: type 1 splash, 8 game tab; home and film ads carry no type.
        s.route(r -> a(Json.filter(r.state.list("ads"), ad -> Json.str(ad, "type").equals(r.s("type")))),
                "api/Front/GetAnchorImageList");
        s.route(r -> c(r.state.object("help")), "streamerapi/Values/Help");
        // Pages the seed links to (ads, help, service): a plain page named by the path.
        s.route(r -> BackendServer.html(r.tail("page"), "<p>" + r.path + "</p>"), "page");
        s.route(r -> a(r.state.object("enterprise")), "api/Front/GetEnterpriseInfo");
        s.route(r -> a(r.state.list("notices")), "api/Front/GetSiteNoticeList");
        s.user('A', (r, u) -> {
            u.locked = true;
            return a(true);
        }, "api/Jyb/LockVipUser");

        // ---- login and registration (envelope B on the user host, A on the reception host)
        s.route(r -> {
            State.User u = r.state.login(r.s("username"), r.s("password"));
            return u == null ? bErr(1, "Wrong username or password") : b(loginData(r.state, u));
        }, "api/user/login");
        s.route(r -> {
            if (r.s("password").isEmpty()) return bErr(2, "Password required");
            State.User u = r.state.register(r.s("username"), r.s("password"));
            return u == null ? bErr(3, "Username already taken") : b(obj("username", u.username, "userId", u.userId));
        }, "api/user/register");
        s.route(r -> {
            if (!r.s("phoneNumber").isEmpty() && !otpOk(r, r.s("code"))) return aErr("Wrong verification code", 2);
            State.User u = r.state.register(r.s("phoneNumber", "userName"), r.s("passWord"));
            if (u == null) return aErr("Account already exists", 1);
            u.tel = r.s("phoneNumber");
            u.realName = r.s("realName");
            u.withdrawPass = r.s("transactionPassword");
            u.parentCode = r.s("invitationCode");
            return a(obj("accessToken", u.tk, "userName", u.username));
        }, "api/v2/Register", "api/MPRegister");
        // Nothing is sent here: the reply only echoes the number, with result 0.
        s.route(r -> a(obj("message", "Code sent to " + r.s("newPhoneNumber"), "result", 0)),
                "api/SendRegisterSmsCode", "api/vip/SendSmsCode");
        s.route(r -> obj("result", r.state.object("captcha")), "api/Captcha");
        s.route(r -> byPhone(r, r.s("phoneNumber")) == null ? b(true) : bErr(4, "Phone number already registered"),
                "api/user/register/phone-available");
        s.route(r -> r.s("tel").isEmpty() ? bErr(5, "Phone number required") : b(obj("tel", r.s("tel"))),
                "api/user/register/otp");
        s.route(r -> otpOk(r, r.s("otpCode")) ? b(obj("tel", r.s("tel"))) : bErr(6, "Wrong verification code"),
                "api/user/register/otp-verification");
        s.route(r -> byPhone(r, r.s("username")) == null ? bErr(7, "No account with this phone number") : b(true),
                "api/user/change-password/otp");
        s.route(r -> {
            State.User u = byPhone(r, r.s("username"));
            if (u == null) return bErr(7, "No account with this phone number");
            if (!otpOk(r, r.s("otpCode"))) return bErr(6, "Wrong verification code");
            if (r.s("newPassword").isEmpty()) return bErr(2, "Password required");
            u.password = r.s("newPassword");
            return b(true);
        }, "api/user/change-password/otp-verification");

        // ---- the user's profile, IM token, balances
        s.user('C', (r, u) -> {
            return c(obj("id", Integer.parseInt(u.userId), "nick", u.nick, "key", u.tk, "curLogogram", r.lang,
                    "exp", u.exp, "level", u.level, "wordsUrl", "http://" + r.host + "/streamerapi/Values/words.txt", "isModifyNick", u.claims.contains("nick")));
        }, "api/Service/callProfile");
        // The chat's sensitive-word list, one word a line (the profile's wordsUrl names it).
        s.route(r -> {
            StringBuilder words = new StringBuilder();
            for (JsonElement w : r.state.list("sensitiveWords")) words.append(w.getAsString()).append('\n');
            return new BackendServer.Raw("text/plain;charset=utf-8", words.toString().getBytes(StandardCharsets.UTF_8));
        }, "streamerapi/Values/words.txt");
        s.route(r -> {
            State.User u = r.user();
            return u == null ? obj("code", 401, "token", "") : obj("code", 200, "token", BackendServer.imToken(u));
        }, "imapi/Values/callUserToken", "imapi/Values/callReUserToken");
        s.route(r -> c(r.state.list("sysMessages")), "streamerapi/Values/callSysMsg");
        s.user('B', (r, u) -> b(obj("balance", u.balance, "huaBalance", u.huaBalance, "availableBalance", u.balance)),
                "api/live/getBalance");
        s.user('B', (r, u) -> {
            JsonObject d = loginData(r.state, u);
            d.addProperty("huaBalance", u.huaBalance);
            d.addProperty("email", u.email);
            d.addProperty("tel", u.tel);
            return b(d);
        }, "api/user/GetUserInfo");
        s.user('B', (r, u) -> {
            if (r.e("email") != null) u.email = r.s("email");
            if (r.e("tel") != null) u.tel = r.s("tel");
            if (r.e("bankAccNo") != null) u.bankAccNo = r.s("bankAccNo");
            if (r.e("bankAccName") != null) u.bankAccName = r.s("bankAccName");
            if (r.has("withdrawPass")) u.withdrawPass = r.s("withdrawPass");
            return b(true);
        }, "api/user/UpdateUserInfo");
        s.user('B', (r, u) -> {
            if (!u.password.equals(r.s("oldPassword"))) return bErr(8, "Old password is wrong");
            if (r.s("newPassword").isEmpty()) return bErr(2, "Password required");
            u.password = r.s("newPassword");
            return b(true);
        }, "api/user/change_password");

        // ---- home: labels and anchors
        s.route(r -> {
            JsonObject res = obj("labelList", r.state.list("labels"), "anchorList", anchors(r, a -> true),
                    "starAnchorList", anchors(r, a -> a.has("star")));
            return a(res);
        }, "api/Front/GetAnchorHomePageV3");
        s.route(r -> {
            State.User u = r.user();
            return a(anchors(r, x -> u != null && u.follows.contains(x.get("id").getAsInt())));
        }, "api/Front/GetAttentionAnchorList");
        s.route(r -> a(anchors(r, x -> x.has("labels") && x.getAsJsonArray("labels").contains(Json.tree(r.i("lableId", 0))))),
                "api/Front/GetAnchorHomePageByLableId");
    }

    static JsonObject loginData(State s, State.User u) {
        JsonObject cur = s.object("currency");
        return obj("userId", u.userId, "username", u.username, "sessionId", u.sessionId, "fullName", u.realName,
                "agentId", 0, "balance", u.balance, "withdrawPass", u.withdrawPass, "bankId", u.bankId,
                "bankAccName", u.bankAccName, "bankAccNo", u.bankAccNo, "currencyId", cur.get("id"),
                "currencyName", cur.get("name"), "streamData", c(obj("token", u.tk)));
    }

    private static boolean otpOk(Req r, String code) {
        return code.equals(Json.str(r.state.seed, "otp"));
    }

    private static State.User byPhone(Req r, String phone) {
        if (phone.isEmpty()) return null;
        for (State.User u : r.state.users.values()) if (phone.equals(u.tel) || phone.equals(u.username)) return u;
        return null;
    }

    /** Seed anchors that pass the test, with the asking user's follow flags and room.value as JSON text. */
    static JsonArray anchors(Req r, java.util.function.Predicate<JsonObject> keep) {
        State.User u = r.user();
        JsonArray out = Json.filter(r.state.list("anchors"), keep);
        for (JsonElement e : out) decorate(e.getAsJsonObject(), u);
        return out;
    }

    static JsonObject decorate(JsonObject a, State.User u) {
        boolean f = u != null && u.follows.contains(a.get("id").getAsInt());
        a.addProperty("isatte", f);
        a.add("follow", a.get("atteCount")); // read as the fan count (the profile's fans, the offline dialog's "N people follow")
        a.remove("roomPassword");
        JsonObject room = a.getAsJsonObject("room");
        if (room != null && !room.has("value")) room.addProperty("value", room.toString());
        return a;
    }
}
