/*
 * Shows lottery rules as a ListView of categories, each with an optional title, a separator view
 * and a nested ListView of its rules. getView inflates a new category row on every call without
 * reusing convertView, and gives the nested list a RulesAdapter over that category's rules. Each
 * rule row shows the rule's name, plus its description and sample joined by a line break and
 * rendered through StringUtil.makeHtml.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.Categories;
import com.tencent.game.entity.Rule;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryRulesAdapter extends BaseAdapter {
    Context context;
    List<Categories> list = new ArrayList<>();

    public LotteryRulesAdapter(Context context, List<Categories> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.lottery_rules_item, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        View  v = view.findViewById(R.id.view);
        // The title and separator show only when there are several categories and this one has a
        // name. With a single category the separator is hidden and the title keeps its visibility
        // from the layout.
        if (list.size()>1){
            if (list.get(position).getName()!=null){
                tv_name.setVisibility(View.VISIBLE);
                v.setVisibility(View.VISIBLE);
                tv_name.setText(list.get(position).getName());
            }else {
                tv_name.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
            }
        }else {
            v.setVisibility(View.GONE);
        }
        // getRules must be non-null. With two or more rules the nested list has no divider; a
        // single rule keeps the default.
        if (list.get(position).getRules().size()>1){
            listView.setDivider(null);
        }
        // A category with no rules gets no adapter, so its nested list stays empty.
        if (list.get(position).getRules().size()>0){
            listView.setAdapter(new RulesAdapter(list.get(position).getRules()));
        }
        return view;
    }

    class RulesAdapter extends BaseAdapter {
        List<Rule> ruleList = new ArrayList<>();
        public RulesAdapter(List<Rule> rules) {
            this.ruleList = rules;
        }

        @Override
        public int getCount() {
            return ruleList.size();
        }

        @Override
        public Object getItem(int position) {
            return ruleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new rule row on every call, with no parent and without reusing
            // convertView.
            View view = LayoutInflater.from(context).inflate(R.layout.lottery_rules_rule_item, null);
            TextView tv_rule_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);

            tv_rule_name.setText(ruleList.get(position).getName());
            // Builds desc + "<br>" + sample; for example desc "Pick 3" and sample "1,2,3" give
            // "Pick 3<br>1,2,3".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ruleList.get(position).getDesc());
            stringBuilder.append("<br>");
            stringBuilder.append(ruleList.get(position).getSample());
            // A red font tag written as a CSS style is turned into the color-attribute form before
            // formatting; both branches then go through makeHtml the same way.
            if (!TextUtils.isEmpty(stringBuilder) && stringBuilder.toString().contains("<font style=\"color: #ff0000;\">")) {
                stringBuilder = new StringBuilder(stringBuilder.toString().replace("<font style=\"color: #ff0000;\">", "<font color='#ff0000'>"));
                tv_desc.setText(StringUtil.makeHtml(stringBuilder.toString()));
            } else {
                tv_desc.setText(StringUtil.makeHtml(stringBuilder.toString()));
            }
            return view;
        }
    }
}
