/*
 * Shows a PK10 play name on a round badge whose colour comes from two fixed number sets. Names in
 * greenBall get green, names in blueBall get blue, and any other name gets red. The background is
 * set on every bind, so a recycled badge never keeps an earlier colour.
 */
package com.tencent.game.cp.credit.play;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.game.R;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.util.ArrayUtil;

public class PK10BallPlayViewHolder extends PlayViewHolder {
    /**
     * Green runs 1 to 19 in steps of 3 and blue runs 2 to 17 in steps of 3; for example 3 or 20
     * falls through to red.
     */
    private static final String[] greenBall = {"1","4","7","10","13","16","19"};
    private static final String[] blueBall = {"2","5","8","11","14","17"};
    private TextView ballTv;

    public PK10BallPlayViewHolder(@NonNull View itemView) {
        super(itemView);
        ballTv = itemView.findViewById(R.id.cp_game_credit_play_item_normal_name_tv);
    }

    @Override
    public void bindData(ShowPlayItem showPlayItem, ShowPlay showPlay, boolean isGameOpen) {
        super.bindData(showPlayItem, showPlay, isGameOpen);
        ballTv.setText(showPlay.name);
        if (ArrayUtil.isContain(greenBall,showPlay.name)){
            ballTv.setBackgroundResource(R.drawable.cp_game_circle_green_shape);
        }else if (ArrayUtil.isContain(blueBall,showPlay.name)){
            ballTv.setBackgroundResource(R.drawable.cp_game_circle_blue_shape);
        }else{
            ballTv.setBackgroundResource(R.drawable.cp_game_circle_red_shape);
        }
    }
}
