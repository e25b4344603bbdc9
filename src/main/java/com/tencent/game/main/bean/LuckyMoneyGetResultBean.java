/*
 * Read-only claim response; callers must branch on code before treating message as an amount,
 * because message holds either kind of text.
 */
package com.tencent.game.main.bean;

/**
 * 领取红包的结果：code 为 200 时 message 是领得的金额，否则是失败原因；count 是剩余次数
 */
public class LuckyMoneyGetResultBean {
    private int code;
    private String message;
    private int count;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }
}
