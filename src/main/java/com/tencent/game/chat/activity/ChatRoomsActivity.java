/*
 * Lists the chat rooms in a three-column grid, showing each room's icon and name. onCreate runs
 * initView before initData, because the request callback in initData fills the adapter that
 * initView creates. Tapping a cell opens the room's chat route, built from the id of the room at
 * the tapped position.
 */
package com.tencent.game.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.GridDividerDecoration;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.util.GlideApp;

import java.text.MessageFormat;

public class ChatRoomsActivity extends BaseActivity {
    @BindView(R.id.rv_chatroom)
    RecyclerView rvChatroom;
    ChatRoomsAdapter chatRoomsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
         // The adapter's contents are replaced when the initChat response arrives, so the grid
         // stays empty until then.
         RequestObserver.buildRequest(RetrofitFactory.get(Api.class).initChat("2"), entity -> {
             chatRoomsAdapter.fillList(entity.getRoomInfoList());
         });
    }

    private void initView() {
        setContentView(R.layout.activity_chat_rooms);
        ButterKnife.bind(this);
        rvChatroom.setLayoutManager(new GridLayoutManager(this, 3));
        chatRoomsAdapter = new ChatRoomsAdapter(this);
        rvChatroom.setAdapter(chatRoomsAdapter);
        rvChatroom.addItemDecoration(new GridDividerDecoration(this, 0, R.drawable.divider_10));
        ItemClickSupport.addTo(rvChatroom).setOnItemClickListener((recyclerView, position, v) ->
                Router.startActivity(mContext,"#/chat/index.html#/room/"+chatRoomsAdapter.getDataList().get(position).getId()));
    }

    private class ChatRoomsAdapter extends ListBaseAdapter<ChatInitEntity.RoomInfoListBean, ChatRoomsAdapter.ViewHolder> {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.chat_user_holder)
                .error(R.mipmap.chat_user_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        public ChatRoomsAdapter(Context context) {
            super(context);
        }


        /**
         * Returning the position makes every row its own view type, so RecyclerView never rebinds
         * one position's holder for another.
         */
        @Override
        public int getCustomViewType(int i) {
            return i;
        }

        @Override
        public ViewHolder createCustomViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(viewGroup, R.layout.item_chat_room);
        }

        @Override
        protected void bindCustomHolder(ViewHolder viewHolder, int position) {
            ChatInitEntity.RoomInfoListBean item = getItem(position);
            GlideApp.with(mContext)
                    .load(MessageFormat.format("{0}/data/image/room_icon/{1}.jpg",
                            App.getBaseUrl(), String.valueOf(item.getId())))
                    .apply(options)
                    .into(viewHolder.roomIcon);
            viewHolder.roomName.setText(MessageFormat.format("{0}", item.getName()));
        }

        public class ViewHolder extends BaseHolder {
            ImageView roomIcon;
            TextView roomName;

            public ViewHolder(ViewGroup viewGroup, int resId) {
                super(viewGroup, resId);
                roomIcon = getView(R.id.roomIcon);
                roomName = getView(R.id.roomName);
            }
        }
    }
}
