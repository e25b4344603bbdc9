/*
 * Displays one push message or one notice as HTML in a WebView, choosing which by the "pass_type"
 * extra that MessageActivity sends along with the entity under DATA. For notice types 7 and 9 the
 * content is JSON whose text depends on the user's level, so display waits for the user info to
 * load before the matching variant is picked. Every path that finds an entity ends in showContent,
 * which loads copyNote into the WebView; the copy action puts that same copyNote on the clipboard.
 * Delete removes the message on the server by mMessageId and then closes the screen.
 */
package com.tencent.game.user.notice.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.PushMessage;
import com.tencent.game.entity.RechNoticeEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.LoadMoreListView;

import java.util.Objects;

/**
 * 消息详情:充值消息根据用户等级显示对应内容
 */
public class MessageDetailActivity extends BaseActivity {
    /**
     * Extra key shared with MessageActivity for the Serializable entity being shown.
     */
    public static final String DATA = "MessageDetailActivity.data";
    /**
     * The entity's id converted to a string for the delete request.
     */
    private String mMessageId;
    PushMessage pushMessage;
    Notice noticeMessage;
    String copyNote; //对应得是item 中得内容
    WebView webView;
    private int type;
    private TextView mEmptyLayout;
    private LoadMoreListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newest_message_detail);

        TextView tvTitle = findViewById(R.id.messageTitle);
        TextView tvTime = findViewById(R.id.messageTime);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(mWebViewClient);
        type = getIntent().getIntExtra("pass_type", 0);
        // Type 1 means the DATA extra is read as a PushMessage and anything else as a Notice, so
        // the type must match what MessageActivity put in.
        if (type == 1){
            pushMessage = (PushMessage) getIntent().getSerializableExtra(DATA);
            // Without an entity there is nothing to show, so the screen closes before any of the
            // entity's fields are touched.
            if (pushMessage == null) {
                finish();
                return;
            }
            tvTitle.setText(pushMessage.getMessageTitle());
            tvTime.setText(StringUtil.getStringDate(pushMessage.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            mMessageId = pushMessage.getId() + "";
            copyNote = pushMessage.getMessageContent();
            showContent();
        }else {
            noticeMessage = (Notice) getIntent().getSerializableExtra(DATA);
            if (noticeMessage == null) {
                finish();
                return;
            }
            tvTitle.setText(noticeMessage.getNoticeTitle());
            tvTime.setText(noticeMessage.getAddTime());
            copyNote = noticeMessage.getNoticeContent();
            if (noticeMessage.getNoticeType() == 7 || noticeMessage.getNoticeType() == 9) {//7充值公告 存在多种公告显示
                // Notice types 7 and 9 hold JSON with a default text plus per-level variants. Gson
                // returns null for empty input, and in that case the raw content is shown.
                RechNoticeEntity json = new Gson().fromJson(noticeMessage.getNoticeContent(), RechNoticeEntity.class);
                if (json != null) {
                    copyNote = json.getDefaultContent();
                    // User info arrives asynchronously, so showContent runs inside the callback,
                    // and the WebView stays empty until then.
                    UserManager.getInstance().getUserInfo(null, null, user -> {
                        if (json.getSubList() != null && json.getSubList().size() > 0) {
                            // The loop does not break: if several entries share the user's level,
                            // the last one wins, and with no match the default content stays.
                            for (RechNoticeEntity.SubList item : json.getSubList()) {
                                if (TextUtils.equals(item.getSubKey(), user.getUserInfo().getHyLevel())) {
                                    copyNote = item.getNoticeContent();
                                }
                            }
                        }
                        showContent();
                    });
                } else {
                    showContent();
                }
            } else {
                copyNote = noticeMessage.getNoticeContent();
                showContent();
            }

            // This runs after the content branches, so for a type 7 or type 9 notice it is set
            // before the user-info callback fires.
            mMessageId = noticeMessage.getId() + "";
            // Notices cannot be deleted from this screen; only push messages keep the delete
            // button.
            findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }
    }

    private void showContent() {
        // Content is loaded with a null base URL, so root-relative image paths would not resolve.
        // For example, src="/img/a.png" becomes src="<App.getBaseUrl()>/img/a.png". The rewrite
        // changes copyNote itself, so copied text also contains the absolute paths.
        if (copyNote.contains("src=\"/")) {
            copyNote = copyNote.replace("src=\"/", "src=\"" + App.getBaseUrl() + "/");
        }
        webView.loadDataWithBaseURL(null, copyNote, "text/html", "UTF-8", null);
    }

    /**
     * Keeps navigation out of the WebView: any tapped link is handed to Router, and returning true
     * stops the WebView from loading it itself.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Router.startActivity(mContext, url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书无效时拒绝加载
        }
    };

    public void close(View view) {
        finish();
    }

    /**
     * Copies copyNote, which is the markup given to the WebView after showContent's rewrite, not
     * the rendered text. requireNonNull throws if the clipboard service is unavailable.
     */
    public void copy(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("消息详情", copyNote);
        Objects.requireNonNull(clipboardManager).setPrimaryClip(clipData);
        AppUtil.showShortToast("复制成功");
    }

    public void delete(View view) {
        // Deletes by mMessageId on the server, then shows a toast and closes in the callback.
        // MessageActivity reloads in onResume, so the deleted row disappears there.
        RequestObserver.buildRequest(RetrofitFactory.get( Api.class).removePushMessage(mMessageId), s -> {
            AppUtil.showShortToast("删除成功");
            finish();
        }, view.getContext(), "正在删除中...");
    }
}
