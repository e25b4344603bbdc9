/*
 * Wraps one public list of VideoGameItem, which stays null until assigned.
 */
package com.tencent.game.main.bean;

import java.util.List;

/**
 * 一页电子/棋牌游戏列表
 */
public class VideoGameBean {
    public List<VideoGameItem> data;
}
