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
    private FilmRoutes() {
    }

    static void register(BackendServer s) {
        s.route(r -> a(r.state.list("filmKeywords")), "api/MovieFront/GetMovieKeyWordList");
        s.route(r -> {
            String key = r.s("keyStr").toLowerCase();
            JsonArray hits = films(r, f -> Json.str(f, "name").toLowerCase().contains(key));
            return a(obj("count", hits.size(), "movieList", r.paged(hits, 10)));
        }, "api/MovieFront/GetMoviePageByKeyStr");
        s.route(r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement t : r.state.list("filmTypes")) {
                JsonObject type = t.getAsJsonObject();
                groups.add(group(type.get("id").getAsInt(), Json.str(type, "name"), films(r, f -> Json.str(f, "typeId").equals(Json.str(type, "id")))));
            }
            return a(obj("typeList", r.state.list("filmTypes"), "movie", groups));
        }, "api/MovieFront/GetHomePageMovieList");
        s.route(r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement g : r.state.list("filmLabels"))
                for (JsonElement l : g.getAsJsonArray()) {
                    JsonObject label = l.getAsJsonObject();
                    JsonArray list = films(r, f -> Json.str(f, "typeId").equals(r.s("typeId")) && hasLabel(f, Json.str(label, "id")));
                    if (list.size() > 0) groups.add(group(label.get("id").getAsInt(), Json.str(label, "name"), list));
                }
            return a(groups);
        }, "api/MovieFront/GetHomePageMovieListByType");
        s.route(r -> a(films(r, f -> hasLabel(f, r.s("labelId")))), "api/MovieFront/GetHomePageMovieListByLabel");
        s.route(r -> a(r.paged(films(r, f -> hasLabel(f, r.s("labelId"))), 10)), "api/MovieFront/GetMoviePageByLabel");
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
                boolean any = ids.size() == 0;
                for (JsonElement id : ids) any |= hasLabel(f, id.getAsString());
                return any && Json.str(f, "name").toLowerCase().contains(name) && flag(r, f, "isHot") && flag(r, f, "isTop") && flag(r, f, "isRecommend");
            });
            return a(obj("list", r.paged(list, 100), "total", list.size()));
        }, "api/Jyb/GetCGMovieList");
        s.user('A', (r, u) -> a(obj("liveDuration", (int) u.count("liveDuration"), "movieCount", (int) u.count("movieCount"))), "api/Front/GetLiveMovieBalance");
        // Play check: free films and films within the user's VIP level play; others spend one film pass.
        s.user('A', (r, u) -> {
            JsonArray hit = films(r, f -> Json.str(f, "id").equals(r.s("id", "videoId", "movieId")));
            if (hit.size() == 0) return aErr("No such film", 1);
            JsonObject f = hit.get(0).getAsJsonObject();
            JsonObject play = obj("id", f.get("id"), "name", f.get("name"), "playUrl", "http://203.0.113.10:9017/video/" + Json.str(f, "id") + ".m3u8");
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

    /** The request's 1/0 filter on a film flag; 2 (or absent) means either. */
    private static boolean flag(Req r, JsonObject f, String name) {
        int want = r.i(name, 2);
        return want == 2 || (want == 1) == (Json.num(f, name) == 1);
    }

    private static JsonObject group(int id, String name, JsonArray list) {
        return obj("id", id, "labelName", name, "movieList", list);
    }
}
