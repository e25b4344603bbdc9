/*
 * Reads every option from intent extras in onCreate and uses a WebViewWithProgressBarView as the
 * whole content. It sets the cookies and the pay hand-over and loads the URL last, so both are in
 * place before the first request. Back presses go to the web view first.
 */
package com.tencent.game.common.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.tencent.game.base.BaseActivity;
import com.tencent.game.common.view.WebViewWithProgressBarView;
import com.tencent.game.service.UserManager;

/**
 * A web page in the app: its address and title come with the intent, with the session cookie when
 * asked, in landscape when asked, and with the payment hand-over for pay pages.
 */
public class CommonWebViewActivity extends BaseActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String IS_SET_COOKIE = "isSetCookie";
    public static final String OPEN_WITH_SELF_WEB_VIEW = "openWithSelfWebView";
    public static final String SCREEN_ORIENTATION_LANDSCAPE = "screenOrientationLandscape";
    public static final String SHOW_BROWSER_ICON = "showBrowserIcon";
    public static final String IS_4_PAY = "is4Pay";

    private WebViewWithProgressBarView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(SCREEN_ORIENTATION_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        String title = getIntent().getStringExtra(TITLE);
        // A missing or empty title keeps the activity's default.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebViewWithProgressBarView(this);
        webView.setActivity(this);
        setContentView(webView);

        String url = getIntent().getStringExtra(URL);
        if (getIntent().getBooleanExtra(IS_SET_COOKIE, false) && !TextUtils.isEmpty(url)) {
            // The session cookie string is split on semicolons and each part trimmed and set for
            // this URL, e.g. "a=1; b=2" gives "a=1" and "b=2"; blank parts are skipped.
            for (String cookie : UserManager.getInstance().getCookie().split(";")) {
                if (!TextUtils.isEmpty(cookie.trim())) {
                    CookieManager.getInstance().setCookie(url, cookie.trim());
                }
            }
        }
        if (getIntent().getBooleanExtra(IS_4_PAY, false)) {
            webView.enablePayFunction();
        }
        if (!TextUtils.isEmpty(url)) {
            // OPEN_WITH_SELF_WEB_VIEW defaults to true when the extra is absent; with no URL,
            // nothing is loaded.
            webView.loadUrl(url, getIntent().getBooleanExtra(OPEN_WITH_SELF_WEB_VIEW, true));
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the web view reports that it did not handle back.
        if (!webView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
