// Backend replacement (stand-in for the app's servers): sportsbook (account, match lists by period,
// bet dates, sports per period, bets, open orders, sports wallet = the user's main wallet).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.c;
import static backend.Json.d;
import static backend.Json.obj;

final class SportRoutes {
    private static final long DAY = 86400000L;

    private SportRoutes() {
    }

    static void register(BackendServer s) {
        s.user('D', (r, u) -> d(0, obj("code", "sport-" + u.tk, "url", "http://sports.service.example")),
                "sportsapi/Values/registerOrLogin");
        // The sports wallet holds the main balance between moneyIn (the panel opens) and moneyOut (it closes).
        s.user('C', (r, u) -> {
            u.inSports = true;
            return c(obj("balance", u.balance));
        }, "sportsapi/Values/moneyIn");
        s.user('C', (r, u) -> {
            u.inSports = false;
            return c(obj("balance", u.balance));
        }, "sportsapi/Values/moneyOut");
        // A sport's matches in groups: by competition (sort 2) or by day in time order (sort 1). The first group
        // comes with its matches, the others with their matchIds only (the client loads them when opened).
        s.route(r -> {
            JsonArray out = new JsonArray();
            boolean byTime = r.s("sort").equals("1"), asked = r.e("matchIds") != null && r.e("matchIds").isJsonArray()
                    && r.e("matchIds").getAsJsonArray().size() > 0;
            for (JsonElement e : r.state.list("sports")) {
                JsonObject sp = e.getAsJsonObject();
                if (r.has("sportCategoryId") && !Json.str(sp, "id").equals(r.s("sportCategoryId"))) continue;
                Map<String, JsonObject> groups = new LinkedHashMap<>();
                List<JsonObject> sorted = new ArrayList<>();
                for (JsonElement m : matches(r, Json.str(sp, "id"))) sorted.add(m.getAsJsonObject());
                if (byTime) sorted.sort(Comparator.comparingLong(m -> Long.parseLong(Json.str(m, "matchScheduled"))));
                for (JsonObject m : sorted) {
                    String key = byTime ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(Json.str(m, "matchScheduled"))))
                            : Json.str(m, "tournamentName");
                    JsonObject g = groups.computeIfAbsent(key, k -> {
                        JsonObject n = sp.deepCopy();
                        n.addProperty("name", k);
                        n.addProperty("sortTime", Json.str(m, "matchScheduled"));
                        n.add("matchIds", new JsonArray());
                        n.add("matchMobileResult", obj("data", new JsonArray()));
                        return n;
                    });
                    g.getAsJsonArray("matchIds").add(m.get("matchId"));
                    if (asked || out.size() + groups.size() == 1) g.getAsJsonObject("matchMobileResult").getAsJsonArray("data").add(m);
                }
                for (JsonObject g : groups.values()) {
                    g.addProperty("total", g.getAsJsonArray("matchIds").size());
                    out.add(g);
                }
            }
            return d(0, out);
        }, "h5/matchList");
        s.route(r -> {
            JsonArray out = new JsonArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd"), w = new SimpleDateFormat("EEE");
            for (int k = r.s("period").equals("EARLY") ? 1 : 0, n = k + 7; k < n; k++) {
                Date day = new Date(r.state.time() + k * DAY);
                out.add(obj("betDate", f.format(day), "dateOffset", k, "dateI18Info", w.format(day)));
            }
            return d(0, out);
        }, "h5/betDate");
        s.route(r -> {
            JsonArray out = new JsonArray();
            r.p.addProperty("periodId", r.s("id"));
            for (JsonElement e : r.state.list("sports")) {
                JsonObject sp = e.getAsJsonObject();
                out.add(obj("id", sp.get("id"), "name", sp.get("name"), "marketGroupId", "1",
                        "total", matches(r, Json.str(sp, "id")).size()));
            }
            return d(0, out);
        }, "h5/sportByPeriod");
        s.user('D', SportRoutes::submit, "h5/mobileSubmit");
        s.user('C', (r, u) -> {
            JsonArray mine = new JsonArray();
            for (JsonObject o : u.sportOrders)
                if (!r.has("sportCategoryId") || Json.str(o, "sportCategoryId").equals(r.s("sportCategoryId"))) mine.add(o);
            return c(obj("data", r.paged(mine, 10), "total", mine.size()));
        }, "sportsapi/Values/order");
        // Stream list for live matches (an https host in the client; served here for when https is).
        s.route(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.list("matches")) {
                JsonObject m = e.getAsJsonObject();
                String live = "http://api3.service.example/live/m" + Json.str(m, "matchId");
                if (m.get("isLive").getAsBoolean()) out.add(obj("otherid", m.get("matchId"), "match_id", m.get("matchId"),
                        "home", m.get("homeTeamName"), "away", m.get("awayTeamName"), "sport_id", m.get("sportId"),
                        "pushurl1", live + ".flv", "pushurl2", live + "-2.flv", "pushurl3", live + "-3.flv"));
            }
            return d(1, out);
        }, "api/FootBall/GetLiveUrl");
    }

    /** Matches of a sport in the request's period (INPLAY live, TODAY, EARLY later days, PARLAY all) and matchIds. */
    private static JsonArray matches(Req r, String sportId) {
        String period = r.s("periodId");
        long today = r.state.time() / DAY;
        JsonArray ids = r.e("matchIds") != null && r.e("matchIds").isJsonArray() ? r.e("matchIds").getAsJsonArray() : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.list("matches")) {
            JsonObject m = e.getAsJsonObject();
            long day = today + (long) Json.num(m, "day");
            boolean live = m.get("isLive").getAsBoolean();
            boolean in = period.equals("INPLAY") ? live : period.equals("TODAY") ? day == today && !live
                    : period.equals("EARLY") ? day > today : true;
            // A picked day (dateOffset; the client sends 0 for none): EARLY's days start at 1, PARLAY's at 0 (today).
            int off = r.i("dateOffset", -100);
            if ((period.equals("EARLY") && off > 0 || period.equals("PARLAY") && off >= 0) && day != today + off) in = false;
            if (!Json.str(m, "sportId").equals(sportId) || !in || (ids.size() > 0 && !ids.contains(m.get("matchId")))) continue;
            out.add(expand(r, m));
        }
        return out;
    }

    /** Decimal (Euro, 1) odds in the asked format: HK 2, Malay 3, Indo 4. */
    private static double format(double euro, int type) {
        double hk = euro - 1, v = type == 2 || type == 3 && euro <= 2 || type == 4 && euro >= 2 ? hk : type == 1 ? euro : -1 / hk;
        return Math.round(v * 100) / 100.0;
    }

    /**
     * A seed match with its schedule time and odds in the client's OddBean shape: in the request's oddsType, but
     * decimal (1) on the parlay menu, whose slip multiplies its picks' odds (BetSportFragment).
     */
    private static JsonObject expand(Req r, JsonObject seed) {
        State s = r.state;
        int type = r.s("periodId").equals("PARLAY") ? 1 : r.i("oddsType", 1);
        JsonObject m = seed.deepCopy();
        m.addProperty("matchScheduled", String.valueOf((s.time() / DAY + (long) Json.num(seed, "day")) * DAY + (long) Json.num(seed, "hour") * 3600000L));
        m.addProperty("sportCategoryId", Json.str(seed, "sportId"));
        JsonObject odds = new JsonObject();
        for (Map.Entry<String, JsonElement> o : seed.getAsJsonObject("odds").entrySet()) {
            String id = Json.str(seed, "matchId") + ":" + o.getKey(), market = o.getKey().substring(0, o.getKey().indexOf('_'));
            odds.add(o.getKey(), obj("outcomeId", id, "marketId", market, "marketName", marketName(o.getKey()), "outcomeName", outcomeName(seed, o.getKey()),
                    "odds", format(o.getValue().getAsDouble(), type), "oddsType", type, "status", 0, "specifier", "", "homeTeamHandicap", "0", "awayTeamHandicap", "0"));
        }
        m.add("oddsMap", odds);
        m.remove("odds");
        if (!m.has("score")) m.add("score", obj("homeTeamScore", 0, "awayTeamScore", 0));
        return m;
    }

    /** The name a user reads for the market of a seed odds key (its part before "_"): the slip and open bets show it. */
    private static String marketName(String key) {
        switch (key.substring(0, key.indexOf('_'))) {
            case "1x2": return "1X2";
            case "ah": return "Handicap";
            case "ou": return "Over/Under";
            default: return "Odd/Even";
        }
    }

    /** The name a user reads for the outcome of a seed odds key: a team for home/away, else Draw, Over, Under, Odd, Even. */
    private static String outcomeName(JsonObject match, String key) {
        switch (key) {
            case "ou_o": return "Over";
            case "ou_u": return "Under";
            case "oe_o": return "Odd";
            case "oe_e": return "Even";
            case "1x2_d": return "Draw";
            default: return Json.str(match, key.endsWith("_h") ? "homeTeamName" : "awayTeamName");
        }
    }

    private static Object submit(Req r, State.User u) {
        double amount = r.d("betAmount", 0), odds = 1;
        JsonObject sels = new JsonObject();
        JsonArray subs = new JsonArray();
        String category = "", name = "";
        for (JsonElement e : r.e("selections") == null ? new JsonArray() : r.e("selections").getAsJsonArray()) {
            String id = Json.str(e.getAsJsonObject(), "outcomeId");
            JsonObject match = null;
            for (JsonElement m : r.state.list("matches"))
                if (id.startsWith(Json.str(m.getAsJsonObject(), "matchId") + ":")) match = m.getAsJsonObject();
            String key = id.substring(id.indexOf(':') + 1);
            if (match == null || !match.getAsJsonObject("odds").has(key))
                return d(0, obj("code", 404, "message", "Selection is no longer available", "betAmount", amount));
            double o = Json.num(match.getAsJsonObject("odds"), key);
            odds *= o;
            category = Json.str(match, "sportId");
            name = Json.str(match, "sportCategoryName");
            int type = Math.max(1, (int) Json.num(e.getAsJsonObject(), "oddsType"));
            sels.add(id, obj("code", 200, "message", "", "odds", format(o, type), "outcomeId", id, "originalOutcomeId", id,
                    "matchId", match.get("matchId"), "sportCategoryId", category, "oddsType", type));
            subs.add(obj("isLive", match.get("isLive"), "homeTeamName", match.get("homeTeamName"), "awayTeamName", match.get("awayTeamName"),
                    "marketName", marketName(key), "outcomeName", outcomeName(match, key), "odds", format(o, type), "oddsType", type, "subOrderStatus", "0",
                    "tournamentName", match.get("tournamentName"), "matchTime", State.now(), "specifier", "", "betScore", "", "matchResult", ""));
        }
        if (subs.size() == 0) return d(0, obj("code", 400, "message", "No selection", "betAmount", amount));
        if (!u.inSports) return d(0, obj("code", 402, "message", "Move the balance into the sports wallet first", "betAmount", amount));
        if (amount <= 0 || u.balance < amount) return d(0, obj("code", 402, "message", "Balance insufficient", "betAmount", amount));
        u.balance -= amount;
        u.bet(r.state, amount, "sport");
        String orderNo = r.state.orderNo();
        double win = Math.round(amount * odds * 100) / 100.0;
        u.sportOrders.add(0, obj("orderNo", orderNo, "betAmount", (int) amount, "betTime", State.now(), "ts", r.state.time(), "betType", subs.size(),
                "currency", Json.str(r.state.object("currency"), "name"), "estimatedRebateAmount", win,
                "status", "2", "sportCategoryId", category, "sportCategoryName", name, "subOrderList", subs, "userName", u.username,
                "merchantUserId", u.userId, "ipAddress", "127.0.0.1", "payoutTime", "", "rebateAmount", "0", "rebateTime", ""));
        return d(0, obj("code", 200, "message", "ok", "orderNo", orderNo, "betId", r.s("betId"), "betAmount", amount,
                "estimatedRebateAmount", win, "selections", sels));
    }
}
