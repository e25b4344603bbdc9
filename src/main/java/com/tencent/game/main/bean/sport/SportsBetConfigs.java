/*
 * Eighteen min/max float pairs, five prefixed bk and thirteen prefixed ft, each named prefix,
 * code, then MinLimit or MaxLimit. Most codes also appear with an M in front, such as S and MS or
 * HP and MHP. R has no M twin under either prefix, and HT, T, P and HP appear only under ft. A
 * field never assigned stays 0.0f.
 */
package com.tencent.game.main.bean.sport;

/**
 * 体育各玩法的单注最小、最大投注额；0 表示未设置
 */
public class SportsBetConfigs {
    public float bkSMinLimit;
    public float bkSMaxLimit;
    public float bkCMinLimit;
    public float bkCMaxLimit;
    public float bkMSMinLimit;
    public float bkMSMaxLimit;
    public float bkMCMinLimit;
    public float bkMCMaxLimit;
    public float bkRMinLimit;
    public float bkRMaxLimit;
    public float ftSMinLimit;
    public float ftSMaxLimit;
    public float ftCMinLimit;
    public float ftCMaxLimit;
    public float ftMSMinLimit;
    public float ftMSMaxLimit;
    public float ftMCMinLimit;
    public float ftMCMaxLimit;
    public float ftRMinLimit;
    public float ftRMaxLimit;
    public float ftHTMinLimit;
    public float ftHTMaxLimit;
    public float ftMHTMinLimit;
    public float ftMHTMaxLimit;
    public float ftTMinLimit;
    public float ftTMaxLimit;
    public float ftMTMinLimit;
    public float ftMTMaxLimit;
    public float ftPMinLimit;
    public float ftPMaxLimit;
    public float ftMPMinLimit;
    public float ftMPMaxLimit;
    public float ftHPMinLimit;
    public float ftHPMaxLimit;
    public float ftMHPMinLimit;
    public float ftMHPMaxLimit;
}
