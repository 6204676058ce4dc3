package com.mivavel.yakkatv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.ChannelDb;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.LoginManager;
import com.mivavel.yakkatv.login.TvClubLoginPresenter;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import testsupport.LocalServers;
import testsupport.RecordingLoginView;
import testsupport.PlayerScreen;

/** The TvClub live screen after a TvClub login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class TvClubChannelListTest {

    private LocalServers servers;
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;
    private PortalAccount account;

    @Before
    public void loginAndOpenPlayer() throws Exception {
        servers = new LocalServers();
        account = new PortalAccount();
        account.setName("club");
        account.setType(4);
        account.setAccount("tvdemo");
        account.setPassword("club2024");
        PlayerScreen.activate(account);
        RecordingLoginView view = new RecordingLoginView();
        TvClubLoginPresenter presenter = new TvClubLoginPresenter(view);
        presenter.setAccount(LoginRepository.getActiveLogin());
        presenter.login();
        assertEquals("success", view.await());
        openLiveTv();
    }

    /** Starts PlayerActivity as a login does, gives it its video surface and opens Live TV. */
    private void openLiveTv() {
        if (controller != null) controller.pause().stop().destroy();
        controller = PlayerScreen.open();
        activity = controller.get();
        PlayerScreen.clickMenu(activity, R.string.main_menu_livetv);
    }

    @After
    public void close() throws Exception {
        ChannelDb.deleteLoginData(account.getDbId());
        PlayerScreen.close(controller, account);
        servers.close();
    }

    /**
     * Logged in from the server screen, the login's groups are stored as well (LoginManager), and
     * the group list reads them: moving to a group shows just its channels.
     */
    @Test
    public void choosingAGroupShowsItsChannels() throws Exception {
        final boolean[] saved = new boolean[1];
        LoginManager manager = new LoginManager(new LoginView() {
            public void showLoading() { }
            public void showChannelLoading() { }
            public void onLoginSuccess() { }
            public void onChannelListLoaded() { saved[0] = true; }
            public void onLoginFailed() { }
            public void onLoginError(String message) { }
            public void onLoginNetworkError() { }
            public void onChannelLoadFailed() { }
            public void showServerPingResults(Map<Integer, com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity> r) { }
        }, null);
        manager.setLoginInfo(LoginRepository.getActiveLogin());
        manager.loginInBackground(true); // as the server screen does on login success
        assertTrue(LocalServers.idleUntil(() -> saved[0]));
        openLiveTv();
        ListView groups = activity.findViewById(R.id.list_category);
        int sport = 0;
        while (!"Sport".equals(((CategoryEntity) groups.getAdapter().getItem(sport)).getTitle())) sport++;
        groups.setSelection(sport);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        ListView channels = activity.findViewById(R.id.list_channel);
        assertEquals(1, channels.getAdapter().getCount());
        assertEquals("Sport Live", ((ChannelEntity) channels.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void okOnATvClubChannelPlaysItsLiveStreamWithInfoBar() throws Exception {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flayout_player_list)
                instanceof TvClubChannelListFragment);
        ListView groups = activity.findViewById(R.id.list_category);
        assertEquals("News", ((CategoryEntity) groups.getAdapter().getItem(1)).getTitle());
        ListView channels = activity.findViewById(R.id.list_channel);
        assertEquals(3, channels.getAdapter().getCount()); // "All": every group's channels
        int row = 0;
        while (!"World Report".equals(((ChannelEntity) channels.getAdapter().getItem(row)).getTitle())) row++;
        // the stream URL carries the session token, known only once the live route answers
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        channels.performItemClick(channels.getAdapter().getView(row, null, channels), row, row);
        IjkVideoView video = activity.findViewById(R.id.ijkVideoView);
        assertTrue(LocalServers.idleUntil(video::isPlaying));
        assertTrue(IptvDataManager.getInstance().getCurrentEntity().getUrl().contains("/tvclub/102.m3u8?token="));
        TvClubInformBarFragment bar = (TvClubInformBarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.flayout_player_info_bar);
        assertTrue(bar.isVisible());
        TextView name = bar.getView().findViewById(R.id.txt_channel_name);
        assertEquals("World Report", name.getText().toString());
    }
}
