package nes.com.xstreamcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.StubServer;
import nes.com.xstreamcode.api.ResponseListener;
import nes.com.xstreamcode.api.XtreamApi;
import nes.com.xstreamcode.bean.Category;
import nes.com.xstreamcode.bean.UserInfoEntity;
import nes.com.xstreamcode.bean.VodChannelEntity;
import nes.com.xstreamcode.helper.ConfigStore;
import nes.com.xstreamcode.helper.UrlBuilder;
import nes.com.xstreamcode.network.ApiClient;
import nes.com.xstreamcode.network.VolleyClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XtreamClientTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, "stubs/data.json");
    }

    @After
    public void stopServer() {
        ApiClient.getInstance().reset();
        server.stop();
    }

    @Test
    public void loginCategoriesStreamsAndSeriesInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String port = String.valueOf(server.port());
        ApiClient.getInstance().init(new ServerConfig.Builder().setHost("127.0.0.1").setPort(port)
                .setUsername("bob").setPassword("secret").build());
        XtreamApi api = ApiClient.getInstance().getService();

        UserInfoEntity login = api.getUserInfo("bob", "secret").blockingFirst();
        assertEquals(1, login.getUser_info().getAuth());
        assertEquals("1924991999", login.getUser_info().getExp_date());

        List<Category> categories = api.getVodCategories("bob", "secret").blockingFirst();
        assertEquals("Movies", categories.get(0).getCategory_name());

        ConfigStore.saveServerConfig(context, "127.0.0.1", port, "bob", "secret");
        VodChannelEntity vod = api.getVodStreams("bob", "secret").blockingFirst().get(0);
        assertEquals(server.baseUrl() + "/movie/bob/secret/201.mp4", UrlBuilder.streamUrl(context, null, null,
                vod.getStream_type(), null, null, vod.getStream_id(), vod.getContainer_extension()));

        final AtomicReference<String> reply = new AtomicReference<>();
        new VolleyClient(context).sendRequest(UrlBuilder.seriesInfoUrl(context, 301), new ResponseListener() {
            @Override
            public void onResponse(String body) {
                reply.set(body);
            }

            @Override
            public void onError(VolleyError error) {
                reply.set("error " + error);
            }
        });
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JSONObject episodes = new JSONObject(reply.get()).getJSONObject("episodes");
        assertEquals("Storm", episodes.getJSONArray("1").getJSONObject(1).getString("title"));
        assertTrue(episodes.has("2"));
    }
}
