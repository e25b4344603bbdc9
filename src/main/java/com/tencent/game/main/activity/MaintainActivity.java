/*
 * Shows a maintenance page in a web view behind a loading dialog, and may reveal an online-service
 * button. onCreate builds and shows the dialog, installs a chrome client, loads the base URL and
 * requests cloud config. The chrome client re-shows the dialog during early progress and hides it
 * near completion. On that hide it passes the page URL to a callback. The callback checks cached
 * initialization data and toggles the button, using the shared onlineServiceUrl to tell when the
 * service page itself is open.
 */
package com.tencent.game.main.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.service.ActivityManager;
import com.tencent.game.service.CacheManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.webview.YbWebView;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaintainActivity extends BaseActivity {

	
	Dialog dialog;

	String onlineServiceUrl;

	/**
	 * Captures the string value of a "zxkfPath" field, allowing whitespace after the colon and
	 * stopping at the first closing quote, so for "zxkfPath": "abc" group 1 is abc.
	 */
	private static Pattern pattern=Pattern.compile("\"zxkfPath\":\\s*\"(.*?)\"");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain);
		ActivityManager.getInstance().exitAndKeep(this);


		if (dialog == null) {
			dialog = new Dialog(this, R.style.progress_dialog);
			dialog.setContentView(R.layout.layout_dialog);
			dialog.setCancelable(true);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			// 把文字换成提示信息内容
			TextView msg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
			msg.setText("加载中~");
		}

		dialog.show();

		YbWebView view=(YbWebView)findViewById(R.id.maintainWebView);

		// Runs once per finished load with the web view's current URL.
		view.setWebChromeClient(new MaintainWebViewChrome(v -> {

			// Re-reads the cache unless a service URL is already set and the loaded page contains
			// it; on the service page itself the button is hidden instead.
			if (TextUtils.isEmpty(onlineServiceUrl) || !v.contains(onlineServiceUrl)) {
				String initialization = FileUtil.getCache(this, "initialization.data", 0);


				ConstantData data = new Gson().fromJson(initialization, ConstantData.class);

				if(data!=null && !TextUtils.isEmpty(data.getHeadHtml())){

					Matcher matcher=pattern.matcher(data.getHeadHtml());

					if(matcher.find()){

						matcher.start();
						matcher.end();

						// Only a non-empty captured value matters here; an empty or absent path
						// leaves the button as it was.
						if(!TextUtils.isEmpty(matcher.group(1))){

							onlineServiceUrl="https://static.meiqia.com/dist/standalone.html?_=t&eid=YOUR_MEIQIA_EID";

							Button onlineService = (Button) findViewById(R.id.onlineService);

							onlineService.setVisibility(View.VISIBLE);

							onlineService.setOnClickListener(onlineServiceView->{
								view.loadUrl("https://static.meiqia.com/dist/standalone.html?_=t&eid=YOUR_MEIQIA_EID");
							});

						}
					}
				}

			} else {
				findViewById(R.id.onlineService).setVisibility(View.GONE);
			}
		}));

		// Loaded after the chrome client is set so this first load's progress reaches it.
		view.loadUrl(App.getBaseUrl());

		try {
			CacheManager.getInstance().loadConfigFromCloud(this, App.getCode(), (data) -> {

			}, e -> {
				e.printStackTrace();
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps the dialog's window from outliving the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	private class MaintainWebViewChrome extends WebChromeClient {

		private Stream.Consumer<String> consumer;


		public MaintainWebViewChrome(Stream.Consumer<String> consumer) {
			this.consumer = consumer;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			super.onProgressChanged(view, newProgress);

			// Re-shows the dialog for later navigations, such as the service page, while progress
			// is at most 60, unless the activity is already destroyed.
			if (dialog != null && newProgress <= 60 && !dialog.isShowing() && !isDestroyed()) {
				dialog.show();
			}

			view.evaluateJavascript("document.body.innerHTML", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					Log.d("XXX TAG", "XXX onReceiveValue() called with: value = [" + value + "]");
				}
			});

			// The callback fires only when this call is the one that hid the dialog, so repeated
			// high-progress reports for one load trigger it once.
			if (newProgress >= 99) {
				// Remember whether the dialog was still up before dismissing it
				boolean wasShowing = dialog != null && dialog.isShowing();
				dialog.dismiss();
				if (dialog != null && wasShowing && !isDestroyed()) {
					consumer.accept(view.getUrl());
				}
			}
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}
	}
}
