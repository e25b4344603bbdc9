/*
 * Alert entry with id, image and recommendId strings and an isShow flag, which is the only field
 * with a setter.
 */
package com.tencent.game.entity;

public class LhcAlertJson {
    private String id;
    private String image;
    private boolean isShow;
    private String recommendId;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Named getIsShow rather than isShow, matching the field name.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getRecommendId() {
        return recommendId;
    }
}
