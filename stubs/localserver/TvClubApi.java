/*
 * Stand-in for the TvClub JSON API (0.8): auth, groups, channels and live, answered from the
 * "tvclub" part of the data file. auth takes hash = md5(login + md5(password)) and hands out a
 * session token; every other call must carry that token. Refusals come as {"error":{...}}.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TvClubApi {

    private final JsonObject data;
    /** session token -> account login */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private TvClubApi(JsonObject data) {
        this.data = data;
    }

    public static void register(StubServer s) {
        if (!s.data.has("tvclub")) return;
        TvClubApi api = new TvClubApi(s.data.getAsJsonObject("tvclub"));
        s.route("/0.8/json/", api::handle);
    }

    private StubServer.Response handle(StubServer.Request r) {
        String call = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (call.equals("auth")) return auth(r.param("hash"));
        String token = r.param("token");
        JsonObject account = token == null ? null : findAccount(sessions.get(token));
        if (account == null) return error(4, "Invalid token", "Session is not valid, please login again");
        switch (call) {
            case "groups":
                return groups();
            case "channels":
                return channels(token, r.param("gid"), r.param("limit"), r.param("page"));
            case "live":
                return live(token, r.param("cid"));
            default:
                return StubServer.Response.text(404, "text/plain", "unknown call " + call);
        }
    }

    private StubServer.Response auth(String hash) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            String login = a.get("login").getAsString();
            if (md5(login + md5(a.get("password").getAsString())).equals(hash)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, login);
                JsonObject info = new JsonObject();
                info.addProperty("login", login);
                info.addProperty("mail", a.get("mail").getAsString());
                info.addProperty("name", a.get("name").getAsString());
                JsonObject account = new JsonObject();
                account.add("info", info);
                JsonObject reply = new JsonObject();
                reply.add("account", account);
                reply.add("session", session(token));
                return StubServer.Response.json(reply);
            }
        }
        return error(3, "Authentication failed", "Wrong login or password");
    }

    private StubServer.Response groups() {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement c : data.getAsJsonArray("channels")) {
                if (c.getAsJsonObject().get("groups").getAsInt() == g.get("id").getAsInt()) count++;
            }
            g.addProperty("count", count);
            groups.add(g);
        }
        JsonObject reply = new JsonObject();
        reply.add("groups", groups);
        return StubServer.Response.json(reply);
    }

    private StubServer.Response channels(String token, String gid, String limitParam, String pageParam) {
        int limit = limitParam == null ? Integer.MAX_VALUE : Integer.parseInt(limitParam);
        int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("groups").getAsString().equals(gid)) all.add(c);
        }
        JsonArray channels = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            JsonObject epg = new JsonObject();
            epg.addProperty("text", c.get("epg").getAsString());
            epg.addProperty("start", now - now % 3600);
            epg.addProperty("end", now - now % 3600 + 3600);
            JsonObject item = new JsonObject();
            item.add("info", channelInfo(c));
            item.add("epg", epg);
            channels.add(item);
        }
        JsonObject info = new JsonObject();
        info.addProperty("limit", limit);
        info.addProperty("page", page);
        info.addProperty("total", all.size());
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        reply.add("channels", channels);
        reply.add("session", session(token));
        return StubServer.Response.json(reply);
    }

    private StubServer.Response live(String token, String cid) {
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(cid)) {
                JsonObject live = new JsonObject();
                live.add("channel", channelInfo(c));
                live.addProperty("url", c.get("url").getAsString() + "?token=" + token);
                JsonObject reply = new JsonObject();
                reply.add("live", live);
                reply.add("session", session(token));
                return StubServer.Response.json(reply);
            }
        }
        return error(6, "Channel not found", "No channel " + cid);
    }

    private JsonObject findAccount(String login) {
        if (login == null) return null;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("login").getAsString().equals(login)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject channelInfo(JsonObject c) {
        JsonObject info = new JsonObject();
        info.add("id", c.get("id"));
        info.add("name", c.get("name"));
        info.add("groups", c.get("groups"));
        info.add("protected", c.get("protected"));
        info.addProperty("records", 0);
        return info;
    }

    private static JsonObject session(String token) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("expire", now + 86400);
        session.addProperty("now", now);
        return session;
    }

    private static StubServer.Response error(int code, String message, String detail) {
        JsonObject d = new JsonObject();
        d.addProperty("message", detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("detail", d);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return StubServer.Response.json(reply);
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
