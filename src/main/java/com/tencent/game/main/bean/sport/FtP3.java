/*
 * Has the same odds and ratio strings as BtP3, but without gidm and with three hratio fields and
 * hstrong added.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 足球综合过关：让球与大小玩法赔率
 */
public class FtP3 extends SportEntityBase {
    public String ior_PRH;
    public String ior_PRC;
    public String ior_POUH;
    public String ior_POUC;
    public String ratio;
    public String ratio_o;
    public String ratio_u;
    public String hratio;
    public String hratio_o;
    public String hratio_u;
    public String hstrong;
}
