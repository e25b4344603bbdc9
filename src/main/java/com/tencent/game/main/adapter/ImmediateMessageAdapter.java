/*
 * Lists ImmediateMessage entries, each bound into an item_immediate_msg row that shows its title
 * and content. A null item is skipped, and the row keeps the text it had before.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.ImmediateMessage;

public class ImmediateMessageAdapter extends ListBaseAdapter<ImmediateMessage, ImmediateMessageAdapter.ViewHolder> {
    public ImmediateMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_immediate_msg);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        ImmediateMessage message = getItem(position);
        if (message != null) {
            holder.tv_title.setText(message.getMessageTitle());
            holder.tv_content.setText(message.getMessageContent());
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // Returns the position, so each row gets a distinct view type value.
        return position;
    }

    public class ViewHolder extends BaseHolder {
        /**
         * Field initializers run after super(parent, id) returns, so getView looks the views up in
         * the item view the base constructor has already set up.
         */
        TextView tv_title = getView(R.id.tv_title);
        TextView tv_content = getView(R.id.tv_content);

        public ViewHolder(ViewGroup parent, int id) {
            super(parent, id);
        }
    }
}
