/*
 * Keeps one process-wide STOMP-over-WebSocket chat session that joins a room, streams room, system
 * and private messages, and republishes them to screens through local broadcasts and RxBus events.
 * connectStomp opens the socket and watches its lifecycle; on OPENED, connectGreetings subscribes
 * to the per-user reply queue and the room, system and private topics, then sends the room join a
 * second later. Each request carries a hashed requestId that is recorded in stompRequestMap once
 * the send completes, and the reply queue looks that id up to choose how to parse and handle the
 * response. Incoming messages all pass through addNewMsg, which updates mData and the cached
 * chatListResponse, clears pending uploads and decides on sounds or system notifications. Room
 * messages that cannot be sent wait in mWaitUploadData, are resent after a successful join, and a
 * one-second timer marks them as failed after two minutes.
 */
package com.tencent.game.chat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.chat.activity.RoomChatActivity;
import com.tencent.game.chat.client.LifecycleEvent;
import com.tencent.game.chat.client.Stomp;
import com.tencent.game.chat.client.StompClient;
import com.tencent.game.chat.client.StompHeader;
import com.tencent.game.chat.client.StompMessage;
import com.tencent.game.chat.entity.ChatListIdSortClass;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.entity.message.ChatListResponse;
import com.tencent.game.chat.entity.message.ChatRequestEntity;
import com.tencent.game.chat.entity.message.SendText;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.cp.SoundEffect;
import com.tencent.game.rxevent.AddReadRecord;
import com.tencent.game.rxevent.ChatHisListEvent;
import com.tencent.game.rxevent.ChatInfoEvent;
import com.tencent.game.rxevent.ChatPrivateMsgEvent;
import com.tencent.game.rxevent.ChatUserStatusEvent;
import com.tencent.game.rxevent.ImageKeyEvent;
import com.tencent.game.rxevent.JoinMsgEvent;
import com.tencent.game.rxevent.PrivateChatMsgEvent;
import com.tencent.game.rxevent.RedPacketCollarEvent;
import com.tencent.game.rxevent.RevokeUserMessage;
import com.tencent.game.rxevent.SocketStatusEvent;
import com.tencent.game.service.ActivityManager;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ListUtil;
import com.tencent.game.util.NetUtil;
import com.tencent.game.util.StringUtil;

import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChatService {

    /**
     * Lazily created singleton; volatile so the unlocked first check in getInstance sees a fully
     * built instance.
     */
    private static volatile ChatService INSTANCE = null;

    /**
     * Room message list, oldest first. Live pushes append to it, history pages are prepended, and
     * it is handed to chatListResponse as its message list before each broadcast.
     */
    private volatile List<ChatMessage> mData = new LinkedList<>();

    /**
     * Room messages sent while disconnected or whose send failed. They are resent after a
     * successful join and are expired by startInterval once more than 120000 ms have passed since
     * their curTime.
     */
    private List<ChatMessage> mWaitUploadData = new LinkedList<>();

    /**
     * Private messages queued while disconnected or after a failed sendPrivate; no code here sends
     * them again.
     */
    private List<ChatMessage> mPrivateUploadData = new LinkedList<>();

    private Context mContext;

    private Gson mGson = new Gson();

    private StompClient mStompClient;

    /**
     * Subscription to the per-user reply queue that carries responses to every requestId-tagged
     * request.
     */
    private Disposable initDisposable;

    /**
     * Subscription to the current room's message topic. changeJoin and the CLOSED handler null it
     * so that subMessage subscribes again for the new room or connection.
     */
    private Disposable stompMessageFlowable;

    private Disposable systemDisposable;

    private Disposable privateDisposable;

    private Disposable userStatusDisposable;

    private Disposable lifecycleDisposable;

    /**
     * Last successful join response, carrying role info, the message list, users and private chat
     * entries; null until a join succeeds or after a wrong room password.
     */
    private ChatListResponse chatListResponse;

    /**
     * One-second timer from startInterval that expires queued room messages; room and private
     * pushes cancel it.
     */
    private Disposable IntervalDisposable;

    private SoundEffect soundEffect;

    /**
     * Current room. Used in the join request and the room topic path, and sendEchoViaStomp drops
     * any send for a different room.
     */
    private int roomId;

    /**
     * Base server URL; connectStomp appends "/webchat/websocket" to it.
     */
    private String chatUrl;

    private String fk;

    private int closeNum=0;

    /**
     * Status text posted with the chat_close socket event when the connection drops; reset on each
     * CLOSED event.
     */
    private String reconnectMsg = "连接已断开，正在重新连接！";

    /**
     * Selectors for addNewMsg: 0 merges the joined room's list, 1 handles one room message, 2 one
     * system message, 3 one private message.
     */
    private int CHAT_HISTORY = 0;

    private int CHAT_ROOMMSG = 1;
    private int CHAT_SYSMSG = 2;

    private int CHAT_PRIVATE = 3;

    /**
     * 是否结束整个聊天服务
     */
    private boolean isDestroy = false;

    // 发送消息时的不同请求返回做不同处理
    private HashMap<String, ChatService.MESSAGETYPE> stompRequestMap = new HashMap<>();

    // 当接收到消息信息没有用户的信息时,先更新用户信息再展示(缓存有值时就展示,没有就缓存该聊天信息等待用户)
    private HashMap<String, ChatMessage> waitGetUserInfoMap = new HashMap<>();

    private String imageKey = "imageKey";

    private String imageKeyTime = "imageKeyTime";

    /**
     * Double-checked creation: the second null check inside the lock stops two threads that both
     * passed the first check from each building an instance.
     */
    public static ChatService getInstance() {
        if (INSTANCE == null) {
            synchronized (LotteryManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChatService();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Kinds of request awaiting a reply on the request queue; the reply handler switches on the
     * value stored under each requestId.
     */
    public enum MESSAGETYPE {
        _joinRoom,
        _revokeUserMessage,
        _addReadRecord,
        _getChatInfo,
        _getHistoryMessage,
        _sendToUser,
        _getUserHistoryMessage,
        _getUserInfo,
        _getImageKey
    }

    /**
     * Stores the context, builds the SoundEffect only once across calls, and always tears down the
     * old subscriptions and connects afresh.
     */
    public void startService(Context context, int roomId, String chatUrl, String fk) {
        this.mContext = context;
        mGson = new Gson();
        if (soundEffect == null) {
            soundEffect = new SoundEffect(mContext);
        }
        connectService(chatUrl, fk, roomId);
    }

    /**
     * Chooses between a full reconnect, a rejoin and a replay of the cache. A reconnect happens
     * when nothing is cached, the cached list is empty or it belongs to another user. A logged-out
     * user entering a different room rejoins on the live connection, or reconnects if it is down.
     * Otherwise the cached response is broadcast again, and roomId is reset to the cached room,
     * overriding the one just passed.
     */
    public void inChat(Context context, int roomId, String chatUrl, String fk) {
        this.mContext = context;
        this.roomId = roomId;
        if (chatListResponse == null || chatListResponse.getChatMessageList().size() == 0 || !UserManager.getInstance().isTheSameUser(this.chatListResponse.getRoleInfo().getUserId())) {
            if (mStompClient != null) {
                if (mStompClient.isConnected()) {
                    // Only a connected client is disconnected; the field is cleared either way so
                    // connectService builds a new client.
                    mStompClient.disconnect();
                }
                mStompClient = null;
            }
            connectService(chatUrl, fk, roomId);
        } else if (!UserManager.getInstance().isLogin() && roomId != this.chatListResponse.getRoleInfo().getRoomId()) {
            if (mStompClient != null && mStompClient.isConnected()) {
                connectGreetings(roomId);
            } else {
                mStompClient = null;
                connectService(chatUrl, fk, roomId);
            }
        } else {
            if (chatListResponse == null || chatListResponse.getChatMessageList() == null) {
                return;
            }
            this.roomId = this.chatListResponse.getRoleInfo().getRoomId();
            Intent intent1 = new Intent("com.tencent.game.main.chat.chat_list");
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("chatListResponse", chatListResponse);
            intent1.putExtras(bundle1);
            BroadcastUtil.localSend(this.mContext, intent1);
        }

    }


    /**
     * Red packets go out with messageId as the packet id, and chatMessage and roomId are not read.
     * Other messages are stamped with the room, id and send time, then sent now or queued until a
     * new connection is made.
     */
    public void sendMessage(Context context, int roomId, ChatMessage chatMessage, String msgType, String messageId, String chatUserId) {
        if (msgType.equals("redPackagetext"))
        {
            sendRedPackage(messageId);
        }
            else
        {

            chatMessage.getContent().setRoomId(String.valueOf(roomId));
            chatMessage.getContent().setMessageId(messageId);
            // curTime is what startInterval later parses to decide whether this message has waited
            // more than two minutes.
            chatMessage.setCurTime(StringUtil.getSSStringDate(new Date(System.currentTimeMillis())));
            if (this.mStompClient != null && this.mStompClient.isConnected()) {

                sendEchoViaStomp(this.mStompClient, msgType, chatMessage, roomId, messageId);
            } else {
                // connectStomp does nothing if chatUrl is empty, but the message is still queued,
                // so the timer will mark it failed after two minutes.
                connectStomp(this.chatUrl);
                this.mWaitUploadData.add(chatMessage);
                startInterval();
            }
        }
    }

    /**
     * Only appends to the local list; nothing is sent to the server.
     */
    public void sendWelcomeMessage(Context context, ChatMessage WelChatMessage) {
        mData.add(WelChatMessage);
    }

    /**
     * Passes roomId 0 and a null message, which the red packet branch of sendMessage never
     * touches.
     */
    public void sendRedPackMessage(Context context, String redpacketType, String redPacketId) {
        sendMessage(context, 0, null, redpacketType, redPacketId, null);
    }

    /**
     * Switches rooms on the open socket. It drops the reply-queue and room-topic subscriptions,
     * clears local and queued messages, and empties the cached list. It then reconnects if needed,
     * or calls connectGreetings, which subscribes again and sends the join for newRoomId.
     */
    public void changeJoin(Context context, int newRoomId) {
        if (this.initDisposable != null) {
            if (!initDisposable.isDisposed()) {
                initDisposable.dispose();
            }
            this.initDisposable = null;
        }
        this.roomId = newRoomId;
        if (this.stompMessageFlowable != null) {
            if (!stompMessageFlowable.isDisposed()) {
                stompMessageFlowable.dispose();
            }
            this.stompMessageFlowable = null;
        }
        mData.clear();
        mWaitUploadData.clear();
        // With the queue just cleared, this only cancels any running expiry timer.
        startInterval();
        if (chatListResponse!=null&&chatListResponse.getChatMessageList()!=null){
            chatListResponse.getChatMessageList().clear();
        }
        if (this.mStompClient == null || !this.mStompClient.isConnected()) {
            connectStomp(this.chatUrl);
        } else {
            if (this.mStompClient != null) {
                connectGreetings(newRoomId);
            }
        }
    }

    /**
     * Pages older history from the first loaded message. If that message has userId "0" it is
     * skipped and the second message's id is used, or "0" when it is alone. For example, a list of
     * [userId "0", id 512] requests messages before 512. With nothing loaded, an empty
     * ChatHisListEvent is posted at once.
     */
    public void getHistoryMsg(Context context) {
        if (mData.size() > 0 && this.chatListResponse != null) {
            String oldId = mData.get(0).getUserId().equals("0") ? mData.size() > 1 ? mData.get(1).getId() + "" : "0" : mData.get(0).getId() + "";
            getHistoryMessage(oldId);
        } else {
            RxBus.getInstance().post(new ChatHisListEvent(null));
        }
    }

    /**
     * Re-broadcasts the cached join response so a screen can redraw; does nothing before the first
     * successful join.
     */
    public void getMessageList(Context context) {
        if (this.chatListResponse != null) {
            Intent intent1 = new Intent("com.tencent.game.main.chat.chat_list");
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("chatListResponse", chatListResponse);
            intent1.putExtras(bundle1);
            BroadcastUtil.localSend(this.mContext, intent1);
        }
    }

    /**
     * Empties the local list and broadcasts the cache with it; chatListResponse must already be
     * set.
     */
    public void clearMsg(Context context) {
        mData.clear();
        chatListResponse.setChatMessageList(mData);
        Intent intent1 = new Intent("com.tencent.game.main.chat.chat_list");
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("chatListResponse", chatListResponse);
        intent1.putExtras(bundle1);
        BroadcastUtil.localSend(this.mContext, intent1);
    }

    public void getChatInfo(Context context, String userId) {
        getChatInfo(userId);
    }

    /**
     * The requestId is an MD5 of the type name plus the current millis. It is stored only once the
     * send completes, and the reply is dispatched under _getUserHistoryMessage.
     */
    public void getUserHistoryMessage(Context context, String userId, String messageId) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/getUserHistoryMessage"));
        String requestId = StringUtil.md5(MESSAGETYPE._getUserHistoryMessage.name() + System.currentTimeMillis());
        headers.add(new StompHeader("requestId", requestId));
        headers.add(new StompHeader("userId", userId));
        headers.add(new StompHeader("messageId", messageId));
        mStompClient.send(new StompMessage("SEND", headers, ""))
                .compose(applySchedulers())
                .subscribe(() -> {
                    stompRequestMap.put(requestId, ChatService.MESSAGETYPE._getUserHistoryMessage);

                }, throwable -> {

                });
    }

    /**
     * Stamps id and time, then sends at once or queues the message in mPrivateUploadData while a
     * reconnect starts.
     */
    public void sendPrivateMessage(Context context, ChatMessage nowChatMessage, String msgType, String messageId, String chatUserId) {
        nowChatMessage.getContent().setMessageId(messageId);
        nowChatMessage.setCurTime(StringUtil.getSSStringDate(new Date(System.currentTimeMillis())));
        if (this.mStompClient != null && this.mStompClient.isConnected()) {
            sendPrivate(msgType, nowChatMessage, messageId, chatUserId);
        } else {
            connectStomp(this.chatUrl);
            mPrivateUploadData.add(nowChatMessage);
            startInterval();
        }
    }


    /**
     * Drops queued private messages and stops the user-status subscription that initUser opened,
     * so a later getChatInfo can subscribe again.
     */
    public void removePrivateDis(Context context) {
        this.mPrivateUploadData.clear();
        if (this.userStatusDisposable != null)
            if (!this.userStatusDisposable.isDisposed()) {
                this.userStatusDisposable.dispose();
                this.userStatusDisposable = null;
            }
    }

    private String chatUserId;
    private String chatMsgId;

    /**
     * The ids are kept in fields because the reply handler reads them to fill the
     * RevokeUserMessage and other events.
     */
    public void revokeUserMessage(Context context, String messageId, String chatUserId) {
        this.chatUserId = chatUserId;
        this.chatMsgId = messageId;
        revokeUserMsg(chatUserId, messageId);
    }

    /**
     * AddReadRecord is posted as soon as the send completes, and again when the server's success
     * reply arrives.
     */
    public void addReadRecord(Context context, String chatUserId, String messageId) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/addReadRecord"));
        String requestId = StringUtil.md5(ChatService.MESSAGETYPE._addReadRecord.name() + System.currentTimeMillis());
        headers.add(new StompHeader("requestId", requestId));
        headers.add(new StompHeader("userId", chatUserId));
        headers.add(new StompHeader("messageId", messageId));
        mStompClient.send(new StompMessage("SEND", headers, ""))
                .compose(applySchedulers())
                .subscribe(() -> {
                    stompRequestMap.put(requestId, ChatService.MESSAGETYPE._addReadRecord);
                    RxBus.getInstance().post(new AddReadRecord(chatUserId));
                }, throwable -> {

                });
    }


    /**
     * Disposes the reply, room, system and private subscriptions so that connectGreetings creates
     * new ones on the next OPENED. It then stores the room, URL and fk and connects. The
     * user-status and lifecycle subscriptions are left alone here.
     */
    private void connectService(String chatUrl, String fk, int roomId) {
        if (this.initDisposable != null) {
            initDisposable.dispose();
            this.initDisposable = null;
        }
        if (this.stompMessageFlowable != null) {
            stompMessageFlowable.dispose();
            this.stompMessageFlowable = null;
        }
        if (this.systemDisposable != null) {
            systemDisposable.dispose();
            this.systemDisposable = null;
        }
        if (this.privateDisposable != null) {
            privateDisposable.dispose();
            privateDisposable = null;
        }
        this.roomId = roomId;

        this.chatUrl = chatUrl;
        this.fk = fk;
        Log.e("ChatService", "chatService_chatUrl = " + chatUrl);
        connectStomp(chatUrl);


    }

    /**
     * Last lifecycle type handled; lets the CLOSED branch ignore a second CLOSED until an OPENED
     * resets it.
     */
    private LifecycleEvent.Type conntentType = null;

    /**
     * Synchronized so that two callers cannot build two clients at once. When a connected client
     * already exists, it only rejoins the current room.
     */
    private synchronized void connectStomp(String chatUrl) {

        if (this.mStompClient == null || !mStompClient.isConnected()) {
            if (TextUtils.isEmpty(chatUrl)) {
                return;
            }
            List<StompHeader> headers = new ArrayList<>();
            // The ybcsid and token are URL-decoded before being used as STOMP CONNECT headers.
            String ybcsid = urlDecode(RetrofitFactory.getYbcsid());
            String token = UserManager.getInstance().getToken();
            headers.add(new StompHeader("ybcsid", ybcsid));
            headers.add(new StompHeader("token", urlDecode(token)));
            headers.add(new StompHeader("client", "NATIVE_Android_v" + AppUtil.getVersionName()));

            // A 30000 ms client heartbeat is requested on the new client.
            mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, chatUrl + "/webchat/websocket")
                    .withClientHeartbeat(30000);
            Log.e("ChatService", "connecting...");
            // Only one lifecycle subscription is kept, so events from an abandoned client stop
            // reaching this handler.
            if (lifecycleDisposable != null && !lifecycleDisposable.isDisposed()) {
                lifecycleDisposable.dispose();
            }
            lifecycleDisposable = mStompClient.lifecycle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lifecycleEvent -> {
                        switch (lifecycleEvent.getType()) {
                            case OPENED:
                                Log.e("ChatService", lifecycleEvent.getType() + "");
                                // Recording OPENED lets the next CLOSED pass the duplicate check
                                // below.
                                conntentType = lifecycleEvent.getType();
                                closeNum = 0;
                                isDestroy = false;
                                // Uses the roomId field as it is when the socket opens, so a
                                // changeJoin made meanwhile is honoured.
                                connectGreetings(roomId);
                                break;
                            case CLOSED:
                                mData.clear();
                                // After onDestroy, a close is final and no reconnect is tried.
                                if (isDestroy) return;
                                // A second CLOSED with no OPENED in between is ignored, so one
                                // outage triggers only one round of cleanup and reconnect.
                                if (conntentType != null && conntentType == lifecycleEvent.getType())
                                    return;
                                conntentType = lifecycleEvent.getType();
                                // Subscriptions are dropped so that the next OPENED goes through
                                // connectGreetings and subscribes everything again.
                                if (initDisposable != null && !initDisposable.isDisposed()) {
                                    initDisposable.dispose();
                                }
                                initDisposable = null;
                                if (stompMessageFlowable != null && !stompMessageFlowable.isDisposed()) {
                                    stompMessageFlowable.dispose();
                                }
                                stompMessageFlowable = null;
                                if (systemDisposable != null && !systemDisposable.isDisposed()) {
                                    systemDisposable.dispose();
                                }
                                systemDisposable = null;
                                if (privateDisposable != null && !privateDisposable.isDisposed()) {
                                    privateDisposable.dispose();
                                    privateDisposable = null;
                                }

                                if (mStompClient != null && !mStompClient.isConnected()) {
                                    mStompClient.disconnect();
                                    mStompClient = null;
                                }
                                // Offline: the client is dropped, a no-network status is posted,
                                // and no reconnect is tried here.
                                if (!NetUtil.isConnected()) {
                                    if (mStompClient != null) {
                                        mStompClient = null;
                                    }
                                    RxBus.getInstance().post(new SocketStatusEvent("com.tencent.game.main.chat.chat_nonet", "暂无网络连接，点击此处检查您的网络状态！"));
                                    closeNum = 0;
                                    break;
                                }
                                // A background-specific message is chosen only when closeNum is 1;
                                // in every other case the normal reconnect text is used.
                                if (closeNum == 1)
                                    if (App.getAppGoBackGround()) {
                                        reconnectMsg = "连接已断开，正在自动重新连接！";
                                    } else {
                                        reconnectMsg = "连接已断开，正在重新连接！";
                                    }
                                else {
                                    reconnectMsg = "连接已断开，正在重新连接！";
                                }

                                Log.e("ChatService", "---断开---发送状态-》" + "com.tencent.game.main.chat.chat_close");
                                RxBus.getInstance().post(new SocketStatusEvent("com.tencent.game.main.chat.chat_close", reconnectMsg));
                                // A client that is still present but not connected is asked to
                                // reconnect; if none is left, a fresh one is built from the URL.
                                if (mStompClient != null && !mStompClient.isConnected()) {
                                    mStompClient.reconnect();
                                } else if (mStompClient != null && mStompClient.isConnected()) {

                                } else {
                                    connectStomp(chatUrl);
                                }
                                break;
                        }
                    });

            mStompClient.connect(headers);
        } else {
            if (!TextUtils.isEmpty(chatUrl)) {
                connectGreetings(roomId);
            }
        }
    }

    /**
     * Subscribes to the reply queue, room, system and private topics, each only if its
     * subscription is missing or disposed, then sends the join after 1000 ms.
     */
    private void connectGreetings(int roomId) {
        List<StompHeader> headers = new ArrayList<>();
        // The reply-queue subscription survives room changes unless it is disposed, so replies
        // keep flowing across joins.
        if (initDisposable == null || initDisposable.isDisposed()) {
            Log.d("initchat", "initDisposable: " + initDisposable);
            initDisposable = mStompClient.topic("/user/" + fk + "/request", headers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StompMessage>() {
                        @Override
                        public void accept(StompMessage topicMessage) throws Exception {

                            // First parse without a response type, only to read status and
                            // requestId; each case below parses again with its concrete generic
                            // type.
                            ChatRequestEntity chatRequestEntity = mGson.fromJson(topicMessage.getPayload(), new TypeToken<ChatRequestEntity>() {
                            }.getType());

                            Log.e("initchat", "进入聊天室成功---" + chatRequestEntity.getStatus());
                            if (chatRequestEntity.getStatus() == 200) {
                                String requestId = chatRequestEntity.getRequestId();
                                // Replies whose requestId was never recorded, for example when one
                                // arrives before its send completion stored it, are ignored on the
                                // success path.
                                if (stompRequestMap.get(requestId) != null) {
                                    Log.e("initchat", stompRequestMap.get(requestId) + "----");
                                    switch (stompRequestMap.get(requestId)) {
                                        case _joinRoom:
                                            chatRequestEntity = mGson.fromJson(topicMessage.getPayload(), new TypeToken<ChatRequestEntity<ChatListResponse>>() {
                                            }.getType());
                                            // A successful join replaces the whole cached
                                            // response, then its users are saved and customer
                                            // users become private chat entries before the list is
                                            // merged and broadcast.
                                            chatListResponse = (ChatListResponse) chatRequestEntity.getResponse();
                                            if (chatListResponse.getUserList() != null) {
                                                Flowable.fromIterable(chatListResponse.getUserList())
                                                        .subscribe(userListBean -> {
                                                            App.getLiteOrm().save(userListBean);
                                                            addPrivateChat(userListBean);
                                                        });
                                            }
                                            addNewMsg(CHAT_HISTORY, null);
                                            break;
                                        case _getHistoryMessage:
                                            chatRequestEntity = mGson.fromJson(topicMessage.getPayload(), new TypeToken<ChatRequestEntity<ChatListResponse>>() {
                                            }.getType());
                                            ChatListResponse response = (ChatListResponse) chatRequestEntity.getResponse();
                                            if (response.getMessage() != null && response.getMessage().size() > 0) {
                                                if (response.getUserList() != null) {
                                                    Flowable.fromIterable(response.getUserList())
                                                            .subscribe(userListBean -> {
                                                                // Only users not yet in the local store are saved,
                                                                // so cached profiles are not overwritten by history
                                                                // pages.
                                                                UserListBean bean = ChatSqlUtils.getUserListBean(userListBean.getUserId());
                                                                if (bean == null || StringUtil.isEmpty(bean.getUserId()))
                                                                    App.getLiteOrm().save(userListBean);
                                                            });
                                                }
                                                // Older messages go to the front so that mData stays
                                                // oldest first.
                                                mData.addAll(0, response.getMessage());
                                                chatListResponse.setChatMessageList(mData);
                                                RxBus.getInstance().post(new ChatHisListEvent(response.getMessage()));
                                            } else {
                                                RxBus.getInstance().post(new ChatHisListEvent(null));
                                            }
                                            break;
                                        case _getChatInfo:
                                            chatRequestEntity = mGson.fromJson(topicMessage.getPayload(), new TypeToken<ChatRequestEntity<UserListBean>>() {
                                            }.getType());
                                            UserListBean userListBean = (UserListBean) chatRequestEntity.getResponse();
                                            App.getLiteOrm().save(userListBean);
                                            RxBus.getInstance().post(new ChatInfoEvent(userListBean));
                                            // Opens the status topic for this user's chatUserId;
                                            // initUser does nothing if one is already active.
                                            initUser(userListBean.getChatUserId());
                                            break;
                                        case _getUserInfo:
                                            chatRequestEntity = mGson.fromJson(topicMessage.getPayload(), new TypeToken<ChatRequestEntity<UserListBean>>() {
                                            }.getType());
                                            App.getLiteOrm().save(chatRequestEntity.getResponse());
                                            // The parked room message is shown now that its sender
                                            // is stored.
                                            if (waitGetUserInfoMap.get(chatRequestEntity.getRequestId()) != null) {
                                                addNewMsg(CHAT_ROOMMSG, waitGetUserInfoMap.get(chatRequestEntity.getRequestId()));
                                            }
                                            break;
                                        case _getUserHistoryMessage:
                                            chatRequestEntity = mGson.fromJson(topicMessage.getPayload(), new TypeToken<ChatRequestEntity<List<ChatMessage>>>() {
                                            }.getType());
                                            List<ChatMessage> chatMessageList = (List<ChatMessage>) chatRequestEntity.getResponse();
                                            if (chatMessageList != null && chatMessageList.size() > 0) {
                                                RxBus.getInstance().post(new PrivateChatMsgEvent(chatMessageList));
                                            } else {
                                                RxBus.getInstance().post(new PrivateChatMsgEvent(null));
                                            }
                                            break;
                                        case _revokeUserMessage:
                                            RxBus.getInstance().post(new RevokeUserMessage(chatMsgId));
                                            LoadDialogFactory.getInstance().destroy(mContext);
                                            break;
                                        case _addReadRecord:
                                            RxBus.getInstance().post(new AddReadRecord(chatUserId));
                                            break;
                                        case _getImageKey:
                                            RxBus.getInstance().post(new ImageKeyEvent(chatUserId));
                                            // The response object is stored as its string form,
                                            // and "null" when absent.
                                            ConstantManager.getInstance().setImageKey(chatRequestEntity.getResponse() + "");
                                            break;
                                        default:
                                            break;
                                    }

                                    // Each handled reply is removed so the map holds only requests
                                    // still waiting.
                                    stompRequestMap.remove(chatRequestEntity.getRequestId());
                                }


                            } else {
                                // Any failed reply clears the queued room messages; startInterval
                                // then finds nothing to expire and cancels the timer.
                                mWaitUploadData.clear();
                                startInterval();
                                if (stompRequestMap.get(chatRequestEntity.getRequestId()) == null) {
                                    LoadDialogFactory.getInstance().destroy(mContext);
                                    return;
                                }
                                switch (stompRequestMap.get(chatRequestEntity.getRequestId())) {
                                    case _joinRoom:
                                        // The wrong-password text clears the cache and posts a
                                        // JoinMsgEvent carrying the message. Any other join
                                        // failure is broadcast as chat_fail and shown as a toast.
                                        if (TextUtils.equals(chatRequestEntity.getMessage(), "房间密码不正确")) {
                                            chatListResponse = null;
                                            RxBus.getInstance().post(new JoinMsgEvent(null, chatRequestEntity.getMessage()));
                                        } else {
                                            Intent intent1 = new Intent("com.tencent.game.main.chat.chat_fail");
                                            intent1.putExtra("msg", chatRequestEntity.getMessage());
                                            BroadcastUtil.localSend(mContext, intent1);
                                            AppUtil.showShortToast(chatRequestEntity.getMessage());
                                        }
                                        break;
                                    case _getChatInfo:
                                        AppUtil.showShortToast(chatRequestEntity.getMessage());
                                        break;
                                    case _getUserInfo:
                                        // Even when the user lookup fails, the parked message is
                                        // still shown.
                                        if (waitGetUserInfoMap.get(chatRequestEntity.getRequestId()) != null) {
                                            addNewMsg(CHAT_ROOMMSG, waitGetUserInfoMap.get(chatRequestEntity.getRequestId()));
                                        }
                                        break;
                                    case _getImageKey:
                                        RxBus.getInstance().post(new ImageKeyEvent(chatUserId));
                                        break;
                                    default:
                                        AppUtil.showShortToast(chatRequestEntity.getMessage());
                                        break;
                                }
                                // The loading dialog, which the revoke request opens, is closed
                                // after every handled failure.
                                LoadDialogFactory.getInstance().destroy(mContext);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("initchat", throwable.getMessage() + "");
                            AppUtil.showShortToast(throwable.getMessage());
                            LoadDialogFactory.getInstance().destroy(mContext);
                        }
                    });
        }


        subMessage(roomId);

        systemviaStomp(fk);

        privateviaStomp(fk);

        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread where lifecycle events are delivered.
        Handler handler = new Handler();

        // The join is sent one second later and without a password, which the join request sends
        // as "undefined".
        handler.postDelayed(() -> {
                    sendJoinRoom("");

                }
                , 1000);
    }

    /**
     * 进房间
     *
     * @param password 密码（为空时发送 "undefined"）
     */
    public void sendJoinRoom(String password) {
        // The requestId is hashed from a type name and the current millis, but the map entry saved
        // after the send is _joinRoom, which decides how the reply is read.
        List<StompHeader> headers = new ArrayList<>();
        String requestId = StringUtil.md5(ChatService.MESSAGETYPE._getHistoryMessage.name() + System.currentTimeMillis());

        headers.add(new StompHeader("destination", "/app/joinRoom"));
        headers.add(new StompHeader("requestId", requestId));
        // The server receives the literal "undefined" when no password is given.
        headers.add(new StompHeader("password", TextUtils.isEmpty(password) ? "undefined" : password));
        headers.add(new StompHeader("roomId", String.valueOf(roomId)));

        mStompClient.send(new StompMessage("SEND", headers, ""))
                .compose(applySchedulers())
                .subscribe(() -> {
                    stompRequestMap.put(requestId, ChatService.MESSAGETYPE._joinRoom);

                }, throwable -> {

                });
    }

    /**
     * 个人信息
     */
    private void getChatInfo(String userId) {
        // Replies are handled under _getChatInfo: the user is saved, a ChatInfoEvent is posted and
        // the user-status topic is opened.
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/getChatInfo"));
        String requestId = StringUtil.md5(ChatService.MESSAGETYPE._getChatInfo.name() + System.currentTimeMillis());
        headers.add(new StompHeader("userId", userId));
        headers.add(new StompHeader("requestId", requestId));
        mStompClient.send(new StompMessage("SEND", headers, ""))
                .compose(applySchedulers())
                .subscribe(() -> {
                    stompRequestMap.put(requestId, ChatService.MESSAGETYPE._getChatInfo);

                }, throwable -> {

                });
    }

    /**
     * Adds a customer user (customer == 1) to the cached private chat list with unread count 0,
     * unless the user is the current user or already listed by userId. A null list is created
     * first. Does nothing before a join response exists.
     */
    private void addPrivateChat(UserListBean userListBean) {
        if (chatListResponse == null || UserManager.getInstance().isTheSameUser(userListBean.userId))
            return;
        if (userListBean.getCustomer() == 1) {
            boolean isNeedAdd = true;
            if (chatListResponse.getPrivateChat() != null) {
                for (ChatListResponse.PrivateChatBean privateChatBean : chatListResponse.getPrivateChat()) {
                    if (TextUtils.equals(privateChatBean.getUserId(), userListBean.getUserId())) {
                        isNeedAdd = false;
                        break;
                    }
                }
            } else {
                chatListResponse.setPrivateChat(new ArrayList<ChatListResponse.PrivateChatBean>());
            }
            if (isNeedAdd) {
                chatListResponse.getPrivateChat().add(new ChatListResponse.PrivateChatBean(userListBean.getUserId(), userListBean.nickName, userListBean.getAvatar(), userListBean.getLevel(), 0));
                RxBus.getInstance().post(new ChatPrivateMsgEvent(null));
            }
        }

    }

    /**
     * 查询聊天记录
     */
    private void getHistoryMessage(String oldId) {
        // messageId is the oldest loaded id; the reply pages in messages before it. A failed send
        // posts an empty history event so the screen stops waiting.
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/getHistoryMessage"));
        String requestId = StringUtil.md5(ChatService.MESSAGETYPE._getHistoryMessage.name() + System.currentTimeMillis());
        headers.add(new StompHeader("requestId", requestId));
        headers.add(new StompHeader("messageId", oldId));

        mStompClient.send(new StompMessage("SEND", headers, ""))
                .compose(applySchedulers())
                .subscribe(() -> {
                    stompRequestMap.put(requestId, ChatService.MESSAGETYPE._getHistoryMessage);

                }, throwable -> {
                    RxBus.getInstance().post(new ChatHisListEvent(null));
                });
    }

    /**
     * 查询图片key
     */
    public void getImageKey() {
        // The reply stores the key in ConstantManager and posts ImageKeyEvent, whether the request
        // succeeds or fails.
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/getImageKey"));
        String requestId = StringUtil.md5(MESSAGETYPE._getImageKey.name() + System.currentTimeMillis());
        headers.add(new StompHeader("requestId", requestId));

        mStompClient.send(new StompMessage("SEND", headers, ""))
                .compose(applySchedulers())
                .subscribe(() -> {
                    stompRequestMap.put(requestId, MESSAGETYPE._getImageKey);

                }, throwable -> {

                });
    }


    /**
     * 分类处理收到的消息
     */
    private void addNewMsg(int msg_type, ChatMessage chatMessage) {
        // After a join: queued messages are merged into mData, ListUtil.getListDiffrent of that
        // list and the server list replaces it, and the result is sorted with ChatListIdSortClass.
        // The list is then broadcast, and queued messages for this room are resent.
        if (chatListResponse != null && msg_type == CHAT_HISTORY) {
            mData.addAll(mWaitUploadData);
            List<ChatMessage> temp = ListUtil.getListDiffrent(mData, chatListResponse.getChatMessageList());
            mData.clear();
            mData.addAll(temp);
            ChatListIdSortClass clisc = new ChatListIdSortClass();
            Collections.sort(mData, clisc);
            chatListResponse.setChatMessageList(mData);
            if (chatListResponse != null) {
                Intent intent1 = new Intent("com.tencent.game.main.chat.chat_list");
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("chatListResponse", chatListResponse);
                intent1.putExtras(bundle1);
                BroadcastUtil.localSend(mContext, intent1);
            }

            List<ChatMessage> newArr = new ArrayList<>(mWaitUploadData);

            // The one-element array lets the lambda raise the delay. Sends are spaced 3 seconds
            // apart: the first at 0 s, the second at 3 s, the third at 6 s.
            final int[] timeDelay = {0};
            Flowable.fromIterable(newArr)
                    .filter(message -> message.getContent().getRoomId().equals(String.valueOf(roomId)))
                    .subscribe(message -> {
                        Observable.timer(timeDelay[0], TimeUnit.SECONDS)
                                .subscribe(aLong -> {
                                    sendEchoViaStomp(mStompClient, "text", message, Integer.valueOf(message.getContent().getRoomId()), message.getContent().getMessageId());
                                });
                        timeDelay[0] += 3;
                    });
        }

        if (chatMessage != null && msg_type == CHAT_ROOMMSG) {
            // Any room push cancels the expiry timer; it is started again below only when queued
            // messages remain.
            if (this.IntervalDisposable != null) {
                if (!this.IntervalDisposable.isDisposed()) {
                    this.IntervalDisposable.dispose();
                }
            }
            this.IntervalDisposable = null;
            // Messages for another room are ignored; a message with no roomId is treated as
            // belonging to this one.
            if (!TextUtils.isEmpty(chatMessage.getContent().getRoomId()) && !TextUtils.equals(chatMessage.getContent().getRoomId(), String.valueOf(roomId))) {
                return;
            }
            if (chatMessage.getChatType().equals(IMessage.MessageType.RemoveMessage.name())) {
                // A removal notice carries the target id as its value. For example, value "345"
                // deletes the message whose id is 345. It iterates over a copy because it removes
                // from mData.
                Flowable.fromIterable(new ArrayList<>(mData))
                        .filter(message -> chatMessage.getContent().getValue().equals(message.getId() + ""))
                        .subscribe(message -> mData.remove(message));
            } else if (chatMessage.getChatType().equals(IMessage.MessageType.RemoveAllMessage.name())) {
                // Clears every message and broadcasts the empty list. It returns early, so no
                // notification or new-message broadcast follows.
                mData.clear();
                if (chatListResponse != null) {
                    chatListResponse.setChatMessageList(mData);
                    Intent intent1 = new Intent("com.tencent.game.main.chat.chat_list");
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("chatListResponse", chatListResponse);
                    intent1.putExtras(bundle1);
                    BroadcastUtil.localSend(mContext, intent1);

                }
                return;
            } else if (chatMessage.getChatType().equals(IMessage.MessageType.JoinMessage.name())) {
                // Join notices are never added to the list; another user's join becomes a private
                // chat candidate and a JoinMsgEvent.
                if (!UserManager.getInstance().isTheSameUser(chatMessage.getUserId())) {
                    addPrivateChat(new UserListBean(chatMessage.getContent().getChatUserId(), chatMessage.getContent().getUserId(),
                            chatMessage.getContent().getNickName(), chatMessage.getContent().getAvatar(), chatMessage.getContent().getLevel()
                            , chatMessage.getContent().getPrivateChat(),
                            chatMessage.getContent().getCustomer(), chatMessage.getContent().getStatus()));
                    RxBus.getInstance().post(new JoinMsgEvent(chatMessage, ""));
                }
                return;
            } else if (chatMessage.getChatType().equals(IMessage.MessageType.RedPacketCollarMessage.name())) {
                RxBus.getInstance().post(new RedPacketCollarEvent(chatMessage, true));
                mData.add(chatMessage);
            } else {
                mData.add(chatMessage);
            }

            if (chatListResponse != null)
                chatListResponse.setChatMessageList(mData);

            showNotification(chatMessage, msg_type);

            List<ChatMessage> newArr = new ArrayList<>(mWaitUploadData);

            // A queued message whose messageId matches the echoed one is removed, which is how a
            // send is confirmed. startInterval runs inside this per-element callback, so an empty
            // queue leaves the timer cancelled.
            Flowable.fromIterable(newArr)
                    .subscribe(message -> {
                        if (message.getContent().getMessageId().equals(chatMessage.getContent().getMessageId())) {
                            try {
                                mWaitUploadData.remove(message);
                            } catch (Exception e) {

                            }
                        }
                        startInterval();
                    });

            Intent intent1 = new Intent("com.tencent.game.main.chat.new");
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("chatMessage", chatMessage);
            Log.e("chatMessageList", chatMessage.getContent().getMessageId() + "+++++++++++++++++++++++++++");
            intent1.putExtras(bundle1);
            BroadcastUtil.localSend(mContext, intent1);
        }

        // Private messages do not touch mData; they only change unread counts in the cached
        // private chat list, then notify and post ChatPrivateMsgEvent.
        if (chatMessage != null && msg_type == CHAT_PRIVATE) {
            if (this.IntervalDisposable != null) {
                if (!this.IntervalDisposable.isDisposed()) {
                    this.IntervalDisposable.dispose();
                }
            }
            this.IntervalDisposable = null;

            // Starts empty without a cached room list or private list. The copy is shallow, so
            // the unread counts raised below change the same beans the old list holds.
            List<ChatListResponse.PrivateChatBean> beanList = new ArrayList<>();
            if (chatListResponse != null && chatListResponse.getPrivateChat() != null) {
                beanList.addAll(chatListResponse.getPrivateChat());
            }

            AtomicBoolean isNew = new AtomicBoolean(true);

            ChatListResponse.PrivateChatBean privateChatBean = new ChatListResponse.PrivateChatBean();

            // Each existing entry whose userId matches the sender gets its unread count raised by
            // one, and isNew is set to false.
            Flowable.fromIterable(beanList)
                    .filter(privateChatBean1 -> String.valueOf(privateChatBean1.getUserId()).equals(chatMessage.getUserId()))
                    .subscribe(bean -> {
                        isNew.set(false);
                        bean.setUnreadCount(bean.getUnreadCount() + 1);
                    });

            // An unknown sender other than the current user gets a new entry with unread count 1;
            // the bean was created earlier but is only used here.
            if (!UserManager.getInstance().isTheSameUser(chatMessage.getUserId()) && isNew.get()) {
                privateChatBean.setUserId(chatMessage.getUserId());
                privateChatBean.setUnreadCount(1);
                beanList.add(privateChatBean);
            }

            if (chatListResponse != null)
                chatListResponse.setPrivateChat(beanList);

            showNotification(chatMessage, msg_type);

            RxBus.getInstance().post(new ChatPrivateMsgEvent(chatMessage));
        }
        /*
         * 通知消息
         */
        if (chatMessage != null && msg_type == CHAT_SYSMSG) {
            // A failed red packet claim only posts a failure event and is not listed.
            if (chatMessage.getChatType().equals(IMessage.MessageType.RedPacketCollarError.name())) {
                RxBus.getInstance().post(new RedPacketCollarEvent(chatMessage, false));
                return;
            }

            // Relies on ChatMessage equality to skip duplicates. Only SystemMessage types are kept
            // in the list, but every system push not already there is broadcast as chat_system.
            if (!mData.contains(chatMessage)) {
                if (chatMessage.getChatType().equals(IMessage.MessageType.SystemMessage.name())) {
                    mData.add(chatMessage);
                }
                Intent intent1 = new Intent("com.tencent.game.main.chat.chat_system");
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("chatMessage", chatMessage);
                intent1.putExtras(bundle1);
                BroadcastUtil.localSend(mContext, intent1);
            }
        }

    }

    /**
     * 获取出错的用户信息
     */
    private void sendGetUserInfo(ChatMessage chatMessage) {
        // Used when a room message arrives from a sender with no stored nickname and incomplete
        // profile data. The message waits under the requestId until the reply arrives.
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/getUserInfo"));
        String requestId = StringUtil.md5(MESSAGETYPE._getUserInfo.name() + System.currentTimeMillis());
        headers.add(new StompHeader("requestId", requestId));
        headers.add(new StompHeader("userId", chatMessage.getUserId()));

        mStompClient.send(new StompMessage("SEND", headers, ""))
                .compose(applySchedulers())
                .subscribe(() -> {
                    stompRequestMap.put(requestId, ChatService.MESSAGETYPE._getUserInfo);
                    waitGetUserInfoMap.put(requestId, chatMessage);
                }, throwable -> {

                });
    }

    /*
     *订阅消息和订阅消息进行分类
     */
    private void subMessage(int roomId) {
        // An active room subscription is kept; it is only replaced after it has been disposed.
        if (stompMessageFlowable != null) {
            if (!stompMessageFlowable.isDisposed()) {
                return;
            }
        }
        stompMessageFlowable = mStompClient.topic("/server/v2/message/" + roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    // Messages without a roomId are stamped with the subscribed room so that
                    // addNewMsg's room check accepts them.
                    ChatMessage chatMessage = mGson.fromJson(topicMessage.getPayload(), ChatMessage.class);
                    if (chatMessage == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(chatMessage.getContent().getRoomId())) {
                        chatMessage.getContent().setRoomId(String.valueOf(roomId));
                    }
                    // If the local store has no nickname for the sender, profile fields in the
                    // message are saved when all three are present; otherwise the message waits
                    // for a user-info reply.
                    if (TextUtils.isEmpty(ChatSqlUtils.getUserListBean(chatMessage.getUserId()).getNickName())) {
                        if (!TextUtils.isEmpty(chatMessage.getContent().getUserId()) && !TextUtils.isEmpty(chatMessage.getContent().getNickName())
                                && !TextUtils.isEmpty(chatMessage.getContent().getAvatar())) {
                            App.getLiteOrm().save(new UserListBean(chatMessage.getContent().getUserId(), chatMessage.getContent().getNickName()
                                    , chatMessage.getContent().getAvatar(), chatMessage.getContent().getLevel()));
                            addNewMsg(CHAT_ROOMMSG, chatMessage);
                        } else {
                            sendGetUserInfo(chatMessage);
                        }
                    } else {
                        addNewMsg(CHAT_ROOMMSG, chatMessage);
                    }
                });
    }


    /*
     *领取红包
     */
    private void sendRedPackage(String redpackageId) {
        // The packet id is sent as the frame body. With no client, or when the send fails, a
        // failure RedPacketCollarEvent is posted.
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/collarRedpack"));
        if (mStompClient == null) {
            RxBus.getInstance().post(new RedPacketCollarEvent(null, false));
            return;
        }
        mStompClient.send(new StompMessage("SEND", headers, redpackageId))
                .compose(applySchedulers())
                .subscribe(() -> {
                    Log.d("send", "STOMP echo send successfully");
                    // A successful send also brings back the room subscription if it was lost.
                    if (stompMessageFlowable == null || stompMessageFlowable.isDisposed()) {
                        subMessage(roomId);
                    }
                }, throwable -> {
                    RxBus.getInstance().post(new RedPacketCollarEvent(null, false));
                });
    }

    /*
     *发送消息
     */
    public void sendEchoViaStomp(StompClient mStompClient, String msgType, ChatMessage sendMsg, int roomId, String messageId) {
        // Sends for any room other than the current one are silently dropped, and queued messages
        // from an earlier room are never sent.
        if (this.roomId != roomId) {
            return;
        }
        SendText sendText = new SendText();
        if (msgType.equals("text")) {
            sendText.setContent(sendMsg.getContent().getText());
        } else if (msgType.equals("image")) {
            // Image content text holds JSON and is parsed into a generic object so that it
            // serializes as nested JSON, not a string.
            sendText.setImgInfo(mGson.fromJson(sendMsg.getContent().getText(), Object.class));
        }
        sendText.setMessageId(messageId);
        sendText.setType(msgType);
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/send"));
        mStompClient.send(new StompMessage("SEND", headers, mGson.toJson(sendText))).compose(applySchedulers())
                .subscribe(() -> {
                    if (stompMessageFlowable == null || stompMessageFlowable.isDisposed()) {
                        subMessage(roomId);
                    }
                }, throwable -> {
                    Log.e("send", "Error send STOMP echo", throwable);
                    // A failed send is queued once (list equality guards duplicates), and the
                    // expiry timer starts.
                    if (!mWaitUploadData.contains(sendMsg)) {
                        mWaitUploadData.add(sendMsg);
                        startInterval();
                    }
                });
    }


    /**
     * 系统消息
     */
    private void systemviaStomp(String fk) {
        // System messages for this user arrive on the v2_queue topic and go to addNewMsg as
        // CHAT_SYSMSG.
        if (systemDisposable != null) {
            if (!systemDisposable.isDisposed()) {
                return;
            }
        }
        systemDisposable = mStompClient.topic("/user/" + fk + "/v2_queue")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    ChatMessage chatMessage = mGson.fromJson(topicMessage.getPayload(), ChatMessage.class);
                    addNewMsg(CHAT_SYSMSG, chatMessage);
                }, throwable -> {

                });
    }

    /**
     * 用户状态订阅
     */
    private void initUser(int chatUserId) {
        // Only one user-status subscription is kept; removePrivateDis or onDestroy must dispose it
        // before another user can be watched.
        if (userStatusDisposable != null) {
            if (!userStatusDisposable.isDisposed()) {
                return;
            }
        }
        userStatusDisposable = mStompClient.topic("/server/user/" + chatUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    ChatMessage chatMessage = mGson.fromJson(topicMessage.getPayload(), ChatMessage.class);
                    RxBus.getInstance().post(new ChatUserStatusEvent(chatMessage));
                }, throwable -> {

                });
    }

    /**
     * 撤回消息
     */
    private void revokeUserMsg(String userId, String messageId) {
        // The loading dialog stays up until the revoke reply arrives or the send fails.
        LoadDialogFactory.getInstance().build(mContext, "撤回中...");
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/revokeUserMessage"));
        String requestId = StringUtil.md5(MESSAGETYPE._revokeUserMessage.name() + System.currentTimeMillis());
        headers.add(new StompHeader("requestId", requestId));
        headers.add(new StompHeader("userId", userId));
        headers.add(new StompHeader("messageId", messageId));

        mStompClient.send(new StompMessage("SEND", headers, ""))
                .compose(applySchedulers())
                .subscribe(() -> {
                    stompRequestMap.put(requestId, MESSAGETYPE._revokeUserMessage);

                }, throwable -> {
                    LoadDialogFactory.getInstance().destroy(mContext);
                });
    }

    /*
     *发送私聊消息
     */

    public void sendPrivate(String msgType, ChatMessage sendMsg, String messageId, String userId) {
        // Same payload as a room send, but addressed with a userId header to the sendToUser
        // destination; there is no room check.
        SendText sendText = new SendText();
        if (msgType.equals("text")) {
            sendText.setContent(sendMsg.getContent().getText());
        } else if (msgType.equals("image")) {
            sendText.setImgInfo(mGson.fromJson(sendMsg.getContent().getText(), Object.class));
        }
        sendText.setMessageId(messageId);
        sendText.setType(msgType);
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", "/app/sendToUser"));
        headers.add(new StompHeader("userId", userId));
        mStompClient.send(new StompMessage("SEND", headers, mGson.toJson(sendText))).compose(applySchedulers())
                .subscribe(() -> {
                    // A successful send also brings back the private subscription if it was lost.
                    if (privateDisposable == null || privateDisposable.isDisposed()) {
                        privateviaStomp(fk);
                    }
                }, throwable -> {
                    Log.e("send", "Error send STOMP echo", throwable);
                    if (!mPrivateUploadData.contains(sendMsg)) {
                        mPrivateUploadData.add(sendMsg);
                        startInterval();
                    }
                });
    }


    /*
     *私聊
     */
    private void privateviaStomp(String fk) {
        if (privateDisposable != null) {
            if (!privateDisposable.isDisposed()) {
                return;
            }
        }
        // Private messages for this user arrive here and update unread counts through addNewMsg.
        privateDisposable = mStompClient.topic("/user/" + fk + "/private")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    ChatMessage chatMessage = mGson.fromJson(topicMessage.getPayload(), ChatMessage.class);
                    addNewMsg(CHAT_PRIVATE, chatMessage);
                });
    }

    /**
     * Sends run on the IO scheduler and complete on the main thread, so the callbacks that touch
     * stompRequestMap and the lists run on the main thread.
     */
    protected CompletableTransformer applySchedulers() {
        return upstream -> upstream
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 对URL中的特殊字符进行解码
     */
    private String urlDecode(String url) {
        // Returns null only if the charset is rejected, which the platform's required UTF-8
        // support rules out.
        String str = null;
        try {
            str = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Replaces any running timer. Only a non-empty room queue starts a new one, which every second
     * compares each queued message's curTime with the clock.
     */
    private void startInterval() {
        if (this.IntervalDisposable != null) {
            if (!this.IntervalDisposable.isDisposed()) {
                this.IntervalDisposable.dispose();
            }
        }
        this.IntervalDisposable = null;
        if (mWaitUploadData != null && mWaitUploadData.size() > 0) {
            this.IntervalDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        List<ChatMessage> newArr = new ArrayList<>(mWaitUploadData);
                        Flowable.fromIterable(newArr)
                                .subscribe(message -> {
                                    // Messages older than 120000 ms are marked as failed (isSend
                                    // -1) and pushed through addNewMsg as room messages, which
                                    // lists them and removes them from the queue by messageId. For
                                    // example, a message stamped at 10:00:00 expires at the first
                                    // tick after 10:02:00.
                                    if (System.currentTimeMillis() - Long.valueOf(StringUtil.getTime(message.getCurTime())) > 120000) {
                                        message.setIsSend(-1);
                                        addNewMsg(CHAT_ROOMMSG, message);
                                    }
                                });
                    });
        }
    }

    /**
     * isDestroy is set before disconnecting so that the resulting CLOSED event does not start a
     * reconnect.
     */
    public void onDestroy() {
        isDestroy = true;
        if (mStompClient != null) {
            mStompClient.disconnect();
            mStompClient = null;
        }
        if (initDisposable != null) {
            initDisposable.dispose();
            initDisposable = null;
        }

        if (stompMessageFlowable != null && !stompMessageFlowable.isDisposed()) {
            stompMessageFlowable.dispose();
            stompMessageFlowable = null;
        }
        if (systemDisposable != null) {
            systemDisposable.dispose();
            systemDisposable = null;
        }
        if (privateDisposable != null) {
            privateDisposable.dispose();
            privateDisposable = null;
        }
        if (this.userStatusDisposable != null) {
            if (!userStatusDisposable.isDisposed()) {
                this.userStatusDisposable.dispose();
                this.userStatusDisposable = null;
            }
        }
        if (this.soundEffect != null) {
            soundEffect.stop();
            soundEffect = null;
        }
    }

    /**
     * Decides between no alert, a sound, or a system notification. When the "switchMsg" setting is
     * off, chat text, image and bet pushes from users not in the attention list are ignored unless
     * the sender's level is above 100 or the message is pinned. For example, level 100 and not
     * pinned gives no alert, while level 101 continues.
     */
    public void showNotification(ChatMessage chatMessage, int msg_type) {
        if (chatMessage.getChatType().equals(IMessage.MessageType.RemoveMessage.name())) {
            return;
        }

        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("switchMsg", Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("switchMsg", true) &&
                (chatMessage.getChatType().equals(IMessage.MessageType.PushCPBetMessage.name())
                        || chatMessage.getChatType().equals(IMessage.MessageType.TextMessage.name())
                        || chatMessage.getChatType().equals(IMessage.MessageType.ImageMessage.name())
                        || chatMessage.getChatType().equals(IMessage.MessageType.Base64ImageMessage.name()))) {
            if (!ServiceUtils.getAttentionList().contains(chatMessage.getUserId())) {
                UserListBean bean = ChatSqlUtils.getUserListBean(chatMessage.getUserId());
                if (bean.getLevel() <= 100 && !chatMessage.getContent().isTopping()) {
                    return;
                }
            }
        }
        // 前台且当前页面与消息类型对应时只播放提示音，否则发送通知
        if (!App.getAppGoBackGround()
                && (msg_type != CHAT_ROOMMSG || ActivityManager.getInstance().getCurrentActivity().getClass().getName().equals("com.tencent.game.chat.activity.RoomChatActivity"))
                && (msg_type != CHAT_PRIVATE || ActivityManager.getInstance().getCurrentActivity().getClass().getName().equals("com.tencent.game.chat.activity.PrivateChatActivity"))) {
            try {
                if (App.getContext().getSharedPreferences("newMsgSound", Context.MODE_PRIVATE).getBoolean("newMsgSound", false) && !UserManager.getInstance().isTheSameUser(chatMessage.getUserId())) {
                    if (soundEffect != null)
                        soundEffect.playNesMsg();
                }
            } catch (Exception e) {
            }
            return;
        }

        String appName = "";
        // A system notification needs both "newMsgSend", which defaults to on, and "newMsgSound",
        // which defaults to off.
        if (!App.getContext().getSharedPreferences("newMsgSend", Context.MODE_PRIVATE).getBoolean("newMsgSend", true)) {
            return;
        }
        if (!App.getContext().getSharedPreferences("newMsgSound", Context.MODE_PRIVATE).getBoolean("newMsgSound", false)) {
            return;
        }
        try {
            PackageManager packageManager = mContext.getPackageManager();
            appName = (String) packageManager.getApplicationLabel(mContext.getApplicationInfo());
        } catch (Exception e) {
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "chatNotification");
        Intent intent = new Intent(mContext, RoomChatActivity.class);
        // Tapping the notification opens the room chat screen; request code 1 is reused for every
        // chat notification.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 1, intent, 0);
        // Channels exist from Android O on; the channel id matches the one given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建Channel
            NotificationChannel channel = new NotificationChannel("chatNotification", "聊天室新消息通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        if (chatMessage.getChatType().equals(IMessage.MessageType.ImageMessage.name()) || chatMessage.getChatType().equals(IMessage.MessageType.Base64ImageMessage.name())) {
            builder.setContentText("[图片]");
        } else if (chatMessage.getChatType().equals(IMessage.MessageType.TextMessage.name())) {
            builder.setContentText(SpannableMaker.buildEmotionSpannable(mContext, chatMessage.getContent().getText(), 39));
        } else {
            builder.setContentText("您有一条新消息");
        }
        builder.setAutoCancel(true)
                .setContentTitle(appName).setDefaults(Notification.DEFAULT_ALL)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.custom_ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.custom_ic_launcher))
                .setContentIntent(pIntent)
                .setChannelId("chatNotification")
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        try {
            // The message id becomes the notification id when it fits. Ids of 2147483640 or more
            // all share id 1, so such notifications replace one another.
            notificationManager.notify(chatMessage.getId() < 2147483640L ? (int) chatMessage.getId() : 1, builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * True only while a client exists and reports itself connected.
     */
    public boolean isServiceConnect() {
        return mStompClient != null && mStompClient.isConnected();
    }

}
