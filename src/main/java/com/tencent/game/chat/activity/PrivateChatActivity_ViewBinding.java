/*
 * Connects the views of a PrivateChatActivity layout to the activity's fields through ButterKnife
 * and routes taps on five of them to the activity's onViewClicked method. The constructor looks up
 * every field by its R.id under one root view and stores each result straight into the activity,
 * so the activity must have its content view set before binding. The five clickable views are also
 * held here, because unbind needs them to detach the listeners after it has nulled the activity's
 * fields. unbind reverses all of this and can run only once per binding.
 */
package com.tencent.game.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.view.DragFloatActionButton;
import com.tencent.game.view.MarqueeTextView;
import com.tencent.game.view.UserIconView;
import com.tencent.game.view.chat.ChatInputView;

/**
 * One instance serves one activity, from construction until unbind clears target.
 */
public class PrivateChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PrivateChatActivity target;

  /**
   * This field and the four below keep the clickable views (back, setting, llTourist, icon, name,
   * in binding order) so unbind can remove their listeners without going through the activity,
   * whose fields are already null by then.
   */
  private View view7f09006a;

  private View view7f0905aa;

  private View view7f09040f;

  private View view7f0902fa;

  private View view7f09047b;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole window, including the
   * drawer and the input view; setContentView must already have run or the required lookups fail.
   */
  public PrivateChatActivity_ViewBinding(PrivateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding stops at the first missing or wrongly typed view, leaving the fields assigned so far
   * on the activity and no listeners on the later views.
   */
  public PrivateChatActivity_ViewBinding(final PrivateChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, and the
    // quoted description only feeds that error message; castView then checks the type, and the
    // same view is reused for both the field and its click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view7f09006a = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still being
    // handled, then calls doClick, which forwards the tapped view so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same three steps as back: look up and cast into the field, keep the view here, then attach
    // the shared click handler.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", RelativeLayout.class);
    view7f0905aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tourist, "field 'llTourist' and method 'onViewClicked'");
    target.llTourist = Utils.castView(view, R.id.ll_tourist, "field 'llTourist'", RelativeLayout.class);
    view7f09040f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here on are display-only: findRequiredViewAsType does lookup and cast in one
    // call, and no reference is kept in this binding because nothing has to be detached later.
    target.userMoney = Utils.findRequiredViewAsType(source, R.id.userMoney, "field 'userMoney'", TextView.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.chatName = Utils.findRequiredViewAsType(source, R.id.chatName, "field 'chatName'", TextView.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    target.llOnlineNumber = Utils.findRequiredViewAsType(source, R.id.ll_online_number, "field 'llOnlineNumber'", LinearLayout.class);
    target.lbHeadView = Utils.findRequiredViewAsType(source, R.id.lb_head_view, "field 'lbHeadView'", RelativeLayout.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    target.rlSocketStatus = Utils.findRequiredViewAsType(source, R.id.rl_socket_status, "field 'rlSocketStatus'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    target.moreChatRecycleView = Utils.findRequiredViewAsType(source, R.id.more_chat_recycleView, "field 'moreChatRecycleView'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msgList, "field 'rvMsgList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.sliding = Utils.findRequiredViewAsType(source, R.id.sliding, "field 'sliding'", FontAwesomeIcon.class);
    target.tvNewMsgNum = Utils.findRequiredViewAsType(source, R.id.newMsgNum, "field 'tvNewMsgNum'", TextView.class);
    target.rlNewMsg = Utils.findRequiredViewAsType(source, R.id.rlNewMsg, "field 'rlNewMsg'", RelativeLayout.class);
    target.isUP = Utils.findRequiredViewAsType(source, R.id.isUP, "field 'isUP'", ImageView.class);
    target.moreGroup = Utils.findRequiredViewAsType(source, R.id.moreGroup, "field 'moreGroup'", LinearLayout.class);
    target.tvToppingTextAv = Utils.findRequiredViewAsType(source, R.id.tv_toppingTextAv, "field 'tvToppingTextAv'", TextView.class);
    target.tvToppingText = Utils.findRequiredViewAsType(source, R.id.tv_toppingText, "field 'tvToppingText'", MarqueeTextView.class);
    target.tvCloseTopMessage = Utils.findRequiredViewAsType(source, R.id.tv_close_top_message, "field 'tvCloseTopMessage'", FontAwesomeIcon.class);
    target.rlToppingText = Utils.findRequiredViewAsType(source, R.id.rl_toppingText, "field 'rlToppingText'", RelativeLayout.class);
    target.boomLayout = Utils.findRequiredViewAsType(source, R.id.boomLayout, "field 'boomLayout'", RelativeLayout.class);
    target.rwardContent = Utils.findRequiredViewAsType(source, R.id.rwardContent, "field 'rwardContent'", TextView.class);
    target.rlRward = Utils.findRequiredViewAsType(source, R.id.rl_rward, "field 'rlRward'", RelativeLayout.class);
    target.ivLeaderboard = Utils.findRequiredViewAsType(source, R.id.iv_leaderboard, "field 'ivLeaderboard'", ImageView.class);
    target.ivSwitchMsg = Utils.findRequiredViewAsType(source, R.id.iv_switch_msg, "field 'ivSwitchMsg'", ImageView.class);
    target.ivCleanMsg = Utils.findRequiredViewAsType(source, R.id.iv_clean_msg, "field 'ivCleanMsg'", ImageView.class);
    target.llLeaderboard = Utils.findRequiredViewAsType(source, R.id.ll_leaderboard, "field 'llLeaderboard'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeTextView.class);
    target.noticeClose = Utils.findRequiredViewAsType(source, R.id.notice_close, "field 'noticeClose'", FontAwesomeIcon.class);
    target.rlMarquee = Utils.findRequiredViewAsType(source, R.id.rl_marquee, "field 'rlMarquee'", RelativeLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'inputView'", ChatInputView.class);
    target.btnDragFab = Utils.findRequiredViewAsType(source, R.id.btn_dragFab, "field 'btnDragFab'", DragFloatActionButton.class);
    // icon and name return to the find, cast, keep and listen pattern, sharing the same
    // onViewClicked as the three header views.
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onViewClicked'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", UserIconView.class);
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    view7f09047b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup order matters only for which missing view is reported first; every field must still
    // resolve for binding to finish.
    target.mRvDrawer = Utils.findRequiredViewAsType(source, R.id.rv_drawer, "field 'mRvDrawer'", RecyclerView.class);
    target.drawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawerContent'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // activity.
    PrivateChatActivity target = this.target;
    // A second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor assigned, so the activity no longer holds these
    // views once unbound.
    target.back = null;
    target.setting = null;
    target.llTourist = null;
    target.userMoney = null;
    target.llBalance = null;
    target.chatName = null;
    target.tvOnlineNum = null;
    target.llOnlineNumber = null;
    target.lbHeadView = null;
    target.tvNetwork = null;
    target.rlSocketStatus = null;
    target.viewPager = null;
    target.fragmentLayout = null;
    target.moreChatRecycleView = null;
    target.iv = null;
    target.rvMsgList = null;
    target.mSwipeLayout = null;
    target.sliding = null;
    target.tvNewMsgNum = null;
    target.rlNewMsg = null;
    target.isUP = null;
    target.moreGroup = null;
    target.tvToppingTextAv = null;
    target.tvToppingText = null;
    target.tvCloseTopMessage = null;
    target.rlToppingText = null;
    target.boomLayout = null;
    target.rwardContent = null;
    target.rlRward = null;
    target.ivLeaderboard = null;
    target.ivSwitchMsg = null;
    target.ivCleanMsg = null;
    target.llLeaderboard = null;
    target.tvNotice = null;
    target.noticeClose = null;
    target.rlMarquee = null;
    target.inputView = null;
    target.btnDragFab = null;
    target.icon = null;
    target.name = null;
    target.mRvDrawer = null;
    target.drawerContent = null;
    target.mDrawerLayout = null;
    target.editText = null;

    // Listeners are removed after the fields are cleared; each anonymous listener refers to the
    // activity through doClick, so leaving it attached would keep the activity reachable from the
    // view.
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f0905aa.setOnClickListener(null);
    view7f0905aa = null;
    view7f09040f.setOnClickListener(null);
    view7f09040f = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f09047b.setOnClickListener(null);
    view7f09047b = null;
  }
}
