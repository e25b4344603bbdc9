/*
 * Serializable record of one spread link: id, external URL, code, visit and registration counts,
 * user type, add time, rebate and spread type.
 */
package com.tencent.game.entity;

import java.io.Serializable;
import java.util.Date;

public class SpreadInfo implements Serializable {
    private String id;
    private String externalUrl;
    private String code;
    /**
     * visitCount and registCount are Strings, while rebate is a double and userType an int, so the
     * counts need parsing before arithmetic.
     */
    private String visitCount;
    private int userType;
    private String registCount;
    private Date addTime;
    private double rebate;
    /**
     * spreadType is a boxed Integer that may be null, unlike the primitive userType.
     */
    private Integer spreadType;

    public String getId() {
        return id;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getCode() {
        return code;
    }

    /**
     * code, rebate, spreadType and userType have setters so callers can edit them; id,
     * externalUrl, the counts and addTime have none.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public int getUserType() {
        return userType;
    }

    public String getRegistCount() {
        return registCount;
    }

    public Date getAddTime() {
        return addTime;
    }

    public double getRebate() {
        return rebate;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public Integer getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(Integer spreadType) {
        this.spreadType = spreadType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
