/*
 * Number-row template that behaves like TplNum1 but has no quick-link shortcuts: getQuickLinks
 * returns an empty array, which makeView passes to every row.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 和值1
 */
public class TplHeZhi1 extends TplNum1 {
    public TplHeZhi1(Context context) {
        super(context);
    }

    public TplHeZhi1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private NumRowView.QuickLink[] quickLinks = new NumRowView.QuickLink[]{
    };

    @Override
    protected NumRowView.QuickLink[] getQuickLinks() {
        return quickLinks;
    }

}
