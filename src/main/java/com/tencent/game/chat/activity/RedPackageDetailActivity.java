/*
 * Shows the details of a chat red packet: who sent it, how much the current user took from it and,
 * when the chat settings allow, the list of everyone who took a share. onCreate binds the views
 * with ButterKnife before initView reads the intent extras, because initView writes straight into
 * those bound views. The share list uses GrabHBAdapter with HBHolder rows, and the largest share
 * is marked only once every packet has been taken. A MoneyEvent subscription keeps the balance
 * text current while the screen is open.
 */
package com.tencent.game.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.entity.RedPacketEntity;
import com.tencent.game.chat.entity.UserListBean;
import com.tencent.game.chat.utils.ChatSqlUtils;
import com.tencent.game.main.view.GItemDecoration;
import com.tencent.game.rxevent.MoneyEvent;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Objects;

public class RedPackageDetailActivity extends BaseLBTitleActivity {

  ChatMessage chatMessage;
  @BindView(R.id.back)
  LinearLayout back;
  @BindView(R.id.chatName)
  TextView chatName;
  @BindView(R.id.userMoney)
  TextView userMoney;
  @BindView(R.id.iv_msgitem_avatar)
  ImageView ivMsgitemAvatar;
  @BindView(R.id.tv_msgitem_sender_display_name)
  TextView tvMsgitemSenderDisplayName;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_money)
  TextView tvMoney;
  @BindView(R.id.tv_money_tips)
  TextView tvMoneyTips;
  @BindView(R.id.rv_hb_list)
  RecyclerView rvHbList;
  @BindView(R.id.ll_money)
  LinearLayout llMoney;
  RedPacketEntity redPacketEntity;
  @BindView(R.id.tv_consume_detail)
  TextView tvConsumeDetail;
  String roomName;
  private GrabHBAdapter hbAdapter;
  /**
   * Formats every amount with exactly two decimals, for example 3.5 as 3.50.
   */
  private DecimalFormat decimalFormat = new DecimalFormat("0.00");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_redpackagedetai);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // The message, packet and room name all come from the launching intent under these keys; the
    // packet is read as a Parcelable, the message as a Serializable.
    chatMessage = (ChatMessage) getIntent().getSerializableExtra("ChatMessage");
    redPacketEntity = getIntent().getParcelableExtra("ChatRedPacket");
    roomName = getIntent().getStringExtra("chatName");
    // The sender's profile comes from the local chat database by the message's user id;
    // requireNonNull makes a missing record fail right here with a NullPointerException.
    UserListBean userListBean = ChatSqlUtils.getUserListBean(chatMessage.getUserId());
    UserListBean user = Objects.requireNonNull(userListBean);
    // The room title keeps its layout default when no name was passed.
    if (!TextUtils.isEmpty(roomName)) {
      chatName.setText(roomName);
    }

    if (chatMessage != null) {
      tvMsgitemSenderDisplayName.setText(MessageFormat.format("{0}的红包", user.getNickName()));
      // A sender without an avatar path gets the default chat image; both choices are resolved
      // against App.getBaseUrl().
      GlideApp.with(this).load(TextUtils.isEmpty(user.getAvatar()) ? App.getBaseUrl() + "/images/chat/wzry/109.jpg" : App.getBaseUrl() + user.getAvatar()).into(ivMsgitemAvatar);
      tvName.setText(MessageFormat.format("{0}", chatMessage.getContent().getName()));
    }

    if (redPacketEntity != null) {
      // Keeps only the shares whose user id string equals the logged-in user's id turned into a
      // string, and shows each matching amount; with no match the money views keep their layout
      // visibility.
      Flowable.fromIterable(redPacketEntity.getDetails()).filter(detailsBean -> detailsBean.getUserId().equals(String.valueOf(UserManager.getInstance().getUserInfo().getUserInfo().getUserId()))).subscribe(money -> {
        tvMoney.setText(decimalFormat.format(money.getMoney()));
        llMoney.setVisibility(View.VISIBLE);
        tvMoneyTips.setVisibility(View.VISIBLE);
      });

      // Errors from the chat settings lookup are ignored, which leaves the share list without an
      // adapter.
      ConstantManager.getInstance().getChatFloat(ChatFloatJson -> {
        if (ChatFloatJson.isShowHbHistory()) {
          hbAdapter = new GrabHBAdapter(RedPackageDetailActivity.this);
          // When every packet has been grabbed, mark the highest amount
          if (redPacketEntity.getActivityChatRedpacket().getCount() == redPacketEntity.getDetails().size()) {
            double temp = 0;
            for (RedPacketEntity.DetailsBean detailsBean : redPacketEntity.getDetails()) {
              if (detailsBean.getMoney() > temp) temp = detailsBean.getMoney();
            }
            hbAdapter.setHighMoney(temp);
          }
          hbAdapter.fillList(redPacketEntity.getDetails());
          rvHbList.setLayoutManager(new LinearLayoutManager(RedPackageDetailActivity.this));
          rvHbList.addItemDecoration(new GItemDecoration());
          rvHbList.setAdapter(hbAdapter);
        }
      }, e -> {});
    }

    // map returns the event unchanged; each MoneyEvent rewrites the balance text, and the
    // subscription is kept in compositeDisposable with the others held there.
    Disposable subscribe = RxBus.getInstance().toFlowable(MoneyEvent.class).map(moneyEvent -> moneyEvent).subscribe(charge -> userMoney.setText(MessageFormat.format("{0}", charge.getMoney())));
    compositeDisposable.add(subscribe);

  }

  /**
   * Only the back button is wired, and it just closes the screen.
   */
  @OnClick(R.id.back)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }

  /**
   * Looks up the row's views once when the holder is made, so binding a row only sets their
   * content.
   */
  private class HBHolder extends BaseHolder {
    TextView tv_username;
    TextView tv_time;
    TextView tv_money;
    ImageView icon_user;
    LinearLayout llZjsq;

    public HBHolder(ViewGroup parent, int resId) {
      super(parent, resId);

      tv_username = (TextView) getView(R.id.tv_username);
      tv_time = (TextView) getView(R.id.tv_time);
      tv_money = (TextView) getView(R.id.tv_money);
      icon_user = (ImageView) getView(R.id.icon_user);
      llZjsq = (LinearLayout) getView(R.id.ll_zjsq);
    }
  }

  private class GrabHBAdapter extends ListBaseAdapter<RedPacketEntity.DetailsBean, HBHolder> {
    /**
     * -1 means no share is marked; setHighMoney is called before fillList when every packet was
     * taken.
     */
    private double highMoney = -1;

    public GrabHBAdapter(Context context) {
      super(context);
    }

    /**
     * Returns the position itself, so every row has its own view type value.
     */
    @Override
    public int getCustomViewType(int position) {
      return position;
    }

    @Override
    public HBHolder createCustomViewHolder(ViewGroup parent, int viewType) {
      return new HBHolder(parent, R.layout.item_grab_chat_hb);
    }

    @Override
    protected void bindCustomHolder(HBHolder holder, int position) {
      RedPacketEntity.DetailsBean detailsBean = getItem(position);
      if (detailsBean == null) return;
      String remark = detailsBean.getRemark();
      // remark holds "name,avatarPath"
      if (!TextUtils.isEmpty(remark) && remark.contains(",")) {
        String[] split = remark.split(",");
        String aa = split.length > 1 ? split[1] : "";
        GlideApp.with(RedPackageDetailActivity.this).load(TextUtils.isEmpty(aa) ? App.getBaseUrl() + "/images/chat/wzry/109.jpg" : App.getBaseUrl() + aa).into(holder.icon_user);
        holder.tv_username.setText(split[0]);
      }
      holder.tv_time.setText(detailsBean.getSettlementCreatetime());
      // The settings flag can hide the amount as ****元; if the settings lookup fails, the real
      // amount is shown instead.
      ConstantManager.getInstance().getChatFloat(json -> holder.tv_money.setText(MessageFormat.format("{0}元", json.isShowHbMoney() ? decimalFormat.format(detailsBean.getMoney()) : "****")), (l) -> holder.tv_money.setText(MessageFormat.format("{0}元", decimalFormat.format(detailsBean.getMoney()))));
      // Exact double comparison works because highMoney was copied from these same share values;
      // every share tied for the largest gets the marker, others are hidden but keep their space.
      if (highMoney == detailsBean.getMoney()) holder.llZjsq.setVisibility(View.VISIBLE);
      else holder.llZjsq.setVisibility(View.INVISIBLE);
    }

    public void setHighMoney(double highMoney) {
      this.highMoney = highMoney;
    }
  }
}
