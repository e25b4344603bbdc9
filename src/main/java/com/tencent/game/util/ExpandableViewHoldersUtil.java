package com.tencent.game.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of a list that open to show their details, one open row at a time.
 */
public class ExpandableViewHoldersUtil {

    /** A row with a part that opens. */
    public interface Expandable {
        View getExpandView();
    }

    /** Keeps at most one row open: opening one closes the other. */
    public static class KeepOneH<VH extends RecyclerView.ViewHolder & Expandable> {
        private int openedPosition = -1;
        private VH opened;

        /** Shows the row as open or closed when it is bound to a position. */
        public void bind(VH holder, int position) {
            boolean open = position == openedPosition;
            holder.getExpandView().setVisibility(open ? View.VISIBLE : View.GONE);
            if (open) {
                opened = holder;
            }
        }

        public void toggle(VH holder) {
            int position = holder.getAdapterPosition();
            if (position == openedPosition) {
                openedPosition = -1;
                opened = null;
                holder.getExpandView().setVisibility(View.GONE);
                return;
            }
            if (opened != null && opened.getAdapterPosition() == openedPosition) {
                opened.getExpandView().setVisibility(View.GONE);
            }
            openedPosition = position;
            opened = holder;
            holder.getExpandView().setVisibility(View.VISIBLE);
        }
    }
}
