/*
 * Read-only trio of strings: official, credit and code, each null when absent.
 */
package com.tencent.game.entity.cp;

public class GamePlaySettingEntity {
    private String official;
    private String credit;
    private String code;

    public String getOfficial() {
        return official;
    }

    public String getCredit() {
        return credit;
    }

    public String getCode() {
        return code;
    }
}
