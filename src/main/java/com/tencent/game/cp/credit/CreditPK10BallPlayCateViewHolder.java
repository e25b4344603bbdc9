/*
 * Shows one PK10 ball play category: the base recycler holder gets a fixed 5, and each cell is a
 * PK10BallPlayViewHolder inflated from the same layout the PCDD cells use, so only the holder
 * class differs.
 */
package com.tencent.game.cp.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.PK10BallPlayViewHolder;
import com.tencent.game.cp.credit.play.PlayViewHolder;

public class CreditPK10BallPlayCateViewHolder extends CreditPlayCateWithRecyclerViewHolder{
    public CreditPK10BallPlayCateViewHolder(@NonNull View itemView, RecyclerView.Adapter parentAdapter) {
        super(itemView, parentAdapter,5);
    }

    @Override
    public PlayViewHolder onCreatePlayViewHolder(ViewGroup parent,int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_pk10_ball_btn, parent, false);
        return new PK10BallPlayViewHolder(itemView);
    }
}
