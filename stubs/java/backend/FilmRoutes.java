// Backend replacement (stand-in for the app's servers): films - home lists by type and label,
// search, carousel, adult home, categories, film lists, and the play check that spends a film pass.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import static backend.Json.a;
import static backend.Json.aErr;
import static backend.Json.obj;

final class FilmRoutes {
    /** Films per label group on the home lists and per swap. */
    private static final int BATCH = 4;

    private FilmRoutes() {
    }

    static void register(BackendServer s) {
        s.route(r -> a(r.state.list("filmKeywords")), "api/MovieFront/GetMovieKeyWordList");
        s.route(r -> {
            String key = r.s("keyStr").toLowerCase();
            JsonArray hits = films(r, f -> Json.str(f, "name").toLowerCase().contains(key));
            return a(obj("count", hits.size(), "movieList", r.paged(hits, 10)));
        }, "api/MovieFront/GetMoviePageByKeyStr");
        // The home tabs are the film types; the first type's label groups come with them.
        s.route(r -> a(obj("typeList", r.state.list("filmTypes"),
                "movie", labelGroups(r, Json.str(r.state.list("filmTypes").get(0).getAsJsonObject(), "id")))), "api/MovieFront/GetHomePageMovieList");
        s.route(r -> a(labelGroups(r, r.s("typeId"))), "api/MovieFront/GetHomePageMovieListByType");
        // Swap a batch: each call gives the group's next BATCH films, wrapping round.
        s.route(r -> {
            JsonArray list = films(r, inGroup(r.s("labelId")));
            int from = r.state.filmBatches.merge(r.s("labelId"), 1, Integer::sum) * BATCH;
            JsonArray out = new JsonArray();
            for (int k = 0; k < Math.min(BATCH, list.size()); k++) out.add(list.get((from + k) % list.size()));
            return a(out);
        }, "api/MovieFront/GetHomePageMovieListByLabel");
        s.route(r -> a(r.paged(films(r, inGroup(r.s("labelId"))), 10)), "api/MovieFront/GetMoviePageByLabel");
        s.route(r -> a(obj("result", r.state.list("filmCarousel"))), "api/Jyb/GetMovieCarousel");
        s.route(r -> {
            int per = Integer.parseInt(r.tail("4").matches("\\d+") ? r.tail("4") : "4");
            JsonArray rec = new JsonArray();
            for (JsonElement m : r.state.list("filmMenus")) {
                JsonObject menu = m.getAsJsonObject();
                JsonArray list = films(r, f -> Json.str(f, "menuId").equals(Json.str(menu, "id")));
                JsonArray top = new JsonArray();
                for (int k = 0; k < Math.min(per, list.size()); k++) top.add(list.get(k));
                rec.add(obj("menuId", menu.get("id"), "menuName", menu.get("name"), "mrList", top));
            }
            return a(obj("movieMenuList", r.state.list("filmMenus"), "movieRecommendList", rec));
        }, "api/Jyb/GetCGIndexMovieList");
        s.route(r -> a(r.state.list("filmLabels")), "api/Jyb/GetMovieTypeList");
        s.route(r -> {
            JsonArray ids = r.e("labelId") != null && r.e("labelId").isJsonArray() ? r.e("labelId").getAsJsonArray() : new JsonArray();
            String name = r.s("mname").toLowerCase();
            JsonArray list = films(r, f -> {
                // One label chosen per group (genre, region): a film must carry each of them.
                boolean all = true;
                for (JsonElement id : ids) all &= hasLabel(f, id.getAsString());
                return all && Json.str(f, "name").toLowerCase().contains(name) && flag(r, f, "isHot") && flag(r, f, "isTop") && flag(r, f, "isRecommend");
            });
            return a(obj("list", r.paged(list, 100), "total", list.size()));
        }, "api/Jyb/GetCGMovieList");
        s.user('A', (r, u) -> a(obj("liveDuration", (int) u.count("liveDuration"), "movieCount", (int) u.count("movieCount"))), "api/Front/GetLiveMovieBalance");
        // Play check: free films and films within the user's VIP level play; others spend one film pass.
        s.user('A', (r, u) -> {
            JsonArray hit = films(r, f -> Json.str(f, "id").equals(r.s("id", "videoId", "movieId")));
            if (hit.size() == 0) return aErr("No such film", 1);
            JsonObject f = hit.get(0).getAsJsonObject();
            // Recommended with it: other films that share a label.
            JsonArray rec = films(r, o -> !Json.str(o, "id").equals(Json.str(f, "id")) && sharesLabel(o, f));
            JsonObject play = obj("id", f.get("id"), "name", f.get("name"), "coverurl", f.get("coverurl"), "playUrl", "http://203.0.113.10:9017/video/" + Json.str(f, "id") + ".m3u8",
                    "recommendList", rec);
            if (Json.num(f, "viplevel") <= MineRoutes.vipLevel(r.state, u) || u.claims.contains("film:" + Json.str(f, "id"))) return a(play);
            if (u.count("movieCount") < 1) return aErr("VIP level too low and no film pass left", 2);
            u.add("movieCount", -1);
            u.claims.add("film:" + Json.str(f, "id"));
            u.walletLog.add(0, obj("orderId", r.state.orderNo(), "balanceType", 1, "numberValue", -1, "newBalance", u.count("movieCount"),
                    "description", Json.str(f, "name"), "updateTime", State.now(), "ts", r.state.time()));
            return a(play);
        }, "api/MovieFront/CheckMovie");
    }

    private static JsonArray films(Req r, Predicate<JsonObject> keep) {
        return Json.filter(r.state.list("films"), keep);
    }

    private static boolean hasLabel(JsonObject f, String id) {
        return f.has("labels") && f.getAsJsonArray("labels").contains(Json.tree(Integer.parseInt(id.matches("-?\\d+") ? id : "0")));
    }

    /**
     * A home group's films. Each type's groups have their own label ids, typeId * 100 + the seed label's id
     * (Series' Romance is 211): a swap or More sends only that id.
     */
    private static Predicate<JsonObject> inGroup(String groupId) {
        int id = Integer.parseInt(groupId.matches("\\d+") ? groupId : "0");
        return f -> Json.num(f, "typeId") == id / 100 && hasLabel(f, String.valueOf(id % 100));
    }

    private static boolean sharesLabel(JsonObject f, JsonObject other) {
        for (JsonElement l : other.getAsJsonArray("labels")) if (hasLabel(f, l.getAsString())) return true;
        return false;
    }

    /** The request's 1/0 filter on a film flag; 2 (or absent) means either. */
    private static boolean flag(Req r, JsonObject f, String name) {
        int want = r.i(name, 2);
        return want == 2 || (want == 1) == (Json.num(f, name) == 1);
    }

    /** A type's films grouped by label (MovieBean: the group's own label id and name, its first BATCH films). */
    private static JsonArray labelGroups(Req r, String typeId) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : r.state.list("filmLabels"))
            for (JsonElement l : g.getAsJsonArray()) {
                JsonObject label = l.getAsJsonObject();
                int id = Integer.parseInt(typeId) * 100 + label.get("id").getAsInt();
                JsonArray list = films(r, inGroup(String.valueOf(id)));
                JsonArray batch = new JsonArray();
                for (int k = 0; k < Math.min(BATCH, list.size()); k++) batch.add(list.get(k));
                if (list.size() > 0) groups.add(obj("id", id, "labelName", label.get("name"), "movieList", batch));
            }
        return groups;
    }
}
