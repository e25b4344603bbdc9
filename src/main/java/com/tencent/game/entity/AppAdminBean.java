/*
 * Public-field holder for app settings and update details. show and version are Integer and can be
 * null, while forcedUpdate is a primitive int that defaults to 0.
 */
package com.tencent.game.entity;

public class AppAdminBean {
    public String domain;
    public String captcha;
    public Integer show;
    public String channel;
    public String description;
    public String versionName;
    public Integer version;
    public String apkUrl;
    public String download;
    public int forcedUpdate;
}
