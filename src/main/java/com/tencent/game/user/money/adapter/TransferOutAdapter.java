/*
 * Lists the game accounts offered as transfer sources. Each row reads "<name>余额", with "(维护中)"
 * appended when isFix is 0. A recycled convertView is reused, and its text is rewritten on each
 * bind. setDatas replaces the backing list and triggers a redraw.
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

public class TransferOutAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllLiveGamesEntity> TransferOutlist;
    private int choosePosition = 0;

    public TransferOutAdapter(Context context, List<AllLiveGamesEntity> transferOutTypeList) {
        TransferOutlist = transferOutTypeList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return TransferOutlist.size();
    }

    @Override
    public AllLiveGamesEntity getItem(int position) {
        return TransferOutlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllLiveGamesEntity item = getItem(position);
        // A new row is inflated only when there is none to recycle. The label is set on every
        // call, so reuse shows no stale text.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_transfer_type, null);
        }
        TextView tv_type = (TextView) ViewUtil.getAdapterView(convertView, R.id.tv_type);
        RelativeLayout rl_background = (RelativeLayout) ViewUtil.getAdapterView(convertView, R.id.rl_background);
        // Example: name "B" with isFix 0 shows "B余额(维护中)", and with isFix 1 it shows "B余额".
        tv_type.setText(item.getName()+"余额"+(item.getIsFix()==0 ? "(维护中)" : ""));
        return convertView;
    }

    /**
     * Swaps the list reference and redraws. getCount and getItem read the new list from then on.
     */
    public void setDatas(List<AllLiveGamesEntity> transferOutTypeList) {
        TransferOutlist = transferOutTypeList;
        notifyDataSetChanged();
    }
}
