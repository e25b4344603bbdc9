/*
 * Both rectangles are final and updated in place rather than replaced; they start empty.
 */
package com.tencent.game.chat.view;

import android.graphics.RectF;

/**
 * 图片在屏幕上的位置信息：控件区域与图片实际显示区域，用于大图查看的进出动画。
 */
public class Info {
    public final RectF mWidgetRect = new RectF();
    public final RectF mImgRect = new RectF();
}
