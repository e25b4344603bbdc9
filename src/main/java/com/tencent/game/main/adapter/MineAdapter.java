/*
 * Builds the user-center menu list, where each outer row shows a section title above a grid of
 * that section's menu entries, filled by an inner grid adapter. Tapping an entry passes its url to
 * Router. For the entry whose url is "#/message", the inner adapter subscribes to MessageEvent on
 * RxBus and updates that cell's unread badge. The subscription is kept in the outer adapter's
 * field, so only one exists while it is not disposed.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.UserCenter;
import com.tencent.game.entity.UserCenterMenuBean;
import com.tencent.game.rxevent.MessageEvent;
import com.tencent.game.service.Router;
import com.tencent.game.service.RxBus;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ViewUtil;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.List;

public class MineAdapter extends ListBaseAdapter<UserCenter.CenterUserCenterMenuBean, MineAdapter.ViewHolder> {

    /**
     * Formats the unread count with at most two decimals and no trailing zeros, so a count of 7
     * shows as "7".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * The one MessageEvent subscription shared by every cell of every inner grid; null until the
     * message entry is first drawn.
     */
    private Disposable unReadCountDis = null;



    public MineAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public MineAdapter.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_usercenter_menu);
    }

    @Override
    protected void bindCustomHolder(MineAdapter.ViewHolder holder, int position) {
        UserCenter.CenterUserCenterMenuBean userCenterMenuBeans = getItem(position);
        if (userCenterMenuBeans != null) {
            holder.menu_title.setText(userCenterMenuBeans.getTitle());
            // The grid adapter is attached only on a holder's first bind, and later binds of that
            // holder keep the menu it was first given. This relies on each position having its own
            // view type value, returned below.
            if (holder.gv_menu.getAdapter() == null) {
                ChildMenuAdapter childMenuAdapter = new ChildMenuAdapter(mContext, userCenterMenuBeans.getMenu());
                holder.gv_menu.setAdapter(childMenuAdapter);
            }
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // Uses the position itself as the view type, so no two rows share a type value.
        return position;
    }

    public class ViewHolder extends BaseHolder {
        TextView menu_title;
        GridView gv_menu;


        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            menu_title = (TextView) getView(R.id.menu_title);
            gv_menu = (GridView) getView(R.id.gv_menu);
        }
    }

    /**
     * Grid adapter for one section's entries; the menu list is kept by reference, not copied.
     */
    private class ChildMenuAdapter extends BaseAdapter {
        List<UserCenterMenuBean> mData;

        RequestOptions requestOptions;

        public ChildMenuAdapter(Context mContext,List<UserCenterMenuBean> usercentermenuBeans) {
            mData = usercentermenuBeans;
            // The same image serves as placeholder and error image; DiskCacheStrategy.ALL keeps
            // both the downloaded and the decoded icon on disk.
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.holder_game)
                    .error(R.mipmap.holder_game)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public UserCenterMenuBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // A null convertView inflates a new cell; otherwise the recycled cell is reused,
                // and every field below is rewritten for the current entry.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usercenter_child_menu, null);
            }
            ImageView ivMenu = (ImageView) ViewUtil.getAdapterView(convertView, R.id.iv_menu);
            TextView tvMenu = (TextView) ViewUtil.getAdapterView(convertView, R.id.tv_menu);
            TextView tvUnreadCount = (TextView) ViewUtil.getAdapterView(convertView, R.id.tv_unreadCount);
            if(getItem(position) != null){
                UserCenterMenuBean menuBean = getItem(position);
                tvMenu.setText(menuBean.getName());

                GlideApp.with(parent.getContext())
                        .load(ViewUtil.getWebLocalImage(menuBean.getIcon()))
                        .apply(requestOptions)
                        .into(ivMenu);
                // The listener is replaced on every bind, so a recycled cell routes to the url of
                // the entry it now shows.
                convertView.setOnClickListener(v -> {
                    Router.startActivity(parent.getContext(),menuBean.getUrl());
                });

                // Only one subscription for the unread message badge is kept alive
                if(menuBean.getUrl().equals("#/message")){
                    // A new subscription is made only when none exists or the last one was
                    // disposed; the badge it updates is the tvUnreadCount captured here, from the
                    // cell being drawn at that moment.
                    if(unReadCountDis == null || unReadCountDis.isDisposed()){
                        unReadCountDis = RxBus.getInstance().toFlowable(MessageEvent.class)
                                .map((a) -> {
                                    return a;
                                })
                                .subscribe((e) -> {
                                    // Counts above 99 use text size 10 and others use 14. A count
                                    // of 150 gives size 10 and "150"; a count of 5 gives size 14
                                    // and "5".
                                    tvUnreadCount.setVisibility(View.VISIBLE);
                                    if(e.getMessageCount() > 99){
                                        tvUnreadCount.setTextSize(10);
                                    }else{
                                        tvUnreadCount.setTextSize(14);
                                    }
                                    if(e.getMessageCount() != 0){
                                        tvUnreadCount.setText(decimalFormat.format(e.getMessageCount()));
                                        tvUnreadCount.setVisibility(View.VISIBLE);
                                    }else{
                                        // A zero count resets the text and hides the badge,
                                        // overriding the VISIBLE set at the top of this handler.
                                        tvUnreadCount.setText("0");
                                        tvUnreadCount.setVisibility(View.GONE);
                                    }
                                });
                    }
                }
            }


            return convertView;
        }
    }

    private class ChildViewHolder {

        public ChildViewHolder(View convertView) {

        }
    }
}
