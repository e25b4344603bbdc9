package com.tencent.game.exception;

/**
 * A bet that can't be placed as entered; the message tells the user why.
 */
public class BetException extends Exception {
    public BetException(String message) {
        super(message);
    }
}
