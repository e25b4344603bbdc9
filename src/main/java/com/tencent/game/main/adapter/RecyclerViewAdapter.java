/*
 * Base for quick adapters that bind rows through BaseViewHolder from a single item layout.
 */
package com.tencent.game.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class RecyclerViewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public RecyclerViewAdapter(int layoutResId) {
        super(layoutResId);
    }
}
