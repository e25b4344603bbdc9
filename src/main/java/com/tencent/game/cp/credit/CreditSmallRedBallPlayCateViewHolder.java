/*
 * Fixes the category grid at five columns and fills it with SmallRedBallNoOddsViewHolder cells.
 * Each cell inflates its own small red ball layout against the grid as parent.
 */
package com.tencent.game.cp.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.cp.credit.play.PlayViewHolder;
import com.tencent.game.cp.credit.play.SmallRedBallNoOddsViewHolder;

public class CreditSmallRedBallPlayCateViewHolder extends CreditPlayCateWithRecyclerViewHolder {

    public CreditSmallRedBallPlayCateViewHolder(View itemView, RecyclerView.Adapter parentAdapter) {
        super(itemView, parentAdapter, 5);
    }

    @Override
    public PlayViewHolder onCreatePlayViewHolder(ViewGroup parent, int viewType) {
        return new SmallRedBallNoOddsViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }
}
