package com.mivavel.yakkatv.config.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XStream reads the root element "PresetDefaultData" of global.config into this class.
 */
@XStreamAlias("PresetDefaultData")
public class ConfigDefaultDataEntity {
    /** The preset parental-lock PIN. */
    private String defaultLockPassword;
    /** The preset EPG mode of the live list (AppConfig.getEpgMode), null when not given. */
    private Integer epgMode;

    public String getDefaultLockPassword() {
        return defaultLockPassword;
    }

    public Integer getEpgMode() {
        return epgMode;
    }
}
