package com.tencent.game.chat;

import com.tencent.game.service.RxBus;
import com.tencent.game.rxevent.MoneyEvent;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.RouteTables;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.game.Jobs;
import com.tencent.game.R;
import com.tencent.game.chat.activity.ChatRoomsActivity;
import com.tencent.game.chat.activity.ChatSettingActivity;
import com.tencent.game.chat.activity.PrivateChatActivity;
import com.tencent.game.chat.activity.RedPackageDetailActivity;
import com.tencent.game.chat.activity.RoomChatActivity;
import com.tencent.game.chat.adapter.MsgListAdapter;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.RedPacketEntity;
import com.tencent.game.entity.UserBetRep;
import com.tencent.game.service.Api;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.chat.client.LifecycleEvent;
import com.tencent.game.chat.client.StompHeader;
import com.tencent.game.chat.client.StompMessage;
import com.tencent.game.chat.utils.ChatService;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.UserCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16: the chat rooms, from the user centre's "聊天室" to a room where the user talks with another
 * user (a second STOMP client of the app's own), and the STOMP frames that the chat rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static Activity rooms;

    /** Logs the account in, opens the room list from the user centre and enters the room of that row. */
    private static Activity enterRoom(String account, int row) throws Exception {
        Activity main = UserCentre.userTab(account);
        rooms = UserCentre.menu(main, "聊天室");
        assertEquals(ChatRoomsActivity.class, rooms.getClass());
        UserCentre.waitFor(rooms, "贵宾房");
        assertEquals("大厅", ((TextView) ((RecyclerView) rooms.findViewById(R.id.rv_chatroom)).getChildAt(0).findViewById(R.id.roomName)).getText().toString());
        return enterRoom(row);
    }

    /** From the room list, enters the room of that row. */
    private static Activity enterRoom(int row) throws Exception {
        ((RecyclerView) rooms.findViewById(R.id.rv_chatroom)).getChildAt(row).performClick();
        Activity room = Jobs.next(rooms, 8000);
        assertEquals(RoomChatActivity.class, room.getClass());
        return room;
    }

    /** Waits until the room has been joined: its list has come, with the room's name. */
    private static void joined(Activity room) throws Exception {
        TextView name = room.findViewById(R.id.chatName);
        Jobs.until(() -> ChatService.getInstance().isServiceConnect() && !name.getText().toString().isEmpty());
    }

    private static ChatMessage last(MsgListAdapter<?> adapter) {
        return adapter.getItems().get(adapter.getItems().size() - 1);
    }

    @Test
    public void talkInARoom() throws Exception {
        ChatPeer peer = ChatPeer.connect("chatpeer1");
        assertEquals(200, peer.join(1, "").get("status").getAsInt());
        Activity room = enterRoom("chatuser1", 0);
        joined(room);

        // a text and an emoji from the emoji panel
        EditText edit = room.findViewById(R.id.inputView).findViewById(R.id.editText);
        edit.setText("大家好");
        room.findViewById(R.id.emoji).performClick();
        Jobs.idle(300);
        room.findViewById(R.id.emojiView).findViewById(R.id.iv_emoji).performClick();
        String text = edit.getText().toString();
        assertTrue(text.startsWith("大家好") && text.length() > 3);
        room.findViewById(R.id.sendMsg).performClick();
        JsonObject sent = ChatPeer.next(peer.room, "TextMessage");
        assertNotNull(sent);
        assertEquals(text, sent.getAsJsonObject("content").get("text").getAsString());
        assertEquals(String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()), sent.get("userId").getAsString());

        peer.send("/app/send", "{\"type\":\"text\",\"content\":\"欢迎你\",\"messageId\":\"p1\"}");
        RecyclerView list = room.findViewById(R.id.rv_msgList);
        MsgListAdapter<?> adapter = (MsgListAdapter<?>) list.getAdapter();
        Jobs.until(() -> !adapter.getItems().isEmpty() && "欢迎你".equals(last(adapter).getContent().getText()));
        assertEquals(peer.userId, last(adapter).getUserId());
        // the room's head: its name and the user's balance
        assertEquals("大厅", ((TextView) room.findViewById(R.id.chatName)).getText().toString());
        assertEquals("0", ((TextView) room.findViewById(R.id.userMoney)).getText().toString());

        // back to the list and into a second room: the user talks there, and sees none of the first's messages
        ChatPeer second = ChatPeer.connect("chatpeer9");
        assertEquals(200, second.join(2, "").get("status").getAsInt());
        peer.room.clear();
        Jobs.back(room);
        Activity room2 = enterRoom(1);
        TextView name = room2.findViewById(R.id.chatName);
        Jobs.until(() -> "计划交流".equals(name.getText().toString()));
        MsgListAdapter<?> adapter2 = (MsgListAdapter<?>) ((RecyclerView) room2.findViewById(R.id.rv_msgList)).getAdapter();
        assertTrue(adapter2.getItems().stream().noneMatch(m -> "欢迎你".equals(m.getContent().getText())));
        ((EditText) room2.findViewById(R.id.inputView).findViewById(R.id.editText)).setText("二号房见");
        room2.findViewById(R.id.sendMsg).performClick();
        JsonObject there = ChatPeer.next(second.room, "TextMessage");
        assertNotNull(there);
        assertEquals("二号房见", there.getAsJsonObject("content").get("text").getAsString());
        assertNull(ChatPeer.next(peer.room, "TextMessage", 3000));
    }

    /** A room manager hands out a red packet in the room; the user opens it, gets a share, then sees the grabs on its detail page. */
    @Test
    public void grabARedPacket() throws Exception {
        ChatPeer peer = ChatPeer.connect("chatpeer2");
        peer.join(1, "");
        Activity room = enterRoom("chatuser2", 0);
        joined(room);
        peer.send("/app/send", "{\"type\":\"redPacket\",\"content\":\"{\\\"money\\\":1,\\\"count\\\":2}\",\"messageId\":\"p2\"}");
        RecyclerView list = room.findViewById(R.id.rv_msgList);
        MsgListAdapter<?> adapter = (MsgListAdapter<?>) list.getAdapter();
        Jobs.until(() -> !adapter.getItems().isEmpty() && "RedPacketMessage".equals(last(adapter).getChatType()));
        String packetId = last(adapter).getContent().getHongbaoId();

        list.scrollToPosition(adapter.getItemCount() - 1);
        Jobs.idle(300);
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.findViewById(R.id.ll_redpackage).performClick();
        // the packet's dialog, once its state has come from the server
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_open) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_open).performClick();

        JsonObject share = ChatPeer.next(peer.room, "RedPacketCollarMessage");
        assertNotNull(share);
        String me = String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId());
        assertEquals(me, share.get("userId").getAsString());
        Jobs.until(() -> !dialog.isShowing());
        RedPacketEntity packet = RetrofitFactory.get(Api.class).getChatRedPacket(packetId).blockingFirst();
        assertEquals(1, packet.getDetails().size());
        assertEquals(me, packet.getDetails().get(0).getUserId());
        assertEquals(share.getAsJsonObject("content").get("money").getAsDouble(), packet.getDetails().get(0).getMoney(), 0.001);

        // the peer takes the last share; the user taps the packet again and gets its detail page
        peer.send("/app/collarRedpack", packetId);
        assertNotNull(ChatPeer.next(peer.room, "RedPacketCollarMessage"));
        RouteTables.load();
        int at = adapter.getItems().indexOf(adapter.getItems().stream().filter(m -> "RedPacketMessage".equals(m.getChatType()) && packetId.equals(m.getContent().getHongbaoId())).findFirst().get());
        list.scrollToPosition(at);
        Jobs.idle(300);
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.ll_redpackage).performClick();
        Activity detail = Jobs.next(room, 8000);
        assertEquals(RedPackageDetailActivity.class, detail.getClass());
        Jobs.idle(1000);
        assertEquals(String.format("%.2f", packet.getDetails().get(0).getMoney()), ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        RecyclerView grabs = detail.findViewById(R.id.rv_hb_list);
        assertEquals(2, grabs.getAdapter().getItemCount());
        packet = RetrofitFactory.get(Api.class).getChatRedPacket(packetId).blockingFirst();
        int best = packet.getDetails().get(0).getMoney() >= packet.getDetails().get(1).getMoney() ? 0 : 1;
        grabs.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grabs.layout(0, 0, 800, 800);
        View row = grabs.getLayoutManager().findViewByPosition(best);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_zjsq).getVisibility());
        assertEquals(packet.getDetails().get(best).getAccount(), ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
    }

    /** Another user shares a bet of theirs into the room; the user follows it with a multiple of their own. */
    @Test
    public void followASharedBet() throws Exception {
        ChatPeer peer = ChatPeer.connect("chatpeer7");
        peer.join(1, "");
        Activity room = enterRoom("chatuser7", 0);
        UserCentre.recharge(100);
        joined(room);
        // a draw of game 70 closes every 120 s: bet when there is time left to follow
        while (LocalTime.now().toNanoOfDay() / 1000000 % 120000 > 95000) {
            Thread.sleep(500);
        }
        peer.post("/api/money/transfer", "amount", "100", "payAccountId", "1", "rechargePerson", "peer");
        String orderNo = JsonParser.parseString(peer.post("/api/cp/credit/bet", "gameId", "70", "content",
                "[{\"code\":\"7020010100101\",\"money\":2,\"totalMoney\":2,\"odds\":48.02,\"cateName\":\"特码\",\"betInfo\":\"01\"}]"))
                .getAsJsonObject().get("orderNo").getAsString();
        peer.post("/api/cp/share", "orderNo", orderNo);
        RecyclerView list = room.findViewById(R.id.rv_msgList);
        MsgListAdapter<?> adapter = (MsgListAdapter<?>) list.getAdapter();
        Jobs.until(() -> !adapter.getItems().isEmpty() && "PushCPBetMessage".equals(last(adapter).getChatType()));
        list.scrollToPosition(adapter.getItemCount() - 1);
        Jobs.idle(300);
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.findViewById(R.id.ll_betinfo).performClick();
        // the follow button works once the draw's state has come from the server
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btm) != null
                && "跟单投注".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btm)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // no multiple: nothing is placed
        dialog.findViewById(R.id.btm).performClick();
        Jobs.idle(500);
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etMultiple)).setText("3");
        assertEquals("6元", ((TextView) dialog.findViewById(R.id.followMoney)).getText().toString());
        dialog.findViewById(R.id.btm).performClick();
        Jobs.until(() -> !dialog.isShowing());
        List<UserBetRep> bets = RetrofitFactory.get(Api.class).cpTodayList("1", "10", 70, null, null, null, null).blockingFirst().getData();
        assertEquals(1, bets.size());
        UserBetRep bet = bets.get(0);
        assertEquals(6, Double.parseDouble(bet.getTotalMoney()), 0.001);
        assertEquals("特码 01", bet.getBetInfo());
        assertFalse(orderNo.equals(bet.getOrderNo()));
    }

    /** The user picks a picture from the gallery; it is uploaded and the room's other user gets it. */
    @Test
    public void sendAnImage() throws Exception {
        ChatPeer peer = ChatPeer.connect("chatpeer8");
        peer.join(1, "");
        Activity room = enterRoom("chatuser8", 0);
        joined(room);
        shadowOf(room.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        room.findViewById(R.id.inputView).findViewById(R.id.add).performClick();
        // the chat hands out an upload key, then the panel opens: its first cell picks a picture
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridView) != null
                && ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView)).getAdapter() != null);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Jobs.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.photo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        JsonObject[] got = new JsonObject[1];
        Jobs.until(() -> {
            JsonObject m = peer.room.poll();
            if (m != null && "ImageMessage".equals(m.get("chatType").getAsString())) got[0] = m;
            return got[0] != null;
        });
        JsonObject content = got[0].getAsJsonObject("content");
        assertEquals(40, content.get("img_width").getAsInt());
        assertEquals(30, content.get("img_height").getAsInt());
        // the message points at the picture on the server
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(Jobs.server().getUrl() + content.get("img").getAsString()).build()).execute()) {
            BufferedImage back = ImageIO.read(image.body().byteStream());
            assertEquals(40, back.getWidth());
        }
    }

    /** From a message of the other user, a private chat: what the user writes reaches only that user. */
    @Test
    public void talkInPrivate() throws Exception {
        ChatPeer peer = ChatPeer.connect("chatpeer4");
        peer.join(1, "");
        BlockingQueue<StompMessage> privates = new LinkedBlockingQueue<>();
        peer.client.topic("/user/" + peer.fk + "/private").subscribe(privates::add);
        Activity room = enterRoom("chatuser4", 0);
        joined(room);
        peer.send("/app/send", "{\"type\":\"text\",\"content\":\"找我私聊\",\"messageId\":\"p4\"}");
        RecyclerView list = room.findViewById(R.id.rv_msgList);
        MsgListAdapter<?> adapter = (MsgListAdapter<?>) list.getAdapter();
        Jobs.until(() -> !adapter.getItems().isEmpty() && "找我私聊".equals(last(adapter).getContent().getText()));
        peer.room.clear();
        list.scrollToPosition(adapter.getItemCount() - 1);
        Jobs.idle(300);
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.findViewById(R.id.tv_msg).performLongClick();
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sendPrivate) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sendPrivate).performClick();
        Activity chat = Jobs.next(room, 8000);
        assertEquals(PrivateChatActivity.class, chat.getClass());
        Jobs.idle(1000);
        MoneyEvent balance = new MoneyEvent();
        balance.setMoneyEvent(1234.5678);
        RxBus.getInstance().post(balance);
        assertEquals("1234.56", ((TextView) chat.findViewById(R.id.userMoney)).getText().toString());

        ((EditText) chat.findViewById(R.id.inputView).findViewById(R.id.editText)).setText("只给你看");
        chat.findViewById(R.id.inputView).findViewById(R.id.sendMsg).performClick();
        StompMessage got = privates.poll(Jobs.PATIENCE, TimeUnit.MILLISECONDS);
        assertNotNull(got);
        assertTrue(got.getPayload().contains("只给你看"));
        assertNull(ChatPeer.next(peer.room, "TextMessage", 3000));
    }

    /**
     * A room with a password: the first join is refused and asks for it, and the room's messages
     * reach the user only once the right one is given.
     */
    @Test
    public void enterARoomWithItsPassword() throws Exception {
        ChatPeer peer = ChatPeer.connect("chatpeer6");
        assertEquals(200, peer.join(3, "888").get("status").getAsInt());
        Activity room = enterRoom("chatuser6", 2);
        Jobs.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        RecyclerView list = room.findViewById(R.id.rv_msgList);
        MsgListAdapter<?> adapter = (MsgListAdapter<?>) list.getAdapter();
        peer.send("/app/send", "{\"type\":\"text\",\"content\":\"第一句\",\"messageId\":\"p6\"}");
        Jobs.idle(1500);
        assertTrue(adapter.getItems().isEmpty());

        ((EditText) ask.findViewById(R.id.dialog_tv_content)).setText("888");
        ask.findViewById(R.id.dialog_btn_positive).performClick();
        // the join brings the room's history, then its new messages
        Jobs.until(() -> !adapter.getItems().isEmpty() && "第一句".equals(last(adapter).getContent().getText()));
        peer.send("/app/send", "{\"type\":\"text\",\"content\":\"第二句\",\"messageId\":\"p7\"}");
        Jobs.until(() -> "第二句".equals(last(adapter).getContent().getText()));
    }

    /** From the room's head, the chat settings: a new nickname is saved on the server. */
    @Test
    public void changeTheChatNickname() throws Exception {
        Activity room = enterRoom("chatuser5", 1);
        Jobs.until(() -> ChatService.getInstance().isServiceConnect());
        room.findViewById(R.id.name).performClick();
        Activity setting = Jobs.next(room, 8000);
        assertEquals(ChatSettingActivity.class, setting.getClass());
        EditText nickName = setting.findViewById(R.id.et_nickName);
        assertEquals("chatuser5", nickName.getText().toString());
        nickName.setText("");
        setting.findViewById(R.id.btn_save).performClick();
        assertFalse(setting.isFinishing());
        nickName.setText("小五");
        setting.findViewById(R.id.btn_save).performClick();
        Jobs.until(setting::isFinishing);
        assertEquals("小五", RetrofitFactory.get(Api.class).initChat("2").blockingFirst().getUserInfo().getNickName());
    }

    /**
     * The frames of the app's STOMP client against the server: header values are escaped (a
     * backslash, a colon, a line break come back as sent), MESSAGE frames reach only the
     * subscription that they name, and an ERROR frame ends the connection.
     */
    @Test
    public void stompFrames() throws Exception {
        ChatPeer peer = ChatPeer.connect("chatpeer3");
        // the requestId comes back in the answer's body as the server read it from the header
        String odd = "a:b\\c\nd";
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/getImageKey"));
        headers.add(new StompHeader("requestId", odd));
        peer.client.send(new StompMessage("SEND", headers, "")).blockingAwait();
        JsonObject reply = peer.replies.poll(Jobs.PATIENCE, TimeUnit.MILLISECONDS);
        assertNotNull(reply);
        assertEquals(odd, reply.get("requestId").getAsString());

        // two rooms on one connection: a message of room 2 goes to room 2's subscription only
        peer.join(1, "");
        BlockingQueue<StompMessage> room2 = new LinkedBlockingQueue<>();
        peer.client.topic("/server/v2/message/2").subscribe(room2::add);
        assertEquals(200, peer.request("/app/joinRoom", "roomId", "2", "password", "undefined").get("status").getAsInt());
        peer.send("/app/send", "{\"type\":\"text\",\"content\":\"二号房\",\"messageId\":\"f1\"}");
        StompMessage got = room2.poll(Jobs.PATIENCE, TimeUnit.MILLISECONDS);
        assertNotNull(got);
        assertEquals("/server/v2/message/2", got.findHeader(StompHeader.DESTINATION));
        assertTrue(got.getPayload().contains("二号房"));
        assertNull(ChatPeer.next(peer.room, "TextMessage", 3000));

        // a room with a password refuses a wrong one
        JsonObject refused = peer.request("/app/joinRoom", "roomId", "3", "password", "111");
        assertEquals(400, refused.get("status").getAsInt());
        assertEquals("房间密码不正确", refused.get("message").getAsString());

        // a frame the server does not know: ERROR, then the client closes
        BlockingQueue<LifecycleEvent> events = new LinkedBlockingQueue<>();
        peer.client.lifecycle().subscribe(events::add);
        peer.client.send(new StompMessage("BOGUS", new ArrayList<>(), null)).blockingAwait();
        LifecycleEvent error = events.poll(Jobs.PATIENCE, TimeUnit.MILLISECONDS);
        assertEquals(LifecycleEvent.Type.ERROR, error.getType());
        assertEquals("unknown command BOGUS", error.getMessage());
        assertEquals(LifecycleEvent.Type.CLOSED, events.poll(Jobs.PATIENCE, TimeUnit.MILLISECONDS).getType());
        assertFalse(peer.client.isConnected());
    }
}
