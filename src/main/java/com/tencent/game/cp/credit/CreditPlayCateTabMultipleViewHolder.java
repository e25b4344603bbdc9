/*
 * A collapsible play-category row whose body is a vertical list of sub-rows. Row 0 is a 3-column
 * grid of tab buttons, and each later row is one ball group of the selected tab, shown as its own
 * 3-column grid of ball buttons. Clicking a tab changes data.tabIndex, clears bets on the old tab,
 * tells the outer list exactly which rows changed, appeared or disappeared, and sends a local
 * broadcast. The receiver registered in the constructor hands the item to its bet-content listener
 * and refreshes bet state on the play holders. Those holders are tracked only while attached to
 * the window, so status, open-state and rebate changes reach only the ball buttons currently
 * shown.
 */
package com.tencent.game.cp.credit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.BallNoOddsViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;
import com.tencent.game.cp.credit.play.TextPlayViewHolder;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemTabMultiple;
import com.tencent.game.util.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;

public class CreditPlayCateTabMultipleViewHolder extends CreditPlayCateViewHolder implements IRecyclerView {

    /**
     * Outer vertical list: the tab picker row first, then one row per ball group of the selected
     * tab.
     */
    private RecyclerView recyclerView;
    private ShowPlayItemTabMultiple data;
    /**
     * Ball holders currently attached to the window, across every group grid; LayBallAdatpter adds
     * and removes them in its attach and detach callbacks, and destroy empties it.
     */
    private List<PlayViewHolder> playViewHolderList = new ArrayList<>();

    public CreditPlayCateTabMultipleViewHolder(View itemView, RecyclerView.Adapter parentAdapter) {
        super(itemView, parentAdapter);

        recyclerView = itemView.findViewById(R.id.cp_game_credit_play_cate_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Without an item animator, the notifyItemChanged and range calls made on a tab switch
        // redraw rows in place instead of cross-fading them.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(mAdapter);
        // Kept out of the parent list's recycling so this instance, its receiver and its nested
        // adapters stay tied to the one item it was built for.
        setIsRecyclable(false);

        // Registered once per holder for its whole life; destroy must run to unregister it.
        BroadcastUtil.localRegister(itemView.getContext(), "com.tencent.game.cp.game.credit_bet_content_change", mBroadcastReceiver);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void bindData(ShowPlayItem[] showPlayItems, int position,boolean isGameOpen) {
        // The base class stores isGameOpen here, which LayBallAdatpter reads later when it binds
        // each ball.
        super.bindData(showPlayItems, position,isGameOpen);
        // The parent adapter may bind this holder only to a ShowPlayItemTabMultiple; any other
        // item type throws ClassCastException here.
        this.data = (ShowPlayItemTabMultiple) showPlayItems[position];
        // The row count depends on data.tabIndex, so the whole list is rebuilt for the new item.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBetStatusChange() {
        for (PlayViewHolder playViewHolder : playViewHolderList) {
            playViewHolder.onBetStatusChange();
        }
    }

    @Override
    public void gameOpenStatusChange(boolean isGameOpen) {
        for (PlayViewHolder playViewHolder : playViewHolderList) {
            playViewHolder.gameOpenStatusChange(isGameOpen);
        }
    }

    @Override
    public void userInputRebateChange(double userRebate) {
        for (PlayViewHolder playViewHolder : playViewHolderList) {
            playViewHolder.userInputRebateChange(userRebate);
        }
        // Rebinds every tab button, so each one reads its name and odds text from data again.
        mTabAdapter.notifyDataSetChanged();
    }

    @Override
    protected void updateChildVisibility(boolean toggleShow) {
        // Hides the whole list, including the tab picker row.
        recyclerView.setVisibility(toggleShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destroy() {
        BroadcastUtil.localUnregister(itemView.getContext(), mBroadcastReceiver);
        playViewHolderList.clear();
    }

    @Override
    public void setLHCData(String[][] history, String[] color) {
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.game.cp.game.credit_bet_content_change".equals(intent.getAction())) {
                // With no listener set, the broadcast is ignored entirely, and the ball buttons
                // are not refreshed either.
                if (data.onBetContentChangeListener != null) {
                    data.onBetContentChangeListener.onBetContentChange(data);
                    for (PlayViewHolder playViewHolder : playViewHolderList) {
                        playViewHolder.onBetStatusChange();
                    }
                }
            }
        }
    };

    /**
     * Position 0 is the tab picker and positions 1..n are the ball groups of
     * data.tabs[data.tabIndex]. For example, a tab with 5 groups gives 6 rows.
     */
    private RecyclerView.Adapter<SubBallPlayHolder> mAdapter = new RecyclerView.Adapter<SubBallPlayHolder>() {

        @Override
        public SubBallPlayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_cate_sub_ball_lay, parent, false);
            return new SubBallPlayHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SubBallPlayHolder holder, int position) {
            if (position == 0) {
                holder.bindTabData();
            } else {
                holder.bindLayBall(position);
            }
        }

        @Override
        public int getItemCount() {
            // Needs data to be bound and tabIndex to be a valid index into tabs.
            ShowPlayItemTabMultiple.Tab tab = data.tabs[data.tabIndex]; //当前Tab
            return tab.layBalls.length + 1;
        }
    };
    private RecyclerView.Adapter<TextPlayViewHolder> mTabAdapter = new RecyclerView.Adapter<TextPlayViewHolder>() {

        public void onTabClick(View v) {
            // The index stored as the view's tag during onBindViewHolder.
            int newPosition = (int) v.getTag();
            int oldPosition = data.tabIndex;
            data.tabIndex = newPosition;
            // Both rows are rebound so the selection mark moves. If the clicked tab is already
            // selected, both calls refresh the same row.
            notifyItemChanged(newPosition);
            notifyItemChanged(oldPosition);

            //重置下注状态
            ShowPlayItemTabMultiple.Tab oldTab = data.tabs[oldPosition];
            // Clears the bet and re-enables every play of the tab being left. Clicking the already
            // selected tab therefore clears its own selections.
            for (ShowPlayItemTabMultiple.LayBall showPlayItem : oldTab.layBalls) {
                for (ShowPlay play : showPlayItem.plays) {
                    play.bet = false;
                    play.betEnable = true;
                }
            }
            int oldCount = oldTab.layBalls.length;
            int newCount = data.tabs[data.tabIndex].layBalls.length;
            // Row i+1 shows group i, because row 0 is the tab picker. Rows that exist under both
            // tabs are rebound in place.
            for (int i = 0; i < Math.min(oldCount, newCount); i++) {
                mAdapter.notifyItemChanged(i + 1);
            }
            // For example, going from 4 groups to 6 rebinds rows 1-4 and inserts 2 rows at
            // position 5. Going from 6 groups to 4 rebinds rows 1-4 and removes 2 rows starting at
            // position 5.
            if (newCount > oldCount) {
                mAdapter.notifyItemRangeInserted(oldCount + 1, newCount - oldCount);
            } else if (newCount < oldCount) {
                mAdapter.notifyItemRangeRemoved(newCount + 1, oldCount - newCount);
            }

            // Triggers the receiver above, which reports the now-empty bet to the item's listener.
            BroadcastUtil.localSend(v.getContext(), "com.tencent.game.cp.game.credit_bet_content_change");
        }

        @Override
        public TextPlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_normal_btn, parent, false);
            TextPlayViewHolder viewHolder = new TextPlayViewHolder(itemView);
            // The click handler reads the tab index from the tag that binding puts on the view.
            itemView.setOnClickListener(this::onTabClick);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TextPlayViewHolder holder, int position) {
            holder.nameTv.setText(data.tabs[position].name);
            // The odds text is always shown here, with no per-tab switch to hide it.
            holder.oddsTv.setText(data.tabs[position].odds);
            holder.view.setTag(position);

            // The selected tab gets the selected state and a visible check mark. The others keep
            // the check mark's space but hide it.
            if (data.tabIndex == position) {
                holder.view.setSelected(true);
                holder.checkedView.setVisibility(View.VISIBLE);
            } else {
                holder.view.setSelected(false);
                holder.checkedView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return data.tabs.length;
        }
    };

    /**
     * Each sub-row has a title and a 3-column grid, and the grid's adapter is swapped according to
     * which row this holder is bound to.
     */
    private class SubBallPlayHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private RecyclerView recyclerView;

        public SubBallPlayHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.cp_game_credit_play_cate_sub_ball_lay_name_tv);
            recyclerView = itemView.findViewById(R.id.cp_game_credit_play_cate_sub_ball_lay_play_rv);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        }

        public void bindTabData() {
            // The single shared tab adapter is attached to whichever holder is bound at position
            // 0.
            recyclerView.setAdapter(mTabAdapter);
            titleTv.setText("选择类型");
            mTabAdapter.notifyDataSetChanged();
        }

        public void bindLayBall(int pos) {
            ShowPlayItemTabMultiple.Tab oldTab = data.tabs[data.tabIndex];
            // The offset of 1 skips the tab picker row; the local name oldTab actually holds the
            // currently selected tab.
            ShowPlayItemTabMultiple.LayBall layBall = oldTab.layBalls[pos - 1];
            titleTv.setText(layBall.name);

            // A fresh adapter is built on every bind over the group's own ShowPlay array, so bet
            // flags changed on those objects show up on the next bind.
            LayBallAdatpter adatpter = new LayBallAdatpter(layBall.plays);
            recyclerView.setAdapter(adatpter);
            adatpter.notifyDataSetChanged();
        }
    }

    private class LayBallAdatpter extends RecyclerView.Adapter<BallNoOddsViewHolder> {

        private ShowPlay[] showPlays;

        public LayBallAdatpter(ShowPlay[] showPlays) {
            this.showPlays = showPlays;
        }

        @Override
        public BallNoOddsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_image_btn, parent, false);
            return new BallNoOddsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull BallNoOddsViewHolder holder, int position) {
            // Passes the whole tab item and the open flag that was stored when this category was
            // last bound.
            holder.bindData(data, showPlays[position],isGameOpen);
        }

        @Override
        public int getItemCount() {
            return showPlays.length;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BallNoOddsViewHolder holder) {
            // Attach and detach keep playViewHolderList limited to the ball buttons on screen,
            // which the broadcast and fan-out methods then update.
            playViewHolderList.add(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BallNoOddsViewHolder holder) {
            playViewHolderList.remove(holder);
        }
    }

}
