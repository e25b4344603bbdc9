package com.tencent.game.chat.activity;

import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.main.view.LBDialog;

/**
 * Forwards the dialog's more click to showChatPermissionDialog for the message captured when this
 * listener was created.
 */
class RoomChatActivity$4 implements LBDialog.ChatCpDialog.MoreClickLisenter {
  final RoomChatActivity roomChatActivity;
  
  final ChatMessage message;

  RoomChatActivity$4(final RoomChatActivity roomChatActivity, final ChatMessage message) {
    this.roomChatActivity = roomChatActivity;
    this.message = message;
  }

  @Override
  public void MoreClickLisenter() {
    roomChatActivity.showChatPermissionDialog(this.message);
  }
}
