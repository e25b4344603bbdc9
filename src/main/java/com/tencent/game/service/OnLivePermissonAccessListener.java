/*
 * Click handler for a live-video game item. On click it passes the item's chineseName, gameType,
 * liveCode and firstKind, together with the clicked view's context, to
 * LivePermissionsAccessUtils.checkLivePermissionsAccess.
 */
package com.tencent.game.service;

import android.content.Context;
import android.view.View;

import com.tencent.game.entity.LiveGameKindBean;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.util.LivePermissionsAccessUtils;

import java.util.List;

public class OnLivePermissonAccessListener implements View.OnClickListener {
    private View.OnClickListener mListener;
    private VideoGameItem item;
    private Context context;

    public OnLivePermissonAccessListener(Context context, VideoGameItem data, View.OnClickListener mListener) {
        this.item = data;
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        LivePermissionsAccessUtils.checkLivePermissionsAccess(v.getContext(), item.chineseName, item.gameType, item.liveCode, item.firstKind);
    }

    /**
     * Returns true only when some entry's kind equals item.gameKind and that entry's enableDemo is
     * 2. It returns false for a null or empty list and for a null item.
     */
    private boolean IsPlay(List<LiveGameKindBean> liveGameKindBeanList, VideoGameItem item) {
        if (liveGameKindBeanList == null || liveGameKindBeanList.size() == 0) return false;
        for (LiveGameKindBean liveGameKindBean : liveGameKindBeanList) {
            if (liveGameKindBean.getKind() != null && item != null && liveGameKindBean.getKind().equals(item.gameKind) && liveGameKindBean.getEnableDemo() == 2) {
                return true;
            }
        }
        return false;
    }

}
