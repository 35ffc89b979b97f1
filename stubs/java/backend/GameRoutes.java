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
import java.util.Map;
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
            JsonObject panels = r.state.object("betPanels");
            JsonElement panel = panels.has(r.s("roomId")) ? panels.get(r.s("roomId")) : panels.get(r.s("gameType"));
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

    private static String chatRoom(State s, String roomId) {
        for (JsonElement e : s.list("games"))
            if (Json.str(e.getAsJsonObject(), "roomId").equals(roomId)) return Json.str(e.getAsJsonObject(), "chatRoomId");
        return "";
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

    /**
     * The drawn result of a period: params (baccarat cards), result numbers and, per bet type, the
     * winning codes, in the client's codes (app.game.common.GameLabels and the bet panels of the seed):
     * baccarat the keyboard areas (0 small, 1/2 player/banker pair, 4 player, 5 tie, 6 banker); racing
     * positions 0..9 and the champion+runner-up sum 10, a position's 11 big, 12 small, 13 odd, 14 even,
     * 15 dragon, 16 tiger and the sum's 20 big, 21 small, 22 odd, 23 even; SSC balls 0..4, dragon-tiger
     * 5, sum 6 and the threes 7..9 with 11..22; dice 1 faces, 2 pairs, 3 doubles, 4 18 small 19 big
     * 20 odd 21 even; colour dice red count; fan-tan 1..6 areas; mark six 1 two sides (11..14),
     * 2 number, 3 zodiac, 4 colour.
     */
    static JsonObject result(String type, String roomId, long period) {
        Random rnd = new Random(period * 31 + roomId.hashCode());
        List<Integer> nums = new ArrayList<>();
        JsonArray wins = new JsonArray();
        JsonObject params = null;
        switch (type) {
            case "61": {
                int p1 = 1 + rnd.nextInt(52), p2 = 1 + rnd.nextInt(52), b1 = 1 + rnd.nextInt(52), b2 = 1 + rnd.nextInt(52);
                int pt = (point(p1) + point(p2)) % 10, bt = (point(b1) + point(b2)) % 10;
                params = obj("player", p1 + "-" + p2 + "-0|" + pt, "banker", b1 + "-" + b2 + "-0|" + bt);
                List<Integer> codes = new ArrayList<>(List.of(pt > bt ? 4 : pt < bt ? 6 : 5, 0));
                if ((b1 - 1) % 13 == (b2 - 1) % 13) codes.add(2);
                if ((p1 - 1) % 13 == (p2 - 1) % 13) codes.add(1);
                nums.add(codes.get(0));
                for (int c : codes) wins.add(obj("betType", c, "winNumList", new JsonArray()));
                break;
            }
            case "1062": {
                for (int k = 1; k <= 10; k++) nums.add(k);
                Collections.shuffle(nums, rnd);
                for (int k = 0; k < 10; k++) {
                    int car = nums.get(k);
                    List<Integer> w = new ArrayList<>(List.of(car, car > 5 ? 11 : 12, car % 2 == 1 ? 13 : 14));
                    if (k < 5) w.add(car > nums.get(9 - k) ? 15 : 16);
                    wins.add(obj("betType", k, "winNumList", Json.arr(w)));
                }
                int sum = nums.get(0) + nums.get(1);
                wins.add(obj("betType", 10, "winNumList", Json.arr(List.of(sum, sum > 11 ? 20 : 21, sum % 2 == 1 ? 22 : 23))));
                break;
            }
            case "1063": {
                for (int k = 0; k < 5; k++) nums.add(rnd.nextInt(10));
                int sum = 0;
                for (int k = 0; k < 5; k++) {
                    int d = nums.get(k);
                    sum += d;
                    wins.add(obj("betType", k, "winNumList", Json.arr(List.of(d, d >= 5 ? 11 : 12, d % 2 == 1 ? 13 : 14))));
                }
                int first = nums.get(0), last = nums.get(4);
                wins.add(obj("betType", 5, "winNumList", Json.arr(List.of(first > last ? 15 : first < last ? 16 : 17))));
                wins.add(obj("betType", 6, "winNumList", Json.arr(List.of(sum >= 23 ? 11 : 12, sum % 2 == 1 ? 13 : 14))));
                for (int g = 0; g < 3; g++) wins.add(obj("betType", 7 + g, "winNumList", Json.arr(List.of(three(nums.subList(g, g + 3))))));
                break;
            }
            case "1065": {
                int red = 0;
                for (int k = 0; k < 4; k++) red += rnd.nextInt(2);
                nums.add(red);
                wins.add(obj("betType", 1, "winNumList", Json.arr(red == 0 || red == 4 ? List.of(red) : List.of())));
                wins.add(obj("betType", 2, "winNumList", Json.arr(red == 1 || red == 3 ? List.of(red) : List.of())));
                wins.add(obj("betType", 3, "winNumList", Json.arr(List.of(red % 2 == 1 ? 20 : 21))));
                break;
            }
            case "1066": {
                int n = 1 + rnd.nextInt(4);
                nums.add(n);
                List<Integer> nim = new ArrayList<>(), corner = new ArrayList<>(), through = new ArrayList<>(), doors = new ArrayList<>();
                int code = 1;
                for (int a = 1; a <= 4; a++) for (int b = 1; b <= 4; b++) if (a != b) {
                    if (a == n) nim.add(code);
                    code++;
                }
                code = 1;
                for (int a = 1; a <= 4; a++) for (int b = a + 1; b <= 4; b++, code++) if (a == n || b == n) through.add(code);
                for (int k = 1; k <= 4; k++) {
                    if (n == k || n == k % 4 + 1) corner.add(k);
                    if (n == k || n == k % 4 + 1 || n == (k + 1) % 4 + 1) doors.add(k);
                }
                wins.add(obj("betType", 1, "winNumList", Json.arr(List.of(n))));
                wins.add(obj("betType", 2, "winNumList", Json.arr(nim)));
                wins.add(obj("betType", 3, "winNumList", Json.arr(corner)));
                wins.add(obj("betType", 4, "winNumList", Json.arr(through)));
                wins.add(obj("betType", 5, "winNumList", Json.arr(doors)));
                wins.add(obj("betType", 6, "winNumList", Json.arr(List.of(n % 2 == 1 ? 20 : 21, n >= 3 ? 1 : 2, n % 2 == 1 ? 3 : 4))));
                break;
            }
            case "1067": {
                List<Integer> pool = new ArrayList<>();
                for (int k = 1; k <= 49; k++) pool.add(k);
                Collections.shuffle(pool, rnd);
                nums = pool.subList(0, 7);
                int sp = nums.get(6);
                wins.add(obj("betType", 1, "winNumList", Json.arr(List.of(sp >= 25 ? 11 : 12, sp % 2 == 1 ? 13 : 14))));
                wins.add(obj("betType", 2, "winNumList", Json.arr(List.of(sp))));
                wins.add(obj("betType", 3, "winNumList", Json.arr(List.of((sp - 1) % 12 + 1))));
                wins.add(obj("betType", 4, "winNumList", Json.arr(List.of(sp % 3 + 1))));
                break;
            }
            default: { // 1064: fish-shrimp-crab (130000) and fast three (130001)
                int[] count = new int[7];
                for (int k = 0; k < 3; k++) {
                    nums.add(1 + rnd.nextInt(6));
                    count[nums.get(k)]++;
                }
                List<Integer> faces = new ArrayList<>(), pairs = new ArrayList<>(), doubles = new ArrayList<>();
                for (int f = 1; f <= 6; f++) {
                    if (count[f] > 0) faces.add(f);
                    if (count[f] > 1) doubles.add(f * 11);
                    for (int g = f + 1; g <= 6; g++) if (count[f] > 0 && count[g] > 0) pairs.add(f * 10 + g);
                }
                int sum = nums.get(0) + nums.get(1) + nums.get(2);
                wins.add(obj("betType", 1, "winNumList", Json.arr(faces)));
                wins.add(obj("betType", 2, "winNumList", Json.arr(roomId.equals("130000") ? pairs : doubles)));
                wins.add(obj("betType", 3, "winNumList", Json.arr(doubles)));
                wins.add(obj("betType", 4, "winNumList", Json.arr(List.of(sum > 10 ? 19 : 18, sum % 2 == 1 ? 20 : 21))));
            }
        }
        return obj("params", params, "result", Json.arr(nums), "winTypeList", wins);
    }

    /** A baccarat card 1..52: ace 1, two to nine their value, ten and the faces 0. */
    private static int point(int card) {
        int rank = (card - 1) % 13 + 1;
        return rank >= 10 ? 0 : rank;
    }

    /** SSC code of three balls: 18 leopard, 19 straight, 20 pair, 21 half straight, 22 mixed six. */
    private static int three(List<Integer> balls) {
        List<Integer> b = new ArrayList<>(balls);
        Collections.sort(b);
        if (b.get(0).equals(b.get(2))) return 18;
        if (b.get(1) - b.get(0) == 1 && b.get(2) - b.get(1) == 1) return 19;
        if (b.get(0).equals(b.get(1)) || b.get(1).equals(b.get(2))) return 20;
        if (b.get(1) - b.get(0) == 1 || b.get(2) - b.get(1) == 1) return 21;
        return 22;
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

    /** Odds of a pick as the room's bet panel shows them (seed betPanels, by room id or game type). */
    private static double oddsOf(State s, String roomId, String type, String betType, String chip) {
        JsonObject panels = s.object("betPanels");
        JsonObject p = panels.has(roomId) ? panels.getAsJsonObject(roomId) : panels.getAsJsonObject(type);
        if (p == null) return 1;
        String[] areas = {"oneArea", "twoArea", "threeArea", "fourArea", "fiveArea", "sixArea"};
        int bt = Integer.parseInt(betType);
        if (p.has("oneArea")) {
            boolean named = p.getAsJsonArray("oneArea").get(0).getAsJsonObject().has("betType");
            String area = areas[(named ? bt : Math.min(bt, 3)) - 1];
            return p.has(area) ? find(p.getAsJsonArray(area), chip) : 1;
        }
        for (String q : new String[]{"quickTwo", "quickThree", "quickFour"}) {
            for (JsonElement e : p.getAsJsonArray(q)) {
                JsonObject m = e.getAsJsonObject();
                double o = m.has(betType) ? find(m.getAsJsonArray(betType), chip) : 0;
                if (o > 0) return o;
            }
        }
        JsonObject one = p.getAsJsonObject("quickOne");
        double o = find(one.getAsJsonArray("digitalArea"), chip);
        return o > 0 ? o : Math.max(1, find(one.getAsJsonArray("bssdAreaList"), chip));
    }

    /** The odds of a code in a panel list: {code: odds}, {odds: [codes]} or {betType: code, odds}; 0 when absent. */
    private static double find(JsonArray list, String chip) {
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("betType")) {
                if (Json.str(m, "betType").equals(chip)) return Json.num(m, "odds");
                continue;
            }
            for (Map.Entry<String, JsonElement> en : m.entrySet()) {
                boolean list2 = en.getValue().isJsonArray();
                if (list2 ? en.getValue().getAsJsonArray().contains(Json.tree(Integer.parseInt(chip))) : en.getKey().equals(chip)) {
                    return list2 ? Double.parseDouble(en.getKey()) : en.getValue().getAsDouble();
                }
            }
        }
        return 0;
    }

    /** A bet item's chips: numbers (baccarat), {betPoint, chipsType} objects, or the item itself. */
    private static JsonArray chips(JsonObject it) {
        JsonArray c = it.has("chips") && it.get("chips").isJsonArray() ? it.getAsJsonArray("chips") : new JsonArray();
        if (c.size() == 0 && it.has("betPoint")) c.add(it);
        return c;
    }

    /** Settles every bet whose period is over: winning chips pay amount x odds (seed "odds" for baccarat, else the room's panel) into the live coins. */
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
                                won += amt * oddsOf(s, Json.str(bet, "roomId"), type, Json.str(it, "betType"), code);
                        }
                    }
                }
                u.huaBalance += (long) won;
                bet.addProperty("winAmount", String.valueOf(won));
                bet.addProperty("settled", true);
                // the user's own win or loss, in the game's room (mType 1, shown to that user only)
                String text = Json.str(bet, "gameName") + " " + period + ": " + (won > 0 ? "+" + (long) won : "-" + (long) Json.num(bet, "betAmount"));
                BackendServer.get().postToChatRoom(chatRoom(s, Json.str(bet, "roomId")), obj("type", 1, "mType", 1, "timestamp", s.time(),
                        "data", obj("userId", u.userId, "zh-CN", text, "en-US", text, "vi-VN", text)));
            }
        }
    }

    /** Posts each room's new round state (mType 11, GameRoomBean of GameInfo) into its chat room once. */
    static void tick(BackendServer server) {
        State s = server.state();
        for (JsonElement e : s.list("games")) {
            JsonObject g = e.getAsJsonObject(), info = info(s, g, 0);
            String key = info.get("gameId").getAsString() + "/" + info.get("state").getAsString();
            String before = s.posted.put(Json.str(g, "roomId"), key);
            if (key.equals(before)) continue;
            if (before != null && info.get("state").getAsInt() == 1) {
                // the round just drawn: its result (state 5, settle accounts) and a result line
                JsonObject drawn = info(s, g, -1);
                drawn.addProperty("state", 5);
                server.postToChatRoom(Json.str(g, "chatRoomId"), obj("type", 1, "mType", 11, "timestamp", s.time(), "data", drawn));
                String text = Json.str(g, "roomName") + " " + drawn.get("gameId").getAsString() + ": " + drawn.getAsJsonObject("data").get("result");
                server.postToChatRoom(Json.str(g, "chatRoomId"), obj("type", 1, "mType", 12, "timestamp", s.time(),
                        "data", obj("zh-CN", text, "en-US", text, "vi-VN", text)));
            }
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
