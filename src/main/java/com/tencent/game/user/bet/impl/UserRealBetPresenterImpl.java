/*
 * Presenter with two independent requests. getData pages through records by date range, game and a
 * category filter, and getGameTypeQst loads data for a given code. Each passes its result to its
 * own view method.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.UserRealManBetContract;

public class UserRealBetPresenterImpl implements UserRealManBetContract.Presenter {

    private UserRealManBetContract.View mView;

    public UserRealBetPresenterImpl(UserRealManBetContract.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getData(int mPage, int pageSize, String startDate, String endDate, String gameId, String firstKindList) {
        // A null category filter becomes the empty string, so the request always carries a
        // non-null value for it.
        String st = firstKindList == null ? "": firstKindList;
        // Page and page size are sent as strings here. The integer 4 is fixed in the call whatever
        // the arguments are.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .br(""+mPage, ""+pageSize,startDate,endDate,gameId, 4,st), data -> {
                    mView.notifyDataChanged(data);
                }, mView.getViewContext(), "正在加载中...");
    }

    @Override
    public void cancel(String orderNo) {

    }

    @Override
    public void getGameTypeQst(int page ,int rows, String liveCode) {
        // Unlike getData, page and rows are passed as ints here, and the result goes to
        // setGameTypeQst.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getGameTypeQst(page, rows,liveCode),
                bean->mView.setGameTypeQst(bean), mView.getViewContext(),"正在加载中...");
    }
}
