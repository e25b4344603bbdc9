/*
 * The final run lasts as long as five swings: 5000 ms against 1000 ms.
 */
package com.tencent.game.plan.pk10animation.bean;

/**
 * 赛车动画的时长（毫秒）：DURATION 为等待开奖时一次前后摆动，FIANL_DURATION 为冲线。
 */
public class CarAnimationValue {
    public static final long DURATION = 1000;
    public static final long FIANL_DURATION = 5000;
}
