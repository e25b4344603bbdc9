/*
 * Public-field draw record: turnNum, a Date openTime, and openNum.
 */
package com.tencent.game.entity.cp;

import java.util.Date;

public class Lottery {
    public String turnNum;
    public Date openTime;
    public String openNum;
}
