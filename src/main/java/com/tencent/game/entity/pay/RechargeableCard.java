/*
 * Read-only holder of a logo string, instruction text and a yhhd string.
 */
package com.tencent.game.entity.pay;

public class RechargeableCard {
    private String logo;
    private String instruction;
    private String yhhd;

    public String getLogo() {
        return logo;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getYhhd() {
        return yhhd;
    }
}
