/*
 * An OkHttp interceptor: before sending, it adds the cookie string stored for the request's host;
 * after the reply, it stores the name=value parts of any Set-Cookie headers for that host.
 */
package app.net.http;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the session a backend host sets: the cookies of its last Set-Cookie answer go back to it
 * with every later request.
 */
public class SessionInterceptor implements Interceptor {

    /**
     * Static, so all instances share it; keyed by host alone, so different ports of one host share
     * an entry.
     */
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        String cookie = sessions.get(host);
        // A Cookie header set by the caller is kept as is.
        if (cookie != null && request.header("Cookie") == null) {
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        Response response = chain.proceed(request);
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (String setCookie : setCookies) {
                if (value.length() > 0) {
                    value.append("; ");
                }
                // "sid=abc; Path=/" keeps "sid=abc".
                value.append(setCookie.split(";", 2)[0]);
            }
            // Replaces rather than merges the host's earlier cookies.
            sessions.put(host, value.toString());
        }
        return response;
    }
}
