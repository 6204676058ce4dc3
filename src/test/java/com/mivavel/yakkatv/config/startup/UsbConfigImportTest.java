package com.mivavel.yakkatv.config.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.config.files.ConfigPaths;
import com.mivavel.yakkatv.databases.DatabaseManager;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** A USB stick with a config folder is mounted; the config load at start takes its preset account. */
@RunWith(RobolectricTestRunner.class)
public class UsbConfigImportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mountedStickConfigIsImportedAndItsAccountSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File stick = folder.newFolder("usb");
        File cfg = new File(stick, ConfigPaths.relativeAccountPath);
        cfg.getParentFile().mkdirs();
        Files.write(cfg.toPath(), ("<PresetAccount><data><serverType>3</serverType><name>Stick</name>"
                + "<url>http://127.0.0.1:8080</url><account>bob</account><password>secret</password>"
                + "<autologin>1</autologin></data></PresetAccount>").getBytes(StandardCharsets.UTF_8));
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", stick, "USB",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        String configDir = ConfigPaths.configDir;
        String accountPath = ConfigPaths.accountPath;
        ConfigPaths.configDir = folder.newFolder("config").getAbsolutePath();
        ConfigPaths.accountPath = new File(ConfigPaths.configDir, cfg.getName()).getAbsolutePath();
        try {
            ConfigResetter.loadConfig(app);
        } finally {
            ConfigPaths.configDir = configDir;
            ConfigPaths.accountPath = accountPath;
        }
        assertTrue(AppConfig.isUsbDataLoaded(app));
        List<PortalAccount> logins = LoginRepository.getAllLogins();
        DatabaseManager.getInstance().getLoginDao().deleteAll();
        assertEquals("Stick", logins.get(0).getName());
    }
}
