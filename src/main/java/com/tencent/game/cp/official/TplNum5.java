/*
 * Keeps TplNum4's rows and shape and overrides only getQuickLinks, whose one-item array makeView
 * passes to every row.
 */
package com.tencent.game.cp.official;

import android.content.Context;

/**
 * 每行只选少量号码的玩法：圆形号码，只有“清”。
 */
public class TplNum5 extends TplNum4 {

    public TplNum5(Context context) {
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
