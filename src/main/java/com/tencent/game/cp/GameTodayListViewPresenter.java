/*
 * Opens a dialog listing one game's bet records, paged twenty at a time, with pull-to-refresh and
 * load-more. The constructor builds the dialog, wires the listeners, requests page 1 and shows the
 * dialog at once. Each response goes through notifyDataChanged: the first page creates BetAdapter,
 * and later pages are appended until the total count is reached. A refresh drops the adapter, so
 * the next response again counts as a first page. BetAdapter works out per row whether a bet can
 * still be cancelled and, in getView, renders its fields and status and opens the detail screen on
 * tap.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.game.R;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserBetRep;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.activity.UserBetRecordDetailActivity;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.LoadMoreListView;

import io.reactivex.functions.Action;

import java.util.List;

public class GameTodayListViewPresenter {

    private Context context;
    private LayoutInflater layoutInflater;
    private Game mGame;
    private SwipeRefreshLayout mSwipeLayout;
    private LoadMoreListView mListView;
    private TextView tvNodata;

    /**
     * isCredit only selects the model value 1 or 0 passed to getData; mGame supplies the dialog
     * title and the game id for every request.
     */
    public GameTodayListViewPresenter(FrameLayout container, boolean isCredit, Game mGame) {
        context = container.getContext();
        layoutInflater = LayoutInflater.from(context);
        this.mGame = mGame;
        View view = layoutInflater.inflate(R.layout.dialog_recyclview, null);
        hfDialog = new HFDialog.Builder(container)
                .setContentView(view)
                .setTitle(mGame.name + "投注记录")
                .create();

        mSwipeLayout = view.findViewById(R.id.swipeRefreshLayout);
        mListView = view.findViewById(R.id.bet_record_list);
        tvNodata = view.findViewById(R.id.tv_noData);
        mListView.setSwipeLayout(mSwipeLayout);

        // Loaded asynchronously, so rows drawn before this callback treat cancelling as disabled,
        // because hy_is_cancel starts at 0.
        ConstantManager.getInstance().getSystemConfig(context, systemConfig -> {
            hy_is_cancel = systemConfig.hy_is_cancel;
        });

        mListView.setOnLoadMoreListener(() -> {
            // mPage is advanced before the request, so the page counter moves on even if that
            // request fails.
            int nextPage = ++mPage;
            getData(nextPage, mGame.id, isCredit ? 1 : 0);
        });
        // Setting mAdapter to null is what makes the next response rebuild the list from scratch
        // in notifyDataChanged.
        mSwipeLayout.setOnRefreshListener(() -> {
            mSwipeLayout.setRefreshing(true);
            if (mAdapter != null) {
                mAdapter.mData.clear();
                mAdapter.notifyDataSetChanged();
                mAdapter = null;
            }
            mPage = 1;
            getData(1, mGame.id, isCredit ? 1 : 0);
        });
        getData(mPage, mGame.id, isCredit ? 1 : 0);

        hfDialog.show();
    }

    private int mPage = 1;

    /**
     * The request carries the page number and a page size of 20 as strings along with gameId, with
     * the other filter arguments null; the loading message and context go to RequestObserver.
     */
    private void getData(int mPage, Integer gameId, int model) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).cpTodayList("" + mPage, "20",  gameId, null, null, null,  null),
                data -> {
                    notifyDataChanged(data);
                },context,"正在加载中...");
    }

    /**
     * The total check runs before appending; with totalCount 45, pages bring the list to 20, 40
     * and then 45, and the fourth response finds 45 >= 45, so it reports no more data and its rows
     * are not added.
     */
    private void notifyDataChanged(PageData<UserBetRep> data) {
        if (mAdapter == null) {
            mAdapter = new BetAdapter(data.getData());
            mListView.setAdapter(mAdapter);
            mListView.hasMore();
        } else {
            List<UserBetRep> mData = mAdapter.mData;
            int totalCount = data.getTotalCount();
            if (mData.size() >= totalCount) {
                mListView.noMore();
                AppUtil.showShortToast("没有更多数据了");
            } else {
                mData.addAll(data.getData());
                mAdapter.notifyDataSetChanged();
            }
        }

        // Runs for every response, so the empty-state text and the refresh spinner always reflect
        // the current adapter.
        mListView.finishLoadMore();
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
     * Holds the shown page list directly; notifyDataChanged appends to mData and the refresh
     * handler clears it.
     */
    class BetAdapter extends BaseAdapter {

        private List<UserBetRep> mData;
        private boolean isSimplifyModel = false;
        private boolean isShowCheckBox = false;
        private boolean isSelectAll = false;

        /**
         * A bet counts as cancellable only while its status is 0 and its bet end time is still in
         * the future.
         */
        public BetAdapter(List<UserBetRep> mData) {
            this.mData = mData;
            Stream.of(mData)
                    .forEach(d->{
                        if (d.getStatus() == 0 && (d.getBetEndTime().getTime() - System.currentTimeMillis() > 0)){
                            d.setCanCacel(true);
                        }else {
                            d.setCanCacel(false);
                        }
                    });
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        /**
         * Recomputed on every read because time passes; a bet whose end time was 30 seconds ahead
         * at load becomes non-cancellable on the first redraw after that moment.
         */
        @Override
        public UserBetRep getItem(int position) {
            UserBetRep rep = mData.get(position);
            //重新判断下可否撤销
            if (rep.getStatus() == 0 && (rep.getBetEndTime().getTime() - System.currentTimeMillis() > 0)){
                rep.setCanCacel(true);
            }else {
                rep.setCanCacel(false);
            }
            return rep;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        void isSimple(boolean isSimple) {
            isSimplifyModel = isSimple;
        }

        void showCanCancel(boolean show) {
            isShowCheckBox = show;
        }

        /**
         * Only checks rows that are cancellable and never unchecks others, so earlier checks on
         * other rows stay as they are.
         */
        void selectAll() {
            Stream.of(mData).forEach(d -> {
                if (d.isCanCacel()){
                    if (!d.isChecked()) {
                        d.setChecked(true);
                    }
                }
            });
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Going through getItem refreshes the cancellable flag before the status is drawn.
            final UserBetRep item = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_bet_record, null);
            }
            View view = convertView;
            LinearLayout showCancel = (LinearLayout) ViewUtil.getAdapterView(view, R.id.showCancel);
            CheckBox checkCanCancel = (CheckBox) ViewUtil.getAdapterView(view, R.id.checkCanCancel);
            showCancel.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
            TextView orderNum = (TextView) ViewUtil.getAdapterView(view, R.id.detail_order_num);
            TextView detail_cp_type = (TextView) ViewUtil.getAdapterView(view, R.id.detail_cp_ype);
            TextView detail_bet_time = (TextView) ViewUtil.getAdapterView(view, R.id.detail_bet_time);
            TextView detail_play = (TextView) ViewUtil.getAdapterView(view, R.id.detail_play);
            TextView detail_period = (TextView) ViewUtil.getAdapterView(view, R.id.detail_period);
            TextView detail_bet_money = (TextView) ViewUtil.getAdapterView(view, R.id.detail_bet_money);
            TextView detail_status = (TextView) ViewUtil.getAdapterView(view, R.id.detail_status);
            TextView detail_win_money = (TextView) ViewUtil.getAdapterView(view, R.id.detail_win_money);
            TextView detail_user = (TextView) ViewUtil.getAdapterView(view, R.id.detail_user);
            TextView detail_open_nums = (TextView) ViewUtil.getAdapterView(view, R.id.detail_open_nums);
            TextView detail_content = (TextView) ViewUtil.getAdapterView(view, R.id.detail_content);

            orderNum.setText("注单编号 " + item.getOrderNo());
            // The game name is filled in from a callback by matching gameId; model 1 appends one
            // suffix and any other model appends the other.
            ConstantManager.getInstance().getGameList(parent.getContext(), list -> {
                Stream.of(list).forEach(d -> {
                    if (d.id.equals(item.getGameId())){
                        detail_cp_type.setText("彩种 " + d.name + (item.getModel() == 1 ? "[信]" : "[官]"));
                    }
                });
            });

            detail_bet_time.setText(StringUtil.getStringDate(item.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            //玩法
            detail_play.setText("玩法 " + item.getCateName());
            detail_period.setText("奖期 " + item.getTurnNum());
            detail_bet_money.setText(StringUtil.makeHtml("投注金额 " + "<font color='green'>" + item.getTotalMoney() + "</font>"));

            // Status 0 shows the cancellable label only when hy_is_cancel is nonzero and the row
            // is still cancellable, adding a tracked-order marker when getTrackOrderNo is
            // non-empty; status 1 is split by result 0, 1 or 2.
            if (item.getStatus() == 0) {
                if (hy_is_cancel != 0 && item.isCanCacel()) {
                    detail_status.setText(StringUtil.makeHtml("状态 " + "<font color='blue'>" + (!TextUtils.isEmpty(item.getTrackOrderNo()) ? "可撤销 "+"[追]" : "可撤销 ") + "</font>"));
                } else {
                    detail_status.setText("" + "未开奖");
                }
            } else if (item.getStatus() == 1 && item.getResult() == 0) {
                detail_status.setText(StringUtil.makeHtml("状态 " + "<font color='#908e8e'>未中奖</font>"));
            } else if (item.getStatus() == 1 && item.getResult() == 1) {
                detail_status.setText(StringUtil.makeHtml("状态 " + "<font color ='red'>已派奖</font>"));
            } else if (item.getStatus() == 1 && item.getResult() == 2) {
                detail_status.setText("状态 " + "和局");
            } else if (item.getStatus() == 2) {
                detail_status.setText(StringUtil.makeHtml("状态 " + "<font color='#906944'>撤销</font>"));
            } else if (item.getStatus() == 3) {
                detail_status.setText("状态 " + "删除");
            } else if (item.getStatus() == 4) {
                detail_status.setText("状态 " + "追号停止");
            }
            detail_win_money.setText(StringUtil.makeHtml("中奖金额 " + "<font color='red'>" + item.getReward() + "</font>"));
            detail_user.setText("用户 " + item.getAccount());
            detail_open_nums.setText("开奖号码 " + (TextUtils.isEmpty(item.getOpenNum()) ? "" : item.getOpenNum()));
            detail_content.setText("投注内容 " + item.getBetInfo() + (TextUtils.isEmpty(item.getPoschooseName()) ? "" : "(" + item.getPoschooseName() +")"));

            // Passes the whole record under the key "data" as a Serializable and starts the detail
            // screen from the container's context.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), UserBetRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });
            return view;
        }
    }

    /**
     * Null means no page has been shown since creation or the last refresh.
     */
    BetAdapter mAdapter;
    private HFDialog hfDialog;
    private int hy_is_cancel = 0;



    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public GameTodayListViewPresenter setBeforeHideAciton(Action aciton) {
        hfDialog.setBeforeHideAction(aciton);
        return this;
    }
}
