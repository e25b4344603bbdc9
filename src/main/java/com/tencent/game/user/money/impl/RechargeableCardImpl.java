/*
 * Fetches prepaid-card info for the view and submits a card payment, closing the screen once the
 * server answers.
 */
package com.tencent.game.user.money.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.money.contract.RechargeableCardContract;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ToastUtils;

public class  RechargeableCardImpl implements RechargeableCardContract.Presenter {

    private RechargeableCardContract.View mView;

    public RechargeableCardImpl(RechargeableCardContract.View view) {
        this.mView = view;
    }

    @Override
    public void rechargeableCard() {

        RequestObserver.buildRequest(RetrofitFactory
                        .get(Api.class)
                        .rechargeableCard(),
                data -> {
                       mView.setRechargeableCardInfo(data);
                },mView.getContext(),"获取数据中");

    }

    @Override
    public void rechargeCardPay(String cardNo, String cardPwd) {


        // The password is not sent as entered: the request carries the card number and
        // StringUtil.md5 of card number, an @ and the password, so card 123 with password abc
        // hashes 123@abc.
        RequestObserver.buildRequest(RetrofitFactory
                        .get(Api.class)
                        .rechargeCardPay(cardNo,StringUtil.md5(cardNo + "@" + cardPwd)),
                data -> {
            // The server's reply text is shown as a toast before the activity is closed.
            ToastUtils.showShortToast(mView.getContext(),data);
                    mView.activityFinish();
                },mView.getContext(),"提交中");

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
