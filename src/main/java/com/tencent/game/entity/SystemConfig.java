/*
 * Site-wide settings held in public fields, all Strings except hy_is_cancel, which is an int.
 */
package com.tencent.game.entity;

public class SystemConfig {
    /**
     * Flags such as is_virtual_open are text, so callers compare string contents, and every String
     * field is null until assigned.
     */
    public String userTransferStatus;
    public String is_user_bank_modifiable;
    public String recharge_quick_money;
    public String is_virtual_open;
    public String is_direct_open;
    public String yubao_is_open;
    public String is_user_virtual_modifiable;
    public String siteRebateModel;
    public String dlModifySwtich;
    public String dlMinCodeNum;
    public String is_show_team_overview;
    public String is_user_bank_bind_count;
    public String is_user_virtual_bind_count;
    public String is_user_bank_add;
    public String is_user_virtual_add;
    /**
     * hy_is_cancel defaults to 0 rather than null, unlike the String fields around it.
     */
    public int hy_is_cancel;
    public String vhy_login_tip;
    public String userPasswordType;
    public String visitorsRebate;
    public String playTypeConfig;
    public String app_spread_domain;
    public String dlCanCreateDl;
    public String app_log_domain;
}
