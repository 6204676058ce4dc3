package com.mivavel.yakkatv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.StalkerLoginPresenter;
import com.mivavel.yakkatv.vod.IjkVodPlayerActivity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import static testsupport.PlayerScreen.texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import localserver.PlaylistFiles;

import testsupport.LocalServers;
import testsupport.RecordingLoginView;
import testsupport.PlayerScreen;

/** EPG grid, catch-up, VOD, PVR and their searches, each after an Xtream Codes login in PlayerActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class EpgVodPvrJobsTest {

    private LocalServers servers;
    private ActivityController<PlayerActivity> controller;
    private PortalAccount account;
    private PlayerActivity activity;

    @Before
    public void loginAndOpenPlayer() throws Exception {
        servers = new LocalServers();
        account = new PortalAccount();
        account.setName("stand-in");
        account.setType(3);
        account.setUrl("127.0.0.1");
        account.setPort("" + servers.server.port());
        account.setAccount("bob");
        account.setPassword("secret");
        PlayerScreen.activate(account);
        RecordingLoginView view = new RecordingLoginView();
        StalkerLoginPresenter presenter = new StalkerLoginPresenter(view);
        presenter.setAccount(account);
        presenter.login();
        assertEquals("success", view.await());
        controller = PlayerScreen.open();
        activity = controller.get();
    }

    @After
    public void close() throws Exception {
        PlayerScreen.close(controller, account);
        servers.close();
    }

    @Test
    public void epgGridShowsTheProgrammesOfTheChannelsEachBesideItsChannelOnEveryPage() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        PlayerScreen.clickMenu(activity, R.string.main_menu_catchuptv);
        assertTrue(LocalServers.idleUntil(() -> !java.util.Collections.disjoint(texts(activity.getWindow().getDecorView()),
                java.util.Arrays.asList("Night News", "Morning News", "News Desk", "Evening News"))));
        RecyclerView channels = activity.findViewById(R.id.recyclerview_channel);
        LinearLayoutManager shown = (LinearLayoutManager) channels.getLayoutManager();
        int[] rows = {R.id.llayout_epg1, R.id.llayout_epg2, R.id.llayout_epg3, R.id.llayout_epg4, R.id.llayout_epg5, R.id.llayout_epg6};
        ViewGroup bottom = activity.findViewById(rows[5]);
        String loading = activity.getString(R.string.loading_epg);
        // seven channels: from the first row, five DOWNs reach the bottom row and the sixth shows
        // the last full page, Sport Live to Sun Forecast
        for (String top : new String[]{"News One", "Sport Live"}) {
            // every row has its programmes (a row that comes to an unfocused grid focuses the first)
            assertTrue(top, LocalServers.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
                View first = shown.findViewByPosition(shown.findFirstCompletelyVisibleItemPosition());
                for (int row : rows) {
                    ViewGroup cells = activity.findViewById(row);
                    if (cells.getChildCount() == 0 || loading.contentEquals(((TextView) cells.getChildAt(0)).getText())) return false;
                }
                return activity.getWindow().getDecorView().findFocus() != null
                        && first != null && top.contentEquals(((TextView) first.findViewById(R.id.txt_channel_name)).getText());
            }));
            PlayerScreen.savePng(activity, "epg-grid-from-" + top);
            for (int row = 0; row < 3; row++) {
                int[] channel = new int[2];
                int[] programmes = new int[2];
                shown.findViewByPosition(shown.findFirstCompletelyVisibleItemPosition() + row).getLocationInWindow(channel);
                activity.findViewById(rows[row]).getLocationInWindow(programmes);
                assertTrue(top + " page, row " + row, Math.abs(channel[1] - programmes[1]) <= 3);
            }
            if ("News One".equals(top)) {
                // MENU opens the hotkeys on Info; "Next day" replays YELLOW, "Previous day" BLUE
                TextView when = activity.findViewById(R.id.txt_program_time);
                String today = when.getText().toString();
                for (int hotkey : new int[]{R.id.txt_tips_next_day, R.id.txt_tips_previous_day}) {
                    PlayerScreen.press(activity, KeyEvent.KEYCODE_MENU);
                    for (int right = 0; right < 2 && !activity.findViewById(hotkey).isFocused(); right++) {
                        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                    assertTrue(activity.findViewById(hotkey).isFocused());
                    PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
                    boolean nextDay = hotkey == R.id.txt_tips_next_day;
                    assertTrue(LocalServers.idleUntil(() -> {
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                        return nextDay != today.contentEquals(when.getText());
                    }));
                }
            }
            for (int row = 0; row < 6; row++) PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // MENU, BACK closes the hotkeys and the grid keeps its programme; "Info" (GREEN) shows the
        // groups, DOWN shows the next group's channels under its name, OK closes the groups
        assertTrue(LocalServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return bottom.hasFocus();
        }));
        View focused = bottom.findFocus();
        PlayerScreen.press(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.findViewById(R.id.txt_tips_information).isFocused());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(focused.isFocused() && activity.findViewById(R.id.fly_hotkey).getVisibility() != View.VISIBLE);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_MENU);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        android.widget.PopupWindow groups = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(groups instanceof com.mivavel.yakkatv.views.ChannelMenuPopup && groups.isShowing());
        TextView group = activity.findViewById(R.id.txt_channel_category);
        PlayerScreen.downToGroup(groups, group, "News");
        assertEquals(1, channels.getAdapter().getItemCount());
        assertEquals("News One", ((TextView) shown.findViewByPosition(0).findViewById(R.id.txt_channel_name)).getText().toString());
        // OK right after DOWN closes the groups on the group that DOWN reached
        PlayerScreen.press(groups, KeyEvent.KEYCODE_DPAD_DOWN);
        PlayerScreen.press(groups, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(groups.isShowing());
        assertEquals("Sport", group.getText().toString());
        assertEquals("Sport Live", ((TextView) shown.findViewByPosition(0).findViewById(R.id.txt_channel_name)).getText().toString());
        // the one channel's programmes take the top row; DOWN past it stays there
        ViewGroup sport = activity.findViewById(rows[0]);
        assertTrue(LocalServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return sport.hasFocus() && !loading.contentEquals(((TextView) sport.getChildAt(0)).getText());
        }));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(sport.hasFocus());
        PlayerScreen.savePng(activity, "epg-grid-sport");
    }

    @Test
    public void catchUpOfAProgrammeBegunBeforeTheShownWindowPlaysItFromItsOwnStart() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // the grid opens on the current hour and LEFT on a row's first cell shows two hours earlier:
        // count the LEFTs to a window whose left edge falls inside a past programme of News One
        long now = System.currentTimeMillis() / 1000;
        long edge = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS).toEpochSecond();
        PlaylistFiles.Programme picked = null;
        int lefts = 0;
        while (picked == null) {
            edge -= 2 * 3600;
            lefts++;
            for (PlaylistFiles.Programme p : PlaylistFiles.programmes(servers.server.data, "news1", LocalDate.ofEpochDay(edge / 86400))) {
                if (p.start < edge && edge < p.stop && p.stop < now) picked = p;
            }
        }
        PlayerScreen.clickMenu(activity, R.string.main_menu_catchuptv);
        ViewGroup firstRow = activity.findViewById(R.id.llayout_epg1);
        String loading = activity.getString(R.string.loading_epg);
        for (int i = 0; i <= lefts; i++) {
            // a loaded row takes focus 200 ms after its programmes come
            assertTrue(LocalServers.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                return firstRow.hasFocus() && !loading.contentEquals(((TextView) firstRow.getChildAt(0)).getText());
            }));
            PlayerScreen.press(activity, i < lefts ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertEquals(picked.title, ((TextView) firstRow.getChildAt(0)).getText().toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("play_catchuptv", started.getStringExtra("start_mode"));
        assertTrue(((ChannelEntity) started.getSerializableExtra("movie")).getUrl().endsWith("timeshift.php?username=bob&password=secret&stream=1&start="
                + DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm").format(ZonedDateTime.ofInstant(Instant.ofEpochSecond(picked.start), ZoneId.systemDefault()))
                + "&duration=" + (picked.stop - picked.start) / 60));
    }

    @Test
    public void vodByKeysOpensAFilmsDetailsPlaysItAndBackReturnsToTheFilm() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_vod);
        RecyclerView movies = activity.findViewById(R.id.recyclerview_movies);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(LocalServers.idleUntil(() -> movies.getChildCount() > 0));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        View film = movies.getFocusedChild();
        assertTrue(texts(film).contains("The Long Road"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        PlayerScreen.savePng(activity, "vod-grid");
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> activity.findViewById(R.id.btn_play) != null && activity.findViewById(R.id.btn_play).hasFocus()
                && texts(activity.findViewById(R.id.txt_movie_name).getRootView()).contains("The Long Road")));
        assertTrue(texts(activity.findViewById(R.id.txt_movie_name).getRootView()).contains("Category: Movies"));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IjkVodPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(((ChannelEntity) started.getSerializableExtra("movie")).getUrl().endsWith("/movie/bob/secret/201.mp4"));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(film.hasFocus());
    }

    @Test
    public void seriesSeasonsAndEpisodesPlayTheChosenEpisode() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_vod);
        RecyclerView movies = activity.findViewById(R.id.recyclerview_movies);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(texts(movies).contains("Harbour Town"));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> activity.findViewById(R.id.season_list) != null
                && ((RecyclerView) activity.findViewById(R.id.season_list)).getChildCount() == 2));
        RecyclerView seasons = activity.findViewById(R.id.season_list);
        RecyclerView episodes = activity.findViewById(R.id.episode_list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        PlayerScreen.savePng(activity, "vod-series-details");
        assertTrue(texts(seasons.getRootView()).stream().noneMatch(text -> text.endsWith("null")));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(seasons.getChildAt(1).hasFocus());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> episodes.getChildCount() == 1));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IjkVodPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Return", ((ChannelEntity) started.getSerializableExtra("movie")).getTitle());
        assertTrue(((ChannelEntity) started.getSerializableExtra("movie")).getUrl().endsWith("/series/bob/secret/3021.mkv"));
    }

    /** Each letter's key pressed on the remote's keyboard. */
    private void typeOnTheRemote(String letters) {
        for (char letter : letters.toCharArray()) {
            PlayerScreen.press(activity, KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(letter)));
        }
    }

    @Test
    public void vodYellowKeySearchFindsAFilmByPartOfItsTitleAndBackReturnsToIt() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_vod);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_PROG_YELLOW);
        typeOnTheRemote("long");
        RecyclerView results = activity.findViewById(R.id.view_results);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(1, results.getChildCount());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(results.getChildAt(0).hasFocus());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        PlayerScreen.savePng(activity, "vod-search");
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> activity.findViewById(R.id.btn_play) != null
                && texts(activity.findViewById(R.id.txt_movie_name).getRootView()).contains("The Long Road")));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        assertNotNull(activity.findViewById(R.id.etxt_search));
    }

    @Test
    public void vodSearchAfterBackFromDetailsShowsOnlyTheNextQuerysResults() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_vod);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_PROG_YELLOW);
        typeOnTheRemote("long");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> activity.findViewById(R.id.btn_play) != null));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        assertNull(activity.findViewById(R.id.btn_play));
        typeOnTheRemote("harb");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        PlayerScreen.savePng(activity, "vod-search-after-details");
        List<String> shown = texts(activity.findViewById(R.id.flayout_player_search));
        assertTrue(shown.contains("Harbour Town"));
        assertFalse(shown.contains("The Long Road"));
    }

    @Test
    public void pvrSearchButtonFindsTheRecordingByNameAndPlaysIt() throws Exception {
        java.io.File volume = java.nio.file.Files.createTempDirectory("usb").toFile();
        java.io.File recording = new java.io.File(volume, "Sport Live final.ts");
        java.nio.file.Files.write(recording.toPath(), new byte[188]);
        android.os.storage.StorageManager storage = activity.getSystemService(android.os.storage.StorageManager.class);
        shadowOf(storage).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("usb", volume, "USB",
                android.os.UserHandle.getUserHandleForUid(0), "mounted").build());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity.onPvr();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocalServers.idleUntil(() -> texts(activity.findViewById(R.id.list_channel)).contains(recording.getName())));
        // MENU opens the hotkeys and BACK closes them alone
        View list = activity.findViewById(R.id.list_channel);
        assertTrue(list.hasFocus());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.findViewById(R.id.fly_hotkey).isShown() && !list.hasFocus());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(list.isShown() && list.hasFocus() && !activity.findViewById(R.id.fly_hotkey).isShown());
        activity.findViewById(R.id.txt_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup search = activity.findViewById(R.id.flayout_player_search);
        ((TextView) search.findViewById(R.id.etxt_search)).setText("final");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        android.widget.ListView results = search.findViewById(R.id.list_channel);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(recording.getAbsolutePath(), ((ChannelEntity) started.getSerializableExtra("movie")).getExtra());
    }
}
