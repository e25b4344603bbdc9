/*
 * Static helpers the sport view holders use to read entity fields by name, format odds and
 * handicap cells as HTML, and tint cells whose value changed. A holder reads a value with
 * getFieldValue and renders it with getOddsHtml or getCompromiseHtml. It then passes isSame of the
 * new and old values to alterBackGround.
 */
package com.tencent.game.main.adapter.sport.vh;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.util.L;
import com.tencent.game.util.StringUtil;

import java.lang.reflect.Field;

public class ViewHolderUtils {


    /**
     * The background changes only while it is null: a changed value then gets light_yellow_. A
     * view that already has any background keeps it, so callers must clear it to reset a
     * highlight.
     */
    public static void alterBackGround(TextView textView, boolean isSame, boolean isShowMore) {
        if (isSame) {
            if (textView.getBackground() == null) {
                textView.setBackground(null);
            }
        } else {
            if (textView.getBackground() == null) {
                textView.setBackgroundResource(R.color.light_yellow_);
            }
        }
    }

    public static <T extends SportEntityBase> void alterBackGround(TextView textView, boolean isSame, T data, String QA) {
        // A non-empty checkBetType overrides the comparison and sets light_yellow. Otherwise the
        // background is cleared or set to light_yellow_, whatever it was before.
        if (!TextUtils.isEmpty(data.checkBetType)) {
            L.i(data.checkBetType);
            textView.setBackgroundResource(R.color.light_yellow);
        } else {
            if (isSame) {
                textView.setBackground(null);
            } else {
                textView.setBackgroundResource(R.color.light_yellow_);
            }
        }
    }

    public static String getRatioInfo(String ratio) {
        // For example, "O2.5" gives "2.5", while null, empty or single-character text gives an
        // empty string.
        if (!TextUtils.isEmpty(ratio) && ratio.length() >= 2) {
            return ratio.substring(1, ratio.length());
        }
        return "";
    }

    public static void alterBackGround(TextView textView, boolean isSame) {
        alterBackGround(textView, isSame, false);
    }

    public static <T> Object getFieldValue(T data, String fieldName) {
        if (TextUtils.isEmpty(fieldName)) return null;
        Object ret = null;
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones; a
            // missing or inaccessible field is caught, printed and returned as null.
            Field field = data.getClass().getDeclaredField(fieldName);
            ret = field.get(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Spanned getOddsHtml(Object value, String info) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
          // The value's text must parse as a float, or NumberFormatException propagates. A zero
          // such as "0" shows the same " - " as a missing value.
          if(Float.parseFloat(value.toString())!=0){
              return StringUtil.makeHtml("<font color='red'>" + StringUtil.subZeroAndDot(value.toString()) + "</font><br><span>" + info + "</span>");

          }else{
              return  StringUtil.makeHtml("<font color='red'>" +" - " + "</font>");
            }
        }
        return StringUtil.makeHtml("<font color='red'>" +" - " + "</font>");
    }

    public static Spanned getCompromiseHtml(Object value, String ratio, String info) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            return Html.fromHtml("<font >" + info + "</font><br><span>" + ratio + "</span>");
        } else {
            return Html.fromHtml("<font>"+" - " +"</font>");
        }
    }

    public static boolean isSame(Object a, Object b) {
        // Nulls become "-1" before a string compare, so null matches null and also matches any
        // value whose text is "-1".
        String a1 = (a == null) ? "-1" : a.toString();
        String b1 = (b == null) ? "-1" : b.toString();
        return a1.toString().equals(b1.toString());
    }
}
