package com.mivavel.yakkatv.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.mivavel.nesiptv.video.player.VideoPlayerActivity;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.AccountStore;
import com.mivavel.stalker.iptv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsupport.LocalServers;

/** A first Yaka login (no CDN chosen yet) shows the CDN choice; picking one completes the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class CdnChoiceTest {
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new LocalServers();
        // No Yaka login or CDN choice yet (these preferences are cached across tests).
        SharedPreferencesUtil.saveFirstLogin(RuntimeEnvironment.getApplication(), false);
        SharedPreferencesUtil.saveSelectedIP(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() throws Exception {
        DatabaseManager.getInstance().getLoginDao().deleteAll();
        servers.close();
    }

    @Test
    public void firstYakaLoginShowsCdnChoiceAndPickCompletesLogin() throws Exception {
        PortalAccount login = new PortalAccount();
        login.setName("Box");
        login.setType(6);
        login.setAccount("yakauser");
        login.setPassword("yaka2024");
        LoginRepository.applyActiveState(login, true);
        LoginRepository.saveLogin(login, null);
        AccountStore.setAccount(RuntimeEnvironment.getApplication(), "yakauser");
        AccountStore.setPassword(RuntimeEnvironment.getApplication(), "yaka2024");
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        VideoPlayerActivity activity = screen.get();
        assertTrue(LocalServers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent choice = shadowOf(activity).getNextStartedActivity();
        assertEquals(CDNServerActivity.class.getName(), choice.getComponent().getClassName());

        // The servers come ranked by ping (the system ping, Debian iputils-ping here).
        ActivityController<CDNServerActivity> cdn = Robolectric.buildActivity(CDNServerActivity.class, choice).setup();
        ListView list = cdn.get().findViewById(R.id.lv_listView);
        shadowOf(list).performItemClick(0);
        assertTrue(LocalServers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        cdn.destroy();
        screen.destroy();
    }
}
