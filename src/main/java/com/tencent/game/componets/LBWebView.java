/*
 * A WebView whose constructors pass a possibly replaced context to the superclass, then install an
 * LBWebViewClient and set drawing, scroll bar, cookie, storage, cache and JavaScript options. Each
 * constructor calls initWebView before initSetting, and initSetting receives the caller's original
 * context. listenerOnKeyBack is opt-in.
 */
package com.tencent.game.componets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class LBWebView extends WebView {
    private final int WEB_LOAD_PROGRESS = 80;
    private LBWebViewClient mWebViewClient;
    private Activity mActivity;

    public LBWebView(Context context) {
        super(getFixedContext(context));
        initWebView();
        initSetting(context);
    }

    public LBWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        initWebView();
        initSetting(context);
    }

    public LBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        initWebView();
        initSetting(context);
    }

    /**
     * Static because it runs before super(). On API 21 and 22 only, the given context is replaced
     * by one created from an empty Configuration; on other levels it is used unchanged.
     */
    private static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23 ? context.createConfigurationContext(new Configuration()) : context;
    }

    private void initWebView() {
        // The client is built with this view and then set at the end of initWebView.
        mWebViewClient = new LBWebViewClient(this);
        setAlwaysDrawnWithCacheEnabled(true);
        setAnimationCacheEnabled(true);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheEnabled(true);
        setWillNotCacheDrawing(false);
        setSaveEnabled(true);
        setBackground(null);
        // During construction the view has no parent, so getRootView() returns this view itself.
        getRootView().setBackground(null);

        setFocusableInTouchMode(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollbarFadingEnabled(true);
        setWebViewClient(mWebViewClient);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting(Context context) {
        // Cookies are switched on for the whole app through the process-wide CookieManager.
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings webSettings = getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // The app cache is stored in the app's cache directory.
        webSettings.setAppCachePath(context.getCacheDir().toString());
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Images load automatically from API 19 and are off below it.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    public void listenerOnKeyBack() {
        // The first back release while focused only clears focus and shows a toast. The listener
        // always returns false, so the key event still reaches the other handlers.
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP
                    && hasFocus()) {
                clearFocus();
                Toast.makeText(v.getContext(), "再次点击缩小服务窗口", Toast.LENGTH_LONG).show();
            }
            return false;
        });
    }
}
