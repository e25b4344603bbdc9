/*
 * Read-only name and id strings for one spread type option.
 */
package com.tencent.game.entity;

public class SpreadType {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
