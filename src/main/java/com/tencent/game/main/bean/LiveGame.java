/*
 * Plain holder of one entry: name, type, sub id, two links and two image paths.
 */
package com.tencent.game.main.bean;

/**
 * 首页的真人/电子游戏入口
 */
public class LiveGame {
    public String name;
    public String type;
    public String subId;
    public String href;
    public String link;
    public String logoSrc;
    public String styleSrc;
}
