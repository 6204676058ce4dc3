/*
 * Runs the startup config load while USB data is not yet flagged as loaded. It tries a USB import
 * and sets the USB flags if that copied anything, then loads preset default data and server
 * accounts through ConfigResourceLoader and saves both with ConfigEntityWriter. Last, it raises
 * the stored login count to the database size. The drawable getters only delegate to the resource
 * loader.
 */
package com.mivavel.yakkatv.config.startup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mivavel.yakkatv.config.entity.ConfigDefaultDataEntity;
import com.mivavel.yakkatv.config.entity.ConfigServerAccountEntity;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.Logger;

import java.util.List;

/**
 * Configuration loader for application startup.
 */
public class ConfigResetter {

    /**
     * Main entry point for loading all configurations.
     *
     * @param context Application context
     */
    public static void loadConfig(Context context) {
        // After the flags are set, every later call returns here; if the import copies nothing,
        // they stay unset and the whole load repeats next time.
        if (AppConfig.isUsbDataLoaded(context)) {
            Logger.info("----------already load usb data");
            return;
        }
        if (UsbConfigImporter.importUsbConfig(context)) {
            setUsbDataLoaded(context);
        }
        // Load and save default data
        ConfigDefaultDataEntity defaultDataEntity = ConfigResourceLoader.loadPresetDefaultData(context);
        ConfigEntityWriter.saveEntity(context, defaultDataEntity);

        // Load and save server accounts
        ConfigServerAccountEntity serverAccountEntity = ConfigResourceLoader.loadPresetServerAccount(context);
        ConfigEntityWriter.saveEntity(context, serverAccountEntity);

        // Either entity is null when both file paths and the asset failed to yield it.
        if (null != defaultDataEntity || null != serverAccountEntity) {
            syncDatabaseCount(context);
        }
    }

    public static void setUsbDataLoaded(Context context) {
        AppConfig.setUsbConfigLoaded(context, true);
        AppConfig.setUsbAccountLoaded(context, true);
    }

    public static Drawable getDefaultLogo(Context context) {
        return ConfigResourceLoader.getLogoDrawable(context);
    }

    public static Drawable getDefaultBackground(Context context) {
        return ConfigResourceLoader.getBackgroundDrawable(context);
    }

    public static Drawable getLoginLogo(Context context) {
        return ConfigResourceLoader.getLoginLogoDrawable(context);
    }

    /**
     * 同步数据库属性
     *
     * @param context
     */
    private static void syncDatabaseCount(Context context) {
        // Only raises the count: stored 3 with 5 logins becomes 5, stored 6 stays 6, and a null
        // list changes nothing.
        int logoInList = AppConfig.getStoredLoginCount(context);
        List<PortalAccount> loginList = LoginRepository.getAllLogins();
        if (loginList != null && loginList.size() > logoInList) {
            AppConfig.setStoredLoginCount(context, loginList.size());
        }
    }
}
