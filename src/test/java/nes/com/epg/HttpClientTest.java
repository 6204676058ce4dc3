package nes.com.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivavel.yakkatv.utils.epglist.EpgListParser;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    private StubServer server;
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<Throwable> error = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, "stubs/data.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String awaitBody() throws InterruptedException {
        for (int i = 0; i < 1000 && body.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(error.get());
        return body.get();
    }

    @Test
    public void m3uPlaylistDownloads() throws Exception {
        HttpClient.getInstance().setUrls(new HttpRequest.Builder().setHost(server.baseUrl() + "/files/demo.m3u").build());
        HttpClient.getInstance().loadPlaylist(body::set, error::set);
        String m3u = awaitBody();
        assertTrue(m3u, m3u.startsWith("#EXTM3U\n#EXTINF:-1 tvg-id=\"news1\" group-title=\"News\" tvg-name=\"news1\",News One\n"
                + server.baseUrl() + "/stream/news1.ts\n"));
    }

    @Test
    public void xmltvGuideOfOneChannelParses() throws Exception {
        HttpClient.getInstance().setUrls(new HttpRequest.Builder().setHost(server.baseUrl() + "/files/guide").build());
        HttpClient.getInstance().loadXml("sport1", body::set, error::set);
        List<EPGEntity> programmes = new EpgListParser().parse(awaitBody());
        assertEquals(6, programmes.size());
        assertEquals("Match Day", programmes.get(1).getName());
        long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        assertEquals(today + 10 * 3600, programmes.get(1).getStart_timestamp());
    }
}
