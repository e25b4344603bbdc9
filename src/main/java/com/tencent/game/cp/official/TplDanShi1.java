/*
 * A single-entry bet template backed by one text box, with a de-duplicate button and a clear
 * button. init supplies the hint text, the play config and the draw-number length, and the
 * de-duplicate button needs the config and length. The raw text is the bet content. De-duplicating
 * passes it through the official game service and writes the result back through setBetContent.
 * Every text change sends a local bet-content-change broadcast.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.exception.BetException;
import com.tencent.game.service.cp.OfficialGameService;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单式布局1
 * 一个输入框, 以及两个按钮：去重和清空
 */
public class TplDanShi1 extends LinearLayout implements ITpl {
    protected EditText inputEt;
    protected TextView tipTv;
    protected GameOfficialConfig.OfficialPlayConfig config;
    protected int openNumberLen;

    public TplDanShi1(Context context) {
        super(context);
    }

    public TplDanShi1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TplDanShi1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputEt = findViewById(R.id.cp_game_official_tpl_danshi_1_input_et);
        inputEt.addTextChangedListener(textWatcher);
        findViewById(R.id.cp_game_official_tpl_danshi_1_delete_repeat).setOnClickListener(this::deleteRepeat);
        findViewById(R.id.cp_game_official_tpl_danshi_1_clear).setOnClickListener(this::clearInput);
        tipTv =  findViewById(R.id.cp_game_official_tpl_danshi_1_tip_tv);
    }

    private void deleteRepeat(View v) {
        // If the service throws a BetException, the stack trace is printed and the input is left
        // unchanged.
        OfficialBetContent betContent = new OfficialBetContent(inputEt.getText().toString());
        try {
            OfficialGameService.getInstance().algorithmResolve(betContent, config, openNumberLen);
            // Writing the resolved content back triggers the text watcher, so a change broadcast
            // follows.
            setBetContent(betContent, config.format);
        } catch (BetException e) {
            e.printStackTrace();
        }
    }

    private void clearInput(View v) {
        // Setting empty text also fires the watcher and its broadcast.
        inputEt.setText("");
    }

    @Override
    public void init(GameOfficialConfig.OfficialPlayConfig officialPlayConfig, int openNumberLen, String desc) {
        // The description is turned into HTML-styled text for the hint label.
        tipTv.setText(StringUtil.makeHtml(desc));
        config = officialPlayConfig;
        this.openNumberLen = openNumberLen;
    }

    @Override
    public OfficialBetContent getBetContent() {
        // Wraps the current text as-is. Parsing is left to whoever receives the content.
        return new OfficialBetContent(inputEt.getText().toString());
    }

    @Override
    public void clearBetContent() {
        clearInput(null);
    }

    @Override
    public void setBetContent(OfficialBetContent betContent, String format) {
        // Groups are split on "|", the comma-separated parts within a group are joined with
        // nothing between them, and the groups are joined with commas. For example, "1,2,3|4,5,6"
        // becomes "123,456".
        String[] balls = StringUtil.split(betContent.betInfo, "|");
        List<String> nums = new ArrayList<>();
        for (String ball : balls) {
            nums.add(StringUtil.join(ball.split(","), ""));
        }
        inputEt.setText(StringUtil.join(nums, ","));
        // Moves the cursor to the end of the new text.
        inputEt.setSelection(inputEt.getText().toString().length());
    }

    @Override
    public void updateShowOdds(Map<String, String> oddsWithVal) {
        // no odds
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires for every edit, including programmatic setText calls from clearing and
            // de-duplicating.
            BroadcastUtil.localSend(inputEt.getContext(), "com.tencent.game.cp.game.official_bet_content_change");
        }
    };
}
