package com.tencent.game.cp.credit;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that shows its plays in a nested RecyclerView.
 */
public interface IRecyclerView {

    RecyclerView getRecyclerView();
}
