/*
 * Static helpers for text, numbers, dates, bitmaps and bank-card strings, plus a password check
 * that shows its failures to the user. The password check reads its rules from ConstantManager's
 * register limit and reports through LBDialog or AppUtil toasts, and it uses matcher and so
 * isEmpty. The date helpers build a new SimpleDateFormat on every call instead of sharing one. The
 * card helpers work as a set: formatBankCard spaces the digits, maskBankCard hides the middle
 * digits, and getRealBankCard removes the spaces again.
 */
package com.tencent.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.tencent.game.main.view.LBDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */
public class StringUtil {

    /**
     * 判断字符串是否为空串
     *
     * @param source 字符串
     * @return 字符串是否为空串
     */
    public static boolean isEmpty(String source) {
        // Whitespace-only input also counts as empty, so "   " returns true, unlike
        // TextUtils.isEmpty.
        return source == null || source.length() == 0 || source.trim().length() == 0;
    }

    /**
     * 将利用逗号联系的字符串转换成整数数组
     *
     * @param str 接收的string字符串
     * @return int[]数组
     */
    public static int[] parse2IntArray(String str) {
        // String.split drops trailing empty pieces, so "1,2," gives [1,2], but an empty middle
        // piece such as "1,,2", or any non-number, makes Integer.parseInt throw
        // NumberFormatException.
        String[] ss = str.split(",");
        int[] ret = new int[ss.length];
        for (int i = 0; i < ss.length; i++) {
            ret[i] = Integer.parseInt(ss[i]);
        }
        return ret;
    }

    /***
     * 计算字符串的MD5摘要（十六进制）
     */
    public static String md5(String string) {
        // Both null and "" return "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending into "ffffff..", and
                // single digits are padded, so byte 0x0a becomes "0a" and the result is always 32
                // hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 连接字符串
     */
    public static String join(String[] ary, String split) {
        // The separator goes before every element and the first one is then cut off, so ["a","b"]
        // with "-" builds "-a-b" and returns "a-b"; a null array throws.
        if (ary.length > 0) {
            StringBuilder output = new StringBuilder();
            for (String str : ary) {
                output.append(split).append(str);
            }
            if (split.length() > 0)
                return output.substring(split.length());
            else
                return output.toString();
        }
        return "";
    }

    public static String join(List<String> ary, String split) {
        // Same joining as the array version, but a null list returns "" instead of throwing.
        if (ary != null && ary.size() > 0) {
            StringBuilder output = new StringBuilder();
            for (String str : ary) {
                output.append(split).append(str);
            }
            if (split.length() > 0)
                return output.substring(split.length());
            else
                return output.toString();
        }
        return "";
    }

    /**
     * 拆分字符串
     */
    public static String[] split(String target, String splitSign) {
        // Unlike String.split, the sign is literal text and not a regex, and trailing empty pieces
        // are kept: "a,,b," with "," gives ["a","","b",""].
        if (target == null || target.length() == 0)
            return new String[0];

        List<String> array = new ArrayList<>();
        int index = 0, newIndex = -1;
        // An empty sign splits into single characters, so "abc" gives ["a","b","c"].
        if (splitSign.length() == 0) {
            int len = target.length();
            while (index < len) {
                array.add(target.substring(index, ++index));
            }
        } else {
            while ((newIndex = target.indexOf(splitSign, index)) != -1) {
                array.add(target.substring(index, newIndex));
                index = newIndex + splitSign.length();
            }
            // The text after the last sign is always added, so a target with no sign returns
            // itself as the only element.
            array.add(target.substring(index));
        }
        return array.toArray(new String[array.size()]);
    }

    /**
     * 查找所有符合正则表达式的结果
     */
    public static List<String> findAll(String context, String regex) {
        Matcher m = Pattern.compile(regex).matcher(context);
        List<String> result = new ArrayList<>();
        // Collects each whole, non-overlapping match in order; no match gives an empty list.
        while (m.find()) {
            result.add(m.group());
        }
        return result;

    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Only the PNG data-URL prefix is removed; plain Base64 passes through unchanged, and
        // BitmapFactory returns null if the bytes are not a decodable image.
        String base64 = base64Data.replace("data:image/png;base64,", "");
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * Drawable转Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        // The drawable needs a positive intrinsic size, because Bitmap.createBitmap rejects a
        // width or height of zero or less.
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // A drawable that is not opaque gets ARGB_8888 so its alpha is kept; an opaque one uses
        // RGB_565, which takes half the memory.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565; // 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应bitmap的画布
        // Without these bounds the drawable would draw at its current bounds, which may not cover
        // the new bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把drawable内容画到画布中
        return bitmap;
    }

    public static String replace(String input, String regex, final ReplaceAction action) {
        Matcher m = Pattern.compile(regex).matcher(input);
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (m.find()) {
            // The action gets the whole input, the matched text and a zero-based match counter.
            // Its return value goes through appendReplacement, so "$" and "\" in it are read as
            // group references and escapes.
            m.appendReplacement(sb, action.replace(input, m.group(), i++));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public interface ReplaceAction {
        String replace(String sourceText, String findText, int index);
    }

    /***
     * 密码复杂度的校验
     */
    public static boolean checkPasswordComplexity(Context context, String pas, boolean isRDialog) {
        // The minimum length is 6, or 8 when the register limit asks for complex passwords. The
        // maximum is 30 in both modes. The first rule that fails is shown, as a dialog when
        // isRDialog is true or as a toast otherwise, and the method returns false.
        int length = 6;
        if (ConstantManager.getInstance().getRegisterLimit() != null && ConstantManager.getInstance().getRegisterLimit().getIsComplexPassword() == 1) {
            length = 8;//如果强制复杂度 密码校验为8位 否则6位
        }
        if (pas.length() < length) {
            if (isRDialog) {
                new LBDialog.BuildMessage(context).creat("登录密码长度最少" + length + "位！", "提示", "我再改改", null, null, null, null);
            } else {
                AppUtil.showShortToast("登录密码长度最少" + length + "位！");
            }
            return false;
        }
        if (pas.length() > 30) {
            if (isRDialog) {

                new LBDialog.BuildMessage(context).creat("登录密码长度最高30位！", "提示", "我再改改", null, null, null, null);
            } else {
                AppUtil.showShortToast("登录密码长度最高30位！");
            }
            return false;
        }
        if (ConstantManager.getInstance().getRegisterLimit() != null && ConstantManager.getInstance().getRegisterLimit().getIsComplexPassword() == 1) {//密码复杂度校验
            // matcher does a full match, so the pattern is wrapped in ".*" to find a digit
            // anywhere.
            if (!StringUtil.matcher(pas, ".*\\d+.*")) {//是否包含数字即可
                if (isRDialog) {

                    new LBDialog.BuildMessage(context).creat("登录密码必须包含一位数字！", "提示", "我再改改", null, null, null, null);
                } else {
                    AppUtil.showShortToast("登录密码必须包含一位数字！");
                }
                return false;
            }
            if (!StringUtil.matcher(pas, ".*[a-zA-Z]+.*")) {//是否包含字母即可
                if (isRDialog) {

                    new LBDialog.BuildMessage(context).creat("登录密码必须包含一位字母！", "提示", "我再改改", null, null, null, null);
                } else {
                    AppUtil.showShortToast("登录密码必须包含一位字母！");
                }
                return false;
            }
            // 设置特殊的不能注册的密码排列
            for (String continuous : ConstantManager.ContinuousNumber) {
                // Any entry of the configured sequence lists found as a substring rejects the
                // password.
                if (pas.contains(continuous)) {
                    if (isRDialog) {

                        new LBDialog.BuildMessage(context).creat("登录密码不能包含三位连续数字！", "提示", "我再改改", null, null, null, null);
                    } else {
                        AppUtil.showShortToast("登录密码不能包含三位连续数字！");
                    }

                    return false;
                }
            }
            for (String lian : ConstantManager.RepeatingNumber) {
                if (pas.contains(lian)) {
                    if (isRDialog) {

                        new LBDialog.BuildMessage(context).creat("登录密码不能包含三位重复数字！", "提示", "我再改改", null, null, null, null);
                    } else {
                        AppUtil.showShortToast("登录密码不能包含三位重复数字！");
                    }

                    return false;
                }
            }
        } else {// 非强制复杂度时的密码规则
            // Without complex mode, only 6 to 30 ASCII letters and digits pass. This branch always
            // reports by toast, whatever isRDialog says.
            if (!StringUtil.matcher(pas, "^[a-zA-Z0-9]{6,30}$")) {
                AppUtil.showShortToast("密码须为6~30位英文或数字且符合0~9或a~z字符");
                return false;
            }
        }
        return true;
    }

    /**
     * 显示昵称或者用户微信的打码显示
     */
    public static void setMosaicText(View v, int count, int show, String wxStr) {
        // Keeps the first count and last show characters around "****", so "abcdefgh" with count 2
        // and show 3 shows "ab****fgh"; views that are not TextViews are left unchanged.
        if (v instanceof TextView) {
            ((TextView) v).setText(wxStr.substring(0, count) + "****" + wxStr.substring(wxStr.length() - show, wxStr.length()));
        }
    }

    /**
     * 是否包含汉字
     */
    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        // True if at least one character in the range U+4E00–U+9FBF appears anywhere; the string
        // does not have to be all Chinese.
        String regEx = "[\\u4E00-\\u9FBF]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str.trim());
        return m.find();
    }

    /**
     * 字符串是否完全匹配正则表达式，空串返回false
     */
    public static boolean matcher(String password, String regexStr) {
        // Empty or whitespace-only input returns false before any regex runs, and matches() needs
        // the whole string to fit the pattern.
        if (isEmpty(password)) {
            return false;
        }
        Pattern pwd1 = Pattern.compile(regexStr);
        Matcher mc1 = pwd1.matcher(password);
        return mc1.matches();
    }

    /**
     * 获取异常信息
     */
    public static String getStackTraceInfo(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            // Each cause in the chain is written into the same writer, so the result holds the
            // full chain as one string.
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            return sw.toString();
        } catch (Exception exception) {
            return exception.getMessage();
        }
    }


    public static String getStringDate(Date currentTime, String pattern) {
        // A null date returns "" instead of throwing.
        if (currentTime == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(currentTime);
    }

    public static String getStringDate(Date currentTime) {
        return getStringDate(currentTime, "yyyy-MM-dd HH:mm");
    }

    public static String getSSStringDate(Date currentTime) {
        return getStringDate(currentTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDDStringDate(Date currentTime) {
        return getStringDate(currentTime, "yyyy-MM-dd");
    }

    public static String getFormatDate(String strTime, String pattern) {
        try {
            // The input must be in "yyyy-MM-dd HH:mm:ss" form; on a parse failure the stack trace
            // is printed and "" is returned.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date strDate = formatter.parse(strTime);
            formatter = new SimpleDateFormat(pattern);
            return formatter.format(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getSubtractionDate(String strTime) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Whole days from local midnight of the given day to now, cut down by integer division
            // over 86,400,000 ms. For example, 36 hours gives 1. Unparsable input returns 0.
            Date strDate = formatter.parse(strTime);
            Date currentDate = new Date();
            Long time = (currentDate.getTime() - strDate.getTime());
            //获取相隔天数
            int day = (int) (time / (1000 * 60 * 60 * 24));
            return day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            // Returns the epoch milliseconds as a decimal string, or null when the text does not
            // fit "yyyy-MM-dd HH:mm:ss".
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str;
        } catch (ParseException e) {
            // 解析失败时返回null
        }
        return re_time;
    }

    /**
     * 对指定的字符串按照格式转换成时间戳
     */
    public static long getMillis(String str, String pattern) {
        String timestamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date;
        try {
            // Parses str with the caller's pattern and returns its epoch milliseconds.
            date = sdf.parse(str);
            long temp = date.getTime();
            timestamp = String.valueOf(temp);
        } catch (ParseException e) {
            // 解析失败时timestamp保持为null
        }
        return Long.parseLong(timestamp);
    }

    public static Spanned makeHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            html = "";
        }
        // From API 24 on, the flag-taking fromHtml is used so that CSS color values are applied;
        // older levels use the single-argument form. Null text becomes "".
        if (Build.VERSION.SDK_INT > 23) {
            return Html.fromHtml(html, Html.FROM_HTML_OPTION_USE_CSS_COLORS);
        } else {
            return Html.fromHtml(html);
        }
    }


    /**
     * 格式化返回型的数据
     */
    public static String getValue(Object value) {
        // Null becomes "0"; any other value uses its toString.
        return value == null ? "0" : value.toString();
    }

    /**
     * 获取相反数
     */
    public static String getContrastValue(Object value) {
        // Rounds half-up to two decimals and then negates, so "12.345" gives "-12.35" and "5"
        // gives "-5.0" through double formatting. Text that is not a number throws
        // NumberFormatException.
        return value == null ? "0" : new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).negate().doubleValue() + "";
    }


    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String subZeroAndDot(String s) {
        // Trimming only runs when a "." appears after the first character, so "100" stays "100"
        // and is not cut to "1". With a dot, "12.500" becomes "12.5" and "3.00" becomes "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 设置卡号
     */
    public static String formatBankCard(String account) {
        //去除空格字符
        account = account.trim();
        String newAccount = account;
        if (account.contains(" ")) {
            newAccount = account.replace(" ", "");
        }
        //输入的内容放到StringBuffer里面
        StringBuffer sb = new StringBuffer(newAccount);
        //遍历输入的卡号
        for (int i = 0; i < sb.length(); i++) {
            //每隔4位数字添加一个空格
            if (i == 4 || i == 9 || i == 14 || i == 19) {
                // Every inserted space moves the later digits one place right, so the next gap is
                // five positions on. For example, 16 digits "6222020200112233" become "6222 0202
                // 0011 2233".
                sb.insert(i, " ");
            }
        }
        return sb.toString();
    }

    /**
     * 打码显示银行卡号码
     */
    public static String maskBankCard(String num) {
        num = num.trim();
        if (num.contains(" ")) {
            num = num.replace(" ", "");
        }
        // Only numbers longer than 8 characters are masked. They keep the first and last 4 digits
        // and get one "*" per hidden digit, so "6222020200112233" becomes "6222********2233".
        // Shorter numbers come back with only the spaces removed.
        if (num.length() > 8) {
            String start = num.substring(4, num.length() - 4);//取出中间的几位进行打码显示
            StringBuffer sb = new StringBuffer();
            sb.append(num.substring(0, 4));//添加前4位
            for (int i = 0; i < start.length(); i++) {
                sb.append("*");//*包含的位数跟实际卡号中的数字位数保持一直，该处不能随意写死
            }
            sb.append(num.substring(num.length() - 4, num.length()));//添加后4位
            num = sb.toString();
        }
        return num;
    }

    public static String getRealBankCard(String num) {
        // Removes the spaces that formatBankCard inserts.
        return num.replace(" ", "");
    }


}
