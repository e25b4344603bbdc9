/*
 * Adapts a match-query page for RecyclerView. Position 0 is a date-range header whose pickers
 * report chosen dates through a Handler, and each later position shows one EsportsMatch from
 * mData. Per-round results arrive separately through setQueryMatchData, which stores the copied
 * result list and the whole QueryMatchDataJson and then rebinds every row. When a match row is
 * bound and its id equals the matchId of the first stored result, it inflates one sub-form per
 * result into its container. Binding reads both stored fields, so they must be set together before
 * dependent rows redraw.
 */
package com.tencent.game.main.adapter.sport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.entity.QueryMatchData;
import com.tencent.game.entity.QueryMatchDataJson;
import com.tencent.game.main.bean.sport.wzry.EsportsMatch;
import com.tencent.game.main.contract.WzryContract;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.util.ExpandableViewHoldersUtil;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QueryMatchPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the header row. Every other position uses its own index as its view type.
     */
    private int HEAD = 0;
    /**
     * Replaced by the constructor's list object itself, so the caller owns it and must notify the
     * adapter after changing it.
     */
    private List<EsportsMatch> mData = new ArrayList<>();
    /**
     * Results for the single match that gets expanded. Index 0 is treated as the whole-match entry
     * when sub-forms are built.
     */
    List<QueryMatchData> queryMatchData=new ArrayList<>();
    private WzryContract.View mView;
    FragmentManager fragmentManager;
    /**
     * Receives a Message with what = 1 each time a date is picked in the header.
     */
    Handler mHandler;


    public QueryMatchPageAdapter(List<EsportsMatch> mData, WzryContract.View mView,FragmentManager fragmentManager,Handler mHandler) {
        this.mData = mData;
        this.mView = mView;
        this.fragmentManager=fragmentManager;
        this.mHandler=mHandler;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position itself gives every match row a distinct view type, so
        // RecyclerView never reuses a match holder at another position; only the header uses type
        // 0.
        return position == 0 ? HEAD : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sport_no_data, parent, false));
        }
        if (viewType == HEAD) {
            return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_query_match_time, parent, false));
        }
        // Every view type other than -1 and HEAD builds a match-row holder.
        return new QM(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_query_match, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only match holders are bound. The header fills its texts in its constructor, so it keeps
        // picked dates for as long as that holder lives.
        if (holder instanceof QM) {
            // position 0 is the time header, so match items are shifted by one
            ((QM) holder).bind(mData.get(position - 1),position-1,mView);
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted. An empty list gives 1 row (header only), and 3 matches
        // give 4 rows at positions 0 to 3, which lines up with the position - 1 lookup in
        // onBindViewHolder.
        return mData.size() != 0 ? mData.size() + 1 : 1;
    }

    /**
     * Copies getMatchResult into a new list, so the adapter keeps its own list. The JSON object
     * itself is kept by reference for the round types read in bind. A null result list makes
     * addAll throw.
     */
    public void setQueryMatchData(QueryMatchDataJson queryMatchDataJson) {
        List<QueryMatchData> dataList = new ArrayList<>();
        dataList.addAll(queryMatchDataJson.getMatchResult());
        this.queryMatchData = dataList;
        this.queryMatchDataJson=queryMatchDataJson;
        // Rebinds all rows, so the match whose id equals the new results' matchId expands and any
        // earlier expanded row is emptied by its own removeAllViews.
        notifyDataSetChanged();
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for one match row. As an Expandable it hands llQueryMatch out through getExpandView.
     */
    class QM extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable{
        LinearLayout llQueryMatch;
        TextView tv_matchName;
        TextView tv_score_H_C;
        ImageView iv_hLogo;
        ImageView iv_cLogo;
        TextView tv_teamH;
        TextView tv_teamC;
        TextView tv_matchData;



        public QM(View itemView) {
            super(itemView);

            llQueryMatch = itemView.findViewById(R.id.ll_query_match);
            tv_matchName = itemView.findViewById(R.id.tv_matchName);
            tv_score_H_C = itemView.findViewById(R.id.tv_score_H_C);
            tv_teamH = itemView.findViewById(R.id.tv_teamH);
            tv_teamC = itemView.findViewById(R.id.tv_teamC);
            tv_matchData = itemView.findViewById(R.id.tv_matchData);
            iv_hLogo = itemView.findViewById(R.id.iv_hLogo);
            iv_cLogo = itemView.findViewById(R.id.iv_cLogo);
        }

        @Override
        public View getExpandView() {
            return llQueryMatch;
        }

        /**
         * Fills the row's names, score, logos and date, then rebuilds the per-round sub-forms when
         * this match is the one the stored results belong to.
         */
        void bind(EsportsMatch esportsMatch,int postion, WzryContract.View mView) {
            tv_matchName.setText(esportsMatch.matchName);
            // The score shows only when both values are non-null, e.g. 2 and 1 give "2 : 1".
            // Otherwise a blank "  :  " placeholder is shown.
            if(esportsMatch.scoreH!=null&&esportsMatch.scoreC!=null){
                tv_score_H_C.setText(esportsMatch.scoreH+" : "+esportsMatch.scoreC);
            }else {
                tv_score_H_C.setText("  :  ");
            }
            tv_teamH.setText(esportsMatch.teamH);
            tv_teamC.setText(esportsMatch.teamC);
            // Each logo value gets an "http:" prefix, which forms a complete address only when the
            // value begins with "//".
            GlideApp.with(itemView.getContext())
                    .load("http:" + esportsMatch.hLogo)
                    .into(iv_hLogo);
            GlideApp.with(itemView.getContext())
                    .load("http:" + esportsMatch.cLogo)
                    .into(iv_cLogo);
            tv_matchData.setText(esportsMatch.matchDate);


            // Clearing first is needed because a holder can be bound again after
            // notifyDataSetChanged. Without it, sub-forms from the earlier bind would remain and
            // new ones would be added after them.
            llQueryMatch.removeAllViews();

            // The whole result list is matched to one match by the first entry's matchId.
            // intValue() requires esportsMatch.id to be non-null.
            if(queryMatchData!=null&&queryMatchData.size()>0&&esportsMatch.id.intValue()==queryMatchData.get(0).getMatchId()){
                for(int i=0;i<queryMatchData.size();i++){
                    QueryMatchData data = queryMatchData.get(i);
                    // Each result gets its own inflated form, so N results add N sub-forms to the
                    // row.
                    View convertView = LayoutInflater.from(mView.getViewContext()).inflate(R.layout.item_querty_match_form_new,null);
                    final LinearLayout ll_data = convertView.findViewById(R.id.ll_data);
                    final LinearLayout ll_null = convertView.findViewById(R.id.ll_null);
                    final TextView tv_round = convertView.findViewById(R.id.tv_round);
                    final TextView tv_scoreH = convertView.findViewById(R.id.tv_scoreH);
                    final TextView tv_scoreC = convertView.findViewById(R.id.tv_scoreC);
                    final TextView tv_win = convertView.findViewById(R.id.tv_win);
                    final TextView tv_firstBlood = convertView.findViewById(R.id.tv_firstBlood);
                    final TextView tv_firstBigDragon = convertView.findViewById(R.id.tv_firstBigDragon);
                    final TextView tv_moreKill = convertView.findViewById(R.id.tv_moreKill);
                    final TextView tv_num = convertView.findViewById(R.id.tv_num);
                    String num;
                     // For three results whose later rounds are 1 and 2, the labels read 全场, 第1场,
                     // 第2场. The first label comes from list position 0 and ignores that entry's
                     // round value.
                     if(i==0){
                         num="全场";
                     } else{
                         num="第"+data.getRound()+"场";
                     }

                    tv_round.setText(num);
                    tv_num.setText(num);
                    // A null home score marks a result without data and shows the ll_null block.
                    // With a score, the fields are filled only when getAvaiable() is 0; otherwise
                    // the data block shows the form's default texts.
                    if(data.getScoreH()!=null){
                        ll_data.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                        if(data.getAvaiable()==0){
                            ll_data.setVisibility(View.VISIBLE);
                            ll_null.setVisibility(View.GONE);
                            // tv_teamH here is the match row's own field, not a view inside the
                            // sub-form, so each qualifying result writes its home team into the
                            // row itself.
                            tv_teamH.setText(data.getTeamH());
                            // Each text is set only when its value is non-empty, leaving the
                            // layout's default text otherwise.
                            if(data.getScoreH()!=null&&data.getScoreH().length()>0){
                                tv_scoreH.setText(data.getScoreH()+"");
                            }
                            if(data.getScoreC()!=null&&data.getScoreC().length()>0){
                                tv_scoreC.setText(data.getScoreC()+"");
                            }
                            if(data.getWinTeam()!=null&&data.getWinTeam().length()>0){
                                tv_win.setText(data.getWinTeam()+"");
                            }
                            if(data.getFirstBloodTeam()!=null&&data.getFirstBloodTeam().length()>0){
                                tv_firstBlood.setText(data.getFirstBloodTeam());
                            }
                            if(data.getFirstBigDragonTeam()!=null&&data.getFirstBigDragonTeam().length()>0){
                                tv_firstBigDragon.setText(data.getFirstBigDragonTeam());
                            }
                            // The kill target comes from the types entry whose round equals this
                            // result's round. If several entries match, the last one with a
                            // non-null betData sets the text, e.g. betData 5 gives "<team>
                            // 率先获得5个击杀". With no match the text stays unset.
                            if(data.getFirstArriveKillNum()!=null&&data.getFirstArriveKillNum().length()>0){
                                for (int j=0;j<queryMatchDataJson.getTypes().size();j++){
                                    if(data.getRound()==queryMatchDataJson.getTypes().get(j).getRound()){
                                        if(queryMatchDataJson.getTypes().get(j).getBetData()!=null) {
                                            tv_moreKill.setText(data.getFirstArriveKillNum() + " 率先获得" + queryMatchDataJson.getTypes().get(j).getBetData() + "个击杀");
                                        }
                                    }
                                }
                            }
                        }
                    }else {
                        ll_data.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                    }

                    // Sub-forms are appended in list order, so the whole-match entry stays at the
                    // top.
                    llQueryMatch.addView(convertView);
                }
            }

        }
    }

    /**
     * Header row with start and end date selectors, both showing today's date as yyyy-MM-dd when
     * created.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_startTime;
        TextView tv_endTime;
        LinearLayout ll_start;
        LinearLayout ll_end;

        public TimeViewHolder(View itemView) {
            super(itemView);
            ll_start = itemView.findViewById(R.id.ll_start);
            ll_end = itemView.findViewById(R.id.ll_end);
            tv_startTime = itemView.findViewById(R.id.tv_startTime);
            tv_endTime = itemView.findViewById(R.id.tv_endTime);
            // Dates are set only here, so a newly created header holder shows today again even
            // after dates were picked earlier.
            tv_startTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()),"yyyy-MM-dd") );
            tv_endTime.setText(StringUtil.getStringDate(new Date(System.currentTimeMillis()),"yyyy-MM-dd") );

            // On a pick the dialog is dismissed, the start label is updated and a Message carrying
            // a "startTime" string is posted.
            ll_start.setOnClickListener(view -> new LBDialog.BuildTimePicker(view.getContext()).create(fragmentManager, Type.YEAR_MONTH_DAY, 8,
                    (timePickerView, millSeconds) -> {
                        timePickerView.dismiss();
                        tv_startTime.setText(StringUtil.getStringDate(new Date(millSeconds),"yyyy-MM-dd"));
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("startTime",StringUtil.getStringDate(new Date(millSeconds),"yyyy-MM-dd"));
                        message.setData(bundle);
                        // Start and end picks share what = 1, so the receiver must tell them apart
                        // by which bundle key is present.
                        mHandler.sendMessage(message );

                    }));

            // The end picker's third argument is derived from the start label's current text, so
            // picking a start date first changes how the end picker is set up.
            ll_end.setOnClickListener(view -> new LBDialog.BuildTimePicker(view.getContext()).create(fragmentManager, Type.YEAR_MONTH_DAY, StringUtil.getSubtractionDate(tv_startTime.getText().toString()),
                    (timePickerView, millSeconds) -> {
                        timePickerView.dismiss();
                        tv_endTime.setText(StringUtil.getStringDate(new Date(millSeconds),"yyyy-MM-dd"));
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("endTime",StringUtil.getStringDate(new Date(millSeconds),"yyyy-MM-dd"));
                        message.setData(bundle);
                        mHandler.sendMessage(message );
                    }));
        }
    }
    /**
     * Assigned only in setQueryMatchData, alongside queryMatchData. bind reaches getTypes only
     * after queryMatchData holds results, so both fields are filled by then.
     */
    QueryMatchDataJson queryMatchDataJson;
}
