/*
 * Shows a date-filtered list of MyActivityMoneyEntity records through CjjgPresenter, rendering
 * each record as one HTML text block in a RecyclerView. Both dates start as today in yyyy-MM-dd
 * form. onCreate requests data at once, and pull-to-refresh, the query button and each date-picker
 * confirmation repeat the same request using the current text of the two date views. The presenter
 * answers through getData(MyActivityMoneyEntity), which stops the refresh spinner and switches
 * between the list and the empty-state text.
 */
package com.tencent.game.user.yhhd.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.tencent.game.entity.MyActivityMoneyEntity;
import com.tencent.game.main.view.GItemDecoration;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.yhhd.contract.CjjgContract;
import com.tencent.game.user.yhhd.impl.CjjgPresenter;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import java.util.Date;

public class CjjgActivity extends BaseLBTitleActivity implements CjjgContract.View {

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
    @BindView(R.id.rl_end)
    RelativeLayout rlEnd;
    @BindView(R.id.inquire)
    Button inquire;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null until the first non-empty result arrives. getData creates it only once, so the layout
     * manager and item decoration are attached a single time.
     */
    MyActivityAdapter mAdapter;
    /**
     * Assigned in onCreate with this activity as its view. setPresenter ignores its argument, so
     * this field is the only presenter reference.
     */
    CjjgContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cjjg);
        ButterKnife.bind(this);
        // The presenter must exist before the first query below, and the refresh listener reads it
        // through this field.
        mPresenter = new CjjgPresenter(this);
        // Tints both calendar icons with the colour resolved from the theme's head_view_bg
        // attribute.
        int headViewBg = ConstantManager.getInstance().getThemeColor(this,R.attr.head_view_bg);
        ivStartView.setColorFilter(headViewBg);
        ivEndView.setColorFilter(headViewBg);


        // Both dates default to today, so the first query spans a single day.
        tvStartTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        tvEndTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        // The range is read back from the TextViews rather than kept in fields, so those views are
        // the single source of the query dates.
        mPresenter.getData("", tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim());

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is turned on here and turned off in getData when the presenter responds.
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getData("", tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim());
        });
    }

    @Override
    public void setPresenter(CjjgContract.Presenter presenter) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void getData(MyActivityMoneyEntity result) {
        // The spinner is cleared before the branch, so both the empty path and the filled path
        // stop it.
        mSwipeRefreshLayout.setRefreshing(false);
        // A null list and an empty list are handled alike. In both cases the RecyclerView is
        // hidden and tvNoData is shown, while any existing adapter keeps its old rows out of
        // sight.
        if (result.getData() == null || result.getData().size() == 0) {
            listView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // On the first filled result this wires the layout manager, rows, decoration and
            // adapter. Later results only refill the existing adapter, so no extra GItemDecoration
            // is stacked on each query.
            if (mAdapter == null) {
                mAdapter = new MyActivityAdapter(this);
                listView.setLayoutManager(new LinearLayoutManager(this));
                mAdapter.fillList(result.getData());
                listView.addItemDecoration(new GItemDecoration());
                listView.setAdapter(mAdapter);
            } else {
                mAdapter.fillList(result.getData());
            }
            listView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves the query button and both date rows. Picking a date re-queries
     * immediately, so the inquire button is not needed after a pick.
     */
    @OnClick({R.id.inquire, R.id.rl_end, R.id.rl_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inquire:
                mPresenter.getData("", tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim());
                break;
            case R.id.rl_end:
                LBDialog.BuildTimePicker buildEndPicker = new LBDialog.BuildTimePicker(view.getContext());
                // The end picker's third argument is derived from the current start text by
                // StringUtil.getSubtractionDate, whereas the start picker gets a fixed 1095.
                // LBDialog.BuildTimePicker defines how that value is used.
                buildEndPicker.create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
                        StringUtil.getSubtractionDate(tvStartTime.getText().toString()), (timePickerView1, millseconds) -> {
                            // Dismisses the picker first, then writes the chosen day as
                            // yyyy-MM-dd, then queries again with the updated range.
                            timePickerView1.dismiss();
                            tvEndTime.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                            mPresenter.getData("", tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim());
                        });
                break;
            case R.id.rl_start:
                LBDialog.BuildTimePicker buildStartPicker = new LBDialog.BuildTimePicker(view.getContext());
                buildStartPicker.create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
                        1095, (timePickerView, millseconds) -> {
                            timePickerView.dismiss();
                            tvStartTime.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                            mPresenter.getData("", tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim());
                        });
                break;
        }
    }

    /**
     * Adapter over MyActivityMoneyEntity.DataBean rows inflated from item_my_activity.
     */
    private class MyActivityAdapter extends ListBaseAdapter<MyActivityMoneyEntity.DataBean, MyActivityAdapter.ActivityDetailHolder> {
        public MyActivityAdapter(Context context) {
            super(context);
        }

        @Override
        public ActivityDetailHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            return new ActivityDetailHolder(parent, R.layout.item_my_activity);
        }

        @Override
        protected void bindCustomHolder(ActivityDetailHolder holder, int position) {

            MyActivityMoneyEntity.DataBean data = getItem(position);
            if (data != null) {
                // tv_lottery is hidden each time a row is bound, so a reused holder never shows
                // it.
                holder.tv_lottery.setVisibility(View.GONE);
                // Status "0" maps to 未结算 and "1" to 已结算. Any other value stays 未知, and that
                // includes null, which is switched on as "". The null guard is required because
                // switching on a null String throws NullPointerException.
                String statusStr = "未知";
                switch (data.getStatus() == null ? "" : data.getStatus()) {
                    case "0":
                        statusStr = "未结算";
                        break;
                    case "1":
                        statusStr = "已结算";
                        break;
                }
                // All fields are joined with <br><br> into one string that StringUtil.makeHtml
                // renders. Any null getter appears as the text "null" through string
                // concatenation.
                holder.tv_detail.setText(StringUtil.makeHtml("标题：" + data.getActivityRecordName() + "<br><br>中奖金额：" + data.getMoney() + "<br><br>抽奖时间：" + data.getCreateDatetime()
                        + "<br><br>状态：" + statusStr + "<br><br>结算日期：" + data.getSettlementCreatetime()));
            }

        }

        @Override
        public int getCustomViewType(int position) {
            // The view type equals the position, so every position reports its own view type.
            return position;
        }

        public class ActivityDetailHolder extends BaseHolder {
            /**
             * Field initializers run after BaseHolder's constructor returns, so getView is called
             * only once super(viewGroup, layoutId) has completed.
             */
            TextView tv_detail = getView(R.id.tv_detail);
            TextView tv_lottery = getView(R.id.tv_lottery);
            RelativeLayout conarea = getView(R.id.conarea);

            public ActivityDetailHolder(ViewGroup viewGroup, int layoutId) {
                super(viewGroup, layoutId);
            }
        }
    }
}
