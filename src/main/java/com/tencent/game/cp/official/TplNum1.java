/*
 * Builds a vertical list of NumRowView rows of selectable numbers from a play config and converts
 * their selections to and from a bet string. In config.sub, entry 0 lists the row titles, and
 * later entries give either a numeric [min, max] range or a literal list of numbers. init fills
 * one RowInfo per title, then makeView inflates a row per RowInfo with the buttons from
 * getQuickLinks. getBetContent joins each row's picks with commas and the rows with pipes;
 * setBetContent parses that back, choosing the format from poschoose and oddsType.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.tencent.game.R;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.util.GsonUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TplNum1 extends LinearLayout implements ITpl {
    /**
     * Null until init passes its early check; methods that read rowInfos need init to have
     * succeeded.
     */
    protected RowInfo[] rowInfos;
    /**
     * Kept for the 大 and 小 quick links, which read the number range from it when tapped.
     */
    protected GameOfficialConfig.OfficialPlayConfig config;

    public TplNum1(Context context) {
        super(context);
        // Only this constructor, for code-built views, sets vertical orientation; the XML
        // constructor takes orientation from the layout attributes.
        setOrientation(VERTICAL);
    }

    public TplNum1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Shortcut buttons shown on each row. The lambdas read config when tapped, so they work only
     * after init has stored it.
     */
    private NumRowView.QuickLink[] quickLinks = new NumRowView.QuickLink[]{
            new NumRowView.QuickLink("全", NumRowView::selectAll),
            new NumRowView.QuickLink("大", view -> {
                view.unSelectAll();
                int minNum = config.sub.get(1).getAsJsonArray().get(0).getAsInt();//游戏号码的最小值
                int maxNum = config.sub.get(1).getAsJsonArray().get(1).getAsInt();//游戏号码的最大值
                // Midpoint of the range in sub[1], which must be a numeric [min, max] pair. For
                // example, 0 to 9 gives 4.5, so 大 selects 5 to 9 and 小 selects 0 to 4. Every row
                // uses the sub[1] range regardless of its own numbers.
                float median = (maxNum - minNum) / 2.0F + minNum;//中位数
                Stream.of(view.rowInfo.numAry)
                        .filter(s -> Float.parseFloat(s) >= median)
                        .forEach(view::selectNum);

            }),
            new NumRowView.QuickLink("小", view -> {
                view.unSelectAll();
                int minNum = config.sub.get(1).getAsJsonArray().get(0).getAsInt();//游戏号码的最小值
                int maxNum = config.sub.get(1).getAsJsonArray().get(1).getAsInt();//游戏号码的最大值
                float median = (maxNum - minNum) / 2.0F + minNum;//中位数
                Stream.of(view.rowInfo.numAry)
                        .filter(s -> Float.parseFloat(s) < median)
                        .forEach(view::selectNum);

            }),
            new NumRowView.QuickLink("单", view -> {
                view.unSelectAll();
                // Numbers are parsed as integers, so padded text such as "07" counts as 7 and is
                // odd.
                Stream.of(view.rowInfo.numAry)
                        .filter(s -> Integer.parseInt(s) % 2 == 1)
                        .forEach(view::selectNum);
            }),
            new NumRowView.QuickLink("双", view -> {
                view.unSelectAll();
                Stream.of(view.rowInfo.numAry)
                        .filter(s -> Integer.parseInt(s) % 2 == 0)
                        .forEach(view::selectNum);
            }),
            new NumRowView.QuickLink("清", NumRowView::unSelectAll),
    };

    protected NumRowView.QuickLink[] getQuickLinks() {
        return quickLinks;
    }


    @Override
    public void init(GameOfficialConfig.OfficialPlayConfig config, int openNumberLen, String rule) {
        // If the titles entry is not an array, nothing is built and rowInfos stays null.
        if (!config.sub.get(0).isJsonArray()) {
            return;
        }
        this.config = config;
        JsonArray titles = config.sub.get(0).getAsJsonArray();
        this.rowInfos = new RowInfo[titles.size()];
        // True when there is one number spec per title after the titles entry; e.g. sub
        // [["万","千"],[0,9],[0,9]] has 3 entries for 2 titles.
        boolean canSplit = config.sub.size() - 1 == this.rowInfos.length;
        // A numeric first element marks sub[1] as a [min, max] range rather than a literal list.
        boolean canSplitTow = GsonUtil.isNumberJsonElement(config.sub.get(1).getAsJsonArray().get(0));
        if (!canSplit) {
            //共用同一列子项;
            if (canSplitTow) {
                // All rows share one array built from the range, zero-padded to two digits when
                // openNumberLen exceeds 1; e.g. [0, 9] with openNumberLen 2 gives "00" to "09".
                String[] betNum = makeBetNumAry(config.sub.get(1).getAsJsonArray().get(0).getAsInt(), config.sub.get(1).getAsJsonArray().get(1).getAsInt(), openNumberLen > 1);
                for (int i = 0; i < rowInfos.length; i++) {
                    rowInfos[i] = new RowInfo(titles.get(i).getAsString(), betNum);
                }
            } else {
                String[] betNum = GsonUtil.jsonArray2StringArray(config.sub.get(1));
                for (int i = 0; i < rowInfos.length; i++) {
                    rowInfos[i] = new RowInfo(titles.get(i).getAsString(), betNum);
                }
            }
        } else {
            for (int i = 0; i < rowInfos.length; i++) {
                String title = titles.get(i).getAsString();
                // Row i uses sub[i + 1], and each row is checked separately for a range or a
                // literal list.
                if (GsonUtil.isNumberJsonElement(config.sub.get(i + 1).getAsJsonArray().get(0))) {
                    String[] betNum = makeBetNumAry(config.sub.get(i + 1).getAsJsonArray().get(0).getAsInt(), config.sub.get(i + 1).getAsJsonArray().get(1).getAsInt(), openNumberLen > 1);
                    rowInfos[i] = new RowInfo(title, betNum);

                } else {
                    String[] betNum = GsonUtil.jsonArray2StringArray(config.sub.get(i + 1));
                    rowInfos[i] = new RowInfo(title, betNum);

                }
            }
        }
        // R10 applies only if algorithm[0] is "R10" and a second algorithm entry exists, is not
        // JSON null, and has as many items as sub[1].
        boolean canSplitR10 = "R10".equals(config.algorithm.get(0).getAsString()) && config.algorithm.size() > 1 && !config.algorithm.get(1).isJsonNull() && config.algorithm.get(1).getAsJsonArray().size() == config.sub.get(1).getAsJsonArray().size();
        if (!canSplitR10) {
            for (RowInfo rowInfo : rowInfos) {
                // Without R10, each row's valAry is the same array object as its numAry.
                rowInfo.valAry = rowInfo.numAry;
            }
        } else {
            String[] valAry = GsonUtil.jsonArray2StringArray(config.algorithm.get(1));
            // Only row 0 gets the algorithm list as valAry; other rows keep a null valAry in this
            // branch.
            rowInfos[0].valAry = valAry;
        }
        makeView();
    }

    @Override
    public OfficialBetContent getBetContent() {
        List<String> rowList = new ArrayList<>();
        // Walks the inflated children, treating each one as a NumRowView in row order; e.g. picks
        // 1 and 3 in the first row and 5 in the second give betInfo "1,3|5".
        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            NumRowView nr = (NumRowView) getChildAt(i);
            String r = StringUtil.join(nr.getSelectedNum(), ",");
            rowList.add(r);
        }
        return new OfficialBetContent(StringUtil.join(rowList, "|"));
    }

    @Override
    public void clearBetContent() {
        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            NumRowView nr = (NumRowView) getChildAt(i);
            nr.unSelectAll();
        }
    }

    @Override
    public void setBetContent(OfficialBetContent betContent, String oddsType) {
        // Without poschoose, or with a single row, oddsType decides the format; otherwise rows are
        // restored by position.
        if (StringUtil.isEmpty(betContent.poschoose) || rowInfos.length <= 1) {
            // Pipe-separated rows, each comma-separated, go to the children in order, so betInfo
            // must not have more rows than there are children.
            if (!StringUtil.isEmpty(oddsType) && oddsType.contains("|") && rowInfos.length > 1) {
                String[] rowArray = StringUtil.split(betContent.betInfo, "|");
                for (int i = 0; i < rowArray.length; i++) {
                    String row = rowArray[i];
                    String[] rowVals = StringUtil.split(row, ",");
                    NumRowView nr = (NumRowView) getChildAt(i);
                    for (String nv : rowVals) {
                        nr.selectNum(nv);
                    }
                }
                return;
            } else if (!StringUtil.isEmpty(oddsType) && oddsType.contains("|") && !oddsType.contains(",")) {
                String[] rowArray = StringUtil.split(betContent.betInfo, "|");
                NumRowView nr = (NumRowView) getChildAt(0);
                for (String row : rowArray) {
                    nr.selectNum(row);
                }
                return;
            } else if (!StringUtil.isEmpty(oddsType) && !oddsType.contains("|") && oddsType.contains(",")) {
                String[] rowVals = StringUtil.split(betContent.betInfo, ",");
                NumRowView nr = (NumRowView) getChildAt(0);
                for (String nv : rowVals) {
                    nr.selectNum(nv);
                }
                return;
            } else if ("n".equals(oddsType)) {
                NumRowView nr = (NumRowView) getChildAt(0);
                nr.selectNum(betContent.betInfo);
                return;
            }
        } else {
            String[] rowArray = StringUtil.split(betContent.betInfo, "|");
            String[] poschoose = StringUtil.split(betContent.poschoose, ",");
            // The i-th betInfo row goes to the child named by the i-th poschoose index; e.g.
            // poschoose "1,3" and betInfo "2|5,6" select 2 in child 1 and 5 and 6 in child 3.
            for (int i = 0; i < poschoose.length; i++) {
                String pos = poschoose[i];
                int posIndex = Integer.parseInt(pos);
                String row = rowArray[i];
                String[] rowVals = StringUtil.split(row, ",");
                NumRowView nr = (NumRowView) getChildAt(posIndex);
                for (String nv : rowVals) {
                    nr.selectNum(nv);
                }
            }
        }
    }

    @Override
    public void updateShowOdds(Map<String, String> oddsMap) {

    }

    protected void makeView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (RowInfo rowInfo : rowInfos) {
            // Inflated without attaching so that addView can apply full-width, wrap-content
            // params; rows are appended after any existing children.
            NumRowView nr = (NumRowView) inflater.inflate(R.layout.cp_game_official_tpl_num_row, this, false);
            addView(nr, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            nr.setNumData(rowInfo);
            // Called once per row, so a subclass override of getQuickLinks supplies that row's
            // shortcuts.
            nr.setQuickLinks(getQuickLinks());
        }
    }

    protected String[] makeBetNumAry(int numFrom, int numTo, boolean leftPadZero) {
        // The range is inclusive: numFrom 1 and numTo 11 give 11 entries. A numTo below numFrom
        // minus 1 gives a negative size and throws.
        String[] numAry = new String[numTo - numFrom + 1];
        int posIndex = 0;
        for (int i = numFrom; i <= numTo; i++) {
            if (leftPadZero) {
                numAry[posIndex++] = String.format(Locale.CHINA, "%02d", i);
            } else {
                numAry[posIndex++] = String.valueOf(i);
            }
        }
        return numAry;
    }

    /**
     * Holds a row title and its displayed numbers; init sets valAry afterwards.
     */
    protected class RowInfo {
        String title;
        String[] numAry;
        String[] valAry;

        public RowInfo(String title, String[] numAry) {
            this.title = title;
            this.numAry = numAry;
        }
    }
}
