/*
 * Lists football results: the view holder comes from item_sport_result, and bind writes the match
 * date, both team names, and half-time and full-time scores for each side. The date becomes two
 * HTML paragraphs, month-day above hour-minute, and negative scores stand for special states
 * instead of numbers.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.vh.BaseSportResultViewHolder;
import com.tencent.game.main.bean.sport.FtResult;
import com.tencent.game.util.StringUtil;

import java.util.List;

public class FtResultAdapter extends BaseSportResultAdapter<FtResult> {

    public FtResultAdapter(List<FtResult> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Only the parent is passed in here; the layout is inflated unattached so the list can add
        // it itself.
        return new FtResultViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_sport_result, viewGroup, false));
    }

    static class FtResultViewHolder extends BaseSportResultViewHolder<FtResult> {

        FtResultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(FtResult data) {
            // For example, a game_date formatting to 06-15 and 20:30 shows "06-15" above "20:30".
            setText(R.id.sport_result_date, StringUtil.makeHtml("<p>" + StringUtil.getFormatDate(data.game_date, "MM-dd") + "</p><br><p>" +
                    StringUtil.getFormatDate(data.game_date, "HH:mm")
                    + "</p>"));
            setText(R.id.sport_result_team_h, data.team_h);
            setText(R.id.sport_result_team_c, data.team_c);
            // A score of -1 shows 赛事取消 and any other negative value leaves the cell empty, while
            // zero and above are printed as numbers; for example, 2 gives "2" and -3 gives "".
            setText(R.id.sport_result_score_half_h, data.h_half < 0 ? data.h_half == -1 ? "赛事取消" : "" : data.h_half + "");
            setText(R.id.sport_result_score_half_c, data.c_half < 0 ? data.c_half == -1 ? "赛事取消" : "" : data.c_half + "");
            setText(R.id.sport_result_score_h, data.h_full < 0 ? data.h_full == -1 ? "赛事取消" : "" : data.h_full + "");
            setText(R.id.sport_result_score_c, data.c_full < 0 ? data.c_full == -1 ? "赛事取消" : "" : data.c_full + "");
        }
    }
}
