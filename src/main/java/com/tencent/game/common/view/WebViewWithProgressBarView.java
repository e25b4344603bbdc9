/*
 * Hosts a YbWebView with a progress bar and an error panel, and shows either the page or the error
 * panel according to isError. The Chrome client moves the bar as the page loads; above 50 percent
 * it dismisses the loading dialog and calls showContentView. The error callbacks set isError and
 * mErrorMsg and then call showContentView. The refresh button clears the error state, reloads and
 * shows a dialog whose dismissal re-enables the button. setActivity must be called before a page
 * opens a file chooser, and that activity hands the chosen files back through
 * getFileValueCallback.
 */
package com.tencent.game.common.view;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.NetUtil;
import com.tencent.game.util.ToastUtils;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.webview.YbWebView;

import java.util.Map;

/**
 * 带有进度条的 WebView
 */
public class WebViewWithProgressBarView extends LinearLayout implements YbWebView.OnReceivedErrorListener {
    private ProgressBar mProgressBar;
    private YbWebView mWebView;
    private View mEmptyView;
    private TextView mErrorTextView;
    /**
     * Holds the page's file chooser callback from onShowFileChooser until the hosting activity
     * reads it through getFileValueCallback to deliver its result.
     */
    private ValueCallback<Uri[]> mFileValueCallback;
    /**
     * Set by addJavascriptInterface; after that onJsAlert returns false, so the WebView's default
     * alert handling runs instead of the toast.
     */
    private boolean abortJsAlert = false;

    public WebViewWithProgressBarView(Context context) {
        this(context, null);
    }

    public WebViewWithProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set by setActivity; onShowFileChooser starts the chooser through it.
     */
    private AppCompatActivity activity;
    private Stream.Consumer<String> mTitleListener;
    /**
     * Shown when refresh is tapped and dismissed once progress passes 50; its dismissal re-enables
     * the refresh button.
     */
    private ProgressDialog progressDialog;
    private TextView tvRefresh;

    public WebViewWithProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Read by showContentView to choose between page and error panel; it is cleared before
     * loadUrl(String, boolean) and before each refresh, and set by the error callbacks.
     */
    private boolean isError;
    private String mErrorMsg;

    /**
     * Runs from the three-argument constructor, which the other two constructors chain to, so
     * every instance inflates the layout and wires its views here.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_webview_with_progressbar, this);
        mWebView = findViewById(R.id.webView);

        mEmptyView = findViewById(R.id.empty_view);
        mErrorTextView = findViewById(R.id.tvErrorMsg);
        mProgressBar = findViewById(R.id.pb_progress);
        mWebView.setWebChromeClient(new CommonWebViewChrome());

        mWebView.setOnReceivedErrorListener(this);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("加载中...");
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // tvRefresh is assigned further down in initView, but the dialog can only be
                // dismissed after a click has shown it, so the field is set by then.
                tvRefresh.setEnabled(true);
            }
        });
        // Builds a rotation through one full turn about the view's own centre every 500 ms, with a
        // repeat count of -1 so it repeats indefinitely.
        RotateAnimation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);
        ra.setInterpolator(new LinearInterpolator());
        ra.setRepeatCount(-1);

        tvRefresh = findViewById(R.id.btn_refresh);
        tvRefresh.setOnClickListener(v -> {
            // When offline, only a toast appears and the error panel stays. Otherwise the error
            // state is cleared, so the reloaded page becomes visible once progress passes 50. The
            // button stays disabled until the dialog is dismissed.
            if (!NetUtil.isConnected()) {
                AppUtil.showShortToast("当前无网络！");
            } else {
                isError = false;
                mErrorMsg = "";
                mWebView.reload();
                progressDialog.show();
                tvRefresh.setEnabled(false);
            }
        });
    }

    public String getLastUrl() {
        if (mWebView != null) {
            return mWebView.getCurrentUrl();
        }
        // Falls back to an empty string when there is no web view.
        return "";
    }

    public void setShowBrowser(Stream.Consumer<String> showBrowser) {
        mWebView.getWebViewClient().setIsShowBrowserConsumer(showBrowser);
    }

    public void loadUrl(String targetUrl, boolean isOpenWithSelf) {
        if (null != mWebView) {
            if (isOpenWithSelf) {
                mWebView.getWebViewClient().setOpenWithSelf();
            }
            // The suffix is appended only if it is not already present, so repeated loads do not
            // keep lengthening the user agent; for version name 1.2.0 the suffix is
            // ";(NATIVE_Android_v1.2.0)".
            String userAgent = mWebView.getSettings().getUserAgentString();
            String nativeSuffix = ";(NATIVE_Android_v" + AppUtil.getVersionName() + ")";
            if (userAgent == null || !userAgent.contains(nativeSuffix)) {
                mWebView.getSettings().setUserAgentString(userAgent + nativeSuffix);
            }
            // Clears the previous failure so that the next progress update above 50 shows the page
            // instead of the old error panel.
            isError = false;
            mErrorMsg = "";
            mWebView.loadUrl(targetUrl);
        }
    }

    /**
     * Unlike the other overload, this one leaves the user agent and isError untouched, so an
     * earlier error keeps the error panel up.
     */
    public void loadUrl(String targetUrl, Map<String, String> extraHeaders) {
        if (null != mWebView) {
            mWebView.loadUrl(targetUrl, extraHeaders);
        }
    }

    /**
     * This method and setOnWebStateListener() both pass a listener to the same YbWebView setter.
     */
    public void onFinishListener(YbWebView.OnWebStateListener onFinishListener) {
        mWebView.setOnWebStateListener(onFinishListener);
    }

    public void loadData(String data) {
        if (null != mWebView) {
            // The HTML string is loaded with no base URL and as UTF-8; the error state is left
            // unchanged.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    /**
     * 启用支付功能
     */
    public void enablePayFunction() {
        mWebView.setOnOverrideUrlLoadListener(new YbWebView.OnOverrideUrlLoadListener() {
            @Override
            public boolean isIntercept(String url) {
                System.out.println("!!! isIntercept");
                return !(url.startsWith("https://") || url.startsWith("http://"));
            }

            @Override
            public void handleTransaction(WebView view, String url) {
                System.out.println("!!! handleTransaction url:" + url);
                // The toast text is chosen by the scheme prefix, and unknown schemes get a generic
                // message.
                if (url.startsWith("alipays://platformapi")) {
                    ToastUtils.showShortToast(view.getContext(), "正在打开支付宝,请稍等");
                } else if (url.startsWith("weixin://")) {
                    AppUtil.showShortToast("正在打开微信,请稍等");
                } else if (url.startsWith("mqqapi://")) {
                    ToastUtils.showShortToast(view.getContext(), "正在打开QQ,请稍等");
                } else {
                    ToastUtils.showShortToast(view.getContext(), "正在打开,请稍等");
                }
                // Waits 2000 ms, then opens the URL with a browsable ACTION_VIEW intent. The
                // component and selector are cleared so that only the URI picks the target app.
                // NEW_TASK is needed because the context may not be an activity.
                postDelayed(() -> {
                    try {
                        Intent intentX = new Intent(Intent.ACTION_VIEW);
                        intentX.setData(Uri.parse(url));
                        intentX.addCategory(Intent.CATEGORY_BROWSABLE);
                        intentX.setComponent(null);
                        intentX.setSelector(null);
                        intentX.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intentX);
                    } catch (Exception e) {
                        // Any exception during the launch, including no installed app for the
                        // scheme, ends in this toast instead of a crash.
                        ToastUtils.showShortToast(view.getContext(), "打开失败，请确保你有安装该应用");
                    }
                }, 2000);
            }
        });
    }

    public void setOnWebStateListener() {
        // Installs a listener whose two callbacks do nothing.
        mWebView.setOnWebStateListener(new YbWebView.OnWebStateListener() {
            @Override
            public void onPageFinish(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }
        });
    }

    /**
     * 返回键监听
     */
    public boolean onBackPressed() {
        // Steps back through the page history first, and returns false when there is none so the
        // caller can handle the back press itself.
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public YbWebView getWebView() {
        return mWebView;
    }

    public void addJavascriptInterface(Object object, String name) {
        abortJsAlert = true;
        mWebView.addJavascriptInterface(object, name);
    }

    private class CommonWebViewChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(newProgress);
            }
            // Only progress above 50 changes the view: at 30 only the bar moves, while at 60 the
            // dialog is dismissed and showContentView picks the page or the error panel from
            // isError. This runs again on every later update above 50.
            if (newProgress > 50) {
                progressDialog.dismiss();
                showContentView();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (abortJsAlert) {
                return false;
            }
            // Shows the alert text as a toast and confirms it at once, so the page script
            // continues without a modal dialog.
            ToastUtils.showShortToast(view.getContext(), message);
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mTitleListener != null) {
                mTitleListener.accept(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the callback of the latest chooser request is kept.
            if (mFileValueCallback != null) {
                mFileValueCallback = null;
            }
            mFileValueCallback = filePathCallback;
            final Intent captureIntent;
            // From API 21 the WebView's own parameters build the chooser intent; otherwise the
            // intent asks for any openable image.
            if (Build.VERSION.SDK_INT >= 21) {
                captureIntent = fileChooserParams.createIntent();
            } else {
                captureIntent = new Intent(Intent.ACTION_GET_CONTENT);
                captureIntent.addCategory(Intent.CATEGORY_OPENABLE);
                captureIntent.setType("image/*");
            }
            try {
                // Request code 1001 must be matched in the activity's result handling, which then
                // passes the result to getFileValueCallback().
                activity.startActivityForResult(captureIntent, 1001);
            } catch (ActivityNotFoundException e) {
                AppUtil.showShortToast("无法打开文件选择器");
                // Returning false tells the WebView that this callback will not be invoked.
                return false;
            }
            return true;
        }
    }

    public ValueCallback<Uri[]> getFileValueCallback() {
        return mFileValueCallback;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
        // The same activity is also given to the YbWebView.
        mWebView.setActivity(activity);
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setOnTitleListener(Stream.Consumer<String> listener) {
        this.mTitleListener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older callback marks an error whatever the frame and builds the message from URL,
        // code and description, one per line.
        isError = true;
        mErrorMsg = "URL: " + failingUrl + System.lineSeparator() + "CODE: " + errorCode + System.lineSeparator() + "DESC: " + description;
        showContentView();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures switch to the error panel; a failed image or script inside the
        // page leaves the page visible.
        if (request.isForMainFrame()) {
            isError = true;
            mErrorMsg = "URL: " + request.getUrl() + System.lineSeparator() + "CODE: " + error.getErrorCode() + System.lineSeparator() + "DESC: " + error.getDescription();
            showContentView();
        }
    }

    private void showContentView() {
        // In the error case the web view is hidden and the message is shown in the empty view;
        // otherwise the reverse.
        if (isError) {
            mWebView.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
            String url = App.getBaseUrl();
            // Mask the host part of the base URL in the shown error message
            if ((mErrorMsg.contains("tgapp") || mErrorMsg.contains("tg10")) && (url.contains("tgapp") || url.contains("tg10"))) {
                // When both the message and the base URL contain one of the two marker strings,
                // the part of the base URL before the first marker (tgapp is checked first) is the
                // prefix replaced by *** everywhere in the message. For a base URL of P + tgapp +
                // rest, each P becomes ***.
                if (url.contains("tgapp")) {
                    url = url.substring(0, url.indexOf("tgapp"));
                } else if (url.contains("tg10")) {
                    url = url.substring(0, url.indexOf("tg10"));
                }
                mErrorMsg = mErrorMsg.replace(url, "***");
            }
            mErrorTextView.setText(mErrorMsg);
        } else {
            mWebView.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
        }
    }
}
