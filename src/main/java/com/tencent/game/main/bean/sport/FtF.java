/*
 * Nine odds strings, one for each ordered pair of the letters H, N and C, named ior_F followed by
 * the two letters.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 足球半场/全场（半全场）玩法赔率
 */
public class FtF extends SportEntityBase {
    public String ior_FHH;
    public String ior_FHN;
    public String ior_FHC;
    public String ior_FNH;
    public String ior_FNN;
    public String ior_FNC;
    public String ior_FCH;
    public String ior_FCN;
    public String ior_FCC;
}
