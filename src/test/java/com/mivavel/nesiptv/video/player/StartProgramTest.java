package com.mivavel.nesiptv.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.config.files.ConfigPaths;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.views.LockChannelPopup;
import com.mivavel.yakkatv.vod.IjkVodPlayerActivity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import testsupport.LocalServers;
import testsupport.PlayerScreen;

/**
 * The start command (README): the stand-in server runs, a preset account file lies where the app
 * reads its presets, MyApplication is created, the launcher SplashActivity runs its 2 s and hands
 * over to the login screen, which logs in with the preset account and opens the player. Each
 * screen is saved under target/screens/. A preset EPG mode 1 (default data) selects the list with
 * EPG lists and, with recordings on a mounted volume, the PVR entry.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class StartProgramTest {

    private static final File PRESET = new File(ConfigPaths.accountPath);
    private static final File DEFAULT_DATA = new File(ConfigPaths.globalPath);

    @After
    public void removePresets() {
        PRESET.delete();
        DEFAULT_DATA.delete();
    }

    /** {@link #launch(LocalServers, String, String, String)} with the preset Xtream account bob/secret. */
    private static Intent launch(LocalServers servers, String defaultData, String pngs) throws Exception {
        return launch(servers, "<serverType>3</serverType><url>http://127.0.0.1</url><port>" + servers.server.port()
                + "</port><account>bob</account><password>secret</password>", defaultData, pngs);
    }

    /**
     * Writes the preset account (these fields, autologin) and the preset default data when given,
     * creates the app, runs the launcher and the login screen; returns the login's intent to the
     * player. With a name, each screen is saved.
     */
    private static Intent launch(LocalServers servers, String account, String defaultData, String pngs) throws Exception {
        PRESET.getParentFile().mkdirs();
        Files.write(PRESET.toPath(), ("<PresetAccount><data><name>Home</name>" + account
                + "<autologin>1</autologin></data></PresetAccount>").getBytes(StandardCharsets.UTF_8));
        if (defaultData != null) {
            Files.write(DEFAULT_DATA.toPath(), defaultData.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        if (pngs != null) PlayerScreen.savePng(splash.get(), pngs + "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent toLogin = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), toLogin.getComponent().getClassName());

        VideoPlayerActivity login = Robolectric.buildActivity(VideoPlayerActivity.class, toLogin).setup().get();
        if (pngs != null) PlayerScreen.savePng(login, pngs + "2-login");
        assertTrue(LocalServers.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        if (pngs != null) PlayerScreen.savePng(login, pngs + "3-login-done");
        Intent toPlayer = shadowOf(login).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        return toPlayer;
    }

    @Test
    public void startsAtSplashAndLogsInWithThePresetAccount() throws Exception {
        try (LocalServers servers = new LocalServers()) {
            Intent toPlayer = launch(servers, null, "");
            PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, toPlayer).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            PlayerScreen.savePng(player, "4-player");
        }
    }

    @Test
    public void presetEpgModeOneShowsTheEpgListsWithTheFocusedChannelsProgrammes() throws Exception {
        try (LocalServers servers = new LocalServers()) {
            launch(servers, "<PresetDefaultData><epgMode>1</epgMode></PresetDefaultData>", null);
            PlayerActivity player = PlayerScreen.open().get();
            PlayerScreen.selectMenu(player, R.string.main_menu_livetv);
            ListView channels = player.findViewById(R.id.list_channel);
            ListView programmes = player.findViewById(R.id.list_epg_channel);
            assertTrue(channels.hasFocus());
            assertTrue(LocalServers.idleUntil(() -> programmes.getAdapter().getCount() > 0));
            assertEquals("News One", ((ChannelEntity) channels.getSelectedItem()).getTitle());
            PlayerScreen.savePng(player, "v2-epg-list");
            // LEFT opens the categories; DOWN picks News, whose channels alone stay listed
            ListView categories = player.findViewById(R.id.list_category);
            PlayerScreen.press(player, KeyEvent.KEYCODE_DPAD_LEFT);
            assertTrue(categories.isShown() && categories.hasFocus());
            PlayerScreen.press(player, KeyEvent.KEYCODE_DPAD_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("News", ((CategoryEntity) categories.getSelectedItem()).getTitle());
            assertEquals(1, channels.getCount());
            PlayerScreen.savePng(player, "v2-categories");
        }
    }

    @Test
    public void v2AdultCategoryRefusesAWrongPinAndAfterTheRightOneRightAndOkPlayItsChannel() throws Exception {
        try (LocalServers servers = new LocalServers()) {
            launch(servers, "<serverType>0</serverType><url>" + servers.baseUrl() + "</url><mac>00:1A:79:00:00:01</mac>",
                    "<PresetDefaultData><epgMode>1</epgMode><defaultLockPassword>2580</defaultLockPassword></PresetDefaultData>", null);
            PlayerActivity player = PlayerScreen.open().get();
            PlayerScreen.selectMenu(player, R.string.main_menu_livetv);
            ListView categories = player.findViewById(R.id.list_category);
            ListView channels = player.findViewById(R.id.list_channel);
            PlayerScreen.press(player, KeyEvent.KEYCODE_DPAD_LEFT);
            for (int i = 0; i < categories.getCount() && !"Adult".equals(((CategoryEntity) categories.getSelectedItem()).getTitle()); i++) {
                PlayerScreen.press(player, KeyEvent.KEYCODE_DPAD_DOWN);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            PlayerScreen.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup instanceof LockChannelPopup && popup.isShowing());
            // four digits on the pickers, then OK on the done button
            for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_DPAD_CENTER}) PlayerScreen.press(popup, key);
            assertTrue(popup.isShowing());
            assertEquals(player.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
            for (int key : new int[]{KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_0,
                    KeyEvent.KEYCODE_DPAD_CENTER}) PlayerScreen.press(popup, key);
            assertFalse(popup.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            PlayerScreen.press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(channels.hasFocus());
            ChannelEntity late = (ChannelEntity) channels.getSelectedItem();
            assertEquals("Late Show", late.getTitle());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(late.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            PlayerScreen.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
            assertTrue(LocalServers.idleUntil(((IjkVideoView) player.findViewById(R.id.ijkVideoView))::isPlaying));
            assertEquals(late, IptvDataManager.getInstance().getCurrentEntity());
        }
    }

    @Test
    public void pvrEntryAppearsForAVolumeWithARecordingAndOkPlaysIt() throws Exception {
        try (LocalServers servers = new LocalServers()) {
            launch(servers, "<PresetDefaultData><epgMode>1</epgMode></PresetDefaultData>", null);
            File volume = Files.createTempDirectory("usb").toFile();
            File recording = new File(volume, "News One 2026-01-01.ts");
            Files.write(recording.toPath(), new byte[188]);
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                    new StorageVolumeBuilder("usb", volume, "USB", UserHandle.getUserHandleForUid(0), "mounted").build());
            PlayerActivity player = PlayerScreen.open().get();
            PlayerScreen.selectMenu(player, R.string.main_menu_pvr);
            ListView recordings = player.findViewById(R.id.list_channel);
            assertTrue(recordings.hasFocus());
            PlayerScreen.savePng(player, "pvr-list");
            PlayerScreen.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
            Intent started = shadowOf(player).getNextStartedActivity();
            assertEquals(IjkVodPlayerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(recording.getAbsolutePath(), ((ChannelEntity) started.getSerializableExtra("movie")).getExtra());
        }
    }
}
