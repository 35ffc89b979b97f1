// Backend replacement (stand-in for the app's servers): one request as the handlers see it, with
// the parameters of the query string, a form body and a JSON body merged into one object.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String host;
    /** Path without the language segment, e.g. "api/user/login". */
    public final String path;
    /** The language segment of the URL ("vi-VN"), or "". */
    public final String lang;
    /** Segments after the matched route (ids at the end of the path, wildcard parts). */
    public final List<String> tail;
    public final JsonObject p = new JsonObject();
    public final Map<String, List<String>> headers;
    public final State state;
    public final String body;

    Req(String method, String host, String path, String lang, List<String> tail, String query, String body,
        Map<String, List<String>> headers, State state) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.lang = lang;
        this.tail = tail;
        this.headers = headers;
        this.state = state;
        this.body = body;
        form(query);
        String b = body.trim();
        if (b.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : Json.parse(b).getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
            } catch (RuntimeException ignored) {
                // not JSON after all: left as the raw body
            }
        } else if (b.contains("=")) {
            form(b);
        }
    }

    private void form(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i));
            if (!k.isEmpty()) p.addProperty(k, i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The first of the named parameters that is present and not empty, else "". */
    public String s(String... names) {
        for (String n : names) {
            String v = Json.str(p, n);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    public boolean has(String name) {
        return !s(name).isEmpty();
    }

    public int i(String name, int def) {
        try {
            return (int) Double.parseDouble(s(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double d(String name, double def) {
        try {
            return Double.parseDouble(s(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public JsonElement e(String name) {
        return p.get(name);
    }

    /** The last path segment after the route, or def. */
    public String tail(String def) {
        return tail.isEmpty() ? def : tail.get(tail.size() - 1);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> h : headers.entrySet())
            if (h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty()) return h.getValue().get(0);
        return "";
    }

    /** 1-based page number from page / pageIndex / pageindex / current. */
    public int page() {
        int n = i("page", i("pageIndex", i("pageindex", i("current", 1))));
        return Math.max(n, 1);
    }

    public int size(int def) {
        int n = i("pageSize", i("pagesize", i("limit", i("size", def))));
        return n > 0 ? n : def;
    }

    /** One page of the list, by the request's page and size parameters. */
    public JsonArray paged(JsonArray list, int defSize) {
        int size = size(defSize), from = (page() - 1) * size;
        JsonArray out = new JsonArray();
        for (int k = from; k < list.size() && k < from + size; k++) out.add(list.get(k));
        return out;
    }

    /** The user the request names (userId, sessionId, tk, username), else the last one logged in. */
    public State.User user() {
        return state.find(this);
    }
}
