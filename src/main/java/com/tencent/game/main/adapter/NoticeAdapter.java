/*
 * Shows each notice as a checkbox title above a WebView holding its HTML body, and the WebView is
 * shown only while the notice is checked. Links clicked inside the body go to Router instead of
 * loading in the WebView.
 */
package com.tencent.game.main.adapter;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.entity.Notice;
import com.tencent.game.service.Router;

public class NoticeAdapter extends RecyclerViewAdapter<Notice> {

    public NoticeAdapter() {
        super(R.layout.item_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        WebView webView = helper.getView(R.id.webView);
        CheckBox cbTitle = helper.getView(R.id.cbTitle);
        cbTitle.setText(item.getNoticeTitle());
        // The listener is set before setChecked, so on a recycled row the state change writes to
        // this item rather than through the previous item's listener.
        cbTitle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setChecked(isChecked);
            webView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        });
        cbTitle.setChecked(item.isChecked());
        webView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(mWebViewClient);
        // The rewritten text is stored back into the item, and root-relative image paths get the
        // base URL in front: src="/a.png" becomes the base URL followed by /a.png.
        if (item.noticeContent.contains("src=\"/")) {
            item.noticeContent = item.noticeContent.replace("src=\"/", "src=\"" + App.getBaseUrl() + "/");
        }
        // Anchor links get an absolute URL so that clicks reach shouldOverrideUrlLoading
        String content = item.noticeContent.replace("href=\"#", "href=\"http://www.app-host.example/#");
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Router.startActivity(mContext, url);
            // Returning true stops the WebView from loading the url itself.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops loading of any resource whose certificate check fails.
            handler.cancel();
        }
    };
}
