/*
 * Provides the shared post-bet step for bet-list presenters: subclasses report the slip's total
 * stake, and after a bet succeeds the server's success JSON is parsed and, when it calls for
 * manual sharing, a dialog offers to share the order to the chat room.
 */
package com.tencent.game.cp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.game.R;
import com.tencent.game.entity.cp.BetSuccessEntity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.AppUtil;

/**
 * description:游戏基类，处理一些公共逻辑
 */
public abstract class BaseGameBetListPresenter {

    /**
     * 注单的下注总金额。
     */
    public abstract double getBetMoney();

    /**
     * mContext must be an Activity because it is cast to build the dialog; null or empty JSON does
     * nothing.
     */
    protected void showShareDialog(Context mContext, String betSuccessJson) {
        if (!TextUtils.isEmpty(betSuccessJson)) {
            BetSuccessEntity betSuccessEntity = new Gson().fromJson(betSuccessJson, BetSuccessEntity.class);
            // Only autoShare 0 shows the prompt; confirming calls shareBet with the order number
            // and toasts on success, while share errors and cancel do nothing.
            if (betSuccessEntity != null && betSuccessEntity.getAutoShare() == 0) {
                new LBDialog.CustomDialog().create(((Activity) mContext), R.layout.dialog_normal_notice, "", "下注成功！分享到聊天室？",
                        "分享", "取消", dialog -> RequestObserver.buildRequest(RetrofitFactory.get(CPApi.class).shareBet(betSuccessEntity.getOrderNo()),
                        (RequestObserver.onNext<String>) response -> AppUtil.showShortToast("分享成功！"),
                        throwable -> {

                        }, mContext, "分享中"
                ), dialog -> {

                }, true, true);
            }
        }
    }
}
