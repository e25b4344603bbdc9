/*
 * Data-binding adapters that fill TextViews and a WebView from bound values. They produce a
 * balance line masked by a stored preference flag, plain two-decimal amounts, an HTML income
 * explanation built from three bound numbers, and raw HTML shown in a WebView. Each adapter is
 * static and stateless, and the only outside input is the "isOpenEye" preference read through the
 * application context.
 */
package com.tencent.game.user.yuebao.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.tencent.game.App;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class DataBindingUtils {


    /**
     * 总余额，睁眼开关关闭时显示星号
     */
    @BindingAdapter({"allMoneyText"})
    public static void allMoneyText(TextView textView, double money) {
        // When the "isOpenEye" preference is missing it reads as false, so the asterisks are shown
        // and the formatted amount appears only when the stored flag is true.
        DecimalFormat df =new DecimalFormat("#.##");
        SharedPreferences isOpenEye = App.getContext().getSharedPreferences("isOpenEye", Context.MODE_PRIVATE);
        boolean isOpen = isOpenEye.getBoolean("isOpenEye",false);
        // MessageFormat puts either the two-decimal amount or a fixed six-asterisk mask into {0},
        // so the label prefix is the same in both states.
        textView.setText(MessageFormat.format("总余额 {0}", isOpen?MathUtil.formatDecimal(money,2):"******"));
    }

    /**
     * 金额，保留两位小数
     */
    @BindingAdapter({"doubleMoneyText"})
    public static void doubleMoneyText(TextView textView, double money) {
        // The amount is formatted to two decimals before MessageFormat sees it, so MessageFormat
        // inserts the string as is and applies no number formatting of its own.
        textView.setText(MessageFormat.format("{0}", MathUtil.formatDecimal(money,2)));
    }


    /**
     * 设置收益说明
     */
    @BindingAdapter(value = {"incomeStatement", "activeDml", "min"}, requireAll = false)
    public static void setIncomeStatement(TextView textView, double interestBaseRate, double interestActiveRate, double activeDml) {
        // Because requireAll is false, any of the three attributes left unset arrives as 0. The
        // fourth placeholder is the sum of the two rates after each is rounded to two places and
        // parsed back, so the total matches the parts shown. For instance, if 1.236 rounds to
        // 1.24, two such rates show 2.48 rather than the 2.47 of the raw sum.
        String text = MessageFormat.format("<font color='#ef5464'>基准收益率：</font><font color='#757575'>余额宝的基础收益率</font>" +
                "<br/><font color='#ef5464'>活跃绩点：</font><font color='#757575'>若当日产生的活跃打码量达到{0}元，余额宝收益率为基准收益率（{1}%）加上活跃绩点（{2}%），即为{3}%" +
                "</font><br/><font color='#ef5464'>提示：</font><font color='#757575'>(余额x实际收益率)&lt;0.01 将不会展示收益" +
                "</font><br/><br/>余额宝收益计算时间：<br/>" +
                "1、余额宝收益派发时间为每天凌晨5:00(北京时间：五点);<br/>" +
                "2、每单笔转入的金额收益时间为24小时(自然时间);<br/>" +
                "3、当日时间(自然时间：00:00~23:59:59)内转入不计算统计资格时间;<br/><br/>" +
                " 例如：<br/>单笔转入时间周一内(自然时间：00:00~23:59:59),<br/>统计收益资格时间为周二的二十四时(北京时间23:59:59),<br/>首次派发时间则为周三凌晨5：00(北京时间：五点)",
                MathUtil.formatDecimal(activeDml,2), MathUtil.formatDecimal(interestBaseRate,2), MathUtil.formatDecimal(interestActiveRate,2), MathUtil.formatDecimal((Double.parseDouble(MathUtil.formatDecimal(interestBaseRate,2)) + Double.parseDouble(MathUtil.formatDecimal(interestActiveRate,2))),2));

        // The string is HTML; the less-than sign is written as &lt; so it is not read as a tag.
        textView.setText(StringUtil.makeHtml(text));
    }


    /**
     * 加载预设置的html
     */
    @BindingAdapter("load_data")
    public static void loadData(WebView webView, String data) {
        // The markup is rendered as UTF-8 HTML with no base URL and no history URL, so the page
        // comes from the given string alone.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

}
