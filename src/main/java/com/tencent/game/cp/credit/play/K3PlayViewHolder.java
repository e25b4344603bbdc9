/*
 * Renders a K3 play as a row of images. bindData splits the play name on underscores and adds one
 * equally weighted ImageView per part. Each image is the drawable named k3_ plus that part, looked
 * up by name at runtime. The row is cleared on every bind so a recycled holder does not keep the
 * previous play's images.
 */
package com.tencent.game.cp.credit.play;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tencent.game.R;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.util.ViewUtil;

public class K3PlayViewHolder extends PlayViewHolder{
    LinearLayout iconLay;

    public K3PlayViewHolder(@NonNull View itemView) {
        super(itemView);
        iconLay = itemView.findViewById(R.id.cp_game_credit_play_item_k3_icon_lay);
    }

    @Override
    public void bindData(ShowPlayItem showPlayItem, ShowPlay showPlay, boolean isGameOpen) {
        super.bindData(showPlayItem, showPlay, isGameOpen);
        iconLay.removeAllViews();
        Context context = iconLay.getContext();
        // Example: the name 1_2_3 yields three images from k3_1, k3_2 and k3_3.
        String[] names = showPlay.name.split("_");
        for (String name: names){
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(getBallImageId(context, name));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Weight 1 over the full width splits the row evenly between parts, with a 3dp margin
            // on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            int margin = (int)ViewUtil.dp2px(context, 3);
            layoutParams.setMargins(margin,0,margin,0);
            iconLay.addView(imageView,layoutParams);
        }

    }

    protected int getBallImageId(Context context, String ballName){
        // getIdentifier returns 0 when no drawable of that name exists in the app package.
        return context.getResources().getIdentifier(String.format("k3_%s",ballName), "drawable", context.getPackageName());
    }

}
