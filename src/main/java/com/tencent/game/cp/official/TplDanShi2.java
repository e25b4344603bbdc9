/*
 * Adds five position checkboxes (万, 千, 百, 十, 个) to the single-entry bet template and puts the
 * chosen positions into the bet. onFinishInflate binds the checkboxes and the tip view, and hooks
 * every checkbox to posSelectedChange. That method rewrites the tip with the selected count and
 * with MathUtil.cNxN of that count and posLen. init must run after inflation, because it sets
 * posLen and then refreshes the tip. getBetContent and setBetContent wrap the parent's versions,
 * turning checked indices into poschoose strings and back.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.util.GsonUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 单式
 */

public class TplDanShi2 extends TplDanShi1 {
    private TextView posTipTv;
    /**
     * onFinishInflate fixes the index order as 0 万, 1 千, 2 百, 3 十, 4 个, and that index is what
     * poschoose stores.
     */
    private CheckBox[] checkBoxes = new CheckBox[5];
    /**
     * Number of positions per scheme; the tip reads it and each bet copies it. It stays 0 until
     * init sets it.
     */
    private int posLen;

    public TplDanShi2(Context context) {
        super(context);
    }

    public TplDanShi2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TplDanShi2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(GameOfficialConfig.OfficialPlayConfig config, int openNumberLen, String rule) {
        super.init(config, openNumberLen, rule);
        posLen = config.posLen;
        // The sources are tried in order: an explicit config.posLen other than -1, then a numeric
        // first algorithm entry, else 1. For example, posLen -1 with algorithm [2, …] gives 2.
        if (config.posLen != -1) {
            this.posLen = config.posLen;
        } else if (GsonUtil.isNumberJsonElement(config.algorithm.get(0))) {
            this.posLen = config.algorithm.get(0).getAsInt();
        } else {
            this.posLen = 1;
        }
        // Refreshes the tip once so it reflects the new posLen even when no checkbox changes.
        posSelectedChange(null, true);
    }

    private void posSelectedChange(CompoundButton compoundButton, boolean b) {
        List<Integer> posSelected = getSelectedPos();
        posTipTv.setText(StringUtil.makeHtml(String.format(Locale.CHINA, "温馨提示：你选择了 <b>%d</b> 个位置,系统会自动根据位置组合成 <b>%d</b> 个方案", posSelected.size(), MathUtil.cNxN(posSelected.size(), this.posLen))));
    }

    private List<Integer> getSelectedPos() {
        List<Integer> posSelected = new ArrayList<>();
        // Indices come out ascending, so poschoose follows position order, not the order in which
        // the user checked the boxes.
        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = checkBoxes[i];
            if (checkBox.isChecked()) {
                posSelected.add(i);
            }
        }
        return posSelected;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        posTipTv = findViewById(R.id.cp_game_official_tpl_danshi_2_pos_tip_tv);
        checkBoxes[0] = findViewById(R.id.cp_game_official_tpl_danshi_2_w_cb);
        checkBoxes[1] = findViewById(R.id.cp_game_official_tpl_danshi_2_q_cb);
        checkBoxes[2] = findViewById(R.id.cp_game_official_tpl_danshi_2_b_cb);
        checkBoxes[3] = findViewById(R.id.cp_game_official_tpl_danshi_2_s_cb);
        checkBoxes[4] = findViewById(R.id.cp_game_official_tpl_danshi_2_g_cb);


        for (CheckBox checkBox : checkBoxes) {
            // Every check or uncheck, including programmatic setChecked calls, recomputes the tip.
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> posSelectedChange(compoundButton, b));
        }
    }

    @Override
    public OfficialBetContent getBetContent() {
        OfficialBetContent betContent = super.getBetContent();
        List<Integer> posSelected = getSelectedPos();
        List<String> poschooseNameList = new ArrayList<>();
        List<String> poschooseList = new ArrayList<>();
        // Example: with 千 and 个 checked, poschoose is "1,4" and poschooseName is "千,个".
        for (int ix : posSelected) {
            poschooseList.add(String.valueOf(ix));
            switch (ix) {
                case 0:
                    poschooseNameList.add("万");
                    break;
                case 1:
                    poschooseNameList.add("千");
                    break;
                case 2:
                    poschooseNameList.add("百");
                    break;
                case 3:
                    poschooseNameList.add("十");
                    break;
                case 4:
                    poschooseNameList.add("个");
                    break;
            }
        }
        betContent.poschoose = StringUtil.join(poschooseList, ",");
        betContent.poschooseName = StringUtil.join(poschooseNameList, ",");
        betContent.posLen = posLen;
        return betContent;
    }

    @Override
    public void setBetContent(OfficialBetContent betContent, String oddsType) {
        String[] posschoose = StringUtil.split(betContent.poschoose, ",");
        // Boxes are cleared only when the bet carries poschoose; otherwise earlier checks stay and
        // only the listed indices are added.
        if (betContent.poschoose != null) {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
            }
        }
        for (String pos : posschoose) {
            // Each entry must parse as an integer from 0 to 4. Other text throws
            // NumberFormatException, and larger indices fall outside checkBoxes.
            int i = Integer.parseInt(pos);
            checkBoxes[i].setChecked(true);
        }
        posSelectedChange(null, true);
        // Positions are restored before the parent restores its own bet fields.
        super.setBetContent(betContent, oddsType);
    }
}
