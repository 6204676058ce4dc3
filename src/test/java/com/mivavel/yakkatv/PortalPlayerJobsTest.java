package com.mivavel.yakkatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.PopupWindow;

import android.support.v7.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.TextView;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.ijkplayer.media.SurfaceRenderView;
import com.mivavel.nesiptv.video.player.VideoPlayerActivity;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.login.PortalLoader;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.views.LockChannelPopup;
import com.mivavel.yakkatv.vod.IjkVodPlayerActivity;
import com.mivavel.yakkatv.vod.VodPlayerActivity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static testsupport.PlayerScreen.texts;

import testsupport.LocalServers;
import testsupport.PlayerScreen;
import testsupport.RecordingLoginView;

/** The live-TV screen after a Stalker portal login (URL + MAC) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class PortalPlayerJobsTest {

    private LocalServers servers;
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;
    private PortalAccount account;

    @Before
    public void loginAndOpenPlayer() throws Exception {
        servers = new LocalServers();
        account = new PortalAccount();
        account.setUrl(servers.baseUrl());
        account.setMacAddress("00:1A:79:00:00:01");
        account.setName("portal");
        account.setType(0);
        PlayerScreen.activate(account);
        RecordingLoginView view = new RecordingLoginView();
        PortalLoader loader = new PortalLoader(view, view);
        loader.setLoginInfo(account, false);
        loader.login();
        assertEquals("success", view.await());
        controller = PlayerScreen.open();
        activity = controller.get();
    }

    /**
     * Closes the player, stores the portal as the active login of this type and starts the login
     * screen, which picks its login from that type and logs in; then opens the player it starts.
     */
    private void loginFromTheLoginScreen(int type) throws Exception {
        PlayerScreen.close(controller, null);
        account.setType(type);
        PlayerScreen.activate(account);
        VideoPlayerActivity login = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        assertTrue(LocalServers.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        controller = PlayerScreen.open();
        activity = controller.get();
    }

    /** A key on the remote, then the 250 ms the VOD page waits before it fills its grid. */
    private void pressAndWait(int keyCode) {
        PlayerScreen.press(activity, keyCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Starts the VOD player as the details page asked; returns the film once it plays the link the portal gave. */
    private static ChannelEntity play(Intent started) throws Exception {
        assertEquals(IjkVodPlayerActivity.class.getName(), started.getComponent().getClassName());
        ChannelEntity film = (ChannelEntity) started.getSerializableExtra("movie");
        // the player asks the portal for the film's link and plays that link alone
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(film.getUrl()))
                ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);
        IjkVodPlayerActivity player = Robolectric.buildActivity(IjkVodPlayerActivity.class, started).setup().get();
        IjkVideoView video = player.findViewById(R.id.ijkVideoView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceRenderView) video.getRenderView()).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(LocalServers.idleUntil(video::isPlaying));
        return film;
    }

    @After
    public void close() throws Exception {
        PlayerScreen.close(controller, account);
        // a type-0 login screen clears this process-wide flag; the next test starts as a fresh app, with it set
        XstreamCodeRetrofit2Fragment.isXtreamCode = true;
        servers.close();
    }

    @Test
    public void radioMenuListsThePortalStationsAndOkPlaysOne() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(servers.baseUrl() + "/stream/radio1.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerScreen.selectMenu(activity, R.string.main_menu_radio);
        ListView list = activity.findViewById(R.id.list_channel);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.isShown() && list.hasFocus());
        PlayerScreen.savePng(activity, "radio-list");
        // MENU opens the hotkeys and BACK closes them alone
        PlayerScreen.press(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.findViewById(R.id.fly_hotkey).isShown() && !list.hasFocus());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(list.isShown() && list.hasFocus() && !activity.findViewById(R.id.fly_hotkey).isShown());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelEntity playing = (ChannelEntity) IptvDataManager.getInstance().getCurrentEntity();
        assertEquals("Radio One", playing.getTitle());
        assertTrue(LocalServers.idleUntil(((IjkVideoView) activity.findViewById(R.id.ijkVideoView))::isPlaying));
    }

    @Test
    public void radioSearchButtonFindsAStationByPartOfItsNameAndPlaysIt() throws Exception {
        PlayerScreen.clickMenu(activity, R.string.main_menu_radio);
        activity.findViewById(R.id.txt_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View search = activity.findViewById(R.id.flayout_player_search);
        ((TextView) search.findViewById(R.id.etxt_search)).setText("one");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView results = search.findViewById(R.id.list_channel);
        assertEquals(1, results.getAdapter().getCount());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(servers.baseUrl() + "/stream/radio1.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        results.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Radio One", ((ChannelEntity) IptvDataManager.getInstance().getCurrentEntity()).getTitle());
        assertTrue(LocalServers.idleUntil(((IjkVideoView) activity.findViewById(R.id.ijkVideoView))::isPlaying));
    }

    @Test
    public void liveTvListTakesTheRemoteOkPlaysTheSecondChannelF4AndTheHotkeyAddToFavorite() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_livetv);
        ListView list = activity.findViewById(R.id.list_channel);
        assertTrue(list.isShown() && list.hasFocus());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        ChannelEntity second = (ChannelEntity) list.getSelectedItem();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(((IjkVideoView) activity.findViewById(R.id.ijkVideoView))::isPlaying));
        assertEquals(second, IptvDataManager.getInstance().getCurrentEntity());
        assertEquals(second.getTitle(), ((TextView) activity.findViewById(R.id.txt_channel_name)).getText().toString());
        PlayerScreen.savePng(activity, "live-tv-list");
        PlayerScreen.press(activity, KeyEvent.KEYCODE_F4);
        assertTrue(LocalServers.idleUntil(() -> second.getId().equals(ConfigStore.getLiveFav(activity, ""))));
        assertEquals(second.getId(), IptvDataManager.getInstance().getFavoriteChannelIds().get(0));
        // MENU opens the hotkeys on the first of them; its OK replays the key it stands for (F4 here)
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        ChannelEntity first = (ChannelEntity) list.getSelectedItem();
        PlayerScreen.press(activity, KeyEvent.KEYCODE_MENU);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View bar = activity.findViewById(R.id.flayout_button_notice);
        View vod = activity.findViewById(R.id.txt_vod);
        assertTrue(vod.isFocused());
        RectF drawn = drawnOnceOpen(bar, vod);
        View root = activity.getWindow().getDecorView();
        assertTrue(drawn.toString(), drawn.left >= 0 && drawn.right <= root.getWidth() && drawn.bottom <= root.getHeight());
        assertTrue(drawnOnceOpen(bar, activity.findViewById(R.id.fly_hotkey)).contains(drawn));
        // BACK closes the hotkeys and the list keeps its channel
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(list.hasFocus() && !activity.findViewById(R.id.fly_hotkey).isShown());
        assertEquals(first, list.getSelectedItem());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_MENU);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        for (int i = 0; i < 5; i++) PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.findViewById(R.id.txt_add_to_favorite).isFocused());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> IptvDataManager.getInstance().getFavoriteChannelIds().contains(first.getId())));
        // GREEN shows the groups and BACK closes them alone; BACK on the list shows the main menu
        PlayerScreen.press(activity, KeyEvent.KEYCODE_PROG_GREEN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View groups = activity.findViewById(R.id.list_category);
        assertTrue(groups.isShown());
        PlayerScreen.savePng(activity, "live-tv-groups");
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(list.isShown() && !groups.isShown());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(list.isShown());
        assertTrue(activity.findViewById(R.id.recy_main_menu_list).hasFocus());
    }

    /** Where this view of the hotkey bar is drawn, in window pixels, once the bar's opening animation has ended. */
    private static RectF drawnOnceOpen(View bar, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        RectF rect = new RectF(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        if (view.getParent() != bar && view.getParent().getParent() != bar) return rect;
        int[] barAt = new int[2];
        bar.getLocationInWindow(barAt);
        Animation opening = bar.getAnimation();
        opening.initialize(bar.getWidth(), bar.getHeight(), bar.getRootView().getWidth(), bar.getRootView().getHeight());
        opening.setStartTime(0);
        Transformation end = new Transformation();
        opening.getTransformation(opening.getDuration(), end);
        rect.offset(-barAt[0], -barAt[1]);
        end.getMatrix().mapRect(rect);
        rect.offset(barAt[0], barAt[1]);
        return rect;
    }

    /** Turns the PIN pickers of the popup to these digits and presses its done button. */
    private static void enterPin(PopupWindow popup, String pin) {
        View content = popup.getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        content.findViewById(R.id.first).requestFocus();
        for (char digit : pin.toCharArray()) {
            content.findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (digit - '0')));
        }
        content.findFocus().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void adultCategoryOpensOnlyWithTheLockPassword() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        com.mivavel.yakkatv.config.files.ConfigStore.setLockPassword(activity, "2580");
        PlayerScreen.clickMenu(activity, R.string.main_menu_livetv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_PROG_GREEN);
        ListView categories = activity.findViewById(R.id.list_category);
        int adult = categories.getAdapter().getCount() - 1;
        assertEquals("Adult", ((CategoryEntity) categories.getAdapter().getItem(adult)).getTitle());
        categories.setSelection(adult);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        categories.performItemClick(categories.getAdapter().getView(adult, null, categories), adult, adult);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof LockChannelPopup && popup.isShowing());

        enterPin(popup, "1111");
        assertTrue(popup.isShowing());
        enterPin(popup, "2580");
        assertFalse(popup.isShowing());
        ListView channels = activity.findViewById(R.id.list_channel);
        assertEquals("Late Show", ((ChannelEntity) channels.getAdapter().getItem(0)).getTitle());

        // the same on the EPG grid's groups (GREEN): the adult group hides the grid until the PIN
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        PlayerScreen.selectMenu(activity, R.string.main_menu_catchuptv);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_PROG_GREEN);
        PopupWindow groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(groups.isShowing());
        TextView group = activity.findViewById(R.id.txt_channel_category);
        PlayerScreen.downToGroup(groups, group, "Sport");
        PlayerScreen.downToGroup(groups, group, "Adult");
        View grid = activity.findViewById(R.id.llayout_epg1);
        assertFalse(grid.isShown());
        PlayerScreen.press(groups, KeyEvent.KEYCODE_DPAD_CENTER);
        PopupWindow lock = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(lock instanceof LockChannelPopup && lock.isShowing());
        enterPin(lock, "2580");
        assertTrue(grid.isShown());
        RecyclerView shown = activity.findViewById(R.id.recyclerview_channel);
        assertEquals(1, shown.getAdapter().getItemCount());
        assertTrue(texts(shown).contains("Late Show"));
        PlayerScreen.savePng(activity, "epg-grid-adult");
        PlayerScreen.press(groups, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(groups.isShowing());
    }

    @Test
    public void epgModeOneListsShowTheFocusedChannelsProgrammes() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity.getSharedPreferences("config", 0).edit().putInt("epg_mode", 1).commit();
        PlayerScreen.clickMenu(activity, R.string.main_menu_livetv);
        // the list fades in and takes focus; DOWN moves to the second channel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        ListView channels = activity.findViewById(R.id.list_channel);
        ListView days = activity.findViewById(R.id.list_epg_time);
        ListView programmes = activity.findViewById(R.id.list_epg_channel);
        assertTrue(LocalServers.idleUntil(() -> programmes.getAdapter().getCount() > 0));
        assertEquals("News Two", ((ChannelEntity) channels.getSelectedItem()).getTitle());
        assertEquals(7, days.getAdapter().getCount());
        // today's date tab reads its day of month and weekday, e.g. "13 Sun"
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int tab = 0;
        while (!Integer.valueOf(today).equals(days.getAdapter().getItem(tab))) tab++;
        TextView label = days.getChildAt(tab - days.getFirstVisiblePosition()).findViewById(R.id.txt_epg_time);
        assertEquals(today + " " + new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date()), label.getText().toString());
        // DOWN past the last channel comes back to the first in the list; MENU, BACK closes the hotkeys and keeps it
        while (channels.getSelectedItemPosition() < channels.getCount() - 1) PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(channels.hasFocus());
        assertEquals(0, channels.getSelectedItemPosition());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_MENU);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(activity.findViewById(R.id.txt_vod).isFocused());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(channels.hasFocus());
        assertEquals(0, channels.getSelectedItemPosition());
    }

    @Test
    public void catchUpFromTheEpgGridSecondRowKeepsItsFocusWhilePagingAndPlaysTheArchiveLink() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_catchuptv);
        ViewGroup firstRow = activity.findViewById(R.id.llayout_epg1);
        ViewGroup secondRow = activity.findViewById(R.id.llayout_epg2);
        String loading = activity.getString(R.string.loading_epg);
        // a row takes focus 200 ms after its programmes come: the grid opens on the first row once
        // every row has its programmes (each row that comes puts the focus on the first row)
        int[] rows = {R.id.llayout_epg1, R.id.llayout_epg2, R.id.llayout_epg3, R.id.llayout_epg4, R.id.llayout_epg5, R.id.llayout_epg6};
        assertTrue(LocalServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (int row : rows) {
                ViewGroup cells = activity.findViewById(row);
                if (cells.getChildCount() > 0 && loading.contentEquals(((TextView) cells.getChildAt(0)).getText())) return false;
            }
            return firstRow.hasFocus();
        }));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        EPGEntity programme = null;
        // LEFT on the second row's first cell until it shows a past programme with archive, then OK
        for (int i = 0; i < 12 && programme == null; i++) {
            assertTrue(LocalServers.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return !loading.contentEquals(((TextView) firstRow.getChildAt(0)).getText())
                        && !loading.contentEquals(((TextView) secondRow.getChildAt(0)).getText());
            }));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(secondRow.hasFocus());
            EPGEntity first = (EPGEntity) secondRow.getChildAt(0).getTag();
            if (first.getMark_archive() == 1) programme = first;
            PlayerScreen.press(activity, programme == null ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertTrue(LocalServers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(((ChannelEntity) started.getSerializableExtra("movie")).getUrl().startsWith(servers.baseUrl() + "/archive/news2/"
                + programme.getStart_timestamp() + "-" + (programme.getStop_timestamp() - programme.getStart_timestamp()) + ".mp4?play_token="));
    }

    @Test
    public void vodListsThePortalFilmsAndPlayPlaysTheFilmThroughThePortalLink() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_vod);
        RecyclerView movies = activity.findViewById(R.id.recyclerview_movies);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(LocalServers.idleUntil(() -> movies.getChildCount() == 3));
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // the newest added film
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> activity.findViewById(R.id.btn_play) != null && activity.findViewById(R.id.btn_play).hasFocus()
                && "Night Train".contentEquals(((TextView) activity.findViewById(R.id.txt_movie_name)).getText())));
        assertEquals("Genre: Thriller", ((TextView) activity.findViewById(R.id.txt_genre)).getText().toString());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelEntity film = play(shadowOf(activity).getNextStartedActivity());
        assertTrue(film.getUrl(), film.getUrl().startsWith(servers.baseUrl() + "/vod/train.mp4?play_token="));
    }

    @Test
    public void stalkerVodOpensOnAllWithThePortalFilmsAndDownListsACategorysOwn() throws Exception {
        loginFromTheLoginScreen(0);
        PlayerScreen.selectMenu(activity, R.string.main_menu_vod);
        ListView categories = activity.findViewById(R.id.list_category);
        RecyclerView movies = activity.findViewById(R.id.recyclerview_movies);
        pressAndWait(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("All", ((CategoryEntity) categories.getSelectedItem()).getTitle());
        assertEquals(Arrays.asList("Night Train", "Island Days", "The Long Road"), PlayerScreen.texts(movies));
        PlayerScreen.savePng(activity, "stalker-vod-all");
        pressAndWait(KeyEvent.KEYCODE_DPAD_DOWN);
        pressAndWait(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("TV Series", ((CategoryEntity) categories.getSelectedItem()).getTitle());
        assertEquals(Arrays.asList("Island Days"), PlayerScreen.texts(movies));
        PlayerScreen.savePng(activity, "stalker-vod-tv-series");
        pressAndWait(KeyEvent.KEYCODE_DPAD_UP);
        pressAndWait(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(Arrays.asList("Night Train", "Island Days", "The Long Road"), PlayerScreen.texts(movies));
        // a plain film's details show Play and no season row
        pressAndWait(KeyEvent.KEYCODE_DPAD_RIGHT);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> activity.findViewById(R.id.btn_play) != null && activity.findViewById(R.id.btn_play).hasFocus()));
        assertTrue(PlayerScreen.texts(activity.findViewById(R.id.btn_play).getRootView()).contains("Night Train"));
        PlayerScreen.savePng(activity, "stalker-vod-plain-film");
        assertFalse(activity.findViewById(R.id.season_list).isShown());
    }

    @Test
    public void typeOnePortalSeriesShowsItsSeasonsAndAnEpisodePlaysItsOwnLink() throws Exception {
        loginFromTheLoginScreen(1);
        PlayerScreen.selectMenu(activity, R.string.main_menu_vod);
        // RIGHT to the categories, DOWN twice to TV Series, RIGHT into its grid, OK on the series
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            pressAndWait(key);
        }
        RecyclerView seasons = activity.findViewById(R.id.season_list);
        RecyclerView episodes = activity.findViewById(R.id.episode_list);
        assertTrue(LocalServers.idleUntil(() -> episodes.hasFocus() && seasons.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("Season 1", "Season 2"), PlayerScreen.texts(seasons));
        assertEquals(Arrays.asList("1", "2"), PlayerScreen.texts(episodes));
        PlayerScreen.savePng(activity, "stalker1-series-seasons");
        // UP to the seasons, RIGHT and OK on Season 2 list its episode; DOWN and OK play it
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            pressAndWait(key);
        }
        assertEquals(Arrays.asList("1"), PlayerScreen.texts(episodes));
        PlayerScreen.savePng(activity, "stalker1-series-season-2");
        pressAndWait(KeyEvent.KEYCODE_DPAD_DOWN);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelEntity episode = play(shadowOf(activity).getNextStartedActivity());
        assertTrue(episode.getUrl(), episode.getUrl().startsWith(servers.baseUrl() + "/vod/island-s2e1.mp4?play_token="));
    }
}
