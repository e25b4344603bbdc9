/*
 * Shows a paged list of withdrawal records filtered by a start date and an end date. On create,
 * both dates are set to today, a presenter is built around this activity, and page 1 is requested;
 * the presenter answers through setData, which appends the items and switches between the list and
 * the no-data text. Picking either date, or pulling to refresh, resets the page to 1, clears the
 * list and queries again. Reaching the end of the list asks for the next page only while fewer
 * items are held than the reported total.
 */
package com.tencent.game.user.bet.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.UserWithDrawData;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.bet.adapter.UserWithDrawAdapter;
import com.tencent.game.user.bet.contract.UserWithDrawContract;
import com.tencent.game.user.bet.impl.UserWithDrawImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserWithDrawActivity extends BaseActivity implements UserWithDrawContract.View{
  ImageView ivStartView;
  ImageView ivEndView;
  RelativeLayout rl_startTime;
  RelativeLayout rl_endTime;
  TextView startTime;
  TextView endTime;
  TextView tvNodata;
  SwipeRefreshLayout swipeRefreshLayout;
  LoadMoreListView mList;

  UserWithDrawAdapter mAdapter;

  UserWithDrawContract.Presenter mPresenter;
  /**
   * Page number sent with each query; starts at 1 and goes back to 1 whenever the date filter
   * changes or the list is refreshed.
   */
  int page = 1;
  /**
   * Same list instance the adapter shows, so it is cleared and appended in place and never
   * reassigned.
   */
  List<UserWithDrawData.DrawItem> data = new ArrayList<>();
  /**
   * Total record count from the latest response; load-more compares the held item count against
   * it.
   */
  long maxSize = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_with_draw);
    initView();
  }

  private void initView() {
    ivStartView = findViewById(R.id.ivStartView);
    ivEndView = findViewById(R.id.ivEndView);
    int filterColor =
        ConstantManager.getInstance().getThemeColor(UserWithDrawActivity.this, R.attr.head_view_bg);
    ivStartView.setColorFilter(filterColor);
    ivEndView.setColorFilter(filterColor);
    rl_startTime = findViewById(R.id.rl_startTime);
    rl_endTime = findViewById(R.id.rl_endTime);
    startTime = findViewById(R.id.startTime);
    endTime = findViewById(R.id.endTime);

    swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
    mList = findViewById(R.id.recharge_record_list);
    tvNodata = findViewById(R.id.tv_noData);

    // Both dates default to today in yyyy-MM-dd, the same text getData later sends as the filter.
    startTime.setText(
        StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
    endTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
    // The presenter must exist before getData runs at the end of setup.
    mPresenter = new UserWithDrawImpl(this);

    mList.setSwipeLayout(swipeRefreshLayout);

    mAdapter = new UserWithDrawAdapter(this, data);
    mList.setAdapter(mAdapter);

    // First query: page 1 with today as both start and end.
    getData();
    rl_startTime.setOnClickListener(view -> {
      new LBDialog.BuildTimePicker(view.getContext()).create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
          8, (dialog, timeInMillis) -> {
            dialog.dismiss();
            startTime.setText(StringUtil.getStringDate(new Date(timeInMillis), "yyyy-MM-dd"));
            // Reset the page and clear the rows before querying, because setData appends and would
            // otherwise mix the old date range with the new one.
            page = 1;
            data.clear();
            mAdapter.notifyDataSetChanged();
            getData();
          });
    });
    rl_endTime.setOnClickListener(view -> {
      new LBDialog.BuildTimePicker(view.getContext()).create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
          StringUtil.getSubtractionDate(startTime.getText().toString()), (dialog, timeInMillis) -> {
            dialog.dismiss();
            endTime.setText(StringUtil.getStringDate(new Date(timeInMillis), "yyyy-MM-dd"));
            page = 1;
            data.clear();
            mAdapter.notifyDataSetChanged();
            getData();
          });
    });
    mList.setOnLoadMoreListener(() -> {
      // Example: with 20 rows held and a total of 45, page goes from 2 to 3; at 45 of 45 a toast
      // is shown instead and nothing is fetched.
      if(  data.size() < maxSize){
        page++;
        getData();
      }else {
        AppUtil.showShortToast("没有更多数据了" );
      }
    });

    swipeRefreshLayout.setOnRefreshListener(() -> {
      // Refresh uses the same reset as a date change: page 1, empty list, new query.
      page = 1;
      data.clear();
      mAdapter.notifyDataSetChanged();
      getData();
    });
  }

  private void getData() {
    // The filter is read from the date text views, so whatever they display is what gets queried.
    mPresenter.queryPage(startTime.getText().toString(), endTime.getText().toString(), page);
  }

  @Override public void setData(UserWithDrawData data) {
    Log.e("page_count",""+data.getTotalCount());
    // Replaced on every response, so the load-more check always uses the latest total.
    maxSize=data.getTotalCount();
    // Appends rather than replaces; any caller that wants a fresh result must clear the list
    // first.
    this.data.addAll(data.getData());
    mAdapter.notifyDataSetChanged();

    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }

    // With no rows, the whole refresh layout is hidden and the no-data text is shown in its place.
    if (mAdapter != null && mAdapter.getCount() > 0) {
      tvNodata.setVisibility(View.GONE);
      swipeRefreshLayout.setVisibility(View.VISIBLE);
    } else {
      tvNodata.setVisibility(View.VISIBLE);
      swipeRefreshLayout.setVisibility(View.GONE);
    }

    // Called on every response so the list can start another load-more.
    mList.finishLoadMore();
  }

  @Override public void setPresenter(UserWithDrawContract.Presenter presenter) {
    // Replaces the presenter created during view setup.
    mPresenter = presenter;
  }

  @Override public Context getViewContext() {
    return this;
  }
}
