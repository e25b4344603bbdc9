/*
 * Queries a page of trace records for a date range, filtered by game, status and account, and
 * passes the result to the view's notifyDataChanged.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.UserBetTraceContract;

public class UserBetTracePresenterImpl implements UserBetTraceContract.Presenter {

    private UserBetTraceContract.View mView;

    public UserBetTracePresenterImpl(UserBetTraceContract.View view) {
        this.mView = view;
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getData(int page,String startDate,String endDate,Integer status,Integer gameId,String mAccount) {
        // The page size is fixed at "20" and the fifth argument is always false. startDate,
        // endDate, gameId, status and mAccount are forwarded unchanged, so null filters reach the
        // request as null.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).
                queryTrace("" + page,"20",startDate,endDate,false,gameId,status,mAccount),
                data->mView.notifyDataChanged(data),mView.getViewContext(),"正在加载中...");
    }

}
