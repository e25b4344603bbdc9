/*
 * Serializable payment option record; money, payType and remarks have setters, while id, sort, the
 * rechange fields and name are read-only.
 */
package com.tencent.game.entity.pay;

import java.io.Serializable;

public class BasePayEntity implements Serializable {
    private double money;
    private String payType;
    private String id;
    /**
     * sort is a primitive int, so entries without it all read 0 and tie in any ordering by this
     * field.
     */
    private int sort;
    private String remarks;
    /**
     * The boolean getter is named isRechangeIsAndroid, following the field name as it stands.
     */
    private boolean rechangeIsAndroid;
    private String rechangeLink;
    private String rechangeImage;
    private String name;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isRechangeIsAndroid() {
        return rechangeIsAndroid;
    }

    public String getRechangeLink() {
        return rechangeLink;
    }

    public String getRechangeImage() {
        return rechangeImage;
    }

    public String getName() {
        return name;
    }
}
