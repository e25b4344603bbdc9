/*
 * Presenter for the money-record list. It fetches one page of bill entries and the list of
 * transaction types, and hands each result to the view under a loading label.
 */
package com.tencent.game.user.money.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.money.contract.MoneyRecordContract;

public class MoneyRecordPresenterImpl implements MoneyRecordContract.Presenter {

    private MoneyRecordContract.View mView;

    public MoneyRecordPresenterImpl(MoneyRecordContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getData(int page, String beginTime, String endTime, Integer tranType, String orderId) {

        // Page size is fixed at 20. The page and the filters go to the server unchanged, and a
        // null tranType or orderId is passed through as is.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryPageBill(page, 20, beginTime, endTime, tranType, orderId),
                data -> {
                    mView.notifyDataChanged(data);
                }
                , mView.getViewContext(), "正在加载中...");

    }

    @Override
    public void getTransList() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getTransList(),
                data -> {
                    // An empty type list is not forwarded to the view.
                    if (data.size() > 0)
                        mView.getTransListData(data);
                }
                , mView.getViewContext(), "正在加载中...");
    }
}
