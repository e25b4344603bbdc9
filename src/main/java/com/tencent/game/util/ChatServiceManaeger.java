/*
 * Gives screens one entry point to the chat service. Each instance method forwards to the
 * ChatService singleton, sometimes dropping or reordering arguments, and this class holds no chat
 * state of its own. The string constants name commands and parameter keys for chat operations.
 * Chat is started with startService or inChat, each taking a ChatInitEntity that carries the room
 * id, chat URL and user info, and it is ended with stopService.
 */
package com.tencent.game.util;

import android.content.Context;

import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.utils.ChatService;

public class ChatServiceManaeger {

    /**
     * volatile makes the instance built in getInstance visible to other threads once the
     * double-checked lock publishes it.
     */
    private volatile static ChatServiceManaeger INSTANCE;

    public static final String SEND = "send";

    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String CHAT_IN = "chatIn";
    public static final String CHATURL = "chatUrl";
    public static final String MSG_TYPE = "msgType";
    public static final String MSG_CONTENT = "msgContent";
    public static final String MSG_NAME = "msgName";
    public static final String FK = "fk";
    public static final String SENDWELCOME = "sendWelcome";
    public static final String SENDJOINROOM = "sendjoinroom";

    public static final String CHANGE_JOIN = "changeJoin";
    public static final String ROOM_ID = "roomId";
    public static final String GET_HIS = "chatHis";

    public static final String USER_ID = "userId";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String MESSAGE_ENTITY = "messageEntity";
    public static final String GAME_ID = "gameId";
    public static final String PASSWORD = "password";

    public static final String GET_CHATINFO = "chatInfo";
    public static final String GET_ALLMSG = "chatAllMsg";
    public static final String GET_CLEANMSG = "chatCleanMsg";

    public static final String CHAT_USERID = "chatUserId";
    public static final String GET_USERHIS = "chatUserHis";
    public static final String SENDPRIVATE = "sendPrivate";
    public static final String STOP_PRIVATE = "stopPrivate";
    public static final String REVOKEUSERMSG  = "revokeUserMsg";
    public static final String MESSAGE_ID = "messageId";
    public static final String ADDREADRECORD = "addReadRecord";


    //获取IM管理器
    public static ChatServiceManaeger getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the first check from each creating an instance.
        if (INSTANCE == null) {
            synchronized (ChatServiceManaeger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChatServiceManaeger();
                }
            }
        }
        return INSTANCE;
    }

    //停止IM服务
    public void stopService(Context context) {
        // The context argument is not passed on; ChatService.onDestroy does the shutdown by
        // itself.
        ChatService.getInstance().onDestroy();
    }

    //开始IM服务
    public void startService(Context context, ChatInitEntity chatInitEntity) {
        //服务实例
        ChatService.getInstance().startService(context.getApplicationContext(), chatInitEntity.getDefaultRoomId(), chatInitEntity.getChatUrl(), chatInitEntity.getUserInfo().getFk());
    }

    //进入聊天室才开启
    public void inChat(Context context, ChatInitEntity chatInitEntity){
        // Passes the application context rather than the caller's, and reads fk from
        // getUserInfo(), so the entity's user info must not be null.
        ChatService.getInstance().inChat(context.getApplicationContext(), chatInitEntity.getDefaultRoomId(), chatInitEntity.getChatUrl(), chatInitEntity.getUserInfo().getFk());

    }

    //发送聊天消息
    public void sendMessage(Context context, String msgType, int roomId, String content, String messageName,
                            String userId, String messageId,ChatMessage nowMessage)
    {
        // Only roomId, nowMessage, msgType, messageId and userId reach ChatService, in that
        // changed order; content and messageName are not forwarded.
        ChatService.getInstance().sendMessage(context, roomId,nowMessage,msgType,messageId,userId);

    }

    //会员加群
    public void sendWelcomeMessage(Context context,ChatMessage nowMessage){
        ChatService.getInstance().sendWelcomeMessage(context, nowMessage);
    }

    //红包消息广播
    public void sendRedPackMessage(Context context, String msgContent, String messageId){
        ChatService.getInstance().sendRedPackMessage(context, msgContent, messageId);
    }

    //私聊连接房间
    public static void sendJoinRoom(Context context, String messageId)
    {
        // This forwarder is static, unlike the others, and only messageId reaches ChatService.
        ChatService.getInstance().sendJoinRoom(messageId);
    }

    //切换聊天室
    public void changeJoin(Context context, int roomId) {
        ChatService.getInstance().changeJoin(context,roomId);
    }

    //查看公聊历史消息
    public void getHistoryMsg(Context context) {
        ChatService.getInstance().getHistoryMsg(context);
    }

    //获取初始消息列表
    public void getMessageList(Context context) {
        ChatService.getInstance().getMessageList(context);
    }

    //清除缓存的聊天记录
    public void clearMsg(Context context) {
        ChatService.getInstance().clearMsg(context);
    }

    //获取聊天用户信息
    public void getChatInfo(Context context,String message)
    {
        ChatService.getInstance().getChatInfo(context,message);
    }

    //查看聊天历史记录
    public void getUserHistoryMessage(Context context, String chatUserId, String messageId)
    {
        ChatService.getInstance().getUserHistoryMessage(context,chatUserId,messageId);
    }

    public void getImageKey(){
        ChatService.getInstance().getImageKey();
    }

    //私聊消息发送
    public void sendPrivateMessage(Context context, String type, String mid, String cid, String url, String message,ChatMessage nowMessage){
        // ChatService receives nowMessage, type, message and url, in that order; mid and cid are
        // not forwarded.
        ChatService.getInstance().sendPrivateMessage(context,nowMessage,type,message,url);
    }

    //结束私聊
    public void removePrivateDis(Context context){
        ChatService.getInstance().removePrivateDis(context);
    }

    //撤回消息
    public void revokeUserMessage(Context context, String messageId, long messageTime){
        // The time is converted to a decimal string and passed before messageId, the reverse of
        // the order addReadRecord uses.
        ChatService.getInstance().revokeUserMessage(context,String.valueOf(messageTime),messageId);
    }

    //清除未读
    public void addReadRecord(Context context, String messageId, long  messageTime){
        // Here messageId comes first and the time second as a decimal string, so a messageTime of
        // 42 is passed as "42".
        ChatService.getInstance().addReadRecord(context,messageId,String.valueOf(messageTime));
    }



}
