/*
 * Reserves a gap after each child of a RecyclerView and draws one drawable into it. getItemOffsets
 * adds the drawable's intrinsic height below each child when orientation is 1, or its intrinsic
 * width to the right otherwise. onDraw paints the drawable into that same gap for each child
 * currently laid out.
 */
package com.tencent.game.baserecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider drawable between the rows of a vertical list (orientation 1) or the columns of a
 * horizontal one (0).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    protected final Drawable divider;
    protected final int orientation;

    /**
     * The drawable is loaded once and reused for every child; GridDividerDecoration reads the same
     * two fields.
     */
    public DividerDecoration(Context context, int orientation, int drawableId) {
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than 1 takes the horizontal branch, not only 0.
        if (orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // The divider starts at the child's bottom edge, inside the reserved gap. For
                // example, a child ending at 200 with a 2-pixel-high drawable gets bounds from 200
                // to 202.
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
