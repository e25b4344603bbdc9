/*
 * Turns a list of VideoGameItem entries into cells that show a game name and an icon loaded from
 * the server. getView picks the icon URL from the item's liveCode. Most codes load from
 * "/data/<liveCode>Picture/" with h5ImageName, a few use shared folders or imageName, and "lucky"
 * and "yl" get their own placeholder. setTextColor can override the text color, and setDatas swaps
 * the whole list. Clicks go to OnLivePermissonAccessListener together with the item.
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
import com.tencent.game.service.OnLivePermissonAccessListener;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ViewUtil;

import java.text.MessageFormat;
import java.util.List;

public class VideoGameAdapter extends BaseAdapter {

    private String valiCode;
    private String searchContent;
    Context context;
    private RequestOptions options;
    private RequestOptions luckyOptions;
    /**
     * Null means the names use the default text_color_02 color.
     */
    private Integer textColor;


    public void setValiCode(String valiCode) {
        this.valiCode = valiCode;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
        // Refreshes so that visible cells pick up the new color.
        notifyDataSetChanged();
    }

    private List<VideoGameItem> mData;

    public VideoGameAdapter(Context context, List<VideoGameItem> videoGameItems) {
        mData = videoGameItems;
        this.context = context;
        // Default icon options: the game placeholder on load and on error, centre-cropped, with
        // Glide's AUTOMATIC disk cache choice.
        options = new RequestOptions()
                .placeholder(R.mipmap.holder_game)
                .error(R.mipmap.holder_game)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Same as options but with the lucky chess placeholder; applied only to "lucky" and "yl"
        // icons.
        luckyOptions = new RequestOptions()
                .placeholder(R.mipmap.lucky_chess_dt)
                .error(R.mipmap.lucky_chess_dt)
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
        VideoGameItem videoGameItem = getItem(position);

        // Names are trimmed in place on the item, so surrounding spaces are removed before a name
        // becomes part of a URL, and later binds find them already trimmed.
        if (videoGameItem != null && videoGameItem.imageName != null) {
            videoGameItem.imageName = videoGameItem.imageName.trim();
        }
        if (videoGameItem != null && videoGameItem.h5ImageName != null) {
            videoGameItem.h5ImageName = videoGameItem.h5ImageName.trim();
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_game, null);
        }
        ImageView liveGameIcon = (ImageView) ViewUtil.getAdapterView(convertView, R.id.live_game_icon);
        TextView liveGameName = (TextView) ViewUtil.getAdapterView(convertView, R.id.live_game_name);
        // The color is set on every bind, so a recycled cell does not keep a color set before a
        // later setTextColor(null).
        if (textColor != null) {
            liveGameName.setTextColor(textColor);
        } else {
            liveGameName.setTextColor(convertView.getContext().getResources().getColor(R.color.text_color_02));
        }
        liveGameName.setText(videoGameItem.chineseName);
        // Picture path depends on the platform code
        switch (videoGameItem.liveCode) {
            // Uses imageName, not h5ImageName. Code "yl" with image "a.png" loads base +
            // "/data/ylPicture/a.png" with the lucky placeholder.
            case "lucky":
            case "yl":
                GlideApp.with(parent.getContext())
                        .load(App.getBaseUrl() + "/data/" + videoGameItem.liveCode + "Picture/" + videoGameItem.imageName)
                        .apply(luckyOptions)
                        .into(liveGameIcon);
                break;
            // These three codes share the gamePicture folder instead of a per-code folder.
            case "ag":
            case "bbin":
            case "pt":
                GlideApp.with(parent.getContext())
                        .load(App.getBaseUrl() + "/data/gamePicture/" + videoGameItem.h5ImageName)
                        .apply(options)
                        .into(liveGameIcon);
                break;
            // Uses the cq subfolder of gamePicture together with imageName.
            case "cq9":
                GlideApp.with(parent.getContext())
                        .load(App.getBaseUrl() + "/data/gamePicture/cq/" + videoGameItem.imageName)
                        .apply(options)
                        .into(liveGameIcon);
                break;
            // Per-code folder with h5ImageName: code "pg" and "b.png" give base +
            // "/data/pgPicture/b.png". The default branch builds the same path.
            case "pg":
            case "gg":
            case "png":
            case "mg":
            case "nw":
            case "hb":
            case "pt2":
            case "jb":
            case "dfw":
            case "ky":
            case "jdb":
            case "wz":
            case "qly":
            case "bg":
            case "avia":
            case "im":
            case "drs":
                GlideApp.with(parent.getContext())
                        .load(App.getBaseUrl() + "/data/" + videoGameItem.liveCode + "Picture/" + videoGameItem.h5ImageName)
                        .apply(options)
                        .into(liveGameIcon);
                break;
            case "fish":
                // Shows the upper-cased code before the name, as "FISH " followed by chineseName.
                liveGameName.setText(MessageFormat.format("{0} {1}", videoGameItem.liveCode.toUpperCase(), videoGameItem.chineseName));
                // liveCode is "fish" at this point, so none of the inner cases match and the
                // default branch loads from gamePicture/cq/ with h5ImageName.
                switch (videoGameItem.liveCode) {
                    case "ag":
                    case "bbin":
                    case "pt":
                        GlideApp.with(parent.getContext())
                                .load(App.getBaseUrl() + "/data/gamePicture/" + videoGameItem.h5ImageName)
                                .apply(options)
                                .into(liveGameIcon);
                        break;
                    case "gg":
                    case "hb":
                    case "jb":
                    case "ky":
                    case "nw":
                    case "mg":
                    case "pg":
                    case "wz":
                    case "jdb":
                    case "lucky":
                    case "png":
                    case "pt2":
                    case "qly":
                        GlideApp.with(parent.getContext())
                                .load(App.getBaseUrl() + "/data/" + videoGameItem.liveCode + "Picture/" + videoGameItem.h5ImageName)
                                .apply(options)
                                .into(liveGameIcon);
                        break;
                    default:
                        GlideApp.with(parent.getContext())
                                .load(App.getBaseUrl() + "/data/gamePicture/cq/" + videoGameItem.h5ImageName)
                                .apply(options)
                                .into(liveGameIcon);
                        break;
                }
                break;
            default:
                // Any code not listed above, a new one included, loads from its own per-code
                // folder with h5ImageName and the default options.
                GlideApp.with(parent.getContext())
                        .load(App.getBaseUrl() + "/data/" + videoGameItem.liveCode + "Picture/" + videoGameItem.h5ImageName)
                        .apply(options)
                        .into(liveGameIcon);
                break;
        }

        // Click handling goes to OnLivePermissonAccessListener with this cell's item and an empty
        // callback. The listener is replaced on every bind, so a recycled cell acts for its
        // current item.
        convertView.setOnClickListener(new OnLivePermissonAccessListener(context, videoGameItem, v -> {

        }));
        return convertView;
    }


    public void setDatas(List<VideoGameItem> datas) {
        // Keeps the new list by reference; later calls to getCount and getView read from it.
        mData = datas;
        notifyDataSetChanged();
    }

    public void setSearchContent(String searchContent){
        this.searchContent = searchContent;
        notifyDataSetChanged();
    }
}
