/*
 * ListView that ignores touch input and scrolls itself. startRoll subscribes to a 10 ms interval,
 * and on each tick, on the main thread, it asks for a smooth scroll of 5 pixels over 10 ms,
 * roughly 500 pixels a second. cancel disposes that subscription. Detaching from the window stops
 * the roll and records whether it was running, and reattaching restarts it in that case, so a roll
 * continues across a detach and reattach.
 */
package com.tencent.game.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LBListView extends ListView {

    public LBListView(Context context) {
        super(context);
    }

    public LBListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LBListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加这一句，目的是让ListView失去滑动事件处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 加这一句，目的是让ListView失去触摸事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }


    /**
     * Non-null only while a roll subscription is live.
     */
    private Disposable mDisposable;

    private boolean mResumeRoll;

    /**
     * Also clears mResumeRoll, so an explicit cancel keeps the roll from restarting on the next
     * attach.
     */
    public void cancel() {
        mResumeRoll = false;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * cancel runs first so that only one interval drives the list. mDisposable is assigned in
     * onSubscribe, which RxJava calls during subscribe, before the first tick.
     */
    public void startRoll() {
        cancel();
        Observable.interval(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        synchronized (LBListView.this) {
                            smoothScrollBy(5, 10);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeRoll) {
            startRoll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // rolling is captured before cancel, because cancel clears both the disposable and
        // mResumeRoll.
        boolean rolling = mDisposable != null && !mDisposable.isDisposed();
        cancel();
        mResumeRoll = rolling;
        super.onDetachedFromWindow();
    }
}
