/*
 * Holds the chat screen's floating helper settings (image, name, link, a title string) and three
 * display flags read from JSON. objectFromData builds an instance with Gson, which matches each
 * JSON key to a field name exactly as written, such as app_float_link or isShowHbMoney; the
 * getters and setters then read or replace single fields.
 */
package com.tencent.game.chat.entity;

import com.google.gson.Gson;

public class ChatFloatJson {
    private String app_float_image;//小助手图片
    private String app_float_name;//小助手名称
    private String app_float_link;//小助手链接
    private String app_gag_title;

    /**
     * Gson builds this class through its implicit no-argument constructor, so these initial values
     * stay whenever the JSON leaves a key out: a payload without isShowHbHistory still gives true.
     */
    private boolean isShowHbMoney = false;
    private boolean isShowHbHistory = true;
    private boolean isShowAttention = true;

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON.
     */
    public static ChatFloatJson objectFromData(String str) {

        return new Gson().fromJson(str, ChatFloatJson.class);
    }

    public String getApp_float_image() {
        return app_float_image;
    }

    public void setApp_float_image(String app_float_image) {
        this.app_float_image = app_float_image;
    }

    public String getApp_float_name() {
        return app_float_name;
    }

    public void setApp_float_name(String app_float_name) {
        this.app_float_name = app_float_name;
    }

    public String getApp_float_link() {
        return app_float_link;
    }

    public void setApp_float_link(String app_float_link) {
        this.app_float_link = app_float_link;
    }

    public String getApp_gag_title() {
        return app_gag_title;
    }

    public void setApp_gag_title(String app_gag_title) {
        this.app_gag_title = app_gag_title;
    }

    public boolean isShowHbMoney() {
        return isShowHbMoney;
    }

    public void setShowHbMoney(boolean showHbMoney) {
        isShowHbMoney = showHbMoney;
    }

    public boolean isShowHbHistory() {
        return isShowHbHistory;
    }

    public void setShowHbHistory(boolean showHbHistory) {
        isShowHbHistory = showHbHistory;
    }

    public boolean isShowAttention() {
        return isShowAttention;
    }

    public void setShowAttention(boolean showAttention) {
        isShowAttention = showAttention;
    }
}
