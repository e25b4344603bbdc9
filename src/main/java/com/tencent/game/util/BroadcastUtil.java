/*
 * Defines action names for in-app broadcasts and thin helpers that send, register and unregister
 * receivers through LocalBroadcastManager, so messages stay inside the app process. Senders and
 * receivers meet only through these action strings. A receiver registered for CHAT_NEW through
 * localRegister gets every Intent sent with that action through localSend.
 */
package com.tencent.game.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Each action string is a distinct value; reusing one for a new event would also deliver that
 * event to the receivers of the existing one.
 */
public class BroadcastUtil {

    //登录注销广播
    public static final String LOG_OUT = "com.tencent.game.main.mine.log_out" ;
    //初始化APP完成
    public static final String INIT_APP_FINISH = "com.tencent.game.init_app_finish" ;

    //注册成功
    public static final String REGISTRATION_SUCCES = "com.tencent.game.main.index.registration_success" ;

    //测试账号注册成功
    public static final String TEST_REGISTER_SUCCESS = "com.tencent.game.main.index.test_register_success" ;

    //发送消息
    public static final String CHAT_NEW = "com.tencent.game.main.chat.new" ;

    //聊天页面加载列表消息
    public static final String CHAT_LIST = "com.tencent.game.main.chat.chat_list" ;

    //聊天页面关闭
    public static final String CHAT_CLOSE = "com.tencent.game.main.chat.chat_close" ;

    //聊天页面发送消息失败
    public static final String CHAT_FAIL = "com.tencent.game.main.chat.chat_fail" ;

    //聊天页面无网络
    public static final String CHAT_NONET = "com.tencent.game.main.chat.chat_nonet" ;

    //聊天服务关闭
    public static final String CHAT_SERVICE_STOP = "com.tencent.game.main.chat.chat_service_stop" ;

    //聊天服务重连中
    public static final String CHAT_RECONNECTING = "com.tencent.game.main.chat.chat_reconnecting" ;

    //聊天接口数据维护中
    public static final String CHAT_MAINTAIN = "com.tencent.game.main.chat.chat_maintain" ;

    //聊天页面历史消息
    public static final String CHAT_HIS_LIST = "com.tencent.game.main.chat.chat_his" ;

    //系统消息广播
    public static final String CHAT_SYSTEM = "com.tencent.game.main.chat.chat_system" ;


    //单个开奖号广播
    public static final String CP_GAME_OPEN_NUM_CHANGE = "com.tencent.game.cp.game.open_num_change" ;

    //开奖状态广播
    public static final String CP_GAME_OPEN_STATUE_CHANGE = "com.tencent.game.cp.game.open_status_change" ;

    //信用玩法，玩法内容修改广播
    public static final String CP_GAME_CREDIT_BET_CONTENT_CHANGE = "com.tencent.game.cp.game.credit_bet_content_change" ;

    //官方彩，投注内容广播
    public static final String CP_GAME_OFFICIAL_BET_CONTENT_CHANGE = "com.tencent.game.cp.game.official_bet_content_change" ;

    //官方彩，投注数目广播
    public static final String CP_GAME_OFFICIAL_BET_COUNT_CHANGE = "com.tencent.game.cp.game.official_bet_count_change" ;

    //表示聊天要连接用户
    public static final String CHAT_NEEDUSERCONNECT = "com.tencent.game.main.chat.chat_need_user_connect" ;

    /**
     * Sends an Intent that carries only the action, for events that need no extras.
     */
    public static void localSend(Context context, String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Use this overload when receivers need extras; the Intent's action must be one the receiver
     * registered for.
     */
    public static void localSend(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Each call registers the receiver for one action; calling again with another action adds that
     * action for the same receiver.
     */
    public static void localRegister(Context context, String action, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Removes the receiver for every action it was registered with; call it when the receiver's
     * owner goes away so it stops getting broadcasts.
     */
    public static void localUnregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
