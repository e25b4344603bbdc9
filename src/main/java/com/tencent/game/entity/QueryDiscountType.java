/*
 * Read-only value and name strings for one discount type option.
 */
package com.tencent.game.entity;

public class QueryDiscountType {
    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
