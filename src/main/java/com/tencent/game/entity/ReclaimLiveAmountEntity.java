/*
 * Read-only message and status strings; status is text, not a number or flag.
 */
package com.tencent.game.entity;

public class ReclaimLiveAmountEntity {
    private String message;
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
