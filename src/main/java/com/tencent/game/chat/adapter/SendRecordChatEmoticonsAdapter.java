/*
 * Fills a grid with emoticon images loaded from the chat base URL plus each entry's file path, and
 * shows the add-image icon for an entry with an empty path. Cells are reused through convertView,
 * and item ids are simply positions.
 */
package com.tencent.game.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.util.GlideApp;

import java.util.List;

/**
 * 表情格子；没有图片路径的一项（发送记录的第 0 项）显示为上传图片按钮
 */
public class SendRecordChatEmoticonsAdapter extends BaseAdapter {

    private final List<ChatEmotionsEntity.ChatEmoticons> list;
    private final Context mContext;

    public SendRecordChatEmoticonsAdapter(List<ChatEmotionsEntity.ChatEmoticons> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when none is offered for reuse; the image view is looked up
        // again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_emoticons, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_emoticons);
        ChatEmotionsEntity.ChatEmoticons emoticons = list.get(position);
        // A null or empty path marks the add-image entry, which uses a bundled icon and is never
        // loaded over the network.
        if (TextUtils.isEmpty(emoticons.getFilePath())) {
            imageView.setImageResource(R.mipmap.chat_add_image);
        } else {
            // The address is App.getChatUrl() directly followed by the file path, with no
            // separator inserted between them.
            GlideApp.with(mContext)
                    .load(App.getChatUrl() + emoticons.getFilePath())
                    .placeholder(R.mipmap.chat_user_holder)
                    .error(R.mipmap.chat_user_holder)
                    .into(imageView);
        }
        return convertView;
    }
}
