/*
 * Lists a user's bet records in a paged, pull-to-refresh list that can be filtered by game, by
 * play mode and, for agents, by account. The activity passes the current filters and page number
 * to BetHistoryDetailPresenter, which answers through notifyDataChanged. A fresh request drops the
 * adapter, so the first answer builds a new BetAdapter and later answers append to it. A bottom
 * dialog edits mAccount, mGameId and mModel, and a switch in it flips mIsSimpleMode, which the
 * inner adapter reads to choose between a compact row and a full row. The game list and system
 * config load asynchronously into mMap and hy_is_cancel, which the dialog and the rows read later.
 */
package com.tencent.game.user.bet.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserBetRep;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.contract.BetHistoryDetailContract;
import com.tencent.game.user.bet.impl.BetHistoryDetailPresenter;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.LoadMoreListView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the view side of BetHistoryDetailContract; mPresenter is created in initData and can be
 * replaced through setPresenter.
 */
public class BetHistoryDetailActivity extends BaseLBTitleActivity implements BetHistoryDetailContract.View {

    @BindView(R.id.bet_record_list)
    LoadMoreListView mListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_noData)
    TextView tvNodata;
    @BindView(R.id.search)
    LinearLayout search;
    /**
     * Null between a reset in _request and the next presenter answer; notifyDataChanged uses that
     * null to tell a first page from a later one.
     */
    private BetAdapter mAdapter;

    private BetHistoryDetailContract.Presenter mPresenter;
    /**
     * Filter dialog, built on first use and reshown afterwards while it is hidden.
     */
    private AlertDialog mDialog;
    /**
     * Game-type picker opened from the filter dialog, reused in the same way.
     */
    private AlertDialog mSelectorDialog;

    private String mStartTime;
    /**
     * Row layout switch read directly by BetAdapter.getView; false means the full detail layout.
     */
    private boolean mIsSimpleMode = false;

    /**
     * Maps each picker label to a code: null for all games, the game id times 100 for the credit
     * entry, and that plus 1 for the official entry. For example, id 7 gives 700 and 701.
     * LinkedHashMap keeps the picker in insertion order.
     */
    private Map<String, Integer> mMap;

    /**
     * Copied from the system config; while it is 0, pending rows show plain 未开奖 instead of the
     * cancellable status.
     */
    private int hy_is_cancel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bethistory_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mListView.setSwipeLayout(mSwipeLayout);
        // Start-time filter passed unchanged to every presenter request; it is null if the
        // launching intent did not supply it.
        mStartTime = getIntent().getStringExtra("mStartTime");

        mPresenter = new BetHistoryDetailPresenter(this);
        mMap = new LinkedHashMap<>();

        // Fills mMap once the game list arrives, and until then the type picker has no entries.
        // The all-games entry is put first so it heads the picker.
        ConstantManager.getInstance().getGameList(this, gameList -> {
            mMap.put("全部游戏", null);
            for (Game game : gameList) {
                // A game flagged as both credit and official gets two entries.
                if (game.isCredit == 1) {
                  mMap.put(game.name + "[信]",game.id * 100);
                }
                if (game.isOffcial == 1) {
                    mMap.put(game.name + "[官]",game.id * 100 + 1);
                }
            }
        });

        ConstantManager.getInstance().getSystemConfig(getBaseContext(), sysConfig -> {
            hy_is_cancel = sysConfig.hy_is_cancel;
        });
        // Pull-to-refresh restarts from page 1 with the current filters; notifyDataChanged turns
        // the spinner off.
        mSwipeLayout.setOnRefreshListener(() -> {
            mSwipeLayout.setRefreshing(true);
            _request();
        });
        // Load-more increments the page before asking, so mPage always holds the last page
        // requested.
        mListView.setOnLoadMoreListener(() -> mPresenter.getData(++mPage,mStartTime,mGameId,mModel, mAccount));
        _request();
    }

    /**
     * Current filters, where null means no restriction. All start unset, so the first request asks
     * for everything.
     */
    private String mAccount = null;
    private Integer mGameId = null;
    private Integer mModel = null;
    private int mPage = 1;
    /**
     * Starts a new query from page 1. Clearing and dropping the adapter empties the list at once,
     * and it makes the next notifyDataChanged build a new adapter instead of appending.
     */
    private void _request() {
        if (mAdapter != null) {
            mAdapter.mData.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }

        mPage = 1;
        mPresenter.getData(mPage, mStartTime, mGameId, mModel, mAccount);
    }

    /**
     * Opens the bottom filter dialog. It is created and wired only on the first call, so the typed
     * account and the chosen type survive between openings.
     */
    public void showSelector() {
        // A hidden dialog is reshown with the keyboard kept down; clearing the two flags still
        // lets its EditText take input.
        if (mDialog != null && !mDialog.isShowing()) {
            Objects.requireNonNull(mDialog.getWindow()).clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            Objects.requireNonNull(mDialog.getWindow())
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            mDialog.show();
            return;
        }

        mDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown.
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_selector_bet_record);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // AlertDialog windows block the soft keyboard by default; clearing these flags lets the
        // user name field receive input.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Pins the dialog at full width to the bottom edge, with no decor padding.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // The account filter row and field appear only for agents; for other users the field stays
        // empty, so mAccount stays null.
        window.findViewById(R.id.isAgentLayout).setVisibility(UserManager.getInstance().isAgent() ? View.VISIBLE : View.GONE);

        EditText name = window.findViewById(R.id.user_name);
        name.setVisibility(UserManager.getInstance().isAgent() ? View.VISIBLE : View.GONE);

        TextView type = window.findViewById(R.id.type);
        type.setOnClickListener(v -> {
            if (mSelectorDialog != null && !mSelectorDialog.isShowing()) {
                mSelectorDialog.show();
                return;
            }
            // The picker hands back the chosen code and only the label text is updated here; the
            // search button later turns that label back into filters.
            mSelectorDialog = new LBDialog.BuildSelector(this).create("类型", mMap, id -> {
                // A null code is the all-games entry.
                if (id == null) {
                    type.setText("全部游戏");
                    return;
                }

                // Finds the label for the code by scanning mMap. The all-games key is skipped
                // because its value is null and intValue would throw. With id 701, the scan sets
                // the text to the [官] entry of game 7.
                Iterator<String> iterator = mMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String nickname = iterator.next();
                    if (nickname.equals("全部游戏")) {
                        continue;
                    }
                    Integer game = mMap.get(nickname);
                    if (id.intValue() == game.intValue()) {
                        type.setText(nickname);
                    }
                }
            });
        });

        Switch aSwitch = window.findViewById(R.id.simple_switch);
        // Flips the mode only when a list exists; with no adapter the switch moves but
        // mIsSimpleMode keeps its old value.
        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mAdapter != null) {
                mIsSimpleMode = isChecked;
                mAdapter.notifyDataSetChanged();
            }
        });
        // Turns the dialog inputs into filters, closes the dialog and reloads from page 1.
        window.findViewById(R.id.search).setOnClickListener(v -> {
            mAccount = name.getText().toString();
            // An empty account field means no account filter.
            if (TextUtils.isEmpty(mAccount)) {
                mAccount = null;
            }

            String typeText = type.getText().toString();
            if (typeText.equals("全部游戏")) {
                mGameId = null;
                mModel = null;
            } else {
                // Decodes the label: code 701 gives game id 7 by integer division. The label
                // suffix, not the code, sets the model: 0 for [官] and 1 otherwise. A label missing
                // from mMap leaves the previous game and model unchanged.
                Integer integer = mMap.get(typeText);
                if (integer != null) {
                    mGameId = integer / 100;
                    if (typeText.contains("[官]")) {
                        mModel = 0;
                    } else {
                        mModel = 1;
                    }
                }
            }

            mDialog.dismiss();
            _request();
        });
    }

    /**
     * Bound to the search view in the layout; opens the filter dialog.
     */
    @OnClick({R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                showSelector();
                break;
        }
    }

    /**
     * Presenter callback for each page. The first page after a reset creates the adapter, and
     * later pages are appended until the loaded count reaches data.getTotalCount().
     */
    @Override
    public void notifyDataChanged(PageData<UserBetRep> data) {
        if (mAdapter == null) {
            mAdapter = new BetAdapter(data.getData());
            mListView.setAdapter(mAdapter);
            mListView.hasMore();
        } else {
            List<UserBetRep> data2 = mAdapter.mData;
            // The check counts rows already loaded, so a page that arrives once the list is
            // complete is not added. For example, with a total of 25 and 25 loaded, the next
            // load-more answer only marks the end and shows the toast.
            if (data2.size() >= data.getTotalCount()) {
                mListView.noMore();
                AppUtil.showShortToast("没有更多数据了");
            } else {
                data2.addAll(data.getData());
                mAdapter.notifyDataSetChanged();
            }
        }
        mListView.finishLoadMore();
        // Swaps the list for the no-data text when nothing is loaded.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            tvNodata.setVisibility(View.VISIBLE);
            mSwipeLayout.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
        }

        // Ends a pull-to-refresh spinner once any page arrives.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(BetHistoryDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Adapter over the loaded bets; mData is the presenter's first-page list, extended in place by
     * notifyDataChanged.
     */
    class BetAdapter extends BaseAdapter {

        private List<UserBetRep> mData;
        private boolean isSimplifyModel = false;
        private boolean isShowCheckBox = false;
        private boolean isSelectAll = false;

        /**
         * Marks each bet cancellable when its status is 0 and its bet end time is still in the
         * future.
         */
        public BetAdapter(List<UserBetRep> data) {
            mData = data;
            Stream.of(mData).forEach(v -> {
                if (v.getStatus() == 0 && (v.getBetEndTime().getTime() - System.currentTimeMillis()) > 0) {

                    v.setCanCacel(true);
                } else {
                    v.setCanCacel(false);
                }
            });
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        /**
         * Recomputes the cancellable flag on every access, so a row bound after the end time has
         * passed shows as not cancellable.
         */
        @Override
        public UserBetRep getItem(int position) {
            UserBetRep userBetRep = mData.get(position);
            if (userBetRep.getStatus() == 0
                    && (userBetRep.getBetEndTime().getTime() - System.currentTimeMillis()) > 0) {
                userBetRep.setCanCacel(true);
            } else {
                userBetRep.setCanCacel(false);
            }

            return userBetRep;
        }

        void isSimple(boolean bool) {
            isSimplifyModel = bool;
        }

        void showCanCancel(boolean bool) {
            isShowCheckBox = bool;
        }

        /**
         * Checks every cancellable bet and redraws; bets that cannot be cancelled are left as they
         * are.
         */
        void selectAll() {
            Stream.of(mData).forEach(v -> {
                if (v.isCanCacel() && !v.isChecked()) {
                    v.setChecked(true);
                }
            });
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row, reusing convertView. Both layouts live in the same row view, and only one
         * is visible, chosen by the activity's mIsSimpleMode rather than the adapter's own
         * isSimplifyModel.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserBetRep item = getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_bet_record, null);
            }

            LinearLayout detailModel = ViewUtil.getAdapterView(convertView, R.id.detailModel);
            LinearLayout simpleModel = ViewUtil.getAdapterView(convertView, R.id.simpleModel);
            detailModel.setVisibility(mIsSimpleMode ? View.GONE : View.VISIBLE);
            simpleModel.setVisibility(mIsSimpleMode ? View.VISIBLE : View.GONE);

            LinearLayout showCancel = ViewUtil.getAdapterView(convertView, R.id.showCancel);
            CheckBox checkBox = ViewUtil.getAdapterView(convertView, R.id.checkCanCancel);

            // The cancel row and the checkbox both depend on isShowCheckBox, which starts false.
            int nGone = isShowCheckBox ? View.VISIBLE : View.GONE;
            showCancel.setVisibility(nGone);

            if (mIsSimpleMode) {
                TextView period = ViewUtil.getAdapterView(convertView, R.id.period);
                TextView betMoney = ViewUtil.getAdapterView(convertView, R.id.betMoney);
                TextView play = ViewUtil.getAdapterView(convertView, R.id.play);
                TextView winMoney = ViewUtil.getAdapterView(convertView, R.id.winMoney);

                period.setText("奖期 " + item.getTurnNum());
                betMoney.setText(StringUtil.makeHtml("投注金额 <font color='green'>" + item.getTotalMoney() + "</font>"));
                play.setText("玩法 " + item.getCateName());
                winMoney.setText(StringUtil.makeHtml("中奖金额 <font color='red'>" + item.getReward() + "</font>"));
            } else {
                TextView order = ViewUtil.getAdapterView(convertView, R.id.detail_order_num);
                TextView cp_ype = ViewUtil.getAdapterView(convertView, R.id.detail_cp_ype);
                TextView betTime = ViewUtil.getAdapterView(convertView, R.id.detail_bet_time);
                TextView detail_play = ViewUtil.getAdapterView(convertView, R.id.detail_play);
                TextView detail_period = ViewUtil.getAdapterView(convertView, R.id.detail_period);
                TextView bet_money = ViewUtil.getAdapterView(convertView, R.id.detail_bet_money);
                TextView status = ViewUtil.getAdapterView(convertView, R.id.detail_status);
                TextView win_money = ViewUtil.getAdapterView(convertView, R.id.detail_win_money);
                TextView user = ViewUtil.getAdapterView(convertView, R.id.detail_user);
                TextView open_num = ViewUtil.getAdapterView(convertView, R.id.detail_open_nums);
                TextView content = ViewUtil.getAdapterView(convertView, R.id.detail_content);

                order.setText("注单编号 " + item.getOrderNo());

                cp_ype.setText("彩种 ");
                // The tag records which bet this recycled view holds. The async game-list callback
                // writes the name only if the tag still points at the same bet, so a late answer
                // cannot label a row rebound to another bet.
                cp_ype.setTag(R.id.detail_cp_ype, item);
                ConstantManager.getInstance().getGameList(parent.getContext(), (gameList)->{
                    Stream.of(gameList).forEach(v->{
                        if (cp_ype.getTag(R.id.detail_cp_ype) == item && v.id.equals(item.getGameId())) {
                            // Model 1 is labelled [信] and any other model [官], matching the model
                            // values the search button sends.
                            cp_ype.setText("彩种 " + v.name + (item.getModel() == 1 ? "[信]" : "[官]"));
                        }
                    });
                });

                betTime.setText(StringUtil.getStringDate(item.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
                detail_play.setText("玩法 " + item.getCateName());
                detail_period.setText("奖期 " + item.getTurnNum());
                bet_money.setText(StringUtil.makeHtml("投注金额 <font color='green'>" + item.getTotalMoney() + "</font>"));

                // Status 0 is unsettled, and status 1 splits on result 0, 1 or 2. Statuses 2, 3
                // and 4 each get a fixed label.
                if (item.getStatus() == 0) {
//                  未开奖
                    if (hy_is_cancel == 0 || !item.isCanCacel()) {
                        status.setText("未开奖");
                    } else {
                        String text = "可撤销 ";
                        if (!TextUtils.isEmpty(item.getTrackOrderNo())) {
                            text += "[追]";
                        }
                        status.setText(StringUtil.makeHtml("状态 <font color='blue'>" + text + "</font>"));
                    }
                } else if (item.getStatus() == 1 && item.getResult() == 0) {
                    status.setText(StringUtil.makeHtml("状态 <font color='#908e8e'>未中奖</font>"));
                } else if (item.getStatus() == 1 && item.getResult() == 1) {
                    status.setText(StringUtil.makeHtml("状态 <font color ='red'>已派奖</font>"));
                } else if (item.getStatus() == 1 && item.getResult() == 2) {
                    status.setText("状态 和局");
                } else if (item.getStatus() == 2) {
                    status.setText(StringUtil.makeHtml("状态 <font color='#906944'>撤销</font>"));
                } else if (item.getStatus() == 3) {
                    status.setText("状态 删除");
                } else if (item.getStatus() == 4) {
                    status.setText("状态 追号停止");
                }

                win_money.setText(StringUtil.makeHtml("中奖金额 <font color='red'>" + item.getReward() + "</font>"));
                user.setText("用户 " + item.getAccount());
                open_num.setText("开奖号码 " + (TextUtils.isEmpty(item.getOpenNum()) ? "" : item.getOpenNum()));
                content.setText("投注内容 " + item.getBetInfo() + (TextUtils.isEmpty(item.getPoschooseName()) ? "" : ("(" + item.getPoschooseName() + ")")));
            }

            // The checkbox appears only in select mode and only for cancellable bets.
            checkBox.setVisibility(isShowCheckBox && item.isCanCacel() ? View.VISIBLE : View.GONE);
            checkBox.setChecked(item.isChecked());

            // In select mode a tap toggles the checkbox; otherwise it opens the record detail,
            // passing the bet as a Serializable under the key data.
            convertView.setOnClickListener(v -> {
                if (checkBox.getVisibility() == View.VISIBLE) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                } else {
                    // 跳转详情页
                    Intent intent = new Intent(v.getContext(), UserBetRecordDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
