/*
 * Extends DividerDecoration to grids: it reserves the drawable's width to the right of every cell
 * and its height below, then draws both strips for each cell. The orientation passed in is stored,
 * but neither method here reads it.
 */
package com.tencent.game.baserecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The divider drawable to the right of and below each cell of a grid.
 */
public class GridDividerDecoration extends DividerDecoration {

    public GridDividerDecoration(Context context, int orientation, int drawableId) {
        super(context, orientation, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs past the cell's right edge by the drawable's width, so it also
            // fills the corner where the right and bottom gaps meet.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + divider.getIntrinsicWidth(),
                    child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
            // The right strip spans only the cell's own height; the bottom strip already covers
            // the corner below it.
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(),
                    child.getBottom());
            divider.draw(c);
        }
    }
}
