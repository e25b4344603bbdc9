/*
 * Lists PrmtRecordEntity records for a start and end day in a ListView, requesting them through
 * HddtPresenter and showing an empty-state text when none come back. Both dates default to today.
 * onCreate, the query button and each date-picker confirmation call getData with the current text
 * of the two date views. The presenter replies through setPrmtRecord, which builds HddtAdapter
 * once and afterwards only swaps its list. setActivityRecord fills a separate detail view from an
 * ActivityRecord by parsing the first rule's JSON block with Gson into rows for
 * ActivityDetailAdapter.
 */
package com.tencent.game.user.yhhd.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.ActivityRecord;
import com.tencent.game.entity.ActivityRecordRuleBlockEntity;
import com.tencent.game.entity.MyActivityRecordEntity;
import com.tencent.game.entity.PrmtRecordEntity;
import com.tencent.game.main.view.GItemDecoration;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.yhhd.contract.HddtContract;
import com.tencent.game.user.yhhd.impl.HddtPresenter;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

public class HddtActivity extends BaseLBTitleActivity implements HddtContract.View {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_startTime)
    TextView startTime;
    @BindView(R.id.ivStartView)
    ImageView ivStartView;
    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.ivEndView)
    ImageView ivEndView;
    @BindView(R.id.rl_end)
    RelativeLayout rlEnd;
    @BindView(R.id.inquire)
    Button inquire;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.dialog_hf_container)
    FrameLayout dialogHfContainer;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    private HddtContract.Presenter mPresenter;
    /**
     * Assigned at the end of onCreate. setActivityRecord relies on it to parse the rule block.
     */
    Gson gson;
    /**
     * Null until the first non-empty setPrmtRecord, and reused after that.
     */
    HddtAdapter mAdapter;
    private HFDialog hfDialog;

    /**
     * setActivityRecord looks up tv_state, both date views and the RecyclerView inside this view.
     * It must hold a layout containing those ids before that method is called.
     */
    View dialogView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bet_type);
        ButterKnife.bind(this);

        int headViewBg = ConstantManager.getInstance().getThemeColor(this,R.attr.head_view_bg);
        ivStartView.setColorFilter(headViewBg);
        ivEndView.setColorFilter(headViewBg);
        mPresenter = new HddtPresenter(this);
        startTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        tvEndTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        // The range is read back from the two TextViews, so they alone hold the query dates.
        mPresenter.getData(startTime.getText().toString().trim(), tvEndTime.getText().toString().trim());

        // Only tv1 stays visible, because tv2, tv3 and tv4 are hidden right after the labels are
        // set.
        tv1.setText("详情");
        tv2.setText("标题");
        tv3.setText("操作");
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);

        gson = new Gson();
    }

    @Override
    public void setPresenter(HddtContract.Presenter presenter) {
    }

    @Override
    public void setActivityRecord(ActivityRecord result) {
        // These lookups target dialogView, not the activity layout. The local listView shadows the
        // activity's ListView field.
        TextView tv_state = dialogView.findViewById(R.id.tv_state);
        TextView tv_startTime = dialogView.findViewById(R.id.tv_startTime);
        TextView tv_endTime = dialogView.findViewById(R.id.tv_endTime);
        RecyclerView listView = dialogView.findViewById(R.id.listView);
        if (result != null) {
            // Only status "0" shows 启用. An empty or null status, or any other value, shows 禁用.
            if (TextUtils.isEmpty(result.getActivityRecord().getActivityRecordStatus())) {
                tv_state.setText("禁用");
            } else {
                if (result.getActivityRecord().getActivityRecordStatus().equals("0")) {
                    tv_state.setText("启用");
                } else {
                    tv_state.setText("禁用");
                }
            }
            tv_startTime.setText(result.getActivityRecord().getBeginDatetime());
            tv_endTime.setText(result.getActivityRecord().getEndDatetime());
            // With no rule list the method returns after the dates are filled, leaving the rule
            // RecyclerView untouched.
            if (result.getRuleList() == null) {
                return;
            }

            // Only the block of the first rule is parsed. If the rule list is empty, get(0) throws
            // IndexOutOfBoundsException, which the catch absorbs just like a Gson parse error,
            // before any adapter is attached.
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ActivityRecordRuleBlockEntity objects rather than generic maps.
                List<ActivityRecordRuleBlockEntity> list = gson.fromJson(result.getRuleList().get(0).getBlock(),
                        new TypeToken<List<ActivityRecordRuleBlockEntity>>() {
                        }.getType());
                // A fresh adapter is created on every call. This local variable shadows the
                // HddtAdapter field of the same name.
                ActivityDetailAdapter mAdapter = new ActivityDetailAdapter(this);
                listView.setLayoutManager(new LinearLayoutManager(this));
                mAdapter.fillList(list);
                listView.addItemDecoration(new GItemDecoration());
                listView.setAdapter(mAdapter);
            } catch (Exception e) {
                // A missing or malformed rule block leaves the list empty
            }
        }
    }

    @Override
    public void setPrmtRecord(PrmtRecordEntity result) {

        // Mirrors the empty handling in the list screen: a null or empty list hides the ListView
        // and shows tvNoData.
        if (result.getData() == null || result.getData().size() == 0) {
            listView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // The first filled result creates the adapter around the list reference. Later results
            // pass the new list to setData, which refreshes the rows.
            if (mAdapter == null) {
                mAdapter = new HddtAdapter(this, result.getData());
                listView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(result.getData());
            }
            listView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void setMyActivityRecord(MyActivityRecordEntity result) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * One handler serves the query button and both date rows. Each date pick re-queries at once
     * using the updated text.
     */
    @OnClick({R.id.inquire, R.id.rl_end, R.id.rl_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inquire:
                mPresenter.getData(startTime.getText().toString().trim(), tvEndTime.getText().toString().trim());

                break;
            case R.id.rl_end:
                LBDialog.BuildTimePicker buildEndPicker = new LBDialog.BuildTimePicker(view.getContext());
                // The end picker gets a value derived from the start text by
                // StringUtil.getSubtractionDate, while the start picker gets a fixed 1095.
                buildEndPicker.create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
                        StringUtil.getSubtractionDate(startTime.getText().toString()), (timePickerView1, millseconds) -> {
                            timePickerView1.dismiss();
                            tvEndTime.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                            mPresenter.getData(startTime.getText().toString().trim(), tvEndTime.getText().toString().trim());
                        });
                break;
            case R.id.rl_start:
                LBDialog.BuildTimePicker buildStartPicker = new LBDialog.BuildTimePicker(view.getContext());
                buildStartPicker.create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
                        1095, (timePickerView, millseconds) -> {
                            timePickerView.dismiss();
                            startTime.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                            mPresenter.getData(startTime.getText().toString().trim(), tvEndTime.getText().toString().trim());
                        });
                break;
        }
    }

    /**
     * ListView adapter over PrmtRecordEntity.DataBean. getCount dereferences list, and
     * setPrmtRecord passes only non-null, non-empty lists to it.
     */
    public class HddtAdapter extends BaseAdapter {
        private List<PrmtRecordEntity.DataBean> list;

        public HddtAdapter(Context context, List<PrmtRecordEntity.DataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PrmtRecordEntity.DataBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Uses convertView recycling: a new row inflates item_prmt_record and stores its
            // holder as the tag, while a reused row takes the holder back from the tag. Because of
            // this, every bind must reset all state it touches.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prmt_record, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PrmtRecordEntity.DataBean data = getItem(position);
            if (data != null) {
                // MessageFormat fills {0} with the value. If a getter returns a Number, locale
                // number formatting applies, for example grouping separators.
                holder.detailOrderNum.setText(MessageFormat.format("记录编号：{0}", data.getOrderNo()));
                holder.detailTitle.setText(MessageFormat.format("活动标题：{0}", data.getActivityTitle()));
                holder.detailAchievementValue.setText(MessageFormat.format("彩金等级：{0}", data.getAchievementValue()));
                holder.detailStatisticsTime.setText(MessageFormat.format("统计时间：{0}", data.getStatisticsTime()));
                // The bonus goes through MathUtil.moneyFix before it is placed in the text.
                holder.detailBonus.setText(MessageFormat.format("彩金：{0}", MathUtil.moneyFix(data.getBonus())));
                // Status 0 shows 待审核 and 1 shows 通过. Any other integer, for example 2, shows 拒绝.
                holder.detailStatus.setText(MessageFormat.format("状态：{0}", data.getStatus() == 0 ? "待审核" : data.getStatus() == 1 ? "通过" : "拒绝"));
                holder.detailCreatedAt.setText(MessageFormat.format("申请时间：{0}", data.getCreatedAt()));
                // Both branches set the visibility of reasonLayout, so a recycled row that showed
                // a reason earlier hides it when the new item has none.
                if (StringUtil.isEmpty(data.getRejectReason())) {
                    holder.reasonLayout.setVisibility(View.GONE);
                } else {
                    holder.reasonLayout.setVisibility(View.VISIBLE);
                    holder.rejectReason.setText(MessageFormat.format("原因：{0}", data.getRejectReason()));
                }
            }
            return convertView;
        }

        /**
         * Replaces the list reference itself. notifyDataSetChanged makes the ListView call
         * getCount and getView again.
         */
        public void setData(List<PrmtRecordEntity.DataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Its fields are filled by ButterKnife.bind(this, view) through
         * HddtActivity$HddtAdapter$ViewHolder_ViewBinding, which needs them to be non-private.
         */
        class ViewHolder {
            @BindView(R.id.detail_order_num)
            TextView detailOrderNum;
            @BindView(R.id.detail_title)
            TextView detailTitle;
            @BindView(R.id.detail_achievementValue)
            TextView detailAchievementValue;
            @BindView(R.id.detail_statisticsTime)
            TextView detailStatisticsTime;
            @BindView(R.id.detail_bonus)
            TextView detailBonus;
            @BindView(R.id.detail_status)
            TextView detailStatus;
            @BindView(R.id.detail_createdAt)
            TextView detailCreatedAt;
            @BindView(R.id.detailModel)
            LinearLayout detailModel;
            @BindView(R.id.rejectReason)
            TextView rejectReason;
            @BindView(R.id.reasonLayout)
            LinearLayout reasonLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    private class ActivityDetailAdapter extends ListBaseAdapter<ActivityRecordRuleBlockEntity, ActivityDetailAdapter.ActivityDetailHolder> {
        public ActivityDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public ActivityDetailHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            return new ActivityDetailHolder(parent, R.layout.user_bet_type_item);
        }

        @Override
        protected void bindCustomHolder(ActivityDetailHolder holder, int position) {

            ActivityRecordRuleBlockEntity item = getItem(position);
            if (item != null) {
                // The id is turned into text through MessageFormat. A numeric id gets locale
                // grouping, for example 1234 becomes "1,234" in an English locale.
                holder.tvId.setText(MessageFormat.format("{0}", item.getId()));
                holder.tvAmount.setText(item.getMoney());
                holder.tvCount.setText(item.getCount());
            }

        }

        @Override
        public int getCustomViewType(int position) {
            // The view type equals the position, so every row reports its own type.
            return position;
        }

        public class ActivityDetailHolder extends BaseHolder {
            /**
             * Reuses the gameName, betAmount and winAmount ids of user_bet_type_item to show the
             * rule's id, money and count. Like the other holder, these initializers run after the
             * BaseHolder constructor.
             */
            TextView tvId = getView(R.id.gameName);
            TextView tvAmount = getView(R.id.betAmount);
            TextView tvCount = getView(R.id.winAmount);
            LinearLayout conarea = getView(R.id.conarea);

            public ActivityDetailHolder(ViewGroup viewGroup, int layoutId) {
                super(viewGroup, layoutId);
            }
        }
    }
}
