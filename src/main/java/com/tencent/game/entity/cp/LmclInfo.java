/*
 * Public-field trio of strings: name, openValue and repeatCount.
 */
package com.tencent.game.entity.cp;

public class LmclInfo {
    public String name;
    public String openValue;
    public String repeatCount;
}
