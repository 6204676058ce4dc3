package com.mivavel.yakkatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import com.mivavel.nesiptv.video.player.VideoPlayerActivity;
import com.eric.xlee.lib.widget.wheel.WheelView;
import com.mivavel.stalker.iptv.R;

import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.LoginPresenter;
import com.mivavel.yakkatv.utils.IptvDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import testsupport.LocalServers;
import testsupport.RecordingLoginView;
import testsupport.PlayerScreen;

/** The live-TV screen after an M3U-URL login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class PlayerActivityTest {

    private LocalServers servers;
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;
    private PortalAccount account;

    @Before
    public void loginAndOpenPlayer() throws Exception {
        servers = new LocalServers();
        account = new PortalAccount();
        account.setUrl(servers.baseUrl() + "/files/demo.m3u");
        account.setName("server");
        account.setType(7);
        PlayerScreen.activate(account);
        RecordingLoginView view = new RecordingLoginView();
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.setLoginInfo(account);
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

    /** Opens Live TV and presses OK on the channel at this row; returns the list. */
    private ListView openChannel(int row) {
        PlayerScreen.clickMenu(activity, R.string.main_menu_livetv);
        ListView list = activity.findViewById(R.id.list_channel);
        ChannelEntity channel = (ChannelEntity) list.getAdapter().getItem(row);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(channel.getUrl()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void liveTvPlaysTheChosenChannelWithInfoBar() throws Exception {
        openChannel(0);
        ChannelEntity playing = (ChannelEntity) IptvDataManager.getInstance().getCurrentEntity();
        assertEquals("News One", playing.getTitle());
        IjkVideoView video = activity.findViewById(R.id.ijkVideoView);
        assertTrue(LocalServers.idleUntil(video::isPlaying));
        TextView name = activity.findViewById(R.id.txt_channel_name);
        assertEquals("News One", name.getText().toString());
    }

    @Test
    public void channelSearchPlaysTheResultOkIsPressedOn() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_livetv);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_PROG_YELLOW);
        for (char letter : "sport".toCharArray()) {
            PlayerScreen.press(activity, KeyEvent.KEYCODE_A + (letter - 'a'));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView results = (ListView) ((View) activity.findViewById(R.id.etxt_search).getParent()).findViewById(R.id.list_channel);
        assertEquals(1, results.getAdapter().getCount());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(results.isFocused());
        PlayerScreen.savePng(activity, "channel-search");
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Sport Live", IptvDataManager.getInstance().getCurrentEntity().getTitle());
    }

    @Test
    public void settingsLogOutReturnsToTheLoginScreen() throws Exception {
        PlayerScreen.clickMenu(activity, R.string.main_menu_settings);
        activity.findViewById(R.id.btn_log_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(-1, LoginRepository.getActiveLoginId());
    }

    @Test
    public void settingsReloadChannelsGoesBackToTheLoginScreenWithTheLoginKept() throws Exception {
        PlayerScreen.clickMenu(activity, R.string.main_menu_settings);
        activity.findViewById(R.id.btn_load_channel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, LoginRepository.getActiveLoginId());
    }

    @Test
    public void oldChannelGridFilterChoosesTheCategory() throws Exception {
        activity.getSharedPreferences("config", 0).edit().putInt("epg_mode", 2).commit();
        PlayerScreen.clickMenu(activity, R.string.main_menu_livetv);
        activity.findViewById(R.id.ibtn_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = activity.findViewById(R.id.wheel_view);
        wheel.setCurrentItem(1);
        assertEquals("Sport", ((TextView) wheel.getChildAt(1)).getText().toString());
        wheel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sport", IptvDataManager.getInstance().getCurrentCategory().getTitle());
    }

    @Test
    public void sortPopupOrdersTheLiveList() throws Exception {
        PlayerScreen.clickMenu(activity, R.string.main_menu_livetv); // News: News One, World News
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F6));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.recy_list);
        rows.getChildAt(2).requestFocus(); // Z-A
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = activity.findViewById(R.id.list_channel);
        assertEquals("World News", ((ChannelEntity) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void settingsDecoderRestartsTheChannelWithTheChosenPlayer() throws Exception {
        openChannel(0);
        PlayerScreen.clickMenu(activity, R.string.main_menu_settings);
        activity.findViewById(R.id.btn_decode_type).requestFocus();
        activity.findViewById(R.id.btn_soft_decode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppConfig.getPlayerType(activity));
        IjkVideoView video = activity.findViewById(R.id.ijkVideoView);
        assertTrue(LocalServers.idleUntil(video::isPlaying));
        TextView about = activity.findViewById(R.id.txt_about);
        assertTrue(about.getText().toString().startsWith(activity.getString(R.string.current_version).split("%")[0]));
    }

    @Test
    public void optionsListTheDisplayModes() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_option);
        android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView modes = options.findViewById(R.id.list_content);
        assertTrue(options.isShowing() && modes.getVisibility() == View.VISIBLE);
        assertEquals(java.util.Arrays.asList("Auto", "Full screen"), PlayerScreen.texts(modes));
        PlayerScreen.savePng(options, "options-display-mode");
    }

    @Test
    public void settingsScreenSizeFillsTheScreen() throws Exception {
        PlayerScreen.selectMenu(activity, R.string.main_menu_settings);
        assertTrue(activity.findViewById(R.id.btn_about).isFocused());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PlayerScreen.savePng(activity, "settings-screen-size");
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(activity.findViewById(R.id.btn_screen_full).isFocused());
        PlayerScreen.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        IjkVideoView video = activity.findViewById(R.id.ijkVideoView);
        View surface = video.getRenderView().getView();
        video.getRenderView().setVideoSize(640, 480);
        surface.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        assertEquals(1280, surface.getMeasuredWidth());
        assertEquals(1, com.mivavel.yakkatv.config.files.ConfigStore.getAspectRatio(activity));
    }
}
