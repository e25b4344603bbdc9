/*
 * Shows the app's menu entries (AppMenuEntity) as rows built from holder_app_menu, each labelled
 * with its menu name. Three link values then change the row: the "#/gameVoice" entry shows the
 * sound on/off state saved in the "sound" preferences, the "exit" entry is hidden when no user is
 * logged in, and the "#/login" entry is hidden and renamed when a user is logged in. Any other
 * link keeps its name and stays visible.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.AppMenuEntity;
import com.tencent.game.service.UserManager;

import java.util.List;

public class AppMenuAdapter extends ListBaseAdapter<AppMenuEntity, AppMenuAdapter.ViewHolder> {
    public AppMenuAdapter(Context context) {
        super(context);
    }

    public AppMenuAdapter(Context context, List<AppMenuEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.holder_app_menu);
    }

    @Override
    protected void bindCustomHolder(ViewHolder holder, int position) {
        AppMenuEntity data = getItem(position);
        // A null item skips all binding.
        if (data != null) {
            // Visibility is reset to shown first, so a row hidden by an earlier bind appears again
            // unless a case below hides it.
            holder.setVisibility(true);
            holder.item_name.setText(data.getMenuName());
            // A switch on a String throws NullPointerException if getMenuLink returns null.
            switch (data.getMenuLink()) {
                case "#/gameVoice":
                    // Mode 0 is Context.MODE_PRIVATE. The isOpen flag defaults to false, so the
                    // label reads "off" until true has been stored.
                    SharedPreferences sp = App.getContext().getSharedPreferences("sound", 0);
                    boolean isOpen = sp.getBoolean("isOpen", false);
                    if (isOpen) {
                        holder.item_name.setText("音效/开");
                    } else {
                        holder.item_name.setText("音效/关");
                    }
                    break;
                case "exit":
                    if (!UserManager.getInstance().isLogin()) {
                        holder.setVisibility(false);
                    }
                    break;
                case "#/login":
                    if (UserManager.getInstance().isLogin()) {
                        holder.setVisibility(false);
                        holder.item_name.setText("会员中心");
                    }
                    break;
            }
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // Returns the position itself, so each row gets a distinct view type value.
        return position;
    }

    public class ViewHolder extends BaseHolder {
        TextView item_name;

        /**
         * This constructor leaves item_name null. Only the (ViewGroup, int) constructor looks it
         * up, and that is the one createCustomViewHolder uses.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(ViewGroup viewGroup, int id) {
            super(viewGroup, id);
            item_name = (TextView) getView(R.id.item_name);
        }
    }
}
