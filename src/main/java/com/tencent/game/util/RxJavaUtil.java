package com.tencent.game.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Runs a task on the main thread after a delay; disposing the result cancels it.
 */
public class RxJavaUtil {
    public static Disposable delayRun(long delayMillis, Runnable runnable) {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> runnable.run());
    }
}
