package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import localserver.StubServer;
import localserver.TlsTunnel;

/**
 * Starts the stand-in server (and the TLS tunnel for the HTTPS-only hosts) and points the JVM's
 * proxy settings at them, so the clients' fixed host names reach this machine. Close after use.
 */
public class LocalServers implements AutoCloseable {

    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"};
    public final StubServer server;
    private final TlsTunnel tunnel;

    public LocalServers() throws Exception {
        server = StubServer.start(0, "stubs/data.json");
        tunnel = TlsTunnel.start(server, TlsTunnel.KEYSTORE);
        String[] values = {"127.0.0.1", "" + server.port(), "127.0.0.1", "" + tunnel.port(),
                TlsTunnel.KEYSTORE, "changeit"};
        for (int i = 0; i < PROPERTIES.length; i++) System.setProperty(PROPERTIES[i], values[i]);
    }

    /** "http://127.0.0.1:<port>", the address a user types to reach the stand-in server. */
    public String baseUrl() {
        return server.baseUrl();
    }

    /** Runs the main looper until the condition holds (about 10 s at most); returns whether it did. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return true;
            Thread.sleep(25);
        }
        return false;
    }

    @Override
    public void close() throws Exception {
        for (String p : PROPERTIES) System.clearProperty(p);
        tunnel.stop();
        server.stop();
    }
}
