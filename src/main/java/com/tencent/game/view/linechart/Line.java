/*
 * Ordered points of one chart line. getPoints hands out the live list, so points added later
 * appear on the chart's next redraw.
 */
package com.tencent.game.view.linechart;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条折线，点按加入顺序从左到右排列。
 */
public class Line {
    private final List<Point> points = new ArrayList<>();

    public void addPoint(Point point) {
        points.add(point);
    }

    public List<Point> getPoints() {
        return points;
    }
}
