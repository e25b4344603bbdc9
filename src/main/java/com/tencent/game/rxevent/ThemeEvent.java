/*
 * Immutable holder for one int theme value, returned by getTheme.
 */
package com.tencent.game.rxevent;

public class ThemeEvent {
    private int AppTheme;

    public ThemeEvent(int Theme) {
        this.AppTheme = Theme;
    }

    public int getTheme() {
        return AppTheme;
    }

}
