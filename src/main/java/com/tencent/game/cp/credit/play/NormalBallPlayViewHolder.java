/*
 * Ball cell that shows a play either as a drawable or as a number drawn by NumberNormalImageView.
 * bindData asks getBallImageId for a resource and subclasses override that lookup. The default of
 * 0 always falls back to setNum with the play name.
 */
package com.tencent.game.cp.credit.play;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tencent.game.R;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.view.NumberNormalImageView;

public class NormalBallPlayViewHolder extends PlayViewHolder {

    private NumberNormalImageView imageView;

    public NormalBallPlayViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.cp_game_credit_play_item_normal_odd_nniv);
    }

    @Override
    public void bindData(ShowPlayItem showPlayItem, ShowPlay showPlay, boolean isGameOpen) {
        super.bindData(showPlayItem, showPlay, isGameOpen);
        int imageRes = getBallImageId(imageView.getContext(),showPlay.name);
        // A missing drawable also gives 0 from getIdentifier, so an unknown ball name falls back
        // to the drawn number.
        if (imageRes != 0){
            ImageView mainImageView = imageView.findViewById(R.id.cp_game_credit_play_item_normal_main_iv);
            mainImageView.setImageResource(imageRes);
        }else{
            imageView.setNum(showPlay.name);
        }
    }

    protected int getBallImageId(Context context, String ballName){
        return 0;
    }
}
