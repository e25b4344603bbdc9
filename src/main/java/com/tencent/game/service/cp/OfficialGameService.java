/*
 * Turns a lottery bet selection into a normalized bet string and a count of individual bets, and
 * can also generate a random selection for a play. Each play's config names a counting routine
 * through the first entry of its algorithm array, or through its tpl when that entry is a number;
 * algorithmResolve finds that routine by reflection on the shared Algorithm instance and runs it.
 * The routine rewrites betInfo and sets totalNums on the OfficialBetContent, and sometimes also
 * sets poschoose, poschooseName and isIncludeDraw. makeRandomBetContent builds a random betInfo
 * from the play's format template and may pick random positions.
 */
package com.tencent.game.service.cp;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.exception.BetException;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.GsonUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Collectors;
import com.tencent.game.util.stream.Stream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stateless service reached through getInstance; all per-bet data lives on the OfficialBetContent
 * passed in.
 */
public class OfficialGameService {

    private static final String TAG = "OfficialGameService";

    private static final OfficialGameService INSTANCE = new OfficialGameService();

    /**
     * Shared by every call; Algorithm has no fields, so sharing it carries no per-bet state.
     */
    private static Algorithm algorithm = new Algorithm();

    /**
     * Plays, matched on tpl, whose random bets must also pick positions from a fixed five-entry
     * name table even when their routine is not R6 or R7.
     */
    private static final String[] needRandomPosTpls = new String[]{
            "hezhi2",
            "renxuan1",
            "danshi2",
    };

    public static OfficialGameService getInstance() {
        return INSTANCE;
    }

    /**
     * An empty betInfo returns early and leaves betContent untouched, so totalNums keeps whatever
     * value it already had.
     */
    public void algorithmResolve(OfficialBetContent betContent, GameOfficialConfig.OfficialPlayConfig tplConfig, int openNumberLen) throws BetException {
        if (betContent == null || StringUtil.isEmpty(betContent.betInfo)) {
            return;
        }
        try {
            String algorithmName = getAlgorithmName(tplConfig);

            // A missing method is swallowed here so that the null check below reports it as a
            // BetException naming the algorithm.
            Method method = null;
            if (algorithmName != null) {
                try {
                    method = Algorithm.class.getMethod(
                            algorithmName,
                            GameOfficialConfig.OfficialPlayConfig.class,
                            OfficialBetContent.class,
                            int.class);

                } catch (NoSuchMethodException e) {
                }
            }
            if (method == null) {
                throw new BetException(String.format("algorithm not exist:%s", algorithmName));
            }
            // The method is looked up by name, so every name produced by getAlgorithmName must
            // match a public Algorithm method taking (config, content, int) exactly. A failure
            // inside the call is printed and reported as a BetException.
            method.invoke(algorithm, tplConfig, betContent, openNumberLen);
            // When the play fixes a position count, the routine's count is multiplied by the
            // number of ways to pick posLen of the chosen positions, so poschoose must already
            // hold a comma-separated list; for example, "0,2,4" with posLen 2 multiplies by
            // cNxN(3, 2).
            if (betContent.posLen > 0) {
                int posNums = betContent.poschoose.split(",").length;
                betContent.totalNums = betContent.totalNums * MathUtil.cNxN(posNums, betContent.posLen);
            }

        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new BetException(String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
    }

    /**
     * Fills each m or n placeholder of tplConfig.format with a random value and redraws the whole
     * string until it meets the distinct-value rules; a play without a format is refused with a
     * BetException.
     */
    private String makeRandomBetInfo(GameOfficialConfig.OfficialPlayConfig tplConfig, int openNumberLen) throws BetException {
        if (tplConfig.format == null) {
            throw new BetException("\u8be5\u73a9\u6cd5\u6682\u4e0d\u652f\u6301\u968f\u673a\u6295\u6ce8\uff01");
        }
        int max, min;
        final boolean isNumberRange;
        // sub[1] is either a numeric [min, max] range or a list of option strings; in the list
        // case the random value is an index into it, from 0 to size - 1.
        if (GsonUtil.isNumberJsonElement(tplConfig.sub.get(1).getAsJsonArray().get(0))) {
            isNumberRange = true;
            min = tplConfig.sub.get(1).getAsJsonArray().get(0).getAsInt();
            max = tplConfig.sub.get(1).getAsJsonArray().get(1).getAsInt();
        } else {
            isNumberRange = false;
            min = 0;
            max = tplConfig.sub.get(1).getAsJsonArray().size() - 1;
        }

        // The bounds are copied into final locals because the lambda below can only capture
        // effectively final variables.
        final int minValue = min, maxValue = max;
        // An m placeholder in the format means every drawn value in one bet must differ.
        boolean needDistinct = tplConfig.format.contains("m");
        // Per-position option lists are used only when the format's lowercase letters plus one
        // equal sub's size, so placeholder idx reads sub[idx + 1].
        final boolean hasSubPerPos = tplConfig.sub.size() > 2 &&
                StringUtil.findAll(tplConfig.format, "[a-z]").size() + 1 == tplConfig.sub.size();
        final boolean isR10 = "R10".equals(getAlgorithmName(tplConfig));
        int length;
        List<Integer> numberList;
        String betInfo;
        do {
            final List<Integer> numbers = new ArrayList<>();
            betInfo = StringUtil.replace(tplConfig.format, "m|n", (match,full,idx) -> {
                int random = MathUtil.random(minValue, maxValue);
                numbers.add(random);
                if (isNumberRange) {
                    // Numeric values are zero-padded to two digits when the draw uses multi-digit
                    // numbers, so 7 becomes "07" and 12 stays "12".
                    return openNumberLen == 1 || openNumberLen == 0 || random >= 10 ?
                            String.valueOf(random) :
                            String.format(Locale.CHINA, "%02d", random);

                } else {
                    if (hasSubPerPos) {
                        return tplConfig.sub.get(idx+1).getAsJsonArray().get(random).getAsString();
                    }
                    // An R10 play whose algorithm[1] is an array takes its option labels from that
                    // array instead of sub[1].
                    if (isR10 && tplConfig.algorithm.get(1).isJsonArray()) {
                        return tplConfig.algorithm.get(1).getAsJsonArray().get(random).getAsString();
                    }
                    return tplConfig.sub.get(1).getAsJsonArray().get(random).getAsString();
                }
            });

            numberList = numbers;
            // Counts the distinct drawn values; for example, format "m,m" drawing 3 and 3 gives
            // length 1 against a list size of 2, which forces a redraw.
            length = Stream.of(numberList).distinct().count();
        } while ((needDistinct && (length != numberList.size())) || (tplConfig.isGroupInput && length == 1));
        return betInfo;
    }

    public OfficialBetContent makeRandomBetContent(GameOfficialConfig.OfficialPlayConfig tplConfig, int openNumberLen) throws BetException {
        String betInfo = makeRandomBetInfo(tplConfig, openNumberLen);
        OfficialBetContent betContent = new OfficialBetContent();
        betContent.betInfo = betInfo;
        // A config count of -1 stands for a single bet.
        betContent.totalNums = tplConfig.count == -1 ? 1 : tplConfig.count;

        String algorithmName = getAlgorithmName(tplConfig);
        // R6 and R7 plays and the plays in needRandomPosTpls also need random positions, stored as
        // indexes in poschoose and display names in poschooseName.
        if ("R6".equals(algorithmName) || "R7".equals(algorithmName) || ArrayUtil.isContain(needRandomPosTpls, tplConfig.tpl)) {

            int randomPosCount, maxIndex;
            String[] posChineseArray;
            if (ArrayUtil.isContain(needRandomPosTpls, tplConfig.tpl)) {
                posChineseArray = new String[]{"\u4e07", "\u5343", "\u767e", "\u5341", "\u4e2a"};
                // For the fixed-table plays the position count comes from posLen, or from
                // algorithm[0] when posLen is -1, and indexes span the five table entries.
                randomPosCount = tplConfig.posLen != -1 ? tplConfig.posLen : tplConfig.algorithm.get(0).getAsInt();
                maxIndex = 4;
            } else {
                posChineseArray = GsonUtil.jsonArray2StringArray(tplConfig.sub.get(0));
                if (tplConfig.algorithm.size() > 1 && GsonUtil.isNumberJsonElement(tplConfig.algorithm.get(1))) {
                    randomPosCount = tplConfig.algorithm.get(1).getAsInt();
                } else {
                    randomPosCount = 1;
                }
                maxIndex = tplConfig.sub.get(0).getAsJsonArray().size() - 1;
            }


            List<Integer> posList = new ArrayList<>();
            int num = 0;
            // Rejection sampling keeps drawing until randomPosCount distinct indexes are
            // collected, so the count must not exceed the number of available positions or the
            // loop cannot finish; for example, draws 3, 0, 3, 1 with a count of 3 give [0, 1, 3].
            while (num < randomPosCount) {
                int randomInt = MathUtil.random(0, maxIndex);
                if (!posList.contains(randomInt)) {
                    posList.add(randomInt);
                    num++;
                }
            }
            Collections.sort(posList);
            List<String> posChooseList = Stream.of(posList).sorted(Integer::intValue).map(String::valueOf).collect(Collectors.toList());
            List<String> posChooseNameList = Stream.of(posList).sorted(Integer::intValue).map(integer -> posChineseArray[integer]).collect(Collectors.toList());
            betContent.poschoose = StringUtil.join(posChooseList, ",");
            betContent.poschooseName = StringUtil.join(posChooseNameList, ",");
        }
        return betContent;
    }


    /**
     * Returns algorithm[0] when it is a string, the tpl when it is a number, and null otherwise,
     * which algorithmResolve reports as a missing algorithm.
     */
    public String getAlgorithmName(GameOfficialConfig.OfficialPlayConfig tplConfig) {
        JsonElement jsonElement = tplConfig.algorithm.get(0);
        if (GsonUtil.isStringJsonElement(jsonElement)) {
            return jsonElement.getAsString();
        } else if (GsonUtil.isNumberJsonElement(jsonElement)) {
            return tplConfig.tpl;
        } else {
            return null;
        }
    }

    /**
     * Counting routines invoked by name; each must stay public with the (config, content, int)
     * signature. Their numeric options are read from algorithm[1] onward through the
     * get*ParamsJson helpers.
     */
    private static class Algorithm {

        public void danshi1(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            // Everything except digits is stripped, so separators in typed input are ignored.
            String betInfo = betContent.betInfo.replaceAll("[^\\d]+", "");
            List<String> betInfoSplit = new ArrayList<>();
            if (openNumberLen == 1) {
                betInfoSplit = Arrays.asList(StringUtil.split(betInfo, ""));
            } else {
                int min = tplConfig.sub.get(1).getAsJsonArray().get(0).getAsInt();
                int max = tplConfig.sub.get(1).getAsJsonArray().get(1).getAsInt();
                // For multi-digit numbers the digits are read in pairs, and only pairs inside the
                // sub[1] range are kept; a trailing odd digit is dropped.
                for (int i = 0, j = betInfo.length(); i + 1 < j; i += 2) {
                    String number = betInfo.substring(i, i + 2);
                    int num = Integer.parseInt(number);
                    if (num >= min && num <= max)
                        betInfoSplit.add(number);
                }
            }

            // Index -1 reads algorithm[0] itself, so for plays named by tpl that number is the
            // group size; a string name falls back to 1.
            int inputNum = getIntParamsJson(tplConfig, -1, 1);
            List<String> arrayList = new ArrayList<>();
            boolean isRepateInput = tplConfig.format.contains("m");
            // Numbers are cut into consecutive groups of inputNum, and any incomplete tail is
            // ignored; for example, with size 2, the digits 1,2,2,2,1,2 give "1,2", "2,2" and
            // "1,2".
            for (int i = 0; i + inputNum - 1 < betInfoSplit.size(); i += inputNum) {
                List<String> groupNumList = betInfoSplit.subList(i, i + inputNum);
                // With an m in the format, a group containing a repeated number is dropped, so in
                // the example "2,2" is skipped.
                if (isRepateInput) {
                    int distinctLength = Stream.of(groupNumList).distinct().count();
                    if (distinctLength != groupNumList.size())
                        continue;
                }
                String groupNumListString = StringUtil.join(groupNumList, ",");
                // An identical ordered group is counted once, so the example ends with betInfo
                // "1,2" and totalNums 1.
                if (!arrayList.contains(groupNumListString)) {
                    arrayList.add(groupNumListString);
                }
            }

            betContent.betInfo = StringUtil.join(arrayList, "|");
            betContent.totalNums = arrayList.size();
        }

        public void danshi2(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            danshi1(tplConfig, betContent, openNumberLen);
        }

        /**
         * The count is the product of cNxN(group size, nums) over all groups. Several groups are
         * rewritten as comma lists joined by "|", while a single group becomes one number per "|"
         * segment.
         */
        public void R1(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            int nums = getIntParamsJson(tplConfig, 0, 1);
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);
            List<String> betInfos = new ArrayList<>();
            int counts = 1;
            for (int i = 0; i < betInfoSplit.length; i++) {
                if (betInfoSplit[i].length < 0) {
                    betContent.totalNums = 0;
                    return;
                }
                counts *= MathUtil.cNxN(betInfoSplit[i].length, nums);
                if (betInfoSplit.length > 1) {
                    betInfos.add(StringUtil.join(betInfoSplit[i], ","));
                } else {
                    betInfos.add(StringUtil.join(betInfoSplit[i], "|"));
                }
            }
            betContent.betInfo = StringUtil.join(betInfos, "|");
            betContent.totalNums = counts;
        }

        /**
         * Multiplies R1's count by the number of "|" segments R1 produced; for example, one group
         * 1,2,3 becomes "1|2|3", which multiplies the count by 3.
         */
        public void R2(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            R1(tplConfig, betContent, openNumberLen);
            if (betContent.totalNums > 0)
                betContent.totalNums *= StringUtil.split(betContent.betInfo, "|").length;
        }


        // 最多两组：一组时按组合计算，两组时按胆拖计算
        public void R3(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);
            if (betInfoSplit.length != 2 && betInfoSplit.length != 1) {
                Log.e(TAG, String.format(Locale.CHINA, "\u8be5\u7b97\u6cd5\u4e0d\u652f\u6301\u8be5\u73a9\u6cd5\uff0c\u6700\u591a\u652f\u6301\u4e24\u7ec4\uff0c\u8be5\u73a9\u6cd5\u6709 %d \u7ec4", betInfoSplit.length));
                return;
            }
            // A single group is counted only when the second option is absent, and two groups only
            // when it is present; any other pairing leaves totalNums unchanged.
            int numsA = getIntParamsJson(tplConfig, 0, -1);
            int numsB = getIntParamsJson(tplConfig, 1, -1);
            if (betInfoSplit.length == 1 && numsB == -1) {
                betContent.totalNums = MathUtil.cNxN(betInfoSplit[0].length, numsA);
                betContent.betInfo = StringUtil.join(betInfoSplit[0], "|");
            } else if (betInfoSplit.length == 2 && numsB != -1) {
                betContent.totalNums = numsToComb(betInfoSplit[0], numsA, betInfoSplit[1], numsB);
            }
        }

        /**
         * Counts dan-tuo bets where a number in both groups cannot be used twice, so each
         * overlapping number picked from the first group shrinks the second group's pool by one.
         * Only numsA values of 1 or 2 are handled, and any other value gives 0.
         */
        private int numsToComb(String[] tan, int numsA, String[] tuo, int numsB) {
            if (tan.length < numsA || tuo.length < numsB)
                return 0;
            List<String> repeatNum = new ArrayList<>();
            for (String num1 : tan) {
                if (ArrayUtil.isContain(tuo, num1)) {
                    repeatNum.add(num1);
                }
            }
            int noRepeatNum = tan.length - repeatNum.size();

            switch (numsA) {
                case 1:
                    // Example: with tan {1}, tuo {1,2,3} and numsB 2, the overlap is {1}, so the
                    // result is 0*cNxN(3,2) + 1*cNxN(2,2).
                    return MathUtil.cNxN(noRepeatNum, 1) * MathUtil.cNxN(tuo.length, numsB)
                            + MathUtil.cNxN(repeatNum.size(), 1) * MathUtil.cNxN(tuo.length - 1, numsB);
                case 2:
                    return MathUtil.cNxN(noRepeatNum, 2) * MathUtil.cNxN(tuo.length, numsB)
                            + MathUtil.cNxN(noRepeatNum, 1) * MathUtil.cNxN(repeatNum.size(), 1) * MathUtil.cNxN(tuo.length - 1, numsB)
                            + MathUtil.cNxN(repeatNum.size(), 2) * MathUtil.cNxN(tuo.length - 2, numsB);
                default:
                    return 0;
            }
        }

        // 按和值统计各和值对应的组合数
        public void R4(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            // Each selected value is the target sum; option 0 is the digit count, and options 1
            // and 2 are passed as the lowest and highest digit. A C in option 3 switches to
            // unordered, non-repeating counting.
            int num = getIntParamsJson(tplConfig, 0, 1);
            int sum = getIntParamsJson(tplConfig, 1, 0);
            int len = getIntParamsJson(tplConfig, 2, 0);
            boolean isRepeatAllow = !"C".equals(getStringParamsJson(tplConfig, 3, ""));
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);
            int nums = 0;
            for (String numStr : betInfoSplit[0]) {
                nums += combToNums(Integer.parseInt(numStr), num, sum, len, isRepeatAllow);
            }
            betContent.totalNums = nums;
            betContent.betInfo = StringUtil.join(betInfoSplit[0], "|");
        }

        /**
         * The repeat mode counts ordered tuples, while the other mode counts sorted digit strings
         * and excludes tuples whose digits are all the same. For example, sum 3 over three digits
         * 0 to 9 gives 10 in repeat mode, but only 003 and 012 in the other mode, since 111 is
         * excluded.
         */
        private int combToNums(int sum, int len, int min, int max, boolean isRepeatAllow) {
            if (isRepeatAllow) {
                return combToNumsCaculateRepeat(sum, len, min, max, new Integer[]{}, 0);
            } else {
                List<String> outPutList = new ArrayList<>();
                combToNumsCaculateNoRepate(sum, len, min, max, new Integer[]{}, 0, outPutList);
                return outPutList.size();
            }
        }

        /**
         * True when every element equals j, including when arr is empty; this means a one-digit
         * tuple is never counted in the non-repeating mode.
         */
        private boolean isSameNum(Integer[] arr, int j) {
            for (int i : arr) {
                if (i != j) {
                    return false;
                }
            }
            return true;
        }

        private void combToNumsCaculateNoRepate(int sum, int len, int min, int max, Integer[] beforeList, int beforeSum, List<String> outPutList) {
            for (int i = min; i <= max; i++) {
                if (len - 1 > 0) {
                    combToNumsCaculateNoRepate(sum, len - 1, min, max, ArrayUtil.add(Integer.class, beforeList, i), i + beforeSum, outPutList);
                } else {
                    if (beforeSum + i == sum) {
                        if (!isSameNum(beforeList, i)) {
                            String outPut = StringUtil.join(Stream.of(ArrayUtil.add(Integer.class, beforeList, i))
                                    .sorted(Integer::intValue).map(String::valueOf).collect(Collectors.toList()), "");
                            // The digits are sorted before the string is built, so permutations
                            // collapse to a single entry.
                            if (!outPutList.contains(outPut)) {
                                outPutList.add(outPut);
                            }
                        }
                    }
                }
            }
        }

        private int combToNumsCaculateRepeat(int sum, int len, int min, int max, Integer[] beforeList, int beforeSum) {
            int nums = 0;
            for (int i = min; i <= max; i++) {
                if (len - 1 > 0) {
                    nums += combToNumsCaculateRepeat(sum, len - 1, min, max, ArrayUtil.add(Integer.class, beforeList, i), i + beforeSum);
                } else {
                    if (beforeSum + i == sum) {
                        nums += 1;
                    }
                }
            }
            return nums;
        }


        public void R5(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);
            // Each unordered pair in the single group counts twice.
            betContent.totalNums = MathUtil.cNxN(betInfoSplit[0].length, 2) * 2;
            betContent.betInfo = StringUtil.join(betInfoSplit[0], "|");
        }


        /**
         * The count is the total number of selected numbers. Each non-empty group records its
         * index in poschoose and its name from sub[0]; for example, groups of sizes 2, 0 and 1
         * give 3 bets and poschoose "0,2".
         */
        public void R6(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);

            List<String> posChooseList = new ArrayList<>();
            List<String> posChooseNameList = new ArrayList<>();
            List<String> numList = new ArrayList<>();

            int counts = 0;
            for (int i = 0; i < betInfoSplit.length; i++) {
                if (betInfoSplit[i].length == 0)
                    continue;
                counts += betInfoSplit[i].length;
                numList.add(StringUtil.join(betInfoSplit[i], ","));
                posChooseList.add(String.valueOf(i));
                posChooseNameList.add(tplConfig.sub.get(0).getAsJsonArray().get(i).getAsString());
            }
            betContent.betInfo = StringUtil.join(numList, "|");
            betContent.totalNums = counts;

            betContent.poschoose = StringUtil.join(posChooseList, ",");
            betContent.poschooseName = StringUtil.join(posChooseNameList, ",");
        }


        public void R7(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            // Option 0 is the number of positions combined, and option 1 is how many numbers are
            // taken from each position.
            int num = getIntParamsJson(tplConfig, 0, 0);
            int out = getIntParamsJson(tplConfig, 1, 1);
            String[] posChineseArray = GsonUtil.jsonArray2StringArray(tplConfig.sub.get(0));
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);

            List<Row> rows = new ArrayList<>();
            for (int i = 0; i < betInfoSplit.length; i++) {
                if (betInfoSplit[i].length > 0) {
                    rows.add(new Row(i, posChineseArray[i], betInfoSplit[i]));
                }
            }
            // With fewer filled positions than required, the method returns and leaves betContent
            // unchanged.
            if (rows.size() < num)
                return;

            List<List<Row>> comb = MathUtil.combine(rows, num);
            int counts = 0;

            // Each combination of rows adds the product of its rows' cNxN(size, out) values.
            for (List<Row> cList : comb) {
                int sameCount = 1;
                for (Row item : cList) {
                    sameCount *= MathUtil.cNxN(item.nums.length, out);
                }
                counts += sameCount;
            }

            List<String> numList = new ArrayList<>();
            List<String> posChooseNameList = new ArrayList<>();
            List<String> posChooseList = new ArrayList<>();

            for (Row item : rows){
                numList.add(StringUtil.join(item.nums, ","));
                posChooseList.add(String.valueOf(item.pos));
                posChooseNameList.add(item.name);
            }
            betContent.totalNums = counts;
            betContent.betInfo = StringUtil.join(numList, "|");
            betContent.poschoose = StringUtil.join(posChooseList, ",");
            betContent.poschooseName = StringUtil.join(posChooseNameList, ",");
        }

        /**
         * Flattens every group into one pool and counts cNxN(pool size, num).
         */
        public void R8(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            int num = getIntParamsJson(tplConfig, 0, 1);
            List<String> nums = new ArrayList<>();
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);
            for (String[] item : betInfoSplit) {
                nums.addAll(Arrays.asList(item));
            }
            betContent.betInfo = StringUtil.join(nums, "|");
            betContent.totalNums = MathUtil.cNxN(nums.size(), num);
        }

        public void R9(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);
            betContent.totalNums = R9Caculate(0, betInfoSplit, new String[]{}, true);
        }

        // 注数为第一组号码个数
        public void R10(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            String[][] betInfoSplit = parseBetInfo2Array(betContent.betInfo);
            // Option 1, read from algorithm[2], sets isIncludeDraw and defaults to false.
            betContent.totalNums = betInfoSplit[0].length;
            betContent.betInfo = StringUtil.join(betInfoSplit[0], ",");
            betContent.isIncludeDraw = getBooleanParamsJson(tplConfig, 1, false);
        }

        // 注数为逗号分隔的号码个数
        public void R11(GameOfficialConfig.OfficialPlayConfig tplConfig, OfficialBetContent betContent, int openNumberLen) {
            betContent.totalNums = StringUtil.split(betContent.betInfo, ",").length;
            betContent.isIncludeDraw = true;
        }

        /**
         * Walks the groups depth-first, taking one number per group and skipping any number
         * already taken, then counts each complete path once; for example, groups [1,2] and [2,3]
         * give 1-2, 1-3 and 2-3, for a count of 3.
         */
        private int R9Caculate(int index, String[][] betInfoSplit, String[] beforeList, boolean checkRepeat) {
            int counts = 0;
            for (String item : betInfoSplit[index]) {
                if (checkRepeat && ArrayUtil.isContain(beforeList, item))
                    continue;
                if (index < betInfoSplit.length - 1) {
                    counts += R9Caculate(index + 1, betInfoSplit, ArrayUtil.add(String.class, beforeList, item), checkRepeat);
                } else {
                    counts += 1;
                }
            }
            return counts;
        }

        /**
         * One filled position in R7: its group index, its display name and its numbers.
         */
        private class Row {
            int pos;
            String name;
            String[] nums;

            public Row(int pos, String name, String[] nums) {
                this.pos = pos;
                this.name = name;
                this.nums = nums;
            }
        }

        /**
         * Groups are separated by "|" and numbers by ","; for example, "1,2|3" becomes
         * [[1,2],[3]].
         */
        private String[][] parseBetInfo2Array(String betInfo) {
            String[] listA = StringUtil.split(betInfo, "|");
            String[][] betInfoSplit = new String[listA.length][];
            for (int i = 0; i < listA.length; i++) {
                betInfoSplit[i] = StringUtil.split(listA[i], ",");
            }
            return betInfoSplit;
        }

        /**
         * Option index i is stored at algorithm[i + 1] because algorithm[0] holds the name; for
         * example, ["R1", 2] returns 2 for index 0. A missing or non-numeric entry gives def.
         */
        private int getIntParamsJson(GameOfficialConfig.OfficialPlayConfig tplConfig, int index, int def) {
            JsonArray algorithm = tplConfig.algorithm;
            if (index + 1 < algorithm.size()) {
                JsonElement element = algorithm.get(index + 1);
                if (GsonUtil.isNumberJsonElement(element)) {
                    return element.getAsInt();
                }
            }
            return def;
        }

        /**
         * Unlike the int and boolean readers, this does not check the element's type before
         * converting it.
         */
        private String getStringParamsJson(GameOfficialConfig.OfficialPlayConfig tplConfig, int index, String def) {
            JsonArray algorithm = tplConfig.algorithm;
            if (index + 1 < algorithm.size()) {
                return algorithm.get(index + 1).getAsString();
            }
            return def;
        }

        private boolean getBooleanParamsJson(GameOfficialConfig.OfficialPlayConfig tplConfig, int index, boolean def) {
            JsonArray algorithm = tplConfig.algorithm;
            if (index + 1 < algorithm.size()) {
                JsonElement element = algorithm.get(index + 1);
                if (GsonUtil.isBooleanJsonElement(element)) {
                    return element.getAsBoolean();
                }
            }
            return def;
        }
    }


}
