package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mivavel.mitv.NetworkManager;
import com.mivavel.mitv.bean.IPTVChannelBean;
import com.mivavel.mitv.bean.LoginBean;
import com.mivavel.mitv.bean.PackageBean;
import com.mivavel.mitv.util.SignatureUtils;
import com.mivavel.vision.protocol.LoadChannelUtil;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil;
import com.mivavel.vision.protocol.utils.UserLoginUtil;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.LoadChannelUtils;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import sen5.com.tvclublib.TvClubService;
import sen5.com.tvclublib.model.ChannelsResponse;
import sen5.com.tvclublib.model.PayloadResponse;
import sen5.com.tvclublib.model.ResultResponse;
import sen5.com.tvclublib.util.Md5Util;

/**
 * The TvClub, Vision v1, Yaka (Vision v2) and MiTV clients against the stand-in server. Their
 * fixed host names are reached through the JVM proxy settings (HTTPS through TlsTunnel, trusted
 * via javax.net.ssl.trustStore).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvClubVisionMitvClientsTest {

    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"};
    private StubServer server;
    private TlsTunnel tunnel;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, "stubs/data.json");
        tunnel = TlsTunnel.start(server, TlsTunnel.KEYSTORE);
        String[] values = {"127.0.0.1", "" + server.port(), "127.0.0.1", "" + tunnel.port(),
                TlsTunnel.KEYSTORE, "changeit"};
        for (int i = 0; i < PROPERTIES.length; i++) System.setProperty(PROPERTIES[i], values[i]);
        System.clearProperty("http.proxyHost"); // codes, hashes and tokens travel over HTTPS alone
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        for (String p : PROPERTIES) System.clearProperty(p);
        tunnel.stop();
        server.stop();
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    private static <T> void fail(AtomicReference<T> ref, Object error) {
        throw new AssertionError(String.valueOf(error));
    }

    @Test
    public void tvClubLoginThenGroupsAndChannels() throws Exception {
        TvClubService service = TvClubService.getInstance();
        service.start(app);
        AtomicReference<ResultResponse> login = new AtomicReference<>();
        service.login(Md5Util.md5("tvdemo" + Md5Util.md5("club2024")), login::set, e -> fail(login, e));
        assertNotNull(await(login).getSession().getToken());

        AtomicReference<PayloadResponse> groups = new AtomicReference<>();
        service.fetchGroups(groups::set, e -> fail(groups, e));
        PayloadResponse.Group news = await(groups).getGroups().get(0);
        assertEquals("News", news.getNameEn());

        AtomicReference<ChannelsResponse> channels = new AtomicReference<>();
        service.fetchChannelList("" + news.getId(), channels::set, e -> fail(channels, e));
        assertEquals("World Report", await(channels).getChannels().get(1).getInfo().getName());
        service.stop();
    }

    @Test
    public void tvClubRefusedLoginCarriesErrorDetail() throws Exception {
        TvClubService service = TvClubService.getInstance();
        service.start(app);
        AtomicReference<ResultResponse> login = new AtomicReference<>();
        service.login(Md5Util.md5("tvdemo" + Md5Util.md5("wrong")), login::set, e -> fail(login, e));
        ResultResponse refused = await(login);
        assertNull(refused.getSession());
        assertEquals("Wrong login or password", refused.getError().getDetail().getMessage());
        service.stop();
    }

    @Test
    public void visionActivationCodeThenPackagesAndChannels() throws Exception {
        UserLoginUtil.setMacAddress("00:1a:79:00:00:01");
        UserLoginUtil.setSerialNumber("SN0001");
        ChannelJSONParserUtil<String, String> parser = new ChannelJSONParserUtil<String, String>(app) {
            @Override
            protected int findCategory(String categoryName) {
                return mCategoryInfoList.indexOf(categoryName);
            }
        };
        parser.setDataAdapter(new ChannelJSONParserUtil.DataAdapter<String, String>() {
            @Override
            public String getChannel(int pid, String categoryName, JSONObject item) {
                return item.optString("name");
            }

            @Override
            public String getCategory(int pid, String categoryName) {
                return categoryName;
            }
        });
        LoadChannelUtil<String, String> util = LoadChannelUtil.getInstance();
        util.init(app);
        AtomicReference<ChannelJSONParserUtil.AuthentificationBean> login = new AtomicReference<>();
        util.login("58213647", parser, login::set, e -> fail(login, e));
        assertEquals(ChannelJSONParserUtil.AuthentificationBean.AUTHENTIFICATION_STATUS_OK, await(login).getStatus());

        AtomicReference<List<ChannelJSONParserUtil.PackageBean>> packages = new AtomicReference<>();
        util.loadPacakgeList("58213647", null, parser, packages::set, e -> fail(packages, e));
        ChannelJSONParserUtil.PackageBean live = await(packages).get(0);
        assertEquals(ChannelJSONParserUtil.PackageBean.PACKAGE_LIST_TYPE_NO_SUB_PACKAGES, live.getType());

        AtomicReference<List<String>> channels = new AtomicReference<>();
        util.loadChannelList("58213647", live, parser, channels::set, e -> fail(channels, e));
        assertEquals("[Sport One, Sport News]", await(channels).toString());
        util.deInit();
    }

    @Test
    public void yakaAccountLoginThenPlaylist() throws Exception {
        JSONParseUtils<Object> parser = new JSONParseUtils<>(app);
        LoadChannelUtils util = LoadChannelUtils.getInstance();
        util.init(app);
        Map<String, String> params = new HashMap<>();
        params.put("name", "yakauser");
        params.put("pwd", "yaka2024");
        AtomicReference<JSONParseUtils.LoginBean> login = new AtomicReference<>();
        util.loginV2(params, parser, login::set, e -> fail(login, e));
        assertEquals(1, await(login).getStatus().getCode());
        SharedPreferencesUtil.saveToken(app, login.get().getToken());

        AtomicReference<List<JSONParseUtils.PackageBean>> packages = new AtomicReference<>();
        util.loadPackageList(parser, packages::set, e -> fail(packages, e));
        assertEquals("General Two", await(packages).get(0).getChannels().get(1).getName());
        util.deInit();
    }

    @Test
    public void mitvLoginThenPackagesAndChannels() throws Exception {
        NetworkManager manager = NetworkManager.getInstance();
        manager.init("MITV0001", SignatureUtils.generateHash("MITV0001", "SN20240001"), "SN20240001");
        AtomicReference<LoginBean> login = new AtomicReference<>();
        manager.login(login::set, e -> fail(login, e));
        assertEquals("001", await(login).getAuthentification().get(0).getStatus());

        AtomicReference<PackageBean> packages = new AtomicReference<>();
        manager.fetchPackages(packages::set, e -> fail(packages, e));
        PackageBean.PackagesBean news = await(packages).getPackages().get(0);

        AtomicReference<IPTVChannelBean> channels = new AtomicReference<>();
        manager.fetchChannels(news.getId(), channels::set, e -> fail(channels, e));
        assertEquals("News Channel", await(channels).getChanels().get(0).getName());
    }
}
