package com.mivavel.yakkatv.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.nesiptv.video.player.SplashActivity;
import com.mivavel.nesiptv.video.player.VideoPlayerActivity;
import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.ChannelDb;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.dialog.CdnSelectDialog;
import com.mivavel.yakkatv.dialog.LoginStatusDialog;
import com.mivavel.yakkatv.fragments.ServerEditFragment;
import com.mivavel.yakkatv.fragments.SettingsFragment;
import com.mivavel.yakkatv.fragments.TvClubChannelListFragment;
import com.mivavel.yakkatv.fragments.TvClubInformBarFragment;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.LocalServers;
import testsupport.PlayerScreen;

/** From the login screen's settings a server is added, edited, connected, kept and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class PortalSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new LocalServers();
        DatabaseManager.getInstance().getLoginDao().deleteAll();
        // Nothing stored: no Yaka login or CDN choice yet (these preferences are cached across tests).
        SharedPreferencesUtil.saveFirstLogin(RuntimeEnvironment.getApplication(), false);
        SharedPreferencesUtil.saveSelectedIP(RuntimeEnvironment.getApplication(), false);
    }

    /** Screens opened here; destroyed afterwards so they leave the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends android.app.Activity> T screen(ActivityController<T> controller) {
        screens.add(controller);
        return controller.setup().windowFocusChanged(true).get();
    }

    /** Remote keys as the box hands them to the focused window: the focused view, then focus moves. */
    private static void remote(Activity activity, int... keys) {
        for (int key : keys) PlayerScreen.press(activity, key);
    }

    private static View focused(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    /**
     * OK on the settings' focused "add server" row; in the editor, the name typed, then down to the
     * protocol and right as often as given (types in the protocol list's order from the first).
     */
    private static View newServer(VideoPlayerActivity login, String name, int rights) throws Exception {
        RecyclerView list = login.findViewById(R.id.recyclerview_server);
        assertTrue(LocalServers.idleUntil(() -> focused(login) != null && focused(login).getParent() == list));
        remote(login, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> visible(login, ServerEditFragment.class) != null));
        ((EditText) focused(login)).append(name);
        remote(login, KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < rights; i++) remote(login, KeyEvent.KEYCODE_DPAD_RIGHT);
        return visible(login, ServerEditFragment.class).getView();
    }

    /** The screen a connect starts, once the status dialog's success tick (on the clock) hands over. */
    private static Intent started(Activity activity) throws Exception {
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : screens) c.destroy();
        for (PortalAccount account : LoginRepository.getAllLogins()) ChannelDb.deleteLoginData(account.getDbId());
        DatabaseManager.getInstance().getLoginDao().deleteAll();
        IptvDataManager.getInstance().clearAll();
        servers.close();
    }

    private static Fragment visible(VideoPlayerActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        return null;
    }

    private static View row(VideoPlayerActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview_server);
        LocalServers.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
        return form;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void portalSavedThenEditedShowsARefusedLoginThenConnects() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        VideoPlayerActivity activity = screen(Robolectric.buildActivity(VideoPlayerActivity.class));
        assertTrue(LocalServers.idleUntil(() -> visible(activity, SettingsFragment.class) != null));
        row(activity, 0).performClick(); // the "add server" row
        assertTrue(LocalServers.idleUntil(() -> visible(activity, ServerEditFragment.class) != null));
        View form = visible(activity, ServerEditFragment.class).getView();
        form.findViewById(R.id.ext_setting_protocol).performClick();
        ListView protocols = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popuwindow_list);
        shadowOf(protocols).performItemClick(1); // user + password
        type(form, R.id.ext_setting_name, "Home");
        type(form, R.id.ext_setting_url, "http://127.0.0.1");
        type(form, R.id.ext_setting_port, "" + servers.server.port());
        type(form, R.id.ext_setting_username, "bob");
        type(form, R.id.ext_setting_password, "wrong");
        form.findViewById(R.id.setting_back_save).performClick();
        assertTrue(LocalServers.idleUntil(() -> visible(activity, SettingsFragment.class) != null));
        assertEquals("wrong", LoginRepository.getAllLogins().get(0).getPassword());

        row(activity, 0).performClick(); // edit the saved portal and connect it as saved
        assertTrue(LocalServers.idleUntil(() -> visible(activity, ServerEditFragment.class) != null));
        View edit = visible(activity, ServerEditFragment.class).getView();
        edit.findViewById(R.id.txt_setting_connect).performClick();
        // The portal refuses the password: the status dialog says so and offers retry or cancel.
        String refused = activity.getString(R.string.username_or_password_error);
        assertTrue(LocalServers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && refused.equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_status)).getText().toString())));
        android.app.Dialog status = ShadowDialog.getLatestDialog();
        PlayerScreen.savePng(status, "login-status-refused");
        // Only the failed state's Cancel and Retry are on screen, Retry focused; LEFT and RIGHT move
        // between them and OK on Cancel closes the dialog.
        View retry = status.findViewById(R.id.btn_dialog_failed_retry);
        View cancel = status.findViewById(R.id.btn_dialog_failed_cancel);
        assertTrue(retry.isShown() && cancel.isShown());
        assertFalse(status.findViewById(R.id.btn_dialog_request_ok).isShown()
                || status.findViewById(R.id.btn_dialog_request_cancel).isShown());
        assertTrue(retry.isFocused());
        PlayerScreen.press(status, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(cancel.isFocused());
        PlayerScreen.press(status, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(retry.isFocused());
        PlayerScreen.press(status, KeyEvent.KEYCODE_DPAD_LEFT);
        PlayerScreen.press(status, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(status.isShowing());

        type(edit, R.id.ext_setting_password, "secret");
        edit.findViewById(R.id.txt_setting_connect).performClick();
        assertEquals(PlayerActivity.class.getName(), started(activity).getComponent().getClassName());
        // Kept and active, so the next start logs in with it.
        assertEquals(3, LoginRepository.getActiveLoginId());
        assertEquals("secret", LoginRepository.getActiveLogin().getPassword());
    }

    @Test
    public void newUserAddsAnXtreamServerConnectsPlaysAndFindsItListedNextStart() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        screens.add(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        VideoPlayerActivity login = screen(Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()));
        // Nothing stored: the settings show their list, focused on its only row, "add server".
        View form = newServer(login, "Home", 1);
        assertEquals(login.getString(R.string.server_xtream_code_userpassword),
                ((TextView) form.findViewById(R.id.ext_setting_protocol)).getText().toString());
        type(form, R.id.ext_setting_url, "http://127.0.0.1");
        type(form, R.id.ext_setting_username, "bob");
        type(form, R.id.ext_setting_password, "secret");
        // a mistyped port is refused with a hint
        type(form, R.id.ext_setting_port, "8o");
        remote(login, KeyEvent.KEYCODE_PROG_RED);
        assertEquals(login.getString(R.string.port_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(form, R.id.ext_setting_port, "" + servers.server.port());
        remote(login, KeyEvent.KEYCODE_PROG_RED); // connect
        assertEquals(PlayerActivity.class.getName(), started(login).getComponent().getClassName());

        ActivityController<PlayerActivity> player = PlayerScreen.open();
        screens.add(player);
        PlayerScreen.clickMenu(player.get(), R.string.main_menu_livetv);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ListView channels = player.get().findViewById(R.id.list_channel);
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        IjkVideoView video = player.get().findViewById(R.id.ijkVideoView);
        assertTrue(LocalServers.idleUntil(video::isPlaying));

        // Logged out, the next start lists the kept server by the name its row gives it; red deletes it.
        PlayerScreen.clickMenu(player.get(), R.string.main_menu_settings);
        player.get().findViewById(R.id.btn_log_out).performClick();
        VideoPlayerActivity next = screen(Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(player.get()).getNextStartedActivity()));
        TextView saved = row(next, 0).findViewById(R.id.server_tv_info);
        assertEquals(next.getString(R.string.server_xtream_code_userpassword), saved.getText().toString());
        assertTrue(LocalServers.idleUntil(() -> focused(next) == row(next, 0)));
        remote(next, KeyEvent.KEYCODE_PROG_RED);
        assertTrue(LoginRepository.getAllLogins().isEmpty());
    }

    @Test
    public void tvClubServerFromTheEditorShowsItsGroupsAndPlaysWithItsInfoBar() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        VideoPlayerActivity login = screen(Robolectric.buildActivity(VideoPlayerActivity.class));
        View form = newServer(login, "Club", 2);
        type(form, R.id.ext_setting_username, "tvdemo");
        type(form, R.id.ext_setting_password, "club2024");
        remote(login, KeyEvent.KEYCODE_PROG_RED);
        assertEquals(PlayerActivity.class.getName(), started(login).getComponent().getClassName());

        ActivityController<PlayerActivity> player = PlayerScreen.open().windowFocusChanged(true);
        screens.add(player);
        PlayerScreen.clickMenu(player.get(), R.string.main_menu_livetv);
        assertTrue(player.get().getSupportFragmentManager().findFragmentById(R.id.flayout_player_list)
                instanceof TvClubChannelListFragment);
        ListView groups = player.get().findViewById(R.id.list_category);
        ListView channels = player.get().findViewById(R.id.list_channel);
        assertEquals(3, channels.getAdapter().getCount()); // "All"
        assertTrue(LocalServers.idleUntil(groups::hasFocus)); // the groups take focus as the lists slide in
        remote(player.get(), KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("News", ((CategoryEntity) groups.getSelectedItem()).getTitle());
        assertEquals(2, channels.getAdapter().getCount());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        remote(player.get(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        IjkVideoView video = player.get().findViewById(R.id.ijkVideoView);
        assertTrue(LocalServers.idleUntil(video::isPlaying));
        TvClubInformBarFragment bar = (TvClubInformBarFragment) player.get().getSupportFragmentManager()
                .findFragmentById(R.id.flayout_player_info_bar);
        assertTrue(bar.isVisible());
        assertEquals("News One", ((TextView) bar.getView().findViewById(R.id.txt_channel_name)).getText().toString());
    }

    @Test
    public void yakaServerFromTheEditorChoosesItsCdnThenPlays() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        VideoPlayerActivity login = screen(Robolectric.buildActivity(VideoPlayerActivity.class));
        View form = newServer(login, "Yaka", 6);
        assertEquals(login.getString(R.string.server_yaka),
                ((TextView) form.findViewById(R.id.ext_setting_protocol)).getText().toString());
        type(form, R.id.ext_setting_username, "yakauser");
        type(form, R.id.ext_setting_password, "yaka2024");
        remote(login, KeyEvent.KEYCODE_PROG_RED);
        // First login: the CDN servers, ranked by ping, to choose from; OK on the focused one.
        assertTrue(LocalServers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CdnSelectDialog));
        android.app.Dialog cdn = ShadowDialog.getLatestDialog();
        ListView ips = cdn.findViewById(R.id.lv_listView);
        assertEquals("127.0.0.1", ips.getAdapter().getItem(0));
        cdn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        cdn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(PlayerActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(6, LoginRepository.getActiveLoginId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void usbPlaylistFromTheEditorOpensAsLiveTvByKeys() throws Exception {
        File stick = folder.newFolder("usb");
        Files.write(new File(stick, "home.m3u").toPath(), ("#EXTM3U\n"
                + "#EXTINF:-1 group-title=\"News\",News One\nhttp://127.0.0.1/news1.ts\n")
                .getBytes(StandardCharsets.UTF_8));
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", stick, "USB",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        VideoPlayerActivity login = screen(Robolectric.buildActivity(VideoPlayerActivity.class));
        View form = newServer(login, "Stick", 3);
        // The stick's playlist is listed and focused; OK on it asks Live TV or VOD, Live TV focused.
        assertTrue(LocalServers.idleUntil(() -> form.findViewById(R.id.list_files).hasFocus()));
        remote(login, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LocalServers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginStatusDialog));
        android.app.Dialog choice = ShadowDialog.getLatestDialog();
        PlayerScreen.savePng(choice, "usb-live-or-vod");
        View live = choice.findViewById(R.id.btn_dialog_request_ok);
        View vod = choice.findViewById(R.id.btn_dialog_request_cancel);
        assertTrue(live.isShown() && vod.isShown());
        assertFalse(choice.findViewById(R.id.btn_dialog_failed_cancel).isShown());
        assertTrue(live.isFocused());
        PlayerScreen.press(choice, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(vod.isFocused());
        PlayerScreen.press(choice, KeyEvent.KEYCODE_DPAD_RIGHT);
        PlayerScreen.press(choice, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PlayerActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("News One", IptvDataManager.getInstance().getChannels().get(0).getTitle());
    }
}
