/*
 * Queries a sub-account's activity qualifications for a date range and delivers the
 * QueryMyActivityQuaEntity to setMyActivityQualification. The request uses the view's context and
 * a loading message.
 */
package com.tencent.game.user.yhhd.impl;

import com.tencent.game.entity.QueryMyActivityQuaEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.yhhd.contract.WdhdContract;

public class WdhdPresenter implements WdhdContract.Presenter {
    private WdhdContract.View mView;

    public WdhdPresenter(WdhdContract.View view) {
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
        // An anonymous onNext is used rather than a lambda. Its applyNoMap receives the parsed
        // response and forwards it to the view.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryMyActivityQualification(subAccount, startDate, endDate),
                new RequestObserver.onNext<QueryMyActivityQuaEntity>() {
            @Override
            public void applyNoMap(QueryMyActivityQuaEntity activityRecord) throws Exception {
                mView.setMyActivityQualification(activityRecord);
            }
        }, mView.getViewContext(), "正在加载数据...");
    }


}
