/*
 * Loads sport bet orders and cancels them. getData turns the numeric model into a string code and
 * narrows the time filter before it queries. cancel sends the order number and takes no action on
 * the reply.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.UserSportBetContract;

public class UserSportBetPresenterImpl implements UserSportBetContract.Presenter{

    private UserSportBetContract.View mView;
    private Integer mStatus = null;
    private Integer mModel = null;

    public UserSportBetPresenterImpl(UserSportBetContract.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getData(int page,String startDate,String endDate,Integer model, Integer status, int timeType) {
        // Maps model 1 to "bk", 2 to "ft" and any other value to "all". model is unboxed for the
        // comparison, so callers must pass a non-null value.
        String modelStr = model==1?"bk":model==2?"ft":"all";
        // The page size here is 30. The time-type argument is sent only when timeType is 4, and
        // null is sent otherwise. For example, timeType 2 yields null.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).querySportAllBet(page, 30, startDate, endDate, modelStr, status, timeType == 4?timeType:null),
                orders -> mView.notifyDataChanged(orders), mView.getViewContext(), "正在加载中...");
    }

    @Override
    public void cancel(String orderNo) {
        // The success callback is empty, so the view gets no notification after a cancellation.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).cancelOrder(orderNo), s -> {

                }, mView.getViewContext(), "正在撤单中...");
    }

}
