/*
 * Type and name pair fixed by the constructor, which takes type first and then name; there are no
 * setters.
 */
package com.tencent.game.entity;

public class LotteryType {
    private String type;
    private String name;

    public LotteryType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
