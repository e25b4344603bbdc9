/*
 * Holds a single success flag, which is false until set.
 */
package com.tencent.game.main.bean.sport;

/**
 * 体育下注的结果
 */
public class BetSaveRespInfo {
    public boolean success;
}
