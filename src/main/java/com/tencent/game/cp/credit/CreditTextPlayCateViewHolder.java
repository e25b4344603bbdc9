/*
 * Builds a category grid of plain text play buttons with a caller-chosen column count. Each cell
 * is a TextPlayViewHolder over the normal button layout.
 */
package com.tencent.game.cp.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.credit.play.PlayViewHolder;
import com.tencent.game.cp.credit.play.TextPlayViewHolder;

public class CreditTextPlayCateViewHolder extends CreditPlayCateWithRecyclerViewHolder{

    public CreditTextPlayCateViewHolder(View itemView, RecyclerView.Adapter parentAdapter, RecyclerView.RecycledViewPool recycledViewPool,int columnsCount) {
        super(itemView,parentAdapter,columnsCount);
    }

    @Override
    public PlayViewHolder onCreatePlayViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the layout params resolve against the grid.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_credit_play_item_normal_btn, parent,false);
        return new TextPlayViewHolder(view);
    }
}
