/*
 * Holds an online count as a read-only String, not a number.
 */
package com.tencent.game.entity;

public class OnlineCountEntity {
    private String count;

    public String getCount() {
        return count;
    }
}
