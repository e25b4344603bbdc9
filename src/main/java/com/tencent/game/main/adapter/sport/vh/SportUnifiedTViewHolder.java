/*
 * Binds one sport entity to a list row showing a header and four odds cells labelled 0~1, 2~3, 4~6
 * and 7或以上. Subclasses name the entity fields for the four cells through getL11 to getL14 and
 * build the header through mosaicHeadInfo. bindData reads each field by reflection through
 * ViewHolderUtils, renders it as odds HTML and attaches a listener. When a previous JSON snapshot
 * is given, it tints cells whose value differs from the snapshot entry under the same key.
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

/**
 * 列表子项的 View，数据Item与View绑定！
 */
public abstract class SportUnifiedTViewHolder<T extends SportEntityBase> extends BaseSportViewHolder<T> {

    private Context context;

    /**
     * 管理数据的老数据
     */
    private Map<Long, JSONObject> mOldMapData = new HashMap<>();

    public SportUnifiedTViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(String leagueName, T mData, JSONObject oldFieldValue) throws JSONException {
        View itemView = this.itemView;
        // A hidden entity collapses the odds block and the header, then returns before any cell is
        // refreshed, so the cells keep their last text until the item is shown again.
        if (!mData.isShow) {
            retrieveView(R.id.sport_content_odds).setVisibility(View.GONE);
            retrieveView(R.id.matchHeadView).setVisibility(View.GONE);
            return;
        } else {
            retrieveView(R.id.sport_content_odds).setVisibility(View.VISIBLE);
            retrieveView(R.id.matchHeadView).setVisibility(View.VISIBLE);
        }
        getTextView(R.id.matchHeadView).setText(StringUtil.makeHtml(mosaicHeadInfo(mData)));
        TextView line11View = itemView.findViewById(R.id.line_1_1);
        TextView line12View = itemView.findViewById(R.id.line_1_2);
        TextView line13View = itemView.findViewById(R.id.line_1_3);
        TextView line14View = itemView.findViewById(R.id.line_1_4);
        // Each getter result is used twice: here as a field declared on the entity's runtime
        // class, and below as a JSON key into oldFieldValue, so both must match.
        Object o11 = ViewHolderUtils.getFieldValue(mData, getL11());
        Object o12 = ViewHolderUtils.getFieldValue(mData, getL12());
        Object o13 = ViewHolderUtils.getFieldValue(mData, getL13());
        Object o14 = ViewHolderUtils.getFieldValue(mData, getL14());
        line11View.setText(ViewHolderUtils.getOddsHtml(o11, "0~1"));
        line12View.setText(ViewHolderUtils.getOddsHtml(o12, "2~3"));
        line13View.setText(ViewHolderUtils.getOddsHtml(o13, "4~6"));
        line14View.setText(ViewHolderUtils.getOddsHtml(o14, "7或以上"));
        addListener(line11View, getL11(), mData);
        addListener(line12View, getL12(), mData);
        addListener(line13View, getL13(), mData);
        addListener(line14View, getL14(), mData);

        if (oldFieldValue != null) {
            //老数据中的值
            Object ol11 = oldFieldValue.isNull(getL11()) ? null : oldFieldValue.get(getL11());
            Object ol12 = oldFieldValue.isNull(getL12()) ? null : oldFieldValue.get(getL12());
            Object ol13 = oldFieldValue.isNull(getL13()) ? null : oldFieldValue.get(getL13());
            Object ol14 = oldFieldValue.isNull(getL14()) ? null : oldFieldValue.get(getL14());
            ViewHolderUtils.alterBackGround(line11View, ViewHolderUtils.isSame(o11, ol11));
            ViewHolderUtils.alterBackGround(line12View, ViewHolderUtils.isSame(o12, ol12));
            ViewHolderUtils.alterBackGround(line13View, ViewHolderUtils.isSame(o13, ol13));
            ViewHolderUtils.alterBackGround(line14View, ViewHolderUtils.isSame(o14, ol14));
        }
    }

    public abstract String getL11();

    public abstract String getL12();

    public abstract String getL13();

    public abstract String getL14();

    public abstract String mosaicHeadInfo(T mData);

}
