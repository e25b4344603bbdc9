/*
 * Renders a grid of nine odds cells for a sports entity and marks the cells whose values moved
 * since a previous snapshot. Subclasses supply the header text and one field name per cell.
 * bindData uses each name three ways: to read the current value from the entity, to bind the
 * cell's click listener, and as the key into the old JSON snapshot. Hidden entities collapse both
 * the header and the odds area and skip all further binding.
 */
package com.tencent.game.main.adapter.sport.vh;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SportUnifiedFViewHolder<T extends SportEntityBase> extends BaseSportViewHolder<T> {

    public SportUnifiedFViewHolder(View itemView) {
        super(itemView);
    }

    private Context context;//上下文
    private Map<Long, JSONObject> mOldMapData = new HashMap<>();

    /**
     * Returns markup for the header row; bindData passes it through StringUtil.makeHtml before
     * setting it on matchHeadView.
     */
    public abstract String mosaicHeadInfo(T entity);

    /**
     * Each getLxy names the entity field behind the cell at row x, column y. The same string must
     * also be the key used in the snapshot JSON, or change detection compares against null.
     */
    public abstract String getL11();

    public abstract String getL12();

    public abstract String getL13();

    public abstract String getL14();

    public abstract String getL15();

    public abstract String getL21();

    public abstract String getL22();

    public abstract String getL23();

    public abstract String getL24();

    public abstract String getL25();

    @Override
    public void bindData(String gameTypeValue, T entity, final JSONObject iTEM) throws JSONException {
        final T contentEntity = entity;
        // When isShow is false, both views are set to GONE and the method returns. The else branch
        // restores VISIBLE, which matters because recycled holders may have been hidden by an
        // earlier bind.
        if (!contentEntity.isShow) {
            retrieveView(R.id.sport_content_odds).setVisibility(View.GONE);
            retrieveView(R.id.matchHeadView).setVisibility(View.GONE);
            return;
        }
        else {
            retrieveView(R.id.sport_content_odds).setVisibility(View.VISIBLE);
            retrieveView(R.id.matchHeadView).setVisibility(View.VISIBLE);
        }

        getTextView(R.id.matchHeadView).setText(StringUtil.makeHtml(mosaicHeadInfo(entity)));

        // The first row has five cells and the second row has four, so nine are bound in total.
        TextView textL11 = (TextView) itemView.findViewById(R.id.line_1_1);
        TextView textL12 = (TextView) itemView.findViewById(R.id.line_1_2);
        TextView textL13 = (TextView) itemView.findViewById(R.id.line_1_3);
        TextView textL14 = (TextView) itemView.findViewById(R.id.line_1_4);
        TextView textL15 = (TextView) itemView.findViewById(R.id.line_1_5);

        TextView textL21 = (TextView) itemView.findViewById(R.id.line_2_1);
        TextView textL22 = (TextView) itemView.findViewById(R.id.line_2_2);
        TextView textL23 = (TextView) itemView.findViewById(R.id.line_2_3);
        TextView textL24 = (TextView) itemView.findViewById(R.id.line_2_4);



        // Values are looked up on the entity by field name rather than through typed getters. That
        // lets one holder serve any entity subtype whose subclass names the right fields.
        Object l11 = ViewHolderUtils.getFieldValue(contentEntity, getL11());
        Object l12 = ViewHolderUtils.getFieldValue(contentEntity, getL12());
        Object l13 = ViewHolderUtils.getFieldValue(contentEntity, getL13());
        Object l14 = ViewHolderUtils.getFieldValue(contentEntity, getL14());
        Object l15 = ViewHolderUtils.getFieldValue(contentEntity, getL15());

        Object l21 = ViewHolderUtils.getFieldValue(contentEntity, getL21());
        Object l22 = ViewHolderUtils.getFieldValue(contentEntity, getL22());
        Object l23 = ViewHolderUtils.getFieldValue(contentEntity, getL23());
        Object l24 = ViewHolderUtils.getFieldValue(contentEntity, getL24());

        // Labels are fixed by position. They run through every pairing of 主, 和 and 客 in order,
        // with the first part changing slowest: row one takes 主/主 through 和/和, and row two
        // continues from 和/客 to 客/客.
        textL11.setText(ViewHolderUtils.getOddsHtml(l11, "主/主"));
        textL12.setText(ViewHolderUtils.getOddsHtml(l12, "主/和"));
        textL13.setText(ViewHolderUtils.getOddsHtml(l13, "主/客"));
        textL14.setText(ViewHolderUtils.getOddsHtml(l14, "和/主"));
        textL15.setText(ViewHolderUtils.getOddsHtml(l15, "和/和"));

        textL21.setText(ViewHolderUtils.getOddsHtml(l21, "和/客"));
        textL22.setText(ViewHolderUtils.getOddsHtml(l22, "客/主"));
        textL23.setText(ViewHolderUtils.getOddsHtml(l23, "客/和"));
        textL24.setText(ViewHolderUtils.getOddsHtml(l24, "客/客"));



        // The listener receives the field name and the entity, so a tap can be traced back to the
        // specific cell's data.
        addListener(textL11, getL11(), contentEntity);
        addListener(textL12, getL12(), contentEntity);
        addListener(textL13, getL13(), contentEntity);
        addListener(textL14, getL14(), contentEntity);
        addListener(textL15, getL15(), contentEntity);

        addListener(textL21, getL21(), contentEntity);
        addListener(textL22, getL22(), contentEntity);
        addListener(textL23, getL23(), contentEntity);
        addListener(textL24, getL24(), contentEntity);

        // Change highlighting only happens when an earlier snapshot exists.
        if (iTEM != null) {
            // The isNull check treats a missing key and a JSON null alike as null. Calling get
            // directly on a missing key would throw JSONException.
            Object l11Old = iTEM.isNull(getL11()) ? null : iTEM.get(getL11());
            Object l12Old = iTEM.isNull(getL12()) ? null : iTEM.get(getL12());
            Object l13Old = iTEM.isNull(getL13()) ? null : iTEM.get(getL13());
            Object l14Old = iTEM.isNull(getL14()) ? null : iTEM.get(getL14());
            Object l15Old = iTEM.isNull(getL15()) ? null : iTEM.get(getL15());

            Object l21Old = iTEM.isNull(getL21()) ? null : iTEM.get(getL21());
            Object l22Old = iTEM.isNull(getL22()) ? null : iTEM.get(getL22());
            Object l23Old = iTEM.isNull(getL23()) ? null : iTEM.get(getL23());
            Object l24Old = iTEM.isNull(getL24()) ? null : iTEM.get(getL24());

            // Each cell's background reflects whether its current value matches the snapshot
            // value. A value present now but null in the snapshot is compared as-is.
            ViewHolderUtils.alterBackGround(textL11, ViewHolderUtils.isSame(l11 , l11Old));
            ViewHolderUtils.alterBackGround(textL12, ViewHolderUtils.isSame(l12 , l12Old));
            ViewHolderUtils.alterBackGround(textL13, ViewHolderUtils.isSame(l13 , l13Old));
            ViewHolderUtils.alterBackGround(textL13, ViewHolderUtils.isSame(l13 , l13Old));
            ViewHolderUtils.alterBackGround(textL14, ViewHolderUtils.isSame(l14 , l14Old));
            ViewHolderUtils.alterBackGround(textL15, ViewHolderUtils.isSame(l15 , l15Old));

            ViewHolderUtils.alterBackGround(textL21, ViewHolderUtils.isSame(l21 , l21Old));
            ViewHolderUtils.alterBackGround(textL22, ViewHolderUtils.isSame(l22 , l22Old));
            ViewHolderUtils.alterBackGround(textL23, ViewHolderUtils.isSame(l23 , l23Old));
            ViewHolderUtils.alterBackGround(textL24, ViewHolderUtils.isSame(l24 , l24Old));

        }
    }
}
