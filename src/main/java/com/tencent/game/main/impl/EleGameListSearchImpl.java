/*
 * Loads the electronic game list for a platform code and hands it to the page. A blank category
 * selects the unfiltered request, and any other value adds the category filter. Either request
 * shows a "loading" dialog on the page's activity while it runs.
 */
package com.tencent.game.main.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.game.main.bean.VideoGameBean;
import com.tencent.game.main.contract.EleGameListSearchContract;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;

import io.reactivex.Observable;

/**
 * 电子游戏列表：按平台代码（有一级分类时再按分类）加载游戏。
 */
public class EleGameListSearchImpl implements EleGameListSearchContract.Presenter {

    private EleGameListSearchContract.View mView;

    public EleGameListSearchImpl(EleGameListSearchContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void getEleGameList(String gameLiveCode, String firstKind) {
        // TextUtils.isEmpty treats both null and "" as no category, so each of these goes to
        // getQst and only a non-empty firstKind reaches getQstWithKind.
        Observable<VideoGameBean> observable = TextUtils.isEmpty(firstKind)
                ? RetrofitFactory.get(Api.class).getQst(gameLiveCode, 1, 1000, 0)
                : RetrofitFactory.get(Api.class).getQstWithKind(firstKind, gameLiveCode, 1, 1000, 0);
        // The view's activity context hosts the progress dialog, so the view must be attached to
        // an activity when this is called.
        RequestObserver.buildRequest(observable,
                (RequestObserver.onNext<VideoGameBean>) videoGameBean -> mView.getData(videoGameBean),
                (Context) mView.getActivityContext(), "正在加载中...");
    }

    public void onCreate() {

    }

    public void onDestroy() {

    }
}
