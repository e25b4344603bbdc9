package com.tencent.game.main.bean.sport.wzry;

/**
 * 电竞下注结果：Status 为 "S" 时成功
 */
public class WzryResponse {
    public String Status;
    public String betAmount;
    public String winAmount;
}
