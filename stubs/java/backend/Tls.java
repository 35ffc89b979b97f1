// Backend replacement (stand-in for the app's servers): the https side. The JVM's https proxy points
// at a small CONNECT tunnel; a tunnel to one of the app's own hosts (*.example, 203.0.113.*) is
// answered with TLS under the stand-in certificate stubs/resources/backend/tls.p12 (self-signed,
// names history.service.example, live.example, site.example) and its requests go on to the plain
// HTTP server. trustStore() is a copy of the JDK's CA certificates plus that certificate, which
// start() makes the JVM's trust store. Tunnels to any other host are passed through unchanged.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class Tls {
    static final String PASSWORD = "changeit";
    private final KeyManager[] keyManagers;
    private final int httpPort;
    private final ServerSocket tunnel;
    private final ExecutorService pool;
    private final KeyStore keys;

    Tls(int httpPort, ExecutorService pool) throws Exception {
        this.httpPort = httpPort;
        this.pool = pool;
        keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/tls.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, PASSWORD.toCharArray());
        keyManagers = kmf.getKeyManagers();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket c = tunnel.accept();
                    pool.execute(() -> relay(c));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "backend-tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return tunnel.getLocalPort();
    }

    void stop() throws IOException {
        tunnel.close();
    }

    /** The JDK's CA certificates plus the stand-in certificate, as a PKCS12 file. */
    Path trustStore() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"))) {
            jdk.load(in, null);
        }
        for (String alias : Collections.list(jdk.aliases())) trust.setCertificateEntry(alias, jdk.getCertificate(alias));
        trust.setCertificateEntry("backend-stand-in", keys.getCertificate(keys.aliases().nextElement()));
        Path file = Files.createTempFile("backend-trust", ".p12");
        file.toFile().deleteOnExit();
        try (OutputStream out = Files.newOutputStream(file)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        return file;
    }

    /** One proxy connection: "CONNECT host:port", then TLS relayed to the HTTP server (or bytes to the real host). */
    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            String[] line = head.toString(StandardCharsets.ISO_8859_1).split("\r\n")[0].split(" ");
            OutputStream out = c.getOutputStream();
            if (line.length < 2 || !line[0].equals("CONNECT")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String host = line[1].substring(0, line[1].lastIndexOf(':'));
            boolean ours = host.endsWith(".example") || host.startsWith("203.0.113.");
            try (Socket up = ours ? new Socket(InetAddress.getLoopbackAddress(), httpPort)
                    : new Socket(host, Integer.parseInt(line[1].substring(line[1].lastIndexOf(':') + 1)))) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Socket down = c;
                if (ours) {
                    // The provider first in line now: under Robolectric that becomes Conscrypt, with
                    // which the JDK's own TLS classes fail to initialise.
                    SSLContext ctx = SSLContext.getInstance("TLS");
                    ctx.init(keyManagers, null, null);
                    SSLSocket tls = (SSLSocket) ctx.getSocketFactory().createSocket(c, host, c.getPort(), false);
                    tls.setUseClientMode(false);
                    tls.startHandshake();
                    down = tls;
                }
                Socket end = down;
                pool.execute(() -> copy(up, end));
                copy(end, up);
            }
        } catch (Exception e) {
            // the connection ended
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // either side closed
        } finally {
            try {
                if (to instanceof SSLSocket) to.close();
                else to.shutdownOutput();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
