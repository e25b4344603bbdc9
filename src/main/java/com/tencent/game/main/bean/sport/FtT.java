/*
 * Holds ior_T01, ior_T23, ior_T46 and ior_OVER, all kept as strings.
 */
package com.tencent.game.main.bean.sport;

import com.tencent.game.main.bean.SportEntityBase;

/**
 * 足球总入球赔率
 */
public class FtT extends SportEntityBase {
    public String ior_T01;
    public String ior_T23;
    public String ior_T46;
    public String ior_OVER;
}
