/*
 * Copies six configuration files from fixed relative paths on storage volume index 0 into
 * ConfigPaths.configDir with Commons IO: server list, server account, menu logo, global data,
 * custom login logo and main login logo. Each copy sits in its own try block, so a failed copy is
 * logged and the remaining ones still run. The result reports whether any copy succeeded, and
 * ConfigResetter.loadConfig sets the USB-loaded flags only when it is true.
 */
package com.mivavel.yakkatv.config.startup;

import android.content.Context;
import android.os.storage.StorageManager;

import org.apache.commons.io.FileUtils;
import com.mivavel.yakkatv.config.files.ConfigPaths;
import com.mivavel.yakkatv.config.files.StorageConfig;
import com.mivavel.yakkatv.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * USB configuration importer.
 * Loads configuration files from USB storage device.
 */
class UsbConfigImporter {

    /**
     * Try to load configurations from USB storage.
     *
     * @param context Application context
     * @return true if at least one configuration file was copied from USB
     */
    public static boolean importUsbConfig(Context context) {
        // Starts false and is set by any copy that completes, so one file out of six is enough to
        // return true.
        boolean loadSuccess = false;
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // StorageConfig resolves all six paths through this StorageManager against the same volume
        // index, 0, each with its own relative path.
        String serverListFilePath = StorageConfig.getStorageVolumePath(storageManager, 0, ConfigPaths.relativeServerListPath);
        String serverAccountPath = StorageConfig.getStorageVolumePath(storageManager, 0, ConfigPaths.relativeAccountPath);
        String defaultLogoPath = StorageConfig.getStorageVolumePath(storageManager, 0, ConfigPaths.relativeMenuLogoPath);
        String defaultDataPath = StorageConfig.getStorageVolumePath(storageManager, 0, ConfigPaths.relativeGlobalPath);
        String defaultBackgroundPath = StorageConfig.getStorageVolumePath(storageManager, 0, ConfigPaths.relativeCustomLoginLogoPath);
        String defaultLoginLogoPath = StorageConfig.getStorageVolumePath(storageManager, 0, ConfigPaths.relativeMainLoginLogoPath);

        // Logs every resolved source path before any copy runs.
        Logger.info("---------------load usb config " + serverListFilePath);
        Logger.info("---------------load usb config " + serverAccountPath);
        Logger.info("---------------load usb config " + defaultLogoPath);
        Logger.info("---------------load usb config " + defaultDataPath);
        Logger.info("---------------load usb config " + defaultBackgroundPath);
        Logger.info("---------------load usb config " + defaultLoginLogoPath);

        // Copy server list file from USB
        try {
            // copyFileToDirectory keeps the source's file name inside configDir; only an
            // IOException from the copy is caught below, and no other exception type is.
            FileUtils.copyFileToDirectory(new File(serverListFilePath), new File(ConfigPaths.configDir));
            loadSuccess = true;
            Logger.info("---------------load usb config SERVER_LIST= ");
        } catch (IOException e) {
            // The failure is printed and logged with its message, then execution falls through to
            // the next copy without touching loadSuccess.
            e.printStackTrace();
            Logger.error("---------------load usb config SERVER_LIST= " + e.getMessage());
        }

        // Copy server account file from USB
        try {
            FileUtils.copyFileToDirectory(new File(serverAccountPath), new File(ConfigPaths.configDir));
            loadSuccess = true;
            Logger.info("---------------load usb config SERVER_ACCOUNT= ");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("---------------load usb config SERVER_ACCOUNT= " + e.getMessage());
        }

        // Copy default logo file from USB
        try {
            // Logo and image files go through the same copy-and-flag steps as the XML files above.
            FileUtils.copyFileToDirectory(new File(defaultLogoPath), new File(ConfigPaths.configDir));
            loadSuccess = true;
            Logger.info("---------------load usb config DEFAULT_LOGO= ");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("---------------load usb config DEFAULT_LOGO= " + e.getMessage());
        }

        // Copy default data file from USB
        try {
            FileUtils.copyFileToDirectory(new File(defaultDataPath), new File(ConfigPaths.configDir));
            loadSuccess = true;
            Logger.info("---------------load usb config DEFAULT_DATA= ");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("---------------load usb config DEFAULT_DATA= " + e.getMessage());
        }

        // Copy default background file from USB
        try {
            FileUtils.copyFileToDirectory(new File(defaultBackgroundPath), new File(ConfigPaths.configDir));
            loadSuccess = true;
            Logger.info("---------------load usb config DEFAULT_CUSTOM_LOGIN_LOGO= ");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("---------------load usb config DEFAULT_CUSTOM_LOGIN_LOGO= " + e.getMessage());
        }

        // Copy default login logo file from USB
        try {
            // The last copy; its success alone still makes the result true even if the five before
            // it failed.
            FileUtils.copyFileToDirectory(new File(defaultLoginLogoPath), new File(ConfigPaths.configDir));
            loadSuccess = true;
            Logger.info("---------------load usb config DEFAULT_CUSTOM_LOGIN_LOGO= ");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("---------------load usb config DEFAULT_CUSTOM_LOGIN_LOGO= " + e.getMessage());
        }

        // False only when all six copies threw IOException.
        return loadSuccess;
    }
}
