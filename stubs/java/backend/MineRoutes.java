// Backend replacement (stand-in for the app's servers): the mine tab - wallet (top-up, platform
// transfers, live-coin exchange, bank cards, withdrawal), records, VIP, sign-in, tasks, rebates,
// agent commission and promotion, live level, site letters.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static backend.Json.a;
import static backend.Json.aErr;
import static backend.Json.b;
import static backend.Json.bErr;
import static backend.Json.c;
import static backend.Json.obj;

/**
 * Registers the mine-tab handlers on the server through wallet, records, vip and promote, then
 * adds the live-level and site-letter routes. The handlers change the requesting State.User's
 * balances, platform holdings, deposits, withdrawals, cards, read letters and claim keys; most
 * replies use envelope A or B, and the live-level route uses envelope C. deposit() records an
 * order as pending, and confirmDeposit credits it once, to the main balance or to live coins at
 * the seed's huaRate; the payment page's confirm path calls it. VIP level, rebates and mission
 * progress come from the user's bet sums. Commission and team figures cover the users invited
 * directly, matched by parentCode against inviteCode, and the users those users invited.
 */
final class MineRoutes {
    private static final long DAY = 86400000L;

    private MineRoutes() {
    }

    static void register(BackendServer s) {
        wallet(s);
        records(s);
        vip(s);
        promote(s);
        s.user('C', (r, u) -> {
            JsonArray levels = r.state.list("liveLevels");
            int level = liveLevel(r.state, u.exp);
            boolean max = level >= levels.size();
            long target = max ? u.exp : (long) Json.num(levels.get(level).getAsJsonObject(), "exp");
            return c(obj("user", obj("level", level, "exp", u.exp, "nextLevelExp", Math.max(target - u.exp, 0),
                    "nextTargetExp", Math.max(target, 1), "isMax", max), "list", levels));
        }, "api/live/level");
        // ---- site letters
        s.route(r -> {
            State.User u = r.user();
            JsonArray out = r.state.list("letters").deepCopy();
            for (JsonElement e : out)
                e.getAsJsonObject().addProperty("isRead", u != null && u.readLetters.contains(Json.str(e.getAsJsonObject(), "id")) ? 1 : 0);
            return a(r.paged(out, 10));
        }, "api/Front/GetSiteLetterList");
        s.user('A', (r, u) -> {
            for (JsonElement e : r.state.list("letters")) u.readLetters.add(Json.str(e.getAsJsonObject(), "id"));
            return a(true);
        }, "api/Front/SetSiteLetterAll");
        s.user('A', (r, u) -> {
            u.readLetters.add(r.s("id"));
            return a(true);
        }, "api/Front/SetSiteLetterSingle");
    }

    private static void wallet(BackendServer s) {
        s.user('A', (r, u) -> a(u.balance), "api/vip/getbalance");
        s.route(r -> a(r.state.list("payTypes")), "api/pay/GetPayTypes");
        s.route(r -> a(r.state.list("livePayTypes")), "api/pay/GetLivePayTypes");
        s.user('A', (r, u) -> {
            JsonObject bank = find(r.state, "payTypes", "bankPayConfigs", r.s("bankDepositConfigurationId"));
            double amount = r.d("actionMoney", 0);
            if (bank == null) return aErr("No such bank account", 1);
            if (amount < Json.num(bank, "minMoney") || amount > Json.num(bank, "maxMoney")) return aErr("Amount outside the limits", 2);
            String no = deposit(r.state, u, amount, Json.str(bank, "bankName"), r.s("depositor") + " " + r.s("depositorRemark"), false);
            return a(obj("message", "Order " + no + " submitted, awaiting review", "orderNo", no));
        }, "api/vip/SubmitBankTransferOrder");
        s.user('A', (r, u) -> {
            String id = r.s("payId");
            JsonObject pay = find(r.state, "payTypes", "payBusinesses", id);
            boolean live = pay == null;
            if (live) pay = find(r.state, "livePayTypes", "payBusinesses", id);
            double amount = r.d("amount", 0);
            if (pay == null) return aErr("No such payment channel", 1);
            if (amount < Json.num(pay, "minMoney") || amount > Json.num(pay, "maxMoney")) return aErr("Amount outside the limits", 2);
            String no = deposit(r.state, u, amount, "Online " + id, "", live);
            return a(obj("orderNo", no, "url", "http://api4.service.example/api/page/deposit?orderNo=" + no));
        }, "api/pay/GetSubmitV2");
        // The payment page: shows the order; its confirm link plays the payment provider and credits it.
        s.route(r -> {
            State.User me = r.user();
            if (!r.has("orderNo") && r.d("amount", 0) > 0 && me != null)
                r.p.addProperty("orderNo", deposit(r.state, me, r.d("amount", 0), "Web deposit", "", false));
            JsonObject d = null;
            for (State.User u : r.state.users.values()) for (JsonObject x : u.deposits) if (Json.str(x, "depositId").equals(r.s("orderNo"))) d = x;
            if (r.tail("").equals("confirm") && d != null) confirmDeposit(r.state, r.s("orderNo"));
            String body = d == null ? "<form action=\"/api/page/deposit\"><input type=\"hidden\" name=\"userId\" value=\"" + r.s("userId")
                    + "\"><input name=\"amount\" type=\"number\"><button>Deposit</button></form>"
                    : "<p>Order " + r.s("orderNo") + ": " + Json.str(d, "amount") + " (" + (Json.num(d, "status") == 1 ? "paid" : "pending")
                    + ")</p><a id=\"confirm\" href=\"/api/page/deposit/confirm?orderNo=" + r.s("orderNo") + "\">Pay</a>";
            return BackendServer.html("Deposit", body);
        }, "api/page/deposit");
        s.user('A', (r, u) -> {
            JsonArray plates = r.state.list("plates").deepCopy(), results = new JsonArray();
            for (JsonElement e : plates) {
                JsonObject p = e.getAsJsonObject();
                double amt = u.plates.getOrDefault(Json.str(p, "maintainPlateTypeStr"), 0.0);
                p.addProperty("amount", amt);
                results.add(obj("plateId", p.get("maintainPlateTypeStr"), "code", 0, "amount", amt, "message", ""));
            }
            return a(obj("balance", u.balance, "plateMaintains", plates, "balanceResults", results));
        }, "api/Transfer/InitData");
        s.user('A', (r, u) -> a(obj("plateId", r.tail(""), "amount", u.plates.getOrDefault(r.tail(""), 0.0))), "api/Transfer/*/getbalance");
        s.user('A', (r, u) -> transfer(r, u, true), "api/Transfer/Deposit");
        s.user('A', (r, u) -> transfer(r, u, false), "api/Transfer/Withdrwal");
        s.user('A', (r, u) -> {
            double amount = r.d("amount", 0);
            if (amount <= 0 || amount > u.balance) return aErr("Balance insufficient", 1);
            u.balance -= amount;
            u.huaBalance += (long) (amount * Json.num(r.state.seed, "huaRate"));
            return a(obj("balance", u.balance, "huaBalance", u.huaBalance));
        }, "api/Transfer/ExchangeLiveBalance");
        s.route(r -> r.s("gameCode").isEmpty() ? aErr("No game", 1)
                : a(obj("url", "http://api2.service.example/page/game/" + r.s("gameCode") + "?plate=" + r.s("plate"))), "api/GameLogin/GameLogin");

        // ---- bank cards, real name, withdrawal
        s.route(r -> b(r.state.list("banks")), "api/pay/GetBankList");
        s.user('B', (r, u) -> {
            if (!r.has("bankAccNo")) return b(Json.arr(u.cards));
            JsonObject bank = bank(r.state, r.has("bankId") ? r.s("bankId") : u.bankId);
            if (bank == null) return bErr(9, "Choose a bank");
            for (JsonObject c : u.cards) if (Json.str(c, "bankAccNo").equals(r.s("bankAccNo"))) return bErr(10, "Card already bound");
            u.cards.add(obj("bankId", bank.get("bankId"), "bankName", bank.get("bankName"), "logoUrl", bank.get("logoUrl"),
                    "minWithdraw", bank.get("minWithdraw"), "maxWithdraw", bank.get("maxWithdraw"),
                    "bankAccName", r.s("bankAccName"), "bankAccNo", r.s("bankAccNo")));
            u.bankId = Json.str(bank, "bankId");
            u.bankAccName = r.s("bankAccName");
            u.bankAccNo = r.s("bankAccNo");
            return b(true);
        }, "api/Transfer/Accounts");
        s.user('A', (r, u) -> {
            if (!u.realName.isEmpty()) return aErr("Real name already set", 1);
            if (r.s("realName").trim().isEmpty()) return aErr("Real name required", 2);
            u.realName = r.s("realName").trim();
            return a(true);
        }, "api/vip/UpVipRealName");
        s.user('B', (r, u) -> {
            double amount = r.d("amount", 0);
            if (u.withdrawPass.isEmpty()) return bErr(11, "Set a withdrawal password first");
            if (!u.withdrawPass.equals(r.s("withdrawPass"))) return bErr(12, "Wrong withdrawal password");
            JsonObject bank = bank(r.state, r.s("bankId"));
            if (bank != null && (amount < Json.num(bank, "minWithdraw") || amount > Json.num(bank, "maxWithdraw")))
                return bErr(13, "Amount outside the card limits");
            if (amount <= 0 || amount > u.balance) return bErr(14, "Balance insufficient");
            u.balance -= amount;
            String no = r.state.orderNo();
            u.withdrawals.add(0, obj("withId", Integer.parseInt(no.substring(8)), "orderNo", no, "date", State.now(), "ts", r.state.time(),
                    "amount", amount, "status", 0, "withdrawMethod", bank == null ? r.s("bankId") : bank.get("bankName"),
                    "remark", r.s("bankAccNo")));
            u.statement(no, 2, amount, 0);
            return b(obj("balance", u.balance));
        }, "api/Transfer/Withdraw");
    }

    private static void records(BackendServer s) {
        s.user('B', (r, u) -> {
            int type = r.i("orderType", 0);
            return b(r.paged(filter(r, u.cash, x -> type == 0 || State.User.ORDER_TYPES.indexOf(Json.str(x, "orderType")) == type, "orderId"), 10));
        }, "api/Record/GetCashRecord");
        s.user('B', (r, u) -> {
            // Rows of type 0 (room games) and 2 (sports): the client keeps type 1 for its own summary row.
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bet : u.bets) {
                double amt = Json.num(bet, "betAmount"), won = Json.num(bet, "winAmount");
                rows.add(obj("type", 0, "betTime", State.now(bet.get("ts").getAsLong()), "ts", bet.get("ts"), "betNo", bet.get("gamePeriod"),
                        "userName", u.username, "betAmount", amt, "netLoss", bet.get("settled").getAsBoolean() ? won - amt : 0,
                        "gameName", bet.get("gameName"), "plate", "live", "roundNo", bet.get("gamePeriod"), "validBetAmount", amt, "gameId", bet.get("roomId")));
            }
            for (JsonObject o : u.sportOrders)
                rows.add(obj("type", 2, "betTime", o.get("betTime"), "ts", o.get("ts"), "betNo", o.get("orderNo"), "userName", u.username,
                        "betAmount", o.get("betAmount"), "netLoss", 0, "gameName", o.get("sportCategoryName"), "plate", "sport",
                        "roundNo", o.get("orderNo"), "validBetAmount", o.get("betAmount"), "gameId", "sport"));
            String game = r.s("gameId");
            JsonArray list = filter(r, rows, x -> game.isEmpty() || game.equals("0") || Json.str(x, "gameId").equals(game), "betNo");
            double valid = 0, net = 0;
            for (JsonElement e : list) {
                valid += Json.num(e.getAsJsonObject(), "validBetAmount");
                net += Json.num(e.getAsJsonObject(), "netLoss");
            }
            return b(obj("total", obj("validBetAmount", valid, "netLoss", net), "data", r.paged(list, 10)));
        }, "api/game/report");
        s.user('B', (r, u) -> deposits(r, u, false), "api/Record/GetDepositRecord");
        s.user('B', (r, u) -> deposits(r, u, true), "api/Records/GetLiveDepositRecord");
        s.user('B', (r, u) -> b(r.paged(filter(r, u.withdrawals, x -> true, "orderNo"), 10)), "api/Record/GetWithdrawRecord");
        s.user('A', (r, u) -> {
            int[] days = {1, 2, 7, 15, 30};
            int range = days[Math.min(Math.max(r.i("updateTime", 5), 1), 5) - 1];
            long from = startOfDay(r.state.time()) - (range - 1) * DAY, to = r.i("updateTime", 5) == 2 ? startOfDay(r.state.time()) : Long.MAX_VALUE;
            JsonArray list = new JsonArray();
            for (JsonObject w : u.walletLog) {
                long ts = w.get("ts").getAsLong();
                if (ts >= from && ts < to && Json.str(w, "balanceType").equals(r.s("balanceType").isEmpty() ? "0" : r.s("balanceType"))
                        && (!r.has("orderid") || Json.str(w, "orderId").equals(r.s("orderid")))) list.add(w);
            }
            return a(obj("pageIndex", r.page(), "totalCount", list.size(), "data", r.paged(list, 10)));
        }, "api/Promote/GetVipUserLiveMovieWalletTransfer");
    }

    private static void vip(BackendServer s) {
        s.user('A', (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.list("rebates")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                String kind = Json.str(t, "kind");
                double total = u.betSum(kind, 0, Long.MAX_VALUE), done = u.count("rebated:" + kind), open = total - done;
                t.addProperty("totalValidBetAmount", (int) total);
                t.addProperty("validBetAmounted", (int) done);
                t.addProperty("validBetAmount", (int) open);
                t.addProperty("bonusMoney", Math.floor(open * Json.num(t, "rate") * 100) / 100);
                t.addProperty("bonusMoneyed", (int) u.count("rebatePaid:" + kind));
                out.add(t);
            }
            return a(out);
        }, "api/vip/GetOffer");
        s.user('A', (r, u) -> {
            double paid = 0;
            for (JsonElement e : r.state.list("rebates")) {
                JsonObject t = e.getAsJsonObject();
                String kind = Json.str(t, "kind");
                double open = u.betSum(kind, 0, Long.MAX_VALUE) - u.count("rebated:" + kind), bonus = Math.floor(open * Json.num(t, "rate") * 100) / 100;
                if (bonus <= 0) continue;
                u.add("rebated:" + kind, open);
                u.add("rebatePaid:" + kind, bonus);
                paid += bonus;
            }
            if (paid <= 0) return aErr("No rebate to receive", 1);
            u.balance += paid;
            u.statement(r.state.orderNo(), 3, 0, paid);
            return a(paid);
        }, "api/vip/ReceivingOffer");
        s.user('A', (r, u) -> {
            JsonArray levels = r.state.list("vipLevels");
            int idx = vipIndex(r.state, u);
            JsonObject cur = levels.get(idx).getAsJsonObject();
            boolean max = idx + 1 >= levels.size();
            double total = u.betSum(null, 0, Long.MAX_VALUE), target = max ? total : Json.num(levels.get(idx + 1).getAsJsonObject(), "validBetSillStart");
            boolean unread = false;
            for (JsonElement e : r.state.list("letters")) unread |= !u.readLetters.contains(Json.str(e.getAsJsonObject(), "id"));
            return a(obj("vipUserLevelInfo", obj("currentLevel", cur.get("vipUserLevel"), "currentLevelName", cur.get("levelName"),
                    "nextLevelExp", (int) Math.max(target - total, 0), "nextTargetExp", (int) target,
                    "todayIsSign", u.claims.contains("sign:" + day(r.state.time())), "unRead", unread), "vipUserLevelSettings", levels));
        }, "api/vip/GetVipLevelInfo");
        s.user('A', (r, u) -> {
            JsonObject lv = r.state.list("vipLevels").get(vipIndex(r.state, u)).getAsJsonObject();
            return a(obj("bonusWeek", u.claims.contains(bonusKey(r.state, 0)) ? 0 : Json.num(lv, "weekBonus"),
                    "bonusMonth", u.claims.contains(bonusKey(r.state, 1)) ? 0 : Json.num(lv, "monthBonus")));
        }, "api/vip/GetLevelBonus");
        s.user('A', (r, u) -> {
            int type = Integer.parseInt(r.tail("0").matches("\\d") ? r.tail("0") : "0");
            double amount = Json.num(r.state.list("vipLevels").get(vipIndex(r.state, u)).getAsJsonObject(), type == 1 ? "monthBonus" : "weekBonus");
            if (amount <= 0) return aErr("No bonus at this level", 1);
            return u.claim(r.state, bonusKey(r.state, type), amount) ? a(amount) : aErr("Already received", 2);
        }, "api/vip/ReceiveBonus");
        // Sign-in over the current week (Monday first): entry i is day i of the week.
        s.user('A', (r, u) -> {
            JsonArray out = new JsonArray();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(r.state.time());
            cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            for (int k = 0; k < 7; k++) {
                out.add(obj("date", cal.get(Calendar.DAY_OF_MONTH), "isReceived", u.claims.contains("sign:" + day(cal.getTimeInMillis()))));
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            return a(out);
        }, "api/vip/GetLevelAttends");
        s.user('A', (r, u) -> {
            JsonArray rewards = r.state.list("signRewards");
            if (rewards.size() == 0) return aErr("Sign-in is not open", 4008);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(r.state.time());
            double amount = rewards.get((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 % rewards.size()).getAsDouble();
            if (!u.claim(r.state, "sign:" + day(r.state.time()), amount)) return aErr("Already signed in today", 4009);
            u.add("signins", 1);
            return a(String.valueOf(amount));
        }, "api/vip/ReceiveAttend");
        s.route(r -> a(r.state.list("missionTypes")), "api/Mission/GetMissionTypes");
        s.user('A', (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.state.list("missions")) {
                JsonObject m = e.getAsJsonObject();
                if (!Json.str(m, "typeId").equals(r.tail(""))) continue;
                int done = (int) Math.min(progress(r.state, u, m), Json.num(m, "missionTarget"));
                boolean complete = done >= Json.num(m, "missionTarget");
                out.add(obj("id", m.get("id"), "title", m.get("title"), "content", m.get("content"), "missionTarget", m.get("missionTarget"),
                        // as TaskCenterAdapter reads them: completedAmount the reward, compeleted the progress
                        "completedAmount", m.get("reward"), "compeleted", done,
                        "availableStatus", u.claims.contains("mission:" + Json.str(m, "id")) ? 2 : complete ? 1 : 0));
            }
            return a(out);
        }, "api/Mission/GetMissionDetails");
        s.user('A', (r, u) -> {
            for (JsonElement e : r.state.list("missions")) {
                JsonObject m = e.getAsJsonObject();
                if (!Json.str(m, "id").equals(r.tail(""))) continue;
                if (progress(r.state, u, m) < Json.num(m, "missionTarget")) return aErr("Task not completed yet", 2);
                return u.claim(r.state, "mission:" + Json.str(m, "id"), Json.num(m, "reward")) ? a(m.get("reward")) : aErr("Already received", 3);
            }
            return aErr("No such task", 1);
        }, "api/Mission/CompleteMission");
    }

    private static void promote(BackendServer s) {
        s.user('A', (r, u) -> {
            State st = r.state;
            double rate = Json.num(st.seed, "commissionRate");
            long today = startOfDay(st.time());
            List<State.User> direct = invited(st, List.of(u)), team = new ArrayList<>(direct);
            team.addAll(invited(st, direct));
            double teamPerf = perf(team, 0, Long.MAX_VALUE), directPerf = perf(direct, 0, Long.MAX_VALUE);
            String link = "http://api1.service.example/page/register?code=" + u.inviteCode();
            return a(obj("teamSize", team.size(), "teamSizeAddToday", team.stream().filter(x -> x.created >= today).count(),
                    "teamCosion", teamPerf * rate, "teamPerformance", (int) teamPerf, "immediateSize", direct.size(),
                    "immediateSizeAddToday", direct.stream().filter(x -> x.created >= today).count(),
                    "immediateCosion", directPerf * rate, "immediatePerformance", (int) directPerf,
                    "cosionToday", perf(team, today, Long.MAX_VALUE) * rate, "claimedAmount", u.count("commission"),
                    "yesterdayCosion", (int) (perf(team, today - DAY, today) * rate), "historyBouns", (int) u.count("commission"),
                    "invitationCode", u.inviteCode(), "parentInvitationCode", u.parentCode, "invitationUrl", link, "invitationUrlH5", link + "&h5=1"));
        }, "api/promote/GetVipPromote");
        s.user('A', (r, u) -> {
            List<State.User> team = invited(r.state, List.of(u));
            team.addAll(invited(r.state, team));
            double open = perf(team, 0, Long.MAX_VALUE) * Json.num(r.state.seed, "commissionRate") - u.count("commission");
            if (open < 0.01) return aErr("No commission to receive", 1);
            u.add("commission", open);
            u.balance += open;
            u.statement(r.state.orderNo(), 3, 0, open);
            return a(open);
        }, "api/Promote/ReceiveVipPro");
        s.user('A', (r, u) -> {
            long to = startOfDay(r.state.time()) + DAY - ("1".equals(r.tail("0")) ? DAY : 0), from = to - DAY;
            List<State.User> team = invited(r.state, List.of(u));
            team.addAll(invited(r.state, team));
            double self = u.betSum(null, from, to), agent = perf(team, from, to);
            return a(obj("totalPerformance", self + agent, "selfPerformance", self, "agentPerformance", agent));
        }, "api/Promote/GetVipPerformance");
        s.user('A', (r, u) -> {
            JsonArray rows = new JsonArray();
            double sales = 0;
            for (State.User x : invited(r.state, List.of(u))) {
                if (r.has("immediateInviCode") && !x.inviteCode().equals(r.s("immediateInviCode"))) continue;
                double d = x.betSum(null, 0, Long.MAX_VALUE);
                sales += d;
                rows.add(obj("index", rows.size() + 1, "vipUserName", x.username, "invitationCode", x.inviteCode(),
                        "directSales", (int) d, "teamSize", invited(r.state, List.of(x)).size()));
            }
            return a(obj("pageIndex", r.page(), "pageSize", r.size(15), "totalCount", rows.size(),
                    "total", obj("totalCount", rows.size(), "totalDirectSales", (int) sales), "data", r.paged(rows, 15)));
        }, "api/Promote/GetImmediate");
        s.route(r -> {
            State.User u = r.user();
            String type = r.tail("1");
            JsonObject lv = u == null ? null : r.state.list("vipLevels").get(vipIndex(r.state, u)).getAsJsonObject();
            return a(obj("vipLevel", lv == null ? 1 : lv.get("vipUserLevel"),
                    "settings", Json.filter(r.state.list("proSettings"), x -> Json.str(x, "promoteType").equals(type))));
        }, "api/Promote/GetVipProSettings");
        s.user('A', (r, u) -> {
            int people = invited(r.state, List.of(u)).size();
            JsonArray settings = r.state.list("promoteRewards").deepCopy();
            for (JsonElement e : settings) {
                JsonObject x = e.getAsJsonObject();
                x.addProperty("receiveStatus", u.claims.contains("award:" + Json.str(x, "id")) ? 2 : people >= Json.num(x, "invitePeople") ? 1 : 0);
            }
            return a(obj("totalPromoters", people, "liveDuration", (int) u.count("liveDuration"), "movieCount", (int) u.count("movieCount"),
                    "promotionLink", "http://api1.service.example/page/register?code=" + u.inviteCode(),
                    "textpass", "Join me on Valvilix, code " + u.inviteCode(), "settings", settings));
        }, "api/Promote/GetVipPromoteInfo");
        s.user('A', (r, u) -> {
            for (JsonElement e : r.state.list("promoteRewards")) {
                JsonObject x = e.getAsJsonObject();
                if (!Json.str(x, "id").equals(r.s("id"))) continue;
                if (invited(r.state, List.of(u)).size() < Json.num(x, "invitePeople")) return aErr("Not enough invited players", 2);
                if (!u.claims.add("award:" + r.s("id"))) return aErr("Already received", 3);
                for (String kind : new String[]{"liveDuration", "movieCount"}) {
                    double v = Json.num(x, kind);
                    if (v <= 0) continue;
                    u.add(kind, v);
                    u.walletLog.add(0, obj("orderId", r.state.orderNo(), "balanceType", kind.equals("liveDuration") ? 0 : 1, "numberValue", v,
                            "newBalance", u.count(kind), "description", Json.str(x, "description"), "updateTime", State.now(), "ts", r.state.time()));
                }
                return a(true);
            }
            return aErr("No such reward", 1);
        }, "api/Promote/ReceiveAward");
    }

    static int liveLevel(State s, long exp) {
        int level = 1;
        for (JsonElement e : s.list("liveLevels")) if (exp >= Json.num(e.getAsJsonObject(), "exp")) level = e.getAsJsonObject().get("level").getAsInt();
        return level;
    }

    static int vipLevel(State s, State.User u) {
        return s.list("vipLevels").get(vipIndex(s, u)).getAsJsonObject().get("vipUserLevel").getAsInt();
    }

    private static int vipIndex(State s, State.User u) {
        double total = u.betSum(null, 0, Long.MAX_VALUE);
        int idx = 0;
        JsonArray levels = s.list("vipLevels");
        for (int k = 0; k < levels.size(); k++) if (total >= Json.num(levels.get(k).getAsJsonObject(), "validBetSillStart")) idx = k;
        return idx;
    }

    private static String bonusKey(State s, int type) {
        return type == 1 ? "month:" + new SimpleDateFormat("yyyyMM").format(new Date(s.time())) : "week:" + (s.time() / DAY + 3) / 7;
    }

    private static double progress(State s, State.User u, JsonObject m) {
        switch (Json.str(m, "metric")) {
            case "bets":
                return u.betLog.size();
            case "betAmount":
                return u.betSum(null, 0, Long.MAX_VALUE);
            case "gifts":
                return s.giftLog.stream().filter(g -> Json.str(g, "userId").equals(u.userId)).count();
            default:
                return u.count(Json.str(m, "metric"));
        }
    }

    private static List<State.User> invited(State s, List<State.User> parents) {
        List<State.User> out = new ArrayList<>();
        for (State.User x : s.users.values())
            for (State.User p : parents) if (x.parentCode.equals(p.inviteCode())) out.add(x);
        return out;
    }

    private static double perf(List<State.User> users, long from, long to) {
        double sum = 0;
        for (State.User x : users) sum += x.betSum(null, from, to);
        return sum;
    }

    /** A config item of a pay type list (payTypes/livePayTypes) by id; payBusinesses may be one object. */
    private static JsonObject find(State s, String list, String field, String id) {
        for (JsonElement e : s.list(list)) {
            JsonElement f = e.getAsJsonObject().get(field);
            for (JsonElement c : f == null ? new JsonArray() : f.isJsonArray() ? f.getAsJsonArray() : Json.arr(List.of(f)))
                if (Json.str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject bank(State s, String id) {
        for (JsonElement e : s.list("banks")) if (Json.str(e.getAsJsonObject(), "bankId").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String deposit(State s, State.User u, double amount, String method, String remark, boolean live) {
        String no = s.orderNo();
        u.deposits.add(0, obj("depositId", no, "orderNo", no, "amount", String.valueOf(amount), "date", State.now(), "ts", s.time(),
                "depositMethod", method, "status", 0, "remark", remark.trim(), "live", live));
        return no;
    }

    /** Credits a pending deposit (the payment went through): main wallet, or live coins for a live top-up. */
    static boolean confirmDeposit(State s, String orderNo) {
        for (State.User u : s.users.values())
            for (JsonObject d : u.deposits) {
                if (!Json.str(d, "depositId").equals(orderNo) || Json.num(d, "status") == 1) continue;
                double amount = Json.num(d, "amount");
                d.addProperty("status", 1);
                if (d.get("live").getAsBoolean()) u.huaBalance += (long) (amount * Json.num(s.seed, "huaRate"));
                else u.balance += amount;
                u.statement(orderNo, 1, amount, 0);
                return true;
            }
        return false;
    }

    private static Object transfer(Req r, State.User u, boolean toPlate) {
        String plate = r.s("plate");
        double amount = r.d("amount", 0), held = u.plates.getOrDefault(plate, 0.0);
        if (Json.filter(r.state.list("plates"), p -> Json.str(p, "maintainPlateTypeStr").equals(plate)).size() == 0) return aErr("No such platform", 1);
        if (amount <= 0 || amount > (toPlate ? u.balance : held)) return aErr("Balance insufficient", 2);
        u.balance += toPlate ? -amount : amount;
        u.plates.put(plate, held + (toPlate ? amount : -amount));
        return a(obj("balance", u.balance, "amount", u.plates.get(plate)));
    }

    private static Object deposits(Req r, State.User u, boolean live) {
        return b(r.paged(filter(r, u.deposits, x -> x.get("live").getAsBoolean() == live, "depositId"), 20));
    }

    /** Rows that pass the test, the request's orderId (when given) and its startDate/endDate (ms, when given). */
    private static JsonArray filter(Req r, List<JsonObject> rows, Predicate<JsonObject> keep, String idField) {
        long from = (long) r.d("startDate", 0), to = (long) r.d("endDate", 0);
        JsonArray out = new JsonArray();
        for (JsonObject x : rows) {
            long ts = x.has("ts") ? x.get("ts").getAsLong() : 0;
            if (keep.test(x) && (!r.has("orderId") || Json.str(x, idField).equals(r.s("orderId")))
                    && (from == 0 || ts >= from) && (to == 0 || ts <= to)) out.add(x);
        }
        return out;
    }

    static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }
}
