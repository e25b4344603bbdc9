/*
 * Shows lottery games with their last draw result, the countdown to the next draw and an icon, and
 * opens the game screen when a row is tapped. The constructor keeps only games whose game.open is
 * 0 and copies them into mTmpData, which is the list the rows display. notifyDataSetChanged(List)
 * rebuilds mTmpData from a fresh list, filtered by the category set through setType, and then
 * copies the current round and remaining time from LotteryManager's open info before it rebinds. A
 * tap fetches SystemConfig and then decides whether to launch the game as official.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.SystemConfig;
import com.tencent.game.main.view.LBTimeTextView;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.Router;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.ItemViewHolder> {

    private List<OpenInfo> mData;
    /**
     * The list actually shown; mData keeps the constructor's filtered list and is read only
     * through getData.
     */
    private List<OpenInfo> mTmpData;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Category filter compared with String.valueOf(game.cate); an empty value keeps every entry.
     */
    private String type = "";

    private boolean isOfficial = false;

    public List<OpenInfo> getData() {
        return mData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LotteryAdapter(Context context, List<OpenInfo> openInfo) {
        this.context = context;
        mData = new ArrayList<>();
        mTmpData = new ArrayList<>();
        // The list passed in and each entry's game.open must be non-null, because intValue is
        // called on them.
        for (OpenInfo openInfo1 : openInfo) {
            if (openInfo1.game.open.intValue() == 0) {
                mData.add(openInfo1);
            }
        }
        mTmpData.addAll(mData);
        mInflater = LayoutInflater.from(context);
    }

    public void notifyDataSetChanged(List<OpenInfo> newInfo) {
        // A null or empty list is ignored, so the rows keep their current data and nothing is
        // rebound.
        if (newInfo != null && newInfo.size() > 0) {
            mTmpData.clear();
            for (OpenInfo openInfo1 : newInfo) {
                // The open == 0 filter from the constructor is not applied here. Example: with
                // type "2", only entries whose cate prints as "2" are kept.
                if (TextUtils.isEmpty(type)) {
                    mTmpData.add(openInfo1);
                } else {
                    if (String.valueOf(openInfo1.game.cate).equals(type)) {
                        mTmpData.add(openInfo1);
                    }
                }
            }

            // 找到新数据中旧数据的轮次
            List<OpenInfo> oldList = LotteryManager.getInstance().getOpenInfo();
            // For each entry in LotteryManager's list, every displayed entry with the same game id
            // takes its current round and left time. These are the same OpenInfo objects passed in
            // newInfo, so they change in place, and if an id repeats in the manager's list the
            // last match wins.
            for (OpenInfo newData : oldList) {
                for (OpenInfo tmpData : mTmpData) {
                    if (newData.game.id.intValue() == tmpData.game.id.intValue()) {
                        tmpData.curPre.cur = newData.curPre.cur;
                        tmpData.leftTime = newData.getLeftTime();
                    }
                }
            }
            // Calls RecyclerView's own no-argument method, which rebinds every row.
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_lottery_result_complete, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        OpenInfo lotteryInfo = mTmpData.get(position);
        // 初始化数据
        if (lotteryInfo != null) {

            String openNums;

            // 房间名
            holder.gameName.setText(lotteryInfo.game.name);

            // 当期开奖结果
            if (lotteryInfo.curPre.pre != null) {
                // Shows "第N期" ("period N") for the previous round.
                holder.periodNum.setText("第" + lotteryInfo.curPre.pre.getTurnNum() + "期");

                if (!TextUtils.isEmpty(lotteryInfo.curPre.pre.getOpenNum())) {
                    // Comma-separated numbers become space-separated with a leading space, for
                    // example "3,7,9" becomes " 3 7 9".
                    String[] results = lotteryInfo.curPre.pre.getOpenNum().split(",");
                    openNums = "";
                    for (String num : results) {
                        openNums += " " + num;
                    }
                    // 当期开奖结果
                    holder.openNum.setText(openNums);
                } else {
                    // 当期开奖结果
                    holder.openNum.setText("开奖中");
                }
            } else {
                // Clears both texts so a recycled view does not keep the previous row's round and
                // numbers.
                holder.periodNum.setText("");
                holder.openNum.setText("");
            }

            // 开始倒计时
            holder.timeLeft.startCount(lotteryInfo);

            // 距离下期时间段
            String turnNum = "-";
            // The round label falls back to "-" when the current round, its turn number, or the
            // literal string "null" is all that is available.
            if (lotteryInfo.curPre.cur != null && lotteryInfo.curPre.cur.getTurnNum() != null && !lotteryInfo.curPre.cur.getTurnNum().equals("null")) {
                turnNum = lotteryInfo.curPre.cur.getTurnNum();
            }
            holder.nextPeriodDesc.setText("距第" + turnNum + "期 截至还有");

            // The icon is chosen by game id.
            ViewUtil.setImageResource(mInflater.getContext(), holder.gameIcon, lotteryInfo.game.id);

            ((View) holder.gameName.getParent()).setOnClickListener(v -> onGameClick(v, lotteryInfo));

        }
    }

    @Override
    public int getItemCount() {
        return mTmpData.size();
    }

    /**
     * When playTypeConfig is "1", every game launches as non-official. Otherwise a game launches
     * as official only when game.isOffcial is 1. The isOfficial field is overwritten on each tap
     * inside the config callback.
     */
    public void onGameClick(View view, OpenInfo openInfo) {
        ConstantManager.getInstance().getSystemConfig(context, (SystemConfig systemConfig) -> {
            String playType = systemConfig.playTypeConfig;
            if (!TextUtils.isEmpty(playType) && playType.equals("1")) {
                // 设置为非官方彩
                isOfficial = false;
                Router.startCPGameActivity(view.getContext(), openInfo.game.id.intValue(), isOfficial, null);
            } else {
                isOfficial = openInfo.game.isOffcial.intValue() == 1;
                Router.startCPGameActivity(view.getContext(), openInfo.game.id.intValue(), isOfficial, null);
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView gameIcon;
        TextView gameName;
        TextView openNum;
        TextView periodNum;
        TextView nextPeriodDesc;
        LBTimeTextView timeLeft;

        ItemViewHolder(View itemView) {
            super(itemView);
            gameIcon = itemView.findViewById(R.id.gameIcon);
            gameName = itemView.findViewById(R.id.gameName);
            openNum = itemView.findViewById(R.id.openNum);
            nextPeriodDesc = itemView.findViewById(R.id.nextPeriodDesc);
            periodNum = itemView.findViewById(R.id.periodNum);
            timeLeft = itemView.findViewById(R.id.timeLeft);
        }
    }
}
