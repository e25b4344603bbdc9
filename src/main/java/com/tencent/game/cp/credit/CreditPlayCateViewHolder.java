/*
 * Base holder for one collapsible play-category row: a title bar toggles the body's visibility and
 * swaps the icon, and subclasses show or hide their own body. The fold state lives on the
 * ShowPlayItem itself, so it survives rebinding. bindData must run before any click, since it sets
 * the item, the whole item array and this row's position, which the toggle relies on.
 */
package com.tencent.game.cp.credit;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.entity.cp.ShowPlayItem;

/**
 * 玩法分类实例
 */
public abstract class CreditPlayCateViewHolder extends RecyclerView.ViewHolder implements IGameOpenStatusChange,IUserInputRebateChange,IPlayBetStatusChange{
    private TextView iconTv;
    private TextView titleTv;
    private ViewGroup titleLay;
    /**
     * Index of this row's item in creditShowPlayItems.
     */
    protected int position;

    protected ShowPlayItem showPlayItem;
    private RecyclerView.Adapter mParentAdapter;
    protected ShowPlayItem[] creditShowPlayItems;
    /**
     * False until bindData supplies the real open state.
     */
    protected boolean isGameOpen=false;
    public CreditPlayCateViewHolder(View itemView, RecyclerView.Adapter parentAdapter) {
        super(itemView);
        this.mParentAdapter = parentAdapter;
        titleLay = itemView.findViewById(R.id.cp_game_credit_play_cate_title_lay);
        titleLay.setOnClickListener(this::toggleVisible);
        iconTv = itemView.findViewById(R.id.cp_game_credit_play_cate_title_icon_tv);
        titleTv = itemView.findViewById(R.id.cp_game_credit_play_cate_title_tv);
    }


    //折叠点击事件
    public void toggleVisible(View view) {
        // Stored on the data item so a later bindData restores the same fold state.
        showPlayItem.toggleShow = !showPlayItem.toggleShow;
        updateIconTv();
        updateChildVisibility(showPlayItem.toggleShow);

        //关联下一个分类折叠事件
        if (position + 1 < this.creditShowPlayItems.length) {
            if (this.creditShowPlayItems[position + 1].hideTitle) {
                this.creditShowPlayItems[position + 1].toggleShow = showPlayItem.toggleShow;
                // The parent list rebinds that row, which applies the copied toggleShow through
                // bindData.
                mParentAdapter.notifyItemChanged(position+1);
            }
        }

    }

    private void updateIconTv() {
        Resources resources = iconTv.getResources();
        iconTv.setText(resources.getText(showPlayItem.toggleShow ? R.string.fa_minus_square : R.string.fa_plus_square));
    }

    public void bindData(ShowPlayItem[] data, int position,boolean isGameOpen) {
        this.isGameOpen = isGameOpen;
        this.creditShowPlayItems = data;
        this.showPlayItem = data[position];

        // Hidden-title items follow the previous item's fold state, as set in toggleVisible.
        this.titleLay.setVisibility(showPlayItem.hideTitle ? View.GONE : View.VISIBLE);

        this.position = position;
        this.titleTv.setText(showPlayItem.name);

        // The icon and the body are both set from toggleShow so they match on every bind.
        updateIconTv();
        updateChildVisibility(showPlayItem.toggleShow);
    }

    //更新子视图显示
    protected abstract void updateChildVisibility(boolean toggleShow);

    public abstract void destroy();

    public abstract void setLHCData(String[][] sxs_n,String[] color);
}
