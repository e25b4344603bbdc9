/*
 * Presenter for the credit-conversion screen. It turns view actions into API calls through
 * RequestObserver and pushes the results back into the view. Transfers, transfer-mode switches and
 * reclaims each show a loading label during the request and refresh the view on success. Besides
 * the view, the only state is a one-second timer started after transfers into "m8", which
 * onDestroy disposes.
 */
package com.tencent.game.user.money.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.game.entity.ReclaimLiveAmountEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.contract.CreditConversionContract;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CreditConversionImpl implements CreditConversionContract.Presenter {

    private CreditConversionContract.View mView;
    private Disposable mBalanceTimer;

    public CreditConversionImpl(CreditConversionContract.View view) {
        this.mView = view;
    }

    @Override
    public void getAllliveGames() {
        // Only a non-empty game list reaches the view; a null or empty result leaves the view as
        // it was.
        ConstantManager.getInstance().getCreditConversionAllLiveGames(mView.getViewContext(), games -> {
            if (games != null && games.size() > 0) {
                mView.bindAllliveGames(games);
            }
        });
    }

    @Override
    public void getTransfer(final String from, final String to, String money) {
        // An empty amount is stopped here with a toast, so no request is sent; any other text goes
        // to the server unchecked.
        if (TextUtils.isEmpty(money)) {
            AppUtil.showShortToast("请输入转入金额");
            return;
        }
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).getTransfer(from, to, money),
                response -> {
                    // Transfers into "m8" wait one second before the balance refresh, and any
                    // other target refreshes at once. Only the latest timer is kept, so a second
                    // transfer replaces the reference that onDestroy disposes.
                    if (to.equals("m8")) {
                        mBalanceTimer = Observable.timer(1, TimeUnit.SECONDS).subscribe(aLong -> mView.setAccountBalance());
                    } else {
                        mView.setAccountBalance();
                    }
                    AppUtil.showShortToast("额度转换成功");
                },
                mView.getViewContext(), "额度转换中");
    }

    @Override
    public void getBalance(String platform) {

    }

    @Override
    public void setUserTransfer(int status) {
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).setUserTransfer(status),
                response -> {
                    // The user record is reloaded before updateView, so the view reads the newly
                    // set mode.
                    UserManager.getInstance().manualUpdate(mView.getViewContext(), userInfo -> {
                        mView.updateView();
                    });
                },
                mView.getViewContext(), "模式切换中");
    }

    @Override
    public void getReclaimLiveAmount() {
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).getReclaimLiveAmount(),

                response -> {
                    // The body is raw JSON text. Its message is always toasted, and only status
                    // "0" refreshes the view.
                    if (!TextUtils.isEmpty(response)) {
                        ReclaimLiveAmountEntity reclaimLiveAmountEntity = new Gson().fromJson(response, ReclaimLiveAmountEntity.class);
                        AppUtil.showShortToast(reclaimLiveAmountEntity.getMessage());
                        if (TextUtils.equals(reclaimLiveAmountEntity.getStatus(), "0")) {
                            mView.refreshView();
                        }
                    }
                },
                mView.getViewContext(), "回收中");

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (mBalanceTimer != null) {
            mBalanceTimer.dispose();
        }
    }
}
