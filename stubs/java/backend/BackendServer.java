// Backend replacement: a stand-in for the app's own HTTP servers, which can't be had. One JDK HTTP
// server on 127.0.0.1 serves every host the app names; start() points the JVM's proxy settings at
// it, so OkHttp and HttpURLConnection requests to those hosts arrive here (in proxy absolute form)
// and no run reaches an outside address; https goes through Tls. State lives in memory (State);
// lists come from the seed file stubs/resources/backend/seed.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {

    /** A route handler: returns a JsonElement (sent as JSON) or a Raw. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A route handler for a logged-in user. */
    public interface UserHandler {
        Object handle(Req r, State.User u) throws Exception;
    }

    /** A non-JSON answer (page, image). */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static BackendServer instance;

    /**
     * Where the server posts into a chat room (room id, message JSON) instead of the IM stand-in
     * (io.rong RongIMClient.postToChatRoom), e.g. for a test; every post is also kept in state().chatLog.
     */
    public static volatile BiConsumer<String, String> chatSink;
    /** False once the IM stand-in could not be reached (a standalone run has no Android classes). */
    private static boolean imAvailable = true;
    /**
     * True once an IM token came from the IM stand-in. Only then are room posts sent to it: before
     * that no client can be connected, and touching the stand-in from the server's own threads
     * before the app has set it up would break its class initialisation.
     */
    private static volatile boolean imUsed;

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, String> savedProps = new LinkedHashMap<>();
    private HttpServer http;
    private Tls tls;
    private Path trustStore;
    private ScheduledExecutorService ticker;
    private State state;

    private BackendServer() {
        StartRoutes.register(this);
        LiveRoutes.register(this);
        GameRoutes.register(this);
        SportRoutes.register(this);
        MineRoutes.register(this);
        FilmRoutes.register(this);
    }

    /** Starts the server once (on a free port) and points the JVM proxy settings at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            BackendServer s = new BackendServer();
            s.listen(0);
            instance = s;
        }
        instance.setProxy();
        return instance;
    }

    /** The running server, or null. */
    public static synchronized BackendServer get() {
        return instance;
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        s.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        instance = s;
        System.out.println("backend on 127.0.0.1:" + s.port() + " (http proxy), https proxy 127.0.0.1:" + s.tls.port()
                + " with trust store " + s.trustStore);
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    /** Forgets every change: a fresh state from the seed. */
    public synchronized void reset() {
        state = new State(loadSeed());
    }

    /** Stops the server and restores the proxy settings it replaced. */
    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            ticker.shutdownNow();
            try {
                tls.stop();
            } catch (IOException e) {
                // already closed
            }
            for (Map.Entry<String, String> e : savedProps.entrySet()) {
                if (e.getValue() == null) System.clearProperty(e.getKey());
                else System.setProperty(e.getKey(), e.getValue());
            }
            savedProps.clear();
            if (instance == this) instance = null;
        }
    }

    /** Posts a message into a chat room: through chatSink when set, else through the IM stand-in. */
    public void postToChatRoom(String roomId, JsonObject message) {
        state.chatLog.add(Json.obj("roomId", roomId, "message", message));
        BiConsumer<String, String> sink = chatSink;
        if (sink != null) sink.accept(roomId, message.toString());
        else if (imAvailable && imUsed) {
            try {
                io.rong.imlib.RongIMClient.postToChatRoom(roomId, message.toString());
            } catch (LinkageError | RuntimeException e) {
                imAvailable = false;
            }
        }
    }

    /** An IM token for the user from the IM stand-in (its connect accepts it), or a plain one without it. */
    static String imToken(State.User u) {
        if (imAvailable) {
            try {
                String token = io.rong.imlib.RongIMClient.issueToken(u.userId);
                imUsed = true;
                return token;
            } catch (LinkageError | RuntimeException e) {
                imAvailable = false;
            }
        }
        return "rong-" + u.tk;
    }

    /** Routes a path pattern (case-insensitive; "*" matches one segment; extra segments go to Req.tail). */
    void route(Handler h, String... patterns) {
        for (String p : patterns) routes.put(p.toLowerCase(), h);
    }

    /** A route that needs a user: with nobody logged in it answers 401 in its envelope (A, B, C or D). */
    void user(char env, UserHandler h, String... patterns) {
        route(r -> {
            State.User u = r.user();
            if (u != null) return h.handle(r, u);
            String no = "not logged in";
            return env == 'A' ? Json.aErr(no, 401) : env == 'B' ? Json.bErr(401, no) : env == 'C' ? Json.cErr(401, no) : Json.dErr(401, no);
        }, patterns);
    }

    private void listen(int port) {
        reset();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        daemon(http::start);
        try {
            tls = new Tls(port(), pool);
            trustStore = tls.trustStore();
        } catch (Exception e) {
            throw new IllegalStateException("backend https side", e);
        }
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "backend-rounds");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(() -> {
            try {
                synchronized (this) {
                    GameRoutes.tick(this);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** Runs start on a daemon thread: a server's dispatcher thread takes its daemon flag from it, so it never keeps the JVM alive. */
    static void daemon(Runnable start) {
        Thread starter = new Thread(start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void setProxy() {
        String[] props = {"http.proxyHost", "127.0.0.1", "http.proxyPort", String.valueOf(port()), "https.proxyHost", "127.0.0.1",
                "https.proxyPort", String.valueOf(tls.port()), "javax.net.ssl.trustStore", trustStore.toString(),
                "javax.net.ssl.trustStorePassword", Tls.PASSWORD, "javax.net.ssl.trustStoreType", "PKCS12"};
        for (int k = 0; k < props.length; k += 2) {
            if (!savedProps.containsKey(props[k])) savedProps.put(props[k], System.getProperty(props[k]));
            System.setProperty(props[k], props[k + 1]);
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            InputStream src = in != null ? in : Files.newInputStream(Paths.get("stubs/resources/backend/seed.json"));
            return Json.parse(new String(src.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend seed not found", e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            List<String> segs = new ArrayList<>();
            for (String s : uri.getPath().split("/")) if (!s.isEmpty()) segs.add(s);
            String lang = !segs.isEmpty() && segs.get(0).matches("[a-z]{2}[-_][A-Z]{2}") ? segs.remove(0) : "";
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<String> tail = new ArrayList<>();
            Handler h = match(segs, tail);
            Req r = new Req(ex.getRequestMethod(), host == null ? "" : host, String.join("/", segs), lang, tail,
                    uri.getRawQuery(), body, ex.getRequestHeaders(), state);
            Object out;
            int status = 200;
            try {
                if (state.downHosts.contains(r.host)) {
                    status = 503;
                    out = Json.anyErr(503, "host down: " + r.host);
                } else if (h != null) {
                    synchronized (this) {
                        GameRoutes.settle(state);
                        out = h.handle(r);
                    }
                } else if (r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                    out = new Raw("image/png", png(r.path.hashCode()));
                } else {
                    status = 404;
                    out = Json.anyErr(404, "no such path: " + r.path);
                }
            } catch (Exception e) {
                status = 500;
                out = Json.anyErr(500, String.valueOf(e));
            }
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw("application/json;charset=utf-8", ((JsonElement) out).toString().getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(status, raw.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.bytes);
            }
        }
    }

    private Handler match(List<String> segs, List<String> tail) {
        Handler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] p = e.getKey().split("/");
            if (p.length > segs.size() || p.length <= bestLen) continue;
            boolean ok = true;
            for (int k = 0; k < p.length && ok; k++) ok = p[k].equals("*") || p[k].equalsIgnoreCase(segs.get(k));
            if (!ok) continue;
            best = e.getValue();
            bestLen = p.length;
            tail.clear();
            for (int k = 0; k < segs.size(); k++) if (k >= p.length || p[k].equals("*")) tail.add(segs.get(k));
        }
        return best;
    }

    /** A plain 48x48 PNG in a dark colour taken from the seed number: white text laid over it (the home banner under its title bar) reads. */
    static byte[] png(int seed) throws IOException {
        int n = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < n; y++) {
            raw.write(0);
            for (int x = 0; x < n; x++) {
                raw.write(0x40 | (seed & 0x3F));
                raw.write(0x40 | ((seed >> 8) & 0x3F));
                raw.write(0x40 | ((seed >> 16) & 0x3F));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
