/*
 * Shows bet records as list rows, one UserWzryBetEntity per row. The constructor parses a JSON
 * table of status labels out of flagMap and keeps a mode flag. getView reuses or inflates a row,
 * fills its detail views from the entity, and builds the bet-content line according to the
 * competition type. It shows the win/lose line only in mode 1 for entities that have a result. Row
 * views are reached through a ViewHolder filled by ButterKnife.bind and kept in the row's tag.
 */
package com.tencent.game.user.bet.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.game.R;
import com.tencent.game.entity.UserWzryBetEntity;
import com.tencent.game.util.StringUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBetWzryAdapter extends BaseAdapter {
    /**
     * Formats money and odds with at most two decimals and no trailing zeros. For example, 12.50
     * becomes "12.5", 3.456 becomes "3.46" and 2.0 becomes "2".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public List<UserWzryBetEntity> mData;
    /**
     * Maps a status code, written as a string, to the text shown after 订单状态 (order status).
     */
    private Map<String, Object> statusMap = new HashMap<>();
    private int mStatus;

    public UserBetWzryAdapter(List<UserWzryBetEntity> data, Map<String, Object> flagMap, Integer status) {
        this.mData = data;
        // flagMap must contain a "status" entry, or toString throws. Gson parses that text as JSON
        // into a HashMap, because statusMap.getClass() is HashMap, and the result replaces the
        // empty initial map.
        this.statusMap = new Gson().fromJson(flagMap.get("status").toString(), statusMap.getClass());
        // status is unboxed here, so a null argument throws NullPointerException.
        mStatus = status;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public UserWzryBetEntity getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so there is no stable id per record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        UserWzryBetEntity entity = mData.get(i);
        // A row is inflated only when no recycled view is passed in. The holder stays in the tag
        // so recycled rows skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_wzry_bet_record, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips all filling, and the row is returned as it is.
        if (entity != null) {
            holder.detailOrderName.setText(entity.getLeague());
            holder.detailOrderNum.setText(String.valueOf(entity.getOrderId()));
            holder.detailTime.setText(MessageFormat.format("订单时间 {0}", entity.getCreateDate()));
            String period = "";
            // Round 0 is the whole match (全场) and 1 to 5 are the numbered games. Any other value
            // leaves period empty, so the bracket shows blank.
            switch (entity.getRound()) {
                case 0:
                    period = "全场";
                    break;
                case 1:
                    period = "第一局";
                    break;
                case 2:
                    period = "第二局";
                    break;
                case 3:
                    period = "第三局";
                    break;
                case 4:
                    period = "第四局";
                    break;
                case 5:
                    period = "第五局";
                    break;
                default:
                    break;
            }
            // The string carries HTML font tags and goes through StringUtil.makeHtml. The period
            // sits in a red-tagged bracket after the two team names.
            holder.detailTeam.setText(StringUtil.makeHtml("比赛队伍 " + entity.getTeamH() + " VS " + entity.getTeamC() + "<font color='red'> [ " + period + " ] </font>"));
            holder.detailBetMoney.setText(StringUtil.makeHtml("投注金额 <font color='red'>" + decimalFormat.format(entity.getMoney()) + "</font>"));
            holder.detailWinMoney.setText(StringUtil.makeHtml("可赢金额 <font color='red'>" + decimalFormat.format(entity.getCanWin()) + "</font>"));
            holder.detailBetRate.setText(StringUtil.makeHtml("赔率 <font color='red'>" + decimalFormat.format(entity.getOdds()) + "</font>"));

            // @1@ and @2@ are placeholders filled per competition type below. String.replace swaps
            // every occurrence of each one.
            String s = "投注内容 <font color='red'>" + period + "  @1@  @2@ </font>";
            String html;
            if (entity.getCompetitionType() == 15) {
                // For type 15, bet data "1" reads as 单 (odd) and any other value as 双 (even).
                html = s.replace("@1@", entity.getTitle()).replace("@2@", entity.getBetData().equals("1") ? "单" : "双");
            } else if (entity.getCompetitionType() == 18) {
                // Type 18 appends the bet data straight after the team name, with no space between
                // them.
                html = s.replace("@1@", entity.getTitle()).replace("@2@", entity.getCompetitionTeam() + entity.getBetData());
            } else if (entity.getCompetitionType() == 17) {
                // Type 17 puts the team first and substitutes the bet data for each X in the
                // title. For example, title "Total X" with bet data "3" gives "Total 3".
                html = s.replace("@1@", entity.getCompetitionTeam()).replace("@2@", entity.getTitle().replace("X", entity.getBetData()));
            } else if (entity.getCompetitionType() == 16) {
                //让分
                html = s.replace("@1@", entity.getTitle()).replace("@2@", (entity.getStrong().equals("H") ? "主让 " : "客让 ") + entity.getBetData() + " " + entity.getCompetitionTeam());
            } else if (entity.getCompetitionType() == 6) {
                //谁击杀数最多
                html = s.replace("@1@", "谁击杀数最多").replace("@2@", entity.getCompetitionTeam());
            } else {
                // Every other type shows the title, then the team name.
                html = s.replace("@1@", entity.getTitle()).replace("@2@", entity.getCompetitionTeam());
            }
            // A NONE value, as in the most-kills question, is shown as 一样多 (equally many). The
            // check runs over the whole string, so a NONE anywhere in it is replaced.
            if (html.contains("NONE")) {
                html = html.replace("NONE", "一样多");
            }

            //订单状态
            if (statusMap.get(String.valueOf(entity.getStatus())) != null) {
                // This is set only when the table has a label for the entity's status; otherwise
                // the view is not touched.
                holder.detailOrderState.setText(StringUtil.makeHtml("订单状态 <font color='red'>" + statusMap.get(String.valueOf(entity.getStatus())) + "</font>"));
            }
            //输赢金额
            if (mStatus == 1 && !TextUtils.isEmpty(entity.getResult())) {
                // Reached only in mode 1 with a non-empty result, which must parse as a double or
                // parseDouble throws.
                holder.llWinOrLose.setVisibility(View.VISIBLE);
                // The net amount is the result minus the stake. A result of "150" on a stake of
                // 100 gives 50, shown red. A result of "0" gives -100, and a net of exactly 0 also
                // shows green.
                double m = Double.parseDouble(entity.getResult()) - entity.getMoney();
                holder.detailWinOrLoseMoney.setText(StringUtil.makeHtml("输赢金额 <font color='" + (m > 0 ? "red" : "green") + "'>" + decimalFormat.format(m) + "</font>"));
            } else {
                // Hiding explicitly matters because a recycled row may still have this line
                // visible.
                holder.llWinOrLose.setVisibility(View.GONE);
            }
            // The content text is set last, after the NONE replacement.
            holder.detailContent.setText(StringUtil.makeHtml(html));
        }

        return view;
    }

    /**
     * The field names match the ids that the binding class looks up. ButterKnife.bind in the
     * constructor fills them all or fails.
     */
    static class ViewHolder {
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
        @BindView(R.id.detail_order_num)
        TextView detailOrderNum;
        @BindView(R.id.detail_order_name)
        TextView detailOrderName;
        @BindView(R.id.detail_time)
        TextView detailTime;
        @BindView(R.id.detail_team)
        TextView detailTeam;
        @BindView(R.id.detail_bet_money)
        TextView detailBetMoney;
        @BindView(R.id.detail_order_state)
        TextView detailOrderState;
        @BindView(R.id.detail_win_money)
        TextView detailWinMoney;
        @BindView(R.id.detail_bet_rate)
        TextView detailBetRate;
        @BindView(R.id.detail_content)
        TextView detailContent;
        @BindView(R.id.detailModel)
        LinearLayout detailModel;
        @BindView(R.id.detail_winOrLose_money)
        TextView detailWinOrLoseMoney;
        @BindView(R.id.ll_winOrLose)
        LinearLayout llWinOrLose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
