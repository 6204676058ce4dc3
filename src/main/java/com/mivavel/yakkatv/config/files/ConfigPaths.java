/*
 * Holds configuration and logo file names together with the path strings built from them, in three
 * forms: relative to a folder name, under a data directory, and under a system directory. It also
 * holds two API-level flags. Static fields are initialized in textual order, so each combined path
 * takes the value its base strings had when the class loaded. Reassigning configDir or a file name
 * later does not change the paths already built from it. The static block runs after all field
 * initializers and sets the flags again.
 */
package com.mivavel.yakkatv.config.files;

import android.os.Build;

import java.io.File;

public class ConfigPaths {

    /**
     * Both branches of the ternary reduce to SDK_INT >= LOLLIPOP, and the static block below
     * assigns the same result again.
     */
    public static boolean isLollipopOrLater = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? false : Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static boolean isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    /**
     * With no leading separator this directory is resolved by java.io against the process working
     * directory, not the filesystem root.
     */
    public static String configDir = "data/iptv/config_nestalker";
    /**
     * This value already ends with a separator, and the system paths below add File.separator
     * again.
     */
    public static String systemConfigDir = "system/etc/config_nestalker/";
    public static String configFolderName = "nestalkercfg";
    public static String serverListFile = "serverlist.config";
    public static String serverFile = "server.config";
    public static String accountFile = "serveraccount.config";
    public static String globalFile = "global.config";
    public static String menuLogoFile = "menu_logo.png";
    public static String customLoginLogoFile = "custom_login_logo.png";
    public static String mainLoginLogoFile = "main_login_logo.png";

    /**
     * These names are used by the loaders in this package as asset names opened through the
     * Context's AssetManager, and each is the last fallback after the on-disk paths.
     */
    public static String serverListFileEu095 = "serverlist_eu095.config";
    public static String serverFileEu095 = "server_eu095.config";
    public static String accountFileEu095 = "serveraccount_eu095.config";
    public static String globalFileEu095 = "global_eu095.config";
    public static String menuLogoFileEu095 = "menu_logo_eu095.png";
    public static String customLoginLogoFileEu095 = "custom_login_logo_eu095.png";
    public static String mainLoginLogoFileEu095 = "main_login_logo_eu095.png";


    /**
     * The folder name is joined to the file name, for example "nestalkercfg" + "/" +
     * "serverlist.config" gives "nestalkercfg/serverlist.config".
     */
    public static String relativeServerListPath = configFolderName + File.separator + serverListFile;
    public static String relativeServerPath = configFolderName + File.separator + serverFile;
    public static String relativeAccountPath = configFolderName + File.separator + accountFile;
    public static String relativeGlobalPath = configFolderName + File.separator + globalFile;
    public static String relativeMenuLogoPath = configFolderName + File.separator + menuLogoFile;
    public static String relativeCustomLoginLogoPath = configFolderName + File.separator + customLoginLogoFile;
    public static String relativeMainLoginLogoPath = configFolderName + File.separator + mainLoginLogoFile;


    /**
     * For example, serverPath becomes "data/iptv/config_nestalker/server.config".
     */
    public static String serverListPath = configDir + File.separator + serverListFile;
    public static String serverPath = configDir + File.separator + serverFile;
    public static String accountPath = configDir + File.separator + accountFile;
    public static String globalPath = configDir + File.separator + globalFile;
    public static String menuLogoPath = configDir + File.separator + menuLogoFile;
    public static String customLoginLogoPath = configDir + File.separator + customLoginLogoFile;
    public static String mainLoginLogoPath = configDir + File.separator + mainLoginLogoFile;



    /**
     * Because systemConfigDir ends in "/", this gives
     * "system/etc/config_nestalker//serverlist.config", with a doubled separator.
     */
    public static String systemServerListPath = systemConfigDir + File.separator + serverListFile;
    public static String systemServerPath = systemConfigDir + File.separator + serverFile;
    public static String systemAccountPath = systemConfigDir + File.separator + accountFile;
    public static String systemGlobalPath = systemConfigDir + File.separator + globalFile;
    public static String systemMenuLogoPath = systemConfigDir + File.separator + menuLogoFile;
    public static String systemCustomLoginLogoPath = systemConfigDir + File.separator + customLoginLogoFile;
    public static String systemMainLoginLogoPath = systemConfigDir + File.separator + mainLoginLogoFile;


    static {
        // This block repeats the field initializers' checks. isMarshmallowOrLater is only ever set
        // to true here, never reset to false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isLollipopOrLater = false;

        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// lollipop or later
            isLollipopOrLater = true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isMarshmallowOrLater = true;
        }
    }
}
