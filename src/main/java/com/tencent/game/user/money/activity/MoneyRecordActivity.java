/*
 * Shows the current user's money records as a paged, pull-to-refresh list, filtered by a date
 * range, an optional transaction type and an optional account. Each search goes through _request,
 * which resets paging and asks the presenter for page 1 and for the type list. The presenter
 * answers through notifyDataChanged for records and getTransListData for types. The label-to-code
 * map is shared state: it is seeded locally, replaced by the server list, used to label rows and
 * filled into the selector dialog. The filter fields mStartTime, mEndTime, mTranType and mAccount
 * are read again on every page request.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.TransListBean;
import com.tencent.game.entity.UserBill;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.contract.MoneyRecordContract;
import com.tencent.game.user.money.impl.MoneyRecordPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.LoadMoreListView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MoneyRecordActivity extends BaseActivity
        implements MoneyRecordContract.View {

    private LoadMoreListView mListView;
    private SwipeRefreshLayout mSwipeLayout;
    private TextView mStartTime;
    private TextView mEndTime;
    private TextView mTotal;
    private TextView mTotalIn;
    private TextView mTotalOut;
    /**
     * Page last requested; the load-more listener pre-increments it, so the first scroll asks for
     * page 2.
     */
    private int mPage = 1;
    private TextView tvNodata;
    private MoneyRecordContract.Presenter mPresenter;
    private MoneyRecordAdapter mAdapter;
    private AlertDialog mDialog;
    /**
     * Null means no type filter; set from the selector's chosen label when searching.
     */
    private Integer mTranType = null;
    /**
     * Starts as the "account" intent extra and can be replaced by the name typed in the selector.
     */
    private String mAccount = null;
    /**
     * Maps display label to transaction-type code. Insertion order is kept, so a reverse lookup by
     * code finds the earliest inserted label with that code.
     */
    private Map<String, Integer> map = new LinkedHashMap<>();
    ImageView ivStartView, ivEndView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_record);
        // Local defaults so rows can be labelled before getTransListData replaces the whole map.
        map.put("线上支付", 2);
        map.put("彩票下注", 3);
        map.put("彩票派彩", 4);
        map.put("用户提款", 6);
        map.put("撤单返款", 7);
        map.put("提款失败", 8);
        map.put("退佣(分红)", 10);
        map.put("后台转入", 11);
        map.put("后台转出", 12);
        map.put("注册送彩", 16);
        map.put("代理返点", 17);
        map.put("人工存入", 18);
        map.put("给予返水", 19);
        map.put("活动优惠", 20);
        map.put("追号返款", 21);
        map.put("系统奖励", 22);
        map.put("代理日工资", 23);
        map.put("代理扶持", 24);
        map.put("其他充值", 25);
        map.put("打和返款", 26);
        map.put("冲销返水", 27);
        map.put("人工提出", 28);
        map.put("追号扣款", 29);
        map.put("优惠扣除", 30);
        map.put("其他扣除", 31);
        map.put("冲销派奖", 32);
        map.put("额度转入", 33);
        map.put("额度转出", 34);
        map.put("体育下注", 35);
        map.put("体育结算", 36);
        map.put("违规退还本金",37);
        map.put("重新结算",38);
        map.put("取消订单",39);
        map.put("真人返点",40);
        map.put("真人返点回收",41);
        map.put("电竞王者荣耀下注",42);
        map.put("电竞王者荣耀重新结算",43);
        map.put("电竞王者荣耀取消订单",44);

        final int primaryVariant = ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg);
        ivStartView = findViewById(R.id.ivStartView);
        ivEndView = findViewById(R.id.ivEndView);
        ivStartView.setColorFilter(primaryVariant);
        ivEndView.setColorFilter(primaryVariant);
        mAccount = getIntent().getStringExtra("account");
        mListView = findViewById(R.id.money_record_list);
        mSwipeLayout = findViewById(R.id.swipeRefreshLayout);
        mStartTime = findViewById(R.id.startTime);
        mEndTime = findViewById(R.id.endTime);
        mTotal = findViewById(R.id.total);
        mTotalIn = findViewById(R.id.total_exp);
        mTotalOut = findViewById(R.id.total_in);
        tvNodata = findViewById(R.id.tv_noData);
        // Both date fields start at today's date, so the first request covers a single day.
        showTimePacker(mStartTime, "start");
        showTimePacker(mEndTime, "end");
        mListView.setSwipeLayout(mSwipeLayout);
        // A pull-to-refresh reruns the full search from page 1 with the current filters.
        mSwipeLayout.setOnRefreshListener(() -> {
            mSwipeLayout.setRefreshing(true);
            _request();
        });
        findViewById(R.id.selector).setOnClickListener((View v) -> showSelector());
        // Must exist before _request, which calls it straight away.
        mPresenter = new MoneyRecordPresenterImpl(this);
        _request();
    }

    /**
     * Dropping the adapter makes the next notifyDataChanged treat its response as page 1. That
     * response gets a fresh adapter and a new load-more listener. The adapter is dropped even when
     * its list is null.
     */
    private void _request() {
        if (mAdapter != null) {
            if (mAdapter.mData != null) {
                mAdapter.mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            mAdapter = null;
        }
        mPage = 1;
        mPresenter.getData(1, mStartTime.getText().toString(), mEndTime.getText().toString(), mTranType, mAccount);
        // Also refreshes the type map on every search, so a selector that is open gets rebuilt
        // with the new labels.
        mPresenter.getTransList();
    }


    @Override
    public void setPresenter(MoneyRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void notifyDataChanged(PageData<UserBill> listUserBill) {
        if (mAdapter == null) {
            mAdapter = new MoneyRecordAdapter(listUserBill.getData());
            mListView.setAdapter(mAdapter);
            // Re-enables load-more, which noMore may have turned off in an earlier search.
            mListView.hasMore();
            mListView.setOnLoadMoreListener(() -> mPresenter.getData(++mPage, mStartTime.getText().toString(),
                    mEndTime.getText().toString(), mTranType, mAccount));
        } else {
            List<UserBill> data = mAdapter.getData();
            int totalCount = listUserBill.getTotalCount();
            if (data.size() == totalCount) {
                mListView.noMore();
                AppUtil.showShortToast("没有更多数据了");
            } else {
                data.addAll(listUserBill.getData());
                mAdapter.notifyDataSetChanged();
            }
        }
        // Totals come from the latest response: incomeSum goes to the view found by R.id.total_in
        // and paySum to R.id.total_exp.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            tvNodata.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
            mTotal.setText(listUserBill.getTotalCount() + "笔");
            mTotalOut.setText(listUserBill.getOtherData().get("incomeSum").toString());
            mTotalIn.setText(listUserBill.getOtherData().get("paySum").toString());
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            mSwipeLayout.setVisibility(View.GONE);
            mTotal.setText("0笔");
            mTotalOut.setText("0");
            mTotalIn.setText("0");
        }
        // Runs on every response, including the no-more case, so the load-more footer and refresh
        // spinner always stop.
        mListView.finishLoadMore();
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public Context getViewContext() {
        return MoneyRecordActivity.this;
    }

    class MoneyRecordAdapter extends BaseAdapter {

        /**
         * Same list object as the page-1 response's data; later pages are added into it in place.
         */
        private List<UserBill> mData;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        MoneyRecordAdapter(List<UserBill> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public UserBill getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserBill bean = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_record, null);

            }
            ImageView typeIcon = ViewUtil.getAdapterView(convertView, R.id.typeIcon);
            TextView time = ViewUtil.getAdapterView(convertView, R.id.time);
            TextView user_name = ViewUtil.getAdapterView(convertView, R.id.user_name);
            TextView expenditure = ViewUtil.getAdapterView(convertView, R.id.expenditure);
            TextView expenditure_desc = ViewUtil.getAdapterView(convertView, R.id.expenditure_desc);
            TextView balance = ViewUtil.getAdapterView(convertView, R.id.balance);
            TextView tranType = ViewUtil.getAdapterView(convertView, R.id.trantype);
            TextView remark_desc = ViewUtil.getAdapterView(convertView, R.id.remark_desc);
            TextView content = ViewUtil.getAdapterView(convertView, R.id.content_desc);
            time.setText(StringUtil.getStringDate(bean.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            user_name.setText(bean.getAccount());
            Double money = bean.getMoney();
            expenditure_desc.setText(money > 0 ? "收入" : "支出");
            expenditure.setText(String.valueOf(Math.abs(money)));
            expenditure.setTextColor(money > 0 ? Color.RED : 0xFF008000);
            // The shown balance is the stored balance plus this row's amount, e.g. 100 and -30
            // display 70.
            balance.setText(decimalFormat.format(bean.getBalance() + money));
            //测记录类型通过接口获取
            Set<String> keys = map.keySet();
            // Default label when no map entry has this row's type code; the loop below takes the
            // first match in map order.
            tranType.setText(" - ");
            for (String key : keys) {
                if (bean.getTranType().intValue() == map.get(key).intValue()) {
                    tranType.setText(key);
                    break;
                }
            }
            Integer gameId = bean.getGameId();
            // Rows with a game id load that game's logo from the server base URL; the rest use the
            // local recharge icon.
            if (gameId != null) {
                GlideApp.with(parent.getContext()).load(App.getBaseUrl() + "/images/gameLogo/" + gameId + ".png")
                        .into(typeIcon);
            } else {
                typeIcon.setImageResource(R.mipmap.icon_account_recharge);
            }
            content.setText("内容 " + bean.getContent());
            return convertView;
        }

        public List<UserBill> getData() {
            return mData;
        }
    }

    @Override
    public void showTimePacker(TextView view, String tag) {
        view.setText(StringUtil.getStringDate(new Date(), "yyyy-MM-dd"));
        view.setOnClickListener(v -> {
            new LBDialog.BuildTimePicker(v.getContext())
                    .createMoneyRecord(getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
                            tag.equals("start") ? 0 : StringUtil.getSubtractionDate(mStartTime.getText().toString()),
                                    StringUtil.getMillis(view.getText().toString().trim(), "yyyy-MM-dd"), (timePickerView, millseconds) -> {
                        timePickerView.dismiss();
                        view.setText(StringUtil.getStringDate(new Date(millseconds), "yyyy-MM-dd"));
                        _request();
                    });
        });
    }

    //set filter for recod
    @Override
    public void getTransListData(List<TransListBean> listData) {
        map.clear();
        for (TransListBean listDatum : listData) {
            map.put(listDatum.getDesc(), listDatum.getType());
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            showSelector();
        }
    }

    private AlertDialog mSelectorDialog;

    /**
     * A new dialog is built when none exists or when the current one is showing, which is the
     * getTransListData rebuild case. Otherwise the hidden dialog is shown again and keeps its
     * earlier field values. The account input and its layout are shown only to agents.
     */
    public void showSelector() {
        if (mDialog == null || mDialog.isShowing()) {
            mDialog = new AlertDialog.Builder(this).create();
            mDialog.show();

            Window window = mDialog.getWindow();
            window.setContentView(R.layout.dialog_selector_recharge_record);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            View isAgentLayout = window.findViewById(R.id.isAgentLayout);
            isAgentLayout.setVisibility(UserManager.getInstance().isAgent() ? View.VISIBLE : View.GONE);
            EditText userName = window.findViewById(R.id.user_name);
            userName.setVisibility(UserManager.getInstance().isAgent() ? View.VISIBLE : View.GONE);
            final TextView type = window.findViewById(R.id.type);
            type.setOnClickListener((View v) -> {
                // The type picker is built once from the map at that moment and reused while
                // hidden; it is rebuilt only when it is null or already showing.
                if (mSelectorDialog != null && !mSelectorDialog.isShowing()) {
                    mSelectorDialog.show();
                } else {
                    mSelectorDialog = new LBDialog.BuildSelector(MoneyRecordActivity.this)
                            .create("类型", map, position -> {
                                Set<String> keys = map.keySet();
                                for (String key : keys) {
                                    if (position.intValue() == map.get(key).intValue()) {
                                        type.setText(key);
                                    }
                                }
                            });
                }
            });
            window.findViewById(R.id.search).setOnClickListener((View v) -> {
                mAccount = userName.getText().toString();
                // An empty field falls back to the account the screen was opened with, if any.
                if (TextUtils.isEmpty(mAccount)) {
                    mAccount = getIntent().getStringExtra("account");
                }
                if (TextUtils.isEmpty(type.getText().toString())) {
                    mTranType = null;
                } else {
                    // A label not in the current map yields null, which searches all types.
                    mTranType = map.get(type.getText().toString());
                }
                // The filter dialog is dismissed, not discarded, so a later showSelector re-shows
                // it with the same inputs.
                mDialog.dismiss();
                _request();
            });
        } else {
            mDialog.show();
        }
    }
}
