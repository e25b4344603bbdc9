/*
 * Fetches one page of records between a start and an end time from Api.queryPage and passes them
 * to the view's setData.
 */
package com.tencent.game.user.bet.impl;

import android.util.Log;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.UserWithDrawContract;

public class UserWithDrawImpl implements UserWithDrawContract.Presenter{

    public UserWithDrawImpl(UserWithDrawContract.View view) {
        this.mView = view;
    }
    private UserWithDrawContract.View mView;
    @Override
    public void onCreate() {
    }

    @Override
    public void queryPage(String startTime,String endTime,int page) {
        // Logs the requested page number at error level under the tag "page" before each request.
        Log.e("page",""+page);
        // The page size is fixed at 10 here, while the other presenters in this package send 20 or
        // 30.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryPage(page,10,startTime,endTime),
                data->mView.setData(data),mView.getViewContext(),"正在加载中...");

    }

    @Override
    public void onDestroy() {

    }
}
