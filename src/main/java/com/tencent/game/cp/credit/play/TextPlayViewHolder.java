/*
 * Text button cell that writes the play name on top of the base selection and odds handling.
 */
package com.tencent.game.cp.credit.play;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.game.R;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;

public class TextPlayViewHolder extends PlayViewHolder{
    public TextView nameTv;

    public TextPlayViewHolder(@NonNull View itemView) {
        super(itemView);
        nameTv = itemView.findViewById(R.id.cp_game_credit_play_item_normal_name_tv);
    }

    @Override
    public void bindData(ShowPlayItem showPlayItem, ShowPlay showPlay, boolean isGameOpen) {
        // Super runs first, so selection and odds are in place before the name is written.
        super.bindData(showPlayItem,showPlay,isGameOpen);
        nameTv.setText(showPlay.name);
    }
}
