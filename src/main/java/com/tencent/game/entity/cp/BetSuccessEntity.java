/*
 * Read-only reply with an int autoShare code and the order number string.
 */
package com.tencent.game.entity.cp;

public class BetSuccessEntity {
    private int autoShare;
    private String orderNo;

    public int getAutoShare() {
        return autoShare;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
