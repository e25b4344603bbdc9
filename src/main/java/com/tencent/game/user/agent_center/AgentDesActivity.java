/*
 * Shows agent description HTML in a web view and turns its links into in-app navigation. onCreate
 * creates the presenter and a WebViewClient, then requests the data. The presenter calls back
 * getData, which makes root-relative image sources absolute and, through getLink, prefixes each
 * link with baseUrl. When a link is tapped, the client strips baseUrl again and passes the rest to
 * Router, so the tap handler removes exactly the prefix that getLink added.
 */
package com.tencent.game.user.agent_center;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.service.Router;
import com.tencent.game.view.webview.YbWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgentDesActivity extends BaseLBTitleActivity implements AgentDesContract.View {

    @Override
    public void setPresenter(AgentDesContract.Presenter presenter) {

    }

    AgentDesContract.Presenter mPresenter;

    YbWebView webView;

    String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_des);
        // The trailing slash lets getLink join baseUrl directly to a relative href, and lets the
        // tap handler strip it off completely.
        baseUrl = App.getBaseUrl() + "/";
        mPresenter = new AgentDesPresenter(this);
        webView = (YbWebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // For example, tapping a link rewritten from href="abc" yields the path "abc"
                // again; returning true stops the web view from loading the URL itself.
                String s = request.getUrl().toString().replace(baseUrl, "");
                Router.startActivity(AgentDesActivity.this, s);
                return true;
            }
        });
        mPresenter.getData();
    }

    @Override
    public void getData(String s) {
        float density = getResources().getDisplayMetrics().density;
        // Pages that declare their own viewport keep 100% text zoom, and others are scaled by
        // screen density; for example, a density of 3.0 gives a zoom of 300.
        float textScale = s.contains("<meta name=\"viewport\"") ? 1.0f : density;
        webView.getSettings().setTextZoom((int) (100.0f * textScale));
        if (s.contains("src=\"/")) {
            // The page is loaded with a null base URL, so sources such as src="/img.png" are made
            // absolute against App.getBaseUrl().
            s = s.replace("src=\"/", "src=\"" + App.getBaseUrl() + "/");
        }
        String link = getLink(s);
        webView.loadDataWithBaseURL(null, link, "text/html", "utf-8", null);
    }

    private String getLink(String s) {
        //定义一个模式对象，匹配 <a href="..."> 中的链接
        Pattern pattern = Pattern.compile("<a href=\"(.*?)\"");
        //定义一个匹配器对象，其中传入了要匹配的字符串
        Matcher m = pattern.matcher(s);
        //定义一个存放链接的集合对象
        List<String> urlList = new ArrayList<>();
        // Links are collected before any replacement, so edits to s cannot disturb the matcher,
        // which runs over the original string.
        while (m.find()) {
            String group = m.group(1);
            urlList.add(group);//先将链接放到集合对象中
        }
        // String.replace swaps every occurrence, so a repeated href is rewritten on its first pass
        // and later passes find nothing left to change; empty hrefs are left as they are.
        for (String temp : urlList) {
            if (!TextUtils.isEmpty(temp)) {
                s = s.replace("<a href=\"" + temp + "\"", "<a href=\"" + baseUrl + temp + "\"");
            }
        }

        return s;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
