/*
 * Shows a list of data rows followed by one or two extra rows: an add button, shown only while
 * more entries are allowed, and a hint row that is always last. getItemCount reserves those extra
 * positions, and getItemViewType maps them to ADD_BUTTON or HINT_TEXT. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder sends data rows to the subclass's convert and the add
 * row to addButtonClickLisitener. maxSize and addAble stay 0 and false until setSupportMore runs,
 * so before that call no add row appears.
 */
package com.tencent.game.user.bet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;

import java.util.List;

/*
 * 添加银行卡界面列表，是一种多列表视图的显示方式
 */
public abstract class UserBankAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Data rows use the base class view type, which is 0, so these values never clash with it.
     */
    final int ADD_BUTTON = 1;
    final int HINT_TEXT = 2;
    final int ADD_LAYOUT = R.layout.item_bank_add;
    final int HINT_LAYOUT = R.layout.item_add_hint;

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private int maxSize;// 支持添加的银行卡数量
    private boolean isBank;// 是否是真实账户
    private boolean addAble;// 是否可以添加银行卡


    public UserBankAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas=data;
    }

    /**
     * This changes the row count and row types but does not notify the adapter, so the list only
     * shows the new values after the caller refreshes it.
     */
    public void setSupportMore(int maxLength, boolean isBank, boolean addAble) {
        maxSize = maxLength;
        this.isBank = isBank;
        this.addAble = addAble;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        if (viewType == ADD_BUTTON) {
            //添加按钮的view
            return BaseViewHolder.get(mContext, parent, ADD_LAYOUT);
        } else if (viewType == HINT_TEXT) {
            //添加提示的view
            return BaseViewHolder.get(mContext, parent, HINT_LAYOUT);
        } else {

            return BaseViewHolder.get(mContext, parent, mLayoutId);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 items, maxSize 3 and addAble true, the count is 4: position 2 is
        // ADD_BUTTON and position 3 is HINT_TEXT; with 3 items, position 3 is HINT_TEXT.
        if (position >= mDatas.size()) {
            if (position == mDatas.size() && mDatas.size() < maxSize && addAble) {
                return ADD_BUTTON;
            } else {
                return HINT_TEXT;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == ADD_BUTTON) {
            addButtonClickLisitener(holder);
        } else if (getItemViewType(position) == HINT_TEXT){
            String hint = mContext.getResources().getString(R.string.add_virtual_hint);
            // Bank accounts get a fixed hint, while other accounts format the virtual hint with
            // maxSize, so that string resource needs a format placeholder.
            holder.setText(R.id.tv_add_hint,isBank?mContext.getResources().getString(R.string.add_bank_hint):String.format(hint, maxSize));
        }else {
            convert(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // 数据项 + 可选的添加按钮 + 提示
        return mDatas.size() < maxSize && addAble ? mDatas.size() + 2 : mDatas.size() + 1;
    }

    /**
     * convert is only called for positions below mDatas.size().
     */
    public abstract void convert(BaseViewHolder holder, int paosition);

    public abstract void addButtonClickLisitener(BaseViewHolder holder);

}
