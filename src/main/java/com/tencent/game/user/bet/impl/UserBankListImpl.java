/*
 * Loads the user's bank list for a given type from UserBankApi rather than Api and passes the list
 * to the view. The constructor registers this presenter with the view through setPresenter, and
 * onDestroy drops the view reference.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserBankApi;
import com.tencent.game.user.bet.contract.UserBankListContract;

public class UserBankListImpl implements UserBankListContract.Presenter {

    private UserBankListContract.View mView;

    public UserBankListImpl(UserBankListContract.View view) {
        this.mView = view;
        // Registering here lets the view call back into this presenter, for example to trigger
        // getUserBankList.
        mView.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Once this has run, getUserBankList must not be called, because it reads
        // mView.getViewContext().
        mView = null;
    }

    @Override
    public void getUserBankList(String bankType) {
        RequestObserver.buildRequest(RetrofitFactory.get(UserBankApi.class).getUserBankList(bankType), list -> {
                    mView.setUserBankList(list);
                }, mView.getViewContext(), "正在加载中...");
    }

    @Override
    public void onCreate() {

    }
}
