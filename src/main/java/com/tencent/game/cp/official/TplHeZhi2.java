/*
 * Wraps an inner TplHeZhi1 number grid with five position checkboxes and a tip line, and adds the
 * chosen positions to the grid's bet. onFinishInflate looks up the grid and checkboxes by id from
 * the layout. init then forwards the config to the grid and sets posLen. getBetContent takes the
 * grid's bet and stamps poschoose, poschooseName and posLen on it; setBetContent restores the
 * checkboxes first and then the grid.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import java.util.Map;

/**
 * 和值2
 */

public class TplHeZhi2 extends LinearLayout implements ITpl {
    private TplHeZhi1 tplHeZhi1;
    private TextView posTipTv;
    private CheckBox[] checkBoxes = new CheckBox[5];
    /**
     * Stays 0 until init runs, so a checkbox change before init shows a scheme count computed with
     * posLen 0.
     */
    private int posLen;


    public TplHeZhi2(Context context) {
        super(context);
    }

    public TplHeZhi2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tplHeZhi1 = findViewById(R.id.cp_game_official_tpl_hezhi_2_hezhi_1);
        posTipTv = findViewById(R.id.cp_game_official_tpl_hezhi_2_pos_tip_tv);
        checkBoxes[0] = findViewById(R.id.cp_game_official_tpl_hezhi_2_w_cb);
        checkBoxes[1] = findViewById(R.id.cp_game_official_tpl_hezhi_2_q_cb);
        checkBoxes[2] = findViewById(R.id.cp_game_official_tpl_hezhi_2_b_cb);
        checkBoxes[3] = findViewById(R.id.cp_game_official_tpl_hezhi_2_s_cb);
        checkBoxes[4] = findViewById(R.id.cp_game_official_tpl_hezhi_2_g_cb);


        for (CheckBox checkBox : checkBoxes) {
            // Every check or uncheck, including the setChecked calls in setBetContent, rewrites
            // the tip.
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> posSelectedChange(compoundButton, b));
        }
    }

    private void posSelectedChange(CompoundButton compoundButton, boolean b) {
        List<Integer> posSelected = getSelectedPos();
        posTipTv.setText(StringUtil.makeHtml(String.format(Locale.CHINA, "温馨提示：你选择了 <b>%d</b> 个位置,系统会自动根据位置组合成 <b>%d</b> 个方案", posSelected.size(), MathUtil.cNxN(posSelected.size(), this.posLen))));
    }

    private List<Integer> getSelectedPos() {
        List<Integer> posSelected = new ArrayList<>();
        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = checkBoxes[i];
            if (checkBox.isChecked()) {
                posSelected.add(i);
            }
        }
        return posSelected;
    }


    @Override
    public void init(GameOfficialConfig.OfficialPlayConfig config, int openNumberLen, String rule) {
        tplHeZhi1.init(config, openNumberLen, rule);
        this.posLen = config.posLen;
        // Sources are tried in order: config.posLen unless it is -1, then a numeric first
        // algorithm entry, else 1.
        if (config.posLen != -1) {
            this.posLen = config.posLen;
        } else if (GsonUtil.isNumberJsonElement(config.algorithm.get(0))) {
            this.posLen = config.algorithm.get(0).getAsInt();
        } else {
            this.posLen = 1;
        }
        // Refreshes the tip after posLen changes; otherwise the text keeps the old count until a
        // box is toggled.
        posSelectedChange(null, true);
    }

    @Override
    public OfficialBetContent getBetContent() {
        // The grid returns a new OfficialBetContent carrying only betInfo; the position fields are
        // added to that object here.
        OfficialBetContent betContent = tplHeZhi1.getBetContent();
        List<Integer> posSelected = getSelectedPos();
        List<String> poschooseNameList = new ArrayList<>();
        List<String> poschooseList = new ArrayList<>();
        // Example: with 万, 百 and 个 checked, poschoose is "0,2,4" and poschooseName is "万,百,个".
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
        betContent.posLen = this.posLen;
        return betContent;
    }

    @Override
    public void clearBetContent() {
        // Only the grid's selections are cleared; checked positions stay as they are.
        tplHeZhi1.clearBetContent();
    }

    @Override
    public void setBetContent(OfficialBetContent betContent, String oddsType) {
        String[] posschoose = StringUtil.split(betContent.poschoose, ",");
        // All boxes are unchecked unconditionally, so the restored bet fully replaces the previous
        // positions. Each poschoose entry must be an integer from 0 to 4.
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(false);
        }
        for (String pos : posschoose) {
            int i = Integer.parseInt(pos);
            checkBoxes[i].setChecked(true);
        }
        posSelectedChange(null, true);
        tplHeZhi1.setBetContent(betContent, oddsType);
    }

    @Override
    public void updateShowOdds(Map<String, String> oddsMap) {

    }
}
