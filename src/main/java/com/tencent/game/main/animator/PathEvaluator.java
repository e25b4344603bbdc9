/*
 * Computes each animation frame's point between two PathPoint keyframes for Android's property
 * animator. The end keyframe's operation code picks the curve and also supplies any control
 * points, while only the start keyframe's position is read.
 */
package com.tencent.game.main.animator;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        float x, y;
        // Cubic Bezier: at t = 0.5 the weights of start, control 0, control 1 and end are 1/8,
        // 3/8, 3/8 and 1/8.
        if (endValue.mOperation == 3)  // 三阶贝塞尔曲线
        {
            x = startValue.mX * (1 - t) * (1 - t) * (1 - t)
                    + 3 * endValue.mContorl0X * t * (1 - t) * (1 - t)
                    + 3 * endValue.mContorl1X * t * t *(1 - t)
                    + endValue.mX * t * t * t;
            y = startValue.mY * (1 - t) * (1 - t) * (1 - t)
                    + 3 * endValue.mContorl0Y * t * (1 - t) * (1 - t)
                    + 3 * endValue.mContorl1Y * t * t *(1 - t)
                    + endValue.mY * t * t * t;
        }
        else if (endValue.mOperation == 2)// 二阶贝塞尔曲线
        {
            // Quadratic: at t = 0.5, x is a quarter of start, half of control 0 and a quarter of
            // end.
            x = startValue.mX * (1 - t) * (1 - t) + 2 * endValue.mContorl0X * t * (1 - t) + endValue.mX * t * t;
            y = (1 - t) * (1 - t) * startValue.mY + 2 * endValue.mContorl0Y * t * (1 - t) + t * t * endValue.mY;
        }
        else if (endValue.mOperation == 1) // 线性曲线
        {
            x = startValue.mX + (endValue.mX - startValue.mX) * t;
            y = startValue.mY + (endValue.mY - startValue.mY) * t;
        }
        else  // 直接移动到目标点
        {
            // Any other code ignores t, so the point sits on the end value for the whole segment.
            x = endValue.mX;
            y = endValue.mY;
        }

        return PathPoint.moveTo(x, y);
    }
}
