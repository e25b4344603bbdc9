/*
 * Quick-entry item with image, name and href strings. modelIsLogginedShow is also a String, so
 * callers compare its text instead of reading a boolean.
 */
package com.tencent.game.entity;

public class MainQuickBean {
    private String modelImage;
    private String modelName;
    private String modelHref;
    private String modelIsLogginedShow;

    public String getModelImage() {
        return modelImage;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelHref() {
        return modelHref;
    }

    public String getModelIsLogginedShow() {
        return modelIsLogginedShow;
    }
}
