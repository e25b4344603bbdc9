/*
 * Shows second-level menu entries as icon-and-name cells and routes taps on them. Each entry's
 * logo path is rewritten if needed and loaded through Glide relative to the app base URL, with a
 * shared placeholder setup. The title joins an optional live code to the menu name. A click goes
 * either through a live permission check or straight to the router, depending on the main menu
 * type. setDatas swaps the whole list and refreshes.
 */
package com.tencent.game.user.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.service.Router;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.LivePermissionsAccessUtils;
import com.tencent.game.util.ViewUtil;

import java.text.MessageFormat;
import java.util.List;

public class NextMenuAdapter extends BaseAdapter {
    private RequestOptions options;
    private List<GameCenterNavEntity.NextMenuBean> mData;
    private String searchContent;
    private String valiCode;
    private Context context;

    public NextMenuAdapter(Context context, List<GameCenterNavEntity.NextMenuBean> data) {
        mData = data;
        this.context = context;
        // Shared by every icon load; the placeholder image also serves as the error image.
        options = new RequestOptions()
                .placeholder(R.mipmap.holder_game)
                .error(R.mipmap.holder_game)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public void setValiCode(String valiCode) {
        this.valiCode = valiCode;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GameCenterNavEntity.NextMenuBean getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final GameCenterNavEntity.NextMenuBean item = getItem(i);
        if (convertView == null) {
            // Inflated without a parent, so the item root's layout params fall back to defaults
            // instead of coming from the grid.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_game, null);
        }
        ImageView game_icon = (ImageView) ViewUtil.getAdapterView(convertView, R.id.live_game_icon);

        TextView game_name = (TextView) ViewUtil.getAdapterView(convertView, R.id.live_game_name);
        try {
            if (!TextUtils.isEmpty(item.getNextMenuLogo())) {
                // Logos starting with "/views/image/static/" are moved under "/wap/":
                // "/views/image/static/a.png" drops its first 13 characters, "/views/image/",
                // giving "/wap/static/a.png". The change is written back into the item, so a later
                // bind no longer matches the prefix. A logo shorter than 20 characters makes
                // substring throw, and the catch leaves the logo unchanged.
                if (item.getNextMenuLogo().substring(0, 20).equals("/views/image/static/")) {
                    item.setNextMenuLogo("/wap/" + item.getNextMenuLogo().substring(13));
                }
            }
        } catch (Exception ignored) {

        }
        // With an empty logo, the bare base URL is requested.
        GlideApp.with(parent.getContext()).load(App.getBaseUrl() + (!TextUtils.isEmpty(item.getNextMenuLogo()) ? item.getNextMenuLogo() : "")).apply(options).into(game_icon);

        // The live code is upper-cased and put directly before the name: code "ab" with name
        // "Lottery" shows "ABLottery". An empty code shows only the name.
        game_name.setText(MessageFormat.format("{0}{1}", !TextUtils.isEmpty(item.getMenuAttr().getLiveCode()) ? item.getMenuAttr().getLiveCode().toUpperCase() : "", item.getNextMenuName()));
        // The listener is replaced on every bind, so a recycled cell always acts on its current
        // item.
        convertView.setOnClickListener(view -> {
            // Type "0" goes through the live permission check with the menu name and link; any
            // other type opens the link through the router.
            if (item.getMainMenuType().equals("0")) {
                LivePermissionsAccessUtils.checkLivePermissionsAccess(view.getContext(), item.getNextMenuName(), item.getMainMenulink());
            } else {
                Router.startActivity(view.getContext(), item.getMainMenulink());
            }
        });
        return convertView;
    }

    public void setDatas(List<GameCenterNavEntity.NextMenuBean> responseList) {
        this.mData = responseList;
        notifyDataSetChanged();
    }


}
