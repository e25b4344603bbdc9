/*
 * Wraps a single read-only string value with no parsing or validation.
 */
package com.tencent.game.entity;

public class IPLocationVerifyConfig {
    private String value;

    public String getValue() {
        return value;
    }
}
