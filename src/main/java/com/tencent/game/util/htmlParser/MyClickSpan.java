/*
 * A clickable text span holding one URL. When tapped, it asks ConstantManager for the
 * online-service address and opens either OnLineServiceActivity or CommonWebViewActivity with that
 * URL.
 */
package com.tencent.game.util.htmlParser;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.main.activity.OnLineServiceActivity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

/**
 * 拦截URL跳转，重定向
 */
public class MyClickSpan extends ClickableSpan {
    private String url;

    public MyClickSpan(String url) {
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false); // 去除下划线
        super.updateDrawState(ds);
    }

    @Override
    public void onClick(View view) {
        // Nothing opens until the callback runs, and nothing opens if the service address comes
        // back empty. An exact string match with this span's url picks the service screen under
        // the "osu" extra; any other url goes to the web view.
        ConstantManager.getInstance().getOnlineServerUrl(view.getContext(),  (String onlineServerUrl) -> {
            if (!StringUtil.isEmpty(onlineServerUrl)) {
                if (onlineServerUrl.equals(url)) {
                    // 跳转到客服
                    Intent intent = new Intent(view.getContext(), OnLineServiceActivity.class);
                    intent.putExtra("osu", this.url);
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), CommonWebViewActivity.class);
                    intent.putExtra(CommonWebViewActivity.URL, this.url);
                    view.getContext().startActivity(intent);
                }
            }
        });
    }
}
