/*
 * Base holder for result rows: bindView first shows or hides the row from the data's isShow flag,
 * then passes the data to the subclass's bind, so subclasses fill content without handling
 * visibility. setText fills a TextView found by id.
 */
package com.tencent.game.main.adapter.sport.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.main.bean.SportResultEntityBase;

/**
 * 赛果行的基类：按所在联赛的展开状态显示或收起整行，再交给子类填充内容。
 */
public abstract class BaseSportResultViewHolder<T extends SportResultEntityBase> extends RecyclerView.ViewHolder {

    public BaseSportResultViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T data);

    /**
     * Callers should use bindView rather than bind, otherwise a hidden row keeps whatever
     * visibility and size its recycled view last had.
     */
    public void bindView(T data) {
        setVisibility(data.isShow);
        bind(data);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    /**
     * 收起时宽高置 0，使该行不占位置。
     */
    private void setVisibility(boolean visible) {
        // The cast holds only for an item laid out by a RecyclerView, whose children carry
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            // Size is reset when shown because a recycled view may still carry the zero width and
            // height from a hidden row.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Reassigning the params makes the view request a new layout with the changed size.
        itemView.setLayoutParams(layoutParams);
    }
}
