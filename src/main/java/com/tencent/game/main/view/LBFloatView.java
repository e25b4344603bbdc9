/*
 * Full-screen web panel added directly through the WindowManager, with a minimise control, a close
 * control and a floating button that stands in for it while minimised. load creates the
 * LBFloatButton once and attaches this view, removing the button if it is attached. It then plays
 * the 250 ms enter animation and loads the URL only if it has not been loaded yet. Minimising
 * plays the exit animation, then swaps this view for the button at an offset computed from the
 * screen size. Clicking the button shrinks it, and its out listener calls load again to restore
 * the panel. isFitThisView and isFitButtonView record which of the two views is attached. Close
 * removes the panel and resets both flags and the loaded flag. The Chrome client drives the
 * progress bar, starts or stops the button's shake from the page title, and opens a file chooser.
 */
package com.tencent.game.main.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.game.R;
import com.tencent.game.componets.LBWebView;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;

import java.util.concurrent.TimeUnit;

public class LBFloatView extends RelativeLayout {
    /**
     * Set after the first loadUrl and cleared only by the close action, so restoring from the
     * button shows the same page without reloading it.
     */
    private boolean isLoaded = false;
    private String mUrl;
    private LBWebView mWebview;
    // 缩小布局
    private RelativeLayout mNarrow;
    private RelativeLayout mClose;
    private int mWidth;
    private int mHeight;

    private Activity mActivity;
    private ProgressBar mLoadProgressView;
    private View mAlphaView;

    private LBFloatButton mFButton;

    private OnFloatStateListener onFloatStateListener;

    private ValueAnimator mInValueAnimator;
    private ValueAnimator mExitValueAnimator;

    /**
     * True while this view is attached through the window manager; load checks it so the panel is
     * not added a second time.
     */
    private boolean isFitThisView = false;
    /**
     * True while the floating button is attached; every removeView of the button in this class is
     * guarded by it.
     */
    private boolean isFitButtonView = false;

    public ValueCallback<Uri[]> getFileValueCallback() {
        return mFileValueCallback;
    }

    /**
     * Holds the callback from the latest onShowFileChooser and is exposed through
     * getFileValueCallback; nothing in this class invokes or clears it.
     */
    private ValueCallback<Uri[]> mFileValueCallback;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowManagerParams;

    /**
     * Selects TYPE_SYSTEM_ALERT instead of TYPE_APPLICATION when the window parameters are first
     * built. It is assigned after the delegating constructor returns, so it is still false during
     * initView, which does not read it.
     */
    private boolean mHasPermission;

    public LBFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LBFloatView(Context context, boolean hasPermission) {
        this(context, null, 0);
        mHasPermission = hasPermission;
    }

    public LBFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_view_float, this);
        mClose = findViewById(R.id.mCloseLayout);
        mNarrow = findViewById(R.id.mNarrowLayout);
        mWebview = findViewById(R.id.mWebView);
        mLoadProgressView = findViewById(R.id.pb_progress);
        mAlphaView = findViewById(R.id.floatAlphaView);
        // The overlay starts fully transparent; the exit animation fades it in and the enter
        // animation fades it out.
        mAlphaView.setAlpha(0f);

        // throttleFirst drops further clicks for one second after one is handled. Programmatic
        // performClick calls from the back key and the file chooser go through the same throttle.
        RxView.clicks(mNarrow).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mExitValueAnimator != null) {
                        mExitValueAnimator.start();
                    }
                });

        RxView.clicks(mClose).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Close shrinks the panel about the screen centre over 280 ms; on a 1080x1920
                    // screen the pivot is (540, 960).
                    int[] size = ConstantManager.getInstance().getScreenSize(getContext());
                    int centerX = size[0] / 2;
                    int centerY = size[1] / 2;
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                    valueAnimator.setDuration(280);
                    valueAnimator.addUpdateListener(animation -> {
                        Float ratio = (Float) animation.getAnimatedValue();
                        setPivotX(centerX);
                        setPivotY(centerY);
                        setScaleX(1.f - ratio);
                        setScaleY(1.f - ratio);
                        if (ratio == 1f) {
                            // Clearing mWindowManager here makes the next load go through init
                            // again, which builds fresh layout params and re-adds the panel.
                            mWindowManager.removeView(this);
                            isFitThisView = false;
                            isFitButtonView = false;
                            isLoaded = false;
                            mWindowManager = null;
                        }
                    });
                    valueAnimator.start();
                });

        mWebview.setWebChromeClient(new LBWebViewChrome());
        mWebview.listenerOnKeyBack();
        initValueAnimation();
    }

    private void initValueAnimation() {
        // Screen size is read once, at construction, and both animations keep using that centre
        // afterwards.
        int[] size = ConstantManager.getInstance().getScreenSize(getContext());
        int centerX = size[0] / 2;
        int centerY = size[1] / 2;
        mExitValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mExitValueAnimator.setDuration(250);
        mExitValueAnimator.addUpdateListener(animation -> {
            Float ratio = (Float) animation.getAnimatedValue();
            mAlphaView.setAlpha(ratio);
            setPivotX(centerX);
            setPivotY(centerY);
            setScaleX((1.f - ratio));
            setScaleY((1.f - ratio));
            // Exit scales 1 to 0 while sliding toward the lower right. With centre (540, 960), the
            // final translation at ratio 1 is (405, 620): 540 * 0.75 for x, and 960 * 0.75 - 100
            // for y.
            setTranslationX((int) ((centerX * 0.75) * ratio));
            setTranslationY((int) (centerY * 0.75 * ratio) - 100);
            if (ratio == 1f) {
                Log.i("FLOATVIEW", getTranslationX() + "," + getTranslationY());
                // 100 ms after the last frame the panel is removed and the button is added. The
                // button's x and y equal the final translation values, and it is a square of
                // centerY / 4 pixels, 240 for the example above.
                Handler handler = new Handler(getContext().getMainLooper());
                handler.postDelayed(() -> {
                    // 消失
                    if (mWindowManager != null) {
                        mWindowManager.removeView(this);
                        mWindowManagerParams.x = (int) ((centerX * 0.75));
                        mWindowManagerParams.y = (int) ((centerY * 0.75) - 100);
                        mWindowManagerParams.width = (int) (centerY / 4f);
                        mWindowManagerParams.height = (int) (centerY / 4f);
                        // Adding a view that is already attached makes the window manager throw,
                        // so an attached button is removed first.
                        if (isFitButtonView) {
                            mWindowManager.removeView(mFButton);
                        }
                        // The button reuses the panel's params object, which is why init restores
                        // full-screen size and a zero position before the panel is added again.
                        mWindowManager.addView(mFButton, mWindowManagerParams);
                        isFitThisView = false;
                        isFitButtonView = true;
                        mFButton.show();
                    }
                }, 100);
            }
        });
        // Enter reverses exit: scale goes 0 to 1, the overlay fades 1 to 0, and the translation
        // runs from (405, 620) back to 0 in the example above.
        mInValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mInValueAnimator.setDuration(250);
        mInValueAnimator.addUpdateListener(animation -> {
            Float ratio = (Float) animation.getAnimatedValue();
            mAlphaView.setAlpha(1f - ratio);
            setPivotX(centerX);
            setPivotY(centerY);
            setTranslationX((int) ((centerX * 0.75) * (1f - ratio)));
            setTranslationY((int) ((centerY * 0.75 - 100) * (1f - ratio)));
            setScaleX(ratio);
            setScaleY(ratio);
        });
    }

    /**
     * The window manager and params are created only when absent, either on first use or after
     * close. Size and position are reset on every call because the exit step shrinks the shared
     * params to the button's size.
     */
    private void init(Activity activity) {
        this.mActivity = activity;
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            mWindowManagerParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    mHasPermission ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        }
        mWindowManagerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowManagerParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowManagerParams.x = 0;
        mWindowManagerParams.y = 0;
        // Only one of the two views is attached at a time: the button leaves before the panel is
        // added.
        if (isFitButtonView) {
            mWindowManager.removeView(mFButton);
        }
        mWindowManager.addView(this, mWindowManagerParams);
        isFitThisView = true;
        isFitButtonView = false;
        setFocusableInTouchMode(true);
        // Back on the panel goes through the minimise control, so it minimises instead of closing
        // and shares that control's one-second throttle.
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                mNarrow.performClick();
                return true;
            }
            return false;
        });
    }

    /**
     * Starts the button's shrink; its out listener then calls load, which brings the panel back.
     */
    public void reStore() {
        mFButton.onClick();
    }

    /**
     * Called from outside and from the button's out listener. mActivity and mUrl are overwritten
     * first, so the listener reloads with whatever was passed last.
     */
    public void load(Activity activity, String url) {
        this.mActivity = activity;
        this.mUrl = url;

        // The button is built once per panel, so the Activity from the first call stays its
        // context, and the listener and click subscription are not duplicated.
        if (mFButton == null) {
            mFButton = new LBFloatButton(activity);
            mFButton.setOnOutListener(new LBFloatButton.onOutListener() {
                @Override
                public void out(LBFloatButton buttonView) {
                    load(mActivity, mUrl);
                }
            });

            // 一秒内只响应一次点击
            RxView.clicks(mFButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> mFButton.onClick());
        }

        // 重复点击不再处理
        if (!isFitThisView) {
            init(activity);
        }
        // When the panel is already attached, this animation is the only visible effect of load.
        if (mInValueAnimator != null) {
            mInValueAnimator.start();
        }
        // A loaded page is not replaced, so a later load with a different URL only updates mUrl
        // until close clears isLoaded.
        if (!isLoaded) {
            mWebview.loadUrl(mUrl);
            isLoaded = true;
        }

    }

    public void setOnFloatStateListener(OnFloatStateListener onFloatStateListener) {
        this.onFloatStateListener = onFloatStateListener;
    }

    public interface OnFloatStateListener {
        void removeView(LBFloatView floatView);
    }

    class LBWebViewChrome extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("onReceivedTitle", title);
            // A title containing the marker text shakes the button, but only while the button is
            // the attached view; an empty title or any other title stops the shake.
            if (!TextUtils.isEmpty(title) && title.contains("未读")) {
                if (isFitButtonView && mFButton != null) {
                    mFButton.jitter();
                }
            } else {
                mFButton.standStill();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and reappears for any lower value, so a new navigation shows it
            // again.
            if (newProgress == 100) {
                mLoadProgressView.setVisibility(GONE);//加载完网页进度条消失
            } else {
                if (mLoadProgressView.getVisibility() == GONE) {
                    mLoadProgressView.setVisibility(VISIBLE);
                }
            }
            mLoadProgressView.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mFileValueCallback != null)
                mFileValueCallback = null;
            mFileValueCallback = filePathCallback;
            // 先最小化悬浮窗
            mNarrow.performClick();
            Intent intent;
            // On API 21 and above the intent comes from fileChooserParams; below that it falls
            // back to an openable image GET_CONTENT intent.
            if (Build.VERSION.SDK_INT >= 21) {
                intent = fileChooserParams.createIntent();
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
            }

            try {
                // Results come back to the Activity under request code 1001. Returning false when
                // no picker exists tells the WebView that this client will not answer the
                // callback.
                mActivity.startActivityForResult(intent, 1001);
            } catch (ActivityNotFoundException e) {
                AppUtil.showShortToast("无法打开文件选择器");
                return false;
            }
            return true;
        }
    }
}
