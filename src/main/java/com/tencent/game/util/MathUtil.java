/*
 * Static number helpers: inclusive random ints, k-element combinations of indexes or items,
 * binomial counts, and decimal-to-string formatting with fixed US symbols. The list and array
 * combine overloads map index arrays produced by the int overload, which walks a 0/1 flag array.
 * oddFix, oddDoubleFix and moneyFix build on formatDecimal and doubleTrans.
 */
package com.tencent.game.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MathUtil {


    /**
     * 随机算法
     *
     * @param min 最小值
     * @param max 最大值
     */
    public static int random(int min, int max) {
        // Both bounds are included, so random(1, 6) gives 1 to 6; max must be at least min, since
        // nextInt rejects a bound of zero or less.
        Random rd = new Random();
        return (rd.nextInt(max - min + 1) + min);
    }

    /**
     * 组合算法
     *
     * @param content 所有元素
     * @param num     需要从元素中取出num个元素的组合
     */
    public static <T> List<List<T>> combine(List<T> content, int num) {
        // Each index array is ascending, so every combination keeps the elements in content's
        // order.
        List<int[]> combine = combine(content.size(), num);
        List<List<T>> result = new ArrayList<>();
        for (int[] temp : combine) {
            List<T> array = new ArrayList<>();
            for (int item : temp) {
                array.add(content.get(item));
            }
            result.add(array);
        }
        return result;
    }

    public static <T> List<List<T>> combine(T[] content, int num) {
        return combine(Arrays.asList(content), num);
    }

    /**
     * 组合算法
     *
     * @param content 所有元素的下标
     * @param num     需要从元素中取出num个元素的组合
     */
    public static List<int[]> combine(int content, int num) {
        // When num equals content the result is one full combination, and when num is 0 it is one
        // empty array.
        if (num > content) {
            return new ArrayList<>();
        }

        int[] base = new int[content];
        for (int i = 0; i < base.length; i++) {
            base[i] = i;
        }

        List<int[]> result = new ArrayList<>();
        int[] temp = new int[base.length];
        for (int i = 0; i < base.length; i++)
            temp[i] = 0;
        // The flags start with the first num positions set, e.g. 1100 for content 4 and num 2.
        for (int j = 0; j < num; j++)
            temp[j] = 1;
        do {
            result.add(combinePrint(temp, base, num));
            //处理辅助数组前面的1
            int index = 0;
            // Each step turns the leftmost "10" into "01" and packs the ones before it to the
            // left. For 4 and 2 the flags go 1100, 1010, 0110, 1001, 0101, 0011, giving {0,1},
            // {0,2}, {1,2}, {0,3}, {1,3}, {2,3}.
            for (int i = 0; i < base.length - 1; i++) {
                if (temp[i] == 1 && temp[i + 1] == 0) {
                    temp[i] = 0;
                    temp[i + 1] = 1;
                    index = i;
                    break;
                }
            }
            //交换位置之前的1全部移到辅助数组最左边
            int l1 = 0;
            for (int i = 0; i < index; i++) {
                if (temp[i] == 1) l1++;
            }

            for (int i = 0; i < index; i++) {
                if (i < l1)
                    temp[i] = 1;
                else
                    temp[i] = 0;
            }
            //循环退出条件,辅助数组后面部分全为1
            boolean break2 = true;
            // The loop stops once the last num flags are all set, before that state is recorded,
            // which is why it is added after the loop.
            for (int i = content - num; i < content; i++) {
                if (temp[i] == 0) {
                    break2 = false;
                    break;
                }
            }
            if (break2)
                break;
        } while (true);
        //组合个数和选取个数相同时只有一种,在最后print
        if (num != content && num != 0) {
            result.add(combinePrint(temp, base, num));
        }
        return result;
    }

    /**
     * Collects the base values at set flags from left to right, which fills exactly num slots.
     */
    private static int[] combinePrint(int[] temp, int[] base, int num) {
        int[] result = new int[num];
        int index = 0;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] == 1) {
                result[index] = base[i];
                index++;
            }
        }
        return result;
    }

    /**
     * 将以科学计数法表示的数扩展成保留n位小数的形式
     */
    public static String doubleTrans(double num, int decimalPlace) {
        // BigDecimal.valueOf uses the shortest decimal form of the double, so 2.675 becomes 2.68
        // at 2 places.
        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        bigDecimal = bigDecimal.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        // "#.####" keeps at most 4 fraction digits, drops trailing zeros and adds no grouping, so
        // moneyFix(2.5) gives "2.5" and a scale above 4 is cut back by the format.
        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
        String result = df.format(bigDecimal);
        return result;
    }

    /**
     * 保留n位小数
     */
    public static String formatDecimal(double price, int decimalNum) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        // FLOOR rounds toward negative infinity, e.g. 1.239 becomes "1.23" and -1.231 becomes
        // "-1.24" at 2 places. Group size 0 stops separators being added, and the decimal
        // separator is always ".".
        decimalFormat.setMaximumFractionDigits(decimalNum);
        decimalFormat.setGroupingSize(0);
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(price);
    }

    /**
     * c(n,m)计算
     *
     * @param m 总个数
     * @param n 选取个数
     * @return c(n,m)
     */
    public static int cNxN(int m, int n) {
        // Computes the falling product over n! e.g. cNxN(5, 2) = (5*4)/(2*1) = 10. n = 0 gives 1.
        // The result must fit in int.
        if (m < n)
            return 0;
        long valueA = 1;
        int valueB = 1;
        for (int x = n; x > 0; x--, m--) {
            // Each division is exact: after k steps valueA is C(m, k), and multiplying by the next
            // factor gives (k+1) times C(m, k+1).
            valueA = valueA * m / valueB;
            valueB++;
        }
        return (int) valueA;
    }

    /**
     * @return 先截取5位小数，再四舍五入保留4位小数
     */
    public static String oddFix(double value) {
        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The value is floored to 5 places and then rounded half-up to 4: 1.234549 gives "1.23454"
        // and then "1.2345", while 1.23456 gives "1.2346". Parsing the intermediate string back
        // works because formatDecimal uses "." and no grouping.
        return df.format(Double.valueOf(formatDecimal(value, 5)));
    }

    public static double oddDoubleFix(double value) {
        // Rounds half-up to 4 places through doubleTrans and parses the string back to a double.
        return Double.parseDouble(doubleTrans(value, 4));

    }

    public static String moneyFix(double value) {
        // Rounds half-up to 2 places; trailing zeros are dropped, so 3.0 gives "3".
        return doubleTrans(value, 2);
    }

}
