/*
 * Lists AllLiveGamesEntity game kinds, each row showing the kind's name and a bundled icon chosen
 * by its code. Tapping a row starts EleGameListSearchActivity and passes the code in the
 * "gameLiveCode" extra. The context given to the constructor is used both for Glide loads and for
 * starting the activity. All rows share one view type, so holders are reused across kinds.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.main.activity.EleGameListSearchActivity;
import com.tencent.game.util.GlideApp;

public class LiveGameKindAdapter extends ListBaseAdapter<AllLiveGamesEntity, LiveGameKindAdapter.ViewHolder> {
    private Context mContext;

    public LiveGameKindAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_chess_kind);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        AllLiveGamesEntity item = getItem(position);
        // A null item is skipped, and the holder keeps its earlier text, icon and click listener.
        if (item != null) {
            holder.tv_gamename.setText(item.getName());
            // Only these seven codes have an icon. Any other code shows no image in iv_game.
            switch (item.getCode()) {
                case "jb":
                    GlideApp.with(mContext)
                            .load(R.mipmap.jb)
                            .into(holder.iv_game);
                    break;
                case "ky":
                    GlideApp.with(mContext)
                            .load(R.mipmap.ky)
                            .into(holder.iv_game);
                    break;
                case "nw":
                    GlideApp.with(mContext)
                            .load(R.mipmap.nw)
                            .into(holder.iv_game);
                    break;
                case "wz":
                    GlideApp.with(mContext)
                            .load(R.mipmap.wz)
                            .into(holder.iv_game);
                    break;
                case "dfw":
                    GlideApp.with(mContext)
                            .load(R.mipmap.dfw)
                            .into(holder.iv_game);
                    break;
                case "qly":
                    GlideApp.with(mContext)
                            .load(R.mipmap.qly)
                            .into(holder.iv_game);
                    break;
                case "lucky":
                    GlideApp.with(mContext)
                            .load(R.mipmap.lucky)
                            .into(holder.iv_game);
                    break;
                default:
                    // Clearing the Glide request first cancels any load started for this holder's
                    // earlier kind, so that load cannot overwrite the emptied image.
                    GlideApp.with(mContext).clear(holder.iv_game);
                    holder.iv_game.setImageDrawable(null);
                    break;
            }
            holder.ll_convertView.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, EleGameListSearchActivity.class);
                // Only the code is passed on. The started screen receives no name or other fields.
                intent.putExtra("gameLiveCode", item.getCode());

                // No FLAG_ACTIVITY_NEW_TASK is added, so mContext has to be an Activity context.
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // Every row shares view type 0. Holders therefore move between kinds, and that is why the
        // default case clears the image.
        return 0;
    }

    public class ViewHolder extends BaseHolder {
        /**
         * Field initializers run after the base constructor, so these lookups find views in the
         * item view it has already set up.
         */
        TextView tv_gamename = getView(R.id.tv_gamename);
        ImageView iv_game = getView(R.id.iv_game);
        LinearLayout ll_convertView = getView(R.id.ll_convertView);

        public ViewHolder(ViewGroup parent, int id) {
            super(parent, id);
        }
    }
}
