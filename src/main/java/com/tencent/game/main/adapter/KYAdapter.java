/*
 * Supplies the cells of a game grid: each VideoGameItem shows its Chinese name and an icon that
 * Glide loads from a path built from the server base URL, a platform code and the item's image
 * name. The code given to the constructor is only a fallback for items that carry no liveCode of
 * their own. setDatas swaps the whole list and redraws the grid.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ViewUtil;

import java.util.List;

/**
 * 棋牌平台（开元、JB 等）的游戏宫格；点击由持有 GridView 的页面处理。
 * 图片地址为 base + "/data/" + 平台代码 + "Picture/" + h5ImageName。
 */
public class KYAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Not final so setDatas can replace it; it must be non-null whenever the grid asks for its
     * count.
     */
    private List<VideoGameItem> mData;
    private final String mLiveCode;
    private final RequestOptions options;

    public KYAdapter(Context context, List<VideoGameItem> data, String liveCode) {
        mContext = context;
        mData = data;
        mLiveCode = liveCode;
        // One option set shared by every load: the holder image is shown both while loading and
        // when a load fails, centre-cropped into the icon.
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
    public VideoGameItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_game, null);
        }
        VideoGameItem item = getItem(position);
        ImageView icon = (ImageView) ViewUtil.getAdapterView(convertView, R.id.live_game_icon);
        TextView name = (TextView) ViewUtil.getAdapterView(convertView, R.id.live_game_name);
        name.setText(item.chineseName);
        // Example: an item with liveCode null in an adapter built with "JB" loads from base +
        // "/data/JBPicture/" + its trimmed image name.
        String liveCode = item.liveCode != null ? item.liveCode : mLiveCode;
        // A null name becomes an empty string rather than the text "null" in the URL; trim drops
        // spaces around the server value that would otherwise end up in the path.
        String imageName = item.h5ImageName != null ? item.h5ImageName.trim() : "";
        GlideApp.with(mContext)
                .load(App.getBaseUrl() + "/data/" + liveCode + "Picture/" + imageName)
                .apply(options)
                .into(icon);
        return convertView;
    }

    public void setDatas(List<VideoGameItem> data) {
        // The new list replaces the old one by reference and the grid redraws at once.
        mData = data;
        notifyDataSetChanged();
    }
}
