// Backend replacement (stand-in for the app's servers): sportsbook (account, match lists by period,
// bet dates, sports per period, bets, open orders, sports wallet = the user's main wallet).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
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
        s.user('C', (r, u) -> c(obj("balance", u.balance)), "sportsapi/Values/moneyIn", "sportsapi/Values/moneyOut");
        s.route(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.list("sports")) {
                JsonObject sp = e.getAsJsonObject().deepCopy();
                if (r.has("sportCategoryId") && !Json.str(sp, "id").equals(r.s("sportCategoryId"))) continue;
                JsonArray matches = matches(r, Json.str(sp, "id"));
                JsonArray ids = new JsonArray();
                for (JsonElement m : matches) ids.add(m.getAsJsonObject().get("matchId"));
                sp.addProperty("total", matches.size());
                sp.add("matchIds", ids);
                sp.add("matchMobileResult", obj("data", matches));
                out.add(sp);
            }
            return d(0, out);
        }, "h5/matchList");
        s.route(r -> {
            JsonArray out = new JsonArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd"), w = new SimpleDateFormat("EEE");
            for (int k = 0; k < 7; k++) {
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
                if (m.get("isLive").getAsBoolean()) out.add(obj("otherid", m.get("matchId"), "match_id", m.get("matchId"),
                        "home", m.get("homeTeamName"), "away", m.get("awayTeamName"), "sport_id", m.get("sportId"),
                        "pushurl1", "http://api3.service.example/live/m" + Json.str(m, "matchId") + ".flv", "pushurl2", "", "pushurl3", ""));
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
            if (!Json.str(m, "sportId").equals(sportId) || !in || (ids.size() > 0 && !ids.contains(m.get("matchId")))) continue;
            out.add(expand(r.state, m));
        }
        return out;
    }

    /** A seed match with its schedule time and odds expanded into the client's OddBean shape. */
    private static JsonObject expand(State s, JsonObject seed) {
        JsonObject m = seed.deepCopy();
        m.addProperty("matchScheduled", String.valueOf((s.time() / DAY + (long) Json.num(seed, "day")) * DAY + (long) Json.num(seed, "hour") * 3600000L));
        m.addProperty("sportCategoryId", Json.str(seed, "sportId"));
        JsonObject odds = new JsonObject();
        for (Map.Entry<String, JsonElement> o : seed.getAsJsonObject("odds").entrySet()) {
            String id = Json.str(seed, "matchId") + ":" + o.getKey(), market = o.getKey().substring(0, o.getKey().indexOf('_'));
            odds.add(o.getKey(), obj("outcomeId", id, "marketId", market, "marketName", market, "outcomeName", o.getKey(),
                    "odds", o.getValue(), "oddsType", 1, "status", 1, "specifier", "", "homeTeamHandicap", "0", "awayTeamHandicap", "0"));
        }
        m.add("oddsMap", odds);
        m.remove("odds");
        return m;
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
            sels.add(id, obj("code", 200, "message", "", "odds", o, "outcomeId", id, "originalOutcomeId", id,
                    "matchId", match.get("matchId"), "sportCategoryId", category, "oddsType", 1));
            subs.add(obj("isLive", match.get("isLive"), "homeTeamName", match.get("homeTeamName"), "awayTeamName", match.get("awayTeamName"),
                    "marketName", key.substring(0, key.indexOf('_')), "outcomeName", key, "odds", o, "oddsType", 1, "subOrderStatus", "0",
                    "tournamentName", match.get("tournamentName"), "matchTime", State.now(), "specifier", "", "betScore", "", "matchResult", ""));
        }
        if (subs.size() == 0) return d(0, obj("code", 400, "message", "No selection", "betAmount", amount));
        if (amount <= 0 || u.balance < amount) return d(0, obj("code", 402, "message", "Balance insufficient", "betAmount", amount));
        u.balance -= amount;
        u.bet(r.state, amount, "sport");
        String orderNo = r.state.orderNo();
        u.sportOrders.add(0, obj("orderNo", orderNo, "betAmount", (int) amount, "betTime", State.now(), "ts", r.state.time(), "betType", subs.size(),
                "currency", Json.str(r.state.object("currency"), "name"), "estimatedRebateAmount", amount * odds, "isOpen", true,
                "status", "0", "sportCategoryId", category, "sportCategoryName", name, "subOrderList", subs, "userName", u.username,
                "merchantUserId", u.userId, "ipAddress", "127.0.0.1", "payoutTime", "", "rebateAmount", "0", "rebateTime", ""));
        return d(0, obj("code", 200, "message", "ok", "orderNo", orderNo, "betId", r.s("betId"), "betAmount", amount,
                "estimatedRebateAmount", amount * odds, "selections", sels));
    }
}
