/*
 * Shows a domain maintenance notice and fills one TextView with a maintenance time taken from the
 * page at the app's base URL. On success the request callback extracts the time with
 * getMainatainTimeStr. A failed request or an extraction error sets the time to empty. Both paths
 * end in setTimeTextView.
 */
package com.tencent.game.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 域名维护公告
 */
public class DomainMaintainActivity extends BaseActivity {
    public static final String LOADING_MSG = "加载中...";

    private TextView dm_time_tv;
    private String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain_maintain);

        dm_time_tv = findViewById(R.id.dm_time_tv);

        getMainatainTime();
    }

    private void getMainatainTime(){
        RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).getMobileHeadInfo(App.getBaseUrl()+""), page -> {
            try {
                // A null result, when the page has no time block, becomes empty text because
                // TextUtils.isEmpty treats null as empty.
                time = getMainatainTimeStr( page);
            } catch (Exception e){
                e.printStackTrace();
                time = "";
            }

            setTimeTextView();
        }, throwable -> {
            Log.d("TAG","2222222 getRedEnvelopeType() called with: throwable = [" + throwable + "]");
            time = "";
            setTimeTextView();
        }, this, LOADING_MSG);
    }

    private void setTimeTextView(){
        if (!TextUtils.isEmpty(time)){
            dm_time_tv.setText(""+time);
        } else {
            dm_time_tv.setText("");
        }
    }

    /**
     * The pattern is non-greedy, so the result is group 1 of the first serve_time paragraph only.
     * For example, '<p class="serve_time">10:00-12:00</p>' gives "10:00-12:00". The result is null
     * when the marker is absent or the pattern does not match.
     */
    public static String getMainatainTimeStr(String page){
        String time_regex="<p class=\"serve_time\">(.*?)</p>";
        String s = null;
        if (page.contains("serve_time")){
            Matcher m=Pattern.compile(time_regex).matcher(page);
            if (m.find())
            {
                int start = m.start();
                int end = m.end();
                s = m.group(1);
            }
        }
        return s;
    }
}
