/*
 * One chart point: an axis label and a value, fixed at construction. A null label is drawn as
 * empty text by LineChartView.
 */
package com.tencent.game.view.linechart;

/**
 * 折线上的一点：横轴标签与数值。
 */
public class Point {
    private final String label;
    private final double value;

    public Point(String label, double value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }
}
