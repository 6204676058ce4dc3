package com.mivavel.yakkatv.config.startup;

import android.content.Context;
import android.text.TextUtils;

import com.mivavel.yakkatv.config.entity.ConfigDefaultDataEntity;
import com.mivavel.yakkatv.config.entity.ConfigServerAccountEntity;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.config.files.ConfigStore;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.LoginManager;
import com.mivavel.yakkatv.utils.Logger;

import java.util.List;

/**
 * Stores the preset configuration: the default data in the preferences, the preset accounts as
 * logins. A null entity is ignored.
 */
public class ConfigEntityWriter {

    public static void saveEntity(Context context, ConfigDefaultDataEntity entity) {
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getDefaultLockPassword())) {
            ConfigStore.setLockPassword(context, entity.getDefaultLockPassword());
        }
        if (entity.getEpgMode() != null) {
            AppConfig.setEpgMode(context, entity.getEpgMode());
        }
    }

    /**
     * Each preset account becomes a login of its own type, stored as the login screen stores that
     * type (saved over an existing match); the one marked autologin "1" becomes the active login.
     */
    public static void saveEntity(Context context, ConfigServerAccountEntity entity) {
        if (entity == null || entity.getDataEntity() == null) {
            return;
        }
        List<ConfigServerAccountEntity.DataEntity> dataList = entity.getDataEntity();
        for (ConfigServerAccountEntity.DataEntity data : dataList) {
            int type;
            try {
                type = Integer.parseInt(data.getServerType().trim());
            } catch (RuntimeException e) {
                Logger.error("ConfigEntityWriter", "bad serverType : " + data.getServerType());
                continue;
            }
            PortalAccount login = new PortalAccount();
            login.setType(type);
            login.setName(data.getName());
            login.setUrl(data.getUrl());
            login.setPort(data.getPort());
            login.setAccount(data.getAccount());
            login.setPassword(data.getPassword());
            login.setMacAddress(data.getMac());
            LoginManager.saveLoginData(login, "1".equals(data.getAutologin()));
        }
    }
}
