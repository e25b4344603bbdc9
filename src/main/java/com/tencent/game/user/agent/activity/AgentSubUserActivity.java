/*
 * Shows a paged list of the accounts under one parent account and lets the viewer act on each row.
 * getData picks the parent account, which is the AgentSubUserAccount extra or else the logged-in
 * user's own account. querySubUsers then fetches 20 rows per page using the filter fields, which
 * the search screen fills through onActivityResult and a pull-to-refresh clears. Tapping a row
 * opens an action sheet with entries for detail, team overview, money records, another level of
 * this same screen, and a rebate change that runs getRebateRange, showUserRebateModify and
 * updateRebate in turn before reloading from page 1. A null mAdapter tells the next response to
 * replace the list rather than extend it.
 */
package com.tencent.game.user.agent.activity;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.UserInfoRep;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.info.PersonalOverviewActivity;
import com.tencent.game.user.money.activity.MoneyRecordActivity;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.LoadMoreListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AgentSubUserActivity extends BaseActivity {
    /**
     * Parent account whose sub-users are queried; getData reassigns it before every request, and
     * showActionSheetMenu compares rows against it.
     */
    String subUserAccount;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AlertDialog mActionSheetMenuDialog;
    private SubUserAdapter mAdapter;
    private LoadMoreListView mListView;
    private TextView emptyLayout;
    /**
     * Filter fields sent with every query, where null means no filter; set from the search result
     * and cleared by refresh and after a rebate update.
     */
    private String startTime = null;
    private String endTime = null;
    private String account = null;
    private AlertDialog mFliterDialog;
    private Double moneyFrom = null;
    private Double moneyTo = null;
    /**
     * 1-based page number: load-more increments it and every reset puts it back to 1, and
     * querySubUsers reads it to tell a first page from a later one.
     */
    private int page = 1;
    /**
     * Rebate values the logged-in user can grant, keyed by their text; filled by initData and read
     * by the set-rebate check.
     */
    private Map<String,Float> mRebateMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_sub_user);
        mListView = (LoadMoreListView) findViewById(R.id.agentSubUserListView);
        emptyLayout = (TextView) findViewById(R.id.emptyLayout);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The empty view stays up until a query returns rows.
        emptyLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);

        View view = LayoutInflater.from(this).inflate(R.layout.item_sub_agent_head, null);
        mListView.addHeaderView(view);
        //通知swipeLayout
        mListView.setSwipeLayout(mSwipeRefreshLayout);
        //加载更多
        mListView.setOnLoadMoreListener(() -> {
            // The next page is appended because mAdapter is left non-null here.
            page++;
            getData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            // Refresh drops all filters and the adapter so the response builds a fresh list from
            // page 1.
            page = 1;
            startTime = null;
            endTime = null;
            account = null;
            moneyFrom = null;
            moneyTo = null;
            mAdapter = null;
            getData();
        });
        // initData runs its own user-info request, so mRebateMap stays empty until that callback
        // fires.
        initData();
        getData();


        findViewById(R.id.search).setOnClickListener(view1 -> {
            // Request code 1 is not checked on return; onActivityResult only looks at resultCode.
            startActivityForResult(new Intent(view1.getContext(),
                    AgentSubUserSearchActivity.class),1);
        });
    }

    /**
     * Fills mRebateMap with 0.1 steps from 0 up to the first step not below the logged-in user's
     * rebate. Each step is rounded to two decimals through the US-locale format and parsed back,
     * so float error does not build up and the dot separator parses under any device locale. With
     * a rebate of 0.3 the map holds 0.1, 0.2 and 0.3; with 0.35 it runs on to 0.4.
     */
    private void initData() {
        UserManager.getInstance().getUserInfo(null, null, userInfoV0 -> {
            Float rebate = userInfoV0.getUserInfo().getRebate();
            DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
            float num = 0.0f;
            while (num < rebate) {
                num = (float) (num + 0.1);
                num = Float.parseFloat(df.format(num));
                mRebateMap.put("" + num, num);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what AgentSubUserSearchActivity sets on its search button; backing out
        // returns another code and leaves the list unchanged.
        if (resultCode == 1) {
            account = data.getStringExtra("account");
            startTime = data.getStringExtra("startDate");
            endTime = data.getStringExtra("endDate");
            page = 1;
            // A blank or missing amount makes parseDouble throw, which is caught and turned into
            // no bound.
            try {
                moneyFrom = Double.parseDouble(data.getStringExtra("moneyFrom"));
            } catch (Exception e) {
                moneyFrom = null;
            }
            try {
                moneyTo = Double.parseDouble(data.getStringExtra("moneyTo"));
            } catch (Exception e) {
                moneyTo = null;
            }
            // A null adapter makes the response replace the list rather than append to it.
            mAdapter = null;
            getData();
        }
    }

    private void getData() {
        // Re-read on every call, so a nested copy of this screen keeps querying the account it was
        // opened for.
        subUserAccount = getIntent().getStringExtra("AgentSubUserAccount");
        if (!TextUtils.isEmpty(subUserAccount)) {
            querySubUsers();
        } else {
            // Without the extra, the logged-in user's own account is the parent, and the query
            // waits for that lookup.
            UserManager.getInstance().getUserInfo(this, "", userInfoV0 -> {
                subUserAccount = userInfoV0.getUserInfo().getAccount();
                querySubUsers();
            });
        }
    }

    private void querySubUsers() {
        // Page size is fixed at 20; the callback's parameter named page hides the field, so
        // this.page below means the field.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).querySubUsers(page,
                20, startTime, endTime, moneyFrom, moneyTo,subUserAccount, account), page -> {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            if (page != null &&
                    page.getData() != null && page.getData().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                mListView.finishLoadMore();
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                // This is the first response after a reset, so the list is built straight from the
                // returned rows.
                if (mAdapter == null) {
                    mAdapter = new SubUserAdapter(page.getData());
                    mListView.setAdapter(mAdapter);
                } else if (mAdapter.mData.size() == page.getTotalCount()) {
                    mListView.noMore();
                    AppUtil.showShortToast("没有更多数据了");
                } else {
                    // Otherwise the rows are appended to the same list the adapter holds.
                    mAdapter.mData.addAll(page.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty later page only ends load-more, and the rows already shown stay.
                if(this.page != 1){
                    mListView.finishLoadMore();
                    mListView.noMore();
                    return;
                }
                // On the first page an empty or null result swaps the list for the empty view.
                if(page == null || page.getData() == null || page.getData().size() == 0)
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
            }
        },this,"正在加载中...");
    }

    /**
     * Builds a bottom sheet of actions for one row, configuring the window after show() and
     * clearing the two flags so it can take focus and input. Which entries appear is settled by
     * three sources: the system config, the row's own fields, and a user-info lookup that hides
     * next-level and set-rebate on the viewer's own row.
     */
    private void showActionSheetMenu(final UserInfoRep item) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(R.layout.dialog_action_sheet_menu);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.findViewById(R.id.d_user_detail).setOnClickListener(view -> {
            dialog.dismiss();
            showUserDetail(item);
        });
        window.findViewById(R.id.d_team_overview).setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), PersonalOverviewActivity.class);
            intent.putExtra("user_id", item.getUserId());
            intent.putExtra("type", "team");
            startActivity(intent);
            dialog.dismiss();
        });

        window.findViewById(R.id.d_money_record).setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), MoneyRecordActivity.class);
            intent.putExtra("account", item.getAccount());
            startActivity(intent);
            dialog.dismiss();
        });
        LinearLayout d_set_rebate = (LinearLayout) window.findViewById(R.id.d_set_rebate);
        LinearLayout teamOverview = (LinearLayout) window.findViewById(R.id.d_team_overview);
        // A siteRebateModel of "1" hides the rebate action, and an is_show_team_overview of "1"
        // shows team overview.
        ConstantManager.getInstance().getSystemConfig(this, systemConfig -> {
            if (systemConfig.siteRebateModel.equals("1")) {
                d_set_rebate.setVisibility(View.GONE);
            } else {
                d_set_rebate.setVisibility(View.VISIBLE);
            }
            if(systemConfig.is_show_team_overview.equals("1")){
                teamOverview.setVisibility(View.VISIBLE);
            }else{
                teamOverview.setVisibility(View.GONE);
            }
        });
        // Allowed only when mRebateMap holds some value above the row's rebate. For example, with
        // the viewer at 0.3 the map tops out at 0.3, so a row already at 0.3 gets the message;
        // while the map is still empty the message also shows.
        d_set_rebate.setOnClickListener(view -> {
            //判断返水
            boolean eqRebate = false;
            for (Map.Entry<String, Float> entry : mRebateMap.entrySet()) {
                if (entry.getValue() > item.getRebate()) {
                    eqRebate = true;
                    break;
                } else {
                    eqRebate = false;
                }
            }
            if (!eqRebate) {
                new LBDialog.BuildMessage(this).creat("用户反水已为最高,无法更改用户反水", "提示", "确定",
                        null, null, null, null);
                return;
            }
            dialog.dismiss();
            // The sheet closes before the range request, and the edit dialog opens from its
            // callback.
            getRebateRange(item);
        });
        // Opens another copy of this screen listing the row's own sub-users.
        window.findViewById(R.id.d_look_next_level).setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), AgentSubUserActivity.class);
            intent.putExtra("AgentSubUserAccount", item.getAccount());
            startActivity(intent);
        });
        window.findViewById(R.id.d_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
        LinearLayout d_look_next_level = (LinearLayout)window.findViewById(R.id.d_look_next_level);


        // Next-level is offered only for agent rows, and not when an account filter is set and the
        // row is the parent account itself.
        if (!item.isDl() ||
                (account != null && item.getAccount().equals(subUserAccount))) {
            d_look_next_level.setVisibility(View.GONE);
        }
        UserManager.getInstance().getUserInfo(null, null, userInfoV0 -> {
            if (item.getAccount().equals(userInfoV0.getUserInfo().getAccount())) {
                d_look_next_level.setVisibility(View.GONE);
                d_set_rebate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Read-only bottom sheet with the row's account, name, agent or member type, and last login
     * time formatted as yyyy-MM-dd HH:mm:ss.
     */
    private void showUserDetail(UserInfoRep item) {
        AlertDialog dialog = (new AlertDialog.Builder(this)).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(R.layout.dialog_agent_user_detail);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView mAccountHolder = (TextView) window.findViewById(R.id.user_name);
        TextView mUserName = (TextView) window.findViewById(R.id.full_name);
        TextView mUserType = (TextView) window.findViewById(R.id.user_type);
        TextView mLastLoginTime = (TextView) window.findViewById(R.id.last_login_time);
        mAccountHolder.setText(item.getAccount());
        mUserName.setText(item.getFullName());
        mUserType.setText(item.isDl() ? "代理" : "会员");
        mLastLoginTime.setText(StringUtil.getStringDate(item.getLoginTime(), "yyyy-MM-dd HH:mm:ss"));
        window.findViewById(R.id.close).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Edit dialog for one row's rebate; map supplies the choices from getRebateRange, and the
     * selector writes the picked value into the rebate text, which stays empty until a pick is
     * made.
     */
    private void showUserRebateModify(UserInfoRep item, LinkedHashMap map) {
        AlertDialog dialog = (new AlertDialog.Builder(this)).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(R.layout.dialog_agent_set_rebate);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView mAccountHolder = (TextView) window.findViewById(R.id.user_name);
        TextView rebate = (TextView) window.findViewById(R.id.rebate);
        mAccountHolder.setText(item.getAccount());
        rebate.setOnClickListener(view -> {
            new LBDialog.BuildSelector(this).createValueObj("返水比率",
                    map, (o) -> {
                        rebate.setText("" + o);
                    });
        });
        window.findViewById(R.id.modify).setOnClickListener(view -> {
            // The dialog closes first, so an empty pick just ends without a request.
            dialog.dismiss();
            if (TextUtils.isEmpty(rebate.getText().toString())) {
                return;
            }
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).updateRebate(item.getUserId(),
                    Float.parseFloat(rebate.getText().toString())), data -> {
                // On success the screen resets exactly as a pull-to-refresh does, so the changed
                // rebate shows from page 1.
                mSwipeRefreshLayout.setRefreshing(true);
                page = 1;
                startTime = null;
                endTime = null;
                account = null;
                moneyFrom = null;
                moneyTo = null;
                mAdapter = null;
                getData();
            },this,"提交中...");
        });
    }

    /**
     * Fetches the allowed rebate range for a row as a list of strings and turns it into ordered
     * choices for showUserRebateModify; an empty list opens no dialog.
     */
    private void getRebateRange(UserInfoRep item) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRebateRange(item.getUserId()), data -> {
            DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
            if (data.size() > 0) {
                LinkedHashMap map = new LinkedHashMap<String, Float>();
                float num = Float.parseFloat(data.get(0));
                // a single value means there is no upper bound to step towards
                float rebate = data.size() > 1 ? Float.parseFloat(data.get(1)) : num;
                map.put("" +num, num);
                if (data.size() > 1) {
                    // Element 0 is the lower bound and element 1 the upper. ["0.5","0.8"] gives
                    // 0.5, 0.6, 0.7, 0.8. ["0.5","0.75"] gives 0.5, 0.6, 0.7, then 0.75.
                    while (num<rebate) {
                        num = (float) (num + 0.1);
                        num = Float.parseFloat(df.format(num));
                        if (num > rebate) {
                            break;
                        }
                        map.put("" + num, num);
                    }
                    // Ensures the exact upper bound is offered even when the 0.1 steps do not land
                    // on it. An equal key keeps its first position.
                    map.put("" + rebate, rebate);
                } else {
                    // With a single value the map holds one choice, and this put overwrites the
                    // same key.
                    map.put("" + num, Float.parseFloat(data.get(0)));
                }
                showUserRebateModify(item, map);

            }
        });
    }

    /**
     * Backs the list with the response's own List; querySubUsers appends later pages to mData
     * directly and then notifies.
     */
    class SubUserAdapter extends BaseAdapter {

        private List<UserInfoRep> mData;

        public SubUserAdapter(List<UserInfoRep> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public UserInfoRep getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            UserInfoRep item = getItem(position);
            // Recycled rows are reused, and their views are looked up again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sub_agent, null);
            }

            final TextView subAccount = convertView.findViewById(R.id.sub_user_name);
            TextView subType = convertView.findViewById(R.id.sub_type);
            TextView subMoney = convertView.findViewById(R.id.sub_money);
            TextView subRebate = convertView.findViewById(R.id.sub_rebate);
            TextView subStatus = convertView.findViewById(R.id.sub_status);
            TextView subLevel = convertView.findViewById(R.id.sub_level);

            // Agent rows get a blue account name, except the one equal to the account filter.
            if (item.isDl() &&
                    (account == null || !item.getAccount().equals(account))) {
                subAccount.setText(StringUtil.makeHtml("<font color='blue'>" + item.getAccount() + "</font>"));
            } else {
                subAccount.setText(item.getAccount());
            }
            subType.setText(item.isDl() ? "代理" : "会员");
            subMoney.setText(item.getMoney() + "");
            subRebate.setText(item.getRebate() + "");
            // States 1 and 2 have their own labels, and any other value gets the third.
            subStatus.setText(item.getState() == 1 ? "正常" : item.getState() == 2 ? "冻结" : "停用");
            // An empty agent level shows as 1.
            subLevel.setText(!TextUtils.isEmpty(item.getDlLevel()) ? item.getDlLevel() : "1");

            // Set on every bind, so a recycled row opens the menu for its current item.
            convertView.setOnClickListener(view -> {
                showActionSheetMenu(item);
            });
            return convertView;
        }
    }
}
