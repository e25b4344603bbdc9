/*
 * Binds a list of TrendEntity draw records to rows of the item_open_history layout, in the same
 * way as OpenHistoryAdapter but reading values through getters and a date-typed open time. getView
 * sums the numbers, zero-pads each one below 10 for every game type, formats the open date, and
 * then switches on game.type to pick the OpenNumView2 setter. Only gdklsf and bjkl8 write summary
 * text. The display mode in type is shared by all rows, and the constructor and setData both
 * reload the zodiac table from the constants cache.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.game.R;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.TrendEntity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.OpenNumView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OpenHistoryLotteryListAdapter extends BaseAdapter {
    Context context;
    List<TrendEntity> list = new ArrayList<>();
    private ConstantData mData;
    Game game;
    private List<String> lhcSxList = new ArrayList<>();
    private List<String> lastLhcSxList = new ArrayList<>();
    private final String[] SX = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private String[][] SXS_N;
    private OpenNumView2.OPENTYPE type = OpenNumView2.OPENTYPE.OPENNUMBER;

    public OpenHistoryLotteryListAdapter(Context context, List<TrendEntity> list, Game game) {
        this.context = context;
        this.list = list;
        this.game = game;
        // Loads the zodiac table at construction, so it is in place before the first getView call.
        setSXS_N(getCacheData());
    }

    /**
     * The list must be non-null, because getCount calls size on it directly.
     */
    public void setData(List<TrendEntity> list) {
        this.list = list;
        setSXS_N(getCacheData());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Unlike OpenHistoryAdapter, there is no null check here, so a null list fails as soon as
        // the ListView asks for its size.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged once; a recycled row reuses its stored holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_open_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrendEntity entity = list.get(position);
        // A null entry, or a layout without tv_issue, returns the row without binding it, so a
        // recycled row keeps its earlier content.
        if(entity == null || holder.tv_issue == null) {
            return convertView;
        }
        holder.tv_issue.setText("第" + entity.getIssue() + "期");
        int total = 0;
        for (Integer openNum : entity.getOpenNum()) {
            total += openNum;
        }
        String openNumbers = "";
        for (Integer openNum : entity.getOpenNum()) {
            // Every game pads numbers below 10 with a zero, so 4 becomes "04". The continue skips
            // the unpadded append.
            if (openNum < 10) {
                openNumbers += ("0" + openNum + ",");
                continue;
            }
            openNumbers += (openNum + ",");

        }

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A new formatter is built for each row, so rows share no formatter state. It formats in
        // the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The open date must be non-null for this format call to succeed.
        holder.trend_openTime.setText(formatter.format(entity.getOpenDateTime()));


        // Here openNumbers keeps its trailing comma, for example "03,12,", when it is passed to
        // the view setters.
        switch (game.type) {
            case "pk10":
                holder.trend_open_num.setPk10Text(openNumbers, type);
                holder.tv_desc.setVisibility(View.GONE);
                break;
            case "lhc":
                holder.trend_open_num.setLhcText(StringUtil.getStringDate(entity.getOpenDateTime(), "yyyy-MM-dd HH:mm:ss"), openNumbers, type);
                holder.tv_desc.setVisibility(View.GONE);
                break;
            case "gdklsf":
                holder.trend_open_num.setText(openNumbers, game.type, type);
                holder.tv_desc.setVisibility(View.VISIBLE);
                // For gdklsf, a total above 84 is big, below 84 is small and exactly 84 is a tie.
                // Dragon or tiger compares the first and eighth numbers, so at least eight are
                // required.
                holder.tv_desc.setText(StringUtil.makeHtml("总和值 " + "<font color='red'>" + total + "" + "</font>"
                        + " <font color='red'>" + (total > 84 ? "总大" : (total < 84 ? "总小" : "和")) + "</font>" + " <font color='red'>" + (total % 2 == 0 ? "总双" : "总单") + "</font>"
                        + " 龙虎 <font color='red'>" + (entity.getOpenNum().get(0).intValue() > (entity.getOpenNum().get(7).intValue()) ? "龙" : (entity.getOpenNum().get(0).intValue() == (entity.getOpenNum().get(7).intValue())) ? "和局" : "虎") + "</font>"));
                break;
            case "k3":
                holder.trend_open_num.setK3Text(openNumbers, type);
                holder.tv_desc.setVisibility(View.GONE);
                break;
            case "pcdd":
                holder.trend_open_num.setPcddText(openNumbers, type);
                holder.tv_desc.setVisibility(View.GONE);
                break;
            case "bjkl8":
                holder.trend_open_num.setkl8Text(openNumbers, type);
                holder.tv_desc.setVisibility(View.VISIBLE);
                // For bjkl8, a total of exactly 810 is a tie, above is big and below is small.
                // Parity uses the same total, so a total of 811 reads as odd and big.
                holder.tv_desc.setText(StringUtil.makeHtml("和值 " + "<font color='red'>" + total + "" + "</font>"
                        + " 单双 <font color='red'>" + (total % 2 == 0 ? "总双" : "总单") + "</font>"
                        + " 大小 <font color='red'>" + (total > 810 ? "大" : (total < 810 ? "小" : "和")) + "</font>"));
                break;
            // Other game types show the summary view without setting its text, so it keeps
            // whatever text the layout or the recycled row already had.
            default:
                holder.trend_open_num.setText(openNumbers, game.type, type);
                holder.tv_desc.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The new mode applies to every row, and notifyDataSetChanged rebinds the rows that are shown.
     */
    public void setType(OpenNumView2.OPENTYPE type1) {
        this.type = type1;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views by id, so recycled rows bind without lookups.
     */
    class ViewHolder {
        TextView tv_issue;
        OpenNumView2 trend_open_num;
        TextView trend_openTime;
        TextView tv_desc;


        ViewHolder(View view) {
            tv_issue = view.findViewById(R.id.tv_issue);
            tv_desc = view.findViewById(R.id.tv_desc);
            trend_open_num = view.findViewById(R.id.trend_open_num);
            trend_openTime = view.findViewById(R.id.trend_openTime);
        }
    }

    public void setSXS_N(String[][] SXS_N) {
        this.SXS_N = SXS_N;
    }

    /**
     * Same source order as OpenHistoryAdapter: in-memory constants first, then the cached file;
     * a missing or empty file gives no zodiac groups.
     */
    private String[][] getCacheData() {
        if (ConstantManager.getInstance().getConstantData() != null && ConstantManager.getInstance().getConstantData().getLhcSx() != null) {
            return ConstantManager.getInstance().getConstantData().getLhcSx();
        } else {
            String cache = FileUtil.getCache(context, "initialization.data", 0);
            ConstantData constantData = new Gson().fromJson(cache, ConstantData.class);
            // A parsed file returns its zodiac value without the null check applied to the
            // in-memory constants.
            return constantData == null ? new String[0][] : constantData.getLhcSx();
        }
    }
}
