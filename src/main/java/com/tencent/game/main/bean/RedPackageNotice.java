/*
 * Read-only holder of one notice string in the field app_redPackage_notice.
 */
package com.tencent.game.main.bean;

/**
 * 红包活动公告（html），同一内容只弹出一次
 */
public class RedPackageNotice {
    private String app_redPackage_notice;

    public String getApp_redPackage_notice() {
        return app_redPackage_notice;
    }
}
