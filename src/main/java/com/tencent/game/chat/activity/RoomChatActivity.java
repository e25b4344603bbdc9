/*
 * Runs the chat room screen. It fetches chat init data, joins a room through ChatServiceManaeger,
 * and renders the messages held in mData, which must stay aligned row for row with mAdapter.
 * showChatList replaces mData with a full list, and addNewMsg handles single pushes by deleting,
 * replacing a pending local send by messageId, or appending. Older history is prepended when a
 * ChatHisListEvent arrives. sendText adds outgoing text locally with isSend set and a local
 * messageId, so the server echo can replace it. The "switchMsg" preference decides which messages
 * enter mData, and the "chatGuide" preference records that the first-run guide has been seen.
 */
package com.tencent.game.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.chat.adapter.MsgListAdapter;
import com.tencent.game.chat.adapter.PrivateChatCountAdapter;
import com.tencent.game.chat.contract.ChatContract;
import com.tencent.game.chat.entity.ChatFloatJson;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.message.ChatListResponse;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.chat.presenter.ChatPresenterIml;
import com.tencent.game.chat.utils.ChatService;
import com.tencent.game.chat.utils.ChatSqlUtils;
import com.tencent.game.chat.utils.PhotoUtils;
import com.tencent.game.chat.utils.SaveImgUtils;
import com.tencent.game.chat.utils.ServiceUtils;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.cp.Lottery;
import com.tencent.game.main.activity.NetCheckActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.rxevent.ChatHisListEvent;
import com.tencent.game.rxevent.ChatPrivateMsgEvent;
import com.tencent.game.rxevent.ImageKeyEvent;
import com.tencent.game.rxevent.JoinMsgEvent;
import com.tencent.game.rxevent.MoneyEvent;
import com.tencent.game.rxevent.SocketStatusEvent;
import com.tencent.game.rxevent.SoftKeyboardStateEvent;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.service.Router;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.ChatServiceManaeger;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.NetUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.UrlUtil;
import com.tencent.game.view.MarqueeTextView;
import com.tencent.game.view.UserIconView;
import com.tencent.game.view.chat.ChatGuideViewBg;
import com.tencent.game.view.chat.ChatInputView;
import com.tencent.game.view.chat.JoinLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * 聊天室：进入 "roomId" 指定的房间（没有时进入默认房间），通过 ChatService 的 STOMP 连接收发消息。
 * 房间的整张消息列表以 CHAT_LIST 广播送来，新消息以 CHAT_NEW、系统消息以 CHAT_SYSTEM 送来，
 * 进房失败以 CHAT_FAIL；其余状态（连接、进房、私聊、历史消息）走 RxBus。
 */
public class RoomChatActivity extends BaseLBTitleActivity implements ChatContract.View, ChatInputView.PhotoChooseListener {

    @BindView(R.id.rv_msgList)
    RecyclerView mMsgList;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.icon)
    UserIconView icon;
    @BindView(R.id.rv_drawer)
    RecyclerView mRvDrawer;
    @BindView(R.id.setting)
    RelativeLayout setting;
    @BindView(R.id.open_drawer)
    LinearLayout open_drawer;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rl_socket_status)
    RelativeLayout rlSocketStatus;
    @BindView(R.id.tv_network)
    TextView tvNetwork;
    @BindView(R.id.iv_chat_float)
    ImageView iv_chat_float;
    @BindView(R.id.tv_chat_float)
    TextView tv_chat_float;
    @BindView(R.id.tv_notice)
    MarqueeTextView tvNotice;
    @BindView(R.id.rl_marquee)
    RelativeLayout rlMarquee;
    @BindView(R.id.tv_toppingText)
    MarqueeTextView tvToppingText;
    @BindView(R.id.rl_toppingText)
    RelativeLayout rlToppingText;
    @BindView(R.id.tv_toppingTextAv)
    TextView tvToppingTextAv;
    @BindView(R.id.iv_leaderboard)
    ImageView ivLeaderboard;
    @BindView(R.id.ll_tourist)
    RelativeLayout llTourist;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.iv_clean_msg)
    ImageView ivCleanMsg;
    @BindView(R.id.joinLayout)
    JoinLayout joinLayout;
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.ll_online_number)
    LinearLayout llOnlineNumber;
    @BindView(R.id.rv_private)
    RecyclerView rvPrivate;
    @BindView(R.id.tv_userIn)
    TextView tvUserIn;
    @BindView(R.id.rl_userIn)
    RelativeLayout rlUserIn;
    @BindView(R.id.iv_horse)
    ImageView ivHorse;
    @BindView(R.id.rl_rward)
    RelativeLayout rlRward;
    @BindView(R.id.guideView_stub)
    ViewStub guideViewStub;
    @BindView(R.id.ib_private)
    ImageView ibPrivate;
    @BindView(R.id.ll_private)
    LinearLayout llPrivate;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private ChatInputView inputView;
    private RelativeLayout rlNewMsg;
    private TextView tvNewMsgNum;
    private TextView userMoney;
    private TextView chatName;

    InputMethodManager imm;
    ChatContract.Presenter mPresenter;
    private MsgListAdapter<ChatMessage> mAdapter;
    private PrivateChatCountAdapter privateChatCountAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * 与 mAdapter 的条目一一对应
     */
    private List<ChatMessage> mData = new Vector<>();
    /**
     * Null until the getChatInit callback runs; click handlers and the settings result check it
     * before use.
     */
    private ChatInitEntity chatInitEntity;
    /**
     * The last full list accepted for this room. It stays null until the first list arrives, which
     * showChatList uses to decide whether to ask for a room switch. The permission dialog,
     * online-user and private-chat actions do nothing while it is null.
     */
    private ChatListResponse chatListResponse;
    private ChatFloatJson chatFloatJson;
    /**
     * Taken from the intent, where 0 means none was given; initChat then replaces it with the
     * default room.
     */
    private int roomId;
    /**
     * Counts messages appended while the list was not scrolled to the bottom. It is reset whenever
     * the user reaches the bottom or taps the new-message button.
     */
    private int newMsgNum = 0;
    private Uri imgUri;
    /**
     * Set when the camera is launched and read back in onActivityResult for request code 0 to get
     * the photo's path.
     */
    private File outputImage;
    /**
     * Polls for network after a no-network event. The check before creating it keeps at most one
     * poll running.
     */
    private Disposable netWorkDisposable;
    /**
     * Non-null once the guide has been inflated; a ViewStub can be inflated only once, so
     * showGuide checks this.
     */
    private ChatGuideView chatGuideView;

    private final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case BroadcastUtil.CHAT_LIST:
                    ChatListResponse response = intent.getParcelableExtra("chatListResponse");
                    if (response != null) {
                        showChatList(response);
                    }
                    break;
                case BroadcastUtil.CHAT_NEW:
                case BroadcastUtil.CHAT_SYSTEM:
                    ChatMessage chatMessage = intent.getParcelableExtra("chatMessage");
                    if (chatMessage != null) {
                        addNewMsg(chatMessage);
                    }
                    break;
                case BroadcastUtil.CHAT_FAIL:
                    // Uses the service's "msg" text when present, otherwise a default failure
                    // text, and shows the status bar that opens the network check.
                    tvNetwork.setText(TextUtils.isEmpty(intent.getStringExtra("msg")) ? "进入聊天室失败" : intent.getStringExtra("msg"));
                    rlSocketStatus.setVisibility(View.VISIBLE);
                    break;
                case BroadcastUtil.CHAT_MAINTAIN:
                    AppUtil.showShortToast(intent.getStringExtra("errMsg"));
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        inputView = findViewById(R.id.inputView);
        rlNewMsg = findViewById(R.id.rlNewMsg);
        tvNewMsgNum = findViewById(R.id.newMsgNum);
        userMoney = findViewById(R.id.userMoney);
        chatName = findViewById(R.id.chatName);
        // The extra defaults to 0 when absent, which initChat treats as "use the default room".
        roomId = getIntent().getIntExtra(ChatServiceManaeger.ROOM_ID, 0);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mPresenter = new ChatPresenterIml(this);
        mPresenter.initRedPacketDis();
        initView();
        initMsgAdapter();
        initDisposable();
        // Receivers are registered only after the adapter and layout manager exist, because the
        // handlers use both. They are registered before initChat so the list the service sends
        // after joining is not missed.
        for (String action : new String[]{BroadcastUtil.CHAT_LIST, BroadcastUtil.CHAT_NEW, BroadcastUtil.CHAT_SYSTEM, BroadcastUtil.CHAT_FAIL, BroadcastUtil.CHAT_MAINTAIN}) {
            BroadcastUtil.localRegister(this, action, chatReceiver);
        }
        initChat();
    }

    /**
     * 取聊天初始化数据后进入房间；房间列表、消息都由 ChatService 通过广播送回
     */
    private void initChat() {
        ConstantManager.getInstance().getChatInit(this, entity -> {
            chatInitEntity = entity;
            // An explicit room overrides the default inside the init entity so that the service
            // joins it; otherwise the activity adopts the default. Opened with room 5,
            // setDefaultRoomId(5) runs; opened without one, roomId becomes the entity's default.
            if (roomId != 0) {
                chatInitEntity.setDefaultRoomId(roomId);
            } else {
                roomId = chatInitEntity.getDefaultRoomId();
            }
            mAdapter.setChatEntity(chatInitEntity);
            inputView.setUserInfo(chatInitEntity);
            // The game list depends on roomId, so it must be set after roomId is settled above.
            inputView.setGameList(mPresenter.getGames(roomId));
            showUserInfo();
            PrivateChatActivity.initDrawerAdapter(this, mRvDrawer, chatInitEntity);
            // Starts the join; the room's list and messages come back through the registered
            // receivers.
            ChatServiceManaeger.getInstance().inChat(this, chatInitEntity);
            mPresenter.getChatFloat();
            // initChat runs again after reconnects and from the reconnect dialog; showGuide's own
            // check keeps the guide from being shown twice.
            showGuide();
        }, cache -> {
        });
    }

    /**
     * 余额：进房时取已有的，点击时从服务器刷新
     */
    private void showMoney(boolean refresh) {
        // MessageFormat with "{0}" applies the locale's number format, so a balance of 12345 shows
        // as "12,345" in an English locale.
        UserManager.getInstance().getUserInfo(this, null, info -> userMoney.setText(MessageFormat.format("{0}", info.getExtInfo().getMoney())), refresh);
    }

    private void showUserInfo() {
        if (chatInitEntity == null || chatInitEntity.getUserInfo() == null) {
            return;
        }
        GlideApp.with(this).load(UrlUtil.fixBaseUrl(chatInitEntity.getUserInfo().getAvatar()))
                .error(R.mipmap.chat_user_holder)
                .into(icon);
        name.setText(MessageFormat.format("{0}", chatInitEntity.getUserInfo().getNickName()));
    }

    private void initView() {
        inputView.setActivity(this);
        inputView.setRecyclerView(mMsgList);
        inputView.setChoosePhotoListener(this);
        // Logged-in users see the balance row and have it loaded from existing data; guests see
        // the login prompt row instead.
        if (UserManager.getInstance().isLogin()) {
            llBalance.setVisibility(View.VISIBLE);
            llTourist.setVisibility(View.GONE);
            showMoney(false);
        } else {
            llTourist.setVisibility(View.VISIBLE);
            llBalance.setVisibility(View.GONE);
        }
        rlToppingText.setVisibility(View.GONE);
        rlSocketStatus.setVisibility(View.GONE);
        rlUserIn.setVisibility(View.GONE);
        llPrivate.setVisibility(View.GONE);

        rlNewMsg.setOnClickListener(v -> {
            mMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
            newMsgNum = 0;
            rlNewMsg.setVisibility(View.GONE);
        });
        mMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // If the last visible row is before the final item, the user is above the newest
                // message and the jump button is shown, with the count only when it is non-zero.
                // With 50 items and row 45 last visible, 49 > 45 shows the button; otherwise the
                // counter resets.
                int l = layoutManager.findLastVisibleItemPosition();
                if (mAdapter.getItemCount() - 1 > l) {
                    tvNewMsgNum.setVisibility(newMsgNum == 0 ? View.GONE : View.VISIBLE);
                    tvNewMsgNum.setText(MessageFormat.format("{0}", newMsgNum));
                    rlNewMsg.setVisibility(View.VISIBLE);
                } else {
                    newMsgNum = 0;
                    rlNewMsg.setVisibility(View.GONE);
                }
            }
        });
        rlNewMsg.setVisibility(View.GONE);

        // 下拉加载更早的消息，结果以 ChatHisListEvent 送回
        mSwipeLayout.setOnRefreshListener(() -> {
            if (!NetUtil.isConnected()) {
                // Posts the same no-network event this activity handles itself, which also starts
                // the reconnect poll.
                RxBus.getInstance().post(new SocketStatusEvent("com.tencent.game.main.chat.chat_nonet", "暂无网络连接，请检查您的网络状态！"));
                mSwipeLayout.setRefreshing(false);
            } else if (!ChatService.getInstance().isServiceConnect()) {
                mSwipeLayout.setRefreshing(false);
                AppUtil.showShortToast("当前聊天已经断开");
            } else {
                // The spinner stays on until the ChatHisListEvent handler turns it off.
                ChatServiceManaeger.getInstance().getHistoryMsg(this);
            }
        });

        inputView.setEditTextSendListener(text -> {
            if (!ChatService.getInstance().isServiceConnect()) {
                AppUtil.showShortToast("当前聊天已经断开");
                new LBDialog.NewChatConDialog(RoomChatActivity.this)
                        .create(context -> finish(), context -> initChat());
            }
            sendText(text);
            // Hides the keyboard after each send so the message list is visible again.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mMsgList.getWindowToken(), 0);
            }
        });
        inputView.setOnSendEmoticonsListener(emoticons -> {
            if (emoticons != null) {
                mPresenter.sendEmoticons(emoticons, roomId, "");
            }
        });
        inputView.setOnAddClickListener(() -> ConstantManager.getInstance().getImageKey(value -> {
            // 没有缓存的图片 key 时先向聊天服务要，收到后以 ImageKeyEvent 打开图片面板
            if (TextUtils.isEmpty(value)) {
                ChatServiceManaeger.getInstance().getImageKey();
            }
        }));

        privateChatCountAdapter = new PrivateChatCountAdapter(this);
        rvPrivate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPrivate.setAdapter(privateChatCountAdapter);
    }

    private void initMsgAdapter() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new MsgListAdapter<>("0", new MsgListAdapter.HoldersConfig(), this);
        mMsgList.setLayoutManager(layoutManager);
        mAdapter.setLayoutManager(layoutManager);
        mMsgList.setAdapter(mAdapter);

        // Puts an @mention of the sender's nickname, looked up in the local user table, into the
        // input.
        mAdapter.setOnAvatarClickListener(message ->
                inputView.setAiteSome("@" + ChatSqlUtils.getUserListBean(message.getUserId()).getNickName()));
        mAdapter.setOnMsgLongClickListener((view, message) -> {
            // Long press works only on messages with a sender, and only on text and image types.
            if (TextUtils.isEmpty(message.getUserId())) {
                return;
            }
            if (message.getType().equals(IMessage.MessageType.TextMessage.name())
                    || message.getType().equals(IMessage.MessageType.ImageMessage.name())
                    || message.getType().equals(IMessage.MessageType.Base64ImageMessage.name())) {
                showChatPermissionDialog(message);
            }
        });
        // The click action depends on the type: lottery messages open a detail dialog, images open
        // full size, and red packets are fetched through the presenter.
        mAdapter.setOnMsgClickListener((view, message) -> {
            if (message.getType().equals(IMessage.MessageType.PushCPBetMessage.name()) || message.getType().equals(IMessage.MessageType.PushCPMessage.name())) {
                // The dialog's more click goes to showChatPermissionDialog for the message captured
                // here.
                new LBDialog.ChatCpDialog(RoomChatActivity.this, message, () -> showChatPermissionDialog(message)).create();
            } else if (message.getType().equals(IMessage.MessageType.ImageMessage.name()) || message.getType().equals(IMessage.MessageType.Base64ImageMessage.name())) {
                new LBDialog.BigImgDialog(this, message.getContent()).create();
            } else if (message.getType().equals(IMessage.MessageType.RedPacketMessage.name())) {
                mPresenter.getChatRedPacket(message);
            }
        });
        // Tapping a message's status view resends it through sendAgain.
        mAdapter.setMsgStatusViewClickListener(this::sendAgain);
    }

    private void initDisposable() {
        compositeDisposable.add(RxBus.getInstance().toFlowable(UserStatusChangeEvent.class)
                .subscribe(event -> {
                    // 登录状态变化后聊天身份不同，结束当前连接
                    ChatServiceManaeger.getInstance().stopService(RoomChatActivity.this);
                    finish();
                }));
        compositeDisposable.add(RxBus.getInstance().toFlowable(MoneyEvent.class)
                .subscribe(event -> {
                    if (userMoney != null) {
                        userMoney.setText(MessageFormat.format("{0}", event.getMoney()));
                    }
                }));
        compositeDisposable.add(RxBus.getInstance().toFlowable(SoftKeyboardStateEvent.class)
                .subscribe(event -> {
                    // Scrolls to the newest message when the keyboard opens, or on any keyboard
                    // change if already at the bottom. performClick reuses the jump button's
                    // handler, which also resets the counter.
                    if (event.getSoftKeyboardStatus() || mAdapter.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition()) {
                        rlNewMsg.performClick();
                    }
                }));
        compositeDisposable.add(RxBus.getInstance().toFlowable(SocketStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    switch (event.getSocketStatus()) {
                        case "com.tencent.game.main.chat.chat_nonet":
                            tvNetwork.setText(event.getStatusMsg());
                            rlSocketStatus.setVisibility(View.VISIBLE);
                            if (netWorkDisposable != null && !netWorkDisposable.isDisposed()) {
                                return;
                            }
                            // 网络恢复后重新进房
                            netWorkDisposable = io.reactivex.Flowable.interval(3, 5, TimeUnit.SECONDS)
                                    .onBackpressureLatest()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        if (NetUtil.isConnected()) {
                                            tvNetwork.setText("正在重新连接...");
                                            netWorkDisposable.dispose();
                                            netWorkDisposable = null;
                                            initChat();
                                        }
                                    });
                            break;
                        case "com.tencent.game.main.chat.chat_close":
                        case "com.tencent.game.main.chat.chat_fail":
                            tvNetwork.setText(event.getStatusMsg());
                            rlSocketStatus.setVisibility(View.VISIBLE);
                            break;
                    }
                }));
        compositeDisposable.add(RxBus.getInstance().toFlowable(JoinMsgEvent.class)
                .subscribe(event -> {
                    if (event.getJoinMsg() != null) {
                        showJoin(event.getJoinMsg());
                    } else if (!TextUtils.isEmpty(event.getErrorMsg())) {
                        // 房间密码不正确：重新输入
                        askRoomPassword(true);
                    }
                }));
        compositeDisposable.add(RxBus.getInstance().toFlowable(ChatHisListEvent.class)
                .subscribe(event -> {
                    mSwipeLayout.setRefreshing(false);
                    // An empty or missing page means there is no older history, and nothing is
                    // added.
                    if (event.getMessages() == null || event.getMessages().size() == 0) {
                        AppUtil.showShortToast("没有更多聊天记录了呢");
                        return;
                    }
                    List<ChatMessage> list = filterMessages(event.getMessages());
                    // Inserting at index 0 in both mData and the adapter keeps their positions
                    // aligned. The same filter is applied as for the full list.
                    mData.addAll(0, list);
                    mAdapter.addToTopChronologically(list);
                }));
        compositeDisposable.add(RxBus.getInstance().toFlowable(ChatPrivateMsgEvent.class)
                .subscribe(event -> notifyPrivateAdapter()));
        compositeDisposable.add(RxBus.getInstance().toFlowable(ImageKeyEvent.class)
                .subscribe(event -> inputView.showImageDialog()));
    }

    /**
     * 整张消息列表（进房、清屏、重连后）
     */
    private void showChatList(ChatListResponse response) {
        // A list for another room is ignored. Only before this room's first list does it trigger a
        // switch, so later foreign lists do not cause repeated switch requests.
        if (response.getRoleInfo() != null && response.getRoleInfo().getRoomId() != roomId) {
            // 进房时 ChatService 重发的是上一个房间的缓存：切换到本房间
            if (chatListResponse == null) {
                ChatServiceManaeger.getInstance().changeJoin(this, roomId);
            }
            return;
        }
        chatListResponse = response;
        rlSocketStatus.setVisibility(View.GONE);
        mSwipeLayout.setRefreshing(false);
        mAdapter.setChatRequestEntity(response);
        ChatListResponse.RoleInfoBean roleInfo = response.getRoleInfo();
        if (roleInfo != null) {
            inputView.setUserRoom(roleInfo);
            // The online count row and the private chat button appear only when the room's role
            // flags equal 1.
            llOnlineNumber.setVisibility(roleInfo.getIsShowOnlineUser() == 1 ? View.VISIBLE : View.GONE);
            ibPrivate.setVisibility(roleInfo.getIsPrivateChat() == 1 ? View.VISIBLE : View.GONE);
        }
        // The online number is the size of the user list, or 0 when the list is missing.
        tvOnlineNum.setText(MessageFormat.format("{0}", response.getUserList() == null ? 0 : response.getUserList().size()));
        chatName.setText(getChatName());
        mPresenter.refreshPrivateListDialog(response);
        notifyPrivateAdapter();
        showTopping(response.getToppingMessage());

        // mData is rebuilt from the filtered list, and the adapter receives a copy rather than
        // mData itself.
        mData.clear();
        if (response.getChatMessageList() != null) {
            mData.addAll(filterMessages(response.getChatMessageList()));
        }
        mAdapter.addToEndChronologically(new ArrayList<>(mData));
        mMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
        newMsgNum = 0;
        rlNewMsg.setVisibility(View.GONE);
    }

    /**
     * “只看关注”（switchMsg 关）时，聊天内容只保留自己、关注的人、等级 100 以上和置顶的消息
     */
    private List<ChatMessage> filterMessages(List<ChatMessage> messages) {
        SharedPreferences sp = getSharedPreferences("switchMsg", Context.MODE_PRIVATE);
        // The default true shows everything. After the user turns the switch off, each message
        // must pass isShown.
        if (sp.getBoolean("switchMsg", true)) {
            return new ArrayList<>(messages);
        }
        List<String> attention = ServiceUtils.getAttentionList();
        List<ChatMessage> list = new ArrayList<>();
        for (ChatMessage message : messages) {
            if (isShown(message, attention)) {
                list.add(message);
            }
        }
        return list;
    }

    private boolean isShown(ChatMessage message, List<String> attention) {
        String type = message.getChatType();
        // Only these four content types are filtered; any other type, such as system or red-packet
        // messages, always passes.
        boolean content = IMessage.MessageType.PushCPBetMessage.name().equals(type)
                || IMessage.MessageType.TextMessage.name().equals(type)
                || IMessage.MessageType.ImageMessage.name().equals(type)
                || IMessage.MessageType.Base64ImageMessage.name().equals(type);
        if (!content || UserManager.getInstance().isTheSameUser(message.getUserId()) || attention.contains(message.getUserId())) {
            return true;
        }
        // Others need a level above 100 or a topping flag. An unfollowed user's text at level 80
        // is hidden, while the same text at level 101 or marked topping is shown.
        return ChatSqlUtils.getUserListBean(message.getUserId()).getLevel() > 100 || message.getContent().isTopping();
    }

    private void showTopping(ChatMessage toppingMessage) {
        // Hides the banner when there is no topping message or its text is empty.
        if (toppingMessage == null || toppingMessage.getContent() == null || TextUtils.isEmpty(toppingMessage.getContent().getText())) {
            rlToppingText.setVisibility(View.GONE);
            return;
        }
        // The tag lets a tap on the banner open this exact message's details.
        rlToppingText.setTag(toppingMessage);
        tvToppingText.setText(toppingMessage.getContent().getText());
        tvToppingTextAv.setText(ChatSqlUtils.getUserListBean(toppingMessage.getUserId()).getNickName());
        rlToppingText.setVisibility(View.VISIBLE);
    }

    /**
     * 一条推送来的消息：删除消息、替换本地发送中的同一条、或追加到末尾
     */
    private void addNewMsg(ChatMessage chatMessage) {
        if (chatMessage.getChatType().equals(IMessage.MessageType.RemoveMessage.name())) {
            // For a RemoveMessage, the content value holds the id of the message to delete. The
            // loop runs over a copy so removals do not disturb it, and every matching row is
            // removed from both mData and the adapter at the same index.
            for (ChatMessage message : new ArrayList<>(mData)) {
                if (TextUtils.equals(chatMessage.getContent().getValue(), String.valueOf(message.getId()))) {
                    int position = mData.indexOf(message);
                    mData.remove(position);
                    mAdapter.delMessage(position);
                }
            }
            return;
        }
        // The topping banner is updated even when the filter below keeps the message out of the
        // list.
        if (chatMessage.getContent().isTopping()) {
            showTopping(chatMessage);
        }
        // The filter applies only while "switchMsg" is off, matching filterMessages.
        if (!isShown(chatMessage, ServiceUtils.getAttentionList())
                && !getSharedPreferences("switchMsg", Context.MODE_PRIVATE).getBoolean("switchMsg", true)) {
            return;
        }
        // A pending local send has a messageId and a non-zero isSend, both set in sendText. When
        // the server copy arrives with the same messageId, it replaces that row in place and no
        // new row is added.
        for (ChatMessage local : new ArrayList<>(mData)) {
            if (local.getContent().getMessageId() != null && local.getIsSend() != 0
                    && local.getContent().getMessageId().equals(chatMessage.getContent().getMessageId())) {
                int position = mData.indexOf(local);
                mData.set(position, chatMessage);
                mAdapter.refreshItem(position, chatMessage);
                return;
            }
        }
        mData.add(chatMessage);
        mAdapter.addToStart(chatMessage, true);
        // The adapter already contains the new message, so a last visible position of count - 2
        // means the user was on the previous newest row. With 20 items, now 21, and row 19
        // visible, 19 >= 19 scrolls down.
        boolean atBottom = layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 2;
        // The user's own messages always scroll into view; other messages raise the unread count
        // instead.
        if (atBottom || UserManager.getInstance().isTheSameUser(chatMessage.getUserId())) {
            mMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
        } else {
            newMsgNum++;
            tvNewMsgNum.setText(MessageFormat.format("{0}", newMsgNum));
            tvNewMsgNum.setVisibility(View.VISIBLE);
            rlNewMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进房提示：VIP 显示进场条，其他人在 joinLayout 里滚动
     */
    private void showJoin(ChatMessage joinMsg) {
        // Only a VIP flag equal to 1 shows the entry bar. The timer hides it after 3 seconds and
        // is tracked in compositeDisposable.
        if (joinMsg.getContent().isShowVipEnter() == 1) {
            tvUserIn.setText(MessageFormat.format("欢迎 {0} 进入聊天室", joinMsg.getContent().getNickName()));
            rlUserIn.setVisibility(View.VISIBLE);
            compositeDisposable.add(io.reactivex.Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> rlUserIn.setVisibility(View.GONE)));
        } else {
            joinLayout.add(joinMsg);
        }
    }

    private void askRoomPassword(boolean isWrongPwd) {
        // The entered password goes back to the service through sendJoinRoom, and cancelling
        // closes the room. isWrongPwd tells the dialog that an earlier attempt was rejected.
        new LBDialog.CustomEditTextDialog().create(this, R.layout.dialog_room_password,
                pwd -> ChatServiceManaeger.sendJoinRoom(this, pwd),
                context -> finish(), isWrongPwd);
    }

    private void sendText(String text) {
        if (text == null || TextUtils.isEmpty(text.trim())) {
            AppUtil.showShortToast("内容不能为空！");
            return;
        }
        // Guests are sent to login, and nothing is added to the list.
        if (!UserManager.getInstance().isLogin()) {
            Router.startActivity(this, "#/login");
            return;
        }
        String userId = String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId());
        // Hashing the text with the current time gives each send its own id, even for identical
        // text. addNewMsg matches the server copy by this id.
        String localId = StringUtil.md5(text + System.currentTimeMillis());
        ChatMessage chatMessage = new ChatMessage(text, IMessage.MessageType.TextMessage.name(), userId);
        // isSend 1 marks the row as a local pending send that the server copy may replace.
        chatMessage.setIsSend(1);
        chatMessage.setUserId(userId);
        chatMessage.setCurTime(StringUtil.getSSStringDate(new Date(System.currentTimeMillis())));
        chatMessage.getContent().setMessageId(localId);
        mData.add(chatMessage);
        mAdapter.addToStart(chatMessage, true);
        mMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
        ChatServiceManaeger.getInstance().sendMessage(this, "text", roomId, text, IMessage.MessageType.TextMessage.name(), userId, localId, chatMessage);
    }

    /**
     * 发送失败的消息：删掉旧的一条后重新发送
     */
    private void sendAgain(ChatMessage message) {
        // Walking backwards keeps the indexes not yet visited valid while rows are removed. Every
        // row with this messageId leaves mData and the adapter together.
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(message.getContent().getMessageId(), mData.get(i).getContent().getMessageId())) {
                mData.remove(i);
                mAdapter.delMessage(i);
            }
        }
        // Text is resent as a new message with a new local id. Images are re-uploaded from their
        // stored URL with source 1, and other types are only removed.
        if (message.getChatType().equals(IMessage.MessageType.TextMessage.name())) {
            sendText(message.getContent().getText());
        } else if (message.getChatType().equals(IMessage.MessageType.ImageMessage.name())) {
            mPresenter.upImg(message.getContent().getImgUrl(), 1, roomId, "");
        }
    }

    /**
     * 消息操作菜单，可用的项目由房间角色（chatListResponse 的 roleInfo）决定
     */
    void showChatPermissionDialog(ChatMessage message) {
        // Both the room role data and the user's own id are needed to build the menu, so nothing
        // opens before they arrive.
        if (chatListResponse == null || chatInitEntity == null) {
            return;
        }
        // The lambdas supply, in order, delete, ban image, gag, kick, view image, save image, user
        // info, resend and open private chat, each acting on this message.
        new LBDialog.ChatPermissionDialog(this, chatListResponse, message, String.valueOf(chatInitEntity.getUserInfo().getUserId())).create(
                () -> mPresenter.removeMessage(roomId, message.getId(), message.getUserId()),
                () -> mPresenter.banImg(roomId, message.getId(), message.getUserId()),
                () -> mPresenter.gag(roomId, message.getId(), message.getUserId()),
                () -> mPresenter.kick(roomId, message.getId(), message.getUserId()),
                () -> new LBDialog.BigImgDialog(this, message.getContent()).create(),
                () -> new SaveImgUtils(this).saveImg(App.getChatUrl() + message.getContent().getImg()),
                () -> mPresenter.userGet(message.getUserId(), roomId),
                () -> sendAgain(message),
                () -> {
                    Intent intent = new Intent(this, PrivateChatActivity.class);
                    intent.putExtra("userId", message.getUserId());
                    intent.putExtra("roomId", roomId);
                    Bundle bundle = new Bundle();
                    // The init entity is passed as a Serializable so the private chat can start
                    // without fetching it again.
                    bundle.putSerializable("chatInitEntity", chatInitEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
    }

    /**
     * 第一次进入聊天室时显示操作指引
     */
    private void showGuide() {
        SharedPreferences sp = getSharedPreferences("chatGuide", Context.MODE_PRIVATE);
        // The saved flag hides the guide for good, and a non-null chatGuideView stops a second
        // inflate in the same session.
        if (sp.getBoolean("chatGuide", false) || chatGuideView != null) {
            return;
        }
        chatGuideView = new ChatGuideView(guideViewStub.inflate());
        chatGuideView.show();
    }

    @Override
    public void choosePhotoType(int type) {
        // Type 0 is the camera and type 1 is the gallery. The type doubles as the request code
        // that onActivityResult checks.
        if (type == 0) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Without camera permission it only asks for it and returns; no photo is taken on
                // this call.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return;
            }
            // A timestamp prefix gives each capture its own file in the app's external cache
            // directory.
            outputImage = new File(getExternalCacheDir(), System.currentTimeMillis() + "output_image.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputImage);
            } else {
                imgUri = Uri.fromFile(outputImage);
            }
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(intent, type);
            } catch (Exception e) {
                AppUtil.showShortToast("请检查是否授予摄像头权限！");
            }
        } else if (type == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, type);
            }
        }
    }

    @OnClick({R.id.icon, R.id.setting, R.id.open_drawer, R.id.name, R.id.rl_socket_status, R.id.rl_toppingText,
            R.id.iv_leaderboard, R.id.ll_tourist, R.id.ll_balance, R.id.iv_clean_msg, R.id.ll_online_number,
            R.id.ib_private, R.id.iv_switch_msg, R.id.back, R.id.tv_close_top_message, R.id.notice_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mMsgList.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.icon:
            case R.id.name:
                // Opening settings needs both login and loaded init data; otherwise the login page
                // opens.
                if (chatInitEntity == null || !UserManager.getInstance().isLogin()) {
                    Router.startActivity(this, "#/login");
                    break;
                }
                Intent intent = new Intent(this, ChatSettingActivity.class);
                // Appending "" turns a null value into the text "null" instead of a missing extra.
                intent.putExtra("avatar", chatInitEntity.getUserInfo().getAvatar() + "");
                intent.putExtra("nickName", chatInitEntity.getUserInfo().getNickName() + "");
                // Request code 110 is what onActivityResult matches to apply the edited profile.
                startActivityForResult(intent, 110);
                break;
            case R.id.setting:
            case R.id.open_drawer:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.rl_socket_status:
                startActivity(new Intent(this, NetCheckActivity.class));
                break;
            case R.id.rl_toppingText:
                if (rlToppingText.getTag() instanceof ChatMessage) {
                    mPresenter.showMessageDetail((ChatMessage) rlToppingText.getTag());
                }
                break;
            case R.id.iv_leaderboard:
                mPresenter.showChatLeaderBoardDialog(roomId);
                break;
            case R.id.ll_tourist:
                Router.startActivity(this, "#/login");
                break;
            case R.id.ll_balance:
                showMoney(true);
                break;
            case R.id.iv_clean_msg:
                new LBDialog.BuildMessage(this).creat("确定清除聊天室的消息吗？", "提示", "确定", "取消", context -> {
                    // Users whose role allows deleting messages clear the whole room through the
                    // presenter. Everyone else asks the chat service through clearMsg.
                    if (chatListResponse != null && chatListResponse.getRoleInfo() != null && chatListResponse.getRoleInfo().getIsDelMessage() == 1) {
                        // 管理员清空房间消息
                        mPresenter.removeAllMessage(roomId);
                    } else {
                        ChatServiceManaeger.getInstance().clearMsg(this);
                    }
                }, null, null);
                break;
            case R.id.ll_online_number:
                if (chatListResponse != null) {
                    mPresenter.showPrivateDialog(chatListResponse, getChatName());
                }
                break;
            case R.id.ib_private:
                if (chatListResponse != null) {
                    mPresenter.showPrivateChatDialog(chatListResponse);
                }
                break;
            case R.id.iv_switch_msg:
                SharedPreferences sp = getSharedPreferences("switchMsg", Context.MODE_PRIVATE);
                // The stored default is true, so the first tap switches to followed-only.
                // Requesting the list again makes showChatList rebuild mData with the new filter.
                boolean switchMsg = !sp.getBoolean("switchMsg", true);
                sp.edit().putBoolean("switchMsg", switchMsg).apply();
                AppUtil.showShortToast(switchMsg ? "显示全部消息" : "只显示关注的消息");
                ChatServiceManaeger.getInstance().getMessageList(this);
                break;
            case R.id.tv_close_top_message:
                rlToppingText.setVisibility(View.GONE);
                break;
            case R.id.notice_close:
                rlMarquee.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This applies whenever the settings screen returned extras, whatever the result code. It
        // updates the cached profile and redraws the header.
        if (requestCode == 110 && data != null && data.getExtras() != null && chatInitEntity != null) {
            Bundle bundle = data.getExtras();
            chatInitEntity.getUserInfo().setAvatar(bundle.getString("avatar"));
            chatInitEntity.getUserInfo().setNickName(bundle.getString("nickName"));
            showUserInfo();
        }
        if (resultCode == Activity.RESULT_OK) {
            // Camera results upload the file written to outputImage. Gallery results resolve the
            // picked URI to a path through PhotoUtils, and the second argument repeats the source
            // type.
            if (requestCode == 0) {
                mPresenter.upImg(outputImage.getAbsolutePath(), 0, roomId, "");
            } else if (requestCode == 1) {
                mPresenter.upImg(PhotoUtils.getInstance().handleImageOnKitKat(this, data), 1, roomId, "");
            }
        }
    }

    @Override
    public int getChatRoomId() {
        return roomId;
    }

    @Override
    public String getChatUserId() {
        return null;
    }

    @Override
    public ChatInitEntity getChatEntity() {
        return chatInitEntity;
    }

    /**
     * 当前房间的名字
     */
    @Override
    public String getChatName() {
        // Looks up the room by id and returns "" when the init data is missing or has no matching
        // room.
        if (chatInitEntity != null && chatInitEntity.getRoomInfoList() != null) {
            for (ChatInitEntity.RoomInfoListBean room : chatInitEntity.getRoomInfoList()) {
                if (room.getId() == roomId) {
                    return room.getName();
                }
            }
        }
        return "";
    }

    @Override
    public void getUserInfo(ChatInitEntity.UserInfoBean bean) {
        new LBDialog.UserInfoDialog(this, bean).create();
    }

    @Override
    public void setTopResults(List<Lottery> data) {
    }

    @Override
    public void hideExpandChatBtn() {
        llPrivate.setVisibility(View.GONE);
    }

    @Override
    public List<ChatMessage> getChatMessageList() {
        return mData;
    }

    @Override
    public PrivateChatCountAdapter getPrivateChatCountAdapter() {
        return privateChatCountAdapter;
    }

    @Override
    public MsgListAdapter<ChatMessage> getMsgListAdapter() {
        return mAdapter;
    }

    @Override
    public File getOutputImage() {
        return outputImage;
    }

    @Override
    public RecyclerView getMsgListView() {
        return mMsgList;
    }

    /**
     * 有未关闭的私聊时显示私聊头像条
     */
    @Override
    public void notifyPrivateAdapter() {
        if (chatListResponse == null || chatListResponse.getPrivateChat() == null) {
            return;
        }
        // The adapter and presenter both receive the current private chat list from the last room
        // list.
        List<ChatListResponse.PrivateChatBean> privateChat = chatListResponse.getPrivateChat();
        privateChatCountAdapter.fillList(privateChat);
        mPresenter.notifyPrivateChat(privateChat);
        // The avatar strip is shown only when at least one private chat is open.
        llPrivate.setVisibility(privateChat.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRemoveAllMessageSuccess() {
    }

    @Override
    public void banImgSuccess() {
    }

    @Override
    public void delSuccess() {
    }

    @Override
    public void notifyDataSiglePage(int position, OpenInfo openInfo) {
    }

    @Override
    public void setChatFloat(ChatFloatJson floatJson) {
        chatFloatJson = floatJson;
        // Without a link, both float views are hidden and no click listener is set.
        if (floatJson == null || TextUtils.isEmpty(floatJson.getApp_float_link())) {
            iv_chat_float.setVisibility(View.GONE);
            tv_chat_float.setVisibility(View.GONE);
            return;
        }
        GlideApp.with(this).load(UrlUtil.fixBaseUrl(floatJson.getApp_float_image())).into(iv_chat_float);
        tv_chat_float.setText(floatJson.getApp_float_name());
        iv_chat_float.setVisibility(View.VISIBLE);
        tv_chat_float.setVisibility(View.VISIBLE);
        // The listener reads the chatFloatJson field at click time, so it follows the latest value
        // set.
        iv_chat_float.setOnClickListener(v -> Router.startActivity(this, chatFloatJson.getApp_float_link()));
    }

    @Override
    public void speakSuccess() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The receiver and the network poll are released here, and the presenter is told before
        // the base class finishes destruction.
        BroadcastUtil.localUnregister(this, chatReceiver);
        if (netWorkDisposable != null) {
            netWorkDisposable.dispose();
            netWorkDisposable = null;
        }
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 新手指引：第一步圈出排行榜，第二步圈出彩票入口，关闭或走完后不再显示
     */
    class ChatGuideView {
        @BindView(R.id.layout_guide)
        RelativeLayout layoutGuide;
        @BindView(R.id.maskView)
        ChatGuideViewBg maskView;
        @BindView(R.id.chat_guide_curve)
        ImageView chatGuideCurve;
        @BindView(R.id.iv_guide_text)
        ImageView ivGuideText;
        @BindView(R.id.btn_next_guide)
        Button btnNextGuide;
        @BindView(R.id.btn_close_guide)
        Button btnCloseGuide;
        @BindView(R.id.chat_guide_round)
        ImageView chatGuideRound;
        @BindView(R.id.chat_guide_lottery_round)
        ImageView chatGuideLotteryRound;

        /**
         * Step 1 highlights the leaderboard and step 2 the lottery entry.
         */
        private int step = 1;

        ChatGuideView(View view) {
            ButterKnife.bind(this, view);
        }

        void show() {
            layoutGuide.setVisibility(View.VISIBLE);
            // The mask is drawn around the leaderboard icon in this activity.
            maskView.showGuide(ivLeaderboard, RoomChatActivity.this);
            chatGuideRound.setVisibility(View.VISIBLE);
            chatGuideLotteryRound.setVisibility(View.GONE);
        }

        @OnClick({R.id.btn_next_guide, R.id.btn_close_guide})
        public void onViewClicked(View view) {
            // Only Next in step 1 advances. Close, or any later click, hides the guide and stores
            // the flag so it never shows again.
            if (view.getId() == R.id.btn_next_guide && step == 1) {
                step = 2;
                maskView.next();
                chatGuideRound.setVisibility(View.GONE);
                chatGuideLotteryRound.setVisibility(View.VISIBLE);
                btnNextGuide.setVisibility(View.GONE);
                return;
            }
            layoutGuide.setVisibility(View.GONE);
            getSharedPreferences("chatGuide", Context.MODE_PRIVATE).edit().putBoolean("chatGuide", true).apply();
        }
    }
}
