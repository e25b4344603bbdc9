/*
 * Presenter for the fishing game page that only registers itself with its view. It makes no
 * requests of its own.
 */
package com.tencent.game.main.impl;

import com.tencent.game.main.contract.FishVideoGameContract;

/**
 * 捕鱼游戏页的 Presenter；列表由页面自己加载，这里只与页面互相关联。
 */
public class FishVideoGamePresenter implements FishVideoGameContract.Presenter {

    private FishVideoGameContract.View mView;

    public FishVideoGamePresenter(FishVideoGameContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    public void onCreate() {

    }

    public void onDestroy() {

    }
}
