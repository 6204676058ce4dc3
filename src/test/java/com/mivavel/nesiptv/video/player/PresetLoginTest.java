package com.mivavel.nesiptv.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mivavel.stalker.iptv.R;

import com.mivavel.vision.protocol.LoadChannelUtil;
import com.mivavel.vision.protocol.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.config.files.ConfigPaths;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.fragments.ErrorFragmentImpl;
import com.mivavel.yakkatv.fragments.SettingsFragment;
import com.mivavel.yakkatv.fragments.VisionLoginFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.utils.IptvDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.LocalServers;
import testsupport.PlayerScreen;

/**
 * A preset account file lies where the app reads its presets before MyApplication starts; the
 * login screen then shows the preset's own login type and logs in with it, or shows the error
 * screen when the server refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class PresetLoginTest {
    private final File preset = new File(ConfigPaths.accountPath);
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new LocalServers();
        // The Vision client's request queue outlives a test in this process, with requests an earlier
        // test left waiting for the main looper: the login screen makes a fresh one.
        LoadChannelUtil.getInstance().deInit();
    }

    @After
    public void tearDown() throws Exception {
        preset.delete();
        // The database and the Vision code store outlive a test in this process.
        DatabaseManager.getInstance().getLoginDao().deleteAll();
        SharedPreferencesUtil.saveActiveCode(RuntimeEnvironment.getApplication(), "");
        IptvDataManager.getInstance().clearAll();
        servers.close();
    }

    /**
     * Writes the preset (one autologin account of these fields), starts the app and opens the login
     * screen, out of touch mode as on a TV box.
     */
    private VideoPlayerActivity startWithPreset(String fields) throws Exception {
        preset.getParentFile().mkdirs();
        Files.write(preset.toPath(), ("<PresetAccount><data><name>Preset</name>" + fields
                + "<autologin>1</autologin></data></PresetAccount>").getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(VideoPlayerActivity.class).setup().windowFocusChanged(true).get();
    }

    private static Fragment shown(VideoPlayerActivity login, Class<?> type) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        return null;
    }

    private static boolean reachesPlayer(VideoPlayerActivity login) throws Exception {
        LocalServers.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null && PlayerActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void stalkerPresetOpensThePortalLoginAndReachesThePlayer() throws Exception {
        VideoPlayerActivity login = startWithPreset("<serverType>0</serverType><url>" + servers.baseUrl()
                + "</url><mac>00:1A:79:00:00:01</mac>");
        assertNotNull(shown(login, XstreamCodeRetrofit2Fragment.class));
        assertTrue(reachesPlayer(login));
        assertFalse(IptvDataManager.getInstance().getChannels().isEmpty());
    }

    @Test
    public void visionPresetCodeLogsIn() throws Exception {
        VideoPlayerActivity login = startWithPreset("<serverType>8</serverType><url>58213647</url>");
        assertNotNull(shown(login, VisionLoginFragment.class));
        assertTrue(reachesPlayer(login));
        assertEquals("Sport One", IptvDataManager.getInstance().getChannels().get(0).getTitle());
    }

    @Test
    public void visionPresetWithAWrongCodeShowsTheErrorScreen() throws Exception {
        VideoPlayerActivity login = startWithPreset("<serverType>8</serverType><url>11112222</url>");
        assertTrue(LocalServers.idleUntil(() -> shown(login, ErrorFragmentImpl.class) != null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refusedXtreamPresetShowsTheErrorScreen() throws Exception {
        VideoPlayerActivity login = startWithPreset("<serverType>3</serverType><url>http://127.0.0.1</url><port>"
                + servers.server.port() + "</port><account>bob</account><password>wrong</password>");
        assertTrue(LocalServers.idleUntil(() -> shown(login, ErrorFragmentImpl.class) != null));
        // The title and the server's refusal are on screen; the first OK dismisses to the login settings.
        View error = shown(login, ErrorFragmentImpl.class).getView();
        PlayerScreen.savePng(login, "error-refused-preset");
        assertTrue(error.findViewById(R.id.txt_title).isShown() && error.findViewById(R.id.message).isShown());
        assertEquals(login.getString(R.string.username_or_password_error),
                ((TextView) error.findViewById(R.id.message)).getText().toString());
        PlayerScreen.press(login, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(shown(login, ErrorFragmentImpl.class));
        assertNotNull(shown(login, SettingsFragment.class));
    }
}
