package com.mivavel.yakkatv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.remote.ChannelRepository;
import com.mivavel.yakkatv.utils.IptvDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.LocalServers;
import testsupport.RecordingLoginView;

/**
 * The presenters of the logins a user types a server address for (Stalker portal, Xtream, M3U),
 * against the stand-in server: success fills the catalogue the player shows, a refused login
 * reaches the failure callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class UrlLoginPresentersTest {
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

    private PortalAccount account(int type, String url, String port, String user, String password) {
        PortalAccount account = new PortalAccount();
        account.setType(type);
        account.setUrl(url);
        account.setPort(port);
        account.setAccount(user);
        account.setPassword(password);
        return account;
    }

    private static String channelNames() {
        StringBuilder names = new StringBuilder();
        for (com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity channel : IptvDataManager.getInstance().getChannels()) {
            names.append(channel.getTitle()).append(';');
        }
        return names.toString();
    }

    private static String titles(java.util.List<? extends Object> items) {
        StringBuilder names = new StringBuilder();
        for (Object item : items) {
            names.append(item instanceof com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity
                    ? ((com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity) item).getTitle()
                    : ((com.mivavel.yakkatv.volley.toolbox.entity.VodEntity) item).getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void stalkerPortalLogsInByMacAndRefusesAnUnknownOne() throws Exception {
        PortalAccount account = account(0, servers.baseUrl(), null, null, null);
        account.setMacAddress("00:1A:79:00:00:01");
        RecordingLoginView view = new RecordingLoginView();
        PortalLoader loader = new PortalLoader(view, view);
        loader.setLoginInfo(account, false);
        loader.login();
        assertEquals("success", view.await());
        assertEquals("News One;News Two;Sport Live;Late Show;", channelNames());
        assertEquals("All;News;Sport;Adult;", titles(IptvDataManager.getInstance().getSortedChannelCategories()));

        account.setMacAddress("00:1A:79:00:00:99");
        RecordingLoginView refused = new RecordingLoginView();
        PortalLoader other = new PortalLoader(refused, refused);
        other.setLoginInfo(account, false);
        other.login();
        assertEquals("failed", refused.await());
    }

    @Test
    public void xtreamLogsInWithUserAndPasswordAndRefusesAWrongPassword() throws Exception {
        String port = "" + servers.server.port();
        RecordingLoginView view = new RecordingLoginView();
        StalkerLoginPresenter presenter = new StalkerLoginPresenter(view);
        presenter.setAccount(account(3, "127.0.0.1", port, "bob", "secret"));
        presenter.login();
        assertEquals("success", view.await());
        assertEquals("News One;Sport Live;Storm Watch;Coast Radar;Sky Today;Rain Report;Sun Forecast;", channelNames());
        assertEquals("The Long Road;Harbour Town;Movies;SERIES;All;News;Sport;Weather;", titles(IptvDataManager.getInstance().getVodList())
                + titles(IptvDataManager.getInstance().getVodCategories()) + titles(IptvDataManager.getInstance().getSortedChannelCategories()));

        RecordingLoginView refused = new RecordingLoginView();
        presenter = new StalkerLoginPresenter(refused);
        presenter.setAccount(account(3, "127.0.0.1", port, "bob", "wrong"));
        presenter.login();
        assertEquals("failed", refused.await());
    }

    @Test
    public void xtreamChannelLoadPresenterLoadsTheAccountAndRefusesAWrongPassword() throws Exception {
        String port = "" + servers.server.port();
        RecordingLoginView view = new RecordingLoginView();
        new ChannelLoadPresenter(view, new ChannelRepository())
                .loadAccount(account(3, "127.0.0.1", port, "bob", "secret"));
        assertEquals("success", view.await());
        assertEquals(2, IptvDataManager.getInstance().getVodList().size());
        // success doesn't wait for the VOD categories, which arrive on their own stream
        assertTrue(LocalServers.idleUntil(() -> "Movies;".equals(titles(IptvDataManager.getInstance().getVodCategories()))));

        RecordingLoginView refused = new RecordingLoginView();
        new ChannelLoadPresenter(refused, new ChannelRepository())
                .loadAccount(account(3, "127.0.0.1", port, "bob", "wrong"));
        assertEquals("failed", refused.await());
    }

    @Test
    public void m3uLoginParsesThePlaylistAndFailsOnAMissingOne() throws Exception {
        RecordingLoginView view = new RecordingLoginView();
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.setLoginInfo(account(7, servers.baseUrl() + "/files/demo.m3u", null, null, null));
        presenter.login();
        assertEquals("success", view.await());
        assertEquals("News One;Sport Live;World News;", channelNames());

        RecordingLoginView refused = new RecordingLoginView();
        presenter = new LoginPresenter(refused);
        presenter.setLoginInfo(account(7, servers.baseUrl() + "/files/missing.m3u", null, null, null));
        presenter.login();
        assertEquals("failed", refused.await());
    }
}
