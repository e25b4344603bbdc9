/*
 * Read-only record of one issue: its identifier string, the list of open numbers as Integers, and
 * the open date-time.
 */
package com.tencent.game.entity;

import java.util.List;
import java.util.Date;

public class TrendEntity {
    private String issue;
    private List<Integer> openNum;
    private Date openDateTime;

    public String getIssue() {
        return issue;
    }

    public List<Integer> getOpenNum() {
        return openNum;
    }

    public Date getOpenDateTime() {
        return openDateTime;
    }
}
