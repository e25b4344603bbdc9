/*
 * Generic page of results: a list of T, an int totalCount and a map of extra values keyed by
 * string. All three are returned without copying.
 */
package com.tencent.game.entity;

import java.util.Map;
import java.util.List;

public class PageData<T> {
    private List<T> data;
    private int totalCount;
    private Map<String, Object> otherData;

    public List<T> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Map<String, Object> getOtherData() {
        return otherData;
    }
}
