package com.tencent.game.chat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.chat.activity.ChatRoomsActivity;
import com.tencent.game.chat.activity.RoomChatActivity;
import com.tencent.game.chat.adapter.MsgListAdapter;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.client.LifecycleEvent;
import com.tencent.game.chat.client.StompHeader;
import com.tencent.game.chat.client.StompMessage;
import com.tencent.game.chat.utils.ChatService;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J16: the chat rooms, from the user centre's "聊天室" to a room where the user talks with another
 * user (a second STOMP client of the app's own), and the STOMP frames that the chat rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Logs the account in, opens the room list from the user centre and enters the room of that row. */
    private static Activity enterRoom(String account, int row) throws Exception {
        Activity main = UserCentre.userTab(account);
        Activity rooms = UserCentre.menu(main, "聊天室");
        assertEquals(ChatRoomsActivity.class, rooms.getClass());
        RecyclerView list = rooms.findViewById(R.id.rv_chatroom);
        UserCentre.waitFor(rooms, "贵宾房");
        assertEquals("大厅", ((TextView) list.getChildAt(0).findViewById(R.id.roomName)).getText().toString());
        list.getChildAt(row).performClick();
        Activity room = Jobs.next(rooms, 8000);
        assertEquals(RoomChatActivity.class, room.getClass());
        return room;
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Jobs.idle(100);
        }
        if (!done.getAsBoolean()) System.out.println("ITEMS " + new com.google.gson.Gson().toJson(ChatService.getInstance().isServiceConnect()));
        assertTrue(done.getAsBoolean());
    }

    private static ChatMessage last(MsgListAdapter<?> adapter) {
        return adapter.getItems().get(adapter.getItems().size() - 1);
    }

    @Test
    public void talkInARoom() throws Exception {
        ChatPeer peer = ChatPeer.connect("chatpeer1");
        assertEquals(200, peer.join(1, "").get("status").getAsInt());
        Activity room = enterRoom("chatuser1", 0);
        waitUntil(() -> ChatService.getInstance().isServiceConnect());
        Jobs.idle(1500);

        ((EditText) room.findViewById(R.id.editText)).setText("大家好");
        room.findViewById(R.id.sendMsg).performClick();
        JsonObject sent = ChatPeer.next(peer.room, "TextMessage");
        assertNotNull(sent);
        assertEquals("大家好", sent.getAsJsonObject("content").get("text").getAsString());
        assertEquals(String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()), sent.get("userId").getAsString());

        peer.send("/app/send", "{\"type\":\"text\",\"content\":\"欢迎你\",\"messageId\":\"p1\"}");
        RecyclerView list = room.findViewById(R.id.rv_msgList);
        MsgListAdapter<?> adapter = (MsgListAdapter<?>) list.getAdapter();
        waitUntil(() -> !adapter.getItems().isEmpty() && "欢迎你".equals(last(adapter).getContent().getText()));
        List<ChatMessage> shown = adapter.getItems();
        System.out.println("SHOWN " + shown.size() + " " + new com.google.gson.Gson().toJson(shown));
        assertEquals(peer.userId, shown.get(shown.size() - 1).getUserId());
    }
}
