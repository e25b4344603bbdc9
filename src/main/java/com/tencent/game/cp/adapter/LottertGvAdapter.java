/*
 * Shows each Game as a button-style label with its name. The label sits on a gray or pink rounded
 * background, chosen once by the type passed to the constructor.
 */
package com.tencent.game.cp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.entity.Game;

public class LottertGvAdapter extends ListBaseAdapter<Game, LottertGvAdapter.LottertGvHolder> {

    /**
     * 0 selects the gray background; any other value selects pink.
     */
    private int type = 0;//0灰 1粉
    private Context mContext;
    public LottertGvAdapter(Context context,int type) {
        super(context);
        this.type = type;
        this.mContext = context;
    }

    @Override
    public LottertGvHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new LottertGvHolder(parent, R.layout.item_lottertgv);
    }


    @Override
    protected void bindCustomHolder(LottertGvHolder holder, int i) {
        Game game = getItem(i);
        // The background is set before the null check, so a row with no item is still styled but
        // its text is left as it was.
        if(type==0){
            holder.btn_lottery.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_10_radius_btn));
        }else {
            holder.btn_lottery.setBackground(mContext.getResources().getDrawable(R.drawable.shape_pink_10_radius_btn));
        }
        if (game != null) {
            holder.btn_lottery.setText(game.name);
        }
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    static class LottertGvHolder extends BaseHolder {

        TextView btn_lottery;

        public LottertGvHolder(ViewGroup parent, int res) {
            super(parent, res);
            btn_lottery = (TextView) getView(R.id.btn_lottery);
        }
    }
}
