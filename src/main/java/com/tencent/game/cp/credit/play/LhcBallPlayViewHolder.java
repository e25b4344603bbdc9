/*
 * Ball cell for lhc plays that maps a numeric play name to a two-digit lhc_ball_ drawable.
 * NormalBallPlayViewHolder then shows that image instead of a drawn number.
 */
package com.tencent.game.cp.credit.play;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tencent.game.R;

public class LhcBallPlayViewHolder extends NormalBallPlayViewHolder {

    private ImageView imageView;

    public LhcBallPlayViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.cp_game_credit_play_item_normal_main_iv);
    }

    @Override
    protected int getBallImageId(Context context, String ballName) {
        // The name must parse as an integer, or parseInt throws; for example 7 resolves
        // lhc_ball_07.
        int pos = Integer.parseInt(ballName);
        return context.getResources().getIdentifier(String.format("lhc_ball_%02d", pos), "drawable", context.getPackageName());
    }
}
