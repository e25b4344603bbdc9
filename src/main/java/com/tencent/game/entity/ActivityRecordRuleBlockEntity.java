/*
 * Read-only triple of id, money and count, all kept as strings, so any numeric parsing is left to
 * the callers.
 */
package com.tencent.game.entity;

public class ActivityRecordRuleBlockEntity {
    private String id;
    private String money;
    private String count;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getCount() {
        return count;
    }
}
