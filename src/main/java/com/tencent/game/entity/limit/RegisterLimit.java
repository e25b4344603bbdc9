/*
 * Read-only register settings of three kinds: int flags that read 0 when absent, boxed Integer
 * flags that read null when absent, and strings for the banner, placeholders and messages.
 */
package com.tencent.game.entity.limit;

public class RegisterLimit {
    /**
     * isComplexPassword, intrMobileCode and registerPhone are primitive ints, so callers cannot
     * tell an absent value from an explicit 0.
     */
    private int isComplexPassword;
    /**
     * phone, fullName, email, qq, weixin, fundPwd, birthday and trailUserValidCode are Integer.
     * Comparing one with == to another Integer compares references, and unboxing a null one throws
     * NullPointerException, so check for null and use equals or intValue.
     */
    private Integer phone;
    private String registerBanner;
    private Integer fullName;
    private Integer email;
    private Integer qq;
    private Integer weixin;
    private int intrMobileCode;
    private int registerPhone;
    private String promotionalReminder;
    private Integer fundPwd;
    private Integer birthday;
    private String wechatPlaceholder;
    private String qqPlaceholder;
    private String phonePlaceholder;
    /**
     * The getter keeps the field's mixed case as getMailPlaceHolder, unlike the other Placeholder
     * getters.
     */
    private String mailPlaceHolder;
    private String userNameRegisterMessage;
    private String userAccountMessage;
    private Integer trailUserValidCode;

    public int getIsComplexPassword() {
        return isComplexPassword;
    }

    public Integer getPhone() {
        return phone;
    }

    public String getRegisterBanner() {
        return registerBanner;
    }

    public Integer getFullName() {
        return fullName;
    }

    public Integer getEmail() {
        return email;
    }

    public Integer getQq() {
        return qq;
    }

    public Integer getWeixin() {
        return weixin;
    }

    public int getIntrMobileCode() {
        return intrMobileCode;
    }

    public int getRegisterPhone() {
        return registerPhone;
    }

    public String getPromotionalReminder() {
        return promotionalReminder;
    }

    public Integer getFundPwd() {
        return fundPwd;
    }

    public Integer getBirthday() {
        return birthday;
    }

    public String getWechatPlaceholder() {
        return wechatPlaceholder;
    }

    public String getQqPlaceholder() {
        return qqPlaceholder;
    }

    public String getPhonePlaceholder() {
        return phonePlaceholder;
    }

    public String getMailPlaceHolder() {
        return mailPlaceHolder;
    }

    public String getUserNameRegisterMessage() {
        return userNameRegisterMessage;
    }

    public String getUserAccountMessage() {
        return userAccountMessage;
    }

    public Integer getTrailUserValidCode() {
        return trailUserValidCode;
    }
}
