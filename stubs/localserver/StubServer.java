/*
 * Stand-in for the IPTV portal servers the app talks to (Stalker portal, Xtream Codes, M3U/XMLTV,
 * TvClub, Vision/Yaka, MiTV), which can't be had here. One small HTTP server on 127.0.0.1 that
 * answers the endpoints the clients call from the data file stubs/data.json, computing each answer
 * from the request and refusing wrong credentials. Each protocol registers its routes from its own
 * class in this package. Start by hand: see README.md.
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** A request as the handlers see it: query and form parameters merged, headers by lower-case name. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
        }

        private void parse(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A cookie value from the Cookie header, or null. */
        public String cookie(String name) {
            String all = headers.get("cookie");
            if (all == null) return null;
            for (String c : all.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv[0].equals(name)) {
                    try {
                        return URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8");
                    } catch (IOException e) {
                        return kv[1];
                    }
                }
            }
            return null;
        }
    }

    public static class Response {
        final int status;
        final String type;
        final String body;

        public Response(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(Object body) {
            return new Response(200, "application/json; charset=utf-8", String.valueOf(body));
        }

        public static Response text(int status, String type, String body) {
            return new Response(status, type, body);
        }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private final HttpServer server;
    public final JsonObject data;

    public StubServer(int port, String dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    }

    /** Answers requests whose path starts with the given prefix. */
    public void route(String prefix, Handler handler) {
        server.createContext(prefix, ex -> {
            Response res;
            try {
                res = handler.handle(new Request(ex));
            } catch (RuntimeException | IOException e) {
                res = new Response(500, "text/plain", String.valueOf(e));
            }
            byte[] bytes = res.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts the server with every protocol's routes; port 0 picks a free one. */
    public static StubServer start(int port, String dataFile) throws IOException {
        StubServer s = new StubServer(port, dataFile);
        // each protocol's routes: one register(s) call per protocol class of this package
        StalkerPortal.register(s);
        XtreamCodes.register(s);
        PlaylistFiles.register(s);
        TvClubApi.register(s);
        VisionApi.register(s);
        MitvApi.register(s);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port, args.length > 1 ? args[1] : "stubs/data.json");
        System.out.println("stub server on " + s.baseUrl());
    }
}
