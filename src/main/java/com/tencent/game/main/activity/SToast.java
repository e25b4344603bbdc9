/*
 * Shows the "message" extra through a data-bound layout and closes itself SHOW_TIME (2 seconds)
 * after the latest message. A repeat launch that reaches onNewIntent replaces the text instead of
 * opening another page.
 */
package com.tencent.game.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.tencent.game.R;
import com.tencent.game.databinding.SToastBinding;

/**
 * 以页面形式显示的提示（ToastUtils.show 启动），显示 "message" 后自动关闭。
 */
public class SToast extends Activity {

    private static final long SHOW_TIME = 2000L;

    /**
     * Public so the bound layout can read it; setV hands the layout this activity.
     */
    public final ObservableField<String> mMessage = new ObservableField<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish = this::finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SToastBinding binding = DataBindingUtil.setContentView(this, R.layout.s_toast);
        binding.setV(this);
        showMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showMessage(intent);
    }

    private void showMessage(Intent intent) {
        // A missing extra sets the text to null.
        mMessage.set(intent.getStringExtra("message"));
        // 每条新消息重新计时
        mHandler.removeCallbacks(mFinish);
        mHandler.postDelayed(mFinish, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending finish so it doesn't run on a destroyed activity.
        mHandler.removeCallbacks(mFinish);
        super.onDestroy();
    }
}
