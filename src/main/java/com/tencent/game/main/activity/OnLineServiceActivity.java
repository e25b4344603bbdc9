/*
 * Shows a web page that OnLineServiceManager builds from the osu intent extra, inside a container
 * layout. Leaving, by the back key or by tapping the title, goes through a confirmation dialog
 * whose two actions both empty the container, call the manager's onDestroy with true or false, and
 * finish. File chooser results under request code 1001 go back to the web view's file callback.
 */
package com.tencent.game.main.activity;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.common.view.WebViewWithProgressBarView;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.OnLineServiceManager;

public class OnLineServiceActivity extends BaseLBTitleActivity {
    private LinearLayout container;
    private WebViewWithProgressBarView webView;
    private boolean isCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        
        String osu = getIntent().getStringExtra("osu");
        container = findViewById(R.id.webViewContainer);
        container.removeAllViews();
        webView = OnLineServiceManager.getInstance().build(this, osu);
        container.addView(webView);

        View headView = findViewById(R.id.lb_head_view);
        View tv = headView.findViewById(R.id.realTitle);
        // Tapping the title opens the same exit dialog as the back key.
        tv.setOnClickListener(v -> showTips());
    }

    /**
     * super is never called, so the screen only closes through the dialog.
     */
    @Override
    public void onBackPressed() {
        showTips();
    }

    private void showTips() {
        // Both actions run the same teardown and differ only in the flag given to
        // OnLineServiceManager.onDestroy: true for the first, false for the second.
        new LBDialog.CustomDialog().create(this, R.layout.dialog_online_service, context -> {
            isCompleted = true;
            container.removeAllViews();
            OnLineServiceManager.getInstance().onDestroy(isCompleted);
            finish();
        }, context -> {
            isCompleted = false;
            container.removeAllViews();
            OnLineServiceManager.getInstance().onDestroy(isCompleted);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //将文件选择结果回传给WebView
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // FileChooserParams.parseResult needs API 21; it yields the picked URIs, or null when
            // nothing was chosen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueCallback<Uri[]> uploadMessage = getValueCallback();
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        }
    }

    /**
     * Null when no web view was built.
     */
    public ValueCallback<Uri[]> getValueCallback() {
        if (webView != null) {
            return webView.getFileValueCallback();
        }
        return null;
    }

    /**
     * 创建通知通道
     * @param channelId 通道id
     * @param channelName 通道名称
     * @param importance 通道重要性
     */
    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Registers the channel with the system; NotificationChannel needs API 26, as the
        // annotation marks.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
