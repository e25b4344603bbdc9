/*
 * Loads lottery history data for an OpenHistoryContract view, and each load is paired with the
 * open-time configuration. numTrend and getLotteryList each zip one game-specific request with
 * getConfigOpenTime2, run both on the IO scheduler, and pass the pair as a two-element array to
 * RequestObserver.buildRequest with the view's context. The success callback pushes the first
 * element into the view and the second, as a map, into setOpenTimeHead.
 */
package com.tencent.game.cp.activity;

import android.content.Intent;

import com.tencent.game.cp.contract.OpenHistoryContract;
import com.tencent.game.entity.trophy.TrophyEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class OpenHistoryPresenterImpl implements OpenHistoryContract.Presenter {

    private OpenHistoryContract.View mView;

    /**
     * Holds the open-time map from the latest successful load; each load overwrites it.
     */
    Map<String,String> openHeadMap;
    public OpenHistoryPresenterImpl(OpenHistoryContract.View view){
        this.mView = view;
    }

    @Override
    public void init(Intent intent) {

    }

    @Override
    public void numTrend(String gameCode) {

        // zip emits only after both requests have emitted, so the view gets both results together;
        // an error from either request ends the zipped stream.
        RequestObserver.buildRequest(Observable.zip(RetrofitFactory.get(Api.class)
                .numTrend(gameCode)
                .subscribeOn(Schedulers.io()),
                RetrofitFactory.get(Api.class)
                        .getConfigOpenTime2()
                        .subscribeOn(Schedulers.io()),
                new BiFunction<Object,Object,Object[]>() {

                    public Object[] apply(Object response1, Object response2)
                            throws Exception {
                        return new Object[]{response1,response2};
                    }
                }), responseList -> {
            mView.setResultDasta((TrophyEntity) responseList[0]);

             // The config response is cast to a map and handed on inside a try, so any exception
             // raised here is dropped after the trend data has already been set on the view.
             try {
                 openHeadMap = (Map<String, String>) responseList[1];
                 mView.setOpenTimeHead(openHeadMap);
             }catch (Exception e){}

        }, mView.getContext(),"正在加载中");
    }

    @Override
    public void getLotteryList(String gameCode) {
        RequestObserver.buildRequest(
                Observable.zip(RetrofitFactory.get(Api.class)
                .lotteryList(gameCode)
                .subscribeOn(Schedulers.io()),
                RetrofitFactory.get(Api.class)
                        .getConfigOpenTime2()
                        .subscribeOn(Schedulers.io()),
                new BiFunction<Object,Object,Object[]>() {

                    public Object[] apply(Object list, Object openTime)
                            throws Exception {
                        return new Object[]{list,openTime};
                    }
                }),
                response -> {
                    mView.setLotteryList((List) response[0]);
                     try {
                         openHeadMap = (Map<String, String>) response[1];
                         mView.setOpenTimeHead(openHeadMap);
                     }catch (Exception e){}

                }, mView.getContext(),"正在加载中");
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

}
