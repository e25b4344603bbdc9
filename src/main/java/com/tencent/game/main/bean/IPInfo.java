/*
 * Read-only holder of one IP address string; no setter is declared.
 */
package com.tencent.game.main.bean;

public class IPInfo {
    private String ip;

    public String getIp() {
        return ip;
    }
}
