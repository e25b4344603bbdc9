/*
 * Builds one NumRowView per row in rowInfos, in the shape held by numType and with the links from
 * getQuickLinks; subclasses change the shape through numType and the links by overriding
 * getQuickLinks.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.view.LayoutInflater;

import com.tencent.game.R;

/**
 * 号码不是连续数字（如生肖、形态）时用：圆形号码，只提供“全”和“清”。
 */
public class TplNum4 extends TplNum1 {
    /** The shape of the numbers; TplNum6 shows the same rows as squares. */
    protected NumRowView.NumType numType = NumRowView.NumType.CIRCLE;

    public TplNum4(Context context) {
        super(context);
    }

    private NumRowView.QuickLink[] quickLinks = new NumRowView.QuickLink[]{
            new NumRowView.QuickLink("全", NumRowView::selectAll),
            new NumRowView.QuickLink("清", NumRowView::unSelectAll),
    };

    @Override
    protected NumRowView.QuickLink[] getQuickLinks() {
        return quickLinks;
    }

    @Override
    protected void makeView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (RowInfo rowInfo : rowInfos) {
            // With attachToRoot false, inflate returns the row itself, which the cast needs;
            // addView then attaches it.
            NumRowView nr = (NumRowView) inflater.inflate(R.layout.cp_game_official_tpl_num_row, this, false);
            addView(nr, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            nr.setNumData(rowInfo, numType);
            // Calls the method rather than the field so a subclass's links are used.
            nr.setQuickLinks(getQuickLinks());
        }
    }
}
