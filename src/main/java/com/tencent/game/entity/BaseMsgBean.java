/*
 * Groups two nested content holders, a registration-protocol text and a red-envelope section.
 * Nothing here assigns either field, so each getter returns null unless the object was filled by
 * reflection.
 */
package com.tencent.game.entity;

/**
 * 站点基础信息：注册协议、红包活动说明
 */
public class BaseMsgBean {
    private RegProtocol regProtocol;
    private RedEnvelope redEnvelope;

    public RegProtocol getRegProtocol() {
        return regProtocol;
    }

    public RedEnvelope getRedEnvelope() {
        return redEnvelope;
    }

    public static class RegProtocol {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * Holds the show flag isShowHolidayMoney as a String, so callers must compare text rather than
     * read a boolean.
     */
    public static class RedEnvelope {
        private String content;
        private String h5RedHolidayBackground;
        private String isShowHolidayMoney;

        public String getContent() {
            return content;
        }

        public String getH5RedHolidayBackground() {
            return h5RedHolidayBackground;
        }

        public String getIsShowHolidayMoney() {
            return isShowHolidayMoney;
        }
    }
}
