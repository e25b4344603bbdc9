/*
 * Shows a crash screen with the app version, uploads the crash text passed in the launching
 * intent's "exceptionInfo" extra, and once the upload finishes replaces the loading spinner with a
 * non-cancelable dialog whose single button shuts the app down. The progress dialog field is
 * shared between onCreate and the upload callback so the callback can dismiss it. A static helper
 * also looks up the current process name.
 */
package com.tencent.game.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.game.R;
import com.tencent.game.common.implementation.CallbackImpl;
import com.tencent.game.service.ActivityManager;
import com.tencent.game.service.RequestObserver;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCrashActivity extends Activity {

    /**
     * Created in onCreate before the request is sent and dismissed from the upload's onFinish
     * callback, so it must exist by the time that callback runs.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash);
        TextView versionName = findViewById(R.id.tv_version);
        versionName.setText(AppUtil.getVersionName());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.show();

        // If the extra is absent, getStringExtra yields null and that null is passed on to the
        // upload.
        RequestObserver.uploadExceptionLog("1", getIntent().getStringExtra("exceptionInfo"), new CallbackImpl(){
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
            }

            @Override
            public void onFinish(Call call) {
                progressDialog.dismiss();
                // Wrapping the dialog in runOnUiThread creates it on the main thread whichever
                // thread delivers onFinish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(MyCrashActivity.this)
                                .setMessage("网络连接超时，请退出重试！")
                                .setTitle("提示")
                                .setCancelable(false)
                                .setPositiveButton("确定", (di, i) -> {
                                    // Closes the activities tracked by the app's ActivityManager
                                    // first, then ends the current process.
                                    ActivityManager.getInstance().exit();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);
                                }).show();
                    }
                });
            }
        });
    }

    /**
     * 获取当前进程号对应的进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return processName;
        }
        // Scans every running process and keeps the name of the one whose pid matches; if the list
        // is null or nothing matches, the result stays the empty string.
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo process : processInfoList) {
                if (process != null && process.pid == pid) {
                    processName = process.processName;
                }
            }
        }
        return processName;
    }
}
