/*
 * Loads one page of growth records for a date range and hands the result to its view.
 * getGrowthList builds the request through the Api client, runs it through RequestObserver with
 * the view's context and a loading message, and passes the returned entity to setGrowthList.
 */
package com.tencent.game.user.growthvalue.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.growthvalue.contract.GrowthValueContract;

public class GrowthValuePresenter implements GrowthValueContract.Presenter {
    private GrowthValueContract.View mView;

    public GrowthValuePresenter(GrowthValueContract.View growthValueActivity) {
        mView =  growthValueActivity;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getGrowthList(CharSequence beginDate, CharSequence endDate,int mPage) {
        // The page number and the fixed page size of 15 are sent as strings, and a null date
        // throws before any request is made.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .getGrowthList(mPage+"","15",beginDate.toString(),
                        endDate.toString()), entity -> {
            mView.setGrowthList(entity);
        },mView.getContext(),"正在加载中...");
    }

}
