/*
 * Shows a paged list of the user's recharge orders, filtered by a start and end date, an order
 * status and a deposit mode. The filters live in fields, and every filter change goes through
 * reGetData. That method drops the adapter and asks the presenter for page 1. Load-more asks for
 * the next page with the same filters. The presenter answers through notifyDataChanged. The first
 * answer builds the adapter, and later answers append to it until the loaded count reaches the
 * server's total. Discount type names are fetched once at start. A tapped row uses them to label
 * the order it passes to RechargeRecordDetailActivity.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.QueryDiscountType;
import com.tencent.game.entity.RechargeOrder;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.money.contract.RechargeRecordContract;
import com.tencent.game.user.money.impl.RechargeRecordPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordActivity extends BaseActivity implements RechargeRecordContract.View{
    private TextView tvNodata;
    ImageView ivStartView;
    ImageView ivEndView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RadioGroup mStatusRg;
    private RadioButton mAllRb, mCompleteRb, mFailRb;
    private TextView mStartTime, mEndTime;
    private LoadMoreListView mListView;
    private RecordAdapter mAdapter;
    private RechargeRecordContract.Presenter mPresenter;
    /**
     * Page index sent as the first argument of getData. It starts at 1, load-more raises it, and
     * reGetData puts it back to 1.
     */
    private int mRows = 1;
    /**
     * Status filter sent to the presenter. Null means no filter; the completed radio sets "3" and
     * the fail radio sets "4".
     */
    private String mStatus = null;
    /** 入款方式 */
    private Integer mMode = null;
    /**
     * Mode selector dialog, built on the first tap of the selector view and kept for later taps.
     */
    private AlertDialog mSelectDialog;
    /**
     * Dialog used only by showSelector.
     */
    private AlertDialog mDialog;
    /**
     * Filled by setQueryDiscountTypeList. Row clicks read it to turn an order's discount type
     * value into a name.
     */
    List<QueryDiscountType> queryDiscountTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        mListView = findViewById(R.id.recharge_record_list);
        mStartTime = findViewById(R.id.startTime);
        mEndTime = findViewById(R.id.endTime);
        mAllRb = findViewById(R.id.all_rb);
        mCompleteRb = findViewById(R.id.completed_rb);
        mFailRb = findViewById(R.id.fail_rb);
        mStatusRg = findViewById(R.id.status_rg);
        // The default radio is checked before the change listener is attached, so this first check
        // does not start a reload.
        mStatusRg.check(mAllRb.getId());
        this.mSwipeRefreshLayout = ((SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout));
        tvNodata = findViewById(R.id.tv_noData);
        ivStartView = findViewById(R.id.ivStartView);
        ivEndView = findViewById(R.id.ivEndView);
        int colorFont = ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg);
        ivStartView.setColorFilter(colorFont);
        ivEndView.setColorFilter(colorFont);
        // Each status change reloads from page 1 with the new status.
        mStatusRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == mAllRb.getId()) {
                mStatus = null;
            } else if (checkedId == mCompleteRb.getId()) {
                mStatus = "3";
            } else {
                mStatus = "4";
            }
            reGetData();
        });
        // Both date fields must be set to today before the first getData reads their text. Until
        // the user picks dates, the first query covers only today.
        this.showTimePacker(mStartTime, "start");
        this.showTimePacker(mEndTime, "end");
        this.mPresenter = new RechargeRecordPresenterImpl(this);
        // First request. mRows is still 1 here, so it asks for page 1.
        this.mPresenter.getData(mRows, mStartTime.getText()
                .toString(), mEndTime.getText()
                .toString(), mStatus, mMode);
        // A LinkedHashMap keeps insertion order, so the selector lists the options as put here.
        // The first entry maps to null, which clears the mode filter.
        Map<String, Integer> types = new LinkedHashMap<>();
        types.put("全部", null);
        types.put("转账汇款", 1);
        types.put("在线支付", 2);
        types.put("人工充值", 3);
        // The first tap builds the dialog. A later tap shows the cached dialog again if it is
        // hidden. The chosen value becomes mMode and the list reloads.
        findViewById(R.id.selector).setOnClickListener(v -> {
            if (mSelectDialog != null && !mSelectDialog.isShowing()) {
                mSelectDialog.show();
            } else {
                mSelectDialog = new LBDialog.BuildSelector(RechargeRecordActivity.this).create(
                        "充值模式", types, selectedType -> {
                            mMode = selectedType;
                            reGetData();
                        }
                );
            }
        });
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.light_red);
        // Pull-to-refresh reloads from page 1. notifyDataChanged turns the spinner off when the
        // answer arrives.
        this.mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            reGetData();
        });
        // mRows is raised before it is read. After page 1 the next request is page 2, then page 3,
        // each with the current filters.
        this.mListView.setOnLoadMoreListener(() -> mPresenter.getData(++mRows, mStartTime.getText()
                .toString(), mEndTime.getText()
                .toString(), mStatus, mMode));
        this.mListView.setSwipeLayout(mSwipeRefreshLayout);
        // The answer arrives in setQueryDiscountTypeList. Row clicks that happen before it lands
        // carry no discount type name.
        mPresenter.queryDiscountTypeList();
    }

    @Override
    public void setPresenter(RechargeRecordContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * List adapter over the orders already loaded. notifyDataChanged appends each new page to the
     * list this adapter returns.
     */
    class RecordAdapter extends BaseAdapter {
        private List<RechargeOrder> mData;

        RecordAdapter(List<RechargeOrder> data) {
            // A null or empty list is swapped for a new ArrayList, so clear and addAll always have
            // a mutable list. A non-empty list is kept by reference, so appends change the
            // presenter's page list itself.
            this.mData = data == null || data.size() == 0 ? new ArrayList<>() : data;
        }

        public List<RechargeOrder> getData() {
            return this.mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public RechargeOrder getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RechargeOrder rechargeOrder = getItem(position);
            // A recycled row is reused. Only a null convertView inflates a new item layout.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_recharge_record, null);
            }
            TextView tvTime = ViewUtil.getAdapterView(
                    convertView, R.id.order_time
            );
            TextView tvMoney = ViewUtil.getAdapterView(
                    convertView, R.id.recharge_money
            );
            TextView tvStatus = ViewUtil.getAdapterView(
                    convertView, R.id.status
            );
            tvTime.setText(StringUtil.getStringDate(
                    rechargeOrder.getAddTime(), "yyyy-MM-dd HH:mm:ss"
            ));
            tvMoney.setText(
                    new StringBuilder().append(rechargeOrder.getTotalAmount())
                            .append("元")
                            .toString()
            );
            // Status 1 and 2 both show as pending in green, and 3 shows as deposited in red. Any
            // other value shows as cancelled in green.
            Integer status = rechargeOrder.getStatus();
            if (status == 1) {
                tvStatus.setText("受理中");
                tvStatus.setTextColor(0xFF19D64A);
            } else if (status == 2) {
                tvStatus.setText("受理中");
                tvStatus.setTextColor(0xFF19D64A);
            } else if (status == 3) {
                tvStatus.setText("已入款");
                tvStatus.setTextColor(0xFFEC3C3C);
            } else {
                tvStatus.setText("已取消");
                tvStatus.setTextColor(0xFF19D64A);
            }
            // The tapped order travels under "data". The loop checks every discount type and does
            // not break, so if several values match, the last one's name is sent. With no match,
            // an empty list or a null discount type, there is no "discountType" extra and the
            // detail page leaves that field blank.
            convertView.setOnClickListener(view -> {
                Intent intent = new Intent(view.getContext(), RechargeRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", rechargeOrder);
                if (queryDiscountTypeList.size() > 0) {
                    if (rechargeOrder.getDiscountType() != null) {
                        for (int i = 0; i < queryDiscountTypeList.size(); i++) {
                            if (rechargeOrder.getDiscountType() == queryDiscountTypeList.get(i).getValue()) {
                                bundle.putString("discountType", queryDiscountTypeList.get(i).getName());
                            }
                        }
                    }
                }
                intent.putExtras(bundle);
                view.getContext()
                        .startActivity(intent);
            });

            return convertView;
        }
    }

    /**
     * The old list is cleared and the change is announced first, so the screen empties while the
     * new request runs. Then the adapter is set to null, so the next notifyDataChanged treats its
     * answer as a first page and builds a fresh adapter.
     */
    private void reGetData() {
        if (this.mAdapter != null) {
            this.mAdapter.getData()
                    .clear();
            this.mAdapter.notifyDataSetChanged();
            this.mAdapter = null;
        }
        mRows = 1;
        this.mPresenter.getData(1, mStartTime.getText()
                .toString(), mEndTime.getText()
                .toString(), this.mStatus, this.mMode);
    }

    @Override
    public void notifyDataChanged(PageData<RechargeOrder> order) {
        if (this.mAdapter == null) {
            this.mAdapter = new RecordAdapter(order.getData());
            this.mListView.setAdapter(this.mAdapter);
            this.mListView.hasMore();
        } else {
            List<RechargeOrder> mData = this.mAdapter.getData();
            if (mData.size() == order.getTotalCount()) {
                AppUtil.showShortToast("没有更多数据了");
                this.mListView.noMore();
            } else {
                mData.addAll(order.getData());
                this.mAdapter.notifyDataSetChanged();
            }
        }
        // An empty result hides the refresh layout and shows the no-data text. Any rows reverse
        // this.
        if (this.mAdapter != null && this.mAdapter.getCount() > 0) {
            tvNodata.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
        // Runs on every path, so both the load-more footer and the refresh spinner stop after each
        // answer.
        this.mListView.finishLoadMore();
        if (this.mSwipeRefreshLayout != null && this.mSwipeRefreshLayout.isRefreshing()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showTimePacker(TextView view, String type) {
        view.setText(StringUtil.getStringDate(new Date(), "yyyy-MM-dd"));
        view.setOnClickListener(v -> new LBDialog.BuildTimePicker(v.getContext()).create(
                getSupportFragmentManager(), Type.YEAR_MONTH_DAY,
                type.equals("start") ? 1825 : StringUtil.getSubtractionDate(mStartTime.getText()
                        .toString()
                ), (dialog, millis) -> {
                    dialog.dismiss();
                    view.setText(StringUtil.getStringDate(
                            new Date(millis), "yyyy-MM-dd"
                    ));
                    reGetData();
                }
        ));
    }
    @Override
    public void setQueryDiscountTypeList(List<QueryDiscountType> data) {
        queryDiscountTypeList.addAll(data);
    }
    /**
     * The first call creates and shows a full-width dialog at the bottom of the screen. Later
     * calls show it again if it is hidden. The window is set up after show(), because an
     * AlertDialog installs its own content when first shown, and that would replace a layout set
     * earlier.
     */
    public void showSelector() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        } else {
            mDialog = new AlertDialog.Builder(RechargeRecordActivity.this).create();
            mDialog.show();
            Window window = mDialog.getWindow();
            window.setContentView(R.layout.dialog_selector_recharge_record);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing these flags lets the dialog's EditText take focus and bring up the soft
            // keyboard, as the next line asks.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            EditText user_name = (EditText) window.findViewById(R.id.user_name);
            TextView type = (TextView) window.findViewById(R.id.type);
            window.findViewById(R.id.search).setOnClickListener(view1 -> {
                // Unlike the selector built in onCreate, this map also offers mode 4.
                Map<String, Integer> types = new LinkedHashMap<>();
                types.put("全部", null);
                types.put("转账汇款", 1);
                types.put("在线支付", 2);
                types.put("人工充值", 3);
                types.put("后台转入(非正常入款)", 4);
                new LBDialog.BuildSelector(RechargeRecordActivity.this).create(
                        "充值模式", types, selectedType -> {
                            mMode = selectedType;
                            reGetData();
                        }
                );
            });
        }
    }
}
