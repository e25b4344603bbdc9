/*
 * Loads a sub-account's records for a date range through the queryMyWelfareDetailList API and
 * hands the parsed entity to the view's getData. The onCreate and onDestroy hooks are empty.
 */
package com.tencent.game.user.yhhd.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.yhhd.contract.CjjgContract;

public class CjjgPresenter implements CjjgContract.Presenter {
    CjjgContract.View mView;

    public CjjgPresenter(CjjgContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getData(String subAccount, String startDate, String endDate) {
        // Unlike the presenters that pass a context and message, this request passes neither, and
        // the lambda forwards the result unchanged.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryMyWelfareDetailList(subAccount, startDate, endDate),
                myActivityMoneyEntity -> mView.getData(myActivityMoneyEntity));
    }
}
