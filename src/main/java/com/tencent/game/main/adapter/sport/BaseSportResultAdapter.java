/*
 * Shows a fixed list of match results grouped under collapsible league headers. The constructor
 * walks the list once, starting a new header whenever the league changes and tagging that header
 * and its matches with a fresh random number from 0 to 999. Clicking a header's name flips the
 * visibility of matches whose league plus tag equals the header's, so separate runs of one league
 * toggle on their own, then redraws everything. Subclasses build the match holder, and an empty
 * list shows one placeholder row.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.main.adapter.sport.vh.BaseSportResultViewHolder;
import com.tencent.game.main.bean.SportResultEntityBase;
import com.tencent.game.main.bean.sport.LeagueParam;
import com.tencent.game.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseSportResultAdapter<T extends SportResultEntityBase> extends RecyclerView.Adapter {
    private List<Object> mData = new ArrayList<>();
    private String lastLeague = "";
    /**
     * Tag of the run being grouped; it is redrawn at every league change in the constructor.
     */
    private String random = new Random().nextInt(1000) + "";
    private List<Object> tempData = new ArrayList<>();

    /**
     * All matches start visible, and the list must already be in display order because grouping
     * only compares neighbours.
     */
    public BaseSportResultAdapter(List<T> matchList) {
        Stream.of(matchList).forEach(bean -> {
            if (!bean.league.equals(lastLeague)) {
                lastLeague = bean.league;
                LeagueParam par = new LeagueParam(lastLeague, true);
                random = new Random().nextInt(1000) + "";
                par.random = random;
                mData.add(par);
            }
            bean.isShow = true;
            bean.random = random;
            mData.add(bean);
        });
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_no_data, parent, false));
        } else if (viewType == 0) {
            return new TVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_leg_layout, parent, false));
        } else {
            return onCreateViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than view type, and the placeholder text is set on
        // every bind.
        if (holder instanceof NoDataViewHolder) {
            ((NoDataViewHolder) holder).setText("暂无赛果信息");
        } else if (holder instanceof TVH) {
            ((TVH) holder).bind(this, (LeagueParam) mData.get(position), mData);
        } else if (holder instanceof BaseSportResultViewHolder) {
            ((BaseSportResultViewHolder) holder).bindView((T) mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which getItemViewType maps to -1.
        return mData.size() == 0 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.size() == 0) {
            return -1;
        } else {
            Object bean = mData.get(position);
            if (bean instanceof LeagueParam) {
                return 0;
            } else
                return 1;
        }
    }

    static class TVH extends RecyclerView.ViewHolder {
        TextView textView;
        FontAwesomeIcon fontAwesomeIcon;

        TVH(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.leagueName);
            fontAwesomeIcon = itemView.findViewById(R.id.fontAwesomeLeague);
        }

        void bind(RecyclerView.Adapter adapter, LeagueParam leagueParam, List<Object> mData) {
            textView.setText(leagueParam.leagueName);
            // Minus icon while the league is expanded, plus while collapsed.
            fontAwesomeIcon.setText(leagueParam.isShowItem ? R.string.fa_minus_square : R.string.fa_plus_square);

            textView.setOnClickListener(v -> {
                String temp = leagueParam.leagueName + leagueParam.random;
                Stream.of(mData).forEach(obj -> {
                    if (obj instanceof SportResultEntityBase) {
                        SportResultEntityBase bean = (SportResultEntityBase) obj;
                        if (temp.equals(bean.league + bean.random)) {
                            bean.isShow = !bean.isShow;
                            // The header's state follows the last match toggled, so while its
                            // matches are in step it equals their new visibility.
                            leagueParam.isShowItem = bean.isShow;
                        }
                    }
                });

                adapter.notifyDataSetChanged();

            });

        }
    }


}
