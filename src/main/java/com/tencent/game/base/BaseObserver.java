package com.tencent.game.base;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 配合 {@link io.reactivex.Observable} 使用
 */
public abstract class BaseObserver<T, R> extends Observable<T> {

    public void buildRequest(onNext<T> onNext) {
        buildNetRequest(onNext);
    }

    public void buildRequest(onMapNext< R > onMapNext, map<T, R> map) {
        buildNetRequest(onMapNext, map);
    }

    /**
     * map runs on the io thread because it comes before observeOn; only onNext runs on the main
     * thread.
     */
    private void buildNetRequest(onMapNext< R > onNext, map<T, R> map) {
        super
        .subscribeOn(Schedulers.io())
        .map(map::apply)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(onNext::apply,
                e -> Log.i("NET_STATUS", "当前网络质量差"));
    }

    private void buildNetRequest(onNext<T> onNext) {
        super
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext::applyNoMap,
                        e -> Log.i("NET_STATUS", "当前网络质量差"));
    }

    /**
     * 二次转换
     */
    interface map<T, R> {
        R apply(T t);
    }

    //订阅者
    interface onNext<T> {
        void applyNoMap(T t);
    }

    //返回
    interface onMapNext<R> {
        void apply(R t);
    }


}
