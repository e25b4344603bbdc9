/*
 * Shows paged wzry bet records for a date range and a settled or unsettled status. Every fetch
 * goes to the presenter's getData with page, page size, both dates, status and timeType. Results
 * arrive in notifyDataChanged, which builds a new adapter for a first page or appends later pages.
 * _request restarts at page 1 by dropping the adapter, while load-more only advances mPage. Dates
 * default to today or to the intent's extras.
 */
package com.tencent.game.user.bet.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserWzryBetEntity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.bet.adapter.UserBetWzryAdapter;
import com.tencent.game.user.bet.contract.UserBetWzryRecordContract;
import com.tencent.game.user.bet.impl.UserWzryBetPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.LoadMoreListView;

import java.util.Date;
import java.util.List;

public class UserBetWzryRecordActivity extends BaseActivity implements UserBetWzryRecordContract.View{

    @BindView(R.id.bet_record_list)
    LoadMoreListView mListView;
    @BindView(R.id.startTime)
    TextView mStartTimeTv;
    @BindView(R.id.endTime)
    TextView mEndTimeTv;
    @BindView(R.id.status_rg)
    RadioGroup mStatusRadioGroup;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.unsettlement_rb)
    RadioButton unsettlementRb;
    @BindView(R.id.settlement_rb)
    RadioButton settlementRb;
    @BindView(R.id.tv_noData)
    TextView tvNodata;

    private UserBetWzryRecordContract.Presenter mPresenter;
    private UserBetWzryAdapter mAdapter;

    /**
     * One-based page index: reset to 1 by _request and incremented on each load-more.
     */
    private int mPage = 1;
    private int mPageSize = 15;
    /**
     * Status sent with each request: 0 for unsettled, 1 for settled, taken from the radio group.
     */
    private Integer mStatus = null;

    private int timeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_user_bet_wzry);
        ButterKnife.bind(this);
        mListView.setSwipeLayout(mSwipeLayout);

        mPresenter = new UserWzryBetPresenterImpl(this);

        // Defaults to 4 when the launching intent gives no "timeType".
        timeType = getIntent().getIntExtra("timeType", 4);
    }

    private void initData() {
        // Starts at 0, matching the unsettled button.
        mStatus = 0;

        mListView.setOnLoadMoreListener(() -> {
            mPage++;
            mPresenter.getData(mPage, mPageSize,mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString(),  mStatus, timeType);
        });

        mSwipeLayout.setOnRefreshListener(() -> {
            mSwipeLayout.setRefreshing(true);
            _request();
        });

        // A checked id matching neither button leaves mStatus unchanged but still re-queries from
        // page 1.
        mStatusRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == unsettlementRb.getId()){
                mStatus = 0;
            }else if(checkedId == settlementRb.getId()){
                mStatus = 1;
            }
            _request();
        });

        // Run before the first _request so that request already uses the extras' dates or today's.
        showTimePicker(mStartTimeTv, "startTime");
        showTimePicker(mEndTimeTv, "endTime");

        _request();
    }

    private void _request() {
        // Dropping the adapter makes the next notifyDataChanged treat its data as a fresh first
        // page.
        if(mAdapter != null){
            mAdapter.mData.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }

        mPage = 1;
        mPresenter.getData(mPage, mPageSize,mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString(),  mStatus, timeType);
    }

    @Override
    public void showTimePicker(TextView tv, String type) {
        // Shows today first; a non-empty matching extra then overrides it.
        tv.setText(StringUtil.getStringDate(new Date(), "yyyy-MM-dd"));

        switch (type) {
            case "startTime":
                if (!TextUtils.isEmpty(getIntent().getStringExtra("startTime"))) {
                    mStartTimeTv.setText(getIntent().getStringExtra("startTime"));
                }
                break;
            case "endTime":
                if (!TextUtils.isEmpty(getIntent().getStringExtra("endTime"))) {
                    mEndTimeTv.setText(getIntent().getStringExtra("endTime"));
                }

                break;
        }

        tv.setOnClickListener(view -> {
            // The start picker gets 8 and the end picker a value from the current start text;
            // either pick reloads from page 1.
            new LBDialog.BuildTimePicker(view.getContext()).create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY, type.equals("startTime") ? 8 : StringUtil.getSubtractionDate(mStartTimeTv.getText().toString()), (dialog, millseconds) -> {
                dialog.dismiss();
                tv.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                _request();
            });
        });
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public void notifyDataChanged(PageData<UserWzryBetEntity> data) {
        // A first page creates the adapter with the current status and re-enables load-more.
        if(mAdapter == null){
            mAdapter = new UserBetWzryAdapter(data.getData(), data.getOtherData(), mStatus);
            mListView.setAdapter(mAdapter);
            mListView.hasMore();
        } else {
            List<UserWzryBetEntity> list = mAdapter.mData;
            int total_size = data.getTotalCount();
            // Once the list holds totalCount rows, loading stops. For example, with total 20 and
            // size 15, page 2 brings the list to 20 and page 3 triggers noMore.
            if (list.size() == total_size) {
                mListView.noMore();
                AppUtil.showShortToast("没有更多数据了");
            } else {
                list.addAll(data.getData());
                mAdapter.notifyDataSetChanged();
            }
        }

        mListView.finishLoadMore();

        // With no rows, the list area is hidden and the no-data text shown.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            tvNodata.setVisibility(View.VISIBLE);
            mSwipeLayout.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
        }

        // Ends the spinner started by a pull-to-refresh.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()){
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(UserBetWzryRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void refresh() {

    }
}
