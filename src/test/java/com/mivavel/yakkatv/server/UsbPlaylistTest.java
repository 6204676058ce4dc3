package com.mivavel.yakkatv.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.ListView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.IptvDataManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.LocalServers;

/** USB playlist (type 5): a .m3u on a mounted stick is picked in the server editor and played live. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class UsbPlaylistTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        DatabaseManager.getInstance().getLoginDao().deleteAll();
    }

    @Test
    public void pickedPlaylistPlaysLiveWithItsChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PortalAccount usb = new PortalAccount();
        usb.setName("USB");
        usb.setType(5);
        LoginRepository.applyActiveState(usb, true);
        LoginRepository.saveLogin(usb, null);
        File stick = folder.newFolder("usb");
        Files.write(new File(stick, "home.m3u").toPath(), ("#EXTM3U\n"
                + "#EXTINF:-1 group-title=\"News\",News One\nhttp://127.0.0.1/news1.ts\n"
                + "#EXTINF:-1 group-title=\"Sport\",Sport One\nhttp://127.0.0.1/sport1.ts\n")
                .getBytes(StandardCharsets.UTF_8));
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", stick, "USB",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());

        // The current server is the USB playlist type; the editor's add flow (type -2); the server picker chooses the USB playlist entry.
        ActivityController<ServerEditActivity> editor = Robolectric.buildActivity(ServerEditActivity.class,
                new Intent(app, ServerEditActivity.class).putExtra("server_type", -2)).setup();
        ServerEditActivity activity = editor.get();
        activity.findViewById(R.id.tv_select).performClick();
        ListView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popuwindow_list);
        shadowOf(types).performItemClick(3);
        LocalServers.idleUntil(() -> activity.findViewById(R.id.list_files) != null);
        ListView files = activity.findViewById(R.id.list_files);
        shadowOf(files).populateItems();
        shadowOf(files).performItemClick(0);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // LIVE
        LocalServers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(PlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("News One", IptvDataManager.getInstance().getChannels().get(0).getTitle());
        editor.destroy();
    }
}
