/*
 * Routes clicks on a RecyclerView's item views to one OnItemClickListener, along with the item's
 * adapter position. A single View.OnClickListener is shared by all rows. setOnItemClickListener
 * installs it on the rows already attached, and the attach listener installs it on each row that
 * attaches later, but only while a listener is set. Setting the listener to null leaves the click
 * handlers on the rows, and onClick then does nothing.
 */
package com.tencent.game.baserecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks for a RecyclerView, set once per list.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getChildViewHolder needs v to be a direct child of recyclerView, which holds
                // because onClickListener is set only on its children. getAdapterPosition can be
                // RecyclerView.NO_POSITION during a layout change and is passed on unchanged.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (onItemClickListener != null) {
                        view.setOnClickListener(onClickListener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    /**
     * Private, so addTo is the only way to create one. Each call adds another attach listener, so
     * calling addTo twice on one list registers two.
     */
    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Without this loop, rows already on screen would get no click handler until they are
        // detached and attached again.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(onClickListener);
        }
        return this;
    }
}
