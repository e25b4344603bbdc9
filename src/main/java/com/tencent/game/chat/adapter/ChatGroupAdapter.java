/*
 * Binds a list of chat room entries to RecyclerView rows. Each row shows a round icon loaded with
 * Glide from a path built from the app base URL and the room id, the room name, and a status label
 * whose text and background depend on the entry's check flag. Taps on a row go, with the row
 * position, to the one ItemOnClickListener set through setItemOnClickListener.
 */
package com.tencent.game.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.util.GlideApp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatGroupAdapter extends RecyclerView.Adapter<ChatGroupAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the list it is given, held by reference rather than
     * copied.
     */
    private List<ChatInitEntity.RoomInfoListBean> list = new ArrayList<>();

    Context context;
    RequestOptions options;


    public ChatGroupAdapter(Context context, List<ChatInitEntity.RoomInfoListBean> list) {
        this.list = list;
        this.context = context;
        // Every icon load shares these options. The same image is shown while loading and on
        // failure, and DiskCacheStrategy.NONE keeps icons out of Glide's disk cache, so they are
        // fetched again rather than read from disk.
        options = new RequestOptions()
                .placeholder(R.mipmap.chat_user_holder)
                .error(R.mipmap.chat_user_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder;
        view = View.inflate(parent.getContext(), R.layout.chat_more_group_item, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ChatInitEntity.RoomInfoListBean bean = list.get(position);

        // The id is passed as a string so MessageFormat does not apply number formatting such as
        // grouping separators. For id 12345 the path ends in /data/image/room_icon/12345.jpg
        // rather than 12,345.jpg.
        GlideApp.with(context).load(MessageFormat.format("{0}/data/image/room_icon/{1}.jpg",
                App.getBaseUrl(), String.valueOf(bean.getId()))).apply(options).circleCrop().into(holder.roomIcon);

        holder.roomName.setText(MessageFormat.format("{0}", bean.getName()));

        // Checked entries get the current-room label on a green background; all others get the
        // enter-room label on red.
        if (bean.isCheck()) {
            holder.isInside.setText("当前房间");
            holder.isInside.setBackgroundResource(R.drawable.chat_group_bg_green);
        } else {
            holder.isInside.setText("进入房间");
            holder.isInside.setBackgroundResource(R.drawable.chat_group_bg_red);
        }

        // The lambda captures the position at bind time. itemOnClickListener must be set before
        // the first tap, or the click throws a NullPointerException.
        holder.ll_room.setOnClickListener(view -> itemOnClickListener.click(position));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_room;
        ImageView roomIcon;
        TextView roomName;
        TextView isInside;


        public ViewHolder(View view) {
            super(view);
            roomIcon = view.findViewById(R.id.roomIcon);
            roomName = view.findViewById(R.id.roomName);
            isInside = view.findViewById(R.id.isInside);
            ll_room = view.findViewById(R.id.ll_room);
        }
    }


    public interface ItemOnClickListener {
        void click(int position);
    }

    ItemOnClickListener itemOnClickListener;

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }
}
