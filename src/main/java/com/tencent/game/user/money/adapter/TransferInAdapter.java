/*
 * Lists the game accounts offered as transfer targets. Each row reads "<name>余额", with "(维护中)"
 * added when isFix is 0. Rows reuse convertView and are fully rewritten on each bind. setDatas
 * swaps in a new list and redraws.
 */
package com.tencent.game.user.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.util.ViewUtil;

import java.util.List;

public class TransferInAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllLiveGamesEntity> list;
    private int choosePosition = 0;

    public TransferInAdapter(Context context, List<AllLiveGamesEntity> transferOutTypeList) {
        list = transferOutTypeList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AllLiveGamesEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllLiveGamesEntity item = getItem(position);
        // A recycled row is reused, which is safe because the only text it shows is set again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_transfer_type, null);
        }
        TextView tv_type = (TextView) ViewUtil.getAdapterView(convertView, R.id.tv_type);
        RelativeLayout rl_background = (RelativeLayout) ViewUtil.getAdapterView(convertView, R.id.rl_background);
        // Example: name "A" with isFix 0 shows "A余额(维护中)". With any other isFix value it shows
        // "A余额".
        tv_type.setText(item.getName()+"余额"+(item.getIsFix()==0 ? "(维护中)" : ""));
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show up on the next redraw.
     */
    public void setDatas(List<AllLiveGamesEntity> transferInTypeList) {
        list = transferInTypeList;
        notifyDataSetChanged();
    }
}
