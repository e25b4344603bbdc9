/*
 * Binds the rvChatroom field of ChatRoomsActivity to the R.id.rv_chatroom view, taken from the
 * window's decor view unless a source view is given. unbind clears the field and may run only
 * once.
 */
package com.tencent.game.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.game.R;

public class ChatRoomsActivity_ViewBinding implements Unbinder {
  private ChatRoomsActivity target;

  public ChatRoomsActivity_ViewBinding(ChatRoomsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatRoomsActivity_ViewBinding(ChatRoomsActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.rvChatroom = Utils.findRequiredViewAsType(source, R.id.rv_chatroom, "field 'rvChatroom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatRoomsActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChatroom = null;
  }
}
