/*
 * Has the same 23 odds and line fields as FtR, plus retimeset and two score strings. It extends
 * SportEntityBase directly, not FtR, so an FtRbRe is never an instance of FtR and code written
 * against FtR needs its own path for it.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 足球滚球：玩法同 FtR，另有比赛时间和比分
 */
public class FtRbRe extends SportEntityBase {
    public String retimeset;
    public String scoreH;
    public String scoreC;

    public String ior_MH;
    public String ior_MC;
    public String ior_MN;
    public String ior_RH;
    public String ior_RC;
    public String ior_OUH;
    public String ior_OUC;
    public String ior_EOO;
    public String ior_EOE;
    public String ior_HMH;
    public String ior_HMC;
    public String ior_HMN;
    public String ior_HRH;
    public String ior_HRC;
    public String ior_HOUH;
    public String ior_HOUC;
    public String ratio;
    public String ratio_o;
    public String ratio_u;
    public String hratio;
    public String hratio_o;
    public String hratio_u;
    public String hstrong;
}
