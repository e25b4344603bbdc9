/*
 * Shows a paged, filterable list of the user's sport bet orders and a detail dialog for a tapped
 * order. Date, status and sport-type filters live in fields, and each change goes through
 * _request, which drops the adapter and asks the presenter for page 1. The presenter answers
 * through notifyDataChanged: a null adapter marks a first page to install, and otherwise the rows
 * are appended. BetAdapter binds each order through initView, which fills either a list row or the
 * shared detail view, where one block per linked sub-order is added under the main one.
 */
package com.tencent.game.user.bet.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jzxiang.pickerview.data.Type;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.SportBetOrders;
import com.tencent.game.main.bean.sport.OrdersBase;
import com.tencent.game.main.bean.sport.OrdersChuan;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.sport.SportMatchManager;
import com.tencent.game.user.bet.contract.UserSportBetContract;
import com.tencent.game.user.bet.impl.UserSportBetPresenterImpl;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserSportBetRecordActivity extends BaseLBTitleActivity implements UserSportBetContract.View {

    /**
     * Created in onCreate, but setPresenter may replace it; every request goes through whichever
     * instance is set last.
     */
    private UserSportBetContract.Presenter mPresenter;

    private LoadMoreListView mListView;
    private SwipeRefreshLayout mSwipeLayout;
    private BetAdapter mAdapter;
    /**
     * Calendar icons tinted with the theme's head_view_bg colour in onCreate.
     */
    ImageView ivStartView;
    ImageView ivEndView;
    private TextView mEndTimeTv;
    private TextView mStartTimeTv;
    /**
     * Bottom filter dialog built once by showSelector and then shown again on later taps.
     */
    private AlertDialog mDialog;
    /**
     * One detail view inflated in onCreate and reused for every tapped order, so each tap rebinds
     * it from scratch.
     */
    private View mDetailView;
    private FrameLayout mHfFrameLayout;
    private HFDialog mDetailDialog;
    private AlertDialog mSelectorDialog;

    /**
     * Sport-type filter sent to the presenter: 0, 1 or 2, the values stored in mMap; 0 is also
     * used when the picker returns null.
     */
    private Integer mModel = 0;
    /**
     * LinkedHashMap keeps insertion order, so the type picker lists the three labels in the order
     * they are put.
     */
    private Map<String, Integer> mMap;
    private TextView tvNodata;
    /**
     * Read from the launching intent, defaulting to 4 when the extra is missing, and passed
     * unchanged with every request.
     */
    private int timeType;
    /**
     * Status filter sent to the presenter: -1 from the first tab, 18 from the second, -18 from the
     * third.
     */
    private Integer mStatus = -1;
    /**
     * Page of the last request; load-more pre-increments it and _request resets it to 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_bet_record);
        mPresenter = new UserSportBetPresenterImpl(this);
        ivStartView = findViewById(R.id.ivStartView);
        ivEndView = findViewById(R.id.ivEndView);
        ivStartView.setColorFilter(ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg));
        ivEndView.setColorFilter(ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg));
        mStartTimeTv = findViewById(R.id.startTime);
        mEndTimeTv = findViewById(R.id.endTime);
        mListView = findViewById(R.id.bet_record_list);
        mSwipeLayout = findViewById(R.id.swipeRefreshLayout);
        mHfFrameLayout = findViewById(R.id.dialog_hf_container);
        tvNodata = findViewById(R.id.tv_noData);
        mListView.setSwipeLayout(mSwipeLayout);
        timeType = getIntent().getIntExtra("timeType", 4);

        // ++mPage raises the page before the call, so the first load-more asks for page 2 after
        // _request has sent page 1.
        mListView.setOnLoadMoreListener(() -> mPresenter.getData(++mPage, mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString(), mModel, mStatus, timeType));
        mSwipeLayout.setOnRefreshListener(() -> {
            mSwipeLayout.setRefreshing(true);
            _request();
        });

        // Each tab sets mStatus and then reloads from page 1, so the list never mixes results from
        // two filters.
        findViewById(R.id.all_rb).setOnClickListener(v -> {
            mStatus = -1;
            _request();
        });
        findViewById(R.id.un_open_rb).setOnClickListener(v -> {
            mStatus = 18;
            _request();
        });
        findViewById(R.id.open_rb).setOnClickListener(v -> {
            mStatus = -18;
            _request();
        });
        // The date fields must be filled before the first request below, because _request reads
        // their text as the query range.
        showTimePicker(mStartTimeTv, "startTime");
        showTimePicker(mEndTimeTv, "endTime");

        // A "type" extra of "open" starts on the second tab by clicking it, which sets mStatus to
        // 18 and issues the first request; any other value loads with status -1.
        if (TextUtils.equals(getIntent().getStringExtra("type"), "open")) {
            findViewById(R.id.un_open_rb).performClick();
        } else {
            _request();
        }

        findViewById(R.id.selector).setOnClickListener(v -> {
            showSelector();
        });
        // Built after the first request, which is fine because the map is only read when the
        // selector is opened.
        mMap = new LinkedHashMap<>();
        mMap.put("全部体育", 0);
        mMap.put("皇冠篮球", 1);
        mMap.put("皇冠足球", 2);
        mDetailView = LayoutInflater.from(this).inflate(R.layout.activity_sport_bet_record_detail, null);
    }

    @Override
    public void setPresenter(UserSportBetContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showTimePicker(TextView mTv, String mTag) {
        // Each field starts at today's date, and the matching intent extra replaces it when it is
        // non-empty, so with no extras the range is today to today.
        mTv.setText(StringUtil.getStringDate(new Date(), "yyyy-MM-dd"));
        switch (mTag) {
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
        // The picker's fourth argument is 8 for the start field; for the end field it is derived
        // from the current start-date text by StringUtil.getSubtractionDate.
        mTv.setOnClickListener(v -> {
            new LBDialog.BuildTimePicker(v.getContext())
                    .create(getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
                            mTag.equals("startTime") ? 8 : StringUtil.getSubtractionDate(mStartTimeTv.getText().toString()),
                            (timePickerView, millse) -> {
                                timePickerView.dismiss();
                                // The picked millisecond time is formatted back to yyyy-MM-dd, the
                                // same format the presenter receives from the text fields.
                                mTv.setText(StringUtil.getStringDate(new Date(millse), "yyyy-MM-dd"));
                                _request();
                            });

        });
    }

    /**
     * Restarts the query from page 1 with the current dates, sport type, status and timeType.
     */
    private void _request() {
        // Nulling the adapter is the signal notifyDataChanged uses to treat the next response as a
        // fresh first page rather than a page to append.
        if (mAdapter != null) {
            mAdapter.mData.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
        mPage = 1;
        mPresenter.getData(1, mStartTimeTv.getText().toString(), mEndTimeTv.getText().toString(), mModel, mStatus, timeType);
    }

    /**
     * Runs for every page the presenter returns; whether mAdapter is null tells a first page from
     * a later one.
     */
    @Override
    public void notifyDataChanged(SportBetOrders data) {
        List<OrdersBase> list;
        if (mAdapter == null) {
            // A null order list on the first page becomes an empty list, which the code below
            // turns into the no-data message.
            mAdapter = new BetAdapter(data.ordersBases != null ? data.ordersBases : new ArrayList<>());
            mListView.setAdapter(mAdapter);
            mListView.hasMore();
        } else {
            list = mAdapter.mData;
            // An empty later page shows a toast and stops load-more, then returns before
            // finishLoadMore and the refresh-spinner reset.
            if (data.ordersBases == null || data.ordersBases.size() == 0) {
                ToastUtils.showShortToast(this, "没有更多数据了");
                mListView.noMore();
                return;
            }
            list.addAll(data.ordersBases);
            mAdapter.notifyDataSetChanged();
            // Paging ends when the reported current page equals the total, for example page 3 of
            // 3.
            if (data.curPage == data.totalPage) {
                mListView.noMore();
            }
        }
        mListView.finishLoadMore();
        // The no-data text and the list swap visibility, so exactly one of them is shown.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            tvNodata.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            mSwipeLayout.setVisibility(View.GONE);
        }
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Public entry that shows the refresh spinner and then reloads page 1.
     */
    @Override
    public void refresh() {
        mSwipeLayout.setRefreshing(true);
        _request();
    }

    @Override
    public void showSelector() {
        // A dialog that already exists and is hidden is shown again unchanged, keeping its last
        // type label and listeners.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            return;
        }
        mDialog = new AlertDialog.Builder(this).create();
        // The custom layout is put on the window only after show(), because AlertDialog installs
        // its own content when it is first shown.
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_selector_sport_bet_record);
        // A transparent background, zero decor padding, bottom gravity and MATCH_PARENT width make
        // the dialog a full-width panel at the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        TextView mTypeTv = window.findViewById(R.id.type);
        // The label is taken from mModel, so reopening shows the type currently in force: 1 and 2
        // have their own labels and anything else shows the first label.
        String v_name = "全部体育";
        if (mModel == 1) {
            v_name = "皇冠篮球";
        } else if (mModel == 2) {
            v_name = "皇冠足球";
        }
        mTypeTv.setText(v_name);
        mTypeTv.setOnClickListener(v -> {
            if (mSelectorDialog != null && !mSelectorDialog.isShowing()) {
                mSelectorDialog.show();

            } else {
                // Choosing a type only updates mModel and the label; no request is sent until the
                // search button is tapped.
                mSelectorDialog = new LBDialog.BuildSelector(this).create("类型", mMap, (id) -> {
                    String v_name2 = "全部体育";
                    if (id == null) {
                        mModel = 0;
                        mTypeTv.setText(v_name2);
                        return;
                    } else {
                        mModel = id;
                    }
                    if (mModel == 1) {
                        v_name2 = "皇冠篮球";
                    } else if (mModel == 2) {
                        v_name2 = "皇冠足球";
                    }
                    mTypeTv.setText(v_name2);
                });
            }
        });

        // Search closes the panel and reloads page 1 with the chosen type and the current dates
        // and status.
        window.findViewById(R.id.search).setOnClickListener(v -> {
            mDialog.dismiss();
            _request();
        });
    }

    @Override
    public Context getViewContext() {
        return this;
    }


    /**
     * List adapter over the orders. mData is the same list object that notifyDataChanged appends
     * to and _request clears.
     */
    class BetAdapter extends BaseAdapter {

        private List<OrdersBase> mData;

        public BetAdapter(List<OrdersBase> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public OrdersBase getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrdersBase item = getItem(position);
            // Recycled rows are rebound in full by initView, so every field it sets must also be
            // reset for orders that lack that data.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_sport_bet_record, null);
            }
            initView(convertView, item, false);
            // The click handler captures the order of this binding, so a recycled row opens the
            // order it currently shows.
            convertView.setOnClickListener(v -> {
                initView(mDetailView, item, true);
                // The previous dialog's content container is emptied before a new dialog is built
                // around the same shared mDetailView.
                if (mDetailDialog != null && mDetailDialog.getContentView() != null
                        && mDetailDialog.getContentView() instanceof ViewGroup) {
                    ((ViewGroup) mDetailDialog.getContentView()).removeAllViews();
                }
                mDetailDialog = new HFDialog.Builder(mHfFrameLayout)
                        .setContentView(mDetailView)
                        .setTitle("注单详情")
                        .create();
                mDetailDialog.show();
            });
            return convertView;
        }

        /**
         * Binds one order to either a list row or the shared detail view. isDetail picks between
         * the one-line bet content and the per-sub-order blocks.
         */
        private void initView(View convertView, OrdersBase item, boolean isDetail) {
            TextView mOrderNumTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_order_num);
            TextView mBetTimeTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_bet_time);
            TextView mPlayTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_play);
            TextView mBetMoneyTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_bet_money);
            TextView mStatusTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_status);
            TextView mWinMoneyTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_win_money);
            TextView mContentTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_content);
            TextView mResultTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_result);
            TextView mLeagueTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_game_name);
            TextView mTeamContent = (TextView) ViewUtil.getAdapterView(convertView, R.id.detail_game_team);
            TextView mFinalMoneyTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.match_results);
            TextView mExceptionTv = (TextView) ViewUtil.getAdapterView(convertView, R.id.cancel_reason);//注单异常提示
            // Hidden first so a recycled row does not keep a cancel reason from an earlier order.
            mExceptionTv.setVisibility(View.GONE);

            // These three views are null-checked, so the binder works on layouts that lack them.
            if (mLeagueTv != null) {
                mLeagueTv.setText("联赛名称 " + item.league);
            }
            if (mTeamContent != null) {
                mTeamContent.setText(StringUtil.makeHtml("比赛队伍 " + SportMatchManager.getInstance().mosaicTeamInfo(item)));
            }
            // The final score appears only for status 18 with both scores set; a score of -1 on
            // either side shows a red cancelled notice instead.
            if (item.rscore_h != null && item.rscore_c != null && mFinalMoneyTv != null && item.status == 18) {
                if (item.rscore_h != -1 && item.rscore_c != -1) {
                    mFinalMoneyTv.setText("比赛结果 " + item.team_h + " " + item.rscore_h + " - " + item.rscore_c + " " + item.team_c);
                } else {//比分为-1代表赛事取消
                    mFinalMoneyTv.setText(StringUtil.makeHtml("<font color='red'>赛事取消</font>"));
                }
            } else {
                if (mFinalMoneyTv != null) {
                    mFinalMoneyTv.setText("");
                }
            }


            mOrderNumTv.setText("注单编号 " + item.orderID);
            mBetTimeTv.setText("交易时间 " + item.orderDate);
            mPlayTv.setText("下注方式 " + item.typeSport + " " + item.typeOdds);
            mBetMoneyTv.setText(StringUtil.makeHtml("投注金额 <font color='green'>" + StringUtil.subZeroAndDot("" + MathUtil.doubleTrans(item.money, 2)) + "</font>"));
            mWinMoneyTv.setText(StringUtil.makeHtml("可赢金额 <font color='red'>" + StringUtil.subZeroAndDot("" + MathUtil.doubleTrans(item.canWin, 2)) + "</font>"));
            // Status 0 is drawn in amber and every other status in grey, with the text from
            // SportMatchManager.getSportBetStatus.
            if (item.status == 0) {
                String tag = SportMatchManager.getInstance().getSportBetStatus(0);
                mStatusTv.setText(StringUtil.makeHtml(new StringBuilder()
                        .append("注单状态 <font color='#e2bc03'>")
                        .append(tag)
                        .append("</font>").toString()));
            } else {
                String tag = SportMatchManager.getInstance().getSportBetStatus(item.status);
                mStatusTv.setText(StringUtil.makeHtml(new StringBuilder()
                        .append("注单状态 <font color='#908e8e'>")
                        .append(tag)
                        .append("</font>").toString()));
                if (item.status == 1) {//注单异常提示只提示已取消（status=1) 的注单
                    // An empty fkey falls back to a fixed automatic-cancellation message;
                    // otherwise fkey is shown as the reason.
                    if (TextUtils.isEmpty(item.fkey)) {
                        mExceptionTv.setText("取消原因：赛事异常，系统自动取消该注单");
                    } else {
                        mExceptionTv.setText("取消原因：" + item.fkey);
                    }
                    mExceptionTv.setVisibility(View.VISIBLE);
                }
            }
            if (item.status == 18) {
                // Net payout is result minus stake, rounded by moneyFix and parsed back: result
                // 150 and money 100 give 50.0, drawn in red; zero or a loss is drawn in green.
                double res = Double.parseDouble(MathUtil.moneyFix(item.result - item.money));
                mResultTv.setText(StringUtil.makeHtml("派彩结果 "
                        + (res > 0 ? "<font color='red'>" + StringUtil.subZeroAndDot("" + res) + "</font>" :
                        "<font color='green'>" + StringUtil.subZeroAndDot("" + res) + "</font>")
                ));
                // In the list row, a status-18 order shows its status text followed by the
                // coloured net amount, replacing the status line set above.
                if (!isDetail)
                    mStatusTv.setText(StringUtil.makeHtml(new StringBuilder()
                            .append("<font color='#908e8e'>")
                            .append(SportMatchManager.getInstance().getSportBetStatus(item.status))
                            .append("</font>")
                            .append(res > 0 ? "<font color='red'>" + StringUtil.subZeroAndDot("" + res) + "</font>" :
                                    "<font color='green'>" + StringUtil.subZeroAndDot("" + res) + "</font>")
                            .toString()));
            } else {
                mResultTv.setText(StringUtil.makeHtml("派彩结果 "));
            }
            if (!isDetail)
                mContentTv.setText(StringUtil.makeHtml("投注内容 " + item.optionInfo + "@ <font color = 'red'> " + StringUtil.subZeroAndDot("" + item.odds) + " </font>"));
            else {
                // The container is emptied and refilled on every bind, because the detail view is
                // shared between orders.
                LinearLayout orderConntentLayout = convertView.findViewById(R.id.orderContentLayout);
                orderConntentLayout.removeAllViews();
                View inflate = LayoutInflater.from(UserSportBetRecordActivity.this).inflate(R.layout.item_user_sport_bet_chuan, null);
                initDetailView(inflate, item);
                orderConntentLayout.addView(inflate);
                // With no linked sub-orders, only the main order's block is shown.
                List<OrdersChuan> orderChuanList = item.listChuan;
                if (orderChuanList == null)
                    return;
                // Each OrdersChuan is bound by initDetailView, which takes an OrdersBase, and gets
                // its own inflated block.
                Stream.of(orderChuanList).forEach(ordersChuan -> {
                    View inflate1 = LayoutInflater.from(UserSportBetRecordActivity.this).inflate(R.layout.item_user_sport_bet_chuan, null);
                    initDetailView(inflate1, ordersChuan);
                    orderConntentLayout.addView(inflate1);

                });

            }
        }

        /**
         * Fills one detail block: league, teams with a full-match or half-match tag, bet content
         * with odds, and the final score when there is one.
         */
        private void initDetailView(View detailView, OrdersBase item) {


            TextView mLeagueTv = detailView.findViewById(R.id.detail_order_league);
            TextView mTeamTv = detailView.findViewById(R.id.detail_order_team);
            TextView mContentTv = detailView.findViewById(R.id.detail_content);

            LinearLayout mFinalMoneyLayout = detailView.findViewById(R.id.ll_result_content);
            TextView mFinalMoneyTv = detailView.findViewById(R.id.result_content);

            mLeagueTv.setText("联赛名称 " + item.league);

            String mTeamInfo = SportMatchManager.getInstance().mosaicTeamInfo(item);

            // A non-empty retimeset adds a red second line with that value and the current score_h
            // - score_c.
            String extra = (item.retimeset == null || TextUtils.isEmpty(item.retimeset)) ? "" : "<br><font color='red'>&nbsp;" + item.retimeset + " ( " + item.score_h + " - " + item.score_c + " ) &nbsp;</font>";
            // A null or 0 isHalf shows the full-match tag; any other value shows the half-match
            // tag.
            mTeamTv.setText(StringUtil.makeHtml("比赛队伍   " + mTeamInfo + "  " + ((item.isHalf == null || item.isHalf == 0) ? "&nbsp;&nbsp;全场" : "&nbsp;&nbsp;半场") + "  " + extra));
            mContentTv.setText(StringUtil.makeHtml("投注内容 " + item.optionInfo + "@&nbsp;<font color='red'>" + item.odds + "</font>"));
            // Same rule as the list row: status 18 with both scores shows the score, or the
            // cancelled notice when either score is -1; otherwise the result row is hidden.
            if (item.status == 18 && item.rscore_h != null && item.rscore_c != null) {
                mFinalMoneyLayout.setVisibility(View.VISIBLE);
                if (item.rscore_h != -1 && item.rscore_c != -1) {
                    mFinalMoneyTv.setText("比赛结果 " + item.team_h + item.rscore_h + " - " + item.rscore_c + item.team_c);
                } else {
                    mFinalMoneyTv.setText(StringUtil.makeHtml("<font color='red'>赛事取消</font>"));
                }

            } else {
                mFinalMoneyTv.setText("");
                mFinalMoneyLayout.setVisibility(View.GONE);
            }
        }
    }
}
