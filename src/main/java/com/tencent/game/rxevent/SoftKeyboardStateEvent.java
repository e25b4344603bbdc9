/*
 * Immutable holder for one boolean state, returned by getSoftKeyboardStatus.
 */
package com.tencent.game.rxevent;

public class SoftKeyboardStateEvent {

    private boolean state;
    public SoftKeyboardStateEvent(boolean state) {
        this.state = state;
    }

    public boolean getSoftKeyboardStatus() {
        return state;
    }
}
