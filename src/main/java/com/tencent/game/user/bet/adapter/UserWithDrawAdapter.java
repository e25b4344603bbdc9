/*
 * Lists withdrawal orders as rows, one DrawItem per row, using the supplied context and list.
 * getView reuses a recycled row through the ViewHolder kept in its tag, or inflates one and looks
 * up its views once. It then writes the order number, times and amounts, a coloured status label,
 * and an optional cancel reason and bank line. The cash status code decides the status label, its
 * colour, which time label appears and whether the reason is shown.
 */
package com.tencent.game.user.bet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.UserWithDrawData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class UserWithDrawAdapter extends BaseAdapter {
    Context context;
    /**
     * The empty default is replaced by the constructor's argument, so the list passed in is the
     * one read by getCount and getView.
     */
    List<UserWithDrawData.DrawItem> list = new ArrayList<>();

    public UserWithDrawAdapter(Context context, List<UserWithDrawData.DrawItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_with_draw_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserWithDrawData.DrawItem item = this.list.get(position);
        //订单号
        holder.cashOrderNo.setText(MessageFormat.format("订单号  {0}", item.getCashOrderNo()));
        //订单时间
        holder.addTime.setText(MessageFormat.format("订单时间  {0}", item.getAddTime()));
        //订单处理时间
        if (!TextUtils.isEmpty(item.getOperatorTime()) && !(item.getCashStatus() == 1 || item.getCashStatus() == 2 || item.getCashStatus() == 5)) {
            // Shown only when an operator time exists and the status is not 1, 2 or 5. Status 3
            // labels it 出款时间 (payout time), and any other remaining status, such as 4, labels it
            // 取消时间 (cancel time).
            holder.operatorTime.setText(MessageFormat.format((item.getCashStatus() == 3 ? "出款时间" : "取消时间") + "  {0}", item.getOperatorTime()));
            holder.operatorTime.setVisibility(View.VISIBLE);
        } else {
            // Hidden in every other case so a recycled row does not keep an earlier item's time.
            holder.operatorTime.setVisibility(View.GONE);
        }
        //出款金额
        holder.cashMoney.setText(item.getCashMoney());
        //收费金额
        holder.counterFee.setText(item.getCounterFee());
        //批准金额
        holder.approveMoney.setText(item.getApproveMoney());
        //取消原因
        holder.tv_approveReason.setVisibility(View.GONE);

        // Status 1 and 2 both mean in progress (受理中). Codes outside 1 to 5 leave the status view
        // unchanged.
        if (item.getCashStatus() == 1 || item.getCashStatus() == 2) {
            holder.orderStatus.setText("受理中");
            // Colours here are ARGB ints with full alpha, set directly rather than taken from
            // resources.
            holder.orderStatus.setTextColor(0xffec3c3c);
        } else if (item.getCashStatus() == 3) {
            // 已出款
            holder.orderStatus.setText(item.getCashMode() == 2 ? "后台出款" : "已出款");
            // The label above depends on cash mode: mode 2 gives 后台出款 (back-office payout), and
            // any other mode gives 已出款 (paid).
            holder.orderStatus.setTextColor(0xff19d64a);
        } else if (item.getCashStatus() == 4) {//已取消
            holder.orderStatus.setTextColor(context.getResources().getColor(R.color.font_gray_color));
            holder.orderStatus.setText("已取消");
            // The cancel reason was hidden above for every row. It is shown only for status 4 with
            // a non-empty reason.
            if (!TextUtils.isEmpty(item.getApproveReason())) {
                holder.tv_approveReason.setVisibility(View.VISIBLE);
                holder.tv_approveReason.setText(MessageFormat.format("取消原因  {0}", item.getApproveReason()));
            } else {
                holder.tv_approveReason.setVisibility(View.GONE);
            }
        } else if (item.getCashStatus() == 5) {
            // Status 5 is a rejected withdrawal, shown in the light_red resource colour.
            holder.orderStatus.setText("拒绝出款");
            holder.orderStatus.setTextColor(context.getResources().getColor(R.color.light_red));
        }
        //银行卡号
        if (TextUtils.isEmpty(item.getBankCard()) && TextUtils.isEmpty(item.getBankCard())) {
            // The bank line is hidden when the card number is empty. Otherwise it shows the card
            // number, followed by the bank name inside 【】 brackets.
            holder.tv_bankNum.setVisibility(View.GONE);
        } else {
            holder.tv_bankNum.setVisibility(View.VISIBLE);
            holder.tv_bankNum.setText(MessageFormat.format("银行卡号 {0}【{1}】", item.getBankCard(), item.getBankName()));
        }
        return convertView;
    }

    /**
     * Caches the nine row views found once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView cashOrderNo;
        TextView addTime;
        TextView operatorTime;
        TextView cashMoney;
        TextView counterFee;
        TextView approveMoney;
        TextView orderStatus;
        TextView tv_bankNum;
        TextView tv_approveReason;

        ViewHolder(View convertView) {
            cashOrderNo = convertView.findViewById(R.id.cashOrderNo);
            addTime = convertView.findViewById(R.id.addTime);
            operatorTime = convertView.findViewById(R.id.operatorTime);
            cashMoney = convertView.findViewById(R.id.cashMoney);
            counterFee = convertView.findViewById(R.id.counterFee);
            approveMoney = convertView.findViewById(R.id.approveMoney);
            orderStatus = convertView.findViewById(R.id.orderStatus);
            tv_bankNum = convertView.findViewById(R.id.tv_bankNum);
            tv_approveReason = convertView.findViewById(R.id.tv_approveReason);
        }
    }
}
