/*
 * Binds LmclRankEntity items to rows of the dragon mix list layout. Each row shows the game name,
 * entry name, open value and repeat count, with a bet button that opens the game screen for that
 * entry's gameId and code. Views are looked up once per holder and reused on every bind.
 */
package com.tencent.game.cp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.cp.LmclRankEntity;
import com.tencent.game.service.Router;

public class DragonMixListAdapter extends ListBaseAdapter<LmclRankEntity, DragonMixListAdapter.DragonMixListHolder> {

    public DragonMixListAdapter(Context context) {
        super(context);
    }

    @Override
    public DragonMixListHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new DragonMixListHolder(parent, R.layout.item_dragon_mix_list);
    }


    @Override
    protected void bindCustomHolder(DragonMixListHolder holder, int i) {
        LmclRankEntity entity = getItem(i);
        if (entity != null) {
            // Even rows are gray and odd rows white, the reverse of the striping in the
            // classification adapter.
            if(i%2==0){
                holder.rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.background_gray));
            }else {
                holder.rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
           holder.tv_gamename.setText(entity.getGameName());
            holder.tv_openValue.setText(entity.getOpenValue());
            holder.tv_lastTurnNum.setText(entity.getRepeatCount()+"");
            // Unlike the grouped list, this row shows the name view, because here the game name
            // view holds the game rather than the entry.
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_name.setText(entity.getName());

            holder.btn_bet.setOnClickListener(view -> {
                Router.startCPGameActivity(mContext, entity.getGameId(),false,entity.getCode());
            });
        }
    }

    /**
     * Every row uses view type 0, so one holder type serves the whole list.
     */
    @Override
    public int getCustomViewType(int position) {
        return 0;
    }



    static class DragonMixListHolder extends BaseHolder {

        RelativeLayout rl_background;
        TextView tv_gamename;
        TextView tv_name;
        TextView tv_openValue;
        TextView tv_lastTurnNum;
        Button btn_bet;

        public DragonMixListHolder(ViewGroup parent, int res) {
            super(parent, res);
            rl_background = (RelativeLayout) getView(R.id.rl_background);
            tv_gamename = (TextView) getView(R.id.tv_gamename);
            tv_name = (TextView) getView(R.id.tv_name);
            tv_openValue = (TextView) getView(R.id.tv_openValue);
            tv_lastTurnNum = (TextView) getView(R.id.tv_lastTurnNum);
            btn_bet = (Button) getView(R.id.btn_bet);

        }
    }
}
