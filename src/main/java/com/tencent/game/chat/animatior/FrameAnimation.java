/*
 * Plays a sequence of drawable resources on an ImageView through a main-looper Handler. The
 * constructor posts start; each step shows one frame and schedules the next one mDuration
 * milliseconds later, and a repeating run wraps back to frame 0. The listener hears the start,
 * each wrap and the end of a one-shot run. release sets a flag that every step checks, clears
 * pending callbacks and leaves the first frame shown.
 */
package com.tencent.game.chat.animatior;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 逐帧动画：按固定间隔依次把图片资源设到 ImageView 上，可循环播放。
 */
public class FrameAnimation {
    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mRepeat;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AnimationListener mAnimationListener;
    private int mIndex;
    private boolean mReleased;

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = imageView;
        mFrameRes = frameRes;
        mDuration = duration;
        mRepeat = isRepeat;
        // Start is posted rather than run, so a listener set right after construction on the main
        // thread still receives onAnimationStart.
        mHandler.post(this::start);
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    private void start() {
        // An empty frame array never plays and reports no events.
        if (mReleased || mFrameRes.length == 0) {
            return;
        }
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationStart();
        }
        mIndex = 0;
        play();
    }

    private void play() {
        if (mReleased) {
            return;
        }
        // Each frame stays up for mDuration ms; for example, three frames at 100 ms reach the end
        // or the wrap 300 ms after start.
        mImageView.setImageResource(mFrameRes[mIndex]);
        mHandler.postDelayed(() -> {
            if (mReleased) {
                return;
            }
            mIndex++;
            if (mIndex < mFrameRes.length) {
                play();
            } else if (mRepeat) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
                mIndex = 0;
                play();
            } else if (mAnimationListener != null) {
                mAnimationListener.onAnimationEnd();
            }
        }, mDuration);
    }

    /**
     * 停止播放并停在第一帧。
     */
    public void release() {
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mFrameRes.length > 0) {
            mImageView.setImageResource(mFrameRes[0]);
        }
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationRepeat();

        void onAnimationEnd();
    }
}
