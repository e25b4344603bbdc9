/*
 * Requests per-game statistics for a set of game codes within a start and end date. The returned
 * list is handed to the view's setGameReportList. The presenter holds no other state and does no
 * lifecycle work.
 */
package com.tencent.game.user.bet.impl;

import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.bet.contract.UserBetTypeContract;

public class UserBetTypeImpl implements UserBetTypeContract.Presenter {

    UserBetTypeContract.View mView;

    public UserBetTypeImpl(UserBetTypeContract.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
    }

    /**
     * 游戏统计列表
     * @param gameCodes 游戏列表
     * @param startDate 開始時間
     * @param endDate 結束時間
     */
    @Override
    public void getGameReportList(String gameCodes , String startDate , String endDate) {

        // All three arguments go to the server unchanged, so formatting the game code list and the
        // dates is up to the caller. A loading message is shown in the view's context during the
        // request.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .getGameReportList(gameCodes, startDate, endDate),
                list-> mView.setGameReportList(list),mView.getViewContext(),"正在加载数据...");
    }
}
