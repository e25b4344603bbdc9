/*
 * Runs a one-to-one chat screen with a single peer whose user id, room id and chat init data come
 * from the launching Intent. onCreate binds the views, creates the presenter, wires the input and
 * list widgets, subscribes to RxBus events, and then asks ChatServiceManaeger for the peer's info
 * and the first page of history. Replies arrive as events that update mData and the MsgListAdapter
 * together, at the same index. Outgoing text and emoticons are shown at once under a local md5
 * message id and later matched to the server echo by that id. Photos are taken or picked through
 * activity results and passed to the presenter for upload.
 */
package com.tencent.game.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.chat.adapter.DrawerAdapter;
import com.tencent.game.chat.adapter.MsgListAdapter;
import com.tencent.game.chat.adapter.PrivateChatCountAdapter;
import com.tencent.game.chat.contract.ChatContract;
import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.chat.entity.ChatFloatJson;
import com.tencent.game.chat.entity.ChatImageInfo;
import com.tencent.game.chat.entity.ChatInitEntity;
import com.tencent.game.chat.entity.ChatListIdSortClass;
import com.tencent.game.chat.entity.ChatMenuEntity;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.chat.presenter.ChatPresenterIml;
import com.tencent.game.chat.utils.ChatService;
import com.tencent.game.chat.utils.ChatSqlUtils;
import com.tencent.game.chat.utils.PhotoUtils;
import com.tencent.game.chat.utils.SaveImgUtils;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.cp.Lottery;
import com.tencent.game.main.activity.NetCheckActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.rxevent.ChatInfoEvent;
import com.tencent.game.rxevent.ChatPrivateMsgEvent;
import com.tencent.game.rxevent.ChatUserStatusEvent;
import com.tencent.game.rxevent.ImageKeyEvent;
import com.tencent.game.rxevent.MoneyEvent;
import com.tencent.game.rxevent.PrivateChatMsgEvent;
import com.tencent.game.rxevent.RevokeUserMessage;
import com.tencent.game.rxevent.SocketStatusEvent;
import com.tencent.game.rxevent.SoftKeyboardStateEvent;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.service.Api;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ChatServiceManaeger;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.NetUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.DragFloatActionButton;
import com.tencent.game.view.MarqueeTextView;
import com.tencent.game.view.UserIconView;
import com.tencent.game.view.chat.ChatInputView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the ChatContract.View the presenter calls back into and as the input view's photo-type
 * listener. Only the callbacks this private screen uses do any work; the rest have empty bodies.
 */
public class PrivateChatActivity extends BaseLBTitleActivity implements ChatContract.View, ChatInputView.PhotoChooseListener {

    /**
     * Used to hide the soft keyboard after a send and when the back button is tapped.
     */
    InputMethodManager imm;

    @BindView(R.id.btn_dragFab)
    DragFloatActionButton btnDragFab;


    @BindView(R.id.rv_msgList)
    RecyclerView rvMsgList;
    @BindView(R.id.tv_notice)
    MarqueeTextView tvNotice;
    @BindView(R.id.rlNewMsg)
    RelativeLayout rlNewMsg;
    @BindView(R.id.tv_network)
    TextView tvNetwork;
    @BindView(R.id.rl_socket_status)
    RelativeLayout rlSocketStatus;

    @BindView(R.id.isUP)
    ImageView isUP;
    @BindView(R.id.tv_close_top_message)
    FontAwesomeIcon tvCloseTopMessage;
    @BindView(R.id.tv_toppingText)
    MarqueeTextView tvToppingText;
    @BindView(R.id.tv_toppingTextAv)
    TextView tvToppingTextAv;

    @BindView(R.id.rl_toppingText)
    RelativeLayout rlToppingText;
    @BindView(R.id.iv_clean_msg)
    ImageView ivCleanMsg;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.ll_online_number)
    LinearLayout llOnlineNumber;
    @BindView(R.id.rwardContent)
    TextView rwardContent;

    @BindView(R.id.rl_rward)
    RelativeLayout rlRward;
    @BindView(R.id.newMsgNum)
    TextView tvNewMsgNum;
    /**
     * The reconnect poll started by the no-network status. It is not added to compositeDisposable,
     * so onDestroy disposes it separately. While it is non-null and not yet disposed, a second
     * no-network event cannot start another poll.
     */
    Disposable netWorkDisposable;
    @BindView(R.id.iv_switch_msg)
    ImageView ivSwitchMsg;
    @BindView(R.id.ll_leaderboard)
    LinearLayout llLeaderboard;
    @BindView(R.id.iv_leaderboard)
    ImageView ivLeaderboard;
    @BindView(R.id.rl_marquee)
    RelativeLayout rlMarquee;
    @BindView(R.id.moreGroup)
    LinearLayout moreGroup;
    @BindView(R.id.more_chat_recycleView)
    RecyclerView moreChatRecycleView;
    @BindView(R.id.boomLayout)
    RelativeLayout boomLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.notice_close)
    FontAwesomeIcon noticeClose;
    @BindView(R.id.chatName)
    TextView chatName;

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.icon)
    UserIconView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.ll_tourist)
    RelativeLayout llTourist;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;

    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.userMoney)
    TextView userMoney;
    @BindView(R.id.sliding)
    FontAwesomeIcon sliding;

    @BindView(R.id.inputView)
    ChatInputView inputView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.drawer_content)
    LinearLayout drawerContent;
    @BindView(R.id.rv_drawer)
    RecyclerView mRvDrawer;

    @BindView(R.id.setting)
    RelativeLayout setting;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.lb_head_view)
    RelativeLayout lbHeadView;

    /**
     * Messages in display order, kept in step with mAdapter: every add, set or remove here is
     * matched by the same change to the adapter at the same index. Vector makes each single call
     * synchronized.
     */
    private List<ChatMessage> mData = new Vector<>();
    /**
     * Count of incoming messages that arrived while the jump-to-bottom bar was visible. It is
     * shown on the badge and reset to 0 when the list reaches the bottom.
     */
    private int newMsgNum = 0;
    private MsgListAdapter<ChatMessage> mAdapter;
    LinearLayoutManager layoutManager;
    private UserListBean chatUserInfo;
    private ChatInitEntity chatInitEntity;
    /**
     * The other user's id from the "userId" extra. It is passed to every info, history,
     * read-record, send and revoke call.
     */
    private String chatUserId;
    ChatContract.Presenter mPresenter;
    /**
     * Camera output URI built in choosePhotoType. It is a content URI from N upward and a file URI
     * below.
     */
    private Uri imgUri;
    /**
     * The camera target file. It must still be set when onActivityResult receives request 0,
     * because the upload reads its path.
     */
    File outputImage;
    /**
     * From the "roomId" extra, 0 when the extra is absent. It is returned by getChatRoomId for
     * image uploads.
     */
    private int roomId;

    /**
     * The order matters. Views must be bound before initView touches them. The adapter must exist
     * before the event handlers in initDisposable use it and before initChat sets its chat entity.
     * The requests in initChat go out last, so their reply events find the subscriptions already
     * in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        chatUserId = getIntent().getStringExtra("userId");
        roomId = getIntent().getIntExtra("roomId", 0);
        chatInitEntity = (ChatInitEntity) getIntent().getSerializableExtra("chatInitEntity");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mPresenter = new ChatPresenterIml(this);
        initView();
        initMsgAdapter();
        initDisposable();
        initChat();
    }


    /**
     * Also used as the reconnect action of the disconnected dialog, so calling it again
     * re-requests peer info and the first history page. Passing "0" as the starting id asks for
     * the newest page; later pages pass the id of the oldest loaded message.
     */
    private void initChat() {
        mAdapter.setChatEntity(chatInitEntity);
        ChatServiceManaeger.getInstance().getChatInfo(this, chatUserId);
        //私聊历史记录
        ChatServiceManaeger.getInstance().getUserHistoryMessage(this, chatUserId, "0");
    }

    /**
     * Each subscription is added to compositeDisposable. Only the socket-status stream switches
     * explicitly to the main thread; the other handlers run on whatever thread RxBus delivers on.
     */
    private void initDisposable() {
        //登陆状态变化通知
        Disposable userStatusChange = RxBus.getInstance().toFlowable(UserStatusChangeEvent.class)
                .map(event -> event).subscribe(event -> {

                    // Any login state change stops the chat service and closes this screen.
                    ChatServiceManaeger.getInstance().stopService(PrivateChatActivity.this);
                    finish();

                });
        compositeDisposable.add(userStatusChange);
        // Logged-in users see a balance kept current by MoneyEvent. Guests see the tourist bar
        // instead, and tapping it routes to the login page.
        if (UserManager.getInstance().isLogin()) {
            llBalance.setVisibility(View.VISIBLE);
            Disposable disposablesb = RxBus.getInstance().toFlowable(MoneyEvent.class)
                    .map(event -> event).subscribe(event -> {

                        DecimalFormat df = new DecimalFormat();
                        df.setMaximumFractionDigits(2);
                        df.setGroupingSize(0);
                        df.setRoundingMode(RoundingMode.FLOOR);
                        // The balance is shown without grouping and with at most two decimals,
                        // rounded down, for example 1234.5678 becomes "1234.56".
                        userMoney.setText(df.format(event.getMoney()));
                    });
            compositeDisposable.add(disposablesb);

        } else {
            llTourist.setVisibility(View.VISIBLE);
        }
        Disposable sfDisposable = RxBus.getInstance().toFlowable(SoftKeyboardStateEvent.class)
                .map(event -> event).subscribe(event -> {
                    // With the keyboard opening, performClick runs the new-message bar's listener,
                    // which scrolls to the last item and clears the count, so the newest message
                    // stays visible above the keyboard.
                    if (event.getSoftKeyboardStatus()) {
                        rlNewMsg.performClick();

                    } else {
                        // On closing, the list only jumps down if the last item was already the
                        // last visible one. A user reading older history is therefore not pulled
                        // to the bottom.
                        int l = layoutManager.findLastVisibleItemPosition();
                        if (mData != null && (mAdapter.getItemCount() - 1) == l) {
                            rlNewMsg.performClick();
                        }
                    }
                });
        compositeDisposable.add(sfDisposable);

        Disposable socketStatus = RxBus.getInstance().toFlowable(SocketStatusEvent.class)
                .map(event -> event)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    String status = event.getSocketStatus();
                    switch (status) {
                        // No network: the status text is shown, then a poll checks connectivity.
                        // Once NetUtil reports a connection, the text switches to a reconnecting
                        // notice and the poll ends itself.
                        case "com.tencent.game.main.chat.chat_nonet":
                            tvNetwork.setText(event.getStatusMsg());
                            rlSocketStatus.setVisibility(View.VISIBLE);
                            // Returning here keeps at most one poll alive while repeated
                            // no-network events arrive.
                            if (netWorkDisposable != null && !netWorkDisposable.isDisposed()) {
                                return;
                            }
                            netWorkDisposable = null;
                            // The first tick comes after 3 s and later ticks every 5 s.
                            // throttleLatest and onBackpressureLatest keep at most one pending
                            // tick if the main thread falls behind.
                            netWorkDisposable = Flowable.interval(3, 5, TimeUnit.SECONDS)
                                    .throttleLatest(5, TimeUnit.SECONDS)
                                    .onBackpressureLatest()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        if (NetUtil.isConnected()) {
                                            tvNetwork.setText("正在重新连接...");
                                            rlSocketStatus.setVisibility(View.VISIBLE);
                                            // Disposing from inside its own onNext stops further
                                            // ticks. Clearing the field lets a later no-network
                                            // status start a fresh poll.
                                            netWorkDisposable.dispose();
                                            netWorkDisposable = null;
                                        }
                                    });
                            break;
                        case "com.tencent.game.main.chat.chat_close":
                        // Close and fail only show the status message; they start no poll.
                        case "com.tencent.game.main.chat.chat_fail":
                            tvNetwork.setText(event.getStatusMsg());
                            rlSocketStatus.setVisibility(View.VISIBLE);
                            break;
                        case "com.tencent.game.main.chat.chat_list":
                            // The chat_list status hides the connection bar.
                            rlSocketStatus.setVisibility(View.GONE);
                            break;
                    }

                });
        compositeDisposable.add(socketStatus);
        //有关私聊房主信息回调
        Disposable chatInfoDis = RxBus.getInstance().toFlowable(ChatInfoEvent.class)
                .map(event -> event).subscribe(event -> {
                    // The peer info is stored so later online and offline events can rebuild the
                    // title. A null response leaves the title unchanged.
                    if (event.getResponse() != null) {
                        chatUserInfo = event.getResponse();
                        chatName.setText(MessageFormat.format("{0}（在线）", event.getResponse().getNickName()));
                    }
                });
        compositeDisposable.add(chatInfoDis);

        //获取历史聊天记录通知
        Disposable privateChatMsgDis = RxBus.getInstance().toFlowable(PrivateChatMsgEvent.class)
                .map(event -> event).subscribe(event -> {
                    // A history page is applied only while the chat service reports connected. The
                    // refresh spinner is stopped in every case below.
                    if (ChatService.getInstance().isServiceConnect()) {
                        if (event.getUserHisResponse() != null && event.getUserHisResponse().size() > 0) {
                            // The page is copied, sorted with ChatListIdSortClass, and inserted at
                            // the top of both mData and the adapter, so each older page lands
                            // above what is already loaded.
                            List<ChatMessage> list = new ArrayList<>(event.getUserHisResponse());
                            Collections.sort(list, new ChatListIdSortClass());
                            mData.addAll(0, list);
                            mAdapter.addToTopChronologically(list);
                            // True only when nothing was loaded before this page. For example, a
                            // first page of 20 gives 20 == 20, so the list jumps to the newest
                            // message and its id is sent as read. A second page of 20 on top of 20
                            // gives 40 != 20, so the scroll position is kept.
                            if (mAdapter.getItemCount() == list.size()) {
                                rvMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
                                ChatServiceManaeger.getInstance().addReadRecord(PrivateChatActivity.this, chatUserId, mData.get(mAdapter.getItemCount() - 1).getId());
                            }
                        } else {
                            // An empty or null page means no more history; a short toast says so.
                            AppUtil.showShortToast("没有更多聊天记录了呢");
                        }
                    }
                    mSwipeLayout.setRefreshing(false);
                });
        compositeDisposable.add(privateChatMsgDis);

        //收到个人私聊消息通知
        Disposable receoveMsgDis = RxBus.getInstance().toFlowable(ChatPrivateMsgEvent.class)
                .map(event -> event).subscribe(event -> {
                    Log.e("privateviaStomp", "接收到发送的私聊消息通知");
                    // The incoming message is shown through addNewMsg and then marked read
                    // straight away with its id.
                    if (event.getChatMessage() != null) {
                        addNewMsg(event.getChatMessage());
                        ChatServiceManaeger.getInstance().addReadRecord(PrivateChatActivity.this, chatUserId, event.getChatMessage().getId());
                    }

                });
        compositeDisposable.add(receoveMsgDis);

        //获取用户上下线状态通知
        Disposable chatUserDis = RxBus.getInstance().toFlowable(ChatUserStatusEvent.class)
                .map(event -> event).subscribe(event -> {
                    // Status events are ignored until peer info has arrived, because the title
                    // needs the peer's nickname.
                    if (chatUserInfo == null) {
                        return;
                    }
                    if (event.getChatMessage().getChatType().equals(IMessage.MessageType.UserOnlineMessage.name())) {
                        chatName.setText(MessageFormat.format("{0}（在线）", chatUserInfo.getNickName()));
                    } else {
                        chatName.setText(MessageFormat.format("{0}（离线）", chatUserInfo.getNickName()));
                    }
                });
        compositeDisposable.add(chatUserDis);

        //撤回消息通知
        Disposable revokeUserDis = RxBus.getInstance().toFlowable(RevokeUserMessage.class)
                .map(event -> event).subscribe(event -> {
                    // Iterates over a copy of mData, so removals inside the subscriber do not
                    // disturb the scan. Ids are compared as strings because the event carries the
                    // id as a String. Each match is removed from mData and the adapter at the same
                    // index.
                    Flowable.fromIterable(new ArrayList<>(mData)).filter(chatMessage ->
                            String.valueOf(chatMessage.getId()).equals(event.getChatMsgId())

                    ).subscribe(chatMessage -> {
                        int position = mData.indexOf(chatMessage);
                        mData.remove(position);
                        mAdapter.delMessage(position);
                    });
                });
        compositeDisposable.add(revokeUserDis);


        //监听图片key变化通知
        Disposable imageKeyDis = RxBus.getInstance().toFlowable(ImageKeyEvent.class)
                .map(event -> event).subscribe(event -> {
                    // Opens the input view's image dialog whenever an image key event arrives.
                    inputView.showImageDialog();
                });
        compositeDisposable.add(imageKeyDis);
    }


    /**
     * Handles three cases: a removal notice, a message from the other side while the user is
     * scrolled up, and everything else, which includes echoes of the user's own sends.
     */
    private void addNewMsg(ChatMessage chatMessage) {
        // For a removal notice, the content value is parsed as the numeric id of the message to
        // drop. Every loaded message with that id is removed from both lists.
        if (chatMessage.getChatType().equals(IMessage.MessageType.RemoveMessage.name())) {
            Flowable.fromIterable(new ArrayList<>(mData)).filter(chatMessage1 ->
                    Integer.parseInt(chatMessage.getContent().getValue()) == (chatMessage1.getId())

            ).subscribe(chatMessage1 -> {
                int position = mData.indexOf(chatMessage1);
                mData.remove(position);
                mAdapter.delMessage(position);
            });
        } else if (!chatMessage.getUserId().equals(chatInitEntity.getUserInfo().getUserId()) && rlNewMsg.getVisibility() != View.GONE) {
            mAdapter.addToStart(chatMessage, false);
            isBottom = false;
            newMsgNum += 1;
            rlNewMsg.setVisibility(View.VISIBLE);
            tvNewMsgNum.setVisibility(View.VISIBLE);
            tvNewMsgNum.setText(MessageFormat.format("{0}", newMsgNum));
            mData.add(chatMessage);
        } else {
            // Otherwise the badge is cleared and the new-message bar is hidden before the list is
            // updated.
            isBottom = true;
            newMsgNum = 0;
            rlNewMsg.setVisibility(View.GONE);
            tvNewMsgNum.setVisibility(View.GONE);
            for (ChatMessage chatMessage1 : new ArrayList<>(mData)) {
                // Looks for a pending local copy with the same local messageId and a non-zero
                // isSend. Welcome messages have isSend 0, so they are never matched.
                if (chatMessage1.getContent().getMessageId() != null && chatMessage1.getIsSend() != 0 && chatMessage1.getContent().getMessageId().equals(chatMessage.getContent().getMessageId())) {
                    int oldPosition = mData.indexOf(chatMessage1);
                    // An echo with isSend -1 only changes the local copy's isSend to -1 and keeps
                    // its content. Any other echo replaces the local copy in place. The return
                    // then stops a duplicate from being appended.
                    if (chatMessage.getIsSend() == -1) {
                        chatMessage1.setIsSend(-1);
                        mData.get(oldPosition).setIsSend(-1);
                        mAdapter.refreshItem(oldPosition, chatMessage1);
                    } else {
                        mData.set(oldPosition, chatMessage);
                        mAdapter.refreshItem(oldPosition, chatMessage);
                    }
                    return;
                }
            }
            // Only a message with no local match reaches this point. It is appended and scrolled
            // into view.
            mData.add(chatMessage);
            mAdapter.addToStart(chatMessage, true);
            rvMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }


    /**
     * False while unseen incoming messages sit below the viewport. The scroll listener reads it to
     * decide whether the count badge shows.
     */
    boolean isBottom = true;

    private void initView() {
        btnDragFab.setVisibility(View.GONE);
        inputView.setActivity(this);
        inputView.setVisibility(View.VISIBLE);
        // Jumps to the newest message and clears the count. isBottom is left for the scroll
        // listener, which resets it once the last item is visible.
        rlNewMsg.setOnClickListener(v -> {
            rvMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
            newMsgNum = 0;

            rlNewMsg.setVisibility(View.GONE);
        });
        //新消息显示状态
        rvMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // The three states cover every scroll state change. The check runs when dragging
                // starts, while the list settles, and when it stops.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int l = layoutManager.findLastVisibleItemPosition();

                    // A last visible index below the last item means newer messages are hidden.
                    // For example, with 30 items and index 25 visible, the bar shows; at index 29
                    // it hides and the count resets.
                    if (mData != null && (mAdapter.getItemCount() - 1) > l) {
                        if (!isBottom) {
                            tvNewMsgNum.setVisibility(View.VISIBLE);
                        } else {
                            tvNewMsgNum.setVisibility(View.GONE);
                        }
                        // A zero count hides the badge even when isBottom is false, so the bar
                        // appears without a number.
                        if (newMsgNum == 0) {
                            tvNewMsgNum.setVisibility(View.GONE);
                        }
                        rlNewMsg.setVisibility(View.VISIBLE);
                        tvNewMsgNum.setText(MessageFormat.format("{0}", newMsgNum));
                    } else {
                        newMsgNum = 0;
                        isBottom = true;
                        rlNewMsg.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //私聊历史消息懒加载
        mSwipeLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh asks for the page before the oldest loaded message, mData.get(0).
            // When a request goes out, the spinner is stopped by the history event handler. In
            // every other branch it is stopped here.
            mSwipeLayout.setRefreshing(true);
            if (NetUtil.isConnected()) {
                if (ChatService.getInstance().isServiceConnect() == true) {
                    if (mData != null && mData.size() > 0) {
                        ChatServiceManaeger.getInstance().getUserHistoryMessage(PrivateChatActivity.this, chatUserId, String.valueOf(mData.get(0).getId()));
                    } else {
                        mSwipeLayout.setRefreshing(false);
                    }
                } else {
                    mSwipeLayout.setRefreshing(false);
                    AppUtil.showShortToast("当前聊天已经断开");
                }
            } else {
                //网络未连接
                RxBus.getInstance().post(new SocketStatusEvent("com.tencent.game.main.chat.chat_nonet", "暂无网络连接，请检查您的网络状态！"));
                mSwipeLayout.setRefreshing(false);
            }
        });
        // Shows the new-message bar only if the content extends below the visible area when the
        // view is set up.
        if ((rvMsgList.computeVerticalScrollExtent() + rvMsgList.computeVerticalScrollOffset()) >= rvMsgList.computeVerticalScrollRange())
            rlNewMsg.setVisibility(View.GONE);
        else
            rlNewMsg.setVisibility(View.VISIBLE);

        // Tapping the connection bar opens NetCheckActivity.
        rlSocketStatus.setOnClickListener(v -> {
            Context context = v.getContext();
            context.startActivity(new Intent(context, NetCheckActivity.class));
        });

        //点击输入框发送
        inputView.setEditTextSendListener(text -> {
            // When disconnected, a toast and a dialog appear. The dialog's two actions close the
            // screen or rerun initChat. sendText is called in either case.
            if (ChatService.getInstance().isServiceConnect() == false) {
                AppUtil.showShortToast("当前聊天已经断开");
                new LBDialog.NewChatConDialog(PrivateChatActivity.this)
                        .create(context -> finish(), context -> initChat());
            }
            sendText(text, 0);
            // The keyboard is hidden after each send.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });

        //发送常用表情包消息
        inputView.setOnSendEmoticonsListener(emotions -> {
            if (emotions != null) {
                sendEmoticons(emotions);
            }
        });

        inputView.setOnAddClickListener(() -> {
            // When the cached image key is empty, a new one is requested from ChatServiceManaeger.
            // A non-empty key triggers no request here.
            ConstantManager.getInstance().getImageKey(value -> {
                if (TextUtils.isEmpty(value)) {
                    ChatServiceManaeger.getInstance().getImageKey();
                }
            });
        });
        inputView.setChoosePhotoListener(this);


        // The side drawer menu is filled through the static helper below, with the same chat
        // entity.
        initDrawerAdapter(this, mRvDrawer, chatInitEntity);
    }


    @Override
    public void choosePhotoType(int type) {
        if (type == 0) {
            if (ContextCompat.checkSelfPermission(PrivateChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PrivateChatActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                // 创建File对象，用于存储拍照后的图片
                outputImage = new File(getExternalCacheDir(), System.currentTimeMillis() + "output_image.jpg");
                try {
                    // Any old file is deleted and an empty one created, so the camera app writes
                    // into a fresh file. Failures are only printed.
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From Android N, file URIs may not be shared with another app, so a FileProvider
                // content URI is used. Its authority is the package name plus ".fileprovider".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(PrivateChatActivity.this, getPackageName() + ".fileprovider", outputImage);
                } else {
                    imgUri = Uri.fromFile(outputImage);
                }
                try {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    startActivityForResult(intent, type);
                } catch (Exception e) {
                    AppUtil.showShortToast("请检查是否授予摄像头权限！");
                }
            }

        } else if (type == 1) {
            if (ContextCompat.checkSelfPermission(PrivateChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PrivateChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                startActivityForResult(intent, type);
            }
        }
    }

    /**
     * Static and given everything it needs as arguments, so it holds no reference to this
     * activity's fields. CacheManager gets the cache key, the Retrofit call for the chat menu, the
     * adapter's fillList as the result callback, and the generic list type that Gson needs to
     * parse a List of ChatMenuEntity.
     */
    static void initDrawerAdapter(Context context, RecyclerView mRvDrawer, ChatInitEntity chatInitEntity) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvDrawer.setLayoutManager(layoutManager);
        DrawerAdapter mDrawerAdapter = new DrawerAdapter(context);
        mRvDrawer.setAdapter(mDrawerAdapter);
        mDrawerAdapter.setChatEntity(chatInitEntity);
        CacheManager.getInstance().cacheHandler(context,
                "chat_menu_games",
                false,
                RetrofitFactory.get(Api.class).getChatMenuList(),
                mDrawerAdapter::fillList,
                new TypeToken<List<ChatMenuEntity>>() {
                }.getType());
    }

    private void initMsgAdapter() {
        // A vertical layout, not reversed, so the newest message is the last item and scrolling to
        // itemCount - 1 shows it.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        MsgListAdapter.HoldersConfig holderConfig = new MsgListAdapter.HoldersConfig();
        mAdapter = new MsgListAdapter<ChatMessage>("0", holderConfig, this);
        // mData is empty at this point; history and new messages are added later through the event
        // handlers.
        mAdapter.addToEndChronologically(mData);
        rvMsgList.setLayoutManager(layoutManager);
        mAdapter.setLayoutManager(layoutManager);
        // The adapter is attached only if the list has none yet.
        if (rvMsgList.getAdapter() == null) {
            rvMsgList.setAdapter(mAdapter);
        }

        // 点击头像
        mAdapter.setOnAvatarClickListener(iMessage -> {
            // Inserts "@" plus the sender's nickname, read from the local user table, into the
            // input field.
            inputView.setAiteSome("@" + ChatSqlUtils.getUserListBean(iMessage.getUserId()).getNickName());


        });


        // 消息长按弹出菜单列表
        mAdapter.setOnMsgLongClickListener((view, iMessage) -> {
            // Messages with an empty userId, such as welcome messages built by sendText with flag
            // 1, open no menu.
            if (TextUtils.isEmpty(iMessage.getUserId())) {
                return;
            }
            //模板类型消息不弹出菜单
            if (iMessage.getType().equals(IMessage.MessageType.TextMessage.name()) || iMessage.getType().equals(IMessage.MessageType.ImageMessage.name()) || iMessage.getType().equals(IMessage.MessageType.Base64ImageMessage.name())) {
                new LBDialog.ChatPermissionDialog(this, iMessage, chatInitEntity.getUserInfo().getUserId()).create(
                        () -> {
                            ChatServiceManaeger.getInstance().revokeUserMessage(PrivateChatActivity.this, chatUserId, iMessage.getId());
                        },
                        () -> {
                        },

                        () -> {

                        },
                        () -> {

                        },
                        () -> {
                            new LBDialog.BigImgDialog(this, iMessage.getContent()).create();
                        },
                        () -> {
                            new SaveImgUtils(this).saveImg(App.getChatUrl() + iMessage.getContent().getImg());
                        },
                        () -> {
                            mPresenter.userGet(iMessage.getUserId(), chatInitEntity.getDefaultRoomId());
                        },
                        () -> {
                            // Resend first removes every loaded entry sharing the message's local
                            // messageId from both lists.
                            for (int i = 0; i < mAdapter.getItemCount(); i++) {

                                if (iMessage.getContent().getMessageId().equals(mData.get(i).getContent().getMessageId())) {
                                    mData.remove(i);
                                    mAdapter.delMessage(i);
                                }
                            }
                            //删除旧消息后重新发送
                            if (iMessage.getChatType().equals(IMessage.MessageType.TextMessage.name())) {
                                // Text is sent again through sendText with flag 0, which makes a
                                // new local id. Images are uploaded again from their stored URL
                                // with upload type 1.
                                sendText(iMessage.getContent().getText(), 0);
                            } else if (iMessage.getChatType().equals(IMessage.MessageType.ImageMessage.name())) {
                                mPresenter.upImg(iMessage.getContent().getImgUrl(), 1, getChatRoomId(), chatUserId);
                            }
                        },
                        null);

            }

        });


        // 消息点击事件
        mAdapter.setOnMsgClickListener((view, chatMessage) -> {
            // Lottery push messages open ChatCpDialog with an empty callback. Image messages open
            // the full-size image dialog. Other types do nothing.
            if (chatMessage.getType().equals(IMessage.MessageType.PushCPBetMessage.name()) || chatMessage.getType().equals(IMessage.MessageType.PushCPMessage.name())) {
                new LBDialog.ChatCpDialog(PrivateChatActivity.this, chatMessage, () -> {
                }).create();
            } else if (chatMessage.getType().equals(IMessage.MessageType.ImageMessage.name()) || chatMessage.getType().equals(IMessage.MessageType.Base64ImageMessage.name())) {
                new LBDialog.BigImgDialog(this, chatMessage.getContent()).create();
            }

        });
    }




    /**
     * 发送表情消息
     */
    private void sendEmoticons(ChatEmotionsEntity.ChatEmoticons emoticon) {
        // Wraps the emoticon's path and size, with each value given twice, in a ChatImageInfo
        // serialized to JSON as the message content. The message is shown at once with isSend 1
        // under a local id made from the md5 of the emoticon id plus the current milliseconds,
        // then sent as an image message. addNewMsg later matches the server echo by that id.
        Gson gson = new Gson();
        ChatImageInfo chatImageInfo = new ChatImageInfo(emoticon.getFilePath(), emoticon.getWidth(), emoticon.getHeight(), emoticon.getWidth(), emoticon.getHeight(), emoticon.getFilePath());
        ChatMessage chatMessage = new ChatMessage(gson.toJson(chatImageInfo), IMessage.MessageType.ImageMessage.name(), "" + UserManager.getInstance().getUserInfo().getUserInfo().getUserId());
        String localId = StringUtil.md5(emoticon.getId() + System.currentTimeMillis());
        chatMessage.setIsSend(1);
        chatMessage.setUserId("" + UserManager.getInstance().getUserInfo().getUserInfo().getUserId());
        chatMessage.setCurTime(StringUtil.getSSStringDate(new Date(System.currentTimeMillis())));
        chatMessage.getContent().setMessageId(localId);
        mData.add(chatMessage);
        mAdapter.addToStart(chatMessage, true);
        rvMsgList.scrollToPosition(mAdapter.getItemCount() - 1);

        ChatServiceManaeger.getInstance().sendPrivateMessage(this, "image", "", IMessage.MessageType.ImageMessage.name(), String.valueOf(chatUserId), localId, chatMessage);
    }

    /**
     * 发送消息
     */
    private void sendText(String text, int flag) {
        // A null text skips the blank check. Blank text shows a toast for a user send (flag 0) and
        // returns silently for a welcome message (flag 1).
        if (text != null) {
            if (TextUtils.isEmpty(text.trim())) {
                if (flag == 0) {
                    AppUtil.showShortToast("内容不能为空！");
                }
                return;
            }
        }
        if (flag == 1) {
            // For welcome messages, a system user with id "0" is saved to the local database.
            UserListBean userListBean = new UserListBean("0", "系统消息", "/images/chat/wzry/109.jpg", 0);
            //保存通知人员信息数据库
            App.getLiteOrm().save(userListBean);
        }
        // Mixing in the current milliseconds gives the same text sent twice two different local
        // ids.
        String localId = StringUtil.md5(text + System.currentTimeMillis());
        // Flag 0 builds a TextMessage with isSend 1 and the current user's id. Flag 1 builds a
        // WelcomeTextMessage with isSend 0 and an empty userId, so addNewMsg never treats it as a
        // pending echo and long press ignores it.
        ChatMessage chatMessage = new ChatMessage(text, flag == 0 ? IMessage.MessageType.TextMessage.name() : IMessage.MessageType.WelcomeTextMessage.name(), "" + UserManager.getInstance().getUserInfo().getUserInfo().getUserId());
        chatMessage.setIsSend(flag == 0 ? 1 : 0);
        chatMessage.setUserId(flag == 0 ? "" + UserManager.getInstance().getUserInfo().getUserInfo().getUserId() : "");
        chatMessage.setCurTime(StringUtil.getSSStringDate(new Date(System.currentTimeMillis())));
        chatMessage.getContent().setMessageId(localId);
        mData.add(chatMessage);
        mAdapter.addToStart(chatMessage, true);
        rvMsgList.scrollToPosition(mAdapter.getItemCount() - 1);
        // Only flag 0 goes out as a private message to the peer. Flag 1 goes out through the
        // welcome message call. Any other flag is shown locally only.
        if (flag == 0) {
            ChatServiceManaeger.getInstance().sendPrivateMessage(this, "text", text, IMessage.MessageType.TextMessage.name(), String.valueOf(chatUserId), localId, chatMessage);

        } else if (flag == 1) {
            ChatServiceManaeger.getInstance().sendWelcomeMessage(PrivateChatActivity.this, chatMessage);
        }

    }

    @Override
    public int getChatRoomId() {
        return roomId;
    }

    @Override
    public String getChatUserId() {
        return chatUserId;
    }

    @Override
    public ChatInitEntity getChatEntity() {
        return null;
    }

    @Override
    public String getChatName() {
        return null;
    }

    @Override
    public void getUserInfo(ChatInitEntity.UserInfoBean bean) {

    }

    @Override
    public void setTopResults(List<Lottery> data) {

    }

    @Override
    public void hideExpandChatBtn() {

    }


    @Override
    public List<ChatMessage> getChatMessageList() {
        return mData;
    }

    @Override
    public PrivateChatCountAdapter getPrivateChatCountAdapter() {
        return null;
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
        return rvMsgList;
    }

    @Override
    public void notifyPrivateAdapter() {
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
        return PrivateChatActivity.this;
    }

    @OnClick({R.id.back, R.id.icon, R.id.name, R.id.ll_tourist, R.id.open_drawer, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.ll_tourist:
                Router.startActivity(this, "#/login");
                break;
            case R.id.icon:
            case R.id.name:
                Intent intent = new Intent(this, ChatSettingActivity.class);
                intent.putExtra("avatar", chatInitEntity.getUserInfo().getAvatar() + "");
                intent.putExtra("nickName", chatInitEntity.getUserInfo().getNickName() + "");
                startActivityForResult(intent, 110);
                break;
            case R.id.open_drawer:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.setting:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 is handled whatever the result code is, as long as extras came back. The
        // chat entity is updated in place, and the avatar is reloaded from the base URL with a
        // placeholder on error.
        if (requestCode == 110) {
            if (data != null) {
                if (data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    chatInitEntity.getUserInfo().setAvatar(bundle.getString("avatar"));
                    chatInitEntity.getUserInfo().setNickName(bundle.getString("nickName"));
                    GlideApp.with(this).load(App.getBaseUrl() + chatInitEntity.getUserInfo().getAvatar())
                            .error(R.mipmap.chat_user_holder)
                            .into(icon);
                    name.setText(MessageFormat.format("{0}", chatInitEntity.getUserInfo().getNickName()));
                }
            }
        }

        // Only successful results reach the photo branches. Request codes 0 and 1 match the types
        // used in choosePhotoType, and 110 falls through to default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 0 is the camera request code, so the photo is read from the file created in
                // choosePhotoType.
                case 0:
                    mPresenter.upImg(outputImage.getAbsolutePath(), 0, getChatRoomId(), chatUserId);
                    break;
                case 1:
                    // The picked URI is resolved to a file path before being uploaded with type 1.
                    String imagePath = PhotoUtils.getInstance().handleImageOnKitKat(this, data);
                    mPresenter.upImg(imagePath, 1, getChatRoomId(), chatUserId);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {

        // The reconnect poll is not in compositeDisposable, so it is disposed here. Private chat
        // subscriptions are then removed from ChatServiceManaeger and the presenter is released
        // before the base class runs.
        if (netWorkDisposable != null) {
            netWorkDisposable.dispose();
            netWorkDisposable = null;
        }
        ChatServiceManaeger.getInstance().removePrivateDis(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
