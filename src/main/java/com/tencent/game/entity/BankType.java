/*
 * Public, mutable holder for a display label, a value to send and an icon.
 */
package com.tencent.game.entity;

public class BankType {
    public String typeSend;
    public String typeShow;
    public String icon;

    /**
     * Takes typeShow before typeSend, which is the reverse of the field declaration order, so
     * swapped arguments would go unnoticed.
     */
    public BankType(String typeShow, String typeSend, String icon) {
        this.typeShow = typeShow;
        this.typeSend = typeSend;
        this.icon = icon;
    }

}
