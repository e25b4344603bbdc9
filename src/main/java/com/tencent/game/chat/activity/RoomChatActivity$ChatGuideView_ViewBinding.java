/*
 * Connects the views of RoomChatActivity.ChatGuideView to its fields through ButterKnife and
 * routes the next and close guide buttons to its onViewClicked method. The caller supplies the
 * root view, since this binding has no single-argument constructor. unbind clears the fields, then
 * detaches the two button listeners, and may be called only once.
 */
package com.tencent.game.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.game.R;
import com.tencent.game.view.chat.ChatGuideViewBg;

public class RoomChatActivity$ChatGuideView_ViewBinding implements Unbinder {
  private RoomChatActivity.ChatGuideView target;

  /**
   * Holds the next and close buttons so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View view7f09009f;

  private View view7f090093;

  public RoomChatActivity$ChatGuideView_ViewBinding(final RoomChatActivity.ChatGuideView target, View source) {
    this.target = target;

    // Any missing or wrongly typed view stops binding with an IllegalStateException at that
    // lookup.
    target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layoutGuide'", RelativeLayout.class);
    target.maskView = Utils.findRequiredViewAsType(source, R.id.maskView, "field 'maskView'", ChatGuideViewBg.class);
    target.chatGuideCurve = Utils.findRequiredViewAsType(source, R.id.chat_guide_curve, "field 'chatGuideCurve'", ImageView.class);
    target.ivGuideText = Utils.findRequiredViewAsType(source, R.id.iv_guide_text, "field 'ivGuideText'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.btn_next_guide, "field 'btnNextGuide' and method 'onViewClicked'");
    target.btnNextGuide = Utils.castView(view, R.id.btn_next_guide, "field 'btnNextGuide'", Button.class);
    view7f09009f = view;
    // Both buttons share one handler; the tapped view is passed on so onViewClicked can tell next
    // from close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_guide, "field 'btnCloseGuide' and method 'onViewClicked'");
    target.btnCloseGuide = Utils.castView(view, R.id.btn_close_guide, "field 'btnCloseGuide'", Button.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatGuideRound = Utils.findRequiredViewAsType(source, R.id.chat_guide_round, "field 'chatGuideRound'", ImageView.class);
    target.chatGuideLotteryRound = Utils.findRequiredViewAsType(source, R.id.chat_guide_lottery_round, "field 'chatGuideLotteryRound'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomChatActivity.ChatGuideView target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGuide = null;
    target.maskView = null;
    target.chatGuideCurve = null;
    target.ivGuideText = null;
    target.btnNextGuide = null;
    target.btnCloseGuide = null;
    target.chatGuideRound = null;
    target.chatGuideLotteryRound = null;

    // Listener removal comes last; each listener refers to the guide view, so keeping it would
    // leave that object reachable from the buttons.
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
  }
}
