/*
 * Shows one play category as a grid of no-odds ball buttons: the base recycler holder is given a
 * fixed 5, and each cell is a BallNoOddsViewHolder inflated from the image-button layout.
 */
package com.tencent.game.cp.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.BallNoOddsViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;

public class CreditBallNoOddsPlayCateViewHolder extends CreditPlayCateWithRecyclerViewHolder {

    public CreditBallNoOddsPlayCateViewHolder(@NonNull View itemView, RecyclerView.Adapter parentAdapter, RecyclerView.RecycledViewPool viewPool) {
        super(itemView, parentAdapter, 5);
        // Giving the inner list the caller's pool lets cells be reused across every category
        // holder built with that same pool.
        getRecyclerView().setRecycledViewPool(viewPool);
    }

    @Override
    public PlayViewHolder onCreatePlayViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_image_btn, parent, false);
        return new BallNoOddsViewHolder(itemView);
    }
}
