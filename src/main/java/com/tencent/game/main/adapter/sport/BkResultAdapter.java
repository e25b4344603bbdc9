/*
 * Lists basketball results, one row per game with the date and time stacked, both team names and a
 * home/away score pair for each quarter, each half, overtime and the full game. Each score's text
 * comes from getValue, which puts a default in place of missing values and a status text in place
 * of a -1 value.
 */
package com.tencent.game.main.adapter.sport;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportResultViewHolder;
import com.tencent.game.main.bean.sport.BkResult;
import com.tencent.game.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public class BkResultAdapter extends BaseSportResultAdapter<BkResult> {
    public BkResultAdapter(List<BkResult> matchList) {
        super(matchList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BkResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_bk_result, parent, false));
    }

    static class BkResultViewHolder extends BaseSportResultViewHolder<BkResult> {

        /**
         * Half, second-half and full-game keys, whose missing values show 赛事取消 instead of "-".
         */
        String[] endTimes = {"h_half", "c_half", "h_next", "c_next", "h_full", "c_full"};

        BkResultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BkResult bkResult) {
            String gameDate = StringUtil.getFormatDate(bkResult.game_date, "MM-dd");
            String gameTime = StringUtil.getFormatDate(bkResult.game_date, "HH:mm");

            // Date and time are two HTML paragraphs so that they stack in one cell.
            setText(R.id.sport_result_date, StringUtil.makeHtml("<p>" + gameDate + "</p><br>" + "<p>" + gameTime + "</p>"));
            setText(R.id.sport_result_team_h, bkResult.team_h);
            setText(R.id.sport_result_team_c, bkResult.team_c);

            setText(R.id.sport_result_h_first, getValue(bkResult, "h_first"));
            setText(R.id.sport_result_c_first, getValue(bkResult, "c_first"));

            setText(R.id.sport_result_h_second, getValue(bkResult, "h_second"));
            setText(R.id.sport_result_c_second, getValue(bkResult, "c_second"));

            setText(R.id.sport_result_h_third, getValue(bkResult, "h_third"));
            setText(R.id.sport_result_c_third, getValue(bkResult, "c_third"));

            setText(R.id.sport_result_h_forth, getValue(bkResult, "h_forth"));
            setText(R.id.sport_result_c_forth, getValue(bkResult, "c_forth"));

            setText(R.id.sport_result_h_half, getValue(bkResult, "h_half"));
            setText(R.id.sport_result_c_half, getValue(bkResult, "c_half"));

            setText(R.id.sport_result_h_next, getValue(bkResult, "h_next"));
            setText(R.id.sport_result_c_next, getValue(bkResult, "c_next"));

            setText(R.id.sport_result_h_delay, getValue(bkResult, "h_delay"));
            setText(R.id.sport_result_c_delay, getValue(bkResult, "c_delay"));

            setText(R.id.sport_result_h_full, getValue(bkResult, "h_full"));
            setText(R.id.sport_result_c_full, getValue(bkResult, "c_full"));
        }

        /**
         * Resolves a cell's text. A "-1" value is replaced by the value under key + "_str" when
         * that is non-null, otherwise by the default, and an empty value also gives the default.
         * Example: "h_full" equal to "-1" with no "h_full_str" shows 赛事取消, while an empty
         * "h_first" shows "-".
         */
        String getValue(BkResult bkResult, String key) {
            String value = bkResult.getValue(key);
            String defaultValue = "-";
            // endTimes is not sorted, so a linear lookup is used
            int index = Arrays.asList(endTimes).indexOf(key);

            if (index >= 0) defaultValue = "赛事取消";

            if (value.equals("-1"))
                return bkResult.getValue(key + "_str") != null ? bkResult.getValue(key + "_str")
                        : defaultValue;

            return TextUtils.isEmpty(value) ? defaultValue : value;
        }
    }
}
