/*
 * Hosts a grid RecyclerView inside a credit play-category row, where each ShowPlay of the bound
 * ShowPlayItem becomes one child PlayViewHolder made by the subclass's onCreatePlayViewHolder. The
 * adapter reads the inherited showPlayItem and isGameOpen fields, so bindData calls super first
 * and then refreshes the grid. Attached child holders are tracked in a list. Game-open, rebate and
 * bet-status events reach only those attached holders, and destroy empties the list.
 */
package com.tencent.game.cp.credit;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.PlayViewHolder;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;

import java.util.ArrayList;
import java.util.List;

public abstract class CreditPlayCateWithRecyclerViewHolder extends CreditPlayCateViewHolder implements IRecyclerView {
    private RecyclerView recyclerView;
    /**
     * Holds only the child holders attached to the window; the adapter's attach and detach
     * callbacks fill and empty it, so events skip off-screen or recycled holders.
     */
    private List<PlayViewHolder> playViewHolders = new ArrayList<>();
    protected RecyclerView.Adapter<PlayViewHolder> playAdapter = new RecyclerView.Adapter<PlayViewHolder>() {
        @NonNull
        @Override
        public PlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return CreditPlayCateWithRecyclerViewHolder.this.onCreatePlayViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull PlayViewHolder holder, int position) {
            // Position indexes showPlays directly, which is valid because getItemCount reports its
            // length only when the array is non-null and toggled on.
            ShowPlay showPlay = showPlayItem.showPlays[position];
            holder.bindData(showPlayItem, showPlay, isGameOpen);
        }

        @Override
        public int getItemCount() {
            // A null array or a collapsed item (toggleShow false) gives zero rows, so the grid
            // renders empty instead of indexing null.
            if (showPlayItem.showPlays != null && showPlayItem.toggleShow) {
                return showPlayItem.showPlays.length;
            }
            return 0;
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

    public CreditPlayCateWithRecyclerViewHolder(View itemView, RecyclerView.Adapter parentAdapter, int columnsNum) {
        super(itemView, parentAdapter);
        recyclerView = itemView.findViewById(R.id.cp_game_credit_play_cate_rv);
        // columnsNum sets the span count; for example 5 lays plays out five to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), columnsNum);
        // Auto-measure lets the nested grid size itself to its children inside the outer list.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playAdapter);
    }

    @Override
    public void bindData(ShowPlayItem[] showPlayItem, int pos, boolean isGameOpen) {
        super.bindData(showPlayItem, pos, isGameOpen);
        // Runs after super so the adapter re-reads the newly stored item and open flag.
        playAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLHCData(String[][] sxs_n, String[] sxs) {

    }

    public abstract PlayViewHolder onCreatePlayViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void updateChildVisibility(boolean visible) {
        // GONE gives up the grid's space; the refresh makes getItemCount run again, and that count
        // also depends on toggleShow.
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        playAdapter.notifyDataSetChanged();
    }

    @Override
    public void gameOpenStatusChange(boolean isOpen) {
        // Holders bound later pick up the open state from bindData, not from this loop.
        for (PlayViewHolder playViewHolder : playViewHolders) {
            playViewHolder.gameOpenStatusChange(isOpen);
        }
    }

    @Override
    public void userInputRebateChange(double rebate) {
        for (PlayViewHolder playViewHolder : playViewHolders) {
            playViewHolder.userInputRebateChange(rebate);
        }
    }

    @Override
    public void onBetStatusChange() {
        for (PlayViewHolder playViewHolder : playViewHolders) {
            playViewHolder.onBetStatusChange();
        }
    }

    @Override
    public void destroy() {
        playViewHolders.clear();
    }
}
