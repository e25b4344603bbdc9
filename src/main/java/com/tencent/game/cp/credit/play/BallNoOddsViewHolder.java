/*
 * Ball cell that reuses NormalBallPlayViewHolder's rendering but hides the odds text when it is
 * built.
 */
package com.tencent.game.cp.credit.play;

import android.view.View;

import androidx.annotation.NonNull;

public class BallNoOddsViewHolder extends NormalBallPlayViewHolder {
    public BallNoOddsViewHolder(@NonNull View itemView) {
        super(itemView);
        oddsTv.setVisibility(View.GONE);
    }
}
