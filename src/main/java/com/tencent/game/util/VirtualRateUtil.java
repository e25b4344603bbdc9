/*
 * Keeps a coin-amount EditText and a money EditText in step through a unit price, where money =
 * coins × price and coins = money / price. Coin values are rounded to the shared static precision
 * and money values to whole units, and the setFormatNum overloads that take must leave a focused,
 * non-empty field alone unless must is true. With isTestMaxMin set, input beyond min_amount or
 * max_amount is rounded or set to the limits instead of converted. All settings are public static
 * fields shared by every caller.
 */
package com.tencent.game.util;

import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class VirtualRateUtil {
    /**
     * Drops trailing zeros and keeps up to two decimals, so 5.0 shows as "5" and 5.10 as "5.1";
     * used when the typed text ends with a dot.
     */
    public static DecimalFormat df = new DecimalFormat("0.##");
    /**
     * Number of decimals for coin amounts; it is static, so changing it affects every caller.
     */
    public static int precision = 2;

    /**
     * When true, the rate methods check the converted money against min_amount and max_amount
     * before updating the other field.
     */
    public static boolean isTestMaxMin = false;

    /**
     * 显示格式化数据
     * @param view
     * @param num
     */
    public static void setFormatNum(EditText view, double num) {
        setFormatNum(view, num, false);
    }
    public static void setFormatNum(EditText view, double num,boolean must) {
        // Skips a field that has focus and text, so the value being typed is not overwritten,
        // unless must forces the update.
        if (!view.isFocused() || must || StringUtil.isEmpty(view.getText().toString())) {
            setFormatNum(view, num, precision);
        }
    }

    public static void setFormatNum(EditText view, double num,boolean must,int precision) {
        if (!view.isFocused() || must || StringUtil.isEmpty(view.getText().toString())) {
            setFormatNum(view, num, precision);
        }
    }

    public static void setFormatNum(EditText view, double num,int precision) {
        // BigDecimal.valueOf uses the shortest decimal form of the double, so 1.005 rounds
        // half-up to 1.01.
        view.setText(BigDecimal.valueOf(num).setScale(precision, BigDecimal.ROUND_HALF_UP).toString());
        if(view instanceof EditText){
            // Moves the cursor to the end of the new text.
            view.setSelection(view.getText().toString().length());
        }
    }

    public static void setNum(EditText view, double num, boolean up) {
        // The rounded Double is printed by Double.toString, so 1.10 appears as "1.1".
        String val = getFormatNum(num, up).toString();
        view.setText(val);
        if(view instanceof EditText){
            view.setSelection(view.getText().toString().length());
        }
    }

    /**
     * 向上或者向下取最终的精度
     * @param num
     * @param up
     * @return
     */
    public static Double getFormatNum(double num, boolean up) {
        // The shortest decimal form is rounded, so ROUND_UP keeps 1.1 as 1.10 and ROUND_DOWN turns
        // 1.239 into 1.23.
        return Double.parseDouble(BigDecimal.valueOf(num).setScale(precision, !up ? BigDecimal.ROUND_DOWN : BigDecimal.ROUND_UP).toString());
    }

    /**
     * 计算虚拟汇率 （利用 虚拟币数量进行计算）
     * @param digital 虚拟币数量
     * @param unitprice 汇率
     */
    public static void calculateRateByDigital(String digital,double unitprice,double min_amount,double max_amount,EditText etDigital, EditText recharge_money) {
        calculateRateByDigital(digital,unitprice,min_amount,max_amount,etDigital,recharge_money,false);
    }

    /**
     * 计算虚拟汇率 （利用 人民币数进行计算）
     * @param money 人民币 rmb
     * @param unitprice 汇率
     */
    public static void calculateRateByAmount(String money,double unitprice,double min_amount,double max_amount,EditText etDigital, EditText recharge_money) {
        calculateRateByAmount(money,unitprice,min_amount,max_amount,etDigital,recharge_money,false);
    }

    /**
     * 计算虚拟汇率 （利用 虚拟币数量进行计算）
     * @param digital 虚拟币数量
     * @param unitprice 汇率
     */
    public static void calculateRateByDigital(String digital,double unitprice,double min_amount,double max_amount,EditText etDigital, EditText recharge_money,boolean must) {
        // A zero price returns at once, so neither field changes.
        if(unitprice == 0){
            return;
        }
        // Empty input, or input such as "." or "-" that cannot be parsed, changes nothing.
        if (digital.length() > 0) {
            Double amount;
            try {
                amount = Double.parseDouble(digital);
            } catch (NumberFormatException e) {
                return;
            }
            // Money is coins times price, for example "2.5" at 6.4 gives 16.0.
            Double digital1 = amount * unitprice;

            if(isTestMaxMin){
                // Out of range, the coin field is rewritten with the typed amount rounded up below
                // the minimum or down above the maximum, and the money field is left unchanged.
                if (min_amount > 0 && digital1 < min_amount) {
                    setNum(etDigital,amount,true);
                    return;
                } else if (max_amount != 0 && digital1 > max_amount) {
                    setNum(etDigital,amount,false);
                    return;
                }
            }

            // More decimals than precision are cut back: "1.239" has 3 digits after the dot, so it
            // is rewritten as 1.24 and the money field is not updated in this call.
            if(digital.contains(".") && ((digital.length()-1) - digital.indexOf(".")) > precision){
                setFormatNum(etDigital,amount,true);
                return;
            }

            // A trailing dot such as "3." is shown as "3".
            if(digital.endsWith(".")){
                etDigital.setText(df.format(amount));
                etDigital.setSelection(etDigital.getText().toString().length());
            }

            // Money is shown with no decimals, rounded half-up: 16.4 becomes "16" and 16.5 becomes
            // "17".
            setFormatNum(recharge_money, digital1,must,0);
            return;
        }

    }

    /**
     *
     * 计算虚拟汇率 （利用 人民币数进行计算）
     * @param money 人民币 rmb
     * @param unitrpice 汇率
     */
    public static void calculateRateByAmount(String money,double unitrpice,double min_amount,double max_amount,EditText etDigital, EditText recharge_money,boolean must) {
        if(unitrpice == 0){
            return;
        }
        if (money.length() > 0) {
            Double amount;
            try {
                amount = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                return;
            }
            // Coins are money divided by price, rounded half-up: 100 / 6.4 = 15.625 becomes 15.63.
            Double digital = BigDecimal.valueOf(amount/unitrpice).setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();

            if(isTestMaxMin){
                // In test mode an out-of-range amount sets both fields to the limit itself, the
                // coin field rounded up at the minimum and down at the maximum.
                if (min_amount > 0 && (amount < min_amount || digital * unitrpice < min_amount)) {
                    setNum(etDigital,min_amount/unitrpice,true);
                    setFormatNum(recharge_money,min_amount,0);
                    return;
                } else if (max_amount != 0 && (amount > max_amount || digital * unitrpice > max_amount)) {
                    setNum(etDigital,max_amount/unitrpice,false);
                    setFormatNum(recharge_money,max_amount,0);
                    return;
                }
            }

            // Half-up rounding can push the coin value across a limit the money meets, so it is
            // rounded outward instead: min 100, money 100 and price 3 give 33.33 × 3 = 99.99,
            // below 100, so ROUND_UP gives 33.34.
            if (min_amount > 0 && amount >= min_amount && digital * unitrpice < min_amount) {
                digital = getFormatNum(amount/unitrpice,true);

            } else if (max_amount != 0 && amount <= max_amount && digital * unitrpice > max_amount) {
                digital = getFormatNum(amount/unitrpice,false);
            }

            // Money with too many decimals is rewritten to a whole number; the coin field is then
            // updated only when it is still empty.
            if(money.contains(".") && ((money.length()-1) - money.indexOf(".")) > precision){
                setFormatNum(recharge_money,amount,true,0);
                if(!StringUtil.isEmpty(etDigital.getText().toString())){
                    return;
                }
            }

            if(money.endsWith(".")){
                recharge_money.setText(df.format(amount));
                recharge_money.setSelection(recharge_money.getText().toString().length());
            }

            // The coin field takes the default precision and skips a focused, non-empty field
            // unless must is true.
            setFormatNum(etDigital,digital,must);
            return;
        }
    }
}
