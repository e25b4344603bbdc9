/*
 * Shows the user's lottery qualification records for a date range. onCreate binds the views and
 * creates a WdcjPresenter for this view. It then puts today's date, as yyyy-MM-dd, in both date
 * labels and asks for data. Pull-to-refresh, the query button and both date pickers all send the
 * same request: an empty first argument plus the two trimmed date labels. The results come back
 * through getData(QueryMyActivityQuaEntity), which stops the refresh spinner and shows either the
 * list or the no-data label. The inner adapter draws each record as an HTML text block with a
 * status-dependent action link.
 */
package com.tencent.game.user.yhhd.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.QueryMyActivityQuaEntity;
import com.tencent.game.main.activity.LuckyMoneyActivity;
import com.tencent.game.main.presenter.ILuckyMoneyPresenter;
import com.tencent.game.main.view.GItemDecoration;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Router;
import com.tencent.game.user.yhhd.contract.HddtContract;
import com.tencent.game.user.yhhd.contract.WdcjContract;
import com.tencent.game.user.yhhd.impl.WdcjPresenter;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import java.util.Date;

/**
 * ------------- 我的抽奖 --------------
 */
public class WdcjActivity extends BaseLBTitleActivity implements WdcjContract.View{

    @BindView(R.id.inquire)
    Button inquire;
    /**
     * Created on the first non-empty result and then reused, so later results only refill it
     * instead of building a new adapter.
     */
    private MyActivityAdapter mAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;//SwipeRefreshLayout控件
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.ivStartView)
    ImageView ivStartView;

    @BindView(R.id.rl_start)
    RelativeLayout rlStart;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.ivEndView)
    ImageView ivEndView;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.rl_end)
    RelativeLayout rlEnd;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    /**
     * Set once in onCreate; every query in this class goes through it.
     */
    private WdcjContract.Presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdcj);
        ButterKnife.bind(this);
        // Must be created before the first getData call below, which would otherwise hit a null
        // field.
        mPresenter = new WdcjPresenter(this);
        // Both calendar icons are tinted with the colour that the theme attribute head_view_bg
        // resolves to for this activity.
        ivStartView.setColorFilter(ConstantManager.getInstance().getThemeColor(this,R.attr.head_view_bg));
        ivEndView.setColorFilter(ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg));
        // Start and end default to the same current day, so the first query covers a single day.
        tvStartTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        tvEndTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));

        // Initial load; the empty first argument matches every other request this class makes.
        mPresenter.getData("",tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim());
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is turned off again only in getData, once the result comes back.
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getData("",tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim());
        });
    }

    @OnClick({R.id.inquire, R.id.rl_start, R.id.rl_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inquire:
                mPresenter.getData("",tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim());
                break;
            case R.id.rl_start:
                // Picking a start date dismisses the picker, writes the date as yyyy-MM-dd and
                // re-queries at once with the current end label; the end label is left unchanged.
                new LBDialog.BuildTimePicker(view.getContext())
                        .create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY, 1095, (timePickerView, millSeconds) -> {
                            timePickerView.dismiss();
                            tvStartTime.setText(StringUtil.getStringDate(new Date(millSeconds), "yyyy-MM-dd"));
                            mPresenter.getData("",tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim());
                        });
                break;
            case R.id.rl_end:
                new LBDialog.BuildTimePicker(view.getContext())
                        .create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY, StringUtil.getSubtractionDate(tvStartTime.getText().toString()), (timePickerView, millSeconds) -> {
                            timePickerView.dismiss();
                            tvEndTime.setText(StringUtil.getStringDate(new Date(millSeconds), "yyyy-MM-dd"));
                            mPresenter.getData("",tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim());
                        });
                break;
        }
    }

    /**
     * Null or empty data hides the list and shows the no-data label; the adapter is not cleared,
     * so it keeps its previous rows while hidden.
     */
    @Override
    public void getData(QueryMyActivityQuaEntity activityRecord) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (activityRecord.getData() == null||activityRecord.getData().size()==0) {
            listView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // The layout manager, decoration and adapter are attached only once, because each
            // addItemDecoration call adds another decoration to the RecyclerView.
            if (mAdapter == null) {
                mAdapter = new MyActivityAdapter(this);
                listView.setLayoutManager(new LinearLayoutManager(this));
                mAdapter.fillList(activityRecord.getData());
                listView.addItemDecoration(new GItemDecoration());
                listView.setAdapter(mAdapter);
            } else {
                mAdapter.fillList(activityRecord.getData());
            }
            listView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }
    private class MyActivityAdapter extends ListBaseAdapter<QueryMyActivityQuaEntity.DataBean, MyActivityAdapter.ActivityDetailHolder> {
        public MyActivityAdapter(Context mContext) {
            super(mContext);
        }
        @Override
        public ActivityDetailHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            return new ActivityDetailHolder(parent, R.layout.item_my_activity);
        }

        /**
         * Returns the row index, so every row reports its own distinct view type to
         * ListBaseAdapter.
         */
        @Override
        public int getCustomViewType(int position) {
            return position;
        }
        @Override
        protected void bindCustomHolder(ActivityDetailHolder holder, int position) {
            final QueryMyActivityQuaEntity.DataBean msg = getItem(position);
            // A null item leaves the holder as it was, without binding.
            if (msg == null) {
                return;
            }
            String tmpStatus = msg.getStatus();
            String status = "未知";
            // A null status is turned into "" so the String switch does not throw and falls
            // through to the unknown label. Codes "0" to "4" map to applying, approved, used,
            // expired and rejected.
            switch (tmpStatus == null ? "" : tmpStatus){
                case "0":
                    status = "申请中";
                    break;
                case "1":
                    status = "审核通过";
                    break;
                case "2":
                    status = "已使用";
                    break;
                case "3":
                    status = "失效";
                    break;
                case "4":
                    status = "拒绝";
                    break;

                    default:
                        status = "未知";
            }
            // Fields are separated by double <br> and rendered as HTML; any getter that returns
            // null shows up as the text "null" through string concatenation.
            holder.tv_detail.setText(StringUtil.makeHtml("名称："+msg.getActivityRecordName()+"<br><br>" +
                    "标题："+msg.getActivityRecordTitle()+"<br><br>"+
                    "抽奖次数："+msg.getCount()+"<br><br>"+
                    "申请时间："+msg.getCreateDatetime()+"<br><br>"+
                    "状态："+status+"<br><br>"+
                    "审核说明："+msg.getAuditInfo()+"<br><br>"+
                    "审核日期："+msg.getAuditDate()));


            // Status "1" shows the lottery link, status "0" shows the review-progress link, and
            // any other status, including null, shows an empty label; TextUtils.equals accepts
            // null.
            holder.tv_lottery.setText(StringUtil.makeHtml(TextUtils.equals(msg.getStatus(),"1") ?"<font color=\"#007aff\">抽奖</font> ": TextUtils.equals(msg.getStatus(),"0") ? "<font color=\"#ff0000\">审核进度</font> ":""));

            // The listener is attached for every status. The target depends on the activity kind,
            // not the status: kind "2" routes to "#/turnTable", and any other kind, null included,
            // opens LuckyMoneyActivity with ViewType.UNKNOW.
            holder.tv_lottery.setOnClickListener(v -> {
                //抽奖
                if(TextUtils.equals(msg.getActivityKind(),"2")){
                    Router.startActivity(mContext, "#/turnTable");
                }else{
                    LuckyMoneyActivity.openByType(WdcjActivity.this, ILuckyMoneyPresenter.ViewType.UNKNOW);
                }

            });
        }


        /**
         * Looks up the row's views once, when the holder is created, so binding does not search
         * the layout again.
         */
        public class ActivityDetailHolder extends BaseHolder {
            TextView tv_detail;
            TextView tv_lottery;
            RelativeLayout conarea;
            public ActivityDetailHolder(ViewGroup parent, int layout) {
                super(parent, layout);
                tv_detail=(TextView) getView(R.id.tv_detail);
                tv_lottery=(TextView) getView(R.id.tv_lottery);
                conarea=(RelativeLayout) getView(R.id.conarea);
            }
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setPresenter(HddtContract.Presenter presenter) {

    }
}
