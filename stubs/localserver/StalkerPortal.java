/*
 * Stand-in for a Stalker/MAG middleware portal, which can't be had here. Answers the JsHttpRequest
 * actions the portal client sends to /portal.php, /stalker_portal/server/load.php and
 * /server/load.php, from data.json "stalker" (devices by MAC, genres, VOD categories, channels,
 * VOD, radio) and the shared "epg" schedule:
 *   stb/handshake (fresh token), stb/get_profile, itv/get_genres, vod/get_categories,
 *   itv/get_all_channels, itv/get_ordered_list (by genre, paged), itv/create_link,
 *   vod/create_link, tv_archive/create_link, epg/get_simple_data_table, epg/get_week,
 *   vod/get_ordered_list, series/get_ordered_list (a film's seasons by movie_id), radio/get_ordered_list,
 *   account_info/get_main_info, itv/set_fav (stores the device's favourite channel ids "fav_ch",
 *   which the channel lists then flag).
 * A request from a MAC (cookie "mac") that no device has is refused, and every action but the
 * handshake needs "Authorization: Bearer <token>" with a token handed to that MAC: otherwise
 * 401 "Authorization failed.". A device with an "activation_code" has an empty profile id until
 * stb/get_test_activation (also served under /omni/core/load.php) brings that code and its MAC.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StalkerPortal {

    private static final int PAGE_SIZE = 14;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data;
    private final JsonObject portal;
    /** token -> MAC it was handed to */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** MACs whose activation code was accepted */
    private final java.util.Set<String> activated = ConcurrentHashMap.newKeySet();
    /** MAC -> its favourite channel ids, comma-joined as set_fav sends them */
    private final Map<String, String> favourites = new ConcurrentHashMap<>();

    private StalkerPortal(JsonObject data) {
        this.data = data;
        this.portal = data.getAsJsonObject("stalker");
    }

    public static void register(StubServer s) {
        StalkerPortal p = new StalkerPortal(s.data);
        s.route("/portal.php", p::handle);
        s.route("/stalker_portal/server/load.php", p::handle);
        s.route("/server/load.php", p::handle);
        s.route("/omni/core/load.php", p::handle);
    }

    StubServer.Response handle(StubServer.Request r) {
        String mac = r.cookie("mac");
        JsonObject device = null;
        for (JsonElement d : portal.getAsJsonArray("devices")) {
            if (PlaylistFiles.str(d.getAsJsonObject(), "mac").equalsIgnoreCase(mac)) device = d.getAsJsonObject();
        }
        if (device == null) return refused();
        String type = String.valueOf(r.param("type")), action = String.valueOf(r.param("action"));
        if (type.equals("stb") && action.equals("handshake")) {
            String token = hex(16);
            tokens.put(token, mac.toUpperCase(Locale.ROOT));
            JsonObject js = new JsonObject();
            js.addProperty("token", token);
            js.addProperty("random", hex(20));
            return reply(js);
        }
        String auth = r.headers.get("authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        if (!mac.toUpperCase(Locale.ROOT).equals(tokens.get(token))) return refused();

        switch (type + "/" + action) {
            case "stb/get_profile": {
                JsonObject js = new JsonObject();
                boolean waiting = device.has("activation_code") && !activated.contains(mac.toUpperCase(Locale.ROOT));
                js.addProperty("id", waiting ? "" : PlaylistFiles.str(device, "id"));
                js.addProperty("name", PlaylistFiles.str(device, "name"));
                js.addProperty("login", PlaylistFiles.str(device, "login"));
                js.addProperty("mac", mac);
                js.addProperty("stb_type", String.valueOf(r.param("stb_type")));
                js.addProperty("status", 0);
                js.addProperty("blocked", "0");
                return reply(js);
            }
            case "stb/get_test_activation": {
                boolean right = device.has("activation_code") && mac.equalsIgnoreCase(String.valueOf(r.param("mac")))
                        && PlaylistFiles.str(device, "activation_code").equals(r.param("activation_code"));
                if (right) activated.add(mac.toUpperCase(Locale.ROOT));
                JsonObject body = new JsonObject(), js = new JsonObject();
                js.addProperty("error", !right);
                js.addProperty("type", right ? "activated" : "wrong_code");
                body.add("js", js);
                body.addProperty("text", right ? "Activated" : "Wrong activation code");
                return StubServer.Response.json(body);
            }
            case "itv/get_genres":
                return reply(withAll(portal.getAsJsonArray("genres")));
            case "vod/get_categories":
                return reply(withAll(portal.getAsJsonArray("vod_categories")));
            case "itv/set_fav":
                favourites.put(mac.toUpperCase(Locale.ROOT), String.valueOf(r.param("fav_ch")));
                return reply(new com.google.gson.JsonPrimitive(true));
            case "itv/get_all_channels":
                return reply(page(channels(r, null), 1, Integer.MAX_VALUE));
            case "itv/get_ordered_list":
                return reply(page(channels(r, r.param("genre")), pageNumber(r), PAGE_SIZE));
            case "itv/create_link":
            case "vod/create_link":
            case "tv_archive/create_link":
                return reply(createLink(r, type));
            case "epg/get_simple_data_table":
                return reply(epg(r));
            case "epg/get_week": {
                JsonArray week = new JsonArray();
                LocalDate today = LocalDate.now(ZoneOffset.UTC);
                for (int i = -3; i <= 3; i++) {
                    JsonObject day = new JsonObject();
                    day.addProperty("f_human", today.plusDays(i).format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)));
                    day.addProperty("f_mysql", today.plusDays(i).toString());
                    day.addProperty("today", i == 0 ? 1 : 0);
                    week.add(day);
                }
                return reply(week);
            }
            case "vod/get_ordered_list":
                return reply(page(items(r, "vod", r.param("category")), pageNumber(r), PAGE_SIZE));
            case "series/get_ordered_list":
                return reply(page(seasons(String.valueOf(r.param("movie_id"))), pageNumber(r), PAGE_SIZE));
            case "radio/get_ordered_list":
                return reply(page(items(r, "radio", null), pageNumber(r), PAGE_SIZE));
            case "account_info/get_main_info": {
                JsonObject js = new JsonObject();
                js.addProperty("mac", mac);
                js.addProperty("phone", PlaylistFiles.str(device, "end_date"));
                return reply(js);
            }
            default:
                return reply(new JsonArray());
        }
    }

    /** Channels of one genre ("*" or none: all), each with its play command on this server. */
    private JsonArray channels(StubServer.Request r, String genre) {
        JsonArray out = new JsonArray();
        for (JsonElement e : portal.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject().deepCopy();
            if (genre != null && !genre.isEmpty() && !genre.equals("*") && !genre.equals(PlaylistFiles.str(ch, "tv_genre_id"))) continue;
            ch.addProperty("cmd", "ffrt " + PlaylistFiles.base(r) + "/stream/" + PlaylistFiles.str(ch, "stream") + ".ts");
            ch.addProperty("logo", "");
            ch.addProperty("fav", java.util.Arrays.asList(favourites.getOrDefault(
                    String.valueOf(r.cookie("mac")).toUpperCase(Locale.ROOT), "").split(",")).contains(PlaylistFiles.str(ch, "id")) ? 1 : 0);
            ch.addProperty("lock", 0);
            ch.addProperty("archive", 1);
            ch.addProperty("censored", "0");
            out.add(ch);
        }
        return out;
    }

    /**
     * VOD items of one category ("*" or none: all), cmd "/media/<id>.mpg" for create_link; or
     * radio stations, cmd their URL on this server.
     */
    private JsonArray items(StubServer.Request r, String key, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : portal.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (category != null && !category.isEmpty() && !category.equals("*") && !category.equals(PlaylistFiles.str(item, "category_id"))) continue;
            item.addProperty("cmd", key.equals("vod") ? "/media/" + PlaylistFiles.str(item, "id") + ".mpg"
                    : "ffrt " + PlaylistFiles.base(r) + "/stream/" + PlaylistFiles.str(item, "stream") + ".mp3");
            item.addProperty("fav", 0);
            item.remove("seasons");
            out.add(item);
        }
        return out;
    }

    /**
     * The seasons of the VOD item with this id, newest first as sortby=added lists them: each its
     * id, name, cmd "/media/<season id>.mpg" for create_link and its episode numbers ("series").
     * None for a film without seasons or an unknown id.
     */
    private JsonArray seasons(String movieId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : portal.getAsJsonArray("vod")) {
            JsonObject film = e.getAsJsonObject();
            if (!PlaylistFiles.str(film, "id").equals(movieId) || !film.has("seasons")) continue;
            JsonArray seasons = film.getAsJsonArray("seasons");
            for (int i = seasons.size() - 1; i >= 0; i--) {
                JsonObject in = seasons.get(i).getAsJsonObject(), season = new JsonObject();
                JsonArray series = new JsonArray();
                for (JsonElement episode : in.getAsJsonArray("episodes")) series.add(episode.getAsJsonObject().get("series"));
                season.addProperty("id", PlaylistFiles.str(in, "id"));
                season.addProperty("name", PlaylistFiles.str(in, "name"));
                season.addProperty("cmd", "/media/" + PlaylistFiles.str(in, "id") + ".mpg");
                season.add("series", series);
                out.add(season);
            }
        }
        return out;
    }

    /**
     * A play link for the cmd asked for: a live channel's URL, a VOD "/media/<id>.mpg" (a season's
     * cmd with the episode number in "series": that episode's stream) or an
     * archive "auto /media/<programme id>.mpg" (a programme of the guide, id "<ch_id>-<start>" as
     * epg() gives it: the channel's archive stream from its start for its duration, link id the
     * channel's, as the client reads a number), each with a fresh play token; error "nothing_to_play" for an unknown one.
     */
    private JsonObject createLink(StubServer.Request r, String type) {
        String cmd = String.valueOf(r.param("cmd")).trim();
        String url = cmd.contains(" ") ? cmd.substring(cmd.lastIndexOf(' ') + 1) : cmd;
        JsonObject js = new JsonObject();
        String stream = null, id = "";
        if (type.equals("itv")) {
            for (JsonElement e : channels(r, null)) {
                String chCmd = PlaylistFiles.str(e.getAsJsonObject(), "cmd");
                if (chCmd.substring(chCmd.indexOf(' ') + 1).equals(url)) {
                    stream = "stream/" + PlaylistFiles.str(e.getAsJsonObject(), "stream") + ".ts";
                    id = PlaylistFiles.str(e.getAsJsonObject(), "id");
                }
            }
        } else if (url.startsWith("/media/") && url.endsWith(".mpg")) {
            String wanted = url.substring("/media/".length(), url.length() - 4);
            for (JsonElement e : portal.getAsJsonArray(type.equals("vod") ? "vod" : "channels")) {
                JsonObject item = e.getAsJsonObject();
                if (type.equals("vod") && PlaylistFiles.str(item, "id").equals(wanted)) {
                    stream = "vod/" + PlaylistFiles.str(item, "stream") + ".mp4";
                    id = wanted;
                } else if (type.equals("vod") && item.has("seasons")) {
                    for (JsonElement season : item.getAsJsonArray("seasons")) {
                        if (!PlaylistFiles.str(season.getAsJsonObject(), "id").equals(wanted)) continue;
                        for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                            if (PlaylistFiles.str(episode.getAsJsonObject(), "series").equals(r.param("series"))) {
                                stream = "vod/" + PlaylistFiles.str(episode.getAsJsonObject(), "stream") + ".mp4";
                                id = wanted;
                            }
                        }
                    }
                } else if (!type.equals("vod") && wanted.startsWith(PlaylistFiles.str(item, "id") + "-")) {
                    long start;
                    try {
                        start = Long.parseLong(wanted.substring(wanted.indexOf('-') + 1));
                    } catch (NumberFormatException ex) {
                        continue;
                    }
                    LocalDate day = java.time.Instant.ofEpochSecond(start).atOffset(ZoneOffset.UTC).toLocalDate();
                    for (PlaylistFiles.Programme p : PlaylistFiles.programmes(data, PlaylistFiles.str(item, "xmltv_id"), day)) {
                        if (p.start == start) {
                            stream = "archive/" + PlaylistFiles.str(item, "stream") + "/" + p.start + "-" + (p.stop - p.start) + ".mp4";
                            id = PlaylistFiles.str(item, "id");
                        }
                    }
                }
            }
        }
        js.addProperty("id", id);
        js.addProperty("cmd", stream == null ? "" : "ffmpeg " + PlaylistFiles.base(r) + "/" + stream + "?play_token=" + hex(8));
        js.addProperty("error", stream == null ? "nothing_to_play" : "");
        js.addProperty("load", 0);
        return js;
    }

    /** The programmes of ch_id on date (yyyy-MM-dd, today when absent), paged. */
    private JsonObject epg(StubServer.Request r) {
        String chId = String.valueOf(r.param("ch_id"));
        String date = r.param("date");
        LocalDate day = date == null || date.isEmpty() ? LocalDate.now(ZoneOffset.UTC) : LocalDate.parse(date);
        String xmltvId = null;
        for (JsonElement e : portal.getAsJsonArray("channels")) {
            if (PlaylistFiles.str(e.getAsJsonObject(), "id").equals(chId)) xmltvId = PlaylistFiles.str(e.getAsJsonObject(), "xmltv_id");
        }
        JsonArray list = new JsonArray();
        if (xmltvId != null) {
            for (PlaylistFiles.Programme p : PlaylistFiles.programmes(data, xmltvId, day)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", chId + "-" + p.start);
                item.addProperty("ch_id", chId);
                item.addProperty("name", p.title);
                item.addProperty("descr", p.descr);
                item.addProperty("time", TIME.format(java.time.Instant.ofEpochSecond(p.start).atOffset(ZoneOffset.UTC)));
                item.addProperty("time_to", TIME.format(java.time.Instant.ofEpochSecond(p.stop).atOffset(ZoneOffset.UTC)));
                item.addProperty("duration", (int) (p.stop - p.start));
                item.addProperty("start_timestamp", (int) p.start);
                item.addProperty("stop_timestamp", (int) p.stop);
                item.addProperty("mark_archive", p.stop < System.currentTimeMillis() / 1000 ? 1 : 0);
                list.add(item);
            }
        }
        return page(list, pageNumber(r), PAGE_SIZE);
    }

    private static JsonObject page(JsonArray all, int page, int size) {
        JsonArray data = new JsonArray();
        long from = (long) (page - 1) * size;
        for (int i = 0; i < all.size(); i++) {
            if (i >= from && i < from + size) data.add(all.get(i));
        }
        JsonObject js = new JsonObject();
        js.addProperty("total_items", all.size());
        js.addProperty("max_page_items", Math.min(size, Math.max(all.size(), 1)));
        js.addProperty("selected_item", 0);
        js.addProperty("cur_page", page);
        js.add("data", data);
        return js;
    }

    private static int pageNumber(StubServer.Request r) {
        try {
            return Math.max(1, Integer.parseInt(String.valueOf(r.param("p"))));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonArray withAll(JsonArray categories) {
        JsonArray out = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", "*");
        all.addProperty("title", "All");
        all.addProperty("alias", "*");
        out.add(all);
        out.addAll(categories);
        return out;
    }

    private static StubServer.Response reply(JsonElement js) {
        JsonObject body = new JsonObject();
        body.add("js", js);
        return StubServer.Response.json(body);
    }

    private static StubServer.Response refused() {
        return StubServer.Response.text(401, "text/plain", "Authorization failed.");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }
}
