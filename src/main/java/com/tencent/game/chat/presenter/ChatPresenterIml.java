/*
 * Presenter behind the chat screen: each method turns a view request into a Retrofit call run
 * through RequestObserver, then passes the result back to ChatContract.View or opens a dialog on
 * the view's activity. The instance keeps shared state between calls: the view, a
 * CompositeDisposable for event subscriptions, the lottery polling subscription, the open
 * red-packet dialog and its coin animation, and the adapters of the last user and private-chat
 * lists so later refresh calls can refill them. A red-packet claim goes from getChatRedPacket to
 * create and out through ChatService, and its result comes back over RxBus to the handler set up
 * in initRedPacketDis, which must therefore be subscribed first. An image send runs upImg,
 * compression, doWithImg, an upload with retries, and finally sendEmoticons with the server's
 * image info; onDestroy stops polling and subscriptions.
 */
package com.tencent.game.chat.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.tencent.game.App;
import com.tencent.game.LiteOrmTable.ChatLeaderBoardModel;
import com.tencent.game.LiteOrmTable.HongBaoModel;
import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.chat.activity.PrivateChatActivity;
import com.tencent.game.chat.animatior.FrameAnimation;
import com.tencent.game.chat.contract.ChatContract;
import com.tencent.game.chat.entity.ChatEmotionsEntity;
import com.tencent.game.chat.entity.ChatImageInfo;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.LeadBoardEntity;
import com.tencent.game.chat.entity.RedPacketEntity;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.entity.message.ChatListResponse;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.chat.utils.ChatService;
import com.tencent.game.chat.utils.ChatSqlUtils;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.OpenInfoDetail;
import com.tencent.game.rxevent.RedPacketCollarEvent;
import com.tencent.game.service.Api;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ChatServiceManaeger;
import com.tencent.game.util.CommonUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.RxJavaUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ToastUtils;
import com.tencent.game.util.UrlUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.UserIconView;
import com.zxy.tiny.Tiny;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no Android lifecycle of its own; the owning view is expected to call onDestroy so the
 * polling timer and RxBus subscription stop.
 */
public class ChatPresenterIml implements ChatContract.Presenter {
  private ChatContract.View mView;
  /**
   * Collects the RxBus subscription added by initRedPacketDis; once onDestroy has disposed it,
   * RxJava disposes anything added later right away.
   */
  protected CompositeDisposable compositeDisposable;
  /**
   * Polling subscription started by getOpenInfo; getOpenInfo disposes the previous one before
   * starting a new one, so at most one poller runs at a time.
   */
  private Disposable lotteryDispos;



  /**
   * Formats win money with at most two decimals and no trailing zeros, for example 12.50 gives
   * "12.5", 3.456 gives "3.46" and 10.0 gives "10".
   */
  private DecimalFormat decimalFormat = new DecimalFormat("#.##");
  private LeaderBoardAdapter leaderBoardAdapter;
  /**
   * Set when any follow button in the leaderboard is toggled; the leaderboard close handler reads
   * and clears it to decide whether to refetch the message list.
   */
  private boolean changeAttention = false;
  /**
   * Stays null until showPrivateDialog has run once; afterwards refreshPrivateListDialog refills
   * it, even if its dialog has since been dismissed.
   */
  ChatUserListAdapter chatUserListAdapter;
  /**
   * Stays null until showPrivateChatDialog has run once; notifyPrivateChat refills it and does
   * nothing while it is null.
   */
  PrivateChatListAdapter privateChatListAdapter;

  public ChatPresenterIml(ChatContract.View view) {
    mView = view;
    compositeDisposable = new CompositeDisposable();
  }

  @Override
  public void onCreate() {
  }

  @Override
  public void onDestroy() {
    // Stops the lottery poller first, then the event subscriptions; the null assignment lets
    // getOpenInfo start cleanly if it is called again.
    if (lotteryDispos != null && !lotteryDispos.isDisposed()) {
      lotteryDispos.dispose();
    }
    lotteryDispos = null;
    if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
      compositeDisposable.dispose();
    }
  }

  @Override
  public void getTopResults(Integer roomId, Integer type) {
    // Passes the room and type to the top-results endpoint and hands the list to setTopResults,
    // with the view's context and a loading text given to RequestObserver.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
            .getTopResults(roomId, type), list -> mView.setTopResults(list),mView.getContext(),"正在加载中");

  }

  @Override
  public void removeMessage(int roomId, long mid, String uid) {
    // Asks the server to delete message mid from user uid in the room; on success a toast is shown
    // and the view is told through delSuccess.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).removeMessage(roomId, mid, uid), s -> {
      ToastUtils.showShortToast(mView.getContext(),"操作成功");
      mView.delSuccess();
    },mView.getContext(),"正在处理...");
  }

  @Override
  public void banImg(int roomId, long mid, String uid) {
    // Same request shape as removeMessage, but calls the banImg endpoint and reports through
    // banImgSuccess.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).banImg(roomId, mid, uid), s -> {
      ToastUtils.showShortToast(mView.getContext(),"操作成功");
      mView.banImgSuccess();
    },mView.getContext(),"正在处理...");
  }

  @Override
  public void gag(int roomId, long mid, String uid) {
    // Calls the speak endpoint for the given message and user, then reports through speakSuccess.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).speak(roomId, mid, uid), s -> {
      ToastUtils.showShortToast(mView.getContext(),"操作成功");
      mView.speakSuccess();
    },mView.getContext(),"正在处理...");
  }

  @Override
  public void kick(int roomId, long mid, String uid) {
    // Calls the kick endpoint; success is reported through speakSuccess, the same callback gag
    // uses.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).kick(roomId, mid, uid), s -> {
      ToastUtils.showShortToast(mView.getContext(),"操作成功");
      mView.speakSuccess();
    },mView.getContext(),"正在处理...");
  }

  @Override
  public void userGet(String uid, int roomId) {
    // Uses the two-argument buildRequest, so no context or loading text is passed for this lookup.
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).userGet(uid, roomId), result-> mView.getUserInfo(result));
  }

  /**
   * Fetches the draw info for the game at position index in this room's saved game list once, then
   * again every 5 seconds, and each time pairs the response with the matching Game before handing
   * it to consumer. For example, with "3,7" saved for the room and index 1, game 7 is fetched.
   * index must be within the list from getGames, otherwise games.get throws.
   */
  @Override
  public void getOpenInfo(int index, int chatRoomId, Stream.Consumer<OpenInfo> consumer) {
    // Without this dispose, switching to another index would leave the old poller feeding the
    // consumer alongside the new one.
    if (lotteryDispos != null && !lotteryDispos.isDisposed()) {
      lotteryDispos.dispose();
    }
    lotteryDispos = null;
    // Read once here; every later poll tick reuses this same list, so a saveGames call after this
    // point has no effect until getOpenInfo is called again.
    List<Integer> games=getGames(chatRoomId);

    // This first request runs outside the timer so the view gets data immediately instead of after
    // the first 5-second tick.
    RequestObserver.buildRequest(RetrofitFactory.get(CPApi.class).getOpenInfo(games.get(index)), openInfo -> {
      // The raw response has no Game attached, so the cached game list is scanned for the entry
      // whose id equals the requested one; when none matches, consumer is never called for this
      // response.
      ConstantManager.getInstance().getGameList(App.getContext(),list -> {
        for (Game game:list){
          if (games.get(index).equals(game.id)){
            OpenInfo openInfo1=new OpenInfo();
            openInfo1.game = game;
            OpenInfoDetail curPre = new OpenInfoDetail();
            curPre.cur = openInfo.cur;
            curPre.pre = openInfo.pre;
            openInfo1.curPre = curPre;
            openInfo1.serverTime = openInfo.serverTime;
            // Left time is the current draw's close time minus the server time, both from the same
            // response; for example a close time of 1000 and a server time of 940 give 60.
            openInfo1.setLeftTime(openInfo1.curPre.cur.getCloseTime() - openInfo1.serverTime);
            consumer.accept(openInfo1);
          }
        }
      });
    });
    // interval(5, 5) ticks first after 5 seconds and then every 5 seconds; throttleLatest and
    // onBackpressureLatest drop surplus ticks when the main thread falls behind, and observeOn
    // puts each request build on the main thread.
    lotteryDispos = Flowable.interval(5, 5, TimeUnit.SECONDS)
            .throttleLatest(5, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> RequestObserver.buildRequest(RetrofitFactory.get(CPApi.class).getOpenInfo(games.get(index)), openInfo -> {
              // Each tick repeats the same pairing as the first request so every delivered
              // OpenInfo carries its Game, server time and left time.
              ConstantManager.getInstance().getGameList(App.getContext(),list -> {
                for (Game game:list){
                  if (games.get(index).equals(game.id)){
                    OpenInfo openInfo1=new OpenInfo();
                    openInfo1.game = game;
                    OpenInfoDetail curPre = new OpenInfoDetail();
                    curPre.cur = openInfo.cur;
                    curPre.pre = openInfo.pre;
                    openInfo1.curPre = curPre;
                    openInfo1.serverTime = openInfo.serverTime;
                    openInfo1.setLeftTime(openInfo1.curPre.cur.getCloseTime() - openInfo1.serverTime);
                    consumer.accept(openInfo1);
                  }
                }
              });
            }));
  }

  @Override
  public List<Integer> getGames(int chatRoomId) {
    List<Integer> gameId=new ArrayList<>();
    ConstantManager.getInstance().getGameList(mView.getContext(),list -> {
      SharedPreferences sharedPreferences = mView.getActivity().getSharedPreferences("games", Context.MODE_PRIVATE);
      // The room id turned into a string is the key; an unsaved room yields the empty default and
      // therefore an empty list.
      String games=sharedPreferences.getString(chatRoomId+"","");
      // split drops trailing empty strings, so "3,7," behaves like "3,7", while an empty element
      // elsewhere such as ",3" reaches parseInt and throws NumberFormatException.
      if (games.contains(",")) {
        String[] games_wapCode =games.split(",");
        for (String id_str:games_wapCode){
              for (Game game:list){
                if (game.id==Integer.parseInt(id_str)){
                  // An id that appears twice in the saved string is added once for each time it
                  // appears.
                  gameId.add(Integer.parseInt(id_str));
                }
              }
        }
      } else {
        // The no-comma case covers a single id; empty means nothing was saved, so the list stays
        // empty.
        if (!TextUtils.isEmpty(games)){
          for (Game game:list){
            if (game.id==Integer.parseInt(games)){
              gameId.add(Integer.parseInt(games));
            }
          }
        }
      }
    });
    return gameId;
  }

  @Override
  public void saveGames(int chatRoomId, String gameId) {
    SharedPreferences sharedPreferences = mView.getActivity().getSharedPreferences("games", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(chatRoomId+"",gameId);
    editor.apply();
  }

  @Override
  public void getChatFloat() {
    // Failures are ignored, so setChatFloat simply is not called when the request fails.
    ConstantManager.getInstance().getChatFloat(json -> mView.setChatFloat(json), throwable -> {});
  }

  @Override
  public void getChatRedPacket(final ChatMessage chatMessage) {
    if(!UserManager.getInstance().isLogin()){
      return;
    }
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).
            getChatRedPacket(chatMessage.getContent().getHongbaoId()),
            entity -> UserManager.getInstance().getUserInfo(App.getContext(),null,result -> {
              for (RedPacketEntity.DetailsBean detailsBean : entity.getDetails()) {
                // Claim records hold user ids as strings, so the numeric id is turned into a
                // string before comparing.
                if (String.valueOf(result.getUserInfo().getUserId()).equals(detailsBean.getUserId())) {
                  ARouter.getInstance().build("/activity/redpackagedetail").withSerializable("ChatMessage", chatMessage)
                          .withParcelable("ChatRedPacket", entity).withString("chatName", mView.getChatName()).navigation();
                  return;
                }
              }
              // A packet counts as used up once the number consumed reaches its total; for example
              // with 10 in total, 10 consumed shows the cannot-open panel and 9 consumed shows the
              // open button.
              if (entity.getActivityChatRedpacket().getConsumeCount() >= entity.getActivityChatRedpacket().getCount()) {
                create(mView.getActivity(),chatMessage, entity, false);
              } else {
                create(mView.getActivity(),chatMessage, entity, true);
              }
            }),mView.getContext(),"加载中...");
  }

  /**
   * 红包弹窗
   */
  AlertDialog dialog;
  /**
   * The six coin frames handed to FrameAnimation when the open button is tapped.
   */
  private int[] mImgResIds = {R.mipmap.hb_coin1, R.mipmap.hb_coin2, R.mipmap.hb_coin3, R.mipmap.hb_coin4, R.mipmap.hb_coin5, R.mipmap.hb_coin6};
  /**
   * Also acts as a guard: while it is non-null a claim is in flight and more taps on the open
   * button are ignored; the close, detail and result handlers set it back to null.
   */
  FrameAnimation mFrameAnimation;
  /**
   * Builds the popup into the shared dialog field, replacing any earlier reference, so the RxBus
   * handler can close whichever popup is current. show() is called before setContentView because
   * AlertDialog installs its own layout when first shown; setting content afterwards replaces that
   * layout with chat_hongbao.
   */
  public void create(AppCompatActivity activity, ChatMessage chatMessage, RedPacketEntity t, boolean canOpenHB) {
      dialog = new AlertDialog.Builder(activity).create();
      dialog.show();
      dialog.setCancelable(true);
      Window dialogWindow = dialog.getWindow();
      dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
      dialogWindow.setContentView(R.layout.chat_hongbao);
      dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialogWindow.setGravity(Gravity.CENTER);//可设置dialog的位置
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams p = dialogWindow.getAttributes();
      // Width is 80 percent of the display width, for example 864 pixels on a 1080-pixel-wide
      // display; the height follows the content.
      p.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
      p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(p);

      final TextView tv_msgitem_sender_display_name = (TextView) dialog.findViewById(R.id.tv_msgitem_sender_display_name);
      TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
      ImageView iv_msgitem_avatar = (ImageView) dialog.findViewById(R.id.iv_msgitem_avatar);
      final ImageView iv_open = (ImageView) dialog.findViewById(R.id.iv_open);
      RelativeLayout rl_cantopen = (RelativeLayout) dialog.findViewById(R.id.rl_cantopen);
      LinearLayout ll_canopen = (LinearLayout) dialog.findViewById(R.id.ll_canopen);
      TextView tv_seedetail = (TextView) dialog.findViewById(R.id.tv_seedetail);

      // Only one of the two panels is made visible; the layout is expected to start with both
      // hidden.
      if (canOpenHB) {
          ll_canopen.setVisibility(View.VISIBLE);
      } else {
          rl_cantopen.setVisibility(View.VISIBLE);
      }
      // With null content no name or avatar is filled and no click handler is attached, so the
      // popup can only be dismissed with back, which setCancelable allows.
      if (chatMessage.getContent() != null) {
          // The sender must already be in the local user table; otherwise requireNonNull throws a
          // NullPointerException here.
          UserListBean userListBean = Objects.requireNonNull(ChatSqlUtils.getUserListBean(chatMessage.getUserId()));

          tv_msgitem_sender_display_name.setText(userListBean.getNickName());
          // An empty avatar falls back to a default image under the base URL; a non-empty one is
          // treated as a path relative to the base URL.
          GlideApp.with(activity).load(TextUtils.isEmpty(userListBean.getAvatar()) ? App.getBaseUrl()+"/images/chat/wzry/109.jpg" : App.getBaseUrl() + userListBean.getAvatar())
                  .into(Objects.requireNonNull(iv_msgitem_avatar));
          tv_name.setText(chatMessage.getContent().getName());
          // Tapping creates the animation object and sends the claim over the chat service; the
          // result comes back as a RedPacketCollarEvent handled in initRedPacketDis.
          iv_open.setOnClickListener(v -> {
              if (mFrameAnimation != null) {
                  return;
              }
              mFrameAnimation = new FrameAnimation(iv_open, mImgResIds, 125, true);
              mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                  @Override
                  public void onAnimationStart() {
                      // The loading dialog opened here is destroyed by the RxBus handler in
                      // initRedPacketDis when the claim result arrives.
                      LoadDialogFactory.getInstance().loadingDialog(mView.getContext(),"加载中...",false).show();
                  }

                  @Override
                  public void onAnimationRepeat() {

                  }

                  @Override
                  public void onAnimationEnd() {

                  }
              });
              ChatService.getInstance().sendRedPackMessage(mView.getContext(),"redPackagetext", chatMessage.getContent().getHongbaoId());
          });
          // Clearing the animation reference here is what lets the open button work in the next
          // popup.
          dialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
              mFrameAnimation = null;
              dialog.cancel();
          });

          // Opens the same detail page that getChatRedPacket uses for users who already claimed,
          // then closes the popup.
          tv_seedetail.setOnClickListener(v -> {
              //红包详情
              ARouter.getInstance().build("/activity/redpackagedetail").withSerializable("ChatMessage", chatMessage)
                      .withParcelable("ChatRedPacket", t).withString("chatName", mView.getChatName()).navigation();
              mFrameAnimation = null;
              dialog.cancel();
          });
      }
  }
  @Override
  public void initRedPacketDis() {
      Disposable hongbaoDisposable = RxBus.getInstance().toFlowable(RedPacketCollarEvent.class)
              .map(redPacketCollarEvent -> redPacketCollarEvent)
              .subscribe(redPacketCollarEvent -> {
                  LoadDialogFactory.getInstance().destroy(mView.getContext());
                  if (redPacketCollarEvent.getIsSuccess()) {
                      UserManager.getInstance().getUserInfo(App.getContext(),null,result -> {
                        if (String.valueOf(result.getUserInfo().getUserId()).equals(redPacketCollarEvent.getChatMessage().getUserId())) {
                            // Without an open popup a successful result saves nothing and does not
                            // redraw the list.
                            if (dialog != null) {
                                dialog.cancel();
                                HongBaoModel hongBaoModel = new HongBaoModel(String.valueOf(result.getUserInfo().getUserId()), redPacketCollarEvent.getChatMessage().getContent().getRedPacketId(), System.currentTimeMillis());
                                // The saved HongBaoModel pairs the user id with the packet id,
                                // apparently so the claimed state survives after this popup is
                                // gone.
                                App.getLiteOrm().save(hongBaoModel);
                                mView.getMsgListAdapter().notifyDataSetChanged();
                                if (mFrameAnimation != null ) {
                                   mFrameAnimation.release();
                                    mFrameAnimation = null;
                                }
                            }
                        }
                      });
                  } else {
                      if (dialog != null) {
                          mFrameAnimation=null;
                          dialog.cancel();
                      }
                      // The server's message is shown when present; an empty one falls back to a
                      // fixed busy-network text.
                      AppUtil.showShortToast(TextUtils.isEmpty(redPacketCollarEvent.getChatMessage().getContent().getMessage()) ? "网络繁忙，请稍后重试！" : redPacketCollarEvent.getChatMessage().getContent().getMessage());
                  }
              });
      // Added to the composite so onDestroy ends it; without this the subscription would keep
      // referencing the view after it is gone.
      compositeDisposable.add(hongbaoDisposable);
  }
  //排行面板
  @Override
  public void showChatLeaderBoardDialog(int roomId) {
      android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mView.getActivity()).setCancelable(false).create();
      dialog.show();
      Window dialogWindow = Objects.requireNonNull(dialog.getWindow());
      dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
      dialogWindow.setContentView(R.layout.chat_cp_leaderboard);
      dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialogWindow.setGravity(Gravity.CENTER);//可设置dialog的位置
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams p = dialogWindow.getAttributes();
      Display d = mView.getActivity().getWindowManager().getDefaultDisplay();
      p.width = (int) (d.getWidth() * 0.9);
      p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(p);
      RecyclerView rv_leader = dialog.findViewById(R.id.rv_leader);
      TextView tv_nodata = dialog.findViewById(R.id.tv_nodata);
      rv_leader.setLayoutManager(new LinearLayoutManager(mView.getContext()));
      RelativeLayout close = dialog.findViewById(R.id.close);
      // After any follow change, the message list is fetched again through ChatService, but only
      // when the saved switchMsg flag is false.
      close.setOnClickListener(v -> {
          if (changeAttention){
              changeAttention=false;
              SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("switchMsg", Context.MODE_PRIVATE);
              // The flag defaults to true, so the refetch happens only after false has been saved
              // explicitly.
              boolean switchMsg = sharedPreferences.getBoolean("switchMsg", true);
              if (!switchMsg) {
                  ChatService.getInstance().getMessageList(mView.getContext());
              }
          }
          dialog.dismiss();
      });

      RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryLeadBoard(roomId),
              (RequestObserver.onNext<List<LeadBoardEntity>>) result -> {
                  if (result.size() > 0) {
                      if (result.size() > 5) {
                          p.height = (int) (d.getHeight() * 0.6);
                          dialogWindow.setAttributes(p);
                      }
                      tv_nodata.setVisibility(View.GONE);
                      rv_leader.setVisibility(View.VISIBLE);
                      // A new adapter is built on each load and replaces the field, so follow
                      // state always comes fresh from the local database.
                      leaderBoardAdapter = new LeaderBoardAdapter(mView.getContext(), roomId);
                      leaderBoardAdapter.fillList(result);
                      rv_leader.setAdapter(leaderBoardAdapter);
                  } else {
                      tv_nodata.setVisibility(View.VISIBLE);
                      rv_leader.setVisibility(View.GONE);
                  }
              }, throwable -> {
                  tv_nodata.setVisibility(View.VISIBLE);
                  rv_leader.setVisibility(View.GONE);
              },mView.getContext(),"加载中...");
  }
  @Override
  public void showMessageDetail(ChatMessage chatMessage) {
    //弹窗显示置顶消息
    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mView.getActivity()).setCancelable(false).create();
    dialog.show();
    Window dialogWindow = Objects.requireNonNull(dialog.getWindow());
    dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
    dialogWindow.setContentView(R.layout.dialog_text);
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialogWindow.setGravity(Gravity.CENTER);//可设置dialog的位置
    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    p.width = (int) (mView.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(p);

    TextView tv_message=dialog.findViewById(R.id.tv_message);
    tv_message.setText(chatMessage.getContent().getText());

    RelativeLayout closeWindow=dialog.findViewById(R.id.close);
    TextView tv_toppingTextAv=dialog.findViewById(R.id.tv_toppingTextAv);
    tv_toppingTextAv.setText(Objects.requireNonNull(ChatSqlUtils.getUserListBean(chatMessage.getUserId())).getNickName());
    closeWindow.setOnClickListener(v -> {
      dialog.dismiss();
    });

  }
  @Override
  public void removeAllMessage(int chatRoomId) {
    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).removeAllMessage(chatRoomId, 1),
            (RequestObserver.onNext<String>) result -> {
            }, throwable -> {
            },mView.getContext(),"处理中...");
  }
  //@在线列表
  @Override
  public void showPrivateDialog(ChatListResponse chatListResponse,String room) {
    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mView.getActivity()).setCancelable(false).create();
    dialog.show();
    Window dialogWindow = Objects.requireNonNull(dialog.getWindow());
    dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
    dialogWindow.setContentView(R.layout.chat_cp_leaderboard);
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialogWindow.setGravity(Gravity.CENTER);//可设置dialog的位置
    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    p.width = (int) (mView.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(p);
    RecyclerView rv_leader = dialog.findViewById(R.id.rv_leader);
    TextView tv_nodata = dialog.findViewById(R.id.tv_nodata);
    TextView tv_head = dialog.findViewById(R.id.tv_head);
    rv_leader.setLayoutManager(new LinearLayoutManager(mView.getContext()));

    tv_head.setText(MessageFormat.format("[{0}]在线用户", room));
    RelativeLayout close = dialog.findViewById(R.id.close);
    close.setOnClickListener(v -> {
      dialog.dismiss();
    });
      // getUserList must not be null here, or size() throws.
      if (chatListResponse.getUserList().size()==0){
        tv_nodata.setVisibility(View.VISIBLE);
        rv_leader.setVisibility(View.GONE);
      }else {
        chatUserListAdapter = new ChatUserListAdapter(mView.getContext(),dialog,chatListResponse);
        chatUserListAdapter.fillList(chatListResponse.getUserList());
        rv_leader.setAdapter(chatUserListAdapter);
      }
  }
  //私聊列表
  @Override
  public void showPrivateChatDialog(ChatListResponse chatListResponse) {
    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mView.getActivity()).setCancelable(false).create();
    dialog.show();
    Window dialogWindow = Objects.requireNonNull(dialog.getWindow());
    dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
    dialogWindow.setContentView(R.layout.chat_cp_leaderboard);
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialogWindow.setGravity(Gravity.CENTER);//可设置dialog的位置
    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    p.width = (int) (mView.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(p);
    RecyclerView rv_leader = dialog.findViewById(R.id.rv_leader);
    TextView tv_nodata = dialog.findViewById(R.id.tv_nodata);
    TextView tv_head = dialog.findViewById(R.id.tv_head);
    rv_leader.setLayoutManager(new LinearLayoutManager(mView.getContext()));
    tv_head.setText("私聊列表");
    RelativeLayout close = dialog.findViewById(R.id.close);
    close.setOnClickListener(v -> {
      dialog.dismiss();
    });
    if (chatListResponse.getPrivateChat().size()==0){
      tv_nodata.setVisibility(View.VISIBLE);
      rv_leader.setVisibility(View.GONE);
    }else {
      privateChatListAdapter = new PrivateChatListAdapter(mView.getContext(),dialog,chatListResponse);
      privateChatListAdapter.fillList(chatListResponse.getPrivateChat());
      rv_leader.setAdapter(privateChatListAdapter);
    }
  }
  @Override
  public void notifyPrivateChat(List<ChatListResponse.PrivateChatBean> privateChat) {
    // Does nothing until showPrivateChatDialog has run once.
    if (privateChatListAdapter!=null){
      privateChatListAdapter.fillList(privateChat);
    }
  }

  @Override
  public void refreshPrivateListDialog(ChatListResponse message) {
    // Does nothing until showPrivateDialog has run once.
    if (chatUserListAdapter!=null){
      chatUserListAdapter.fillList(message.getUserList());
    }
  }


  @Override
  public void sendEmoticons(ChatEmotionsEntity.ChatEmoticons emoticonBean, int chatRoomId, String userId) {//发送表情消息
    String emoStr = new Gson().toJson(new ChatImageInfo(emoticonBean.getFilePath(), emoticonBean.getWidth(),
            emoticonBean.getHeight(), emoticonBean.getWidth(),
            emoticonBean.getHeight(), emoticonBean.getFilePath()));
    //构造一个消息体
    ChatMessage message = new ChatMessage(emoStr, IMessage.MessageType.ImageMessage.name(),
            mView.getChatEntity() != null ? "" + mView.getChatEntity().getUserInfo().getUserId() : String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()));

    // The current time is mixed in so repeated sends of the same emoticon get distinct message
    // ids.
    String mgsId = StringUtil.md5((emoticonBean.getId() + System.currentTimeMillis()));
    message.setIsSend(1);
    message.setUserId(mView.getChatEntity() != null ? "" + mView.getChatEntity().getUserInfo().getUserId() : String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()));
    long cur = System.currentTimeMillis();
    message.setCurTime(StringUtil.getSSStringDate(new Date(cur)));
    message.getContent().setMessageId(mgsId);
    if (TextUtils.isEmpty(userId)){
      mView.getMsgListAdapter().addToStart(message,true);
      // The list is scrolled to its last position so the new message comes into view.
      mView.getMsgListView().scrollToPosition(mView.getMsgListAdapter().getItemCount() - 1);
      ChatServiceManaeger.getInstance().sendMessage(mView.getContext(), "image", chatRoomId, "", "", mView.getChatEntity() != null ? "" + mView.getChatEntity().getUserInfo().getUserId() : String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()), mgsId, message);
    }else {
      ChatServiceManaeger.getInstance().sendPrivateMessage(mView.getContext(), "image", "", IMessage.MessageType.TextMessage.name(),  String.valueOf(userId) , mgsId, message);
    }
  }
  //==================================图片上传
  @Override
  public void upImg(String path, int type, int chatRoomId, String userId) {
    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    if (type == 1) {//从本地路径读取图片
      Tiny.getInstance().source(CommonUtil.getBitmapFromPath(App.getContext(), path)).asFile().withOptions(options)
              .compress((isSuccess, bitmap, outfile, t) -> doWithImg(isSuccess, bitmap, outfile, t, chatRoomId, userId));
    } else {
      Tiny.getInstance().source(mView.getOutputImage()).asFile().withOptions(options)
              .compress((isSuccess, bitmap, outfile, t) -> doWithImg(isSuccess, bitmap, outfile, t, chatRoomId, userId));
    }
  }
  MultipartBody.Part part;
  /**
   * Turns the compressed file into a multipart part and a local image message, then starts the
   * upload with the attempt counter at 0. A failure that comes with a throwable is logged and ends
   * the send; any exception while building the part shows its message as a toast.
   */
  private void doWithImg(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t, int chatRoomId, String userId) {
    if (!isSuccess && t != null) {
      Log.e("tinyT->", "" + t.getMessage());
      return;
    }
    try {
      File file = new File(outfile);
      // The media type is chosen by file extension: names ending in "gif" go as image/gif and
      // anything else as image/png.
      RequestBody requestFile = RequestBody.create(file.getName().endsWith("gif") ? MediaType.parse("image/gif") : MediaType.parse("image/png"), file);
      // Also kept in the field for callers of the public uploadImg; this upload and its retries
      // use their own copy.
      MultipartBody.Part imgPart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
      part = imgPart;
      // Message id is the MD5 of the output path plus the current time, so compressing the same
      // file twice gives different ids.
      String chatMsgId = StringUtil.md5(outfile + System.currentTimeMillis());
      ChatMessage chatMessageImg = new ChatMessage(outfile, IMessage.MessageType.ImageMessage.name(),
              mView.getChatEntity() != null ? "" + mView.getChatEntity().getUserInfo().getUserId() : String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()));
      chatMessageImg.setIsSend(1);
      chatMessageImg.setUserId(mView.getChatEntity() != null ? "" + mView.getChatEntity().getUserInfo().getUserId() : String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()));
      chatMessageImg.setCurTime(StringUtil.getSSStringDate(new Date(System.currentTimeMillis())));
      chatMessageImg.getContent().setMessageId(chatMsgId);
      Log.e("chatMsgId", chatMsgId);
      chatMessageImg.getContent().setImgFile(file);
      chatMessageImg.getContent().setImgUrl(outfile);
      // The message built here is not added to the list by this method; the upload uses it only to
      // mark a failed status after the last retry.
      uploadImg(bitmap, chatMessageImg, 0, chatRoomId, userId, imgPart);
    } catch (Exception e) {
      e.printStackTrace();
      AppUtil.showShortToast("" + e.getMessage());
    }
  }

  /**
   * Uses the part last built by doWithImg, which is null if no image has been compressed yet.
   */
  public void uploadImg(Bitmap bitmap, ChatMessage chatMessageImg, int isSend, int chatRoomId, String userId) {
    uploadImg(bitmap, chatMessageImg, isSend, chatRoomId, userId, part);
  }

  /**
   * Fetches an image key first, then uploads the part together with the bitmap's width and height.
   * On success the server's image path and size are sent through sendEmoticons. On failure isSend
   * counts attempts: 0 through 3 retry after 1000 ms with the count plus one, and a failure at 4
   * shows the error and marks the message status as -1, so there are at most five attempts, each
   * fetching a new key.
   */
  private void uploadImg(Bitmap bitmap, ChatMessage chatMessageImg, int isSend, int chatRoomId, String userId, MultipartBody.Part part) {
    final String url = App.getUploadHost() + "/api/chat/uploadTmpImage";
    ConstantManager.getInstance().getImageKey(s -> RequestObserver.buildRequest(RetrofitFactory.get(Api.class).uploadChatImage(url,
            part, s, bitmap.getWidth(), bitmap.getHeight()), (RequestObserver.onNext<ChatImageInfo>) result -> {
      ChatEmotionsEntity.ChatEmoticons chatEmoticons = new ChatEmotionsEntity.ChatEmoticons();
      chatEmoticons.setFilePath(result.getImg());
      chatEmoticons.setHeight(result.getImg_height());
      chatEmoticons.setWidth(result.getImg_width());
      sendEmoticons(chatEmoticons, chatRoomId, userId);
    }, throwable -> {
      if (isSend > 3) {
        AppUtil.showShortToast("" + throwable.getMessage());
        mView.getMsgListAdapter().refreshStatus(chatMessageImg, -1);
      } else {
        // The bitmap width and the part body are logged to trace each retry.
        Log.e("upload", bitmap.getWidth() + "+" + part.body().toString());
        RxJavaUtil.delayRun(1000, () -> uploadImg(bitmap, chatMessageImg, isSend + 1, chatRoomId, userId, part));
      }
    }));
  }

  //房间排行榜
  private class LeaderBoardAdapter extends ListBaseAdapter<LeadBoardEntity, LeaderBoardAdapter.ViewHolder> {
    /**
     * Room id given at construction.
     */
    private int roomId;

    public LeaderBoardAdapter(Context context, int roomId) {
      super(context);
      this.roomId = roomId;
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType) {
      return new ViewHolder(viewGroup, R.layout.item_chat_leaderboard);
    }

    @Override
    protected void bindCustomHolder(final ViewHolder holder, final int position) {
      final LeadBoardEntity item = getItem(position);
      if (item != null) {
        switch (position) {
          case 0:
            holder.iv_number.setImageResource(R.mipmap.chat_lead1);
            holder.iv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
            break;
          case 1:
            holder.iv_number.setImageResource(R.mipmap.chat_leader2);
            holder.iv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
            break;
          case 2:
            holder.iv_number.setImageResource(R.mipmap.chat_leader3);
            holder.iv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.GONE);
            break;
          default:
            holder.iv_number.setVisibility(View.GONE);
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setText(MessageFormat.format("{0}", position + 1));
            break;
        }

        // This local query runs on every bind, on the thread RecyclerView binds on.
        List<ChatLeaderBoardModel> chatLeaderBoardModels = App.getLiteOrm().query(new QueryBuilder<>(ChatLeaderBoardModel.class)
                .whereEquals("_id", UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId().longValue() : ConstantManager.YKID)
                .whereAppendAnd()
                .whereEquals("_userId", item.getUserId())
        );
        if (chatLeaderBoardModels != null && chatLeaderBoardModels.size() > 0 && chatLeaderBoardModels.get(0).isAttention()) {
          holder.btn_attention.setText("取消关注");
          holder.btn_attention.setBackgroundColor(mView.getContext().getResources().getColor(R.color.light_green_));
        } else {
          holder.btn_attention.setText("关注");
          holder.btn_attention.setBackgroundColor(mView.getContext().getResources().getColor(R.color.light_red));
        }
        holder.tv_name.setText(MessageFormat.format("昵称：{0}", item.getNickName()));
        GlideApp.with(mView.getContext()).load(UrlUtil.fixBaseUrl(item.getAvatar())).placeholder(R.mipmap.chat_user_holder).error(R.mipmap.chat_user_holder).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_avatar);
        holder.tv_winmoney.setText(MessageFormat.format("盈利：{0}", decimalFormat.format(item.getWinMoney())));

        // The click queries again instead of using the bind-time result, so repeated taps toggle
        // against the last saved state. A missing or not-followed row becomes followed, either by
        // saving a new row or by updating the existing one; otherwise the row is set to not
        // followed. A null query result reaches requireNonNull and throws.
        holder.btn_attention.setOnClickListener(view -> {
          List<ChatLeaderBoardModel> chatLeaderBoardModels1 = App.getLiteOrm().query(new QueryBuilder<>(ChatLeaderBoardModel.class)
                  .whereEquals("_id", UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId().longValue() : ConstantManager.YKID)
                  .whereAppendAnd()
                  .whereEquals("_userId", item.getUserId())
          );
          // Tells the close handler of the leaderboard popup that the message list should be
          // fetched again.
          changeAttention=true;
          if (chatLeaderBoardModels1 == null || chatLeaderBoardModels1.size() == 0 || !chatLeaderBoardModels1.get(0).isAttention()) {
            holder.btn_attention.setText("取消关注");
            holder.btn_attention.setBackgroundColor(mView.getContext().getResources().getColor(R.color.light_green_));
            if (Objects.requireNonNull(chatLeaderBoardModels1).size() == 0) {
              ChatLeaderBoardModel c = new ChatLeaderBoardModel(item.getUserId(), UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId().longValue() : ConstantManager.YKID, true);
              App.getLiteOrm().save(c);
            } else {
              chatLeaderBoardModels1.get(0).setAttention(true);
              App.getLiteOrm().save(chatLeaderBoardModels1.get(0));
            }
          } else {
            holder.btn_attention.setText("关注");
            holder.btn_attention.setBackgroundColor(mView.getContext().getResources().getColor(R.color.light_red));

            if (Objects.requireNonNull(chatLeaderBoardModels1).size() == 0) {
              ChatLeaderBoardModel c = new ChatLeaderBoardModel(item.getUserId(), UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUserInfo().getUserId().longValue() : ConstantManager.YKID, false);
              App.getLiteOrm().save(c);
            } else {
              chatLeaderBoardModels1.get(0).setAttention(false);
              App.getLiteOrm().save(chatLeaderBoardModels1.get(0));
            }
          }
        });
      }
    }

    @Override
    public int getCustomViewType(int position) {
      // Giving every position its own view type stops RecyclerView from reusing a holder at a
      // different position, at the cost of one holder per row.
      return position;
    }

    private class ViewHolder extends BaseHolder {
      UserIconView iv_avatar;
      ImageView iv_number;
      TextView tv_name, tv_winmoney, tv_number;
      Button btn_attention;

      /**
       * Looks up each row view once from the inflated item layout so binding reuses them.
       */
      public ViewHolder(ViewGroup itemView, int res_layout) {
        super(itemView, res_layout);
        iv_avatar = (UserIconView) getView(R.id.iv_avatar);
        iv_number = (ImageView) getView(R.id.iv_number);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_winmoney = (TextView) getView(R.id.tv_winmoney);
        btn_attention = (Button) getView(R.id.btn_attention);
        tv_number = (TextView) getView(R.id.tv_number);
      }
    }
  }
  //在线列表
  private class ChatUserListAdapter extends ListBaseAdapter<UserListBean, ChatUserListAdapter.ViewHolder> {

    /**
     * The list popup, dismissed after a private chat has been opened from a row.
     */
    private Dialog dialog;
    /**
     * The response the list came from; its role info decides whether the viewer may start private
     * chats.
     */
    private ChatListResponse chatRequestEntity;
    public ChatUserListAdapter(Context context, android.app.AlertDialog dialog, ChatListResponse chatRequestEntity) {
      super(context);
      this.dialog=dialog;
      this.chatRequestEntity=chatRequestEntity;
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType) {
      return new ViewHolder(viewGroup, R.layout.item_chat_private);
    }

    @Override
    protected void bindCustomHolder(final ViewHolder holder, final int position) {
      final UserListBean item = getItem(position);
      if (item.getUserId().equals("0")){//userId为0时隐藏
        holder.setVisibility(false);
      }else {
        holder.setVisibility(true);
        if ((chatRequestEntity.getRoleInfo().getIsPrivateChat() == 1 || item.getPrivateChat() == 1)&&!item.getUserId().equals(String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()))) {//私聊
          holder.btn_attention.setVisibility(View.VISIBLE);
        } else {
          holder.btn_attention.setVisibility(View.GONE);
        }
        GlideApp.with(mView.getContext())
                .load(UrlUtil.fixBaseUrl(item.getAvatar()))
                .placeholder(R.mipmap.chat_user_holder)
                .error(R.mipmap.chat_user_holder)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_avatar);
        holder.tv_username.setText(item.getNickName());
        ViewUtil.setChatUserLevel(mContext,holder.iv_level,item.getLevel());
        // Opens PrivateChatActivity with the chat entity, the target user id and the room id, then
        // closes the list popup if it is still showing.
        holder.btn_attention.setOnClickListener(v -> {
          Intent intent = new Intent(mView.getContext(), PrivateChatActivity.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("chatInitEntity", mView.getChatEntity());
          intent.putExtra("userId", item.getUserId());
          intent.putExtra("roomId", mView.getChatRoomId());
          intent.putExtras(bundle);
          mView.getContext().startActivity(intent);
          if (dialog!=null&&dialog.isShowing()){
              dialog.dismiss();
          }
        });
      }
    }

    @Override
    public int getCustomViewType(int position) {
      // Same per-position view type as the leaderboard, so holders are not reused across rows.
      return position;
    }
    private class ViewHolder extends BaseHolder {

      UserIconView iv_avatar;
      ImageView iv_level;
      TextView tv_username;
      Button btn_attention;

      /**
       * Binds the avatar, level, name and button views of item_chat_private.
       */
      public ViewHolder(ViewGroup itemView, int res_layout) {
        super(itemView, res_layout);
        iv_avatar = (UserIconView) getView(R.id.iv_avatar);
        iv_level = (ImageView) getView(R.id.iv_level);
        tv_username = (TextView) getView(R.id.tv_username);
        btn_attention = (Button) getView(R.id.btn_attention);
      }
    }
  }
  //私聊
  private class PrivateChatListAdapter extends ListBaseAdapter<ChatListResponse.PrivateChatBean, PrivateChatListAdapter.ViewHolder> {
    /**
     * The popup holding this list; it is dismissed once the last conversation is removed.
     */
    private Dialog dialog;
    /**
     * The response whose private chat list is edited in place when a row is closed.
     */
    private ChatListResponse chatRequestEntity;
    public PrivateChatListAdapter(Context context, android.app.AlertDialog dialog,ChatListResponse chatListResponse) {
      super(context);
      this.dialog=dialog;
      this.chatRequestEntity=chatListResponse;
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewType) {
      return new ViewHolder(viewGroup, R.layout.item_chat_private);
    }

    @Override
    protected void bindCustomHolder(final ViewHolder holder, final int position) {
      final ChatListResponse.PrivateChatBean item = getItem(position);
      if (item.getUserId().equals("0")){//userId为0时隐藏
        holder.setVisibility(false);
      }else {
        holder.setVisibility(true);
        GlideApp.with(mView.getContext())
                .load(UrlUtil.fixBaseUrl(item.getAvatar()))
                .placeholder(R.mipmap.chat_user_holder)
                .error(R.mipmap.chat_user_holder)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_avatar);
        holder.tv_username.setText(item.getNickName());
        ViewUtil.setChatUserLevel(mContext,holder.iv_level,item.getLevel());

        holder.btn_attention.setVisibility(View.GONE);
        holder.fai_close.setVisibility(View.VISIBLE);
        if (item.getUnreadCount()!=0){
          holder.tv_unreadCount.setText(String.valueOf(item.getUnreadCount()));
          holder.tv_unreadCount.setVisibility(View.VISIBLE);
        }else {
          holder.tv_unreadCount.setVisibility(View.GONE);
        }
        // Closing a row removes the entry from the response list, from this adapter and from the
        // view's count adapter when one exists, with List.remove matching by equals. When no
        // conversations remain, the expand button is hidden and the popup closed.
        holder.fai_close.setOnClickListener(v -> {
          chatRequestEntity.getPrivateChat().remove(item);
          removeItem(item);
          if (mView.getPrivateChatCountAdapter()!=null){
            mView.getPrivateChatCountAdapter().removeItem(item);
          }
          if (chatRequestEntity.getPrivateChat().size()==0){
            mView.hideExpandChatBtn();
            dialog.dismiss();
          }
        });
      }
    }

    @Override
    public int getCustomViewType(int position) {
      // One view type per position, as in the other two adapters.
      return position;
    }
    private class ViewHolder extends BaseHolder {

      UserIconView iv_avatar;
      ImageView iv_level;
      TextView tv_username;
      Button btn_attention;
      FontAwesomeIcon fai_close;
      TextView tv_unreadCount;

      /**
       * Also binds the close icon and unread badge that only this list uses.
       */
      public ViewHolder(ViewGroup itemView, int res_layout) {
        super(itemView, res_layout);
        iv_avatar = (UserIconView) getView(R.id.iv_avatar);
        iv_level = (ImageView) getView(R.id.iv_level);
        tv_username = (TextView) getView(R.id.tv_username);
        btn_attention = (Button) getView(R.id.btn_attention);
        fai_close = (FontAwesomeIcon) getView(R.id.fai_close);
        tv_unreadCount = (TextView) getView(R.id.tv_unreadCount);
      }
    }
  }

}
