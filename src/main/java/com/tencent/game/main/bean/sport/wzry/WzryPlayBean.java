package com.tencent.game.main.bean.sport.wzry;

/**
 * 电竞比赛的一种玩法
 */
public class WzryPlayBean {
}
