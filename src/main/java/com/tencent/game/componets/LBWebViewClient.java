/*
 * Lets the WebView load http and https links itself and hands any other scheme to the system as a
 * view intent.
 */
package com.tencent.game.componets;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * LBWebView 的页面客户端：网页链接在原窗口打开，其他协议（支付、拨号等）交给系统处理。
 */
public class LBWebViewClient extends WebViewClient {
    private final LBWebView mWebView;

    public LBWebViewClient(LBWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The new-task flag lets the WebView's context start the intent even when that context
            // is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWebView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when no app could open the link, so the WebView never tries to load
        // that scheme itself.
        return true;
    }
}
