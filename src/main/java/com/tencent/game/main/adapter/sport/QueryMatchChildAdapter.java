/*
 * Renders one list row per QueryMatchData entry. Each getView call inflates a fresh
 * item_querty_match_form view and fills it with a round label, then the team name, score, kills,
 * assists and towers for the H side and the C side, then the first-blood, first-tower,
 * small-dragon and big-dragon teams and the duration. The list is held by reference from the
 * constructor. The inflation context comes from the WzryContract.View, so that view must be able
 * to supply a context whenever rows are drawn.
 */
package com.tencent.game.main.adapter.sport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.QueryMatchData;
import com.tencent.game.main.contract.WzryContract;

import java.util.ArrayList;
import java.util.List;

public class QueryMatchChildAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 when the constructor receives null. Otherwise
     * it is replaced by the caller's list object itself, so the caller's later edits appear once
     * the adapter is notified of a change.
     */
    List<QueryMatchData> list=new ArrayList<>();
    private WzryContract.View mView;

    QueryMatchChildAdapter(WzryContract.View mView, List<QueryMatchData> childList) {
        this.mView = mView;
        if (childList != null) {
            this.list = childList;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id belongs to a position and not to a particular
        // QueryMatchData entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so a recycled view can
        // never carry values from an earlier position. Because the parent passed is null, the
        // layout root's own layout params are not applied.
        convertView = LayoutInflater.from(mView.getViewContext()).inflate(R.layout.item_querty_match_form,null);
        final QueryMatchData data = list.get(position);
        final LinearLayout ll_data = convertView.findViewById(R.id.ll_data);
        final LinearLayout ll_null = convertView.findViewById(R.id.ll_null);
        final TextView tv_round = convertView.findViewById(R.id.tv_round);
        final TextView tv_teamC = convertView.findViewById(R.id.tv_teamC);
        final TextView tv_scoreC = convertView.findViewById(R.id.tv_scoreC);
        final TextView tv_cKillers = convertView.findViewById(R.id.tv_cKillers);
        final TextView tv_cAssists = convertView.findViewById(R.id.tv_cAssists);
        final TextView tv_cTowers = convertView.findViewById(R.id.tv_cTowers);
        final TextView tv_teamH = convertView.findViewById(R.id.tv_teamH);
        final TextView tv_scoreH = convertView.findViewById(R.id.tv_scoreH);
        final TextView tv_hKillers = convertView.findViewById(R.id.tv_hKillers);
        final TextView tv_hAssists = convertView.findViewById(R.id.tv_hAssists);
        final TextView tv_hTowers = convertView.findViewById(R.id.tv_hTowers);
        final TextView tv_firstBloodTeam = convertView.findViewById(R.id.tv_firstBloodTeam);
        final TextView tv_firstTowerTeam = convertView.findViewById(R.id.tv_firstTowerTeam);
        final TextView tv_firstSmallDragonTeam = convertView.findViewById(R.id.tv_firstSmallDragonTeam);
        final TextView tv_firstBigDragonTeam = convertView.findViewById(R.id.tv_firstBigDragonTeam);
        final TextView tv_duration = convertView.findViewById(R.id.tv_duration);
        final TextView tv_num = convertView.findViewById(R.id.tv_num);

        // The first row gets the whole-match label, but the switch below runs afterwards. On that
        // row a round of 1 to 5 replaces the label, and a round outside 1 to 5 keeps whatever text
        // was set before.
        if(position==0){
            tv_round.setText("全场");
        }
        switch (data.getRound()){
            case 1:
                tv_round.setText("第一场");
                break;
            case 2:
                tv_round.setText("第二场");
                break;
            case 3:
                tv_round.setText("第三场");
                break;
            case 4:
                tv_round.setText("第四场");
                break;
            case 5:
                tv_round.setText("第五场");
                break;
        }
        tv_teamH.setText(data.getTeamH());
        // Appending "" hands setText the string form of each value, so getters returning numbers
        // or other objects still give a CharSequence.
        tv_scoreH.setText(data.getScoreH()+"");
        tv_hAssists.setText(data.gethAssists()+"");
        tv_hKillers.setText(data.gethKillers()+"");
        tv_hTowers.setText(data.gethTowers()+"");

        tv_teamC.setText(data.getTeamC());
        tv_scoreC.setText(data.getScoreC()+"");
        tv_cKillers.setText(data.getcKillers()+"");
        tv_cAssists.setText(data.getcAssists()+"");
        tv_cTowers.setText(data.getcTowers());

        tv_firstBloodTeam.setText(data.getFirstBloodTeam()+"");
        tv_firstBigDragonTeam.setText(data.getFirstBigDragonTeam()+"");
        tv_firstSmallDragonTeam.setText(data.getFirstSmallDragonTeam()+"");
        tv_firstTowerTeam.setText(data.getFirstTowerTeam()+"");
        tv_duration.setText(data.getDuration()+"");

        return convertView;
    }
}
