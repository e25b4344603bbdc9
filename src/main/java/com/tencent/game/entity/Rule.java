/*
 * Read-only name, description and sample strings for one rule, grouped by Categories.
 */
package com.tencent.game.entity;

public class Rule {
    private String name;
    private String desc;
    private String sample;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getSample() {
        return sample;
    }
}
