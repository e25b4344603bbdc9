/*
 * Shows growth-value records as list rows through BaseAdapter, one record per row. getView reuses
 * a recycled row or inflates a new one, keeping its ViewHolder in the row's tag, then fills six
 * labels with HTML-coloured text taken from the record. The record's numeric add type becomes a
 * display name by scanning the LevelType values cached in the constructor.
 */
package com.tencent.game.user.growthvalue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.game.R;
import com.tencent.game.entity.GrowthListEntity;
import com.tencent.game.util.StringUtil;

import java.util.List;

public class GrowthValueListAdapter extends BaseAdapter{

    public GrowthValueListAdapter(List<GrowthListEntity.DataBean> dataBeanList) {
        mData = dataBeanList;
        // values() returns a fresh array on every call, so caching it once avoids a copy for every
        // row drawn.
        levelTypes = LevelType.values();
    }

    /**
     * getCount and getItem read this list directly on every call, so a null list makes getCount
     * throw.
     */
    public List<GrowthListEntity.DataBean> mData;

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GrowthListEntity.DataBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a given record's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        GrowthListEntity.DataBean dataBean = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_growthvalue_detail, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row reach its views again without new
            // id lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a null record the views keep whatever text they already had, which for a recycled
        // row is the previous item's text.
        if (dataBean != null){
            viewHolder.detailLevel.setText(StringUtil.makeHtml("<font color='#555555'>等级：</font><font color='#d83400'>"+dataBean.getGrowthLevel()+"</font>"));
            viewHolder.detailGrowthValue.setText(StringUtil.makeHtml("<font color='#555555'>当前成长值：</font><font color='#d83400'>"+dataBean.getGrowthValue()+"</font>"));
            // The label is first set alone, so an add type matching no LevelType, such as 7, shows
            // just the label instead of a type left over from another row.
            viewHolder.detailAddType.setText(StringUtil.makeHtml("<font color='#555555'>成长类型：</font>"));
            // The type codes are distinct, so at most one entry matches and overwrites the label;
            // for example, an addType of 2 shows the CHECK_IN name.
            for (LevelType levelType:levelTypes){
                if (levelType.type == dataBean.getAddType()){
                    viewHolder.detailAddType.setText(StringUtil.makeHtml("<font color='#555555'>成长类型：</font><font color='#d83400'>"+levelType.name+"</font>"));
                }
            }
            viewHolder.detailAddGrowth.setText(StringUtil.makeHtml("<font color='#555555'>成长增加：</font><font color='#d83400'>"+dataBean.getAddGrowth()+"</font>"));
            viewHolder.detailAddDesc.setText(StringUtil.makeHtml("<font color='#555555'>备注：</font><font color='#d83400'>"+dataBean.getAddDesc()+"</font>"));
            viewHolder.detailAddTime.setText(StringUtil.makeHtml("<font color='#555555'>时间：</font><font color='#d83400'>"+dataBean.getAddTime()+"</font>"));
        }
        return convertView;
    }

    /**
     * ButterKnife fills these fields through the generated binding when the holder is built, and
     * nothing here ever calls unbind.
     */
    static
    class ViewHolder {
        @BindView(R.id.detail_level)
        TextView detailLevel;
        @BindView(R.id.detail_growthValue)
        TextView detailGrowthValue;
        @BindView(R.id.detail_addType)
        TextView detailAddType;
        @BindView(R.id.detail_addGrowth)
        TextView detailAddGrowth;
        @BindView(R.id.detail_addDesc)
        TextView detailAddDesc;
        @BindView(R.id.detail_addTime)
        TextView detailAddTime;
        @BindView(R.id.detailModel)
        LinearLayout detailModel;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private LevelType[] levelTypes;

    /**
     * Maps the record's add type codes 1 to 5 to the names shown in the growth-type label.
     */
    private enum LevelType{
        RECHARGE(1,"充值"),
        CHECK_IN(2,"签到"),
        COMPLETE_INFO(3,"完善资料"),
        BIND_BANK(4,"绑定银行卡"),
        OTHER(5,"其他");

        private int type;
        private String name;

        private LevelType(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }
}
