/*
 * Extends SportEntityBase with 16 ior_ odds strings and seven line strings. Seven of the odds
 * names (MH, MC, MN, RH, RC, OUH, OUC) appear again with an H after ior_, and the ratio fields
 * appear again as hratio ones, so code that builds field names must handle both spellings.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 足球今日/早盘的独赢、让球、大小、单双及半场玩法；ior_ 开头的字段是各玩法赔率，按字段名读取
 */
public class FtR extends SportEntityBase {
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
