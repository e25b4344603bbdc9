/*
 * Key, value and remark strings for one configuration entry, as listed in Config. All three are
 * read-only and unvalidated.
 */
package com.tencent.game.entity;

public class ConfigItem {
    private String configKey;
    private String configValue;
    private String configRemark;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getConfigRemark() {
        return configRemark;
    }
}
