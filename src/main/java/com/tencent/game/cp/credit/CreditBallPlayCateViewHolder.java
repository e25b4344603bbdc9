/*
 * Shows one play category as a grid of normal ball buttons, each a NormalBallPlayViewHolder
 * inflated from the image-button layout. One constructor forwards the caller's span count to the
 * base holder; the other fixes it at 5 and makes the inner list share a given view pool, so cells
 * can be reused across categories built with that pool.
 */
package com.tencent.game.cp.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.NormalBallPlayViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;

public class CreditBallPlayCateViewHolder extends CreditPlayCateWithRecyclerViewHolder {
    /**
     * Subclasses use this form to choose their own value; the LHC holder passes 3.
     */
    public CreditBallPlayCateViewHolder(@NonNull View itemView, RecyclerView.Adapter parentAdapter, int spanCount) {
        super(itemView, parentAdapter, spanCount);
    }

    public CreditBallPlayCateViewHolder(@NonNull View itemView, RecyclerView.Adapter parentAdapter, RecyclerView.RecycledViewPool viewPool) {
        super(itemView, parentAdapter, 5);
        getRecyclerView().setRecycledViewPool(viewPool);
    }

    @Override
    public PlayViewHolder onCreatePlayViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_image_btn, parent, false);
        return new NormalBallPlayViewHolder(itemView);
    }
}
