/*
 * Holds one read-only modelComponents string with no parsing.
 */
package com.tencent.game.entity;

public class MainFlexBean {
    private String modelComponents;

    public String getModelComponents() {
        return modelComponents;
    }
}
