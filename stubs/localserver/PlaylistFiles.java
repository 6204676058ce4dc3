/*
 * Stand-in for the M3U playlist and XMLTV guide files an IPTV provider publishes on a web server,
 * which can't be had here. Routes of the local stand-in server (StubServer):
 *   /files/<name>.m3u   the playlist <name> of data.json "m3u.playlists", stream URLs on this server;
 *                       tvg-name names the channel's guide file, as the app's M3U EPG loader reads it
 *   /files/<stem>.xml   an XMLTV guide; only the channel whose id ends the stem, else every channel
 * The guide is computed for the day asked for from the daily schedule in data.json "epg.daily"
 * (times in UTC); XtreamCodes and StalkerPortal use the same schedule.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class PlaylistFiles {

    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");

    /** One programme of a day, start and stop in seconds since the epoch. */
    public static class Programme {
        public final String channel, title, descr;
        public final long start, stop;

        Programme(String channel, String title, String descr, long start, long stop) {
            this.channel = channel;
            this.title = title;
            this.descr = descr;
            this.start = start;
            this.stop = stop;
        }
    }

    public static void register(StubServer s) {
        s.route("/files/", request -> {
            String name = request.path.substring("/files/".length());
            if (name.endsWith(".m3u")) {
                JsonElement list = s.data.getAsJsonObject("m3u").getAsJsonObject("playlists").get(name.substring(0, name.length() - 4));
                if (list == null) return StubServer.Response.text(404, "text/plain", "no such playlist");
                StringBuilder m3u = new StringBuilder("#EXTM3U\n");
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject ch = e.getAsJsonObject();
                    m3u.append("#EXTINF:-1 tvg-id=\"").append(str(ch, "tvg_id")).append("\" group-title=\"")
                            .append(str(ch, "group")).append("\" tvg-name=\"").append(str(ch, "tvg_name")).append("\",")
                            .append(str(ch, "name")).append('\n')
                            .append(base(request)).append("/stream/").append(str(ch, "stream")).append(".ts\n");
                }
                return StubServer.Response.text(200, "audio/x-mpegurl", m3u.toString());
            }
            if (name.endsWith(".xml")) {
                String stem = name.substring(0, name.length() - 4);
                List<String> ids = new ArrayList<>();
                for (JsonElement c : s.data.getAsJsonObject("epg").getAsJsonArray("channels")) {
                    String id = str(c.getAsJsonObject(), "id");
                    if (stem.endsWith(id)) ids.add(id);
                }
                return StubServer.Response.text(200, "application/xml", xmltv(s.data, ids.isEmpty() ? null : ids));
            }
            return StubServer.Response.text(404, "text/plain", "not found");
        });
    }

    /** The programmes of one channel on one day (UTC), from the daily schedule. */
    public static List<Programme> programmes(JsonObject data, String channelId, LocalDate day) {
        List<Programme> out = new ArrayList<>();
        JsonElement daily = data.getAsJsonObject("epg").getAsJsonObject("daily").get(channelId);
        if (daily == null) return out;
        for (JsonElement e : daily.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            long start = day.atTime(LocalTime.parse(str(p, "start"))).toEpochSecond(ZoneOffset.UTC);
            out.add(new Programme(channelId, str(p, "title"), str(p, "descr"), start, start + 60L * p.get("minutes").getAsInt()));
        }
        return out;
    }

    /** An XMLTV document of today's and tomorrow's programmes; channelIds null means every channel. */
    public static String xmltv(JsonObject data, List<String> channelIds) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE tv SYSTEM \"xmltv.dtd\">\n<tv generator-info-name=\"stub\">\n");
        JsonArray channels = data.getAsJsonObject("epg").getAsJsonArray("channels");
        List<String> ids = new ArrayList<>();
        for (JsonElement c : channels) {
            String id = str(c.getAsJsonObject(), "id");
            if (channelIds != null && !channelIds.contains(id)) continue;
            ids.add(id);
            xml.append("  <channel id=\"").append(escape(id)).append("\"><display-name>")
                    .append(escape(str(c.getAsJsonObject(), "name"))).append("</display-name></channel>\n");
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (String id : ids) {
            for (LocalDate day : new LocalDate[]{today, today.plusDays(1)}) {
                for (Programme p : programmes(data, id, day)) {
                    xml.append("  <programme start=\"").append(xmltvTime(p.start)).append("\" stop=\"").append(xmltvTime(p.stop))
                            .append("\" channel=\"").append(escape(id)).append("\"><title>").append(escape(p.title))
                            .append("</title><desc>").append(escape(p.descr)).append("</desc></programme>\n");
                }
            }
        }
        return xml.append("</tv>\n").toString();
    }

    static String xmltvTime(long epochSeconds) {
        return XMLTV_TIME.format(java.time.Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** "http://host:port" as the client addressed this server. */
    static String base(StubServer.Request request) {
        String host = request.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
