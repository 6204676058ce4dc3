/*
 * Stand-in for the Vision/Yaka portal. v1 (activation code, "vision" part of the data file):
 * act.php, pack.php, channels.php, every call carrying login=<code>&uid&serial&model. v2 (account,
 * "yaka" part): app/v2/login.php takes name+pwd or login_token by POST and hands out a token that
 * playlist.php, getServers.php and getVOD.php must carry.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VisionApi {

    private final JsonObject vision;
    private final JsonObject yaka;
    /** v2 token -> account name, login token -> account name */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> loginTokens = new ConcurrentHashMap<>();

    private VisionApi(JsonObject vision, JsonObject yaka) {
        this.vision = vision;
        this.yaka = yaka;
    }

    public static void register(StubServer s) {
        VisionApi api = new VisionApi(s.data.getAsJsonObject("vision"), s.data.getAsJsonObject("yaka"));
        if (api.vision != null) {
            s.route("/act.php", api::act);
            s.route("/pack.php", api::pack);
            s.route("/channels.php", api::channels);
        }
        if (api.yaka != null) {
            s.route("/app/v2/", api::v2);
        }
    }

    // ---- v1 ----

    private JsonObject code(StubServer.Request r) {
        String login = r.param("login");
        if (login == null || r.param("uid") == null || r.param("serial") == null || r.param("model") == null) return null;
        for (JsonElement e : vision.getAsJsonArray("codes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(login)) return e.getAsJsonObject();
        }
        return null;
    }

    private static StubServer.Response authentification(String status, String msg) {
        JsonObject a = new JsonObject();
        a.addProperty("status", status);
        a.addProperty("msg", msg);
        JsonArray list = new JsonArray();
        list.add(a);
        JsonObject reply = new JsonObject();
        reply.add("authentification", list);
        return StubServer.Response.json(reply);
    }

    private StubServer.Response act(StubServer.Request r) {
        JsonObject code = code(r);
        if (code == null) return authentification("002", "Invalid activation code");
        return authentification("001", "Your account expire after " + code.get("days").getAsInt() + " days");
    }

    private StubServer.Response pack(StubServer.Request r) {
        if (code(r) == null) return authentification("003", "Error API request!");
        JsonArray level = vision.getAsJsonArray("bouquets");
        String packId = r.param("pack_id");
        if (packId != null) {
            JsonObject parent = findBouquet(level, packId);
            level = parent == null || !parent.has("sub") ? new JsonArray() : parent.getAsJsonArray("sub");
        }
        JsonArray bouquets = new JsonArray();
        for (JsonElement e : level) {
            JsonObject b = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", b.get("id"));
            item.add("name", b.get("name"));
            item.add("logo", b.get("logo"));
            item.addProperty("type", b.has("sub") ? 2 : 1);
            bouquets.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("bouquets", bouquets);
        return StubServer.Response.json(reply);
    }

    private StubServer.Response channels(StubServer.Request r) {
        if (code(r) == null) return authentification("003", "Error API request!");
        JsonObject bouquet = findBouquet(vision.getAsJsonArray("bouquets"), r.param("pack_id"));
        JsonArray channels = new JsonArray();
        if (bouquet != null && bouquet.has("channels")) {
            for (JsonElement e : bouquet.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("ch", c.get("ch").getAsString() + "?code=" + r.param("login"));
                channels.add(c);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("channels", channels);
        return StubServer.Response.json(reply);
    }

    private static JsonObject findBouquet(JsonArray level, String id) {
        for (JsonElement e : level) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("id").getAsString().equals(id)) return b;
            if (b.has("sub")) {
                JsonObject found = findBouquet(b.getAsJsonArray("sub"), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- v2 ----

    private StubServer.Response v2(StubServer.Request r) {
        String call = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (call.equals("login.php")) return login(r);
        String token = r.param("token");
        if (token == null || !tokens.containsKey(token)) {
            return StubServer.Response.text(403, "application/json", "{\"status\":{\"code\":3,\"error\":\"Invalid token\"}}");
        }
        switch (call) {
            case "playlist.php":
                return StubServer.Response.json(yaka.getAsJsonArray("packages"));
            case "getServers.php":
                return StubServer.Response.json(yaka.getAsJsonArray("servers"));
            case "getVOD.php":
                return vod(r.param("catid"), r.param("movid"));
            default:
                return StubServer.Response.text(404, "text/plain", "unknown call " + call);
        }
    }

    private StubServer.Response login(StubServer.Request r) {
        String name = null;
        String loginToken = r.param("login_token");
        if (loginToken != null && !loginToken.isEmpty()) {
            name = loginTokens.remove(loginToken);
        } else {
            for (JsonElement e : yaka.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("name").getAsString().equals(r.param("name")) && a.get("pwd").getAsString().equals(r.param("pwd"))) {
                    name = r.param("name");
                }
            }
        }
        JsonObject status = new JsonObject();
        JsonObject reply = new JsonObject();
        if (name == null) {
            status.addProperty("code", 2);
            status.addProperty("error", "Wrong user name or password");
        } else {
            status.addProperty("code", 1);
            status.addProperty("error", "");
            String newLoginToken = UUID.randomUUID().toString();
            String token = UUID.randomUUID().toString();
            loginTokens.put(newLoginToken, name);
            tokens.put(token, name);
            reply.addProperty("login_token", newLoginToken);
            reply.addProperty("token", token);
            reply.addProperty("tokenExpires", System.currentTimeMillis() / 1000 + 3 * 3600);
        }
        reply.add("status", status);
        return StubServer.Response.json(reply);
    }

    private StubServer.Response vod(String catId, String movId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : yaka.getAsJsonArray("vod")) {
            JsonObject v = e.getAsJsonObject();
            if (movId != null && v.get("ID").getAsString().equals(movId) && v.has("details")) {
                return StubServer.Response.json(v.get("details"));
            }
            if (catId != null && v.get("parent").getAsString().equals(catId)) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"ID", "type", "name", "columnPic", "auditing"}) item.add(key, v.get(key));
                list.add(item);
            }
        }
        if (movId != null) return StubServer.Response.text(404, "application/json", "{}");
        return StubServer.Response.json(list);
    }
}
