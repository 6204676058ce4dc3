/*
 * Stand-in for the MiTV API: live (ssl/) and VOD (nssl/) act.php, cat.php and chn.php, answered
 * from the "mitv" part of the data file. Every call carries ac (account), sn (serial) and
 * hsh = sha1(md5(ac + sn) + ac) in hex; a wrong triple is refused. The real hosts speak HTTPS:
 * reach these routes through TlsTunnel.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MitvApi {

    private final JsonObject data;

    private MitvApi(JsonObject data) {
        this.data = data;
    }

    public static void register(StubServer s) {
        if (!s.data.has("mitv")) return;
        MitvApi api = new MitvApi(s.data.getAsJsonObject("mitv"));
        s.route("/ssl/", r -> api.handle(r, "packages", "channels"));
        s.route("/nssl/", r -> api.handle(r, "vodPackages", "vodChannels"));
    }

    private StubServer.Response handle(StubServer.Request r, String packagesKey, String channelsKey) {
        String call = r.path.substring(r.path.lastIndexOf('/') + 1);
        boolean valid = isValid(r.param("ac"), r.param("sn"), r.param("hsh"));
        switch (call) {
            case "act.php":
                JsonObject a = new JsonObject();
                a.addProperty("status", valid ? "001" : "002");
                a.addProperty("msg", valid ? UUID.randomUUID().toString() : "Invalid account");
                JsonArray list = new JsonArray();
                list.add(a);
                JsonObject login = new JsonObject();
                login.add("authentification", list);
                return StubServer.Response.json(login);
            case "cat.php":
                if (!valid) return refused();
                JsonObject packages = new JsonObject();
                packages.add("packages", data.getAsJsonArray(packagesKey));
                return StubServer.Response.json(packages);
            case "chn.php":
                if (!valid) return refused();
                JsonArray chanels = new JsonArray();
                for (JsonElement e : data.getAsJsonArray(channelsKey)) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("cid").getAsString().equals(r.param("cid"))) {
                        JsonObject item = c.deepCopy();
                        item.remove("cid");
                        chanels.add(item);
                    }
                }
                JsonObject channels = new JsonObject();
                channels.add("chanels", chanels);
                return StubServer.Response.json(channels);
            default:
                return StubServer.Response.text(404, "text/plain", "unknown call " + call);
        }
    }

    private boolean isValid(String ac, String sn, String hsh) {
        if (ac == null || sn == null || hsh == null) return false;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("ac").getAsString().equals(ac) && account.get("sn").getAsString().equals(sn)) {
                return hex("SHA1", hex("MD5", ac + sn) + ac).equals(hsh);
            }
        }
        return false;
    }

    private static StubServer.Response refused() {
        return StubServer.Response.text(403, "application/json", "{\"error\":\"Invalid account\"}");
    }

    private static String hex(String algorithm, String s) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
