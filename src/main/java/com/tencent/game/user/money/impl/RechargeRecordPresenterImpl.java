/*
 * Loads the user's recharge records one page at a time and the list of discount types, passing
 * each result straight to the view. Both calls go through RequestObserver with a loading message
 * on the view's context, and the class keeps no state besides the view.
 */
package com.tencent.game.user.money.impl;

import android.util.Log;

import com.tencent.game.entity.QueryDiscountType;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.money.contract.RechargeRecordContract;

import java.util.List;

/**
 * 充值记录Presenter
 *
 */
public class RechargeRecordPresenterImpl implements RechargeRecordContract.Presenter {


    private RechargeRecordContract.View mView;

    public RechargeRecordPresenterImpl(RechargeRecordContract.View view) {
        this.mView = view;
    }

    @Override
    public void getData(int curPage,String startTime, String endTime, String tradeType, Integer queryKey) {
        // Page size is fixed at 20; page number, time range, trade type and query key pass through
        // unchanged, and the result goes to the view's notifyDataChanged.
        Log.e("page", curPage + "");
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                        .personalRechargeOrder(curPage, 20, startTime, endTime, tradeType,queryKey),
                mView::notifyDataChanged, mView.getViewContext(), "正在加载中...");
    }

    @Override
    public void queryDiscountTypeList() {
        RequestObserver.buildRequest(RetrofitFactory
                        .get(Api.class)
                        .queryDiscountTypeList(),
                new RequestObserver.onNext<List<QueryDiscountType>>() {
                    @Override
                    public void applyNoMap(List<QueryDiscountType> data) throws Exception {
                        // The list is handed over as received, with no filtering or null check.
                        mView.setQueryDiscountTypeList(data);
                    }
                },mView.getViewContext(),"正在加载中...");
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
