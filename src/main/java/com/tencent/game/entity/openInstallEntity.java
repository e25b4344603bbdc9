/*
 * Holds one read-only string, intr, which is null when absent.
 */
package com.tencent.game.entity;

public class openInstallEntity {
    private String intr;

    public String getIntr() {
        return intr;
    }
}
