package com.mivavel.yakkatv.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivavel.nesiptv.video.player.VideoPlayerActivity;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.fragments.ServerEditFragment;
import com.mivavel.yakkatv.fragments.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.LocalServers;

/** From the login screen's settings a portal is added, edited, connected and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class PortalSettingsTest {
    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new LocalServers();
        DatabaseManager.getInstance().getLoginDao().deleteAll();
    }

    /** Screens opened here; destroyed afterwards so they leave the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends android.app.Activity> T screen(ActivityController<T> controller) {
        screens.add(controller);
        return controller.setup().get();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : screens) c.destroy();
        DatabaseManager.getInstance().getLoginDao().deleteAll();
        servers.close();
    }

    private static Fragment visible(VideoPlayerActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        return null;
    }

    private static View row(VideoPlayerActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview_server);
        LocalServers.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
        return form;
    }

    @Test
    public void portalAddedEditedConnectedAndDeleted() throws Exception {
        VideoPlayerActivity activity = screen(Robolectric.buildActivity(VideoPlayerActivity.class));
        assertTrue(LocalServers.idleUntil(() -> visible(activity, SettingsFragment.class) != null));
        row(activity, 0).performClick(); // the "add server" row
        assertTrue(LocalServers.idleUntil(() -> visible(activity, ServerEditFragment.class) != null));
        View form = visible(activity, ServerEditFragment.class).getView();
        form.findViewById(R.id.ext_setting_protocol).performClick();
        ListView protocols = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popuwindow_list);
        shadowOf(protocols).performItemClick(1); // user + password
        type(form, R.id.ext_setting_name, "Home");
        type(form, R.id.ext_setting_url, "http://127.0.0.1");
        type(form, R.id.ext_setting_port, "" + servers.server.port());
        type(form, R.id.ext_setting_username, "bob");
        type(form, R.id.ext_setting_password, "wrong");
        form.findViewById(R.id.setting_back_save).performClick();
        assertTrue(LocalServers.idleUntil(() -> visible(activity, SettingsFragment.class) != null));
        assertEquals("wrong", LoginRepository.getAllLogins().get(0).getPassword());

        row(activity, 0).performClick(); // edit the saved portal, then connect
        assertTrue(LocalServers.idleUntil(() -> visible(activity, ServerEditFragment.class) != null));
        form = visible(activity, ServerEditFragment.class).getView();
        type(form, R.id.ext_setting_password, "secret");
        form.findViewById(R.id.txt_setting_connect).performClick();
        // The status dialog's success tick runs on the clock before it hands over to the player.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("secret", LoginRepository.getAllLogins().get(0).getPassword());

        // Next start (connecting from the editor made no login active): the settings list; red deletes.
        VideoPlayerActivity again = screen(Robolectric.buildActivity(VideoPlayerActivity.class));
        assertTrue(LocalServers.idleUntil(() -> visible(again, SettingsFragment.class) != null));
        View saved = row(again, 0);
        saved.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED));
        saved.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_RED));
        assertTrue(LoginRepository.getAllLogins().isEmpty());
    }
}
