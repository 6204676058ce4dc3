package com.mivavel.yakkatv.config.startup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mivavel.yakkatv.config.entity.ConfigDefaultDataEntity;
import com.mivavel.yakkatv.config.entity.ConfigServerAccountEntity;
import com.mivavel.yakkatv.config.files.ConfigPaths;
import com.mivavel.yakkatv.config.files.LogoLoader;
import com.mivavel.yakkatv.utils.Logger;

import java.util.List;

/**
 * Configuration resource loader.
 * Loads configuration resources from configuration files, falling back to assets.
 */
class ConfigResourceLoader {

    /**
     * Load preset default data configuration.
     *
     * @param context Application context
     * @return Default data entity
     */
    public static ConfigDefaultDataEntity loadPresetDefaultData(Context context) {
        // Sources are tried in order: globalPath, then systemGlobalPath, then the bundled asset.
        // The first non-null result is used and the later sources are not read.
        ConfigDefaultDataEntity entity = LogoLoader.readXmlFromFile(
                "PresetDefaultData",
                ConfigDefaultDataEntity.class,
                ConfigPaths.globalPath
        );

        if (entity == null) {
            entity = LogoLoader.readXmlFromFile(
                    "PresetDefaultData",
                    ConfigDefaultDataEntity.class,
                    ConfigPaths.systemGlobalPath
            );
        }

        if (entity == null) {
            entity = LogoLoader.readXmlFromStream(
                    "PresetDefaultData",
                    ConfigDefaultDataEntity.class,
                    LogoLoader.openAssetStream(context, ConfigPaths.globalFileEu095)
            );
        }

        if (entity != null) {
            Logger.info("------------parseXmlPresetDefaultData loaded");
        }

        // Returns null when none of the three sources yields an entity.
        return entity;
    }

    /**
     * Load preset server account configuration.
     *
     * @param context Application context
     * @return Server account entity
     */
    public static ConfigServerAccountEntity loadPresetServerAccount(Context context) {
        // Uses the same three-step fallback: accountPath, systemAccountPath, then the asset. The
        // tag and field names must stay identical across all three calls.
        ConfigServerAccountEntity entity = LogoLoader.readXmlListFromFile(
                "data",
                ConfigServerAccountEntity.DataEntity.class,
                "PresetAccount",
                ConfigServerAccountEntity.class,
                "dataEntity",
                ConfigPaths.accountPath
        );

        if (entity == null) {
            entity = LogoLoader.readXmlListFromFile(
                    "data",
                    ConfigServerAccountEntity.DataEntity.class,
                    "PresetAccount",
                    ConfigServerAccountEntity.class,
                    "dataEntity",
                    ConfigPaths.systemAccountPath
            );
        }

        if (entity == null) {
            entity = LogoLoader.readXmlListFromStream(
                    "data",
                    ConfigServerAccountEntity.DataEntity.class,
                    "PresetAccount",
                    ConfigServerAccountEntity.class,
                    "dataEntity",
                    LogoLoader.openAssetStream(context, ConfigPaths.accountFileEu095)
            );
        }

        // The data list can be null even when the entity is not.
        if (entity != null && entity.getDataEntity() != null) {
            List<ConfigServerAccountEntity.DataEntity> dataList = entity.getDataEntity();
            int size = dataList.size();
            Logger.info("-------------parseXmlPresetServerAccount size = " + size);
        }

        return entity;
    }

    /**
     * Get default menu logo drawable.
     *
     * @param context Application context
     * @return Logo drawable
     */
    public static Drawable getLogoDrawable(Context context) {
        return LogoLoader.getMenuLogo(context);
    }

    /**
     * Get default background drawable.
     *
     * @param context Application context
     * @return Background drawable
     */
    public static Drawable getBackgroundDrawable(Context context) {
        // The background is served by the custom login logo loader, which matches the path the USB
        // importer uses for its background entry.
        return LogoLoader.getCustomLoginLogo(context);
    }

    /**
     * Get default login logo drawable.
     *
     * @param context Application context
     * @return Login logo drawable
     */
    public static Drawable getLoginLogoDrawable(Context context) {
        return LogoLoader.getMainLoginLogo(context);
    }
}
