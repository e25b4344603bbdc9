/*
 * Public fields for a title, a list of integer rows and ballNum.
 */
package com.tencent.game.entity.trophy;

import java.util.List;

public class RowInfo {
    public String title;
    public List<Integer> rows;
    public Integer ballNum;
}
