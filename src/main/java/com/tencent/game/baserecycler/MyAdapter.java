package com.tencent.game.baserecycler;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.game.entity.UserBank;

public class MyAdapter extends ListBaseAdapter<UserBank, MyAdapter.MyHolder> {

    public MyAdapter(Context context) {
        super(context);
    }
    @Override
    protected void bindCustomHolder(MyHolder holder, int position) {

    }

    @Override
    public MyHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Returns null, so this adapter holds no data rows that can be shown.
        return null;
    }

    @Override
    public int getCustomViewType(int position) {
        // Every data row gets type 0, which never collides with the header or footer types.
        return 0;
    }

    static class MyHolder extends BaseHolder {

        MyHolder(ViewGroup group, int itemLayout) {
            super(group, itemLayout);
        }
    }
}
