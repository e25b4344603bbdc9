/*
 * Extends the ball category grid for LHC plays with a second, six-column row of quick-bet buttons.
 * setLHCData supplies the button labels and, for each button, the numbers it covers; tapping a
 * button flips the bet flag on those numbers' plays in the bound item and rebinds the holder. The
 * quick-bet adapter tracks which of its holders are attached, so bet-status and open-status
 * notifications reach on-screen buttons after the base handling, and the row is shown or hidden
 * together with the child grid.
 */
package com.tencent.game.cp.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.LhcBallPlayViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreditLhcBallPlayCateViewHolder extends CreditBallPlayCateViewHolder {

    @Override
    public void setLHCData(String[][] sxs_n, String[] sxs) {
        this.sxs_n = sxs_n;
        if (sxs != null){
            list = Arrays.asList(sxs);
            lhcQuickBetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For each quick-bet button, the 1-based play numbers it selects, kept as strings.
     */
    private String[][] sxs_n;
    private List<String> list = new ArrayList<>();
    private RecyclerView cp_game_lhc_quick_bet_rv;
    /**
     * Quick-bet holders currently attached to the window; only these receive bet and open-status
     * notifications.
     */
    private List<lhcQuickBetViewHolder> lhcViewHolders = new ArrayList<>();

    public CreditLhcBallPlayCateViewHolder(@NonNull View itemView, RecyclerView.Adapter parentAdapter) {
        // Goes through the ball-category constructor that takes an explicit value, passing 3.
        super(itemView, parentAdapter, 3);
        cp_game_lhc_quick_bet_rv = itemView.findViewById(R.id.cp_game_lhc_quick_bet_rv);
        cp_game_lhc_quick_bet_rv.setVisibility(View.VISIBLE);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(itemView.getContext(),6);
        linearLayoutManager.setAutoMeasureEnabled(true);
        cp_game_lhc_quick_bet_rv.setLayoutManager(linearLayoutManager);
        // Field initializers run after super returns and before this body, so lhcQuickBetAdapter
        // already exists at this point.
        cp_game_lhc_quick_bet_rv.setAdapter(lhcQuickBetAdapter);
    }

    @Override
    public PlayViewHolder onCreatePlayViewHolder(ViewGroup parent, int t) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_image_btn, parent, false);
        return new LhcBallPlayViewHolder(itemView);
    }

    @Override
    protected void updateChildVisibility(boolean open) {
        super.updateChildVisibility(open);
        cp_game_lhc_quick_bet_rv.setVisibility(open?View.VISIBLE:View.GONE);
    }

    protected RecyclerView.Adapter<lhcQuickBetViewHolder> lhcQuickBetAdapter = new RecyclerView.Adapter<lhcQuickBetViewHolder>() {
        @NonNull
        @Override
        public lhcQuickBetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_text_noodds_btn, parent, false);
            return new lhcQuickBetViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull lhcQuickBetViewHolder lhcQuickBetViewHolder, int i) {
            lhcQuickBetViewHolder.nameTv.setText(list.get(i));
            // Every bind starts unselected, so a reused holder does not carry over an earlier
            // selection.
            lhcQuickBetViewHolder.itemView.setSelected(false);
            lhcQuickBetViewHolder.itemView.setOnClickListener(view -> {
                // A tap flips the button and writes the new state to each covered play: with
                // sxs_n[i] = {"1","13"} and the button unselected, showPlays[0] and showPlays[12]
                // get bet = true. Each entry must parse as an integer from 1 up to the number of
                // plays.
                boolean sel = lhcQuickBetViewHolder.itemView.isSelected();
                lhcQuickBetViewHolder.itemView.setSelected(!sel);
                for (String s : sxs_n[i]) {
                    creditShowPlayItems[position].showPlays[Integer.valueOf(s) - 1].bet = !sel;
                }
                // Rebinding with the holder's current items, position and open state redraws the
                // grid with the changed bet flags.
                bindData(creditShowPlayItems, position, isGameOpen);
            });
        }

        @Override
        public void onViewAttachedToWindow(@NonNull lhcQuickBetViewHolder holder) {
            // Attach and detach keep lhcViewHolders matching the buttons that are on screen.
            lhcViewHolders.add(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull lhcQuickBetViewHolder holder) {
            lhcViewHolders.remove(holder);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    @Override
    public void onBetStatusChange() {
        // The base handles the ball grid first; then every attached quick-bet button is
        // deselected.
        super.onBetStatusChange();
        for (lhcQuickBetViewHolder lhcViewHolder : lhcViewHolders) {
            lhcViewHolder.onBetStatusChange();
        }
    }

    @Override
    public void gameOpenStatusChange(boolean open) {
        // Each attached quick-bet button gets the new state after the base has handled it.
        super.gameOpenStatusChange(open);
        for (lhcQuickBetViewHolder lhcViewHolder : lhcViewHolders) {
            lhcViewHolder.gameOpenStatusChange(open);
        }
    }

    class lhcQuickBetViewHolder extends RecyclerView.ViewHolder implements IPlayBetStatusChange, IGameOpenStatusChange {

        boolean isGameOpen = false;
        TextView nameTv;

        public lhcQuickBetViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.cp_game_credit_play_item_normal_name_tv);
        }

        @Override
        public void onBetStatusChange() {
            itemView.setSelected(false);
        }

        @Override
        public void gameOpenStatusChange(boolean open) {
            // This tests the new open state, so closing the game always clears the selection.
            if (!open) {
                itemView.setSelected(false);
            }
            isGameOpen = open;
        }
    }

}
