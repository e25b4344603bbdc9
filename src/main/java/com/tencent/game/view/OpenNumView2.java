/*
 * Shows a row of draw results for several game kinds. Each setter clears the view, splits the
 * comma string and adds one 22 dp ball per number, with colors and layout chosen per kind.
 * OPENTYPE decides whether a ball shows the number, odd/even or big/small, and big starts at a
 * threshold set per kind. The k3 and pcdd setters add a sum, kl8 wraps into rows of 10, and lhc
 * puts a zodiac from LhcUtil under each ball.
 */
package com.tencent.game.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.util.LhcUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 开奖号码：按彩种画号码球，可切换显示号码、大小或单双（OPENTYPE）。号码为逗号分隔的字符串。
 */
public class OpenNumView2 extends LinearLayout {

    public enum OPENTYPE {
        /** 号码 */
        OPENNUMBER,
        /** 单双 */
        OPENSD,
        /** 大小 */
        OPENSIZE
    }

    /**
     * Ball colors for pk10 numbers 1 to 10, indexed by the number minus 1.
     */
    private static final int[] PK10_COLORS = {
            0xFFE6DE00, 0xFF0092DD, 0xFF4B4B4B, 0xFFFF7600, 0xFF17E2E5,
            0xFF5234FF, 0xFFBFBFBF, 0xFFFF2600, 0xFF780B00, 0xFF07BF00};
    /**
     * Numbers drawn with a red ball in setLhcText. LHC_GREEN lists the green ones, and every other
     * number is blue.
     */
    private static final List<String> LHC_RED = Arrays.asList("1", "2", "7", "8", "12", "13", "18", "19",
            "23", "24", "29", "30", "34", "35", "40", "45", "46");
    private static final List<String> LHC_GREEN = Arrays.asList("5", "6", "11", "16", "17", "21", "22", "27",
            "28", "32", "33", "38", "39", "43", "44", "49");

    /**
     * Screen density, used to turn dp sizes into pixels.
     */
    private final float mDensity;

    public OpenNumView2(Context context) {
        this(context, null);
    }

    public OpenNumView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private static String[] split(String nums) {
        // null or blank gives no items, so the setter shows nothing; otherwise "1, 2" gives "1"
        // and " 2", which are trimmed later.
        return nums == null || nums.trim().isEmpty() ? new String[0] : nums.split(",");
    }

    private static int parse(String num) {
        try {
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            // -1 marks text that isn't a number: label then shows the text as it is, and the sums
            // count it as 0.
            return -1;
        }
    }

    /**
     * 号码在 OPENTYPE 下的文字：大小以 bigFrom 为界（大于等于为大），单双按奇偶。
     */
    private static String label(String num, OPENTYPE type, int bigFrom) {
        int n = parse(num);
        // Raw text is shown for non-numbers, for a null type and for OPENNUMBER.
        if (n < 0 || type == null || type == OPENTYPE.OPENNUMBER) {
            return num.trim();
        }
        if (type == OPENTYPE.OPENSD) {
            // 7 gives 单 and 8 gives 双.
            return n % 2 == 0 ? "双" : "单";
        }
        // With a threshold of 25, 25 gives 大 and 24 gives 小.
        return n >= bigFrom ? "大" : "小";
    }

    /**
     * Builds a ball with white 12 sp text centred on a colored oval or rounded square, 22 dp on
     * each side with a 2 dp margin, and adds it to parent.
     */
    private TextView addBall(String text, int color, boolean circle, LinearLayout parent) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        if (circle) {
            bg.setShape(GradientDrawable.OVAL);
        } else {
            bg.setCornerRadius(3 * mDensity);
        }
        tv.setBackground(bg);
        int size = (int) (22 * mDensity);
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMargins((int) (2 * mDensity), (int) (2 * mDensity), (int) (2 * mDensity), (int) (2 * mDensity));
        parent.addView(tv, lp);
        return tv;
    }

    private TextView addText(String text, LinearLayout parent) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(12);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        parent.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * 大小的分界：号码范围的上半部分为大。
     */
    private static int bigFrom(String gameType) {
        // null and unlisted kinds split at 5.
        if (gameType == null) {
            return 5;
        }
        switch (gameType) {
            case "11x5":
                return 6;
            case "gdklsf":
            case "gxklsf":
            case "klsf":
                return 11;
            case "lhc":
                return 25;
            case "bjkl8":
                return 41;
            case "pk10":
                return 6;
            case "k3":
                return 4;
            default:
                return 5;
        }
    }

    public void setText(String nums, String gameType) {
        setText(nums, gameType, OPENTYPE.OPENNUMBER);
    }

    public void setText(String nums, String gameType, OPENTYPE type) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // Only the big/small threshold depends on the kind; every ball here is a red circle.
        int from = bigFrom(gameType);
        for (String num : split(nums)) {
            addBall(label(num, type, from), Color.parseColor("#E53935"), true, this);
        }
    }

    public void setDWCText(String nums) {
        // "dwc" is not listed in bigFrom, so big starts at 5.
        setText(nums, "dwc", OPENTYPE.OPENNUMBER);
    }

    public void setPk10Text(String nums) {
        setPk10Text(nums, OPENTYPE.OPENNUMBER);
    }

    public void setPk10Text(String nums, OPENTYPE type) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (String num : split(nums)) {
            int n = parse(num);
            // Numbers outside 1 to 10 and non-numbers are gray; "03" parses to 3 and gets the
            // third color.
            int color = n >= 1 && n <= 10 ? PK10_COLORS[n - 1] : Color.GRAY;
            // The threshold 6 is given directly and matches the pk10 entry in bigFrom.
            addBall(label(num, type, 6), color, false, this);
        }
    }

    public void setK3Text(String nums) {
        setK3Text(nums, OPENTYPE.OPENNUMBER);
    }

    public void setK3Text(String nums, OPENTYPE type) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        int sum = 0;
        for (String num : split(nums)) {
            // Math.max makes a non-number add 0, and the sum is always shown as a number, whatever
            // the type.
            sum += Math.max(parse(num), 0);
            addBall(label(num, type, 4), Color.parseColor("#8E24AA"), false, this);
        }
        addText(" 和值 " + sum, this);
    }

    public void setPcddText(String nums) {
        setPcddText(nums, OPENTYPE.OPENNUMBER);
    }

    /**
     * 三个号码相加：a + b + c = 和，和值 14 及以上为大。
     */
    public void setPcddText(String nums, OPENTYPE type) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        String[] arr = split(nums);
        int sum = 0;
        for (int i = 0; i < arr.length; i++) {
            sum += Math.max(parse(arr[i]), 0);
            // Each ball uses 5 as its big/small threshold, while the total below uses 14.
            addBall(label(arr[i], type, 5), Color.parseColor("#1E88E5"), true, this);
            // "+" follows each ball except the last, which gets "=": "3,5,8" shows 3 + 5 + 8 = 16.
            addText(i < arr.length - 1 ? "+" : "=", this);
        }
        String total = String.valueOf(sum);
        // The total is labelled too: 16 gives 大, 13 gives 小, 16 gives 双.
        if (type == OPENTYPE.OPENSIZE) {
            total = sum >= 14 ? "大" : "小";
        } else if (type == OPENTYPE.OPENSD) {
            total = sum % 2 == 0 ? "双" : "单";
        }
        addBall(total, Color.parseColor("#E53935"), true, this);
    }

    public void setkl8Text(String nums) {
        setkl8Text(nums, OPENTYPE.OPENNUMBER);
    }

    /**
     * 快乐8 的 20 个号码分两行，每行 10 个。
     */
    public void setkl8Text(String nums, OPENTYPE type) {
        removeAllViews();
        // Vertical orientation stacks the rows built below.
        setOrientation(VERTICAL);
        LinearLayout row = null;
        String[] arr = split(nums);
        for (int i = 0; i < arr.length; i++) {
            // A new row opens at items 0, 10 and 20, so 20 numbers give two rows of 10 and a 21st
            // would start a third.
            if (i % 10 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            addBall(label(arr[i], type, 41), Color.parseColor("#E53935"), true, row);
        }
    }

    public void setLhcText(String openTime, String nums) {
        setLhcText(openTime, nums, OPENTYPE.OPENNUMBER);
    }

    /**
     * 六合彩：前 6 个为正码，最后一个为特码，以“+”隔开；球色为波色，下方为该年份的生肖。
     */
    public void setLhcText(String openTime, String nums, OPENTYPE type) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        String[] arr = split(nums);
        LhcUtil lhcUtil = new LhcUtil();
        for (int i = 0; i < arr.length; i++) {
            // "+" goes before the last ball only when there are at least two, setting the special
            // number apart.
            if (i == arr.length - 1 && arr.length > 1) {
                addText("+", this);
            }
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(column);
            // Passing through parse turns "07" into "7" so it matches the color lists; a
            // non-number becomes "-1" and is drawn blue.
            String num = String.valueOf(parse(arr[i]));
            int color = LHC_RED.contains(num) ? Color.parseColor("#E53935")
                    : LHC_GREEN.contains(num) ? Color.parseColor("#43A047") : Color.parseColor("#1E88E5");
            addBall(label(arr[i], type, 25), color, true, column);
            // The zodiac shows as "-" when there is no draw time or the number is below 1;
            // otherwise LhcUtil maps the number using openTime.
            addText(openTime == null || parse(num) < 1 ? "-" : lhcUtil.getLhcZodiac(openTime, num), column);
        }
    }
}
