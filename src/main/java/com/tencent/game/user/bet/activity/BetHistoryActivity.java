/*
 * Lists daily bet reports with pull-to-refresh and opens a per-day detail screen when a row is
 * tapped. The swipe listener asks the presenter for the reports, and the presenter delivers them
 * to setHistoryDayReport. That method builds the inner adapter on the first delivery and
 * afterwards swaps its list, then clears the load-more and refresh indicators. The adapter binds
 * each HistoryDayReport to a recycled row showing the date, bet, win/loss and valid amounts.
 */
package com.tencent.game.user.bet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.entity.HistoryDayReport;
import com.tencent.game.user.bet.contract.BetHistoryContract;
import com.tencent.game.user.bet.impl.BetHistoryImpl;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.LoadMoreListView;

import java.text.DecimalFormat;
import java.util.List;

public class BetHistoryActivity extends BaseLBTitleActivity implements BetHistoryContract.View {

    /**
     * Stays null until the first report list arrives; the item click listener reads rows from it.
     */
    private BetHistoryAdapter mAdapter;
    @BindView(R.id.bet_record_list)
    LoadMoreListView mListView;
    BetHistoryContract.Presenter mPresenter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bethistory);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);

        mPresenter = new BetHistoryImpl(this);

        mListView.setSwipeLayout(mSwipeLayout);
        mSwipeLayout.setOnRefreshListener(() -> {
            // The refresh indicator is turned on here and turned off in setHistoryDayReport once
            // data arrives.
            mSwipeLayout.setRefreshing(true);
            mPresenter.getHistoryDayReport();
        });

        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped row's statTime is passed to the detail screen as the "mStartTime" extra.
            startActivity(new Intent(getViewContext(), BetHistoryDetailActivity.class).putExtra("mStartTime", mAdapter.getItem(i).getStatTime()));
        });
    }

    @Override
    public void setHistoryDayReport(List<HistoryDayReport> historyDayReport) {
        // The first delivery creates and attaches the adapter; later deliveries replace its list
        // and notify it, keeping the same adapter instance.
        if (null == mAdapter) {
            mAdapter = new BetHistoryAdapter(getViewContext(), historyDayReport);
            mListView.setAdapter(mAdapter);
            mListView.hasMore();
        } else {
            mAdapter.setData(historyDayReport);
            mAdapter.notifyDataSetChanged();
        }
        // Runs on both paths, so any pending load-more or refresh indicator is cleared once data
        // arrives.
        mListView.finishLoadMore();
        if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }


    @Override
    public void setPresenter(BetHistoryContract.Presenter presenter) {
    }

    class BetHistoryAdapter extends BaseAdapter {

        List<HistoryDayReport> list;

        Context context;

        /**
         * Rounds to at most two decimals and drops trailing zeros; for example, 3.456 shows as
         * "3.46" and 5.0 as "5".
         */
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        BetHistoryAdapter(Context context, List<HistoryDayReport> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HistoryDayReport getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when the list supplies no recycled view; the holder is stored
            // in the tag so recycled rows skip the view lookups.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.user_bet_type_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else holder = (ViewHolder) view.getTag();
            HistoryDayReport dayReport = list.get(position);
            // A null entry leaves a recycled row showing its previous values.
            if (null != dayReport) {
                holder.gameName.setText(dayReport.getStatTime());
                holder.betAmount.setText(decimalFormat.format(dayReport.getBettingMoney()));
                // The colour follows the sign: positive is green, negative is red and zero is
                // grey; for example, -12.5 renders as a red "-12.5" through StringUtil.makeHtml.
                holder.winAmount.setText(StringUtil.makeHtml((dayReport.getWinOrcloseMoney() > 0 ? "<font color='green'>" : (dayReport.getWinOrcloseMoney() < 0 ? "<font color='red'>" : "<font color='grey'>")) + decimalFormat.format(dayReport.getWinOrcloseMoney()) + "</font>"));
                holder.validMoney.setText(MathUtil.formatDecimal(dayReport.getValidMoney(), 2));
            }
            return view;
        }

        /**
         * This only replaces the reference, so the caller must call notifyDataSetChanged
         * afterwards, as setHistoryDayReport does.
         */
        public void setData(List<HistoryDayReport> historyDayReport) {
            this.list = historyDayReport;
        }

        class ViewHolder {
            TextView gameName, betAmount, winAmount, validMoney;
            LinearLayout conarea;

            ViewHolder(View view) {
                gameName = view.findViewById(R.id.gameName);
                betAmount = view.findViewById(R.id.betAmount);
                winAmount = view.findViewById(R.id.winAmount);
                conarea = view.findViewById(R.id.conarea);
                validMoney = view.findViewById(R.id.validMoney);
            }
        }
    }
}
