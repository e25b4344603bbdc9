/*
 * Shows one K3 play category: the base recycler holder is given a fixed 3, where the ball
 * categories pass 5 or a caller's span count, and each cell is a K3PlayViewHolder inflated from
 * the K3 button layout.
 */
package com.tencent.game.cp.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.K3PlayViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;

public class CreditK3BallPlayCateViewHolder extends CreditPlayCateWithRecyclerViewHolder {
    public CreditK3BallPlayCateViewHolder(@NonNull View itemView, RecyclerView.Adapter parentAdapter) {
        super(itemView, parentAdapter, 3);
    }

    @Override
    public PlayViewHolder onCreatePlayViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_k3_btn, parent, false);
        return new K3PlayViewHolder(itemView);
    }
}
