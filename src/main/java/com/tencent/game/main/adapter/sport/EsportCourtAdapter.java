/*
 * Binds a list of esports matches to a RecyclerView: one placeholder row when the list is empty,
 * otherwise one expandable card per match. Each bind fills the card's teams, date and logos, then
 * rebuilds the detail area with one inflated panel per merged bet group. The first entry of a
 * group picks the panel layout. Entries go into the panel's first or second slot by tag, and a tap
 * on a slot passes its tagged EsportsCompetition to WzryContract.View.showBetView. Before a
 * type-16 entry is passed on, handleSpecialBetData writes one shared rfDesc onto every type-16
 * entry of the group.
 */
package com.tencent.game.main.adapter.sport;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.main.bean.sport.wzry.EsportData;
import com.tencent.game.main.bean.sport.wzry.EsportsCompetition;
import com.tencent.game.main.bean.sport.wzry.EsportsMatch;
import com.tencent.game.main.contract.WzryContract;
import com.tencent.game.util.ExpandableViewHoldersUtil;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class EsportCourtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One expand helper serves every VH of this adapter; each bind passes it the holder and
     * position, and each row tap asks it to toggle.
     */
    private ExpandableViewHoldersUtil.KeepOneH<EsportCourtAdapter.VH> mExpandUtil = new ExpandableViewHoldersUtil.KeepOneH<>();

    /**
     * Adapter-owned list of matches; positions index straight into it, except when it is empty and
     * position 0 is the placeholder.
     */
    private List<EsportData> mData = new ArrayList<>();

    /**
     * Receives every bet selection through showBetView, from the slot, pair-row and middle-slot
     * click handlers.
     */
    private WzryContract.View mView;

    /**
     * The entries are copied into the adapter's own list, so later adds or removes on the caller's
     * list do not change what is shown; data must not be null, since addAll would throw.
     */
    public EsportCourtAdapter(List<EsportData> data, WzryContract.View mView) {
        mData.clear();
        mData.addAll(data);
        this.mView = mView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type -1 comes from getItemViewType only when there is no data; any other type builds a
        // match card.
        if (i == -1) {
            return new NoDataViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_sport_no_data, viewGroup, false));
        } else {
            return new EsportCourtAdapter.VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sport_wzry, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The placeholder holder binds nothing, so an empty list never reaches mData.get.
        if (viewHolder instanceof EsportCourtAdapter.VH) {
            ((EsportCourtAdapter.VH) viewHolder).bind(mData.get(i), i, mView);
        }
    }

    /**
     * One type covers all positions at a time: -1 for the single placeholder when the list is
     * empty, 0 for every match row otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData.size() == 0) {
            return -1;
        } else {
            return 0;
        }
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder appears; for example, 0 matches
        // gives 1 and 5 matches gives 5.
        return mData.size() == 0 ? 1 : mData.size();
    }

    /**
     * This inner class, not the package-level NoDataViewHolder, is what onCreateViewHolder builds;
     * it only wraps the inflated empty-state view.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shared by every holder of this adapter. It is written by handleSpecialBetData, which clears it
     * at the start of each call.
     */
    private String mRfDesc;

    /**
     * Card for one match; its detail container is the part handed to the expand helper.
     */
    class VH extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable {

        LinearLayout sportDetailLayout;
        TextView sportInfo;
        TextView text_team_h;
        TextView text_team_c;
        TextView sport_time;
        ImageView icon_team_h;
        ImageView icon_team_c;


        public VH(View itemView) {
            super(itemView);
            sportDetailLayout = itemView.findViewById(R.id.sport_detail_layout);
            sportInfo = itemView.findViewById(R.id.sport_info);
            text_team_h = itemView.findViewById(R.id.text_team_h);
            text_team_c = itemView.findViewById(R.id.text_team_c);
            sport_time = itemView.findViewById(R.id.sport_time);
            icon_team_h = itemView.findViewById(R.id.icon_team_h);
            icon_team_c = itemView.findViewById(R.id.icon_team_c);


        }

        /**
         * The expand helper shows or hides this container, not the whole row.
         */
        @Override
        public View getExpandView() {
            return sportDetailLayout;
        }

        void bind(EsportData data, int postion, WzryContract.View mView) {
            EsportsMatch esportsMatch = data.esportsMatch;
            // teamH and teamC are also the names the group entries are matched against below.
            sportInfo.setText(esportsMatch.teamH + " VS " + esportsMatch.teamC);

            String teamNameH = esportsMatch.teamH;
            String teamNameC = esportsMatch.teamC;
            text_team_h.setText(teamNameH);
            text_team_c.setText(teamNameC);
            sport_time.setText(esportsMatch.matchDate);
            //team_h
            GlideApp.with(itemView.getContext()).load("http:" + esportsMatch.hLogo).into(icon_team_h);
            //team_c
            GlideApp.with(itemView.getContext()).load("http:" + esportsMatch.cLogo).into(icon_team_c);

            // Holders are recycled across positions, so the helper gets the current position again
            // on every bind.
            mExpandUtil.bind(this, postion);

            // A recycled holder still holds panels from its previous match; without clearing,
            // panels would pile up on each rebind.
            sportDetailLayout.removeAllViews();

            // With no merged groups the detail area stays empty, but the row still toggles.
            if (data.mergeEsportItemBeans != null) {
                Stream.of(data.mergeEsportItemBeans)
                        .forEach(mergeEsportItemBean -> {

                            // The first entry picks the panel layout and supplies the round and
                            // title text. get(0) needs a non-empty list, and a null first entry
                            // makes this group add no panel.
                            EsportsCompetition esportsCompetition = mergeEsportItemBean.esportsCompetitions.get(0);
                            if (esportsCompetition == null) return;

                            View addView = null;
                            LinearLayout llRF = null;

                            //如果有让分狗
                            if (esportsCompetition.competitionType.intValue() == 16) {
                                // Type 16 uses the handicap layout, whose ll_rf container gets one
                                // item_wzry_rf row per matched pair; for every other layout, llRF
                                // stays null.
                                addView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_sport_wzry_rf_competition, null);
                                llRF = addView.findViewById(R.id.ll_rf);
                            } else if (esportsCompetition.competitionType.intValue() == 4 || esportsCompetition.competitionType.intValue() == 6 || esportsCompetition.competitionType.intValue() == 17) {
                                addView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_sport_wzry_3_competition, null);
                            } else {
                                addView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_sport_wzry_competition, null);
                            }

                            // A tag on t1Name, t2Name or title marks that slot as filled. They
                            // start null on each newly inflated panel, and the loop below fills
                            // the first free slot.
                            TextView t1Name = addView.findViewById(R.id.t1_name);
                            t1Name.setTag(null);
                            TextView t2Name = addView.findViewById(R.id.t2_name);
                            t2Name.setTag(null);

                            TextView t1Odds = addView.findViewById(R.id.t1_odds);
                            TextView t2Odds = addView.findViewById(R.id.t2_odds);

                            TextView title = addView.findViewById(R.id.sport_competition_title);
                            title.setTag(null);

                            //三项
                            TextView t_rf_name = addView.findViewById(R.id.t_rf_name);

                            TextView t_rf_odds = addView.findViewById(R.id.t_rf_odds);

                            // Types 15, 18, 17 and 6 fill the first free slot and continue. When
                            // both slots are already taken, such an entry falls through to the
                            // team-name matching below.
                            for (EsportsCompetition c : mergeEsportItemBean.esportsCompetitions) {
                                // Stamping the card's team names here lets handleSpecialBetData
                                // build rfDesc from team_h and team_c later.
                                c.team_h = teamNameH;
                                c.team_c = teamNameC;
                                //单双
                                if (c.competitionType == 15) {
                                    //填充赔率
                                    if (t1Name.getTag() == null) {
                                        // betData "1" shows 单 and any other value shows 双, so
                                        // betData must be non-null; a null odds shows 暂无赔率.
                                        t1Name.setText(c.betData.equals("1") ? "单" : "双");
                                        t1Name.setTag(c);
                                        t1Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                        continue;
                                    } else if (t2Name.getTag() == null) {
                                        t2Name.setText(c.betData.equals("1") ? "单" : "双");
                                        t2Name.setTag(c);
                                        t2Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                        continue;
                                    }
                                }

                                //让分狗
                                else if (c.competitionType.intValue() == 16) {
                                    // For a type-16 entry c, every entry o of the group is tried
                                    // as its partner. A pair gets a row in llRF only when c is the
                                    // home team, o is the away team, and both share coupleId.
                                    for (EsportsCompetition o : mergeEsportItemBean.esportsCompetitions) {
                                        View rfView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_wzry_rf, null);
                                        LinearLayout ll1 = rfView.findViewById(R.id.ll1);
                                        LinearLayout ll2 = rfView.findViewById(R.id.ll2);

                                        TextView tt1Name = rfView.findViewById(R.id.t1_name);
                                        TextView tt1Odds = rfView.findViewById(R.id.t1_odds);

                                        TextView trfName = rfView.findViewById(R.id.t_rf_name);
                                        TextView trfOdds = rfView.findViewById(R.id.t_rf_odds);

                                        TextView tt2Name = rfView.findViewById(R.id.t2_name);
                                        TextView tt2Odds = rfView.findViewById(R.id.t2_odds);

                                        //同一场的让分,不同的队伍
                                        if (!c.competitionTeam.equals(teamNameH) ||
                                                !o.competitionTeam.equals(teamNameC) ||
                                                !c.coupleId.equals(o.coupleId)) {
                                            continue;
                                        }

                                        // c is type 16 in this branch, so its label always ends
                                        // with (主); o's label gets (客) only when o is type 16 too.
                                        tt1Name.setText(c.competitionTeam + (c.competitionType == 16 ? "(主)" : ""));
                                        tt1Name.setTag(c);
                                        tt1Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");

                                        tt2Name.setText(o.competitionTeam + (o.competitionType == 16 ? "(客)" : ""));
                                        tt2Name.setTag(o);
                                        tt2Odds.setText(o.odds != null ? o.odds + "" : "暂无赔率");

                                        // The label reads 主让 only when c has a non-empty strong
                                        // and betData and strong is "H"; otherwise it reads 客让.
                                        if (t_rf_name != null) {
                                            String name = "客让";
                                            if (!TextUtils.isEmpty(c.strong) && !TextUtils.isEmpty(c.betData)) {
                                                if (c.strong.equals("H")) {
                                                    name = "主让";
                                                }
                                            }
                                            trfName.setText(name);
                                        }

                                        if (trfOdds != null) {
                                            // The handicap prefers c.betData and falls back to
                                            // o.betData, followed by 局; for example, "1.5" shows
                                            // "1.5局". With neither set, the inflated text stays.
                                            if (!TextUtils.isEmpty(c.betData)) {
                                                trfOdds.setText(c.betData + "局");
                                            } else if (!TextUtils.isEmpty(o.betData)) {
                                                trfOdds.setText(o.betData + "局");
                                            }
                                        }

                                        llRF.addView(rfView);

                                        // tt1Name's tag is c, which is type 16, so tapping ll1
                                        // always refreshes the group's rfDesc before the bet view
                                        // opens; ll2 does so only when o is type 16.
                                        ll1.setOnClickListener(v -> {
                                            EsportsCompetition competition = (EsportsCompetition) tt1Name.getTag();
                                            if (competition.competitionType == 16) {
                                                handleSpecialBetData(mergeEsportItemBean.esportsCompetitions);
                                            }
                                            mView.showBetView(competition);
                                        });

                                        ll2.setOnClickListener(v -> {
                                            EsportsCompetition competition = (EsportsCompetition) tt2Name.getTag();
                                            if (competition.competitionType == 16) {
                                                handleSpecialBetData(mergeEsportItemBean.esportsCompetitions);
                                            }
                                            mView.showBetView(competition);
                                        });

                                    }
                                }
                                else if (c.competitionType.intValue() == 18) {
                                    if (t1Name.getTag() == null) {
                                        // The label is the team name joined directly to betData;
                                        // for example, team "A" and betData "2" show "A2".
                                        t1Name.setText(c.competitionTeam + c.betData);
                                        t1Name.setTag(c);
                                        t1Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                        continue;
                                    } else if (t2Name.getTag() == null) {
                                        t2Name.setText(c.competitionTeam + c.betData);
                                        t2Name.setTag(c);
                                        t2Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                        continue;
                                    }
                                }
                                else if (c.competitionType.intValue() == 17) {
                                    if (t1Name.getTag() == null) {
                                        t1Name.setText(c.competitionTeam);
                                        t1Name.setTag(c);
                                        t1Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                        // The title uses the first entry's round and its
                                        // description with each X replaced by the first entry's
                                        // betData; for example, round 3 gives "第3场" plus the
                                        // filled-in description. The tag stops the default title
                                        // at the end from overwriting it.
                                        title.setText("第" + esportsCompetition.round + "场" + (esportsCompetition.competitionTypeDesc != null ? esportsCompetition.competitionTypeDesc.replace("X", esportsCompetition.betData) : ""));
                                        title.setTag(new Object());
                                        continue;
                                    } else if (t2Name.getTag() == null) {
                                        t2Name.setText(c.competitionTeam);
                                        t2Name.setTag(c);
                                        t2Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                        continue;
                                    }
                                }
                                else if (c.competitionType.intValue() == 6) {
                                    if (t1Name.getTag() == null) {
                                        t1Name.setText(c.competitionTeam);
                                        t1Name.setTag(c);
                                        t1Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                        continue;
                                    } else if (t2Name.getTag() == null) {
                                        t2Name.setText(c.competitionTeam);
                                        t2Name.setTag(c);
                                        t2Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                        continue;
                                    }
                                }

                                // Type-16 entries appear only through the pair rows above and
                                // never take the generic slots.
                                if (c.competitionType.intValue() == 16) {
                                    continue;
                                }

                                // Remaining entries are placed by competitionTeam: the home team
                                // goes to slot 1, the away team to slot 2, and "NONE" to the
                                // middle slot. A later match for a slot overwrites the earlier
                                // one, and competitionTeam must be non-null.
                                if (c.competitionTeam.equals(teamNameH)) {
                                    t1Name.setText(c.competitionTeam + (c.competitionType == 16 ? "(主)" : ""));
                                    t1Name.setTag(c);
                                    t1Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                } else if (c.competitionTeam.equals("NONE")) {
                                    // A NONE entry titled 击杀胜 reads 一样多, and any other title reads
                                    // 均未获得; the middle slot's parent gets its own handler that
                                    // opens this entry.
                                    if (c.title.equals("击杀胜")) {
                                        t_rf_name.setText("一样多");
                                    } else {
                                        t_rf_name.setText("均未获得");
                                    }
                                    t_rf_name.setTag(c);
                                    ((ViewGroup) t_rf_name.getParent()).setOnClickListener(v -> {
                                        EsportsCompetition competition = (EsportsCompetition) t_rf_name.getTag();
                                        mView.showBetView(competition);
                                    });
                                    t_rf_odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                } else if (c.competitionTeam.equals(teamNameC)) {
                                    t2Name.setText(c.competitionTeam + (c.competitionType == 16 ? "(客)" : ""));
                                    t2Name.setTag(c);
                                    t2Odds.setText(c.odds != null ? c.odds + "" : "暂无赔率");
                                }
                            }

                            ((ViewGroup) t1Name.getParent()).setOnClickListener(v -> {
                                // The tag is read at tap time, so a slot that was never filled
                                // does nothing.
                                EsportsCompetition competition = (EsportsCompetition) t1Name.getTag();
                                if (competition == null) return;
                                //处理让分狗数据,把所有的让分狗玩法的赔率带过去
                                if (competition.competitionType == 16) {
                                    handleSpecialBetData(mergeEsportItemBean.esportsCompetitions);
                                }
                                mView.showBetView(competition);
                            });

                            ((ViewGroup) t2Name.getParent()).setOnClickListener(v -> {
                                EsportsCompetition competition = (EsportsCompetition) t2Name.getTag();
                                if (competition == null) return;
                                //处理让分狗数据,把所有的让分狗玩法的赔率带过去
                                if (competition.competitionType == 16) {
                                    handleSpecialBetData(mergeEsportItemBean.esportsCompetitions);
                                }
                                mView.showBetView(competition);
                            });

                            // Unless type 17 already wrote the title, round 0 reads 全场 and round n
                            // reads 第n场, followed by the first entry's competitionTypeDesc; for
                            // example, round 2 gives "第2场" plus the description.
                            if (title.getTag() == null) {
                                title.setText((esportsCompetition.round == 0 ? "全场" : "第" + esportsCompetition.round + "场") + "" + esportsCompetition.competitionTypeDesc);
                            }

                            sportDetailLayout.addView(addView);
                        });
            }

            // Tapping anywhere on the row asks the shared helper to toggle this holder's detail
            // area.
            itemView.setOnClickListener(v -> mExpandUtil.toggle(this));
        }


        /**
         * Collects the group's type-16 entries and gives them all the same rfDesc. The text comes
         * from the last entry with a non-empty betData. For example, strong "H", team_h "A",
         * team_c "B", betData "1.5" gives "A(主让) 1.5B(客队)". Such an entry must have a non-null
         * strong. If none has betData, rfDesc is set to "".
         */
        void handleSpecialBetData(List<EsportsCompetition> list) {
            // Entries are collected during the scan and written after it, so every type-16 entry
            // gets the final text, even one that came before the entry that set it.
            List<EsportsCompetition> competitionList = new ArrayList<>();
            mRfDesc = "";
            Stream.of(list)
                    .forEach(competition -> {
                        if (competition.competitionType == 16) {
                            competitionList.add(competition);
                            if (!TextUtils.isEmpty(competition.betData)) {
                                // Any strong other than "H" uses the away form; for example,
                                // strong "C", team_h "A", team_c "B" and betData "1.5" give "B(客让)
                                // 1.5A(主队)".
                                mRfDesc = competition.strong.equals("H") ? competition.team_h + "(主让) " + competition.betData + competition.team_c + "(客队)" : competition.team_c + "(客让) " + competition.betData + competition.team_h + "(主队)";
                            }
                        }
                    });

            Stream.of(competitionList)
                    .forEach(competition -> competition.rfDesc = mRfDesc);
        }

    }
}
