/*
 * Read-only holder for three strings, geetest_challenge, geetest_validate and geetest_seccode,
 * whose snake-case getters mirror the field names.
 */
package com.tencent.game.entity;

public class GT3ResultEntity {
    private String geetest_challenge;
    private String geetest_validate;
    private String geetest_seccode;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }
}
