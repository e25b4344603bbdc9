/*
 * Replaces the CIRCLE set by TplNum4's field with RECT, which makeView hands to each row.
 */
package com.tencent.game.cp.official;

import android.content.Context;

/**
 * 文字选项（如大小单双）按两列方块排列，只有“清”：TplNum5 的行，号码为方块。
 */
public class TplNum2 extends TplNum5 {

    public TplNum2(Context context) {
        super(context);
        numType = NumRowView.NumType.RECT;
    }
}
