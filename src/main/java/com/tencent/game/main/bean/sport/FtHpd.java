/*
 * Sixteen odds strings ior_HHxCy, with x and y from 0 to 3, plus one ior_HOVH outside the grid.
 * This is FtPD's grid with an extra H after ior_, so name-based lookups must add that H.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 足球半场波胆赔率
 */
public class FtHpd extends SportEntityBase {
    public String ior_HH0C0;
    public String ior_HH0C1;
    public String ior_HH0C2;
    public String ior_HH0C3;
    public String ior_HH1C0;
    public String ior_HH1C1;
    public String ior_HH1C2;
    public String ior_HH1C3;
    public String ior_HH2C0;
    public String ior_HH2C1;
    public String ior_HH2C2;
    public String ior_HH2C3;
    public String ior_HH3C0;
    public String ior_HH3C1;
    public String ior_HH3C2;
    public String ior_HH3C3;
    public String ior_HOVH;
}
