/*
 * Read-only kind string paired with an int enableDemo flag that defaults to 0.
 */
package com.tencent.game.entity;

public class LiveGameKindBean {
    private String kind;
    private int enableDemo;

    public String getKind() {
        return kind;
    }

    public int getEnableDemo() {
        return enableDemo;
    }
}
