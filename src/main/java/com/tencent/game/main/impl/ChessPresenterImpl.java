/*
 * Loads the chess and card game list for a platform code and passes the result to the page. Each
 * getData call sends one request and hands the decoded VideoGameBean straight to the view, with no
 * loading dialog.
 */
package com.tencent.game.main.impl;

import com.tencent.game.main.bean.VideoGameBean;
import com.tencent.game.main.contract.ChessContract;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;

/**
 * 棋牌页：按平台代码加载游戏列表。
 */
public class ChessPresenterImpl implements ChessContract.Presenter {

    private ChessContract.View mView;

    public ChessPresenterImpl(ChessContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void getData(String liveCode) {
        // The response is delivered unchanged to mView.getData; the presenter keeps no copy of it.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getQst(liveCode, 1, 1000, 0),
                (RequestObserver.onNext<VideoGameBean>) videoGameBean -> mView.getData(videoGameBean));
    }

    public void onCreate() {

    }

    public void onDestroy() {

    }
}
