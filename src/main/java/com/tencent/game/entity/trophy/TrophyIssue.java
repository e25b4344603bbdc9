/*
 * Public fields for an issue string, openNum integers and openTime.
 */
package com.tencent.game.entity.trophy;

import java.util.List;

public class TrophyIssue {
    public String issue;
    public List<Integer> openNum;
    public String openTime;
}
