/*
 * Read-only qualification response. code is compared as a string, and each data entry reuses
 * RedEnvelopeType's nested block type, whose checkIsUsed tells whether that tier was taken.
 */
package com.tencent.game.main.bean;

import java.util.List;

/**
 * 用户本周的红包资格：code 为 "-1" 时没有资格，message 说明原因；data 是各档位及是否已领
 */
public class QueryWeekActivityQualificationBean {
    private String code;
    private String message;
    private List<RedEnvelopeType.RuleListBean.BlockListBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<RedEnvelopeType.RuleListBean.BlockListBean> getData() {
        return data;
    }
}
