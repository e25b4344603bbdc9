/*
 * Binds a list of TrophyIssue draw records to rows of the item_open_history layout. Each row shows
 * the issue label, the drawn numbers in an OpenNumView2, the draw time and, for some game types,
 * an HTML summary of the number total. getView joins the numbers into a comma string and sums
 * them, then switches on game.type to pick both the OpenNumView2 setter and the thresholds used in
 * the summary. The display mode in type is shared by every row, so changing it redraws the whole
 * list. The constructor and setData both reload the zodiac table from the constants cache.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.game.R;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.TrendEntity;
import com.tencent.game.entity.trophy.TrophyIssue;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.OpenNumView2;

import java.util.ArrayList;
import java.util.List;

public class OpenHistoryAdapter extends BaseAdapter {
    Context context;
    List<TrophyIssue> list = new ArrayList<>();
    List<TrendEntity> list1 = new ArrayList<>();
    Game game;
    private final static String[] SX = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private String[][] SXS_N;
    /**
     * Display mode passed to OpenNumView2 for every row; it starts as OPENNUMBER and changes only
     * through setType.
     */
    private OpenNumView2.OPENTYPE type = OpenNumView2.OPENTYPE.OPENNUMBER;

    public OpenHistoryAdapter(Context context, List<TrophyIssue> list,Game game) {
        this.context = context;
        this.list = list;
        this.game = game;
        // The zodiac table is set here, so it is already in place before the first getView call.
        setSXS_N(getCacheData());
    }

    /**
     * Stores the caller's list reference as is. A null list is accepted, because getCount then
     * reports zero rows.
     */
    public void setData(List<TrophyIssue> list){
        this.list = list;
        setSXS_N(getCacheData());
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView never asks getView for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not tied to a particular issue across setData
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row is inflated and tagged with its holder only once; a recycled row reuses the
        // holder and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_open_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrophyIssue entity = list.get(position);
        holder.tv_issue.setText("第" + list.get(position).issue + "期");
        int total = 0;
        String openNumbers = "";
        for (Integer openNum : entity.openNum) {
            // Every game except k3 pads numbers below 10 with a zero. For example, 3 becomes "03"
            // in most games but stays "3" in k3.
            if (openNum < 10 && ! game.type.equals("k3")) {
                openNumbers += ("0" + openNum + ",");
            } else {
                openNumbers += (openNum + ",");
            }
        }

        // The total is summed from the raw integers, so padding has no effect on it.
        for (Integer openNum : entity.openNum) {
            total += openNum;
        }
        // Drops the trailing comma, so [3, 12, 7] becomes "03,12,07". The record must hold at
        // least one number, or the end index becomes -1.
        openNumbers = openNumbers.substring(0, openNumbers.length() - 1);
        // Reset on every bind, because a recycled row may have been hidden by the default branch.
        holder.tv_desc.setVisibility(View.VISIBLE);
        switch (game.type) {
            case "k3":
                holder.trend_open_num.setK3Text(openNumbers, type);
                // For k3, a total of 11 or more counts as big. For example, 3+4+5=12 gives "12",
                // big and even.
                holder.tv_desc.setText(StringUtil.makeHtml("总和 " + "<font color='red'>" + total + "" + "</font>" +
                        "  总和  " + "<font color='red'>" + (total >= 11 ? "大" : "小") + "</font>" +
                        "  总和  " + "<font color='red'>" + (total % 2 == 0 ? "双" : "单") + "</font>"));
                break;
            case "pk10":
                holder.trend_open_num.setPk10Text(openNumbers, type);
                // The pk10 summary uses only the first two numbers, so a record needs at least
                // two. A sum of 12 is big, while exactly 11 falls to small because the test is
                // strictly greater than 11.
                int championOpenNumber = entity.openNum.get(0);
                int runnerUpOpenNumber = entity.openNum.get(1);
                int championRunnerUp = championOpenNumber + runnerUpOpenNumber;
                holder.tv_desc.setText(StringUtil.makeHtml("冠亚和 " + "<font color='red'>" + (championRunnerUp) + "" + "</font>" +
                        "  冠亚和  " + "<font color='red'>" + (championRunnerUp > 11 ? "大" : "小") + "</font>" +
                        "  冠亚和  " + "<font color='red'>" + (championRunnerUp % 2 == 0 ? "双" : "单") + "</font>"));
                break;
            case "lhc":
                // lhc hands the draw time to the number view and sets no summary text here.
                holder.trend_open_num.setLhcText(entity.openTime, openNumbers, type);
                break;
            case "ssc":
                holder.trend_open_num.setText(openNumbers, game.type, type);
                // For ssc, totals of 23 and up are big. Dragon or tiger compares the first and
                // fifth numbers, for example 9 against 2 gives dragon and equal values give a tie,
                // so at least five numbers are required.
                holder.tv_desc.setText(StringUtil.makeHtml("和数 " + "<font color='red'>" + (total) + " "
                        + ((total % 2 == 0) ? ("双") : "单") + " "
                        + ((total >= 23) ? ("大") : ("小")) + "</font>"
                        + " 龙虎 "
                        + "<font color='red'>" + ((entity.openNum.get(0).intValue() > entity.openNum.get(4).intValue()) ? "龙" :
                        ((entity.openNum.get(0).intValue() == entity.openNum.get(4).intValue()) ? "和局" : "虎")) + "</font>"
                ));
                break;
            case "qxc":
                holder.trend_open_num.setText(openNumbers, game.type, type);
                // For qxc, a total of exactly 18 is a tie, above 18 is big and below is small.
                holder.tv_desc.setText(StringUtil.makeHtml("总和 " + "<font color='red'>" + (total) + "" + "</font>" +
                        "  总和  " + "<font color='red'>" + (total == 18 ? "和" : (total > 18 ? "大" : "小")) + "</font>" +
                        "  总和  " + "<font color='red'>" + (total % 2 == 0 ? "双" : "单") + "</font>"));
                break;
            case "fc3d":
                holder.trend_open_num.setText(openNumbers, game.type, type);
                // For fc3d, a total of 14 or more is big.
                holder.tv_desc.setText(StringUtil.makeHtml("总和 " + "<font color='red'>" + total + "" + "</font>" +
                        "  总和  " + "<font color='red'>" + (total >= 14 ? "大" : "小") + "</font>" +
                        "  总和  " + "<font color='red'>" + (total % 2 == 0 ? "双" : "单") + "</font>"));
                break;
            case "11x5":
                holder.trend_open_num.setText(openNumbers, game.type, type);
                // For 11x5, a total of exactly 30 is a tie, and the big or small split is taken
                // around that value.
                holder.tv_desc.setText(StringUtil.makeHtml("总和 " + "<font color='red'>" + total + "" + "</font>" +
                        "  总和  " + "<font color='red'>" + (total == 30 ? "和" : (total > 30 ? "大" : "小")) + "</font>" +
                        "  总和  " + "<font color='red'>" + (total % 2 == 0 ? "双" : "单") + "</font>"));
                break;
            // Any other game type shows only the numbers and hides the summary line.
            default:
                holder.trend_open_num.setText(openNumbers, game.type, type);
                holder.tv_desc.setVisibility(View.GONE);
                break;
        }

        // A null or empty open time shows as blank text.
        holder.trend_openTime.setText(TextUtils.isEmpty(entity.openTime) ? "" : entity.openTime);
        return convertView;
    }

    /**
     * The mode applies to all rows at once, and notifyDataSetChanged makes the visible rows rebind
     * with it.
     */
    public void setType(OpenNumView2.OPENTYPE type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views of one row, so binding a recycled row needs no lookups.
     */
    class ViewHolder {
        TextView tv_issue;
        OpenNumView2 trend_open_num;
        TextView trend_openTime;

        TextView tv_desc;


        ViewHolder(View view) {
            tv_issue = view.findViewById(R.id.tv_issue);
            trend_open_num = view.findViewById(R.id.trend_open_num);
            tv_desc = view.findViewById(R.id.tv_desc);
            trend_openTime = view.findViewById(R.id.trend_openTime);
        }
    }

    public void setSXS_N(String[][] SXS_N) {
        this.SXS_N = SXS_N;
    }

    /**
     * Prefers the in-memory constants. Otherwise it parses the cached "initialization.data" file;
     * a missing or empty file gives no zodiac groups.
     */
    private String[][] getCacheData() {
        if (ConstantManager.getInstance().getConstantData() != null && ConstantManager.getInstance().getConstantData().getLhcSx() != null) {
            return ConstantManager.getInstance().getConstantData().getLhcSx();
        } else {
            String cache = FileUtil.getCache(context, "initialization.data", 0);
            ConstantData constantData = new Gson().fromJson(cache, ConstantData.class);
            // A parsed file returns its zodiac value directly, without the null check that the
            // in-memory branch applies.
            return constantData == null ? new String[0][] : constantData.getLhcSx();
        }
    }
}
