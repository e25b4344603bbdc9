/*
 * One custom home-page module: image and name strings, a modelNext list of MainDpGameBean
 * sub-entries, and a selected flag.
 */
package com.tencent.game.entity;

import java.util.List;

public class MainCusBean {
    /**
     * selected is the only mutable field; it starts false and callers toggle it through
     * setSelected.
     */
    private boolean selected;
    private String modelImage;
    private String modelName;
    private List<MainDpGameBean> modelNext;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getModelImage() {
        return modelImage;
    }

    public String getModelName() {
        return modelName;
    }

    public List<MainDpGameBean> getModelNext() {
        return modelNext;
    }
}
