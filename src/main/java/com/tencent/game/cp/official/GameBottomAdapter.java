/*
 * Turns a list of GameBottomItem into title TextViews built in code. It keeps the caller's list,
 * so changes to items or selection appear only after the caller notifies the adapter.
 */
package com.tencent.game.cp.official;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.entity.GameBottomItem;

import java.util.List;

/**
 * 走势弹窗顶部的标题标签，选中的一项为红色。
 */
public class GameBottomAdapter extends RecyclerView.Adapter<GameBottomAdapter.ViewHolder> {
    private final Context mContext;
    private final List<GameBottomItem> mList;

    public GameBottomAdapter(Context context, List<GameBottomItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        // 10 dp in pixels: at a density of 3 that is 30 px left and right and 15 px top and
        // bottom.
        int p = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p / 2, p, p / 2);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameBottomItem item = mList.get(position);
        holder.title.setText(item.getTitle());
        // Both branches set a colour because a recycled holder keeps the colour of its last item.
        holder.title.setTextColor(item.isSelected() ? mContext.getResources().getColor(R.color.light_red) : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
