/*
 * Connects a RoomChatActivity to the views of its inflated layout and routes their clicks back to
 * it. The constructor looks up each view by resource id, casts it to the declared type and stores
 * it in a field on the activity. Clickable views also get a debounced listener that forwards to
 * the activity's single onViewClicked(View) method. The binding keeps its own reference to each
 * clickable view so that unbind() can detach those listeners and clear the activity fields when
 * the activity is torn down.
 */
package com.tencent.game.chat.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.MarqueeTextView;
import com.tencent.game.view.UserIconView;
import com.tencent.game.view.chat.JoinLayout;

/**
 * Holds the bound activity and one View reference per clickable view, 16 in all. These are the
 * only state that unbind() needs to undo the wiring.
 */
public class RoomChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). unbind() uses a null value here to detect
   * a second call.
   */
  private RoomChatActivity target;

  /**
   * Kept only so unbind() can remove the listener. The same View object is also stored on the
   * activity as icon.
   */
  private View iconView;

  private View settingView;

  private View openDrawerView;

  private View nameView;

  private View rlSocketStatusView;

  private View rlToppingTextView;

  private View ivLeaderboardView;

  private View llTouristView;

  private View llBalanceView;

  private View ivCleanMsgView;

  private View llOnlineNumberView;

  private View ibPrivateView;

  private View ivSwitchMsgView;

  /**
   * This field and ivSwitchMsgView, tvCloseTopMessageView and noticeCloseView have no matching
   * activity field. The binding holds the only reference that lets their listeners be removed
   * later.
   */
  private View backView;

  private View tvCloseTopMessageView;

  private View noticeCloseView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set. Otherwise each required lookup below fails on its first missing id.
   */
  public RoomChatActivity_ViewBinding(RoomChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequired* call throws IllegalStateException if the id is absent from source.
   * The quoted description string appears in that error message, so a layout that drops any of
   * these ids fails here rather than later with a null field.
   */
  public RoomChatActivity_ViewBinding(final RoomChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup with a checked cast. A layout element of a
    // different class fails immediately instead of causing a ClassCastException at first use.
    target.mMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msgList, "field 'mMsgList'", RecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Clickable views use two steps, a lookup then castView, because the uncast View is needed
    // both for the listener and for the binding's own field.
    View view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onViewClicked'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", UserIconView.class);
    iconView = view;
    // DebouncingOnClickListener drops a click that arrives before its previous click has been
    // re-enabled on the main thread, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same method with the clicked view.
        // The activity must tell the sources apart from that argument, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.mRvDrawer = Utils.findRequiredViewAsType(source, R.id.rv_drawer, "field 'mRvDrawer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_drawer, "field 'open_drawer' and method 'onViewClicked'");
    target.open_drawer = Utils.castView(view, R.id.open_drawer, "field 'open_drawer'", LinearLayout.class);
    openDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_socket_status, "field 'rlSocketStatus' and method 'onViewClicked'");
    target.rlSocketStatus = Utils.castView(view, R.id.rl_socket_status, "field 'rlSocketStatus'", RelativeLayout.class);
    rlSocketStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    target.iv_chat_float = Utils.findRequiredViewAsType(source, R.id.iv_chat_float, "field 'iv_chat_float'", ImageView.class);
    target.tv_chat_float = Utils.findRequiredViewAsType(source, R.id.tv_chat_float, "field 'tv_chat_float'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeTextView.class);
    target.rlMarquee = Utils.findRequiredViewAsType(source, R.id.rl_marquee, "field 'rlMarquee'", RelativeLayout.class);
    // The text view is bound before its container rlToppingText. Only the container gets a click
    // listener, so taps on the text reach the handler only if the text view does not consume them
    // itself.
    target.tvToppingText = Utils.findRequiredViewAsType(source, R.id.tv_toppingText, "field 'tvToppingText'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_toppingText, "field 'rlToppingText' and method 'onViewClicked'");
    target.rlToppingText = Utils.castView(view, R.id.rl_toppingText, "field 'rlToppingText'", RelativeLayout.class);
    rlToppingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToppingTextAv = Utils.findRequiredViewAsType(source, R.id.tv_toppingTextAv, "field 'tvToppingTextAv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_leaderboard, "field 'ivLeaderboard' and method 'onViewClicked'");
    target.ivLeaderboard = Utils.castView(view, R.id.iv_leaderboard, "field 'ivLeaderboard'", ImageView.class);
    ivLeaderboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tourist, "field 'llTourist' and method 'onViewClicked'");
    // Bound as RelativeLayout, so the layout element with this id must be a RelativeLayout or a
    // subclass, or castView throws.
    target.llTourist = Utils.castView(view, R.id.ll_tourist, "field 'llTourist'", RelativeLayout.class);
    llTouristView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_msg, "field 'ivCleanMsg' and method 'onViewClicked'");
    target.ivCleanMsg = Utils.castView(view, R.id.iv_clean_msg, "field 'ivCleanMsg'", ImageView.class);
    ivCleanMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.joinLayout = Utils.findRequiredViewAsType(source, R.id.joinLayout, "field 'joinLayout'", JoinLayout.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_online_number, "field 'llOnlineNumber' and method 'onViewClicked'");
    target.llOnlineNumber = Utils.castView(view, R.id.ll_online_number, "field 'llOnlineNumber'", LinearLayout.class);
    llOnlineNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrivate = Utils.findRequiredViewAsType(source, R.id.rv_private, "field 'rvPrivate'", RecyclerView.class);
    target.tvUserIn = Utils.findRequiredViewAsType(source, R.id.tv_userIn, "field 'tvUserIn'", TextView.class);
    target.rlUserIn = Utils.findRequiredViewAsType(source, R.id.rl_userIn, "field 'rlUserIn'", RelativeLayout.class);
    target.ivHorse = Utils.findRequiredViewAsType(source, R.id.iv_horse, "field 'ivHorse'", ImageView.class);
    target.rlRward = Utils.findRequiredViewAsType(source, R.id.rl_rward, "field 'rlRward'", RelativeLayout.class);
    // A ViewStub is bound before inflation. Once the stub is inflated it leaves the hierarchy, and
    // this field still points to the stub rather than the inflated view.
    target.guideViewStub = Utils.findRequiredViewAsType(source, R.id.guideView_stub, "field 'guideViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.ib_private, "field 'ibPrivate' and method 'onViewClicked'");
    target.ibPrivate = Utils.castView(view, R.id.ib_private, "field 'ibPrivate'", ImageView.class);
    ibPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPrivate = Utils.findRequiredViewAsType(source, R.id.ll_private, "field 'llPrivate'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // From here on the lookups are for click handling only. No castView call is made and nothing
    // is written to the activity, so any View subclass with these ids is accepted.
    view = Utils.findRequiredView(source, R.id.iv_switch_msg, "method 'onViewClicked'");
    ivSwitchMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_top_message, "method 'onViewClicked'");
    tvCloseTopMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_close, "method 'onViewClicked'");
    noticeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomChatActivity target = this.target;
    // The message distinguishes a repeated unbind from other misuse. Callers that may unbind twice
    // must track that themselves.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target before clearing fields, so even if a later step throws, the
    // guard above still rejects a retry.
    this.target = null;

    // Clearing every view field lets the view hierarchy be collected while the activity object may
    // still be referenced elsewhere. Code in the activity that runs after unbind() will see nulls.
    target.mMsgList = null;
    target.mDrawerLayout = null;
    target.icon = null;
    target.mRvDrawer = null;
    target.setting = null;
    target.open_drawer = null;
    target.name = null;
    target.iv = null;
    target.mSwipeLayout = null;
    target.rlSocketStatus = null;
    target.tvNetwork = null;
    target.iv_chat_float = null;
    target.tv_chat_float = null;
    target.tvNotice = null;
    target.rlMarquee = null;
    target.tvToppingText = null;
    target.rlToppingText = null;
    target.tvToppingTextAv = null;
    target.ivLeaderboard = null;
    target.llTourist = null;
    target.llBalance = null;
    target.ivCleanMsg = null;
    target.joinLayout = null;
    target.tvOnlineNum = null;
    target.llOnlineNumber = null;
    target.rvPrivate = null;
    target.tvUserIn = null;
    target.rlUserIn = null;
    target.ivHorse = null;
    target.rlRward = null;
    target.guideViewStub = null;
    target.ibPrivate = null;
    target.llPrivate = null;
    target.iv_back = null;

    // Removing listeners breaks the link from each view's anonymous listener back to the activity
    // through the captured target. Each View reference is then nulled so the binding itself holds
    // no views.
    iconView.setOnClickListener(null);
    iconView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    openDrawerView.setOnClickListener(null);
    openDrawerView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    rlSocketStatusView.setOnClickListener(null);
    rlSocketStatusView = null;
    rlToppingTextView.setOnClickListener(null);
    rlToppingTextView = null;
    ivLeaderboardView.setOnClickListener(null);
    ivLeaderboardView = null;
    llTouristView.setOnClickListener(null);
    llTouristView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    ivCleanMsgView.setOnClickListener(null);
    ivCleanMsgView = null;
    llOnlineNumberView.setOnClickListener(null);
    llOnlineNumberView = null;
    ibPrivateView.setOnClickListener(null);
    ibPrivateView = null;
    ivSwitchMsgView.setOnClickListener(null);
    ivSwitchMsgView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvCloseTopMessageView.setOnClickListener(null);
    tvCloseTopMessageView = null;
    // The last clickable view is released here. After this point the binding references nothing
    // and can be discarded.
    noticeCloseView.setOnClickListener(null);
    noticeCloseView = null;
  }
}
