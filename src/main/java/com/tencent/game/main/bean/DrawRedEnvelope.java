/*
 * Three private fields exposed only through getters; nothing in the class sets them, so an
 * instance made with the default constructor holds 0, null and 0.
 */
package com.tencent.game.main.bean;

/**
 * 抽取运气红包的结果：code 为 200 时 message 是抽得的金额，否则是失败原因；count 是剩余次数
 */
public class DrawRedEnvelope {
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
