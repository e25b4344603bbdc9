/*
 * Item with two read-only strings, luzhi and title. The selected flag is its only mutable state
 * and starts false.
 */
package com.tencent.game.entity;

public class GameBottomItem {
    private boolean selected;
    private String luzhi;
    private String title;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLuzhi() {
        return luzhi;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
