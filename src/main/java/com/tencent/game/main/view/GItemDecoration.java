/*
 * Sets the spacing between RecyclerView items to about 1dp, with a floor of 1 pixel. In a grid,
 * items in the first column get no left gap and items in the first row get no top gap. In other
 * layouts, only the first item gets no top gap.
 */
package com.tencent.game.main.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表/网格间距：每项四周留 1dp 左右的空隙，网格的首行与首列不重复留边。
 */
public class GItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The density is the number of pixels per dp. For example, 2.0 gives a 2px gap, while 0.75
        // is raised to 1px.
        int space = (int) Math.max(1, view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) lm).getSpanCount();
            // With 3 spans, position 4 has 4 % 3 = 1, so it gets a left gap, and since 4 ≥ 3 it
            // also gets a top gap. Position 0 gets neither.
            outRect.left = position % span == 0 ? 0 : space;
            outRect.top = position < span ? 0 : space;
        } else {
            outRect.top = position == 0 ? 0 : space;
        }
    }
}
