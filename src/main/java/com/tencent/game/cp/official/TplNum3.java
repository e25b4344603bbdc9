/*
 * Number-row template whose rows show odds beside each number. makeView inflates the rows in the
 * RECT_WITH_ODDS style, only the select-all and clear shortcuts are offered, and updateShowOdds
 * hands the odds map to every row. It has only the Context constructor, so it is built in code
 * rather than inflated from layout XML.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.view.LayoutInflater;

import com.tencent.game.R;

import java.util.Map;

/**
 * 这个要显示赔率
 */

public class TplNum3 extends TplNum1 {

    public TplNum3(Context context) {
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
    public void updateShowOdds(Map<String, String> oddsMap) {
        // Treats child i as the row made for rowInfos[i], so init must have built the rows before
        // odds arrive.
        for (int i = 0; i < rowInfos.length; i++) {
            NumRowView nr = (NumRowView) getChildAt(i);
            nr.updateShowOdds(oddsMap);
        }
    }
    @Override
    protected void makeView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (RowInfo rowInfo : rowInfos) {
            NumRowView nr = (NumRowView) inflater.inflate(R.layout.cp_game_official_tpl_num_row, this, false);
            addView(nr, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            nr.setNumData(rowInfo, NumRowView.NumType.RECT_WITH_ODDS);
            nr.setQuickLinks(getQuickLinks());
        }
    }
}
