/*
 * Fallback template for a play with no content: it shows the play config serialized to JSON as its
 * text and otherwise does nothing.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.OfficialBetContent;

import java.util.Map;

/**
 * 玩法内容为空
 */
public class TplDefault extends AppCompatTextView implements ITpl {
    public TplDefault(Context context) {
        super(context);
    }

    public TplDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TplDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void init(GameOfficialConfig.OfficialPlayConfig config, int openNumberLen, String rule) {
        setText(new Gson().toJson(config));
    }

    @Override
    public OfficialBetContent getBetContent() {
        // Returns null rather than an empty bet, so callers must handle the absence of a bet from
        // this template.
        return null;
    }

    /**
     * Clearing, odds updates and restoring are no-ops because this template has nothing
     * selectable.
     */
    @Override
    public void clearBetContent() {

    }

    @Override
    public void updateShowOdds(Map<String, String> map) {

    }

    @Override
    public void setBetContent(OfficialBetContent betContent, String oddsType) {

    }
}
