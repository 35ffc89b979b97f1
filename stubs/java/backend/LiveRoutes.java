// Backend replacement (stand-in for the app's servers): live room (anchor detail, follow, gifts,
// paid/password rooms, anchor income and ranks, chat config, turntable, nick change).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.Json.c;
import static backend.Json.cErr;
import static backend.Json.obj;

/**
 * Registers live-room handlers on the server, each reading request fields through Req and replying
 * in the code/et/ms envelope from Json.c or cErr. Follows, nick changes, turntable spins, gifts
 * and room check-ins change the requesting State.User, mostly its follows set, huaBalance, exp,
 * level and claims. giveGift appends one entry per gift to the shared giftLog, and income, sums
 * and givers read that log back to build anchor income and the star, rich and per-anchor ranks.
 * sums keeps entries inside the chosen age window and sorts the totals from largest to smallest.
 */
final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(BackendServer s) {
        s.route(r -> {
            JsonObject a = r.state.anchor(r.i("aid", 0));
            return c(a == null ? null : StartRoutes.decorate(a.deepCopy(), r.user()));
        }, "streamerapi/Values/callStreamerById");
        s.user('C', (r, u) -> {
            int aid = r.i("aid", 0);
            if (r.state.anchor(aid) == null) return cErr(404, "No such anchor");
            if (r.s("action").equals("usub")) u.follows.remove(aid);
            else u.follows.add(aid);
            return c(obj("follow", u.follows.contains(aid) ? 1 : 0));
        }, "streamerapi/Values/callSubscribe");
        s.route(r -> {
            JsonObject res = c(r.state.list("gifts"));
            res.addProperty("newID", Json.str(r.state.seed, "giftBase"));
            return res;
        }, "streamerapi/Values/callGift");
        s.user('C', LiveRoutes::giveGift, "streamerapi/Values/callGiveGift");
        s.user('C', LiveRoutes::checkin, "streamerapi/Values/checkin");
        s.route(r -> c(obj("balance", income(r.state, Integer.parseInt(r.tail("0"))))),
                "streamerapi/Values/callLivePayBalance");
        // Ranks over the gift log: anchors by gifts received, users by gifts given, one anchor's givers.
        s.route(r -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Double> e : sums(r, "anchorId", null).entrySet()) {
                JsonObject a = r.state.anchor(Integer.parseInt(e.getKey()));
                if (a != null) out.add(obj("id", a.get("id"), "nick", a.get("nickName"), "headUrl", a.get("headUrl"),
                        "totalamount", e.getValue().intValue()));
            }
            return c(out);
        }, "callStarRank");
        s.route(r -> c(givers(r, null)), "callRichRank");
        s.route(r -> c(givers(r, r.tail("0"))), "callLivePayRank");
        s.route(r -> c(r.state.list("chatConfig")), "api/live/chat/config");
        s.route(r -> c(r.state.object("turntable")), "streamerapi/Values/TaskConfig");
        s.user('C', (r, u) -> {
            JsonObject t = r.state.object("turntable");
            long price = (long) Json.num(t, "rouletteAmount");
            if (Json.num(t, "rouletteSwtich") != 1) return cErr(10004, "Turntable is closed");
            if (u.huaBalance < price) return cErr(10003, "Balance insufficient");
            u.huaBalance -= price;
            return c(obj("balance", u.huaBalance));
        }, "streamerapi/Values/Tasks");
        s.user('C', (r, u) -> {
            String nick = r.s("nnc").trim();
            if (nick.isEmpty()) return cErr(10005, "Nickname required");
            u.nick = nick;
            u.claims.add("nick");
            return c(obj("nick", nick));
        }, "api/Service/callModNick");
    }

    private static Object giveGift(Req r, State.User u) {
        JsonObject gift = null;
        for (JsonElement e : r.state.list("gifts"))
            if (Json.str(e.getAsJsonObject(), "code").equals(r.s("code"))) gift = e.getAsJsonObject();
        if (gift == null) return cErr(10006, "No such gift");
        int num = Math.max(r.i("num", 1), 1);
        long cost = (long) Json.num(gift, "price") * num;
        if (u.huaBalance < cost) return cErr(10003, "Balance insufficient");
        u.huaBalance -= cost;
        u.exp += cost;
        u.level = MineRoutes.liveLevel(r.state, u.exp);
        r.state.giftLog.add(obj("userId", u.userId, "userNick", u.nick, "level", u.level, "anchorId", r.i("id", 0),
                "amount", cost, "time", System.currentTimeMillis()));
        return c(obj("balance", u.huaBalance, "level", u.level));
    }

    /** Password room (type 2), ticket room (3) or pay-per-minute room (4): check, or charge the price the user was shown, once. */
    private static Object checkin(Req r, State.User u) {
        JsonObject a = r.state.anchor(r.i("id", 0));
        if (a == null) return cErr(404, "No such anchor");
        JsonObject room = a.getAsJsonObject("room");
        int type = r.i("type", room.get("roomtype").getAsInt());
        if (type == 2 && !Json.str(a, "roomPassword").equals(r.s("num"))) return cErr(10007, "Wrong room password");
        if (type == 3 || type == 4) {
            long price = (long) Json.num(room, type == 3 ? "ticket" : "minuteMoeny");
            if (!r.s("num").equals(String.valueOf(price))) return cErr(10008, "Wrong room price");
            if (!u.claims.contains("room" + a.get("id"))) {
                if (u.huaBalance < price) return cErr(10003, "Balance insufficient");
                u.huaBalance -= price;
                u.claims.add("room" + a.get("id"));
            }
        }
        return c(obj("balance", u.huaBalance, "level", u.level));
    }

    static double income(State s, int anchorId) {
        double sum = 0;
        for (JsonObject g : s.giftLog) if (g.get("anchorId").getAsInt() == anchorId) sum += Json.num(g, "amount");
        return sum;
    }

    /** Gift sums per key over the request's range (type 0 today, 1 yesterday, 2 week, 3 month, else all). */
    private static Map<String, Double> sums(Req r, String key, String anchorId) {
        int type = r.i("type", Integer.parseInt(r.tail("-1").matches("\\d+") ? r.tail("-1") : "-1"));
        long day = 86400000L, now = System.currentTimeMillis();
        Map<String, Double> out = new LinkedHashMap<>();
        for (JsonObject g : r.state.giftLog) {
            long age = now - g.get("time").getAsLong();
            boolean in = type == 0 ? age < day : type == 1 ? age >= day && age < 2 * day
                    : type == 2 ? age < 7 * day : type != 3 || age < 30 * day;
            if (in && (anchorId == null || Json.str(g, "anchorId").equals(anchorId)))
                out.merge(Json.str(g, key), Json.num(g, "amount"), Double::sum);
        }
        Map<String, Double> sorted = new LinkedHashMap<>();
        out.entrySet().stream().sorted((x, y) -> Double.compare(y.getValue(), x.getValue()))
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    private static JsonArray givers(Req r, String anchorId) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Double> e : sums(r, "userNick", anchorId).entrySet()) {
            int level = 1;
            for (JsonObject g : r.state.giftLog) if (Json.str(g, "userNick").equals(e.getKey())) level = g.get("level").getAsInt();
            out.add(obj("userNick", e.getKey(), "totalamount", e.getValue().intValue(), "level", level));
        }
        return out;
    }
}
