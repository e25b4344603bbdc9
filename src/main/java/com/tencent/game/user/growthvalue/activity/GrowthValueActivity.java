/*
 * Lists growth-value records between a start date and an end date, fetched page by page through a
 * presenter. onCreate binds views. initView then sets today's dates, the icon tint and the
 * load-more and pull-to-refresh callbacks. initData creates the presenter, sets up both date
 * pickers and requests page 1. Any date change or refresh drops the adapter, so the next
 * setGrowthList result builds a fresh one. Later results are appended to that adapter until it
 * holds totalCount rows.
 */
package com.tencent.game.user.growthvalue.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.GrowthListEntity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.growthvalue.adapter.GrowthValueListAdapter;
import com.tencent.game.user.growthvalue.contract.GrowthValueContract;
import com.tencent.game.user.growthvalue.impl.GrowthValuePresenter;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.LoadMoreListView;

import java.util.Date;
import java.util.List;

/**
 * 成长记录（明细）
 */
public class GrowthValueActivity extends BaseActivity implements GrowthValueContract.View {

    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.list_nodata)
    TextView tvNodata;
    @BindView(R.id.ivStartView)
    ImageView ivStartView;
    @BindView(R.id.ivEndView)
    ImageView ivEndView;
    @BindView(R.id.rv_growth_detail)
    LoadMoreListView mListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    private GrowthValueListAdapter mAdapter;
    private GrowthValueContract.Presenter mPresenter;
    /**
     * 1-based page number sent with each request; getData resets it to 1.
     */
    private int mPage = 1;
    private int mPageSize = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_value_details);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        // Both calendar icons are tinted with the theme's header background color.
        int deep = ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg);
        ivEndView.setColorFilter(deep);
        ivStartView.setColorFilter(deep);
        tvStartTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        tvEndTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
        mListView.setSwipeLayout(mSwipeLayout);
        // Runs only after initData has set the presenter. It sends the current date texts with the
        // next page number.
        mListView.setOnLoadMoreListener(() -> {
            mPage++;
            mPresenter.getGrowthList(tvStartTime.getText(), tvEndTime.getText(), mPage);
        });
        // A refresh always restarts from page 1 through getData; setGrowthList stops the spinner.
        mSwipeLayout.setOnRefreshListener(() -> {
            mSwipeLayout.setRefreshing(true);
            mPage = 1;
            getData();
        });
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        // Must come before getData, which calls the presenter.
        mPresenter = new GrowthValuePresenter(this);
        showTimePicker(tvStartTime, "startTime");
        showTimePicker(tvEndTime, "endTime");
        getData();
    }

    private void getData() {
        if (mAdapter != null) {
            // Clears and releases the old adapter, so the next response is treated as a first page
            // and gets a new adapter.
            mAdapter.mData.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
        mPage = 1;
        mPresenter.getGrowthList(tvStartTime.getText(), tvEndTime.getText(), mPage);
    }

    @Override
    public void setPresenter(GrowthValueContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTimePicker(TextView mTextView, String flag) {
        // Defaults to today; an intent extra of the same name overrides it when non-empty.
        mTextView.setText(StringUtil.getStringDate(new Date(), "yyyy-MM-dd"));
        switch (flag) {
            case "startTime":
                if (!TextUtils.isEmpty(getIntent().getStringExtra("startTime"))) {
                    tvStartTime.setText(getIntent().getStringExtra("startTime"));
                }
                break;
            case "endTime":
                if (!TextUtils.isEmpty(getIntent().getStringExtra("endTime"))) {
                    tvEndTime.setText(getIntent().getStringExtra("endTime"));
                }
                break;
        }

        mTextView.setOnClickListener((view) -> {
           // The start picker receives 30, and the end picker a value StringUtil derives from the
           // current start date text. Picking a date writes it as yyyy-MM-dd and reloads from page
           // 1.
           new LBDialog.BuildTimePicker(view.getContext()).create(this.getSupportFragmentManager(), Type.YEAR_MONTH_DAY, flag.equals("startTime") ? 30 : StringUtil.getSubtractionDate(tvStartTime.getText().toString()), (timePickerView, millseconds) -> {
                timePickerView.dismiss();
                mTextView.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                getData();
            });
        });
    }


    @Override
    public void setGrowthList(GrowthListEntity growthListEntity) {
        // No adapter means this is a first page: the response becomes the adapter's list and
        // further loading is enabled.
        if (mAdapter == null) {
            mAdapter = new GrowthValueListAdapter(growthListEntity.getData());
            mListView.setAdapter(mAdapter);
            mListView.hasMore();
        } else {
            List<GrowthListEntity.DataBean> mData = mAdapter.mData;
            int totalCount = growthListEntity.getTotalCount();
            // The check uses the size before this response is added. With totalCount 20 and 15
            // rows, a load-more appends 5 to reach 20; the next load-more finds 20 == 20, stops
            // and ignores that response.
            if (mData.size() == totalCount) {
                mListView.noMore();
                AppUtil.showShortToast("没有更多数据了");
            } else {
                mData.addAll(growthListEntity.getData());
                mAdapter.notifyDataSetChanged();
            }
        }

        // Ends the load-more state on every response, whichever branch ran.
        mListView.finishLoadMore();

        // An empty result hides the list and shows the no-data text.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            tvNodata.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            mSwipeLayout.setVisibility(View.GONE);
        }


        // Stops a pull-to-refresh spinner started by the refresh callback.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }

    }


    @Override
    public Context getContext() {
        return this;
    }
}
