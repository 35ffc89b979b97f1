// Backend replacement (stand-in for the app's servers): room games (rounds, results, bets and their
// settlement, bet panels, history) and the game hall lists. Rounds follow the clock: each game
// room runs periods of seed "roundSeconds", the last "drawSeconds" of which are the draw; a
// period's result is drawn from a random generator seeded by the period and the room, so every
// endpoint agrees on it. Bets are settled once their period is over; round changes are posted into
// the game's chat room (BackendServer.postToChatRoom).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static backend.Json.a;
import static backend.Json.b;
import static backend.Json.c;
import static backend.Json.d;
import static backend.Json.dErr;
import static backend.Json.obj;

final class GameRoutes {
    private GameRoutes() {
    }

    static void register(BackendServer s) {
        s.route(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.list("games")) {
                JsonObject g = e.getAsJsonObject().deepCopy(), info = info(r.state, g, 0);
                g.addProperty("state", info.get("state").getAsString());
                g.addProperty("clock", info.get("clock").getAsString());
                g.addProperty("time", info.get("time").getAsLong());
                out.add(g);
            }
            return d(200, out);
        }, "api/gameList");
        s.route(r -> {
            JsonObject g = game(r);
            return g == null ? dErr(404, "No such game room") : d(200, info(r.state, g, 0));
        }, "api/gameRoomInfo");
        s.route(r -> {
            JsonObject g = game(r);
            return g == null ? dErr(404, "No such game room") : d(200, info(r.state, g, -1));
        }, "api/getGamePreInfo");
        s.route(r -> {
            JsonElement panel = r.state.object("betPanels").get(r.s("gameType"));
            return panel == null ? dErr(404, "No bet panel for this game") : d(200, panel);
        }, "api/gameQuickBet", "api/getLotteryThree", "api/getLotterySeDie", "api/getLotteryFanTan", "api/getMarkSix");
        s.route(r -> {
            JsonObject lim = r.state.object("bjlLimit");
            lim.addProperty("roomId", r.s("roomId"));
            lim.addProperty("gameType", r.s("gameType"));
            return d(200, lim);
        }, "api/gameSetting");
        s.user('D', GameRoutes::bet, "api/memberBet", "api/memberLotteryGameBet");
        s.route(r -> {
            State.User u = r.user();
            return d(200, page(r, u == null ? new JsonArray() : Json.arr(u.bets)));
        }, "api/betList");
        s.route(r -> {
            JsonObject g = game(r);
            if (g == null) return dErr(404, "No such game room");
            int size = r.size(10), from = (r.page() - 1) * size, total = 50;
            JsonArray recs = new JsonArray();
            for (int k = from; k < Math.min(from + size, total); k++) {
                JsonObject i = info(r.state, g, -1 - k), data = i.getAsJsonObject("data");
                long end = i.get("time").getAsLong();
                recs.add(obj("id", i.get("gameId"), "gamePeriod", i.get("gameId"), "gameType", i.get("gameType"),
                        "roomId", i.get("roomId"), "roomName", i.get("roomName"), "createTime", end - roundMs(r.state),
                        "openTime", end, "result", (g.get("gameType").getAsString().equals("61") ? data.get("params") : data.get("result")).toString(),
                        "data", data.toString(), "winList", data.toString()));
            }
            return d(200, obj("records", recs, "total", total, "size", size, "current", r.page(), "pages", (total + size - 1) / size));
        }, "api/gameHistoryPage");
        // Own game rounds (the https history host; reachable only if https is served).
        s.route(r -> {
            State.User u = r.user();
            JsonArray out = new JsonArray();
            if (u != null) for (JsonObject bet : u.bets)
                out.add(obj("roundId", bet.get("gamePeriod"), "endTime", State.now(bet.get("endTime").getAsLong()), "roomName", bet.get("gameName"),
                        "betAmount", (int) Json.num(bet, "betAmount"), "profit", Json.num(bet, "winAmount") - Json.num(bet, "betAmount")));
            return c(out);
        }, "api/GameHistory/callHistory");

        // ---- game hall: categories, featured, slot hall, favourites, names for the records filter
        s.route(r -> b(r.state.list("gameCategories")), "api/game/gameList");
        s.route(r -> b(r.state.list("featured")), "api/game/featured");
        s.route(r -> {
            State.User u = r.user();
            JsonArray slots = r.state.list("slots").deepCopy();
            for (JsonElement e : slots)
                e.getAsJsonObject().addProperty("isCollect", u != null && u.favourites.contains(Json.str(e.getAsJsonObject(), "id")));
            return a(obj("data", slots));
        }, "api/lm/gameList");
        s.user('A', (r, u) -> {
            if (r.i("isFavorite", 1) == 1) u.favourites.add(r.s("gameId"));
            else u.favourites.remove(r.s("gameId"));
            return a(true);
        }, "api/vip/MarkFavorite");
        // Names for the betting-record filter: the room games (id = room id) and the hall games.
        s.route(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.list("games"))
                out.add(obj("gameId", e.getAsJsonObject().get("roomId"), "gameName", e.getAsJsonObject().get("roomName")));
            for (JsonElement e : r.state.list("gameCategories"))
                for (JsonElement g : e.getAsJsonObject().getAsJsonArray("gameList"))
                    out.add(obj("gameId", g.getAsJsonObject().get("id"), "gameName", g.getAsJsonObject().get("name")));
            return b(out);
        }, "api/game/gameName");
    }

    private static JsonObject game(Req r) {
        for (JsonElement e : r.state.list("games")) {
            JsonObject g = e.getAsJsonObject();
            if (Json.str(g, "roomId").equals(r.s("roomId"))) return g;
        }
        return null;
    }

    static long roundMs(State s) {
        return (long) Json.num(s.seed, "roundSeconds") * 1000;
    }

    /** GameInfo of the period `back` rounds before the current one (0 = now, with state and clock). */
    static JsonObject info(State s, JsonObject g, int back) {
        long round = roundMs(s), now = s.time(), period = now / round + back, end = (period + 1) * round;
        long left = (end - now) / 1000, draw = (long) Json.num(s.seed, "drawSeconds");
        boolean open = back == 0 && left > draw;
        String type = Json.str(g, "gameType");
        return obj("gameId", String.valueOf(period), "gameType", type, "roomId", g.get("roomId"), "roomName", g.get("roomName"),
                "roomNameEn", g.get("roomName"), "roomNameVn", g.get("roomName"), "shoeId", String.valueOf(period % 60 + 1),
                "state", back == 0 ? (open ? 1 : 2) : 2, "clock", back == 0 ? (open ? left - draw : left) : 0, "time", end,
                "data", result(type, Json.str(g, "roomId"), back == 0 ? period - 1 : period));
    }

    /** The drawn result of a period: params (baccarat cards), result numbers and the winning codes per bet type. */
    static JsonObject result(String type, String roomId, long period) {
        Random rnd = new Random(period * 31 + roomId.hashCode());
        List<Integer> nums = new ArrayList<>();
        JsonArray wins = new JsonArray();
        JsonObject params = null;
        switch (type) {
            case "61": {
                int p1 = 1 + rnd.nextInt(13), p2 = 1 + rnd.nextInt(13), b1 = 1 + rnd.nextInt(13), b2 = 1 + rnd.nextInt(13);
                int pt = (Math.min(p1, 10) + Math.min(p2, 10)) % 10, bt = (Math.min(b1, 10) + Math.min(b2, 10)) % 10;
                int winner = pt > bt ? 4 : pt < bt ? 6 : 5;
                params = obj("player", p1 + "-" + p2 + "-0|" + pt, "banker", b1 + "-" + b2 + "-0|" + bt);
                nums.add(winner);
                List<Integer> areas = new ArrayList<>(List.of(winner, 0));
                if (p1 == p2) areas.add(1);
                if (b1 == b2) areas.add(2);
                for (int a : areas) wins.add(obj("betType", a, "winNumList", new JsonArray()));
                break;
            }
            case "1062":
            case "1063": {
                boolean racing = type.equals("1062");
                for (int k = 1; k <= 10; k++) nums.add(racing ? k : rnd.nextInt(10));
                if (racing) Collections.shuffle(nums, rnd);
                else nums = nums.subList(0, 5);
                for (int k = 0; k < nums.size(); k++) wins.add(side(k, nums.get(k), racing ? 5 : 4));
                int sum = racing ? nums.get(0) + nums.get(1) : nums.stream().mapToInt(Integer::intValue).sum();
                wins.add(side(racing ? 10 : 5, sum, racing ? 11 : 22));
                break;
            }
            case "1067": {
                List<Integer> pool = new ArrayList<>();
                for (int k = 1; k <= 49; k++) pool.add(k);
                Collections.shuffle(pool, rnd);
                nums = pool.subList(0, 7);
                wins.add(side(1, nums.get(6), 24));
                wins.add(obj("betType", 2, "winNumList", Json.arr(nums.subList(0, 6))));
                break;
            }
            default: { // 1064 dice (and fan-tan / colour dice rooms, if the seed has them)
                for (int k = 0; k < 3; k++) nums.add(1 + rnd.nextInt(6));
                wins.add(obj("betType", 1, "winNumList", Json.arr(nums)));
                wins.add(side(2, nums.stream().mapToInt(Integer::intValue).sum(), 10));
            }
        }
        return obj("params", params, "result", Json.arr(nums), "winTypeList", wins);
    }

    /** Winning codes of one bet type: the number itself, 11 big / 12 small, 13 odd / 14 even. */
    private static JsonObject side(int betType, int n, int smallMax) {
        return obj("betType", betType, "winNumList", Json.arr(List.of(n, n > smallMax ? 11 : 12, n % 2 == 1 ? 13 : 14)));
    }

    private static Object bet(Req r, State.User u) {
        State s = r.state;
        JsonObject g = game(r);
        if (g == null) return dErr(404, "No such game room");
        JsonArray items = r.e("betList") != null && r.e("betList").isJsonArray() ? r.e("betList").getAsJsonArray() : new JsonArray();
        double total = 0;
        StringBuilder points = new StringBuilder();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            for (JsonElement ch : chips(it)) {
                double amt = ch.isJsonObject() ? Json.num(ch.getAsJsonObject(), "betPoint") : ch.getAsDouble();
                total += amt;
                points.append(points.length() > 0 ? " " : "").append(Json.str(it, "betType")).append('/')
                        .append(ch.isJsonObject() ? Json.str(ch.getAsJsonObject(), "chipsType") : "").append('/').append(amt);
            }
        }
        if (total <= 0) return dErr(400, "No bet placed");
        if (g.get("gameType").getAsString().equals("61")) {
            JsonObject lim = s.object("bjlLimit").getAsJsonArray("limit").get(0).getAsJsonObject();
            if (total < Json.num(lim, "minGold") / 100 || total > Json.num(lim, "maxGold") / 100) return dErr(402, "Bet outside the table limits");
        }
        if (u.huaBalance < total) return dErr(403, "Balance insufficient");
        u.huaBalance -= total;
        u.bet(s, total, "live");
        JsonObject now = info(s, g, 0);
        long period = now.get("gameId").getAsLong() + (now.get("state").getAsInt() == 1 ? 0 : 1);
        u.bets.add(0, obj("gameName", g.get("roomName"), "gamePeriod", String.valueOf(period), "betAmount", String.valueOf(total),
                "betPoint", points.toString(), "winAmount", "0", "settled", false, "gameType", g.get("gameType"),
                "roomId", g.get("roomId"), "items", items, "ts", s.time(), "endTime", (period + 1) * roundMs(s)));
        return d(200, "ok");
    }

    /** Odds of a kind of pick: the game type's own (seed odds.{gameType}.{kind}) or the common one. */
    private static double rate(JsonObject odds, String type, String kind) {
        JsonObject own = odds.has(type) ? odds.getAsJsonObject(type) : null;
        return Json.num(own != null && own.has(kind) ? own : odds, kind);
    }

    /** A bet item's chips: numbers (baccarat), {betPoint, chipsType} objects, or the item itself. */
    private static JsonArray chips(JsonObject it) {
        JsonArray c = it.has("chips") && it.get("chips").isJsonArray() ? it.getAsJsonArray("chips") : new JsonArray();
        if (c.size() == 0 && it.has("betPoint")) c.add(it);
        return c;
    }

    /** Settles every bet whose period is over: winning chips pay amount x odds (seed "odds") into the live coins. */
    static void settle(State s) {
        long current = s.time() / roundMs(s);
        for (State.User u : s.users.values()) {
            for (JsonObject bet : u.bets) {
                long period = Long.parseLong(Json.str(bet, "gamePeriod"));
                if (bet.get("settled").getAsBoolean() || period >= current) continue;
                String type = Json.str(bet, "gameType");
                JsonArray wins = result(type, Json.str(bet, "roomId"), period).getAsJsonArray("winTypeList");
                JsonObject odds = s.object("odds");
                double won = 0;
                for (JsonElement e : bet.getAsJsonArray("items")) {
                    JsonObject it = e.getAsJsonObject();
                    for (JsonElement ch : chips(it)) {
                        String code = ch.isJsonObject() ? Json.str(ch.getAsJsonObject(), "chipsType") : null;
                        double amt = ch.isJsonObject() ? Json.num(ch.getAsJsonObject(), "betPoint") : ch.getAsDouble();
                        for (JsonElement w : wins) {
                            JsonObject win = w.getAsJsonObject();
                            if (!Json.str(win, "betType").equals(Json.str(it, "betType"))) continue;
                            if (code == null) won += amt * Json.num(odds.getAsJsonObject("61"), Json.str(it, "betType"));
                            else if (win.getAsJsonArray("winNumList").contains(Json.tree(Integer.parseInt(code))))
                                won += amt * rate(odds, type, Integer.parseInt(code) > 10 && Integer.parseInt(code) < 15 ? "side" : "pick");
                        }
                    }
                }
                u.huaBalance += (long) won;
                bet.addProperty("winAmount", String.valueOf(won));
                bet.addProperty("settled", true);
            }
        }
    }

    /** Posts each room's new round state (mType 11, GameRoomBean of GameInfo) into its chat room once. */
    static void tick(BackendServer server) {
        State s = server.state();
        for (JsonElement e : s.list("games")) {
            JsonObject g = e.getAsJsonObject(), info = info(s, g, 0);
            String key = info.get("gameId").getAsString() + "/" + info.get("state").getAsString();
            if (key.equals(s.posted.put(Json.str(g, "roomId"), key))) continue;
            server.postToChatRoom(Json.str(g, "chatRoomId"), obj("type", 1, "mType", 11, "timestamp", s.time(), "data", info));
        }
        settle(s);
    }

    private static JsonObject page(Req r, JsonArray all) {
        int size = r.size(10);
        return obj("records", r.paged(all, 10), "total", all.size(), "size", size, "current", r.page(),
                "pages", (all.size() + size - 1) / size);
    }
}
