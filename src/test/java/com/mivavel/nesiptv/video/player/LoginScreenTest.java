package com.mivavel.nesiptv.video.player;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.Button;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.fragments.ErrorFragmentImpl;
import com.mivavel.yakkatv.fragments.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.LocalServers;

/** Login jobs driven from the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class LoginScreenTest {
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new LocalServers();
    }

    @After
    public void tearDown() throws Exception {
        servers.close();
    }

    private static Fragment fragment(VideoPlayerActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        return null;
    }

    /** Lets the main looper's clock run (the portal login retries after 4, 6 and 8 s) until the condition holds. */
    private static boolean waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void refusedPortalLoginShowsErrorWhoseButtonOpensSettings() throws Exception {
        // A stored Stalker portal (type 0) with a MAC the portal does not know.
        LoginRepository.replaceLogin("Home", servers.baseUrl() + "/stalker_portal/c/", "00:1A:79:00:00:99", "", 0, true);
        VideoPlayerActivity login = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();

        assertTrue(waitUntil(() -> fragment(login, ErrorFragmentImpl.class) != null));
        Fragment error = fragment(login, ErrorFragmentImpl.class);
        ((Button) error.getView().findViewById(R.id.button)).performClick();
        assertTrue(LocalServers.idleUntil(() -> fragment(login, SettingsFragment.class) != null));
    }

    @Test
    public void secondFlavourLoginScreenOpens() {
        LoginRepository.replaceLogin("Home", servers.baseUrl() + "/stalker_portal/c/", "00:1A:79:00:00:99", "", 0, true);
        com.drabenex.sen5iptv.video.player.VideoPlayerActivity login =
                Robolectric.buildActivity(com.drabenex.sen5iptv.video.player.VideoPlayerActivity.class).setup().get();
        assertTrue(!login.getSupportFragmentManager().getFragments().isEmpty());
    }
}
