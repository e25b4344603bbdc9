/*
 * Read-only pair of a description string and a boxed Integer type code.
 */
package com.tencent.game.entity;

public class TransListBean {
    private String desc;
    private Integer type;

    public String getDesc() {
        return desc;
    }

    public Integer getType() {
        return type;
    }
}
