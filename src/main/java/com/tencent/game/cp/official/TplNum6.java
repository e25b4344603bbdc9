package com.tencent.game.cp.official;

import android.content.Context;
import android.view.LayoutInflater;

import com.tencent.game.R;

/**
 * 文字选项按两列方块排列，提供“全”和“清”。
 */
public class TplNum6 extends TplNum1 {

    public TplNum6(Context context) {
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
            NumRowView nr = (NumRowView) inflater.inflate(R.layout.cp_game_official_tpl_num_row, this, false);
            addView(nr, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            nr.setNumData(rowInfo, NumRowView.NumType.RECT);
            nr.setQuickLinks(getQuickLinks());
        }
    }
}
