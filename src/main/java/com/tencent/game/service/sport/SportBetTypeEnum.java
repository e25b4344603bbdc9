/*
 * Maps each bet-type code to a numeric id, the name of an entity field to show (joint) and a
 * display label (match). getDesc turns a bet type into its label, optionally followed by a field
 * value read through reflection. getBattleTeam builds the home-versus-away markup with red-card
 * counts, and it places getBattleSign's text between the two teams: " VS ", or a handicap value in
 * red.
 */
package com.tencent.game.service.sport;

import android.text.TextUtils;

import com.tencent.game.main.bean.SportEntityBase;

import java.lang.reflect.Field;

public enum SportBetTypeEnum {
    /**
     * Arguments are id, type code, joint field name and label. The type code repeats the
     * constant's name. Ids are not unique: ior_RH and ior_PRH share 15, and ior_H1C0 and ior_HH1C0
     * share 17. Lookups therefore go by the type string, not by id.
     */
    ior_MH(0, "ior_MH", "team_h", "[主]独赢")
    ,ior_MC(1, "ior_MC", "team_c", "[客]独赢")
    ,ior_MN(8, "ior_MN", "", "和局")
    ,ior_RH(15, "ior_RH", "team_h", "[主]让球")
    ,ior_RC(16, "ior_RC", "team_c", "[客]让球")
    ,ior_OUH(4, "ior_OUH", "ratio_o", "大小 大")
    ,ior_OUC(5, "ior_OUC", "ratio_u", "大小 小")
    ,ior_EOO(6, "ior_EOO", "", "单双 单")
    ,ior_EOE(7, "ior_EOE", "", "单双 双")
    ,ior_PRH(15, "ior_PRH", "team_h", "[主]让球")
    ,ior_PRC(16, "ior_PRC", "team_c", "[客]让球")
    ,ior_POUH(4, "ior_POUH", "ratio_o", "大小 大")
    ,ior_POUC(5, "ior_POUC", "ratio_u", "大小 小")
    ,ior_HMH(12, "ior_HMH", "team_h", "[主]半场独赢")
    ,ior_HMC(13, "ior_HMC", "team_c", "[客]半场独赢")
    ,ior_HMN(14, "ior_HMN", "", "[和]半场独赢")
    ,ior_HRH(9, "ior_HRH", "team_h", "[主]半场让球")
    ,ior_HRC(10, "ior_HRC", "team_c", "[客]半场让球")
    ,ior_HOUH(11, "ior_HOUH", "hratio_o", "[半场]大小 大")
    ,ior_HOUC(55, "ior_HOUC", "hratio_u", "[半场]大小 小")
    ,ior_H1C0(17, "ior_H1C0", "", "波胆 1:0")
    ,ior_H2C0(18, "ior_H2C0", "", "波胆 2:0")
    ,ior_H2C1(19, "ior_H2C1", "", "波胆 2:1")
    ,ior_H3C0(20, "ior_H3C0", "", "波胆 3:0")
    ,ior_H0C1(32, "ior_H0C1", "", "波胆 0:1")
    ,ior_H0C2(33, "ior_H0C2", "", "波胆 0:2")
    ,ior_H0C3(35, "ior_H0C3", "", "波胆 0:3")
    ,ior_H3C1(21, "ior_H3C1", "", "波胆 3:1")
    ,ior_H1C2(74, "ior_H1C2", "", "波胆 1:2")
    ,ior_H3C2(22, "ior_H3C2", "", "波胆 3:2")
    ,ior_H4C0(23, "ior_H4C0", "", "波胆 4:0")
    ,ior_H4C1(24, "ior_H4C1", "", "波胆 4:1")
    ,ior_H1C3(36, "ior_H1C3", "", "波胆 1:3")
    ,ior_H2C3(37, "ior_H2C3", "", "波胆 2:3")
    ,ior_H0C4(38, "ior_H0C4", "", "波胆 0:4")
    ,ior_H1C4(39, "ior_H1C4", "", "波胆 1:4")
    ,ior_H4C2(25, "ior_H4C2", "", "波胆 4:2")
    ,ior_H4C3(26, "ior_H4C3", "", "波胆 4:3")
    ,ior_H1C1(28, "ior_H1C1", "", "波胆 1:1")
    ,ior_H2C4(40, "ior_H2C4", "", "波胆 2:4")
    ,ior_H3C4(41, "ior_H3C4", "", "波胆 3:4")
    ,ior_H2C2(29, "ior_H2C2", "", "波胆 2:2")
    ,ior_H3C3(30, "ior_H3C3", "", "波胆 3:3")
    ,ior_H4C4(31, "ior_H4C4", "", "波胆 4:4")
    ,ior_OVH(56, "ior_OVH", "", "波胆 其他")
    ,ior_HH1C0(17, "ior_HH1C0", "", "上半场波胆 1:0")
    ,ior_HH2C0(18, "ior_HH2C0", "", "上半场波胆 2:0")
    ,ior_HH2C1(19, "ior_HH2C1", "", "上半场波胆 2:1")
    ,ior_HH3C0(20, "ior_HH3C0", "", "上半场波胆 3:0")
    ,ior_HH3C1(21, "ior_HH3C1", "", "上半场波胆 3:1")
    ,ior_HH3C2(22, "ior_HH3C2", "", "上半场波胆 3:2")
    ,ior_HH0C0(27, "ior_HH0C0", "", "上半场波胆 0:0")
    ,ior_HH1C1(28, "ior_HH1C1", "", "上半场波胆 1:1")
    ,ior_HH2C2(29, "ior_HH2C2", "", "上半场波胆 2:2")
    ,ior_HH3C3(30, "ior_HH3C3", "", "上半场波胆 3:3")
    ,ior_HH0C1(32, "ior_HH0C1", "", "上半场波胆 0:1")
    ,ior_HH0C2(33, "ior_HH0C2", "", "上半场波胆 0:2")
    ,ior_HH1C2(34, "ior_HH1C2", "", "上半场波胆 1:2")
    ,ior_HH0C3(35, "ior_HH0C3", "", "上半场波胆 0:3")
    ,ior_HH2C3(37, "ior_HH2C3", "", "上半场波胆 2:3")
    ,ior_HOVH(67, "ior_HOVH", "", "上半场波胆 其他")
    ,ior_T01(42, "ior_T01", "", "总入球 0~1")
    ,ior_T23(43, "ior_T23", "", "总入球 2~3")
    ,ior_T46(44, "ior_T46", "", "总入球 4~6")
    ,ior_OVER(45, "ior_OVER", "", "总入球 7+")
    ,ior_FHH(46, "ior_FHH", "", "主主")
    ,ior_FHN(47, "ior_FHN", "", "主和")
    ,ior_FNH(48, "ior_FNH", "", "和主")
    ,ior_FHC(49, "ior_FHC", "", "主客")
    ,ior_FNN(50, "ior_FNN", "", "和和")
    ,ior_FNC(51, "ior_FNC", "", "和客")
    ,ior_FCH(52, "ior_FCH", "", "客主")
    ,ior_FCN(53, "ior_FCN", "", "客和")
    ,ior_FCC(54, "ior_FCC", "", "客客")
    ;

    private int id;
    private String type;
    /**
     * Either empty or one of team_h, team_c, ratio_o, ratio_u, hratio_o or hratio_u; getDesc reads
     * the entity field with that name.
     */
    private String joint;
    private String match;

    SportBetTypeEnum(int id, String type, String joint, String match) {
        this.id = id;
        this.type = type;
        this.joint = joint;
        this.match = match;
    }

    /**
     * Scans values() in declaration order and stops at the first entry whose type equals betType.
     * If nothing matches, "" is returned. betType must not be null.
     */
    public static <T extends SportEntityBase> String getDesc(T e, String betType){
        SportBetTypeEnum[] enums = SportBetTypeEnum.values();
        String desc = "";
        for(SportBetTypeEnum betEnum : enums){
            if(betType.equals(betEnum.type)) {
                // With an empty joint the description is just match. Otherwise a field of e named
                // by joint is appended after "&nbsp;".
                if(!TextUtils.isEmpty(betEnum.joint)){
                    desc += betEnum.match;
                    try {
                        if (betEnum.joint.contains("team_")){
                            // getDeclaredField only finds fields declared on that exact class. The
                            // lookup works only when e's runtime class directly extends the class
                            // that declares team_h and team_c; otherwise the caught exception
                            // leaves just the label.
                            Field field = e.getClass().getSuperclass().getDeclaredField(betEnum.joint);
                            desc += ("&nbsp;" + getStrValue(field.get(e)));
                        }else{
                            Field field = e.getClass().getDeclaredField(betEnum.joint);
                            String str = getStrValue(field.get(e));
                            // The first character of the value is dropped: a stored "o2.5" appends
                            // "2.5". A null, empty or one-character value appends nothing after
                            // "&nbsp;".
                            desc += ("&nbsp;" + (TextUtils.isEmpty(str) ? "" : str.substring(1, str.length())));
                        }

                    } catch (NoSuchFieldException | IllegalAccessException ex) {
                        // After a reflection failure the label already appended stays, and the
                        // loop still ends with the break below.
                        ex.printStackTrace();
                    }
                    break;
                }else {
                    // For example, ior_MN yields exactly "和局".
                    desc = betEnum.match;
                    break;
                }
            }
        }
        return desc;
    }

    private static String getStrValue(Object obj){
        return obj == null ? "" : obj.toString();
    }

    public static <T extends SportEntityBase> String getBattleTeam(T e, String type){
        String BattleTeam = "";
        // This is a substring test. ior_RH, ior_RC, ior_HRH and ior_HRC take the handicap branch;
        // ior_PRH and ior_PRC do not, because they contain "ior_P".
        if(!type.contains("ior_R") && !type.contains("ior_HR")){
            // Home team goes first and away team second. Red-card markup goes before the home name
            // when redcard_h is non-zero and after the away name when redcard_c is non-zero.
            BattleTeam = "<font> " + (e.redcard_h != 0 ? "<font color='red'>&nbsp;" + e.redcard_h + " 红牌 </font></font><img src=\"redcard\"> </font>" : "") + e.team_h + " </font>"
            + getBattleSign(e, type) +
            "<font>" + e.team_c + (e.redcard_c != 0 ? "<font color='red'>&nbsp;" + e.redcard_c + " 红牌 </font></font><img src=\"redcard\"> </font>" : "") + "</font>";
        }else{
            // For handicap types, strong picks which team goes first: true puts home first, false
            // puts away first. Each team keeps its own red-card markup.
            BattleTeam = "<font> " + (e.strong ? (e.redcard_h != 0 ? "<font color='red'>&nbsp;" + e.redcard_h + " 红牌 </font></font><img src=\"redcard\">" : "") + e.team_h : "<font> " + (e.redcard_c != 0 ? "<font color='red'>&nbsp;" + e.redcard_c + " 红牌 </font></font><img src=\"redcard\">" : "") + e.team_c)
                    + " </font>"
                    + getBattleSign(e, type) +
                    "<font>" + (!e.strong ? e.team_h + (e.redcard_h != 0 ? "<font color='red'>&nbsp;" + e.redcard_h + " 红牌 </font></font><img src=\"redcard\">" : "") : e.team_c + (e.redcard_c != 0 ? "<font color='red'>&nbsp;" + e.redcard_c + " 红牌 </font></font><img src=\"redcard\">" : "")) + "</font>";
        }
        return BattleTeam;
    }

    /**
     * " VS " is the default. Types containing "ior_R" show the ratio value in red, and types
     * containing "ior_HR" show the hratio value.
     */
    public static <T extends SportEntityBase> String getBattleSign(T e, String type){
        String BattleSign = " VS ";
        if(type.contains("ior_R")){
            BattleSign = "<font color='red'> " + e.getValue("ratio") + " </font>";
        }else if (type.contains("ior_HR")){
            BattleSign = "<font color='red'> " + e.getValue("hratio") + " </font>";
        }
        return BattleSign;
    }
}
