/*
 * Keeps everything of TplNum3 but getQuickLinks, which returns a one-item array holding only the
 * clear link.
 */
package com.tencent.game.cp.official;

import android.content.Context;

/**
 * 每个选项有各自赔率（中奖取所选中最高的赔率）：同 TplNum3 的带赔率方块，只有“清”。
 */
public class TplNum7 extends TplNum3 {

    public TplNum7(Context context) {
        super(context);
    }

    private NumRowView.QuickLink[] quickLinks = new NumRowView.QuickLink[]{
            new NumRowView.QuickLink("清", NumRowView::unSelectAll),
    };

    @Override
    protected NumRowView.QuickLink[] getQuickLinks() {
        return quickLinks;
    }
}
