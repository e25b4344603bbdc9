/*
 * WebView that, from every constructor, enables JavaScript, DOM and database storage,
 * wide-viewport overview layout, file access and mixed content. It also installs its own
 * YbWebViewClient. The client routes navigation in order: a registered override listener may claim
 * a URL, any other non-http(s) scheme goes to the system as an ACTION_VIEW intent, and http(s)
 * URLs load in place, optionally reported to a browser consumer. Page start and finish record the
 * current URL. Finish and error events go to listeners kept on the outer view, so these can be set
 * or replaced at any time before the events arrive.
 */
package com.tencent.game.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.game.util.stream.Stream;

/**
 * 应用内通用 WebView：开启 JS 与 DOM 存储，报告页面加载完成与出错，可拦截特定链接（如支付跳转）。
 */
public class YbWebView extends WebView {
    private final YbWebViewClient mClient = new YbWebViewClient();
    private OnReceivedErrorListener mOnReceivedErrorListener;
    private OnWebStateListener mOnWebStateListener;
    private OnOverrideUrlLoadListener mOnOverrideUrlLoadListener;
    private AppCompatActivity mActivity;
    private String mCurrentUrl;

    public YbWebView(Context context) {
        super(context);
        init();
    }

    public YbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YbWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The view's own client is installed here; getWebViewClient returns this same instance for
        // configuration.
        super.setWebViewClient(mClient);
    }

    @Override
    public YbWebViewClient getWebViewClient() {
        return mClient;
    }

    public String getCurrentUrl() {
        // Until the first page has started, this falls back to the WebView's own URL.
        return mCurrentUrl != null ? mCurrentUrl : getUrl();
    }

    /**
     * 网页文字不随系统字体大小缩放。
     */
    public void setWebTextSize() {
        // A zoom of 100 percent ignores the system font scale.
        getSettings().setTextZoom(100);
    }

    /**
     * When set, this activity is the context for launching non-web links, so no new task is
     * needed.
     */
    public void setActivity(AppCompatActivity activity) {
        mActivity = activity;
    }

    public void setOnReceivedErrorListener(OnReceivedErrorListener listener) {
        mOnReceivedErrorListener = listener;
    }

    public void setOnWebStateListener(OnWebStateListener listener) {
        mOnWebStateListener = listener;
    }

    public void setOnOverrideUrlLoadListener(OnOverrideUrlLoadListener listener) {
        mOnOverrideUrlLoadListener = listener;
    }

    public class YbWebViewClient extends WebViewClient {
        /**
         * Receives each http(s) URL about to load in place, unless setOpenWithSelf was called.
         */
        private Stream.Consumer<String> mShowBrowserConsumer;
        private boolean mOpenWithSelf;

        /**
         * 每打开一个新网址都告诉调用方，以便提供“用浏览器打开”。
         */
        public void setIsShowBrowserConsumer(Stream.Consumer<String> consumer) {
            mShowBrowserConsumer = consumer;
        }

        /**
         * 所有链接都在本 WebView 内打开。
         */
        public void setOpenWithSelf() {
            mOpenWithSelf = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Interception is checked first, so a claimed URL is never treated as a scheme or
            // loaded. Returning true stops the WebView from loading it.
            if (mOnOverrideUrlLoadListener != null && mOnOverrideUrlLoadListener.isIntercept(url)) {
                mOnOverrideUrlLoadListener.handleTransaction(view, url);
                return true;
            }
            // A link such as "tel:" or another app's scheme becomes a system intent instead of a
            // page load.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // 非网页协议交给系统（拨号、第三方应用等）
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Without an activity, the view's context is used, and FLAG_ACTIVITY_NEW_TASK
                    // is needed to start an activity from a non-activity context.
                    Context context = mActivity != null ? mActivity : view.getContext();
                    if (mActivity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Once setOpenWithSelf has been called, the consumer is no longer told of new URLs.
            if (!mOpenWithSelf && mShowBrowserConsumer != null) {
                mShowBrowserConsumer.accept(url);
            }
            // False lets the WebView load the http(s) URL itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recording at start lets getCurrentUrl report a page that is still loading, including
            // a redirect target.
            mCurrentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mCurrentUrl = url;
            if (mOnWebStateListener != null) {
                mOnWebStateListener.onPageFinish(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback is forwarded only to the error listener.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mOnReceivedErrorListener != null) {
                mOnReceivedErrorListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based error callback goes to both listeners, the error listener first.
            super.onReceivedError(view, request, error);
            if (mOnReceivedErrorListener != null) {
                mOnReceivedErrorListener.onReceivedError(view, request, error);
            }
            if (mOnWebStateListener != null) {
                mOnWebStateListener.onReceivedError(view, request, error);
            }
        }
    }

    /**
     * Receives both forms of load error from the client.
     */
    public interface OnReceivedErrorListener {
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    }

    /**
     * Told when a page has finished and of request-based load errors.
     */
    public interface OnWebStateListener {
        void onPageFinish(WebView view, String url);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    }

    /**
     * isIntercept decides whether a URL is taken away from normal loading; handleTransaction is
     * then called with the same URL to deal with it.
     */
    public interface OnOverrideUrlLoadListener {
        boolean isIntercept(String url);

        void handleTransaction(WebView view, String url);
    }
}
