/*
 * Read-only pair of strings, a link and a message, with no validation.
 */
package com.tencent.game.entity;

public class LimitIpLocationEntity {
    private String link;
    private String message;

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }
}
