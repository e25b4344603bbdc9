/*
 * odds is a boxed Double that may be null, unlike minOdds and maxOdds.
 */
package com.tencent.game.entity.cp;

public class Play {
    public String name;
    public String code;
    public String value;
    public Double odds;
    public double minOdds;
    public double maxOdds;
    public double rebate;
    public String cateName;
}
