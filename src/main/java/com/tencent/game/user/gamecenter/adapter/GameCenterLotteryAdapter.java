/*
 * Feeds a grid of game tiles from a list of GameQueue entries. Each cell is inflated from a
 * grid-item layout or reused, then filled with the game's name, open frequency and icon, and wired
 * so a tap opens that game. The click path relies on getView storing the game id as a tag on the
 * name label's parent, which onGameClick reads back. The list is held by reference, so callers who
 * change it must notify the adapter themselves.
 */
package com.tencent.game.user.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.R;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.service.Router;
import com.tencent.game.util.ViewUtil;

import java.util.List;

public class GameCenterLotteryAdapter extends BaseAdapter {
    /**
     * Can start null; getView falls back to the parent's context in that case.
     */
    private Context mGridAdapterContext;
    private List<GameQueue> mData;
    /**
     * Passed to the game launcher on every click.
     */
    private boolean isOfficial = false;
    private RequestOptions options;

    public GameCenterLotteryAdapter(Context context, List<GameQueue> data) {
        mData = data;
        mGridAdapterContext = context;
        options = new RequestOptions()
                .placeholder(R.mipmap.holder_game)
                .error(R.mipmap.holder_game)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GameQueue getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mGridAdapterContext == null) {
            mGridAdapterContext = parent.getContext();
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mGridAdapterContext).inflate(R.layout.item_grid_game, parent, false);
        }

        GameQueue gameQueue = getItem(position);

        TextView tvGameName = (TextView) ViewUtil.getAdapterView(convertView,
                R.id.gameName);

        TextView tvGameTime = (TextView) ViewUtil.getAdapterView(convertView,
                R.id.gameTime);

        ImageView ivGameIcon = (ImageView) ViewUtil.getAdapterView(convertView,
                R.id.gameIcon);

        // If the item is null, a recycled cell keeps its previous text, tag and listener.
        if (null != gameQueue) {
            tvGameName.setText(gameQueue.game.name);
            tvGameTime.setText(gameQueue.game.openFrequency);
            ViewUtil.setImageResource(mGridAdapterContext, ivGameIcon, gameQueue.game.id);

            // The tag and listener go on the name label's parent, not on convertView. They are
            // overwritten on each bind, so a recycled cell opens the game it currently shows.
            View ce = (View) tvGameName.getParent();
            ce.setTag(gameQueue.game.id);
            ce.setOnClickListener(this::onGameClick);
        }

        return convertView;
    }

    public void onGameClick(View v) {
        // Expects the Integer tag set in getView; the cast or intValue() fails on a view without
        // it.
        Integer gameId = (Integer) v.getTag();
        Router.startCPGameActivity(v.getContext(), gameId.intValue(), isOfficial, null);
    }
}
