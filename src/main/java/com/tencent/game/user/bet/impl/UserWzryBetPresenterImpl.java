/*
 * Requests a page of orders through Api.queryOrderPage for a date range and status, and hands the
 * result to the view's notifyDataChanged.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.UserBetWzryRecordContract;

public class UserWzryBetPresenterImpl implements UserBetWzryRecordContract.Presenter {

    private UserBetWzryRecordContract.View mView;

    public UserWzryBetPresenterImpl(UserBetWzryRecordContract.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getData(int mPage, int mPageSize, String startDate, String endDate, Integer status, int timeType) {
        // The page size sent is "20". The time-type argument is 4 only when timeType is 4 and null
        // otherwise, which is the same rule as the sport presenter.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryOrderPage(mPage + "", "20", startDate, endDate, status,timeType == 4?timeType:null),
                data -> mView.notifyDataChanged(data), mView.getViewContext(), "正在加载中...");
    }
}
