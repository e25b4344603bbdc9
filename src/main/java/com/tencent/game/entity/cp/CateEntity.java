/*
 * Parses a JSON string with Gson into a holder for a cp list of LotteryType entries, which is then
 * read or replaced through its getter and setter.
 */
package com.tencent.game.entity.cp;

import com.google.gson.Gson;
import com.tencent.game.entity.LotteryType;

import java.util.List;

public class CateEntity {
    private List<LotteryType> cp;

    public static CateEntity objectFromData(String str) {
        return new Gson().fromJson(str, CateEntity.class);
    }

    public List<LotteryType> getCp() {
        return cp;
    }

    public void setCp(List<LotteryType> cp) {
        this.cp = cp;
    }
}
