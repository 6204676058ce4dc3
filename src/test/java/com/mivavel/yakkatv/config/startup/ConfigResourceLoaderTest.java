package com.mivavel.yakkatv.config.startup;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivavel.yakkatv.config.entity.ConfigDefaultDataEntity;
import com.mivavel.yakkatv.config.entity.ConfigServerAccountEntity;
import com.mivavel.yakkatv.config.files.ConfigPaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigResourceLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String name, String xml) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    @Test
    public void presetFilesGiveLockPasswordAndAccounts() throws Exception {
        ConfigPaths.globalPath = write("global.config",
                "<PresetDefaultData><defaultLockPassword>4321</defaultLockPassword></PresetDefaultData>");
        ConfigPaths.accountPath = write("serveraccount.config", "<PresetAccount>"
                + "<data><serverType>3</serverType><name>Home</name><url>http://127.0.0.1:8080</url>"
                + "<account>demo</account><password>secret</password><autologin>1</autologin></data>"
                + "<data><serverType>7</serverType><name>List</name><url>http://127.0.0.1:8080/list.m3u</url></data>"
                + "</PresetAccount>");

        ConfigDefaultDataEntity defaults = ConfigResourceLoader.loadPresetDefaultData(RuntimeEnvironment.getApplication());
        assertEquals("4321", defaults.getDefaultLockPassword());

        List<ConfigServerAccountEntity.DataEntity> accounts =
                ConfigResourceLoader.loadPresetServerAccount(RuntimeEnvironment.getApplication()).getDataEntity();
        assertEquals(2, accounts.size());
        assertEquals("3", accounts.get(0).getServerType());
        assertEquals("demo", accounts.get(0).getAccount());
        assertEquals("http://127.0.0.1:8080/list.m3u", accounts.get(1).getUrl());
    }
}
