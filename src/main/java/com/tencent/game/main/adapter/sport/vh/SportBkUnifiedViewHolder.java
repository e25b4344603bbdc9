/*
 * Binds basketball-style game rows whose layout is chosen by subclasses through a header builder
 * and nine field keys, one for each cell of a three-by-three odds grid. In the list, only the
 * header and the first row are shown: home odds, handicap line and away odds. The detail dialog
 * inflates its own layout and also fills row 2 (over, under) and row 3 (odd, even). In both, each
 * tappable cell is compared with the previous JSON snapshot so that changed values get a different
 * background.
 */
package com.tencent.game.main.adapter.sport.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.game.R;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SportBkUnifiedViewHolder<T extends SportEntityBase> extends BaseSportViewHolder<T> {

    private Map<Long, JSONObject> mOldMapData = new HashMap<>();
    private Context context;

    public SportBkUnifiedViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Returns HTML for the match header; used both for the row header and, when present, the
     * dialog's league title.
     */
    public abstract String mosaicHeadInfo(T t);

    /**
     * Each key is passed with t to ViewHolderUtils.getFieldValue to read that cell's value, and is
     * also the bet type attached to the cell's click.
     */
    public abstract String getL11();

    public abstract String getL12();

    public abstract String getL13();

    public abstract String getL21();

    public abstract String getL22();

    public abstract String getL23();

    public abstract String getL31();

    public abstract String getL32();

    public abstract String getL33();

    @Override
    public void bindData(String leagueName, T t, JSONObject jsonObject) throws JSONException {
        // The row's view id is the game id cut to int, and the same value is stored on the entity
        // as resourceId.
        itemView.setId(t.gid.intValue());
        t.resourceId = itemView.getId();
        // A collapsed game hides its odds and header and returns before any text or listener is
        // set.
        if (!t.isShow) {
            retrieveView(R.id.sport_content_odds).setVisibility(View.GONE);
            retrieveView(R.id.matchHeadView).setVisibility(View.GONE);
            return;
        }
        retrieveView(R.id.sport_content_odds).setVisibility(View.VISIBLE);
        retrieveView(R.id.matchHeadView).setVisibility(View.VISIBLE);
        TextView matchHeadView = getTextView(R.id.matchHeadView);
        matchHeadView.setText(StringUtil.makeHtml(mosaicHeadInfo(t)));
        // false limits the list row to row 1; only the detail dialog passes true.
        showOdds(itemView, t, jsonObject, false);
    }

    private void showOdds(View itemView, T t, JSONObject jsonObject, boolean isPlay) throws JSONException {
        // Null when the layout has no league title view; the list row layout is treated that way,
        // as the null check allows.
        TextView headInfo = itemView.findViewById(R.id.sport_league_title);
        if (headInfo != null) {
            headInfo.setText(StringUtil.makeHtml(mosaicHeadInfo(t)));
        }
        TextView cell11, cell13, cell12;
        cell11 = itemView.findViewById(R.id.line_1_1);
        cell12 = itemView.findViewById(R.id.line_1_2);
        cell13 = itemView.findViewById(R.id.line_1_3);

        Object valCell11 = ViewHolderUtils.getFieldValue(t, getL11());
        Object valCell12 = ViewHolderUtils.getFieldValue(t, getL12());
        Object valCell13 = ViewHolderUtils.getFieldValue(t, getL13());

        cell11.setText(ViewHolderUtils.getOddsHtml(valCell11, "主"));
        // The middle cell shows the ratio field labelled home-gives or away-gives by strong; it
        // gets no click listener, only cells 1-1 and 1-3 are tappable.
        cell12.setText(ViewHolderUtils.getCompromiseHtml(valCell12, ViewHolderUtils.getFieldValue(t, "ratio").toString(),
                t.strong ? "主让" : "客让"));
        cell13.setText(ViewHolderUtils.getOddsHtml(valCell13, "客"));

        addListener(cell11, getL11(), t);
        addListener(cell13, getL13(), t);

        // Rows 2 and 3 exist only in the dialog layout, so their lookups would return null in the
        // list row.
        if (isPlay) {
            TextView cell21, cell22, cell23;
            cell21 = itemView.findViewById(R.id.line_2_1);
            cell22 = itemView.findViewById(R.id.line_2_2);
            cell23 = itemView.findViewById(R.id.line_2_3);

            Object valCell21 = ViewHolderUtils.getFieldValue(t, getL21());
            Object valCell22 = ViewHolderUtils.getFieldValue(t, getL22());
            Object valCell23 = ViewHolderUtils.getFieldValue(t, getL23());
            String ratioO = ViewHolderUtils.getFieldValue(t, "ratio_o").toString();
            String ratioU = ViewHolderUtils.getFieldValue(t, "ratio_u").toString();

            cell21.setText(ViewHolderUtils.getOddsHtml(valCell21,
                    "大" + ViewHolderUtils.getRatioInfo(ratioO)));
            cell22.setText(ViewHolderUtils.getOddsHtml(valCell22,
                    "小" + ViewHolderUtils.getRatioInfo(ratioU)));
            // The third cell of rows 2 and 3 is labelled "-" and gets no listener.
            cell23.setText(ViewHolderUtils.getOddsHtml(valCell23, "-"));


            addListener(cell21, getL21(), t);
            addListener(cell22, getL22(), t);
            // show localData background
            if (jsonObject != null) {
                // isNull covers both a missing key and JSON null, so either counts as no earlier
                // value.
                Object oldVal21 = jsonObject.isNull(getL21()) ? null : jsonObject.get(getL21());
                Object oldVal22 = jsonObject.isNull(getL22()) ? null : jsonObject.get(getL22());
                ViewHolderUtils.alterBackGround(cell21, ViewHolderUtils.isSame(valCell21, oldVal21));
                ViewHolderUtils.alterBackGround(cell22, ViewHolderUtils.isSame(valCell22, oldVal22));
            }

            TextView cell31, cell32, cell33;
            cell31 = itemView.findViewById(R.id.line_3_1);
            cell32 = itemView.findViewById(R.id.line_3_2);
            cell33 = itemView.findViewById(R.id.line_3_3);

            Object valCell31 = ViewHolderUtils.getFieldValue(t, getL31());
            Object valCell32 = ViewHolderUtils.getFieldValue(t, getL32());
            Object valCell33 = ViewHolderUtils.getFieldValue(t, getL33());

            cell31.setText(ViewHolderUtils.getOddsHtml(valCell31, "单"));
            cell32.setText(ViewHolderUtils.getOddsHtml(valCell32, "双"));
            cell33.setText(ViewHolderUtils.getOddsHtml(valCell33, "-"));


            addListener(cell31, getL31(), t);
            addListener(cell32, getL32(), t);
            if (jsonObject != null) {
                Object oldVal31 = jsonObject.isNull(getL31()) ? null : jsonObject.get(getL31());
                Object oldVal32 = jsonObject.isNull(getL32()) ? null : jsonObject.get(getL32());
                ViewHolderUtils.alterBackGround(cell31, ViewHolderUtils.isSame(valCell31, oldVal31));
                ViewHolderUtils.alterBackGround(cell32, ViewHolderUtils.isSame(valCell32, oldVal32));
            }
        }
        // Row 1's changed-value marks come last and apply in both list and dialog.
        if (jsonObject != null) {
            Object oldVal11 = jsonObject.isNull(getL11()) ? null : jsonObject.get(getL11());
            Object oldVal13 = jsonObject.isNull(getL13()) ? null : jsonObject.get(getL13());
            ViewHolderUtils.alterBackGround(cell11, ViewHolderUtils.isSame(valCell11, oldVal11));
            ViewHolderUtils.alterBackGround(cell13, ViewHolderUtils.isSame(valCell13, oldVal13));
        }
    }

    @Override
    public View getSportDetailView(View view, T t, JSONObject oldJsonObject) {
        View itemView = view;
        if (itemView == null) {
            // Inflated without a parent because the view is placed in the dialog, not in the list.
            itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.view_dialog_sport_bk_rbre_r, null);
        }
        try {
            // Fills all three rows; on a JSON error the trace is printed and the partly filled
            // view is still returned.
            showOdds(itemView, t, oldJsonObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemView;
    }
}
