/*
 * Wraps a list of EsportsMatch entries under a single data field.
 */
package com.tencent.game.entity;

import com.tencent.game.main.bean.sport.wzry.EsportsMatch;

import java.util.List;

public class WzryResult {
    private List<EsportsMatch> data;

    public List<EsportsMatch> getData() {
        return data;
    }
}
