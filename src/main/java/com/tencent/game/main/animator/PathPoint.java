/*
 * Holds one point of an animation path together with its two control points; moveTo is the only
 * factory here and creates a point with operation 0 and no control points set.
 */
package com.tencent.game.main.animator;

/**
 * 路径上的一点及到达它的方式（mOperation）：0 直接移动，1 直线，2 二阶贝塞尔，3 三阶贝塞尔；控制点随终点保存。
 */
public class PathPoint {
    public float mX, mY;
    public float mContorl0X, mContorl0Y;
    public float mContorl1X, mContorl1Y;
    public int mOperation;

    private PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(0, x, y);
    }
}
