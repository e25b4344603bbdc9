/*
 * Presenter for a paged list of bet history. It keeps the view passed in at construction. Each
 * getData call requests one page from the Api service through RequestObserver and hands the
 * returned data to the view's notifyDataChanged. The lifecycle hooks are empty.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.BetHistoryDetailContract;

public class BetHistoryDetailPresenter implements BetHistoryDetailContract.Presenter{
    private BetHistoryDetailContract.View mView;

    public BetHistoryDetailPresenter(BetHistoryDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getData(int page,String mStartTime,Integer gameId,Integer model,String mAccount) {
        // The page number is sent as a string and the page size is fixed at "20". A loading
        // message is shown in the view's context while the request runs.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getHistoryList("" + page,"20",gameId,model,mStartTime,mAccount),
                data->mView.notifyDataChanged(data),mView.getViewContext(),"正在加载中...");
    }
}
