/*
 * A collapsible play-category row with two 3-column grids: tab buttons on top and the item's plays
 * below. The kind of play button is chosen once per item from showPlayItemTab.playType. Clicking a
 * tab moves tabIndex, clears the bet on every play, rebinds the play grid and sends a local
 * broadcast. The receiver registered in the constructor then gives the item to its bet-content
 * listener and refreshes the play holders. Play holders are tracked only while attached, so
 * open-state, rebate and bet-status changes reach only visible buttons, and gameOpenStatusChange
 * also stores the flag for later binds.
 */
package com.tencent.game.cp.credit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.BallNoOddsViewHolder;
import com.tencent.game.cp.credit.play.LhcBallNoOddsPlayViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;
import com.tencent.game.cp.credit.play.TextPlayViewHolder;
import com.tencent.game.cp.credit.play.TextPlayWithDescViewHolder;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemTab;
import com.tencent.game.util.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;

public class CreditPlayCateTabViewHolder extends CreditPlayCateViewHolder implements IRecyclerView {

    /**
     * Container holding both grids, shown or hidden when the category is folded.
     */
    private View childView;
    private RecyclerView tabRecyclerView; //Tab片段
    private RecyclerView playRecyclerView; //Tab中的Play片段
    private ShowPlayItemTab showPlayItemTab;
    /**
     * Play holders currently attached to the window, maintained by mPlayAdapter's attach and
     * detach callbacks and emptied by destroy.
     */
    private List<PlayViewHolder> playViewHolders = new ArrayList<>();

    public CreditPlayCateTabViewHolder(View itemView, RecyclerView.Adapter parentAdapter) {
        super(itemView, parentAdapter);
        childView = itemView.findViewById(R.id.cp_game_credit_play_cate_tab_item_child_lay);

        tabRecyclerView = itemView.findViewById(R.id.cp_game_credit_play_cate_tab_item_tab_rv);
        tabRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        tabRecyclerView.setItemAnimator(null);
        tabRecyclerView.setAdapter(mTabAdapter);

        playRecyclerView = itemView.findViewById(R.id.cp_game_credit_play_cate_tab_item_play_rv);
        playRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        playRecyclerView.setAdapter(mPlayAdapter);
        // Kept out of the parent list's recycling so the receiver and the adapters stay bound to a
        // single item.
        setIsRecyclable(false);

        // Paired with the unregister call in destroy.
        BroadcastUtil.localRegister(itemView.getContext(), "com.tencent.game.cp.game.credit_bet_content_change", mBroadcastReceiver);
    }

    /**
     * BALL and LHC_BALL share the image-button layout but get different holder classes, and
     * TEXT_DESC uses the description layout. Any other playType falls through to the exception,
     * and a null playType makes the switch throw NullPointerException.
     */
    @NonNull
    private PlayViewHolder createPlayViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (showPlayItemTab.playType) {
            case BALL:
                View ballView = layoutInflater.inflate(R.layout.cp_game_credit_play_item_image_btn, parent, false);
                return new BallNoOddsViewHolder(ballView);
            case LHC_BALL:
                View lhcBall = layoutInflater.inflate(R.layout.cp_game_credit_play_item_image_btn, parent, false);
                return new LhcBallNoOddsPlayViewHolder(lhcBall);
            case TEXT_DESC:
                View textDescView = layoutInflater.inflate(R.layout.cp_game_credit_play_item_normal_desc_btn, parent, false);
                return new TextPlayWithDescViewHolder(textDescView);
        }
        throw new IllegalArgumentException("未知视图类型:" + showPlayItemTab.playType);
    }

    @Override
    public void bindData(ShowPlayItem[] showPlayItems, int position, boolean isGameOpen) {
        super.bindData(showPlayItems, position, isGameOpen);
        // Only ShowPlayItemTab items may be bound here; any other type throws ClassCastException.
        showPlayItemTab = (ShowPlayItemTab) showPlayItems[position];
        // Both grids read showPlayItemTab, so both are rebuilt for the new item.
        mTabAdapter.notifyDataSetChanged();
        mPlayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void updateChildVisibility(boolean toggleShow) {
        childView.setVisibility(toggleShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destroy() {
        BroadcastUtil.localUnregister(itemView.getContext(), mBroadcastReceiver);
        playViewHolders.clear();
    }

    @Override
    public void gameOpenStatusChange(boolean isGameOpen) {
        for (PlayViewHolder playViewHolder : playViewHolders) {
            playViewHolder.gameOpenStatusChange(isGameOpen);
        }
        // Stored after the fan-out so that play holders bound later, for example after scrolling,
        // get the new state.
        this.isGameOpen = isGameOpen;
    }

    @Override
    public void userInputRebateChange(double userRebate) {
        for (PlayViewHolder playViewHolder : playViewHolders) {
            playViewHolder.userInputRebateChange(userRebate);
        }
        // Rebinds every tab button so names and odds are read again.
        mTabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBetStatusChange() {
        for (PlayViewHolder playViewHolder : playViewHolders) {
            playViewHolder.onBetStatusChange();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns the play grid, not the tab grid.
        return playRecyclerView;
    }

    @Override
    public void setLHCData(String[][] history, String[] color) {
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.game.cp.game.credit_bet_content_change".equals(intent.getAction())) {
                // With no listener set, nothing happens, including the refresh of the play
                // buttons.
                if (showPlayItemTab.onBetContentChangeListener != null) {
                    showPlayItemTab.onBetContentChangeListener.onBetContentChange(showPlayItemTab);
                    for (PlayViewHolder playViewHolder : playViewHolders) {
                        playViewHolder.onBetStatusChange();
                    }
                }
            }
        }
    };

    private RecyclerView.Adapter<PlayViewHolder> mPlayAdapter = new RecyclerView.Adapter<PlayViewHolder>() {

        @NonNull
        @Override
        public PlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createPlayViewHolder(parent);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position returns the same type, the ordinal of the item's playType, so the
            // grid has a single view type per item. createPlayViewHolder ignores viewType and
            // reads playType again.
            return showPlayItemTab.playType.ordinal();
        }

        @Override
        public void onBindViewHolder(@NonNull PlayViewHolder holder, int position) {
            holder.bindData(showPlayItemTab, (showPlayItemTab.plays[position]),isGameOpen);
        }

        @Override
        public int getItemCount() {
            // Before the first bindData, showPlayItemTab is null and the grid is empty.
            return showPlayItemTab != null ? showPlayItemTab.plays.length : 0;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull PlayViewHolder holder) {
            playViewHolders.add(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull PlayViewHolder holder) {
            playViewHolders.remove(holder);
        }

    };

    private RecyclerView.Adapter<TextPlayViewHolder> mTabAdapter = new RecyclerView.Adapter<TextPlayViewHolder>() {

        public void onTabClick(View v) {
            int newPosition = (int) v.getTag();
            // Tab index before the switch, so the row that loses its selection mark can be
            // refreshed.
            int oldPosition = showPlayItemTab.tabIndex;
            showPlayItemTab.tabIndex = newPosition;
            notifyItemChanged(newPosition);
            notifyItemChanged(oldPosition);

            //重置下注状态
            ShowPlay[] showPlays = showPlayItemTab.plays;
            for (ShowPlay showPlay : showPlays) {
                showPlay.bet = false;
            }
            // Rebinds all plays so the cleared bets show.
            mPlayAdapter.notifyDataSetChanged();

            // Triggers the receiver above, which reports the cleared bets to the item's listener.
            BroadcastUtil.localSend(v.getContext(), "com.tencent.game.cp.game.credit_bet_content_change");
        }

        @Override
        public TextPlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_normal_btn, parent, false);
            TextPlayViewHolder viewHolder = new TextPlayViewHolder(itemView);
            // The click handler reads the tab index from the tag that onBindViewHolder sets.
            itemView.setOnClickListener(this::onTabClick);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TextPlayViewHolder holder, int position) {
            ShowPlayItemTab.Tab tab = showPlayItemTab.tabs[position];
            // The selected tab gets the selected state and a visible check mark. The others keep
            // the check mark's space but hide it.
            if (showPlayItemTab.tabIndex == position) {
                holder.view.setSelected(true);
                holder.checkedView.setVisibility(View.VISIBLE);
            } else {
                holder.view.setSelected(false);
                holder.checkedView.setVisibility(View.INVISIBLE);
            }
            holder.view.setTag(position);
            holder.nameTv.setText(tab.name);
            // When showOdds is false, the odds text is set to GONE and takes up no space.
            if (tab.showOdds) {
                holder.oddsTv.setText(tab.odds);
                holder.oddsTv.setVisibility(View.VISIBLE);
            } else {
                holder.oddsTv.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Before the first bindData, there are no tab buttons.
            return showPlayItemTab != null ? showPlayItemTab.tabs.length : 0;
        }
    };

}
