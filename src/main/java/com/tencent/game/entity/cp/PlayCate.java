/*
 * Plain data holder for one play category, with public fields that can be read directly or through
 * matching getters and setters, both touching the same fields. Numeric fields are boxed Integer
 * and Double, so any field not supplied stays null, and a caller unboxing one into an int or
 * double gets a NullPointerException. The short constructor fills only code and name, while the
 * long one assigns all nineteen fields in declaration order.
 */
package com.tencent.game.entity.cp;

public class PlayCate {
   public String code;

    public String name;

    public Integer gameId;

    /**
     * isShow, isBan and isPlay are Integer rather than boolean, so besides their numeric values
     * they are null when never assigned.
     */
    public Integer isShow;

    public Integer isBan;

    public String superCode;

    public String superName;

    public Integer lastLayer;

    /**
     * Capitalised, unlike every other field and unlike its accessor pair getLowerNum/setLowerNum,
     * so anything that maps fields by name sees LowerNum, not lowerNum.
     */
    public Integer LowerNum;

    public Integer sort;

    public Integer level;

    public Integer isPlay;

    public String paths;

    public Integer handleType;

    /**
     * Rebate and the money limits are Double, so they carry binary floating-point rounding and may
     * be null.
     */
    public Double rebate;

    public Double minMoney;

    public Double maxMoney;

    public Double maxTurnMoney;

    public Integer rateType;

    /**
     * Leaves every field null; setters or direct field writes fill it afterwards.
     */
    public PlayCate() {
    }

    /**
     * Fills code and name only; the other seventeen fields stay null.
     */
    public PlayCate(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Parameters follow field declaration order, so swapping two arguments of the same type, such
     * as minMoney and maxMoney, still compiles.
     */
    public PlayCate(String code, String name, Integer gameId, Integer isShow, Integer isBan, String superCode, String superName, Integer lastLayer, Integer lowerNum, Integer sort, Integer level, Integer isPlay, String paths, Integer handleType, Double rebate, Double minMoney, Double maxMoney, Double maxTurnMoney, Integer rateType) {
        this.code = code;
        this.name = name;
        this.gameId = gameId;
        this.isShow = isShow;
        this.isBan = isBan;
        this.superCode = superCode;
        this.superName = superName;
        this.lastLayer = lastLayer;
        // No this. prefix is needed because the parameter lowerNum differs in case from the field
        // LowerNum and does not shadow it.
        LowerNum = lowerNum;
        this.sort = sort;
        this.level = level;
        this.isPlay = isPlay;
        this.paths = paths;
        this.handleType = handleType;
        this.rebate = rebate;
        this.minMoney = minMoney;
        this.maxMoney = maxMoney;
        this.maxTurnMoney = maxTurnMoney;
        this.rateType = rateType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public Integer getIsBan() {
        return isBan;
    }

    public void setIsBan(Integer isBan) {
        this.isBan = isBan;
    }

    public String getSuperCode() {
        return superCode;
    }

    public void setSuperCode(String superCode) {
        this.superCode = superCode;
    }

    public String getSuperName() {
        return superName;
    }

    public void setSuperName(String superName) {
        this.superName = superName;
    }

    public Integer getLastLayer() {
        return lastLayer;
    }

    public void setLastLayer(Integer lastLayer) {
        this.lastLayer = lastLayer;
    }

    public Integer getLowerNum() {
        return LowerNum;
    }

    /**
     * Writes the capitalised LowerNum field, in the same style as the full constructor.
     */
    public void setLowerNum(Integer lowerNum) {
        LowerNum = lowerNum;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(Integer isPlay) {
        this.isPlay = isPlay;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public Integer getHandleType() {
        return handleType;
    }

    public void setHandleType(Integer handleType) {
        this.handleType = handleType;
    }

    public Double getRebate() {
        return rebate;
    }

    public void setRebate(Double rebate) {
        this.rebate = rebate;
    }

    public Double getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(Double minMoney) {
        this.minMoney = minMoney;
    }

    public Double getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(Double maxMoney) {
        this.maxMoney = maxMoney;
    }

    public Double getMaxTurnMoney() {
        return maxTurnMoney;
    }

    public void setMaxTurnMoney(Double maxTurnMoney) {
        this.maxTurnMoney = maxTurnMoney;
    }

    public Integer getRateType() {
        return rateType;
    }

    public void setRateType(Integer rateType) {
        this.rateType = rateType;
    }
}
