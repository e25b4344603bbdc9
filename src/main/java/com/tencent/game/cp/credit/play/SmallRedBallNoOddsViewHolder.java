/*
 * Cell with the small red ball layout that inflates its own view and writes the play name on the
 * ball. PlayViewHolder handles selection and odds.
 */
package com.tencent.game.cp.credit.play;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;

public class SmallRedBallNoOddsViewHolder extends  PlayViewHolder{
    TextView ballTv;
    public SmallRedBallNoOddsViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false so RecyclerView can attach it; ballTv is then found
        // through the view field that super set.
        super(inflater.inflate(R.layout.cp_game_credit_play_item_small_red_ball_btn, parent,false));
        ballTv = view.findViewById(R.id.cp_game_credit_play_item_small_read_ball_name_tv);
    }

    @Override
    public void bindData(ShowPlayItem showPlayItem, ShowPlay showPlay, boolean isGameOpen) {
        super.bindData(showPlayItem, showPlay, isGameOpen);
        ballTv.setText(showPlay.name);
    }
}
