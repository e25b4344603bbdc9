/*
 * Keeps one customer-service web view alive across OnLineServiceActivity instances and posts a
 * notification when its page changes while no activity is attached. The first build creates the
 * view, loads the url and adds a JavaScript bridge named java_obj. After each page finish, a
 * script sends the page HTML to SurveyPageElementsObj.html every 30 seconds, and that method
 * reports content changes. Later builds detach the cached view from its old parent and bind it to
 * the new activity. onDestroy(false) unbinds the activity, so changes then trigger notifications.
 * onDestroy(true) destroys the view. build and notify share notification id 1.
 */
package com.tencent.game.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.core.app.NotificationCompat;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.common.view.WebViewWithProgressBarView;
import com.tencent.game.main.activity.OnLineServiceActivity;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.webview.YbWebView;

public class OnLineServiceManager {

    /**
     * Null until the first build and again after onDestroy(true); in between, the same view and
     * page survive activity changes.
     */
    private WebViewWithProgressBarView mWebView;
    /**
     * Channel id, used both for the Android O channel and for the builder.
     */
    private final String id = "online_service_id";
    private final String name = "在线客服";
    private final String notifyTitle = "在线客服";

    public static OnLineServiceManager getInstance() {
        return ourInstance;
    }

    public WebViewWithProgressBarView build(OnLineServiceActivity context, String url) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Opening the page clears any pending message notification; the id matches the one used in
        // notify.
        notificationManager.cancel(1);
        if (mWebView == null) {
            mWebView = new WebViewWithProgressBarView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(params);
            // The url is loaded only when the view is created; later builds reuse the loaded page
            // whatever url they pass.
            mWebView.loadUrl(url, false);
            mWebView.setOnTitleListener(title -> {
            });
            // getActivity() is null only after onDestroy(false) or before the setActivity at the
            // end of build, so messages arriving while the page is on screen post nothing.
            mWebView.getWebView().addJavascriptInterface(new SurveyPageElementsObj(consume -> {
                // 页面内容变化且界面不在前台时发送通知
                if (mWebView.getActivity() == null) {
                    notify("您有一条新消息");
                }
            }), "java_obj");
            mWebView.onFinishListener(new YbWebView.OnWebStateListener() {
                @Override
                public void onPageFinish(WebView view, String url) {
                    view.loadUrl("javascript:" +
                            "setInterval(function(){window.java_obj.html(document.getElementsByTagName('html')[0].innerHTML);},30000)"
                    );
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                }
            });
        } else {
            // An Android view can have only one parent, so the cached view must leave the old
            // activity's layout before the new one adds it.
            if (mWebView.getParent() != null) {
                try {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mWebView.setActivity(context);
        return mWebView;
    }

    /**
     * Fetched lazily in build; notify runs only through the bridge created there, so it is set by
     * then.
     */
    private NotificationManager notificationManager;

    private void notify(String content) {
        Intent intent = new Intent(App.getApp(), OnLineServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent. The new-task
        // flag is needed because the activity is started from the application context.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getContext(),
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        // Android O and later require a channel; creating it again with the same id on each
        // message does not add a second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel =
                    new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
            notification = new NotificationCompat.Builder(App.getContext(), id)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentTitle(notifyTitle)
                    .setContentIntent(pendingIntent)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setUsesChronometer(true)
                    .setSmallIcon(R.mipmap.custom_ic_launcher)
                    .build();
        } else {
            // On older releases the notification is also ongoing, so it cannot be swiped away; it
            // still clears when tapped because of auto-cancel.
            notification = new NotificationCompat.Builder(App.getContext(), id)
                    .setContentTitle(notifyTitle)
                    .setContentIntent(pendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentText(content)
                    .setUsesChronometer(true)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.custom_ic_launcher)
                    .setOngoing(true)
                    .build();
        }
        // Id 1 makes each new message replace the previous notification instead of stacking.
        notificationManager.notify(1, notification);
    }

    /**
     * isReset false only detaches the activity and keeps the page running for notifications. true
     * destroys the web view and clears both fields, so the next build starts over.
     */
    public void onDestroy(boolean isReset) {
        if (mWebView != null) {
            if (!isReset) {
                mWebView.setActivity(null);
            } else {
                mWebView.getWebView().destroy();
                mWebView = null;
                notificationManager = null;
            }
        }
    }

    /**
     * Its JavascriptInterface method is what the page script can call through the java_obj name.
     */
    public final class SurveyPageElementsObj {
        private String initStr = null;
        private Stream.Consumer<Void> consumer;

        public SurveyPageElementsObj(Stream.Consumer<Void> consumer) {
            this.consumer = consumer;
        }

        @JavascriptInterface
        public void html(String str) {
            // The first snapshot only becomes the baseline, so the initial page load never
            // notifies.
            if (initStr == null) {
                initStr = str;
                return;
            }
            // Snapshots arriving as A, A, B, B give one callback, at the first B, because B then
            // becomes the new baseline.
            if (!StringUtil.md5(initStr).equals(StringUtil.md5(str))) {
                initStr = str;
                consumer.accept(null);
            }
        }
    }

    private static final OnLineServiceManager ourInstance = new OnLineServiceManager();

    private OnLineServiceManager() {
    }
}
