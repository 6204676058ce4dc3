package com.mivavel.yakkatv.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.LocalServers;

/** Logins started from the server editor (the settings' add/edit screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class ServerEditActivityTest {

    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new LocalServers();
    }

    @After
    public void tearDown() throws Exception {
        DatabaseManager.getInstance().getLoginDao().deleteAll();
        servers.close();
    }

    @Test
    public void tvClubSavedAccountLoginReachesPlayer() throws Exception {
        PortalAccount login = new PortalAccount();
        login.setName("TvClub");
        login.setType(4);
        login.setAccount("tvdemo");
        login.setPassword("club2024");
        LoginRepository.applyActiveState(login, true);
        LoginRepository.saveLogin(login, null);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ServerEditActivity.class)
                .putExtra("server_position", LoginRepository.getActiveLogin().getDbId().intValue());
        ServerEditActivity activity = Robolectric.buildActivity(ServerEditActivity.class, edit).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        LocalServers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
