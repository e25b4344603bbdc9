/*
 * Countdown label for an OpenInfo round. When the current round's status is 0, it shows the
 * remaining time as HH:MM:SS and updates once a second on the main thread. Otherwise it shows one
 * fixed text for status 3 and another for any other status. startCount is the entry point;
 * interval replaces any running countdown, and cancel or detaching from the window stops it. Each
 * tick writes the reduced time back into the OpenInfo, so that object carries the current
 * remaining time.
 */
package com.tencent.game.main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.game.entity.OpenInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LBTimeTextView extends AppCompatTextView {

    public LBTimeTextView(Context context) {
        super(context);
    }

    public LBTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LBTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCount(OpenInfo openInfo) {
        if (openInfo == null) {
            // A null OpenInfo shows the same text as a non-zero status other than 3.
            setText("已封盘");
            return;
        }
        if (openInfo.curPre.cur.getStatus() != 0) {
            // Any running countdown stops and the remaining time is zeroed before the status text
            // is shown.
            cancel();
            mLeftTime = 0;
            setText(openInfo.curPre.cur.getStatus() == 3 ? "开奖中" : "已封盘");
        } else {
            interval(openInfo);
        }
    }

    private Disposable mDisposable;

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private long mLeftTime;

    private void interval(OpenInfo openInfo) {
        cancel();
        long leftTime = openInfo.getLeftTime();
        mLeftTime = leftTime;
        // Below one second the status text appears at once. The interval still starts, and its
        // first tick drives mLeftTime negative.
        if (mLeftTime < 1000) {
            setText(openInfo.curPre.cur.getStatus() == 3 ? "开奖中" : "已封盘");
        } else {
            setText(time2Str(mLeftTime));
        }
        // The zero initial delay makes the first tick immediate. With 5000 ms left, the label
        // shows 00:00:05 and then, at once, 00:00:04.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mLeftTime = mLeftTime - 1000;
                        // Once negative, each tick only rewrites the status text; the interval
                        // keeps firing until cancel or detach.
                        if (mLeftTime < 0) {
                            setText(openInfo.curPre.cur.getStatus() == 3 ? "开奖中" : "已封盘");
                            return;
                        }
                        // Writing the time back lets a later startCount with the same OpenInfo
                        // continue from this value.
                        openInfo.setLeftTime(mLeftTime);
                        setText(time2Str(mLeftTime));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    /**
     * Division by 1000 truncates before the floor. For example, 3725000 ms is 3725 s, which is 1
     * h, 2 min and 5 s, giving 01:02:05. Hours are not wrapped, so 100 hours shows as 100.
     */
    private String time2Str(long time) {
        int second = (int) Math.floor((time / 1000) % 60);
        int minute = (int) Math.floor(((time / 1000) / 60) % 60);
        int hour = (int) Math.floor(((time / 1000) / 60) / 60);

        return formatTime(hour) + ":" + formatTime(minute) + ":" + formatTime(second);
    }

    private String formatTime(int time) {
        // Pads values below 10 to two digits, so 5 becomes 05.
        return time < 10 ? ("0" + time) : time + "";
    }


    @Override
    protected void onDetachedFromWindow() {
        // The countdown stops when the view leaves the window and does not restart on reattach;
        // startCount must be called again.
        cancel();
        super.onDetachedFromWindow();
    }
}
