/*
 * Stand-in for an Xtream Codes panel, which can't be had here. Answers, from data.json "xtream"
 * (accounts, categories, live/VOD streams, series) and the shared "epg" schedule:
 *   /player_api.php   no action: account and server info; actions get_live_categories,
 *                     get_vod_categories, get_series_categories, get_live_streams, get_vod_streams,
 *                     get_series (optional category_id), get_vod_info (vod_id), get_series_info
 *                     (series_id), get_short_epg (today) / get_simple_data_table (archive days,
 *                     today and tomorrow) (stream_id)
 *   /panel_api.php    account, server info, categories and every stream in one reply
 *   /get.php          M3U playlist of the account's live and VOD streams
 *   /xmltv.php        XMLTV guide of the live channels
 * A wrong username or password gets {"user_info":{"auth":0}} from the two APIs, 401 from the files.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class XtreamCodes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data;
    private final JsonObject panel;

    private XtreamCodes(JsonObject data) {
        this.data = data;
        this.panel = data.getAsJsonObject("xtream");
    }

    public static void register(StubServer s) {
        XtreamCodes x = new XtreamCodes(s.data);
        s.route("/player_api.php", x::playerApi);
        s.route("/panel_api.php", x::panelApi);
        s.route("/get.php", x::playlist);
        s.route("/xmltv.php", x::guide);
    }

    /** The account with this username and password, or null. */
    private JsonObject account(StubServer.Request r) {
        for (JsonElement a : panel.getAsJsonArray("accounts")) {
            JsonObject account = a.getAsJsonObject();
            if (PlaylistFiles.str(account, "username").equals(r.param("username"))
                    && PlaylistFiles.str(account, "password").equals(r.param("password"))) return account;
        }
        return null;
    }

    StubServer.Response playerApi(StubServer.Request r) {
        JsonObject account = account(r);
        if (account == null) return refused();
        String action = r.param("action");
        if (action == null || action.isEmpty()) return StubServer.Response.json(login(r, account));
        switch (action) {
            case "get_live_categories":
                return StubServer.Response.json(panel.get("live_categories"));
            case "get_vod_categories":
                return StubServer.Response.json(panel.get("vod_categories"));
            case "get_series_categories":
                return StubServer.Response.json(panel.get("series_categories"));
            case "get_live_streams":
                return StubServer.Response.json(streams(r, "live_streams", "live"));
            case "get_vod_streams":
                return StubServer.Response.json(streams(r, "vod_streams", "movie"));
            case "get_series": {
                JsonArray out = new JsonArray();
                for (JsonElement e : panel.getAsJsonArray("series")) {
                    if (!inCategory(r, e.getAsJsonObject())) continue;
                    JsonObject series = e.getAsJsonObject().deepCopy();
                    series.remove("seasons");
                    out.add(series);
                }
                return StubServer.Response.json(out);
            }
            case "get_vod_info":
                return StubServer.Response.json(vodInfo(r.param("vod_id")));
            case "get_series_info":
                return StubServer.Response.json(seriesInfo(r.param("series_id")));
            case "get_short_epg":
                return StubServer.Response.json(epg(r.param("stream_id"), false));
            case "get_simple_data_table":
                return StubServer.Response.json(epg(r.param("stream_id"), true));
            default:
                return StubServer.Response.json(new JsonArray());
        }
    }

    StubServer.Response panelApi(StubServer.Request r) {
        JsonObject account = account(r);
        if (account == null) return refused();
        JsonObject reply = login(r, account);
        JsonObject categories = new JsonObject();
        categories.add("live", panel.get("live_categories"));
        categories.add("movie", panel.get("vod_categories"));
        categories.add("series", panel.get("series_categories"));
        reply.add("categories", categories);
        JsonObject available = new JsonObject();
        for (JsonElement e : streams(r, "live_streams", "live")) available.add(PlaylistFiles.str(e.getAsJsonObject(), "stream_id"), e);
        for (JsonElement e : streams(r, "vod_streams", "movie")) available.add(PlaylistFiles.str(e.getAsJsonObject(), "stream_id"), e);
        reply.add("available_channels", available);
        return StubServer.Response.json(reply);
    }

    StubServer.Response playlist(StubServer.Request r) {
        JsonObject account = account(r);
        if (account == null) return StubServer.Response.text(401, "text/plain", "");
        String output = r.param("output") == null ? "ts" : r.param("output");
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (JsonElement e : streams(r, "live_streams", "live")) {
            JsonObject s = e.getAsJsonObject();
            m3u.append("#EXTINF:-1 tvg-id=\"").append(PlaylistFiles.str(s, "epg_channel_id")).append("\" tvg-name=\"")
                    .append(PlaylistFiles.str(s, "name")).append("\" group-title=\"").append(categoryName(PlaylistFiles.str(s, "category_id")))
                    .append("\",").append(PlaylistFiles.str(s, "name")).append('\n')
                    .append(streamUrl(r, "live", s, output)).append('\n');
        }
        for (JsonElement e : streams(r, "vod_streams", "movie")) {
            JsonObject s = e.getAsJsonObject();
            m3u.append("#EXTINF:-1 group-title=\"").append(categoryName(PlaylistFiles.str(s, "category_id"))).append("\",")
                    .append(PlaylistFiles.str(s, "name")).append('\n')
                    .append(streamUrl(r, "movie", s, PlaylistFiles.str(s, "container_extension"))).append('\n');
        }
        return StubServer.Response.text(200, "audio/x-mpegurl", m3u.toString());
    }

    StubServer.Response guide(StubServer.Request r) {
        if (account(r) == null) return StubServer.Response.text(401, "text/plain", "");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : panel.getAsJsonArray("live_streams")) ids.add(PlaylistFiles.str(e.getAsJsonObject(), "epg_channel_id"));
        return StubServer.Response.text(200, "application/xml", PlaylistFiles.xmltv(data, ids));
    }

    private JsonObject login(StubServer.Request r, JsonObject account) {
        JsonObject user = new JsonObject();
        user.addProperty("username", PlaylistFiles.str(account, "username"));
        user.addProperty("password", PlaylistFiles.str(account, "password"));
        user.addProperty("auth", 1);
        boolean expired = Long.parseLong(PlaylistFiles.str(account, "exp_date")) < System.currentTimeMillis() / 1000;
        user.addProperty("status", expired ? "Expired" : "Active");
        user.addProperty("exp_date", PlaylistFiles.str(account, "exp_date"));
        user.addProperty("is_trial", PlaylistFiles.str(account, "is_trial"));
        user.addProperty("active_cons", "0");
        user.addProperty("created_at", PlaylistFiles.str(account, "created_at"));
        user.addProperty("max_connections", PlaylistFiles.str(account, "max_connections"));
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        user.add("allowed_output_formats", formats);
        String host = r.headers.get("host") == null ? "127.0.0.1:80" : r.headers.get("host");
        JsonObject server = new JsonObject();
        server.addProperty("url", host.substring(0, host.lastIndexOf(':') < 0 ? host.length() : host.lastIndexOf(':')));
        server.addProperty("port", host.lastIndexOf(':') < 0 ? "80" : host.substring(host.lastIndexOf(':') + 1));
        server.addProperty("server_protocol", "http");
        server.addProperty("timezone", "UTC");
        server.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
        JsonObject reply = new JsonObject();
        reply.add("user_info", user);
        reply.add("server_info", server);
        return reply;
    }

    /** Live or VOD streams of the category asked for (all without category_id), typed as the API lists them. */
    private JsonArray streams(StubServer.Request r, String key, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : panel.getAsJsonArray(key)) {
            if (!inCategory(r, e.getAsJsonObject())) continue;
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("stream_type", type);
            s.addProperty("live", type.equals("live") ? "1" : "0");
            s.addProperty("type_name", type.equals("live") ? "Live Streams" : "Movies");
            s.addProperty("category_name", categoryName(PlaylistFiles.str(s, "category_id")));
            s.addProperty("stream_icon", "");
            if (type.equals("live")) s.addProperty("container_extension", "ts");
            out.add(s);
        }
        return out;
    }

    private boolean inCategory(StubServer.Request r, JsonObject item) {
        String category = r.param("category_id");
        return category == null || category.isEmpty() || category.equals(PlaylistFiles.str(item, "category_id"));
    }

    private String categoryName(String id) {
        for (String key : new String[]{"live_categories", "vod_categories", "series_categories"}) {
            for (JsonElement e : panel.getAsJsonArray(key)) {
                if (PlaylistFiles.str(e.getAsJsonObject(), "category_id").equals(id)) return PlaylistFiles.str(e.getAsJsonObject(), "category_name");
            }
        }
        return "";
    }

    private String streamUrl(StubServer.Request r, String type, JsonObject s, String ext) {
        return PlaylistFiles.base(r) + "/" + type + "/" + r.param("username") + "/" + r.param("password") + "/"
                + PlaylistFiles.str(s, "stream_id") + "." + ext;
    }

    private JsonElement vodInfo(String vodId) {
        for (JsonElement e : panel.getAsJsonArray("vod_streams")) {
            JsonObject vod = e.getAsJsonObject();
            if (!PlaylistFiles.str(vod, "stream_id").equals(vodId)) continue;
            JsonObject info = new JsonObject();
            for (String k : new String[]{"plot", "genre", "director", "cast", "releasedate", "rating"}) info.addProperty(k, PlaylistFiles.str(vod, k));
            int secs = vod.get("duration_secs").getAsInt();
            info.addProperty("duration_secs", secs);
            info.addProperty("duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
            info.addProperty("movie_image", "");
            JsonObject movie = new JsonObject();
            for (String k : new String[]{"stream_id", "name", "category_id", "container_extension"}) movie.add(k, vod.get(k));
            JsonObject reply = new JsonObject();
            reply.add("info", info);
            reply.add("movie_data", movie);
            return reply;
        }
        return new JsonArray();
    }

    /** Seasons, info and the episodes keyed by season number, as get_series_info lists them. */
    private JsonElement seriesInfo(String seriesId) {
        for (JsonElement e : panel.getAsJsonArray("series")) {
            JsonObject series = e.getAsJsonObject();
            if (!PlaylistFiles.str(series, "series_id").equals(seriesId)) continue;
            JsonArray seasons = new JsonArray();
            JsonObject episodes = new JsonObject();
            for (JsonElement se : series.getAsJsonArray("seasons")) {
                int number = se.getAsJsonObject().get("season").getAsInt();
                JsonArray list = new JsonArray();
                int n = 1;
                for (JsonElement ep : se.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject episode = ep.getAsJsonObject().deepCopy();
                    JsonObject info = new JsonObject();
                    info.add("duration_secs", episode.remove("duration_secs"));
                    info.addProperty("plot", PlaylistFiles.str(series, "plot"));
                    episode.add("info", info);
                    episode.addProperty("episode_num", n++);
                    episode.addProperty("season", number);
                    episode.addProperty("added", "1700000000");
                    episode.addProperty("custom_sid", "");
                    episode.addProperty("direct_source", "");
                    list.add(episode);
                }
                JsonObject season = new JsonObject();
                season.addProperty("season_number", number);
                season.addProperty("name", "Season " + number);
                season.addProperty("episode_count", list.size());
                seasons.add(season);
                episodes.add(String.valueOf(number), list);
            }
            JsonObject info = new JsonObject();
            for (String k : new String[]{"name", "plot", "genre", "cast", "category_id"}) info.addProperty(k, PlaylistFiles.str(series, k));
            JsonObject reply = new JsonObject();
            reply.add("seasons", seasons);
            reply.add("info", info);
            reply.add("episodes", episodes);
            return reply;
        }
        return new JsonArray();
    }

    /**
     * Today's programmes of a live stream, titles and descriptions base64 as the panel sends them;
     * the full table (withArchive) starts tv_archive_duration days back and runs to the end of tomorrow.
     */
    private JsonObject epg(String streamId, boolean withArchive) {
        JsonArray listings = new JsonArray();
        for (JsonElement e : panel.getAsJsonArray("live_streams")) {
            JsonObject s = e.getAsJsonObject();
            if (!PlaylistFiles.str(s, "stream_id").equals(streamId)) continue;
            String channel = PlaylistFiles.str(s, "epg_channel_id");
            List<PlaylistFiles.Programme> programmes = new ArrayList<>();
            for (int back = withArchive ? s.get("tv_archive_duration").getAsInt() : 0; back >= (withArchive ? -1 : 0); back--) {
                programmes.addAll(PlaylistFiles.programmes(data, channel, LocalDate.now(ZoneOffset.UTC).minusDays(back)));
            }
            for (PlaylistFiles.Programme p : programmes) {
                JsonObject item = new JsonObject();
                item.addProperty("id", streamId + "-" + p.start);
                item.addProperty("epg_id", "1");
                item.addProperty("title", base64(p.title));
                item.addProperty("description", base64(p.descr));
                item.addProperty("lang", "en");
                item.addProperty("start", TIME.format(java.time.Instant.ofEpochSecond(p.start).atOffset(ZoneOffset.UTC)));
                item.addProperty("end", TIME.format(java.time.Instant.ofEpochSecond(p.stop).atOffset(ZoneOffset.UTC)));
                item.addProperty("channel_id", channel);
                item.addProperty("start_timestamp", String.valueOf(p.start));
                item.addProperty("stop_timestamp", String.valueOf(p.stop));
                item.addProperty("has_archive", s.get("tv_archive").getAsInt() == 1 && p.stop < System.currentTimeMillis() / 1000 ? 1 : 0);
                listings.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("epg_listings", listings);
        return reply;
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response refused() {
        JsonObject user = new JsonObject();
        user.addProperty("auth", 0);
        JsonObject reply = new JsonObject();
        reply.add("user_info", user);
        return StubServer.Response.json(reply);
    }
}
