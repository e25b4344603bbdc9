/*
 * Serializable description of one game held in public fields. getSort boxes the primitive sort
 * into an Integer, so it never returns null and yields 0 when sort was not set.
 */
package com.tencent.game.entity;

import java.io.Serializable;

public class Game implements Serializable {
    public int cate;
    public Integer id;
    public Integer isCredit;
    public String name;
    public Integer isOffcial;
    public String rules;
    public String type;
    public boolean lhcTmb;
    public Integer open;
    public String code;
    public int jsType;
    public Integer collectType;
    public int sort;
    public String openFrequency;

    public Integer getSort() {
        return sort;
    }
}
