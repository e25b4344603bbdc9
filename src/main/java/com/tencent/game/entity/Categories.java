/*
 * Named group of Rule entries; both fields are read-only here and may be null.
 */
package com.tencent.game.entity;

import java.util.List;

public class Categories {
    private String name;
    private List<Rule> rules;

    public String getName() {
        return name;
    }

    public List<Rule> getRules() {
        return rules;
    }
}
