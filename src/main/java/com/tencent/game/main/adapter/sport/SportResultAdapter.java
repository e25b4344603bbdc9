/*
 * Flattens a list of football results into a scrolling list where each run of results from the
 * same league is preceded by a tappable league header, and shows a single "no data" row when the
 * list is empty. The constructor walks the input once, inserting a LeagueParam header whenever the
 * league changes and tagging each result with that header's random suffix. Tapping a header flips
 * isShow on every result carrying the same league-plus-suffix key, then redraws everything. Hidden
 * results stay in the list but are collapsed to zero size by the content holder.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.main.bean.sport.FtResult;
import com.tencent.game.main.bean.sport.LeagueParam;
import com.tencent.game.util.L;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SportResultAdapter extends RecyclerView.Adapter {
    /**
     * Mixed list of LeagueParam headers and FtResult rows, in display order; positions here are
     * adapter positions.
     */
    private List<Object> mData = new ArrayList<>();
    private String lastLeague = "";
    /**
     * Suffix given to results until the first header is created; only results that come before any
     * header keep it, which happens when the first league equals the empty lastLeague.
     */
    private String random = "" + new Random().nextInt(1000);
    private List<Object> tempData = new ArrayList<>();

    public SportResultAdapter(List<FtResult> data) {
        Stream.of(data).forEach(result -> {
            // Only consecutive runs are grouped: for leagues A, A, B, A the output is header A, A,
            // A, header B, B, header A, A, and the two A headers get different suffixes.
            if (!result.league.equals(lastLeague)) {
                lastLeague = result.league;
                LeagueParam leagueParam = new LeagueParam(result.league, true);
                // A fresh suffix for each header makes the league-plus-suffix key unique per
                // block, so tapping one A header does not toggle the other A block.
                leagueParam.random = random = "" + new Random().nextInt(1000);
                mData.add(leagueParam);
            }
            // Every result starts expanded.
            result.isShow = true;
            result.random = random;
            mData.add(result);
        });
        L.i("" + mData.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_no_data, parent, false));
        } else if (viewType == 0) {
            return new TitleViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_sport_leg_layout, parent, false)
            );
        } else {
            return new ContentViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_sport_result, parent, false)
            );
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoDataViewHolder) {
            ((NoDataViewHolder) holder).setText("暂无赛果信息");
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(this, (LeagueParam) mData.get(position), mData);
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bind((FtResult) mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the no-data row can be drawn.
        return mData.size() == 0 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types: -1 for the empty placeholder, 0 for a LeagueParam header, 1 for any other
        // entry, which onBindViewHolder then casts to FtResult.
        if (mData.size() == 0) {
            return -1;
        } else {
            if (mData.get(position) instanceof LeagueParam) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView resultDate, resultTeamH, resultTeamC, resultHalfH, resultHalfC, resultH, resultC;

        ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            resultDate = itemView.findViewById(R.id.sport_result_date);
            resultTeamH = itemView.findViewById(R.id.sport_result_team_h);
            resultTeamC = itemView.findViewById(R.id.sport_result_team_c);
            resultHalfH = itemView.findViewById(R.id.sport_result_score_half_h);
            resultHalfC = itemView.findViewById(R.id.sport_result_score_half_c);
            resultH = itemView.findViewById(R.id.sport_result_score_h);
            resultC = itemView.findViewById(R.id.sport_result_score_c);
        }

        void bind(FtResult ftResult) {
            // Visibility is applied first so a collapsed row takes no space, even though its text
            // is still filled in.
            setVisibility(ftResult.isShow);
            // Two HTML paragraphs stack the date: month-day on top, hour:minute below.
            resultDate.setText(StringUtil.makeHtml("<p>" + StringUtil.getFormatDate(ftResult.game_date, "MM-dd") + "</p><br><p>" + StringUtil.getFormatDate(ftResult.game_date, "HH:mm") + "</p>"));
            resultTeamH.setText(ftResult.team_h);
            resultTeamC.setText(ftResult.team_c);
            // A score of -1 is shown as the cancellation label instead of a number; each of the
            // four scores is checked on its own.
            resultHalfH.setText(ftResult.h_half == -1 ? "赛事取消" : "" + ftResult.h_half);
            resultHalfC.setText(ftResult.c_half == -1 ? "赛事取消" : "" + ftResult.c_half);
            resultH.setText(ftResult.h_full == -1 ? "赛事取消" : "" + ftResult.h_full);
            resultC.setText(ftResult.c_full == -1 ? "赛事取消" : "" + ftResult.c_full);
        }

        /**
         * GONE alone does not free the slot in a RecyclerView, so width and height are also set to
         * 0; expanding restores full width and wrap-content height.
         */
        void setVisibility(boolean visibility) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            // Layout params must be set back on the view for the size change to trigger a new
            // layout.
            itemView.setLayoutParams(layoutParams);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.leagueName);
        }

        /**
         * mData is the adapter's own list, so the click changes isShow on the shared FtResult
         * objects that later binds read.
         */
        void bind(RecyclerView.Adapter adapter, LeagueParam league, List<Object> mData) {
            textView.setText(league.leagueName);
            textView.setOnClickListener(view -> {
                // Matches the key built in the adapter constructor; for league "A" with suffix
                // "123" only results tagged "A123" toggle.
                String key = league.leagueName + league.random;
                Stream.of(mData).forEach(o -> {
                    if (o instanceof FtResult) {
                        FtResult result = (FtResult) o;
                        if (key.equals(result.league + result.random)) {
                            result.isShow = !result.isShow;
                        }
                    }
                });
                // A full rebind is needed because the affected results may sit at many positions.
                adapter.notifyDataSetChanged();
            });
        }
    }
}
