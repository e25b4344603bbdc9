/*
 * Asks the server to release the user's bound bank card. It forwards the cash password it is given
 * and passes the server's reply to the view's setReleaseBindBank.
 */
package com.tencent.game.user.bet.impl;

import android.content.Context;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.UserBankInfoContract;

public class UserBankInfoImpl implements UserBankInfoContract.Presenter{
    private UserBankInfoContract.View mView;
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    public UserBankInfoImpl(UserBankInfoContract.View view) {
        this.mView = view;
    }

    @Override
    public void releaseBindBankCard(String cashPassword) {
        // The value from getViewContext() is cast to Context before it goes to RequestObserver,
        // together with a processing message. The reply is forwarded to the view unchanged.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).releaseBindBankCard(cashPassword),
                s->mView.setReleaseBindBank(s), (Context) mView.getViewContext(),"正在处理...");
    }
}
