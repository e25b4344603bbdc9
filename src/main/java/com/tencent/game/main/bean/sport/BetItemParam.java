/*
 * gid and strong are boxed and may be null, while odds is a primitive float.
 */
package com.tencent.game.main.bean.sport;

/**
 * 下注单中的一项
 */
public class BetItemParam {
    public Long gid;
    public String sportType;
    public String betType;
    public String betInfo;
    public Boolean strong;
    public float odds;
}
