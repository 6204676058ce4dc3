package com.mivavel.yakkatv.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mivavel.stalker.iptv.R;

import com.mivavel.nesiptv.video.player.VideoPlayerActivity;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.AccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.LocalServers;

/** The account and activation-code logins, each from the login screen to PlayerActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class AccountLoginScreensTest {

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

    private static void storeActiveLogin(int type, String account, String password) {
        PortalAccount login = new PortalAccount();
        login.setName("Box");
        login.setType(type);
        login.setAccount(account);
        login.setPassword(password);
        LoginRepository.applyActiveState(login, true);
        LoginRepository.saveLogin(login, null);
    }

    private static Intent startedPlayer(VideoPlayerActivity activity) throws Exception {
        LocalServers.idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && PlayerActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void yakaStoredAccountReachesPlayer() throws Exception {
        storeActiveLogin(6, "yakauser", "yaka2024");
        AccountStore.setAccount(RuntimeEnvironment.getApplication(), "yakauser");
        AccountStore.setPassword(RuntimeEnvironment.getApplication(), "yaka2024");
        SharedPreferencesUtil.saveSelectedIP(RuntimeEnvironment.getApplication(), true);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        assertEquals(PlayerActivity.class.getName(), startedPlayer(activity).getComponent().getClassName());
    }

    @Test
    public void visionTypedCodeReachesPlayer() throws Exception {
        storeActiveLogin(8, "", "");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etxt_code)).setText("58213647");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(PlayerActivity.class.getName(), startedPlayer(activity).getComponent().getClassName());
    }

    @Test
    public void mitvSavedAccountReachesPlayer() throws Exception {
        PortalAccount login = new PortalAccount();
        login.setName("MiTV");
        login.setType(9);
        login.setMacAddress("MITV0001");
        login.setAccount("SN20240001");
        LoginRepository.applyActiveState(login, true);
        LoginRepository.saveLogin(login, null);
        // The saved account logs in by itself when the screen opens (AutoLogin).
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        assertEquals(PlayerActivity.class.getName(), startedPlayer(activity).getComponent().getClassName());
    }
}
