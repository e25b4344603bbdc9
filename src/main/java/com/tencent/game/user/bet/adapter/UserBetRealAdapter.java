/*
 * Fills rows of a ListView with real-account bet records. getView inflates the row layout only
 * when no recycled view is passed in, and it caches a ButterKnife-bound ViewHolder in the view's
 * tag so later rows skip the lookups. It then writes the order number, game type, amounts, win or
 * loss, bet time and settlement state of the entry into the detail views. gameTypeMap turns
 * game-type codes into display names.
 */
package com.tencent.game.user.bet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.game.R;
import com.tencent.game.entity.UserBetRealEntity;
import com.tencent.game.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class UserBetRealAdapter extends BaseAdapter {
    /**
     * The count and rows read this list directly, so changes to it show once the adapter is
     * notified.
     */
    public List<UserBetRealEntity> mData;
    private Map<String, String> gameTypeMap;
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 10.0 gives "10", 12.5 gives
     * "12.5" and 3.456 gives "3.46".
     */
    private DecimalFormat decimalFormat= new DecimalFormat("#.##");

    public UserBetRealAdapter(Context mContext, List<UserBetRealEntity> mData, Map<String, String> gameTypeMap) {
        this.mData = mData;
        this.gameTypeMap=gameTypeMap;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public UserBetRealEntity getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        UserBetRealEntity betRealEntity = mData.get(i);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_real_bet_record, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (betRealEntity!=null) {
            holder.detailOrderNum.setText("下注单号 "+betRealEntity.getBillNo());
            // The map name is used first; otherwise the raw game type is shown, or the game kind
            // when the type is empty.
            if (gameTypeMap.get(betRealEntity.getGameType())!=null){
                holder.detailGameModel.setText("游戏类型 "+gameTypeMap.get(betRealEntity.getGameType()));
            }else{
                holder.detailGameModel.setText("游戏类型 "+(TextUtils.isEmpty(betRealEntity.getGameType())?betRealEntity.getGameKind():betRealEntity.getGameType()));
            }
            holder.detailOrderMoney.setText("下注金额 "+decimalFormat.format(betRealEntity.getBetAmount()));
            holder.detailValidAmount.setText("有效投注额 "+decimalFormat.format(betRealEntity.getValidAmount()));
            if (!TextUtils.isEmpty(betRealEntity.getWinAmount())){
                // The shown value is the negated win amount, and red is used when the parsed
                // amount is positive. For example, "50" shows red -50.0 and "-20" shows green
                // 20.0. A non-numeric string makes parseDouble throw.
                holder.detailWinMoney.setText(StringUtil.makeHtml("输赢&nbsp;"+ (Double.parseDouble(betRealEntity.getWinAmount())>0?"<font color='red'>":"<font color='green'>") +(0-Double.parseDouble(betRealEntity.getWinAmount()))+"</font>"));
            }else{
                // An empty amount shows a bare "0" with no label.
                holder.detailWinMoney.setText("0");
            }
            holder.detailOrderTime.setText("下注时间 "+betRealEntity.getGmtBetTime());
            // Settle codes map to labels: 0 is unsettled (green), 1 settled, 2 pending, 3 failed,
            // and -1 cancelled (green). For any other value the state view keeps the text it
            // already has.
            switch (betRealEntity.getSettle()) {
                case 0:
                    holder.detailOrderState.setText(StringUtil.makeHtml("注单状态 <font color='green'>未结算</font>"));
                    break;
                case 1:
                    holder.detailOrderState.setText(StringUtil.makeHtml("注单状态 <font color='#e2bc03'>已结算</font>"));
                    break;
                case 2:
                    holder.detailOrderState.setText(StringUtil.makeHtml("注单状态 <font color='#e2bc03'>待处理</font>"));
                    break;
                case 3:
                    holder.detailOrderState.setText(StringUtil.makeHtml("注单状态 <font color='#e2bc03'>失败</font>"));
                    break;
                case -1:
                    holder.detailOrderState.setText(StringUtil.makeHtml("注单状态 <font color='green'>已撤单</font>"));
                    break;
            }
        }
        return convertView;
    }

    /**
     * The fields have package access because the binding class assigns them directly. The views
     * are looked up once per inflated row.
     */
    static class ViewHolder{
        @BindView(R.id.detail_order_num)
        TextView detailOrderNum;
        @BindView(R.id.detail_game_model)
        TextView detailGameModel;
        @BindView(R.id.detail_order_state)
        TextView detailOrderState;
        @BindView(R.id.detail_validAmount)
        TextView detailValidAmount;
        @BindView(R.id.detail_order_money)
        TextView detailOrderMoney;
        @BindView(R.id.detail_win_money)
        TextView detailWinMoney;
        @BindView(R.id.detail_order_time)
        TextView detailOrderTime;
        @BindView(R.id.detailModel)
        LinearLayout detailModel;
        @BindView(R.id.period)
        TextView period;
        @BindView(R.id.betMoney)
        TextView betMoney;
        @BindView(R.id.play)
        TextView play;
        @BindView(R.id.winMoney)
        TextView winMoney;
        @BindView(R.id.simpleModel)
        LinearLayout simpleModel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
