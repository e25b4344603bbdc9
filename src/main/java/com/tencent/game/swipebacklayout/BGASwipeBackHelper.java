/*
 * Holds the swipe-back options for one activity and closes it when the user goes back. Setters
 * store the options and return this so calls can be chained. The delegate is asked only when swipe
 * back is enabled. backward hides the keyboard and then finishes with the normal transition.
 * swipeBackward finishes with no transition and clears the sliding flag.
 */
package com.tencent.game.swipebacklayout;

import android.app.Activity;

/**
 * Swipe-back settings of a screen and its way back: backward() closes the screen.
 */
public class BGASwipeBackHelper {

    /** The screen that is swiped back. */
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    /**
     * Starts true even though the delegate has not been asked yet. Only setSwipeBackEnable
     * combines this value with the delegate's answer.
     */
    private boolean swipeBackEnable = true;
    private boolean isOnlyTrackingLeftEdge;
    private boolean isWeChatStyle;
    private int shadowResId;
    private boolean isNeedShowShadow;
    private boolean isShadowAlphaGradient;
    /**
     * Stored as given, with no range check.
     */
    private float swipeBackThreshold;
    private boolean isNavigationBarOverlap;
    /**
     * Reported by isSliding. swipeBackward sets it back to false.
     */
    private boolean sliding;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        // Both the caller and the delegate must agree. Example: passing true while
        // isSupportSwipeBack returns false stores false.
        this.swipeBackEnable = swipeBackEnable && delegate.isSupportSwipeBack();
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        this.isOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        this.isWeChatStyle = isWeChatStyle;
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        this.shadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        this.isNeedShowShadow = isNeedShowShadow;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        this.isShadowAlphaGradient = isShadowAlphaGradient;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float swipeBackThreshold) {
        this.swipeBackThreshold = swipeBackThreshold;
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean isNavigationBarOverlap) {
        this.isNavigationBarOverlap = isNavigationBarOverlap;
        return this;
    }

    public boolean isSliding() {
        return sliding;
    }

    /** Back by the back key: closes the screen. */
    public void backward() {
        // Runs before finish, while the activity still has its focused view and window token.
        BGAKeyboardUtil.closeKeyboard(activity);
        activity.finish();
    }

    /** Back by a finished swipe: closes the screen without a second animation. */
    public void swipeBackward() {
        sliding = false;
        activity.finish();
        // Called right after finish so the close uses no animation; the swipe has already moved
        // the screen away.
        activity.overridePendingTransition(0, 0);
    }
}
