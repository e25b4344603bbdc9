/*
 * Queries records for a date range and a single activity's record by id, each forwarding its
 * result to the matching view setter. Both requests pass the view's context and a loading message.
 */
package com.tencent.game.user.yhhd.impl;

import com.tencent.game.entity.ActivityRecord;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.yhhd.contract.HddtContract;

public class HddtPresenter implements HddtContract.Presenter {
    HddtContract.View mView;

    public HddtPresenter(HddtContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getData(String startDate, String endDate) {
        // Appending the times widens the bare dates to whole days. Day D becomes D 00:00:00
        // through D 23:59:59, so the end day is included.
        endDate += " 23:59:59";
        startDate += " 00:00:00";
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryPrmtRecord(startDate, endDate),
                prmtRecordEntity -> mView.setPrmtRecord(prmtRecordEntity), mView.getViewContext(), "正在加载数据...");
    }

    @Override
    public void getActivityRecord(int id) {
        // The cast gives the lambda an explicit target type of onNext<ActivityRecord> for
        // buildRequest.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getActivityRecord(id),
                (RequestObserver.onNext<ActivityRecord>) activityRecord -> mView.setActivityRecord(activityRecord),
                mView.getViewContext(), "正在加载数据...");
    }

}
