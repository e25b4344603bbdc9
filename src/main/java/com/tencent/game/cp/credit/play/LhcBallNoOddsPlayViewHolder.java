/*
 * Lhc ball cell that keeps LhcBallPlayViewHolder's image lookup but hides the odds text when it is
 * built.
 */
package com.tencent.game.cp.credit.play;

import android.view.View;

import androidx.annotation.NonNull;

public class LhcBallNoOddsPlayViewHolder extends LhcBallPlayViewHolder {
    public LhcBallNoOddsPlayViewHolder(@NonNull View itemView) {
        super(itemView);
        oddsTv.setVisibility(View.GONE);
    }
}
