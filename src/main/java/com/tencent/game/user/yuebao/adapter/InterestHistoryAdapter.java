/*
 * Lays out the income history list as horizontal bars whose width grows with each record's amount.
 * The constructor rounds the smallest and largest amounts to two places, keeps the longest
 * formatted amount string and reads the screen width. Each bind measures the date and that longest
 * string to find the shortest bar, gives the largest amount the full width and scales the others
 * linearly between them. The first row is drawn orange and the others grey.
 */
package com.tencent.game.user.yuebao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.InterestHistory;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.ViewUtil;

import java.text.MessageFormat;
import java.util.List;

/**
 * 收益历史记录
 */
public class InterestHistoryAdapter extends ListBaseAdapter<InterestHistory.DataBean,InterestHistoryAdapter.ViewHolder> {
    private double maxMoney;
    private double minMoney;
    private int ScreenW;
    private String maxLen;
    public InterestHistoryAdapter(Context context, List<InterestHistory.DataBean> list,double minMoney ,double maxMoney,String maxLen) {
        super(context, list);
        // Rounded here so the equality tests in the bind step compare against item amounts rounded
        // the same way.
        this.maxMoney = Double.parseDouble(MathUtil.formatDecimal( maxMoney,2));
        this.minMoney = Double.parseDouble(MathUtil.formatDecimal( minMoney,2));
        this.maxLen = maxLen;
        ScreenW = ViewUtil.getScreenWidth(context);
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_interest_history);

    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        InterestHistory.DataBean item = getItem(position);
        if (item!=null) {
            holder.tv_date.setText(item.getDate());
            // The longest amount string is set only for measuring, so every row reserves the same
            // money width. The row's real amount replaces it at the end of the bind.
            holder.tv_money.setText(MessageFormat.format("{0}元",maxLen));
            holder.relativeLayout.setBackgroundColor(Color.parseColor(position == 0 ? "#ff5722" : "#BBBBBB"));
            //计算宽度（按最长金额文本测量）
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.tv_money.measure(w, h);
            int money_w = holder.tv_money.getMeasuredWidth();
            holder.tv_date.measure(w, h);
            int data_w = holder.tv_date.getMeasuredWidth();

            double money = Double.parseDouble(MathUtil.formatDecimal(item.getInterestMoney(),2));
            // A row equal to the minimum gets the shortest bar: date width plus money width plus
            // 30dp. When every amount is the same, this branch is taken first, so the division
            // below never runs with maxMoney equal to minMoney.
            if (money == minMoney) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(data_w + money_w + ViewUtil.dip2px(mContext, 30), ViewUtil.dip2px(mContext, 50));
                holder.relativeLayout.setLayoutParams(layoutParams);
            } else if (money == maxMoney) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(mContext, 50));
                holder.relativeLayout.setLayoutParams(layoutParams);
            } else {
                // 按金额在最小值与最大值之间的比例插值宽度
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((((money - minMoney) / (maxMoney - minMoney)) * (ScreenW-(data_w+money_w+ViewUtil.dip2px(mContext,30))))+data_w+money_w+ViewUtil.dip2px(mContext,30)),ViewUtil.dip2px(mContext,50));
                // For example, take a 1080 px screen, a 300 px shortest bar, amounts from 1 to 5
                // and this row at 3. The width is 0.5 × 780 + 300 = 690 px.
                holder.relativeLayout.setLayoutParams(layoutParams);
            }
            holder.tv_money.setText(MessageFormat.format("{0}元",MathUtil.formatDecimal(item.getInterestMoney(),2)));

        }
    }

    /**
     * Field initializers run after the BaseHolder constructor returns, so the three child views
     * are looked up once per holder.
     */
    public class  ViewHolder extends BaseHolder{
        RelativeLayout relativeLayout = getView(R.id.relativeLayout);
        TextView tv_date = getView(R.id.tv_date);
        TextView tv_money = getView(R.id.tv_money);
        public ViewHolder(ViewGroup viewGroup, int resId) {
            super(viewGroup, resId);
        }
    }
}
