/*
 * Subclasses take the row view in the constructor and fill it from one DATA value each time onBind
 * is called.
 */
package com.tencent.game.chat.messages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 消息列表各类条目的基类
 */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
