/*
 * Fetches pages of bet orders and cancels single orders for a bet-record view. Each getData call
 * tags itself with a fresh random UUID stored in lastReqVer. When a response arrives, its callback
 * compares the tag it captured with the current one. A reply to an older request is dropped, so
 * only the most recent request updates the list. cancel sends an order number and tells the view
 * when it succeeds.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserBetRep;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.UserBetContract;

import java.util.UUID;

public class UserBetPresenterImpl implements UserBetContract.Presenter {

    private Integer mStatus = null;
    private String mAccount = null;
    private Integer mGameId = null;
    private Integer mModel = null;
    private UserBetContract.View mView;

    public UserBetPresenterImpl(UserBetContract.View view) {
        this.mView = view;
    }
    /**
     * Tag of the most recent getData call. It is overwritten on every call and read inside the
     * response callbacks, so it is the shared state that decides which reply reaches the view. It
     * is null until the first getData.
     */
    UUID lastReqVer;
    @Override
    public void getData(int page,String startDate,String endDate,Integer status,Integer gameId,Integer model,String account, Integer mResult) {

        // Only the latest request may update the view
        UUID tmp = lastReqVer = UUID.randomUUID();

        // The page is sent as a string with a fixed size of "20". gameId, model, status, account
        // and mResult are forwarded as given, possibly null.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).
                cpTodayList("" + page,"20",gameId,model,status,account,mResult), new RequestObserver.onNext<PageData<UserBetRep>>() {
            @Override
            public void applyNoMap(PageData<UserBetRep> userBetRepPageData) throws Exception {
                // Example: calls A then B set lastReqVer to uuidA, then uuidB. If A's reply
                // arrives after B was issued, uuidB does not equal A's captured tmp, so A's data
                // is ignored.
                if(lastReqVer.equals(tmp)) {
                    mView.notifyDataChanged(userBetRepPageData);
                }
            }
        },
                mView.getViewContext(),
                "正在加载中...");
    }

    @Override
    public void cancel(String orderNo) {
        // cancelSuccess is called only from the success callback, and the reply value is
        // discarded.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).cancelOrder(orderNo),
                s -> mView.cancelSuccess(),mView.getViewContext(),"正在撤单中...");
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
