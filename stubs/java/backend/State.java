// Backend replacement (stand-in for the app's servers): the in-memory state. Users are created by
// register and checked by login; one balance store per user serves every balance endpoint.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    /** The seed data (stubs/resources/backend/seed.json); list endpoints answer from it. */
    public final JsonObject seed;
    /** Users by userId. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The user who logged in last; requests that name nobody act for this one. */
    public User current;
    /** Every message the server posted into a chat room: {roomId, message}. */
    public final List<JsonObject> chatLog = new ArrayList<>();
    /** Gifts sent: {userId, userNick, level, anchorId, amount, time}; ranks and anchor income add them up. */
    public final List<JsonObject> giftLog = new ArrayList<>();
    /** Last round state posted per game room (GameRoutes.tick). */
    final Map<String, String> posted = new java.util.HashMap<>();
    /** Batches of films swapped in so far, per label (FilmRoutes). */
    final Map<String, Integer> filmBatches = new java.util.HashMap<>();
    /** Hosts that are down: every request to one answers 503 (tests take a host down here). */
    public final Set<String> downHosts = new HashSet<>();
    /** Added to the wall clock: tests move the game rounds on with advance(). */
    private long offset;
    private int nextId = 100001;
    private int nextOrder = 1;

    public State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = register(Json.str(u, "username"), Json.str(u, "password"));
            user.withdrawPass = Json.str(u, "withdrawPass");
            if (u.has("nick")) user.nick = Json.str(u, "nick");
            user.balance = Json.num(u, "balance");
            user.huaBalance = (long) Json.num(u, "huaBalance");
            user.parentCode = Json.str(u, "parent");
            user.created = 0;
            if (u.has("pastBets")) user.betLog.add(Json.obj("ts", 0, "amount", u.get("pastBets"), "kind", "live"));
        }
        for (JsonElement e : list("giftLog")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("time", System.currentTimeMillis() - (long) (Json.num(g, "daysAgo") * 86400000L));
            giftLog.add(g);
        }
    }

    /** A list from the seed (an empty one when the seed has none). */
    public JsonArray list(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The seed's anchor with the given id, or null. */
    public JsonObject anchor(int id) {
        for (JsonElement e : list("anchors"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    public JsonObject object(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** The server's clock in ms (wall clock plus what advance() added). */
    public long time() {
        return System.currentTimeMillis() + offset;
    }

    public void advance(long ms) {
        offset += ms;
    }

    public User byName(String username) {
        for (User u : users.values()) if (u.username.equals(username)) return u;
        return null;
    }

    /** A new user with the seed's starting balances; null when the name is taken. */
    public User register(String username, String password) {
        if (username.isEmpty() || byName(username) != null) return null;
        User u = new User();
        u.userId = String.valueOf(nextId++);
        u.username = username;
        u.password = password;
        u.nick = username;
        u.created = time();
        u.sessionId = "S" + u.userId;
        u.tk = "tk" + u.userId;
        JsonObject start = object("newUser");
        u.balance = Json.num(start, "balance");
        u.huaBalance = (long) Json.num(start, "huaBalance");
        users.put(u.userId, u);
        return u;
    }

    /** The user when the password matches (a new session each time), else null. */
    public User login(String username, String password) {
        User u = byName(username);
        if (u == null || !u.password.equals(password)) return null;
        u.sessionId = "S" + u.userId + "-" + System.nanoTime() % 100000;
        current = u;
        return u;
    }

    User find(Req r) {
        User u = users.get(r.s("userId", "user_id"));
        if (u != null) return u;
        String session = r.s("sessionId", "session_id"), tk = r.s("tk"), name = r.s("username", "userName");
        for (User x : users.values()) {
            if (x.sessionId.equals(session) || x.tk.equals(tk) || (!tk.isEmpty() && tk.equals(x.nick))
                    || x.username.equals(name)) return x;
        }
        return current;
    }

    public String orderNo() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", nextOrder++);
    }

    static String now() {
        return now(System.currentTimeMillis());
    }

    static String now(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    public static final class User {
        public String userId, username, password, sessionId, tk;
        public String withdrawPass = "", nick = "", email = "", tel = "", realName = "";
        public String bankId = "", bankAccName = "", bankAccNo = "";
        /** Main wallet. */
        public double balance;
        /** Live coins ("Hua"), spent on gifts, room bets and the turntable. */
        public long huaBalance;
        public int level = 1;
        public long exp;
        public boolean locked;
        public long created;
        public final Set<Integer> follows = new HashSet<>();
        /** One-time claims already taken (sign-in days, tasks, bonuses, rewards). */
        public final Set<String> claims = new HashSet<>();
        public final Set<String> readLetters = new HashSet<>();
        public final Set<String> favourites = new HashSet<>();
        /** Balances held on the third-party platforms (Transfer/InitData). */
        public final Map<String, Double> plates = new LinkedHashMap<>();
        public final List<JsonObject> cards = new ArrayList<>();
        /** Room-game bets (api/betList). */
        public final List<JsonObject> bets = new ArrayList<>();
        public final List<JsonObject> sportOrders = new ArrayList<>();
        /** The balance is in the sports wallet (sportsapi moneyIn) until moneyOut takes it back. */
        public boolean inSports;
        /** Account statement rows (GetCashRecord), deposits and withdrawals, newest first. */
        public final List<JsonObject> cash = new ArrayList<>();
        public final List<JsonObject> deposits = new ArrayList<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();
        /** Live-minute (balanceType 0) and film-count (1) movements (GetVipUserLiveMovieWalletTransfer). */
        public final List<JsonObject> walletLog = new ArrayList<>();
        /** Every bet's stake: {ts, amount, kind "live"|"sport"}; VIP level, rebates, tasks and commission add it up. */
        public final List<JsonObject> betLog = new ArrayList<>();
        /** Running sums (rebated stakes, claimed commission, live minutes, film count, sign-ins...). */
        public final Map<String, Double> counters = new java.util.HashMap<>();
        /** Invitation code of the user who invited this one. */
        public String parentCode = "";

        public String inviteCode() {
            return "A" + userId.substring(userId.length() - 5);
        }

        public double count(String key) {
            return counters.getOrDefault(key, 0.0);
        }

        public void add(String key, double v) {
            counters.merge(key, v, Double::sum);
        }

        public void bet(State s, double amount, String kind) {
            betLog.add(Json.obj("ts", s.time(), "amount", amount, "kind", kind));
        }

        /** Sum of stakes of one kind (null: all) placed in [from, to). */
        public double betSum(String kind, long from, long to) {
            double sum = 0;
            for (JsonObject b : betLog) {
                long ts = b.get("ts").getAsLong();
                if ((kind == null || kind.equals(Json.str(b, "kind"))) && ts >= from && ts < to) sum += Json.num(b, "amount");
            }
            return sum;
        }

        /** A statement row's type named as the records' type filter lists it; the filter sends its position (0 all). */
        public static final List<String> ORDER_TYPES = List.of("All", "Deposit", "Withdrawal", "Discount", "Gift");

        /** Adds a statement row: orderType 1 deposit, 2 withdrawal, 3 discount, 4 gift, answered by name. */
        public void statement(String orderNo, int orderType, double amount, double bonus) {
            cash.add(0, Json.obj("orderId", orderNo, "orderType", ORDER_TYPES.get(orderType),
                    "actionMoney", String.valueOf(amount), "bonusMoney", String.valueOf(bonus), "processingTime", now(), "ts", System.currentTimeMillis()));
        }

        /** Credits a payout to the main wallet as a discount row; false when already claimed. */
        public boolean claim(State s, String key, double amount) {
            if (!claims.add(key)) return false;
            balance += amount;
            statement(s.orderNo(), 3, 0, amount);
            return true;
        }
    }
}
