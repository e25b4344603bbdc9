/*
 * A four-by-four grid of string odds, ior_H0C0 through ior_H3C3, plus ior_OVH outside the grid.
 * The field for x=2 and y=1 is ior_H2C1. Values stay strings, so callers must parse them before
 * any arithmetic.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 足球全场波胆赔率，ior_HxCy 为主队 x 球客队 y 球
 */
public class FtPD extends SportEntityBase {
    public String ior_H0C0;
    public String ior_H0C1;
    public String ior_H0C2;
    public String ior_H0C3;
    public String ior_H1C0;
    public String ior_H1C1;
    public String ior_H1C2;
    public String ior_H1C3;
    public String ior_H2C0;
    public String ior_H2C1;
    public String ior_H2C2;
    public String ior_H2C3;
    public String ior_H3C0;
    public String ior_H3C1;
    public String ior_H3C2;
    public String ior_H3C3;
    public String ior_OVH;
}
