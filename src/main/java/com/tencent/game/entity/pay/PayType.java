/*
 * Groups payment entries under a name and a code. availableAccount and availableChannel are
 * read-only Integers that stay null if never set. The entry list is typed BasePayEntity, so
 * PayAccountVO and TpPayChannelVO objects can sit in it together.
 */
package com.tencent.game.entity.pay;

import java.util.List;

public class PayType {
    private Integer availableAccount;
    private Integer availableChannel;
    private String name;
    private String code;
    private List<BasePayEntity> payEntity;

    public Integer getAvailableAccount() {
        return availableAccount;
    }

    public Integer getAvailableChannel() {
        return availableChannel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BasePayEntity> getPayEntity() {
        return payEntity;
    }

    public void setPayEntity(List<BasePayEntity> payEntity) {
        this.payEntity = payEntity;
    }
}
