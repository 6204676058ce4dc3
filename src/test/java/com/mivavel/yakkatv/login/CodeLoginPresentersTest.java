package com.mivavel.yakkatv.login;

import static org.junit.Assert.assertEquals;

import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.LocalServers;
import testsupport.RecordingLoginView;

/**
 * The presenters of the account/code logins whose servers the clients name (TvClub, Vision v1,
 * Yaka/Vision v2, MiTV), against the stand-in server: success fills the catalogue the player
 * shows, a refused login reaches the failure callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class CodeLoginPresentersTest {
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new LocalServers();
        IptvDataManager.getInstance().clearAll();
    }

    @After
    public void tearDown() throws Exception {
        servers.close();
    }

    private static PortalAccount account(int type, String user, String password, String host, String mac) {
        PortalAccount account = new PortalAccount();
        account.setType(type);
        account.setAccount(user);
        account.setPassword(password);
        account.setHost(host);
        account.setMacAddress(mac);
        return account;
    }

    /** The channel names, sorted: packages load in parallel. */
    private static String catalogue() {
        java.util.TreeSet<String> names = new java.util.TreeSet<>();
        for (ChannelEntity channel : IptvDataManager.getInstance().getChannels()) {
            names.add(channel.getTitle());
        }
        return String.join(";", names);
    }

    @Test
    public void tvClubLogsInAndRefusesAWrongPassword() throws Exception {
        RecordingLoginView view = new RecordingLoginView();
        TvClubLoginPresenter presenter = new TvClubLoginPresenter(view);
        presenter.setAccount(account(4, "tvdemo", "club2024", null, null));
        presenter.login();
        assertEquals("success", view.await());
        assertEquals("News One;Sport Live;World Report", catalogue());

        RecordingLoginView refused = new RecordingLoginView();
        presenter = new TvClubLoginPresenter(refused);
        presenter.setAccount(account(4, "tvdemo", "wrong", null, null));
        presenter.login();
        assertEquals("error", refused.await());
    }

    @Test
    public void visionLogsInByActivationCodeAndRefusesAnUnknownCode() throws Exception {
        RecordingLoginView view = new RecordingLoginView();
        ChannelLoginPresenter presenter = new ChannelLoginPresenter(view);
        presenter.setAccount(account(8, null, null, "58213647", null));
        presenter.login2();
        assertEquals("success", view.await());
        assertEquals("First Movie;Sport News;Sport One", catalogue());

        RecordingLoginView refused = new RecordingLoginView();
        presenter = new ChannelLoginPresenter(refused);
        presenter.setAccount(account(8, null, null, "11111111", null));
        presenter.login2();
        assertEquals("error", refused.await());
    }

    @Test
    public void yakaLogsInWithAChosenCdnAndRefusesAWrongPassword() throws Exception {
        SharedPreferencesUtil.saveSelectedIP(MyApplication.getInstance(), true);
        RecordingLoginView view = new RecordingLoginView();
        AccountLoader loader = new AccountLoader(view);
        loader.setLoginInfo(account(6, "yakauser", "yaka2024", null, null));
        loader.login();
        assertEquals("success", view.await());
        assertEquals("General One;General Two;Kids One", catalogue());

        RecordingLoginView refused = new RecordingLoginView();
        loader = new AccountLoader(refused);
        loader.setLoginInfo(account(6, "yakauser", "wrong", null, null));
        loader.login();
        assertEquals("error", refused.await());
    }

    @Test
    public void mitvLogsInByDeviceAndRefusesAnUnknownOne() throws Exception {
        RecordingLoginView view = new RecordingLoginView();
        MitvLoginPresenter presenter = new MitvLoginPresenter(view);
        presenter.setLoginInfo(account(9, "SN20240001", null, null, "MITV0001"));
        presenter.login();
        assertEquals("success", view.await());
        assertEquals("Music Channel;News Channel", catalogue());
        assertEquals(1, IptvDataManager.getInstance().getVodList().size());

        RecordingLoginView refused = new RecordingLoginView();
        presenter = new MitvLoginPresenter(refused);
        presenter.setLoginInfo(account(9, "SN00000000", null, null, "MITV0001"));
        presenter.login();
        assertEquals("error", refused.await());
    }
}
