// Backend replacement (stand-in for the app's servers): JSON helpers and the response envelopes
// the client parses (see shared notes, endpoints.md §1.6).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.Predicate;

public final class Json {
    static final Gson G = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    public static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return G.toJsonTree(v);
    }

    /** An object from key/value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    public static JsonElement parse(String s) {
        return JsonParser.parseString(s);
    }

    public static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(tree(o));
        return a;
    }

    /** Deep copies of the items that pass the test. */
    public static JsonArray filter(JsonArray list, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (keep.test(e.getAsJsonObject())) out.add(e.deepCopy());
        return out;
    }

    public static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Envelope A (ABP): {success, result, error{message, errorCode}}
    public static JsonObject a(Object result) {
        return obj("success", true, "result", result, "error", null);
    }

    public static JsonObject aErr(String msg, int code) {
        return obj("success", false, "result", null, "error", obj("message", msg, "errorCode", code));
    }

    // Envelope B: {ErrorCode, ErrorMsg, data}
    public static JsonObject b(Object data) {
        return obj("ErrorCode", 0, "ErrorMsg", "", "data", data);
    }

    public static JsonObject bErr(int code, String msg) {
        return obj("ErrorCode", code, "ErrorMsg", msg, "data", null);
    }

    // Envelope C (streamer): {code:20000, et, ms}
    public static JsonObject c(Object et) {
        return obj("code", 20000, "et", et, "ms", "ok");
    }

    public static JsonObject cErr(int code, String ms) {
        return obj("code", code, "et", null, "ms", ms);
    }

    // Envelope D (BaseRes): {code, message, data}
    public static JsonObject d(int code, Object data) {
        return obj("code", code, "message", "success", "data", data);
    }

    public static JsonObject dErr(int code, String msg) {
        return obj("code", code, "message", msg, "data", null);
    }

    /** An error every envelope's parser reads as a failure (unknown path, no user). */
    static JsonObject anyErr(int code, String msg) {
        JsonObject o = aErr(msg, code);
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMsg", msg);
        o.addProperty("code", code);
        o.addProperty("ms", msg);
        o.addProperty("message", msg);
        return o;
    }
}
