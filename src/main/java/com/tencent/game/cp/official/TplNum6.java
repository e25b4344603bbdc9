/*
 * Changes only numType, so makeView draws squares with TplNum4's two links.
 */
package com.tencent.game.cp.official;

import android.content.Context;

/**
 * 文字选项按两列方块排列，提供“全”和“清”：TplNum4 的行，号码为方块。
 */
public class TplNum6 extends TplNum4 {

    public TplNum6(Context context) {
        super(context);
        numType = NumRowView.NumType.RECT;
    }
}
