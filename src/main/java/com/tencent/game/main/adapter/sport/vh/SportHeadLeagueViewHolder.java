/*
 * League header row in a sport list that collapses or expands all games of its league. A tap flips
 * the league's isShowItem and copies that value into isShow on every item of the same league, then
 * redraws the whole list. The icon reflects isShowItem through bindLeagueHeadViewState.
 */
package com.tencent.game.main.adapter.sport.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.game.R;
import com.tencent.game.main.adapter.sport.BaseSportAdapter;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.main.bean.sport.LeagueParam;

import java.util.List;

import org.json.JSONObject;

public class SportHeadLeagueViewHolder<T extends SportEntityBase> extends BaseSportViewHolder<T> {

    public SportHeadLeagueViewHolder(@NonNull View itemView) {
        super(itemView);
        // Not recyclable, so this holder is never reused for a different position.
        setIsRecyclable(false);
    }


    public void bindLeagueHeadViewState(LeagueParam leagueParam) {
        // Minus icon while the league is expanded, plus while it is collapsed.
        setFontAwesomeText(R.id.fontAwesomeLeague, leagueParam.isShowItem ? R.string.fa_minus_square : R.string.fa_plus_square);
    }

    public void bindLeagueHeadView(BaseSportAdapter adapter, String leagueName, List<T> data, List<LeagueParam> mLeagueParamData) {
        setText(R.id.leagueName, leagueName).setOnClickListener(v -> {
            // Only the first LeagueParam with this name is toggled; the loop stops after it.
            for (LeagueParam leagueParam : mLeagueParamData) {
                if (leagueName.equals(leagueParam.leagueName)) {
                    leagueParam.isShowItem = !leagueParam.isShowItem;
                    for (SportEntityBase baseDTO : data) {
                        // Items take the league's new state instead of flipping their own, so they
                        // end up matching the header.
                        if (baseDTO.league.equals(leagueName)) baseDTO.isShow = leagueParam.isShowItem;
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void bindData(String title, T t, JSONObject jsonObject) {
    }
}
