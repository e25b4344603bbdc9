/*
 * Binds one sport entity to a list row with a header and a two-row odds grid, and builds a detail
 * view that also fills rows 3 to 7. Both paths go through showOdds: bindData calls it with
 * isShowMore false on the row itself, and getSportDetailView calls it with true on a supplied or
 * freshly inflated detail layout. Subclasses map each grid cell to an entity field name through
 * the getLxy methods. Those names are also the keys looked up in the previous JSON snapshot to
 * decide which cells get a changed-value background.
 */
package com.tencent.game.main.adapter.sport.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表子项的 View，数据Item与View绑定！
 */
public abstract class SportUnifiedViewHolder<T extends SportEntityBase> extends BaseSportViewHolder<T> {

    private Context context;

    /**
     * 管理数据的老数据
     */
    private Map<Long, JSONObject> mOldMapData = new HashMap<>();

    protected SportUnifiedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(String leagueName, T data, JSONObject oldFieldValue) throws JSONException {
        View itemView = this.itemView;
        // This is stored before the isShow check, so even a hidden entity records the id of the
        // row view it was last bound to.
        data.resourceId = itemView.getId();
        // Hidden entities collapse the odds block and the header and return without touching the
        // cells; the next bind with isShow true makes both visible again before refreshing.
        if (!data.isShow) {
            retrieveView(R.id.sport_content_odds).setVisibility(View.GONE);
            retrieveView(R.id.matchHeadView).setVisibility(View.GONE);
            return;
        } else {
            retrieveView(R.id.sport_content_odds).setVisibility(View.VISIBLE);
            retrieveView(R.id.matchHeadView).setVisibility(View.VISIBLE);
        }

        getTextView(R.id.matchHeadView).setText(StringUtil.makeHtml(mosaicHeadInfo(data)));
        // List rows fill only rows 1 and 2; rows 3 to 7 are left to the detail view.
        showOdds(itemView, data, oldFieldValue, false);
    }

    /**
     * itemView is the view whose cells are filled: the row itself from bindData, or the detail
     * layout from getSportDetailView. Every line_x_y id used by the chosen branch must exist in
     * it, or setText is called on a null TextView. JSONException is thrown only by
     * oldFieldValue.get.
     */
    private void showOdds(View itemView, T data, JSONObject oldFieldValue, boolean isShowMore) throws JSONException {
        TextView leagueNameView = itemView.findViewById(R.id.sport_league_title);
        // The title is looked up with a null check, so layouts without this id skip the title and
        // still show the odds.
        if (leagueNameView != null) {
            leagueNameView.setText(StringUtil.makeHtml(mosaicHeadInfo(data)));
        }

        TextView line11View = itemView.findViewById(R.id.line_1_1);
        TextView line12View = itemView.findViewById(R.id.line_1_2);
        TextView line13View = itemView.findViewById(R.id.line_1_3);
        TextView line21View = itemView.findViewById(R.id.line_2_1);
        TextView line22View = itemView.findViewById(R.id.line_2_2);
        TextView line23View = itemView.findViewById(R.id.line_2_3);

        // A field name that is empty, or not declared on the entity's own class, yields null,
        // which getOddsHtml renders as " - ".
        Object o11 = ViewHolderUtils.getFieldValue(data, getL11());
        Object o12 = ViewHolderUtils.getFieldValue(data, getL12());
        Object o13 = ViewHolderUtils.getFieldValue(data, getL13());
        Object o21 = ViewHolderUtils.getFieldValue(data, getL21());
        Object o22 = ViewHolderUtils.getFieldValue(data, getL22());
        Object o23 = ViewHolderUtils.getFieldValue(data, getL23());
        line11View.setText(ViewHolderUtils.getOddsHtml(o11, "主"));
        line12View.setText(ViewHolderUtils.getOddsHtml(o12, "和"));
        line13View.setText(ViewHolderUtils.getOddsHtml(o13, "客"));
        line21View.setText(ViewHolderUtils.getOddsHtml(o21, "主"));
        // The handicap cell never prints o22 itself. When o22 is present, it shows 主让 if
        // data.strong is true and 客让 otherwise, with the ratio field below. When o22 is null or
        // empty, it shows " - ". ratio must be declared and non-null, since toString is called on
        // it directly.
        line22View.setText(ViewHolderUtils.getCompromiseHtml(o22, ViewHolderUtils.getFieldValue(data, "ratio").toString(), data.strong ? "主让" : "客让"));
        line23View.setText(ViewHolderUtils.getOddsHtml(o23, "客"));
        // The handicap cell gets no addListener, which is what clears the other cells' highlight.
        line22View.setBackground(null);
        addListener(line11View, getL11(), data);
        addListener(line12View, getL12(), data);
        addListener(line13View, getL13(), data);
        addListener(line21View, getL21(), data);
        addListener(line23View, getL23(), data);

        //显示更多颜色渲染
        if (isShowMore) {
            // Only the detail view reaches this block, so its layout must hold rows 3 to 7.
            // ratio_o, ratio_u, hratio, hratio_o and hratio_u all go through toString, so each
            // must be declared and non-null on the entity.
            TextView line31View = itemView.findViewById(R.id.line_3_1);
            TextView line32View = itemView.findViewById(R.id.line_3_2);
            TextView line41View = itemView.findViewById(R.id.line_4_1);
            TextView line42View = itemView.findViewById(R.id.line_4_2);

            TextView line51View = itemView.findViewById(R.id.line_5_1);
            TextView line52View = itemView.findViewById(R.id.line_5_2);
            TextView line53View = itemView.findViewById(R.id.line_5_3);

            TextView line61View = itemView.findViewById(R.id.line_6_1);
            TextView line62View = itemView.findViewById(R.id.line_6_2);
            TextView line63View = itemView.findViewById(R.id.line_6_3);

            TextView line71View = itemView.findViewById(R.id.line_7_1);
            TextView line72View = itemView.findViewById(R.id.line_7_2);

            Object o31 = ViewHolderUtils.getFieldValue(data, getL31());
            Object o32 = ViewHolderUtils.getFieldValue(data, getL32());
            Object o41 = ViewHolderUtils.getFieldValue(data, getL41());
            Object o42 = ViewHolderUtils.getFieldValue(data, getL42());
            Object o51 = ViewHolderUtils.getFieldValue(data, getL51());
            Object o52 = ViewHolderUtils.getFieldValue(data, getL52());
            Object o53 = ViewHolderUtils.getFieldValue(data, getL53());
            Object o61 = ViewHolderUtils.getFieldValue(data, getL61());
            Object o62 = ViewHolderUtils.getFieldValue(data, getL62());
            Object o63 = ViewHolderUtils.getFieldValue(data, getL63());
            Object o71 = ViewHolderUtils.getFieldValue(data, getL71());
            Object o72 = ViewHolderUtils.getFieldValue(data, getL72());

            String ratio_o = ViewHolderUtils.getFieldValue(data, "ratio_o").toString();
            String ratio_u = ViewHolderUtils.getFieldValue(data, "ratio_u").toString();

            // getRatioInfo drops the first character of the ratio text, so a ratio_o of "O2.5"
            // gives the label 大2.5; a ratio shorter than two characters leaves just 大.
            line31View.setText(ViewHolderUtils.getOddsHtml(o31, "大" + ViewHolderUtils.getRatioInfo(ratio_o)));
            line32View.setText(ViewHolderUtils.getOddsHtml(o32, "小" + ViewHolderUtils.getRatioInfo(ratio_u)));
            line41View.setText(ViewHolderUtils.getOddsHtml(o41, "单"));
            line42View.setText(ViewHolderUtils.getOddsHtml(o42, "双"));
            line51View.setText(ViewHolderUtils.getOddsHtml(o51, "主"));
            line52View.setText(ViewHolderUtils.getOddsHtml(o52, "和"));
            line53View.setText(ViewHolderUtils.getOddsHtml(o53, "客"));
            line61View.setText(ViewHolderUtils.getOddsHtml(o61, "主"));
            // Cell 62 follows the same rule as cell 22 but takes its ratio from hratio.
            line62View.setText(ViewHolderUtils.getCompromiseHtml(o62, ViewHolderUtils.getFieldValue(data, "hratio").toString(), data.strong ? "主让" : "客让"));
            line63View.setText(ViewHolderUtils.getOddsHtml(o63, "客"));

            String hratio_o = ViewHolderUtils.getFieldValue(data, "hratio_o").toString();
            String hratio_u = ViewHolderUtils.getFieldValue(data, "hratio_u").toString();
            line71View.setText(ViewHolderUtils.getOddsHtml(o71, "大" + ViewHolderUtils.getRatioInfo(hratio_o)));
            line72View.setText(ViewHolderUtils.getOddsHtml(o72, "小" + ViewHolderUtils.getRatioInfo(hratio_u)));

            // These listeners pass true, matching isShowMore; cell 62, like cell 22, gets no
            // listener.
            addListener(line31View, getL31(), data, true);
            addListener(line32View, getL32(), data, true);
            addListener(line41View, getL41(), data, true);
            addListener(line42View, getL42(), data, true);
            addListener(line51View, getL51(), data, true);
            addListener(line52View, getL52(), data, true);
            addListener(line53View, getL53(), data, true);
            addListener(line61View, getL61(), data, true);
            addListener(line63View, getL63(), data, true);
            addListener(line71View, getL71(), data, true);
            addListener(line72View, getL72(), data, true);

            //找到老数据
            if (oldFieldValue != null) {
                Object ol31 = oldFieldValue.isNull(getL31()) ? null : oldFieldValue.get(getL31());
                Object ol32 = oldFieldValue.isNull(getL32()) ? null : oldFieldValue.get(getL32());
                Object ol41 = oldFieldValue.isNull(getL41()) ? null : oldFieldValue.get(getL41());
                Object ol42 = oldFieldValue.isNull(getL42()) ? null : oldFieldValue.get(getL42());
                Object ol51 = oldFieldValue.isNull(getL51()) ? null : oldFieldValue.get(getL51());
                Object ol52 = oldFieldValue.isNull(getL52()) ? null : oldFieldValue.get(getL52());
                Object ol53 = oldFieldValue.isNull(getL53()) ? null : oldFieldValue.get(getL53());
                Object ol61 = oldFieldValue.isNull(getL61()) ? null : oldFieldValue.get(getL61());
                Object ol62 = oldFieldValue.isNull(getL62()) ? null : oldFieldValue.get(getL62());
                Object ol63 = oldFieldValue.isNull(getL63()) ? null : oldFieldValue.get(getL63());
                Object ol71 = oldFieldValue.isNull(getL71()) ? null : oldFieldValue.get(getL71());
                Object ol72 = oldFieldValue.isNull(getL72()) ? null : oldFieldValue.get(getL72());

                ViewHolderUtils.alterBackGround(line31View, ViewHolderUtils.isSame(o31, ol31));
                ViewHolderUtils.alterBackGround(line32View, ViewHolderUtils.isSame(o32, ol32));

                ViewHolderUtils.alterBackGround(line41View, ViewHolderUtils.isSame(o41, ol41));
                ViewHolderUtils.alterBackGround(line42View, ViewHolderUtils.isSame(o42, ol42));

                ViewHolderUtils.alterBackGround(line51View, ViewHolderUtils.isSame(o51, ol51));
                ViewHolderUtils.alterBackGround(line52View, ViewHolderUtils.isSame(o52, ol52));
                ViewHolderUtils.alterBackGround(line53View, ViewHolderUtils.isSame(o53, ol53));

                ViewHolderUtils.alterBackGround(line61View, ViewHolderUtils.isSame(o61, ol61));
                ViewHolderUtils.alterBackGround(line62View, ViewHolderUtils.isSame(o62, ol62));
                ViewHolderUtils.alterBackGround(line63View, ViewHolderUtils.isSame(o63, ol63));

                ViewHolderUtils.alterBackGround(line71View, ViewHolderUtils.isSame(o71, ol71));
                ViewHolderUtils.alterBackGround(line72View, ViewHolderUtils.isSame(o72, ol72));
            }
        }

        // With no snapshot, no cell is tinted. With one, a cell is tinted when the string forms
        // differ: 1.5 against "1.5" counts as unchanged, but 1.5 against "1.50" does not.
        if (oldFieldValue != null) {
            Object ol11 = oldFieldValue.isNull(getL11()) ? null : oldFieldValue.get(getL11());
            Object ol12 = oldFieldValue.isNull(getL12()) ? null : oldFieldValue.get(getL12());
            Object ol13 = oldFieldValue.isNull(getL13()) ? null : oldFieldValue.get(getL13());
            Object ol21 = oldFieldValue.isNull(getL21()) ? null : oldFieldValue.get(getL21());
            Object ol22 = oldFieldValue.isNull(getL22()) ? null : oldFieldValue.get(getL22());
            Object ol23 = oldFieldValue.isNull(getL23()) ? null : oldFieldValue.get(getL23());
            ViewHolderUtils.alterBackGround(line11View, ViewHolderUtils.isSame(o11, ol11));
            ViewHolderUtils.alterBackGround(line12View, ViewHolderUtils.isSame(o12, ol12));
            ViewHolderUtils.alterBackGround(line13View, ViewHolderUtils.isSame(o13, ol13));
            ViewHolderUtils.alterBackGround(line21View, ViewHolderUtils.isSame(o21, ol21));
            // alterBackGround never changes a view that already has a background, so clearing
            // line22View above is what lets this comparison tint it afresh on each bind.
            ViewHolderUtils.alterBackGround(line22View, ViewHolderUtils.isSame(o22, ol22));
            ViewHolderUtils.alterBackGround(line23View, ViewHolderUtils.isSame(o23, ol23));
        }
    }

    /**
     * 获得详情 View，未传入时从布局创建，并显示全部赔率
     */
    @Override
    public View getSportDetailView(View view, T mData, JSONObject oldFieldValue) {
        // A null view means no detail view exists yet, so one is inflated from the detail layout
        // with no parent; a passed-in view is refilled in place and returned.
        if (view == null) {
            view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_dialog_sport_rbre_r, null);
        }
        // A JSONException from the snapshot is printed, and the view is still returned with
        // whatever cells were set before the failure.
        try {
            showOdds(view, mData, oldFieldValue, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }


    public abstract String getL11();

    public abstract String getL12();

    public abstract String getL13();

    public abstract String getL21();

    public abstract String getL22();

    public abstract String getL23();

    public abstract String getL31();

    public abstract String getL32();

    public abstract String getL33();

    public abstract String getL41();

    public abstract String getL42();

    public abstract String getL43();

    public abstract String getL51();

    public abstract String getL52();

    public abstract String getL53();

    public abstract String getL61();

    public abstract String getL62();

    public abstract String getL63();

    public abstract String getL71();

    public abstract String getL72();

    public abstract String getL73();

    public abstract String mosaicHeadInfo(T mData);

}
