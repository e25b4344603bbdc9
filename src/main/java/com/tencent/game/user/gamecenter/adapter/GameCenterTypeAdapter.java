/*
 * Binds game-center navigation entries to list rows, each showing the entry's name on a radio
 * button. Inflation and view lookup go through the shared base adapter and holder classes.
 */
package com.tencent.game.user.gamecenter.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.GameCenterNavEntity;

public class GameCenterTypeAdapter extends ListBaseAdapter<GameCenterNavEntity, GameCenterTypeAdapter.ViewHolder> {


    public GameCenterTypeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_gamecenter_type);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        GameCenterNavEntity entity = getItem(position);
        // A null entry leaves the recycled radio button's earlier text in place.
        if (entity != null) {
            holder.tv_gameType.setText(entity.getName());
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // Each position is reported as its own view type, so rows at different positions never
        // share a type.
        return position;
    }


    public class ViewHolder extends BaseHolder {
        RadioButton tv_gameType;

        public ViewHolder(ViewGroup parent, int item_gamecenter_type) {
            super(parent, item_gamecenter_type);
            // Cast to RadioButton, so the layout's view with this id must be one.
            tv_gameType = (RadioButton) getView(R.id.tv_gameType);
        }
    }
}
