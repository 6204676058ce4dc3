/*
 * Stand-in for the HTTPS side of the portal servers: an HTTP proxy on 127.0.0.1 that accepts
 * CONNECT host:443, ends TLS with the test certificate (keystore stubs/localserver/tls-test.p12,
 * password "changeit", names of the HTTPS hosts the clients use) and hands the decrypted
 * requests on to the StubServer. Point a client at it with https.proxyHost/https.proxyPort and
 * let it trust the certificate with javax.net.ssl.trustStore=stubs/localserver/tls-test.p12.
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class TlsTunnel {

    public static final String KEYSTORE = "stubs/localserver/tls-test.p12";
    private final ServerSocket listener;
    private final SSLContext ssl;
    private final int target;

    private TlsTunnel(StubServer server, String keyStore) throws IOException, GeneralSecurityException {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        target = server.port();
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts the tunnel in front of the given server; port() is the proxy port. */
    public static TlsTunnel start(StubServer server, String keyStore) throws IOException, GeneralSecurityException {
        TlsTunnel t = new TlsTunnel(server, keyStore);
        Thread accept = new Thread(t::acceptLoop, "tls-tunnel");
        accept.setDaemon(true);
        accept.start();
        return t;
    }

    public int port() {
        return listener.getLocalPort();
    }

    public void stop() throws IOException {
        listener.close();
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                Thread t = new Thread(() -> serve(client), "tls-tunnel-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            if (!head.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            InetSocketAddress peer = (InetSocketAddress) client.getRemoteSocketAddress();
            SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(client, peer.getHostString(), peer.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            Socket upstream = new Socket(InetAddress.getByName("127.0.0.1"), target);
            Thread back = new Thread(() -> pipe(upstream, tls), "tls-tunnel-back");
            back.setDaemon(true);
            back.start();
            pipe(tls, upstream);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b; matched < 4 && (b = in.read()) >= 0; ) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return new String(head.toByteArray(), StandardCharsets.US_ASCII);
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }
}
