/*
 * PCDD ball cell that keeps PCDDBallPlayViewHolder's rendering but hides the odds text when it is
 * built.
 */
package com.tencent.game.cp.credit.play;

import android.view.View;

import androidx.annotation.NonNull;

public class PCDDBallNoOddPlayViewHolder extends PCDDBallPlayViewHolder {
    public PCDDBallNoOddPlayViewHolder(@NonNull View itemView) {
        super(itemView);
        oddsTv.setVisibility(View.GONE);
    }
}
