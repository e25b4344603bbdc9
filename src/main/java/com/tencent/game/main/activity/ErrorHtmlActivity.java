/*
 * Shows an HTML string passed in the "html" intent extra in a web view, with a back button that
 * finishes the activity.
 */
package com.tencent.game.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.view.webview.YbWebView;

public class ErrorHtmlActivity extends BaseLBTitleActivity {

    YbWebView webView;
    TextView back;

    String html;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_html);
        webView = findViewById(R.id.webView);
        html = getIntent().getStringExtra("html");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // A missing or empty extra leaves the web view blank. Otherwise the string is loaded as
        // UTF-8 text/html with no base URL, so relative links inside it have nothing to resolve
        // against.
        if (!TextUtils.isEmpty(html)){
            webView.getSettings().setDefaultTextEncodingName("utf-8") ;
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
        }
    }
}
