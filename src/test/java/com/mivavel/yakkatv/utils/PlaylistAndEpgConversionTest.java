package com.mivavel.yakkatv.utils;

import static org.junit.Assert.assertEquals;

import com.mivavel.yakkatv.fragments.EPGFragment;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import nes.com.xstreamcode.ServerConfig;
import nes.com.xstreamcode.network.ApiClient;
import testsupport.LocalServers;

/** M3U text into the app's channel, category and VOD entities; Xtream EPG into EPG entities. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistAndEpgConversionTest {

    @Test
    public void m3uGroupsBecomeCategoriesAndEveryUrlAChannelAndAVodEntry() {
        List<CategoryEntity> categories = new ArrayList<>();
        CategoryEntity sport = new CategoryEntity();
        sport.setId("5");
        sport.setTitle("Sport");
        categories.add(sport);
        M3uPlaylistParser parser = new M3uPlaylistParser("#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"news1\" tvg-logo=\"http://logos/n.png\" group-title=\"News\",News One\n"
                + "http://h/news1.ts\n"
                + "#EXTINF:30 tvg-num=\"7\",Loose\n"
                + "http://h/loose.ts\n"
                + "#EXTINF:-1 group-title=\"Sport\",Sport Live\n"
                + "http://h/sport1.ts\nhttp://h/sport1b.ts\n", categories);

        StringBuilder channels = new StringBuilder();
        for (ChannelEntity c : parser.getChannels()) {
            channels.append(c.getChannelNum()).append(' ').append(c.getTitle()).append(' ')
                    .append(c.getCategoryEntity().getTitle()).append(' ').append(c.getIcon()).append(';');
        }
        assertEquals("1 News One News http://logos/n.png;7 Loose Channels Loose;2 Sport Live Sport Sport Live;"
                + "2 Sport Live Sport Sport Live;", channels.toString());
        StringBuilder vods = new StringBuilder();
        for (VodEntity v : parser.getSortedVodEntities()) {
            vods.append(v.getName()).append(' ').append(v.getCategoryId()).append(' ').append(v.getRepeatTimes()).append(';');
        }
        assertEquals("News One 2 -1;Loose 1000 30;Sport Live 5 -1;Sport Live 5 -1;", vods.toString());
        java.util.Set<String> titles = new java.util.LinkedHashSet<>();
        for (CategoryEntity c : categories) titles.add(c.getId() + " " + c.getTitle());
        assertEquals("[5 Sport, 2 News, 1000 Channels]", titles.toString());
        // a duration right before the comma
        parser = new M3uPlaylistParser("#EXTM3U\n#EXTINF:15,Plain\nhttp://h/plain.ts\n", new ArrayList<CategoryEntity>());
        assertEquals("15", parser.getSortedVodEntities().get(0).getRepeatTimes());
    }

    @Test
    public void xtreamEpgIsDecodedAndCachedUnderTheDay() throws Exception {
        try (LocalServers servers = new LocalServers()) {
            ApiClient.getInstance().init(new ServerConfig.Builder().setHost("127.0.0.1")
                    .setPort("" + servers.server.port()).setUsername("bob").setPassword("secret").build());
            ChannelEntity channel = new ChannelEntity();
            channel.setId("2");
            String today = EPGFragment.EpgTimeFormat.dateFormat.format(new Date());
            AtomicReference<Set<EPGEntity>> loaded = new AtomicReference<>();
            EpgManager.getInstance().loadEpg(channel, today, (entity, list) -> loaded.set(list));
            LocalServers.idleUntil(() -> loaded.get() != null);

            StringBuilder programmes = new StringBuilder();
            for (EPGEntity e : loaded.get()) {
                programmes.append(e.getName()).append(' ').append(e.getDescr()).append(' ')
                        .append(e.getStop_timestamp() - e.getStart_timestamp()).append(';');
            }
            assertEquals("Replay Yesterday's games. 36000;Match Day Live football. 28800;Highlights The best moments. 21600;",
                    programmes.toString());
            assertEquals(loaded.get(), IptvDataManager.getInstance().getEpgForDay(channel, today));
        }
    }
}
