/*
 * Shows VideoGameItem entries as images that open a live game when tapped. The constructor keeps
 * the caller's list itself and builds one Glide RequestOptions that every bind shares.
 * onBindViewHolder builds each image URL from the app base URL, the item's liveCode and its
 * h5ImageName. It also sets a click listener that routes to liveRedirect.html with the liveCode,
 * gameType and firstKind query parameters. The item count follows the list's size, so the caller
 * must notify the adapter after changing the list.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.service.Router;
import com.tencent.game.util.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ChessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * The empty list is replaced by the constructor argument, so a null argument makes
     * getItemCount throw.
     */
    private List<VideoGameItem> mData = new ArrayList<>();
    private RequestOptions luckyOptions;

    public ChessAdapter(Context mContext, List<VideoGameItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
        // The same drawable serves as the placeholder while an image loads and as the fallback
        // when the load fails.
        luckyOptions = new RequestOptions()
                .placeholder(R.mipmap.lucky_chess_dt)
                .error(R.mipmap.lucky_chess_dt)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the item's XML root are not
        // applied.
        View view = View.inflate(mContext, R.layout.chess_fragment_item, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof ViewHolder) {
            // Example: with liveCode "abc" and h5ImageName "x.png", this loads the base URL plus
            // "/data/abcPicture/x.png".
            GlideApp.with(mContext)
                    .load(App.getBaseUrl() + "/data/" + mData.get(position).liveCode + "Picture/" + mData.get(position).h5ImageName)
                    .apply(luckyOptions).into(((ViewHolder) holder).image);
            ((ViewHolder) holder).layout.setOnClickListener(v -> Router.startActivity(mContext,"/liveRedirect.html?liveCode="
                    + mData.get(position).liveCode + "&gameType=" + mData.get(position).gameType + "&firstKind=" + mData.get(position).firstKind));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
