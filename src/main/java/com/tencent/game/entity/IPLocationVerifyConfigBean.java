/*
 * Settings for an IP location check: an int on/off flag, a fields string and an int count. All are
 * read-only and default to 0 or null.
 */
package com.tencent.game.entity;

public class IPLocationVerifyConfigBean {
    private int ipLocationVerifyTurnOn;
    private String ipLocationVerifyFields;
    private int ipLocationVerifyCount;

    public int getIpLocationVerifyTurnOn() {
        return ipLocationVerifyTurnOn;
    }

    public String getIpLocationVerifyFields() {
        return ipLocationVerifyFields;
    }

    public int getIpLocationVerifyCount() {
        return ipLocationVerifyCount;
    }
}
