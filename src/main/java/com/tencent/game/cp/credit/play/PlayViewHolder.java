/*
 * Base cell for one ShowPlay. bindData records the play and the open flag, mirrors showPlay.bet
 * into the selected state and check mark, and refreshes the odds text. A click toggles bet only
 * while the game is open and the play allows betting, then sends a local broadcast so listeners
 * can recompute the bet content. The three listener callbacks let a parent category push
 * open-status, rebate and bet-status changes to bound cells without rebinding.
 */
package com.tencent.game.cp.credit.play;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.IGameOpenStatusChange;
import com.tencent.game.cp.credit.IPlayBetStatusChange;
import com.tencent.game.cp.credit.IUserInputRebateChange;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.util.BroadcastUtil;

public class PlayViewHolder extends RecyclerView.ViewHolder implements IGameOpenStatusChange,IUserInputRebateChange,IPlayBetStatusChange {
    public TextView oddsTv;
    public View view;
    public View checkedView;

    public boolean isGameOpen;
    public ShowPlay showPlay;

    public PlayViewHolder(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        // The click handler reads showPlay, so it relies on bindData having run before the first
        // tap.
        itemView.setOnClickListener(this::onItemClick);
        oddsTv = itemView.findViewById(R.id.cp_game_credit_play_item_normal_odd_tv);
        checkedView = itemView.findViewById(R.id.cp_game_credit_play_item_normal_checked_v);
    }

    public void onItemClick(View view) {
        // Taps on a closed game or a disabled play do nothing and send no broadcast.
        if (isGameOpen && showPlay.betEnable) {
            showPlay.bet = !showPlay.bet;
            this.view.setSelected(showPlay.bet);
            checkedView.setVisibility(showPlay.bet?View.VISIBLE:View.INVISIBLE);
            BroadcastUtil.localSend(view.getContext(),"com.tencent.game.cp.game.credit_bet_content_change");
        }
    }

    public void bindData(ShowPlayItem showPlayItem, ShowPlay showPlay, boolean isGameOpen) {
        this.isGameOpen = isGameOpen;
        this.showPlay = showPlay;
        view.setSelected(showPlay.bet);
        // INVISIBLE rather than GONE keeps the check mark's space, so toggling does not shift the
        // layout.
        checkedView.setVisibility(showPlay.bet?View.VISIBLE:View.INVISIBLE);
        updateShowOdds();
    }

    @Override
    public void userInputRebateChange(double rebate){
        updateShowOdds();
    }

    /**
     * A holder not yet bound has no play, so rebate or open events that arrive early are ignored.
     */
    protected void updateShowOdds(){
        if (showPlay == null){
            return;
        }
        // A closed game shows a dash in place of the odds.
        String shownOdds = (isGameOpen ? showPlay.odds : "-");
        oddsTv.setText(shownOdds);
    }

    public void gameOpenStatusChange(boolean isOpen) {
        // Closing clears the model's bet as well as the view; reopening leaves bets untouched.
        if (!isOpen){
            if (showPlay != null) {
                showPlay.bet = false;
            }
            checkedView.setVisibility(View.INVISIBLE);
            view.setSelected(false);
        }
        this.isGameOpen = isOpen;
        updateShowOdds();
    }

    @Override
    public void onBetStatusChange() {
        if (showPlay  != null){
            view.setSelected(showPlay.bet);
            checkedView.setVisibility(showPlay.bet?View.VISIBLE:View.INVISIBLE);
            // Plays that cannot be bet on are dimmed to 0.6 alpha; the others are fully opaque.
            view.setAlpha(showPlay.betEnable ? 1f: 0.6f);
        }
    }
}
