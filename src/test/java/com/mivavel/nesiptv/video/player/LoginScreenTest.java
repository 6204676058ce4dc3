package com.mivavel.nesiptv.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.Button;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.dialog.ActiveCodeDialog;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.fragments.ErrorFragmentImpl;
import com.mivavel.yakkatv.fragments.LoadM3UFromWebFragment;
import com.mivavel.yakkatv.fragments.SettingsFragment;
import com.mivavel.yakkatv.fragments.XtreamUserPasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
    private static android.widget.EditText field(android.view.View root, int id, String text) {
        android.widget.EditText e = root.findViewById(id);
        e.setText(text);
        return e;
    }

    private static String started(VideoPlayerActivity login) throws Exception {
        assertTrue(LocalServers.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void xtreamLoginByTypedUserAndPassword() throws Exception {
        // A stored Xtream server (type 3) with no account yet: the form asks for one.
        LoginRepository.addLoginFull("Home", "http://127.0.0.1", "" + servers.server.port(), "", "", "", 0, true);
        VideoPlayerActivity login = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        android.view.View form = fragment(login, XtreamUserPasswordFragment.class).getView();
        field(form, R.id.ext_login_username, "bob");
        field(form, R.id.ext_login_pwd, "secret");
        form.findViewById(R.id.btn_login_login).performClick();
        assertEquals(PlayerActivity.class.getName(), started(login));
    }

    @Test
    public void xtreamLoginWithEmptyAccountShowsHint() throws Exception {
        LoginRepository.addLoginFull("Home", "http://127.0.0.1", "" + servers.server.port(), "", "", "", 0, true);
        VideoPlayerActivity login = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        android.view.View form = fragment(login, XtreamUserPasswordFragment.class).getView();
        field(form, R.id.ext_login_pwd, "secret");
        form.findViewById(R.id.btn_login_login).performClick();
        assertEquals(login.getString(R.string.empty_account), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void m3uLoginByTypedPlaylistUrl() throws Exception {
        // No active account; the app's login-type setting says M3U URL (7).
        LoginRepository.deactivateAllLogins();
        nes.com.epg.util.PreferenceHelper.setServerUrl(RuntimeEnvironment.getApplication(), "");
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putInt("login_type", 7).commit();
        VideoPlayerActivity login = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        android.view.View form = fragment(login, LoadM3UFromWebFragment.class).getView();
        field(form, R.id.etxt_channel, servers.baseUrl() + "/files/demo.m3u");
        form.findViewById(R.id.btn_login).performClick();
        assertEquals(PlayerActivity.class.getName(), started(login));
    }
    @Test
    public void portalLoginAsksForActivationCodeThenLogsIn() throws Exception {
        // A portal (reached through the proxy settings) that knows this MAC but wants its activation code.
        LoginRepository.replaceLogin("Home", "http://billing.smbox.info", "00:1A:79:00:00:02", "", 0, true);
        VideoPlayerActivity login = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        assertTrue(LocalServers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ActiveCodeDialog));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.active_code)).setText("246810");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(PlayerActivity.class.getName(), started(login));
    }
}
