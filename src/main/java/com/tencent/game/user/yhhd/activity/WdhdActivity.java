/*
 * Lists the user's activity qualification records for a date range and follows the same flow as
 * the lottery screen. The views are bound in onCreate, a WdhdPresenter is created, both dates
 * default to today and an initial query is sent. Refresh, the query button and the date pickers
 * re-query with an empty first argument and the two labels. Results arrive through
 * setMyActivityQualification. The row text leaves out the draw count. For kinds other than the
 * turntable, a click asks ConstantManager.getRedPacket for a value and then opens the lucky-money
 * screen with it.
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
import com.tencent.game.main.view.GItemDecoration;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Router;
import com.tencent.game.user.yhhd.contract.HddtContract;
import com.tencent.game.user.yhhd.contract.WdhdContract;
import com.tencent.game.user.yhhd.impl.WdhdPresenter;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import java.util.Date;

/**
 * ------------- 我的活动 --------------
 */
public class WdhdActivity extends BaseLBTitleActivity implements WdhdContract.View {

    @BindView(R.id.inquire)
    Button inquire;
    /**
     * Built on the first non-empty result and reused for every later result.
     */
    private MyActivityAdapter mAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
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
    @BindView(R.id.rl_end)
    RelativeLayout rlEnd;
    /**
     * Created in onCreate and used for every query from this screen.
     */
    private WdhdContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses activity_my_activity, which must contain every id bound above, or ButterKnife.bind
        // fails for required bindings.
        setContentView(R.layout.activity_my_activity);
        ButterKnife.bind(this);
        ivEndView.setColorFilter(ConstantManager.getInstance().getThemeColor(this,R.attr.head_view_bg));
        ivStartView.setColorFilter(ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg));
        // Created after the icons are tinted but before the first getData call, which needs it.
        mPresenter = new WdhdPresenter(this);
        tvStartTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        tvEndTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        // First query, for the single current day in both labels.
        mPresenter.getData("",tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim());
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Shows the spinner until setMyActivityQualification turns it off.
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getData("",tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim());
        });
    }

    /**
     * The spinner is stopped first, so an empty result also ends a pull-to-refresh.
     */
    @Override
    public void setMyActivityQualification(QueryMyActivityQuaEntity activityRecord) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Either null or size zero counts as empty: the list is hidden and the no-data label is
        // shown, but the adapter keeps its old rows.
        if (activityRecord.getData()== null||activityRecord.getData().size()==0) {
            listView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // The one-time setup keeps decorations from piling up, since addItemDecoration adds
            // one more on every call.
            if (mAdapter == null) {
                mAdapter = new MyActivityAdapter(this);
                listView.setLayoutManager(new LinearLayoutManager(this));
                mAdapter.fillList(activityRecord.getData());
                listView.addItemDecoration(new GItemDecoration());
                listView.setAdapter(mAdapter);
            } else {
                // Later non-empty results go through fillList on the existing adapter; the layout
                // manager and decoration stay as they are.
                mAdapter.fillList(activityRecord.getData());
            }
            listView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.inquire, R.id.rl_start, R.id.rl_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inquire:
                mPresenter.getData("",tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim());
                break;
            case R.id.rl_start:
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
    private class MyActivityAdapter extends ListBaseAdapter<QueryMyActivityQuaEntity.DataBean, MyActivityAdapter.ActivityDetailHolder> {
        public MyActivityAdapter(Context mContext) {
            super(mContext);
        }
        @Override
        public ActivityDetailHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            return new ActivityDetailHolder(parent, R.layout.item_my_activity);
        }

        @Override
        public int getCustomViewType(int position) {
            // Each row index becomes its own view type for ListBaseAdapter.
            return position;
        }
        @Override
        protected void bindCustomHolder(ActivityDetailHolder holder, int position) {
            final QueryMyActivityQuaEntity.DataBean msg = getItem(position);
            if (msg == null) {
                return;
            }
            String tmpStatus = msg.getStatus();
            String status = "未知";
            // Mapping null to "" avoids a NullPointerException in the String switch; unmatched
            // codes keep the unknown label.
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
            // Same HTML block as the lottery list but with no draw-count line; a null field prints
            // as "null".
            holder.tv_detail.setText(StringUtil.makeHtml("名称："+msg.getActivityRecordName()+"<br><br>" +
                    "标题："+msg.getActivityRecordTitle()+"<br><br>"+
                    "申请时间："+msg.getCreateDatetime()+"<br><br>"+
                    "状态："+status+"<br><br>"+
                    "审核说明："+msg.getAuditInfo()+"<br><br>"+
                    "审核日期："+msg.getAuditDate()));

            // Only statuses "1" and "0" get link text; for any other status the label is empty but
            // stays clickable.
            holder.tv_lottery.setText(StringUtil.makeHtml(TextUtils.equals(msg.getStatus(),"1") ?"<font color=\"#007aff\">抽奖</font> ": TextUtils.equals(msg.getStatus(),"0") ? "<font color=\"#ff0000\">审核进度</font> ":""));

            // The click target depends only on the activity kind: "2" opens the turntable route,
            // and anything else asks for a red packet.
            holder.tv_lottery.setOnClickListener(v -> {
                //到指定页面去做抽奖
                if(TextUtils.equals(msg.getActivityKind(),"2")){
                    Router.startActivity(mContext, "#/turnTable");
                }else{
                    // The first three callbacks do nothing; only the fourth opens
                    // LuckyMoneyActivity with the string it receives.
                    ConstantManager.getInstance().getRedPacket(mContext,(b)->{},(b)->{},(s)->{},(s)-> LuckyMoneyActivity.openLuckyMoney(mContext,s));
                }
            });

        }
        /**
         * Caches the detail text, action link and container views for reuse across binds.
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
