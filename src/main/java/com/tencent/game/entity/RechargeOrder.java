/*
 * Serializable, read-only recharge order record: order number, amounts, discount, status, mode,
 * pay type name, remarks, and add and audit times.
 */
package com.tencent.game.entity;

import java.io.Serializable;
import java.util.Date;

public class RechargeOrder implements Serializable {
    private Date addTime;
    /**
     * totalAmount, amount and discountAmount are Strings, so nothing here checks that the total
     * equals the amount plus the discount.
     */
    private String totalAmount;
    /**
     * status is a boxed Integer and may be null, while mode is a primitive int that defaults to 0.
     */
    private Integer status;
    private String discountType;
    private String orderNo;
    private String amount;
    private String discountAmount;
    private int mode;
    private String payTypeName;
    /**
     * auditTime is a Date returned without copying and may be null.
     */
    private Date auditTime;
    private String remarks;

    public Date getAddTime() {
        return addTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public int getMode() {
        return mode;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public String getRemarks() {
        return remarks;
    }
}
