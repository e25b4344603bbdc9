/*
 * Backs an expandable list in which each group is a game and its children are that game's lmcl
 * entries. Each child row shows an open value, a repeat count and a bet button. Group rows show
 * the game name and a plus or minus icon, while child rows reuse the dragon mix list layout with
 * striped backgrounds. setData swaps the whole group list and redraws.
 */
package com.tencent.game.cp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.cp.GameLmclEntity;
import com.tencent.game.service.Router;
import com.tencent.game.util.ViewUtil;

import java.util.List;

public class DragonClassificationAdapter extends BaseExpandableListAdapter {

    private List<GameLmclEntity> mGroupData;
    private Context mContext;

    public DragonClassificationAdapter(Context context,List<GameLmclEntity> data) {
        super();
        this.mContext = context;
        this.mGroupData = data;
    }

    @Override
    public int getGroupCount() {
        return mGroupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null lmcl list counts as no children, so getChild and getChildView are reached only
        // for groups whose list is non-null.
        return mGroupData.get(groupPosition).getLmcl() == null? 0: mGroupData.get(groupPosition).getLmcl().size();
    }

    @Override
    public GameLmclEntity getGroup(int groupPosition) {
        return mGroupData.get(groupPosition);
    }

    @Override
    public GameLmclEntity.LmclBean getChild(int groupPosition, int childPosition) {
        return mGroupData.get(groupPosition).getLmcl().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mGroupData.get(groupPosition).getGameId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mGroupData.get(groupPosition).getLmcl().get(childPosition).getGameId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_group, parent, false);
        }
        TextView text = view.findViewById(R.id.cp_game_credit_play_cate_title_tv);
        TextView textIcon = view.findViewById(R.id.cp_game_credit_play_cate_title_icon_tv);
        GameLmclEntity entity = getGroup(groupPosition);
        text.setText(entity.getGameName());
        // The minus icon shows only for an expanded group that has children; a group with no
        // children always shows plus.
        if(entity.getLmcl() != null && entity.getLmcl().size() > 0){
            textIcon.setText(isExpanded ? R.string.fa_minus_square : R.string.fa_plus_square);
        }else {
            textIcon.setText(R.string.fa_plus_square);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;

        GameLmclEntity itemEntity =  mGroupData.get(groupPosition);
        GameLmclEntity.LmclBean entity = itemEntity.getLmcl().get(childPosition);

        if (view==null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dragon_mix_list, parent, false);
        }

        RelativeLayout backgroundLL = view.findViewById(R.id.rl_background);
        TextView gameNameTV = view.findViewById(R.id.tv_gamename);
        TextView openValueTV = view.findViewById(R.id.tv_openValue);
        TextView lastTurnNumTV = view.findViewById(R.id.tv_lastTurnNum);
        Button betBtn = view.findViewById(R.id.btn_bet);
        TextView tv_name = view.findViewById(R.id.tv_name);

        // Even child rows are white and odd rows gray. Positions are counted within each group, so
        // the striping restarts at every group.
        if(childPosition%2==0){
            backgroundLL.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            backgroundLL.setBackgroundColor(mContext.getResources().getColor(R.color.background_gray));
        }
        // In this layout the game name view carries the entry's own name, and the separate name
        // view is hidden.
        gameNameTV.setVisibility(View.VISIBLE);
        tv_name.setVisibility(View.GONE);
        openValueTV.setText(entity.getOpenValue());
        lastTurnNumTV.setText(entity.getRepeatCount()+"");
        gameNameTV.setText(entity.getName());

        // Betting opens the game screen for the entry's gameId and code, then passes the adapter's
        // context to ViewUtil.finish.
        betBtn.setOnClickListener((v)->{
            Router.startCPGameActivity(mContext, entity.getGameId(),false,entity.getCode());
            ViewUtil.finish(mContext);
        });

        return view;
    }

    /**
     * Child rows report no selection, so the bet button is the only handler this adapter sets on
     * them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Stores the given list reference without copying it, so later changes to that list appear on
     * the next redraw.
     */
    public void setData(List<GameLmclEntity> data) {
        this.mGroupData = data;
        notifyDataSetChanged();
    }
}
