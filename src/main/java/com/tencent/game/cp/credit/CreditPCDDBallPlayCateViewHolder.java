/*
 * Shows one PCDD ball play category: the base recycler holder gets a fixed 5, and each cell is a
 * PCDDBallPlayViewHolder inflated from the layout that PK10 ball cells also use.
 */
package com.tencent.game.cp.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.PCDDBallPlayViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;

public class CreditPCDDBallPlayCateViewHolder extends CreditPlayCateWithRecyclerViewHolder {

    public CreditPCDDBallPlayCateViewHolder(@NonNull View itemView, RecyclerView.Adapter parentAdapter) {
        super(itemView, parentAdapter, 5);
    }

    @Override
    public PlayViewHolder onCreatePlayViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_pk10_ball_btn, parent, false);
        return new PCDDBallPlayViewHolder(itemView);
    }
}
