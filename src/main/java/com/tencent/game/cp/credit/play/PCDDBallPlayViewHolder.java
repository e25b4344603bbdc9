/*
 * Binds one ball: the base class binds its share first, then the ball shows the play name with a
 * background chosen by testing the name against the green, blue and red sets in turn, gray when
 * none holds it.
 */
package com.tencent.game.cp.credit.play;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.game.R;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.util.ArrayUtil;

/**
 * PC蛋蛋号码球：按波色着色（同开奖号码头部），0、13、14、27 为灰色。
 */
public class PCDDBallPlayViewHolder extends PlayViewHolder {
    /**
     * The three sets share no number and together hold 24 of 0 to 27, leaving out 0, 13, 14 and
     * 27.
     */
    private static final String[] greenBall = {"1", "4", "7", "10", "16", "19", "22", "25"};
    private static final String[] blueBall = {"2", "5", "8", "11", "17", "20", "23", "26"};
    private static final String[] redBall = {"3", "6", "9", "12", "15", "18", "21", "24"};
    private TextView ballTv;

    public PCDDBallPlayViewHolder(@NonNull View itemView) {
        super(itemView);
        ballTv = itemView.findViewById(R.id.cp_game_credit_play_item_normal_name_tv);
    }

    @Override
    public void bindData(ShowPlayItem showPlayItem, ShowPlay showPlay, boolean isGameOpen) {
        super.bindData(showPlayItem, showPlay, isGameOpen);
        ballTv.setText(showPlay.name);
        // Example: "16" is in greenBall, so the ball is green; "14" is in no set and turns gray.
        if (ArrayUtil.isContain(greenBall, showPlay.name)) {
            ballTv.setBackgroundResource(R.drawable.cp_game_circle_green_shape);
        } else if (ArrayUtil.isContain(blueBall, showPlay.name)) {
            ballTv.setBackgroundResource(R.drawable.cp_game_circle_blue_shape);
        } else if (ArrayUtil.isContain(redBall, showPlay.name)) {
            ballTv.setBackgroundResource(R.drawable.cp_game_circle_red_shape);
        } else {
            ballTv.setBackgroundResource(R.drawable.cp_game_circle_gray_shape);
        }
    }
}
