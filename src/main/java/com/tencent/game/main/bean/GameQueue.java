/*
 * Public, mutable pair of a Game and an OpenInfo; this OpenInfo is the entity.cp class.
 */
package com.tencent.game.main.bean;

import com.tencent.game.entity.Game;
import com.tencent.game.entity.cp.OpenInfo;

/**
 * 一个彩种和它当前一期的开奖信息
 */
public class GameQueue {
    public Game game;
    public OpenInfo openInfo;
}
