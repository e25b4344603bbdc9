/*
 * Loads a daily history report for its view. The constructor stores the view and immediately
 * starts the request, and the returned list goes to setHistoryDayReport.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.BetHistoryContract;

public class BetHistoryImpl implements BetHistoryContract.Presenter {

    BetHistoryContract.View mView;

    public BetHistoryImpl(BetHistoryContract.View view) {
        mView = view;
        // This must run after mView is assigned, because the request reads mView.getViewContext().
        // The view must therefore be able to give a context at the moment it builds this
        // presenter.
        getHistoryDayReport();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getHistoryDayReport() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getHistoryDayReport(),
                list->mView.setHistoryDayReport(list),mView.getViewContext(),"正在加载数据...");
    }
}
