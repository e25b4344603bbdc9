/*
 * Read-only name, image and href strings for one entry in a MainCusBean's modelNext list.
 */
package com.tencent.game.entity;

public class MainDpGameBean {
    private String modelName;
    private String modelImage;
    private String modelHref;

    public String getModelName() {
        return modelName;
    }

    public String getModelImage() {
        return modelImage;
    }

    public String getModelHref() {
        return modelHref;
    }
}
