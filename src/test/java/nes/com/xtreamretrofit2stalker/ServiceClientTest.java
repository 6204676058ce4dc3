package nes.com.xtreamretrofit2stalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.StubServer;
import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;
import nes.com.xtreamretrofit2stalker.bean.CategoryList;
import nes.com.xtreamretrofit2stalker.bean.LiveLinkBean;
import nes.com.xtreamretrofit2stalker.bean.ProfileBean;
import nes.com.xtreamretrofit2stalker.util.ContentListHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceClientTest {

    private StubServer server;
    private final AtomicReference<Throwable> error = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, "stubs/data.json");
    }

    @After
    public void stopServer() {
        ServiceClient.getInstance().release();
        server.stop();
    }

    private ServiceClient client(String mac) {
        ServiceClient client = ServiceClient.getInstance();
        client.init2(new PortalConfig.Builder(RuntimeEnvironment.getApplication())
                .setHost(server.baseUrl()).setMac(mac).setEnabled(false).build());
        return client;
    }

    /** Runs the main looper until the callback has a value or failed. */
    private <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(error.get());
        return result.get();
    }

    @Test
    public void handshakeProfileChannelListAndLiveLink() throws Exception {
        ServiceClient client = client("00:1A:79:00:00:01");
        AtomicReference<ProfileBean> profile = new AtomicReference<>();
        AtomicReference<CategoryList> genres = new AtomicReference<>();
        client.fetchProfile(profile::set, genres::set, error::set);
        assertEquals("7", await(profile).getJs().getId());
        assertEquals("News", await(genres).getJs().get(1).getTitle());

        AtomicReference<AllChannelListBean> channels = new AtomicReference<>();
        client.loadAllChannels(channels::set, error::set);
        List<AllChannelListBean.Informations.DataBean> data = await(channels).getJs().getData();
        assertEquals(4, data.size());

        AtomicReference<LiveLinkBean> link = new AtomicReference<>();
        client.loadLiveLink(ContentListHolder.getUrlFromCmd(data.get(2).getCmd()), link::set, error::set);
        String cmd = await(link).getJs().getCmd();
        assertTrue(cmd, cmd.startsWith("ffmpeg " + server.baseUrl() + "/stream/sport1.ts?play_token="));
    }

    @Test
    public void unknownMacIsRefusedAtHandshake() throws Exception {
        ServiceClient client = client("00:1A:79:00:00:99");
        client.login(token -> { throw new AssertionError("token for an unknown MAC"); }, error::set);
        for (int i = 0; i < 1000 && error.get() == null; i++) Thread.sleep(10);
        assertEquals(401, ((HttpException) error.get()).code());
        assertNull(client.getLoginToken());
    }
}
