/*
 * Fills a grid of score-labelled odds cells for one sport entry, where each cell's value is read
 * from the bean under a field name that a subclass supplies. bindData either hides the odds and
 * header views when the bean's isShow flag is false, or sets the header from mosaicHeadInfo and
 * fills a compact two-row grid inside the list item. getSportDetailView fills a six-row grid in a
 * dialog layout instead. Both paths go through showOdds, which reads each value, sets its text and
 * attaches a listener keyed by the same field name. When a prior JSON snapshot is passed in,
 * showOdds also compares old and new values under that name to set each cell's background.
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
 * Abstract holder whose subclasses choose the bean fields, through the getL getters, and the
 * header text, through mosaicHeadInfo; the layout work itself is shared here for every subclass.
 */
public abstract class SportUnifiedHPdViewHolder<T extends SportEntityBase> extends BaseSportViewHolder<T> {
    private Map<Long, JSONObject> mOldMapData = new HashMap<>();
    private Context context;
    /**
     * Reassigned to itemView on every bindData call and passed to showOdds, so the compact grid is
     * always looked up inside the list item's own view.
     */
    private View view;

    public SportUnifiedHPdViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each getL getter returns a name that is used three ways: getFieldValue reads the bean's
     * value under it, addListener receives it for the tapped cell, and the old snapshot in
     * mMapData is read under it as a JSON key. In the six-row grid the value of getLrc lands in
     * cell line_r_c, so getL23 fills line_2_3. In the compact grid rows and columns swap, so
     * getL31 fills line_1_3.
     */
    public abstract String getL11();

    public abstract String getL12();

    public abstract String getL13();

    public abstract String getL14();

    public abstract String getL21();

    public abstract String getL22();

    public abstract String getL23();

    public abstract String getL24();

    public abstract String getL31();

    public abstract String getL32();

    public abstract String getL33();

    public abstract String getL34();

    public abstract String getL41();

    public abstract String getL42();

    public abstract String getL43();

    public abstract String getL44();

    public abstract String getL51();

    public abstract String getL52();

    public abstract String getL53();

    public abstract String getL54();

    public abstract String getL61();

    public abstract String getL62();

    public abstract String getL63();

    public abstract String getL64();

    /**
     * Runs for each bind of the list item. A hidden bean returns early, before any odds are read,
     * so the cells keep whatever text they had from an earlier bind; they are simply not visible.
     */
    @Override
    public void bindData(String leagueName, T bean, JSONObject mMapData) throws JSONException {
        view = itemView;

        if (!bean.isShow) {
            retrieveView(R.id.sport_content_odds).setVisibility(View.GONE);
            retrieveView(R.id.matchHeadView).setVisibility(View.GONE);
            return;
        }
        retrieveView(R.id.sport_content_odds).setVisibility(View.VISIBLE);
        retrieveView(R.id.matchHeadView).setVisibility(View.VISIBLE);
        // The header text is whatever mosaicHeadInfo returns, turned into styled text by
        // StringUtil.makeHtml before it is shown.
        getTextView(R.id.matchHeadView).setText(StringUtil.makeHtml(mosaicHeadInfo(bean)));
        // The list item always takes the compact branch (isShowMore false), so only the eight
        // cells in rows 1 and 2 of itemView need to exist. A JSONException from reading the
        // snapshot propagates out of bindData.
        showOdds(view, bean, mMapData, false);
    }

    /**
     * The given view must contain cells line_1_1 through line_2_4, plus line_3_1 through line_6_4
     * when isShowMore is true, or findViewById yields null and the later setText fails. The two
     * branches lay out the same getters differently and only share the lookup of the first eight
     * cells.
     */
    private void showOdds(View view, T bean, JSONObject mMapData, boolean isShowMore) throws JSONException {
        TextView line_1_1 = (TextView) view.findViewById(R.id.line_1_1);
        TextView line_1_2 = (TextView) view.findViewById(R.id.line_1_2);
        TextView line_1_3 = (TextView) view.findViewById(R.id.line_1_3);
        TextView line_1_4 = (TextView) view.findViewById(R.id.line_1_4);
        TextView line_2_1 = (TextView) view.findViewById(R.id.line_2_1);
        TextView line_2_2 = (TextView) view.findViewById(R.id.line_2_2);
        TextView line_2_3 = (TextView) view.findViewById(R.id.line_2_3);
        TextView line_2_4 = (TextView) view.findViewById(R.id.line_2_4);
        // Detail branch: a six-row by four-column grid in which a cell's label and its value come
        // from the same row and column indices.
        if (isShowMore) {
            // All 24 values are read up front, including ones whose cells are later given a null
            // value, so that every cell can still be compared against the snapshot below.
            Object L11 = ViewHolderUtils.getFieldValue(bean, getL11());
            Object L12 = ViewHolderUtils.getFieldValue(bean, getL12());
            Object L13 = ViewHolderUtils.getFieldValue(bean, getL13());
            Object L14 = ViewHolderUtils.getFieldValue(bean, getL14());
            Object L21 = ViewHolderUtils.getFieldValue(bean, getL21());
            Object L22 = ViewHolderUtils.getFieldValue(bean, getL22());
            Object L23 = ViewHolderUtils.getFieldValue(bean, getL23());
            Object L24 = ViewHolderUtils.getFieldValue(bean, getL24());
            // Rows 3 to 6 exist only in the detail layout, which is why they are looked up inside
            // this branch alone.
            TextView line_3_1 = (TextView) view.findViewById(R.id.line_3_1);
            TextView line_3_2 = (TextView) view.findViewById(R.id.line_3_2);
            TextView line_3_3 = (TextView) view.findViewById(R.id.line_3_3);
            TextView line_3_4 = (TextView) view.findViewById(R.id.line_3_4);
            TextView line_4_1 = (TextView) view.findViewById(R.id.line_4_1);
            TextView line_4_2 = (TextView) view.findViewById(R.id.line_4_2);
            TextView line_4_3 = (TextView) view.findViewById(R.id.line_4_3);
            TextView line_4_4 = (TextView) view.findViewById(R.id.line_4_4);
            TextView line_5_1 = (TextView) view.findViewById(R.id.line_5_1);
            TextView line_5_2 = (TextView) view.findViewById(R.id.line_5_2);
            TextView line_5_3 = (TextView) view.findViewById(R.id.line_5_3);
            TextView line_5_4 = (TextView) view.findViewById(R.id.line_5_4);
            TextView line_6_1 = (TextView) view.findViewById(R.id.line_6_1);
            TextView line_6_2 = (TextView) view.findViewById(R.id.line_6_2);
            TextView line_6_3 = (TextView) view.findViewById(R.id.line_6_3);
            TextView line_6_4 = (TextView) view.findViewById(R.id.line_6_4);
            Object L31 = ViewHolderUtils.getFieldValue(bean, getL31());
            Object L32 = ViewHolderUtils.getFieldValue(bean, getL32());
            Object L33 = ViewHolderUtils.getFieldValue(bean, getL33());
            Object L34 = ViewHolderUtils.getFieldValue(bean, getL34());
            Object L41 = ViewHolderUtils.getFieldValue(bean, getL41());
            Object L42 = ViewHolderUtils.getFieldValue(bean, getL42());
            Object L43 = ViewHolderUtils.getFieldValue(bean, getL43());
            Object L44 = ViewHolderUtils.getFieldValue(bean, getL44());
            Object L51 = ViewHolderUtils.getFieldValue(bean, getL51());
            Object L52 = ViewHolderUtils.getFieldValue(bean, getL52());
            Object L53 = ViewHolderUtils.getFieldValue(bean, getL53());
            Object L54 = ViewHolderUtils.getFieldValue(bean, getL54());
            Object L61 = ViewHolderUtils.getFieldValue(bean, getL61());
            Object L62 = ViewHolderUtils.getFieldValue(bean, getL62());
            Object L63 = ViewHolderUtils.getFieldValue(bean, getL63());
            Object L64 = ViewHolderUtils.getFieldValue(bean, getL64());
            // getOddsHtml pairs a value with its score label, for example the value of getL12 with
            // "0:1". Cells passed null get no bean value, only the given label or an empty one.
            line_1_1.setText(ViewHolderUtils.getOddsHtml(L11, "1:0"));
            line_1_2.setText(ViewHolderUtils.getOddsHtml(L12, "0:1"));
            line_1_3.setText(ViewHolderUtils.getOddsHtml(L13, "0:0"));
            line_1_4.setText(ViewHolderUtils.getOddsHtml(L14, "其他"));
            line_2_1.setText(ViewHolderUtils.getOddsHtml(L21, "2:0"));
            line_2_2.setText(ViewHolderUtils.getOddsHtml(L22, "0:2"));
            line_2_3.setText(ViewHolderUtils.getOddsHtml(L23, "1:1"));
            line_2_4.setText(ViewHolderUtils.getOddsHtml(null, ""));
            line_3_1.setText(ViewHolderUtils.getOddsHtml(L31, "2:1"));
            line_3_2.setText(ViewHolderUtils.getOddsHtml(L32, "1:2"));
            line_3_3.setText(ViewHolderUtils.getOddsHtml(L33, "2:2"));
            line_3_4.setText(ViewHolderUtils.getOddsHtml(null, ""));
            line_4_1.setText(ViewHolderUtils.getOddsHtml(L41, "3:0"));
            line_4_2.setText(ViewHolderUtils.getOddsHtml(L42, "0:3"));
            line_4_3.setText(ViewHolderUtils.getOddsHtml(L43, "3:3"));
            line_4_4.setText(ViewHolderUtils.getOddsHtml(null, ""));
            line_5_1.setText(ViewHolderUtils.getOddsHtml(L51, "3:1"));
            line_5_2.setText(ViewHolderUtils.getOddsHtml(L52, "1:3"));
            line_5_3.setText(ViewHolderUtils.getOddsHtml(null, "2:2"));
            line_5_4.setText(ViewHolderUtils.getOddsHtml(null, ""));
            line_6_1.setText(ViewHolderUtils.getOddsHtml(L61, "3:2"));
            line_6_2.setText(ViewHolderUtils.getOddsHtml(L62, "2:3"));
            line_6_3.setText(ViewHolderUtils.getOddsHtml(null, "3:3"));
            line_6_4.setText(ViewHolderUtils.getOddsHtml(null, ""));
            // Listeners go on 17 cells, namely those filled from a bean value: all of row 1, the
            // first three cells of rows 2 to 4, and the first two of rows 5 and 6.
            addListener(line_1_1, getL11(), bean);
            addListener(line_1_2, getL12(), bean);
            addListener(line_1_3, getL13(), bean);
            addListener(line_1_4, getL14(), bean);
            addListener(line_2_1, getL21(), bean);
            addListener(line_2_2, getL22(), bean);
            addListener(line_2_3, getL23(), bean);
            addListener(line_3_1, getL31(), bean);
            addListener(line_3_2, getL32(), bean);
            addListener(line_3_3, getL33(), bean);
            addListener(line_4_1, getL41(), bean);
            addListener(line_4_2, getL42(), bean);
            addListener(line_4_3, getL43(), bean);
            addListener(line_5_1, getL51(), bean);
            addListener(line_5_2, getL52(), bean);
            addListener(line_6_1, getL61(), bean);
            addListener(line_6_2, getL62(), bean);
            // Without a snapshot, nothing is compared and the cell backgrounds are left as they
            // were.
            if (null != mMapData) {
                // isNull is checked first because JSONObject.get throws when the key is absent. It
                // also maps an explicit JSON null to Java null, so a missing key and a null entry
                // compare the same way.
                Object mOldL11 = mMapData.isNull(getL11()) ? null : mMapData.get(getL11());
                Object mOldL12 = mMapData.isNull(getL12()) ? null : mMapData.get(getL12());
                Object mOldL13 = mMapData.isNull(getL13()) ? null : mMapData.get(getL13());
                Object mOldL14 = mMapData.isNull(getL14()) ? null : mMapData.get(getL14());
                Object mOldL21 = mMapData.isNull(getL21()) ? null : mMapData.get(getL21());
                Object mOldL22 = mMapData.isNull(getL22()) ? null : mMapData.get(getL22());
                Object mOldL23 = mMapData.isNull(getL23()) ? null : mMapData.get(getL23());
                Object mOldL24 = mMapData.isNull(getL24()) ? null : mMapData.get(getL24());
                Object mOldL31 = mMapData.isNull(getL31()) ? null : mMapData.get(getL31());
                Object mOldL32 = mMapData.isNull(getL32()) ? null : mMapData.get(getL32());
                Object mOldL33 = mMapData.isNull(getL33()) ? null : mMapData.get(getL33());
                Object mOldL34 = mMapData.isNull(getL34()) ? null : mMapData.get(getL34());
                Object mOldL41 = mMapData.isNull(getL41()) ? null : mMapData.get(getL41());
                Object mOldL42 = mMapData.isNull(getL42()) ? null : mMapData.get(getL42());
                Object mOldL43 = mMapData.isNull(getL43()) ? null : mMapData.get(getL43());
                Object mOldL44 = mMapData.isNull(getL44()) ? null : mMapData.get(getL44());
                Object mOldL51 = mMapData.isNull(getL51()) ? null : mMapData.get(getL51());
                Object mOldL52 = mMapData.isNull(getL52()) ? null : mMapData.get(getL52());
                Object mOldL53 = mMapData.isNull(getL53()) ? null : mMapData.get(getL53());
                Object mOldL54 = mMapData.isNull(getL54()) ? null : mMapData.get(getL54());
                Object mOldL61 = mMapData.isNull(getL61()) ? null : mMapData.get(getL61());
                Object mOldL62 = mMapData.isNull(getL62()) ? null : mMapData.get(getL62());
                Object mOldL63 = mMapData.isNull(getL63()) ? null : mMapData.get(getL63());
                Object mOldL64 = mMapData.isNull(getL64()) ? null : mMapData.get(getL64());
                // isSame compares the freshly read value with the snapshot value under the same
                // key. Every cell in this branch passes true as the last argument, whereas the
                // compact branch passes false.
                ViewHolderUtils.alterBackGround(line_1_1, ViewHolderUtils.isSame(L11, mOldL11), true);
                ViewHolderUtils.alterBackGround(line_1_2, ViewHolderUtils.isSame(L12, mOldL12), true);
                ViewHolderUtils.alterBackGround(line_1_3, ViewHolderUtils.isSame(L13, mOldL13), true);
                ViewHolderUtils.alterBackGround(line_1_4, ViewHolderUtils.isSame(L14, mOldL14), true);
                ViewHolderUtils.alterBackGround(line_2_1, ViewHolderUtils.isSame(L21, mOldL21), true);
                ViewHolderUtils.alterBackGround(line_2_2, ViewHolderUtils.isSame(L22, mOldL22), true);
                ViewHolderUtils.alterBackGround(line_2_3, ViewHolderUtils.isSame(L23, mOldL23), true);
                ViewHolderUtils.alterBackGround(line_2_4, ViewHolderUtils.isSame(L24, mOldL24), true);
                ViewHolderUtils.alterBackGround(line_3_1, ViewHolderUtils.isSame(L31, mOldL31), true);
                ViewHolderUtils.alterBackGround(line_3_2, ViewHolderUtils.isSame(L32, mOldL32), true);
                ViewHolderUtils.alterBackGround(line_3_3, ViewHolderUtils.isSame(L33, mOldL33), true);
                ViewHolderUtils.alterBackGround(line_3_4, ViewHolderUtils.isSame(L34, mOldL34), true);
                ViewHolderUtils.alterBackGround(line_4_1, ViewHolderUtils.isSame(L41, mOldL41), true);
                ViewHolderUtils.alterBackGround(line_4_2, ViewHolderUtils.isSame(L42, mOldL42), true);
                ViewHolderUtils.alterBackGround(line_4_3, ViewHolderUtils.isSame(L43, mOldL43), true);
                ViewHolderUtils.alterBackGround(line_4_4, ViewHolderUtils.isSame(L44, mOldL44), true);
                ViewHolderUtils.alterBackGround(line_5_1, ViewHolderUtils.isSame(L51, mOldL51), true);
                ViewHolderUtils.alterBackGround(line_5_2, ViewHolderUtils.isSame(L52, mOldL52), true);
                ViewHolderUtils.alterBackGround(line_5_3, ViewHolderUtils.isSame(L53, mOldL53), true);
                ViewHolderUtils.alterBackGround(line_5_4, ViewHolderUtils.isSame(L54, mOldL54), true);
                ViewHolderUtils.alterBackGround(line_6_1, ViewHolderUtils.isSame(L61, mOldL61), true);
                ViewHolderUtils.alterBackGround(line_6_2, ViewHolderUtils.isSame(L62, mOldL62), true);
                ViewHolderUtils.alterBackGround(line_6_3, ViewHolderUtils.isSame(L63, mOldL63), true);
                ViewHolderUtils.alterBackGround(line_6_4, ViewHolderUtils.isSame(L64, mOldL64), true);
            }
        } else {
            // Compact branch: only getters with row index 1 to 4 and column index 1 to 2 are read,
            // eight values in all, and they are placed transposed into the two visible rows.
            Object L11 = ViewHolderUtils.getFieldValue(bean, getL11());
            Object L21 = ViewHolderUtils.getFieldValue(bean, getL21());
            Object L31 = ViewHolderUtils.getFieldValue(bean, getL31());
            Object L41 = ViewHolderUtils.getFieldValue(bean, getL41());
            Object L12 = ViewHolderUtils.getFieldValue(bean, getL12());
            Object L22 = ViewHolderUtils.getFieldValue(bean, getL22());
            Object L32 = ViewHolderUtils.getFieldValue(bean, getL32());
            Object L42 = ViewHolderUtils.getFieldValue(bean, getL42());
            // Row 1 takes the column-1 getters (L11, L21, L31, L41) with labels "1:0", "2:0",
            // "2:1", "3:0". Row 2 takes the column-2 getters (L12, L22, L32, L42) with "0:1",
            // "0:2", "1:2", "0:3". For example, getL31 fills line_1_3 here but line_3_1 in the
            // detail grid.
            line_1_1.setText(ViewHolderUtils.getOddsHtml(L11, "1:0"));
            line_1_2.setText(ViewHolderUtils.getOddsHtml(L21, "2:0"));
            line_1_3.setText(ViewHolderUtils.getOddsHtml(L31, "2:1"));
            line_1_4.setText(ViewHolderUtils.getOddsHtml(L41, "3:0"));
            line_2_1.setText(ViewHolderUtils.getOddsHtml(L12, "0:1"));
            line_2_2.setText(ViewHolderUtils.getOddsHtml(L22, "0:2"));
            line_2_3.setText(ViewHolderUtils.getOddsHtml(L32, "1:2"));
            line_2_4.setText(ViewHolderUtils.getOddsHtml(L42, "0:3"));
            // Each listener receives the getter that actually filled that cell, not the one
            // matching the cell's position. For example, line_1_2 is bound with getL21.
            addListener(line_1_1, getL11(), bean);
            addListener(line_1_2, getL21(), bean);
            addListener(line_1_3, getL31(), bean);
            addListener(line_1_4, getL41(), bean);
            addListener(line_2_1, getL12(), bean);
            addListener(line_2_2, getL22(), bean);
            addListener(line_2_3, getL32(), bean);
            addListener(line_2_4, getL42(), bean);
            //判断赔率是否有变化，并据此更新背景
            if (null != mMapData) {
                // The snapshot keys are the same eight used for the values above, so each
                // background reflects the value actually shown in that cell.
                Object mOldL11 = mMapData.isNull(getL11()) ? null : mMapData.get(getL11());
                Object mOldL21 = mMapData.isNull(getL21()) ? null : mMapData.get(getL21());
                Object mOldL31 = mMapData.isNull(getL31()) ? null : mMapData.get(getL31());
                Object mOldL41 = mMapData.isNull(getL41()) ? null : mMapData.get(getL41());
                Object mOldL12 = mMapData.isNull(getL12()) ? null : mMapData.get(getL12());
                Object mOldL22 = mMapData.isNull(getL22()) ? null : mMapData.get(getL22());
                Object mOldL32 = mMapData.isNull(getL32()) ? null : mMapData.get(getL32());
                Object mOldL42 = mMapData.isNull(getL42()) ? null : mMapData.get(getL42());
                // isShowMore is always false inside this branch, so this passes false where the
                // detail branch passes true.
                ViewHolderUtils.alterBackGround(line_1_1, ViewHolderUtils.isSame(L11, mOldL11), isShowMore);
                ViewHolderUtils.alterBackGround(line_1_2, ViewHolderUtils.isSame(L21, mOldL21), isShowMore);
                ViewHolderUtils.alterBackGround(line_1_3, ViewHolderUtils.isSame(L31, mOldL31), isShowMore);
                ViewHolderUtils.alterBackGround(line_1_4, ViewHolderUtils.isSame(L41, mOldL41), isShowMore);
                ViewHolderUtils.alterBackGround(line_2_1, ViewHolderUtils.isSame(L12, mOldL12), isShowMore);
                ViewHolderUtils.alterBackGround(line_2_2, ViewHolderUtils.isSame(L22, mOldL22), isShowMore);
                ViewHolderUtils.alterBackGround(line_2_3, ViewHolderUtils.isSame(L32, mOldL32), isShowMore);
                ViewHolderUtils.alterBackGround(line_2_4, ViewHolderUtils.isSame(L42, mOldL42), isShowMore);
            }
        }
    }

    /**
     * Subclasses build the header markup from the bean. The result goes through
     * StringUtil.makeHtml in bindData, so it may contain markup.
     */
    public abstract String mosaicHeadInfo(T spm);

    /**
     * Builds or refreshes the detail grid. A non-null itemBy is reused as is, which lets a caller
     * refill an existing dialog view without inflating again.
     */
    @Override
    public View getSportDetailView(View itemBy, T bean, JSONObject mMapData) {
        View view = itemBy;
        // The layout is inflated without a parent, so the caller must attach the returned view
        // itself.
        if (null == view) {
            view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_dialog_sport_hpd, null);
        }
        // A JSONException raised while reading the snapshot is printed and swallowed. The cells
        // set before the failure keep their new text, and the remaining ones stay as they were.
        try {
            showOdds(view, bean, mMapData, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The view is returned even after a caught exception, so the caller always gets a usable,
        // possibly partly updated, view.
        return view;
    }

}
