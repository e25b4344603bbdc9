package com.tencent.game.exception;

/**
 * An error that the server answered with: its code (e.g. "UC/VALICODE_ERROR") and its message.
 */
public class UniteException extends RuntimeException {
    private final String code;

    public UniteException(String code, String message) {
        super(message);
        this.code = code == null ? "" : code;
    }

    public String getCode() {
        return code;
    }
}
