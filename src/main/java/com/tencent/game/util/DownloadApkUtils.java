/*
 * Downloads a package from a URL through the app's OkHttp client into a file in the app's external
 * files folder. Streaming runs on OkHttp's callback thread, while each progress value and each
 * failure is posted to a main-thread Handler for the one registered listener. The singleton holds
 * the current call and the listener, so setOnProgressListener should come before getApkRealUrl.
 * unRegisterDownload cancels the call and drops the listener.
 */
package com.tencent.game.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.game.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's package into the app's download folder and reports the progress in
 * percent; unRegisterDownload cancels a running download.
 */
public class DownloadApkUtils {

    /**
     * setProgress receives a whole percent from 0 to 100, and cancleDownload is called when the
     * request or the streaming fails; both run on the main thread.
     */
    public interface OnProgressListener {
        void setProgress(int progress);

        void cancleDownload();
    }

    /**
     * One shared instance, so the call and listener stored here are seen by every caller, and a
     * second download replaces the stored call.
     */
    private static final DownloadApkUtils instance = new DownloadApkUtils();
    /**
     * Bound to the main looper, so listener calls run on the UI thread even though OkHttp calls
     * back on its own thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private Call call;

    public static DownloadApkUtils getInstance() {
        return instance;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * Follows the package link to the file and downloads it; a forced update can't be cancelled by
     * the user, but a failure still resets the progress.
     */
    public void getApkRealUrl(Context context, String apkUrl, boolean forcedUpdate) {
        // The name comes only from App.getCode(), and FileOutputStream truncates, so a new
        // download overwrites the earlier file of the same name.
        File file = new File(context.getExternalFilesDir(null), App.getCode() + ".apk");
        // Kept in a field so that unRegisterDownload can cancel it.
        call = App.getSSLOkHttpClient().newCall(new Request.Builder().url(apkUrl).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                mainHandler.post(() -> {
                    if (onProgressListener != null) {
                        onProgressListener.cancleDownload();
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    // A non-2xx response is reported the same way as a network error, through
                    // onFailure, which posts cancleDownload.
                    onFailure(c, new IOException("Unexpected code " + response.code()));
                    return;
                }
                // contentLength is -1 when the server sends no length; progress then stays at 0
                // until the final 100.
                long total = response.body().contentLength();
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Percent of bytes received so far: with total 2,000,000 and done 500,000
                        // this gives 50. done * 100 is computed as a long, so large files don't
                        // overflow.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only a change in whole percent is posted, so a large file posts about
                        // 101 updates instead of one per 8 KB buffer.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            postProgress(progress);
                        }
                    }
                } catch (IOException e) {
                    // A read or write error midway is reported like a failed request, and the
                    // partly written file is left on disk.
                    onFailure(c, e);
                    return;
                }
                // Posted after both streams have closed, so a listener acting on 100 sees the
                // complete file.
                postProgress(100);
            }
        });
    }

    private void postProgress(int progress) {
        // The listener is read when the posted task runs, not when it is posted, so updates still
        // queued after unRegisterDownload find null and are dropped.
        mainHandler.post(() -> {
            if (onProgressListener != null) {
                onProgressListener.setProgress(progress);
            }
        });
    }

    /**
     * Cancelling ends the OkHttp call, and clearing the listener stops any main-thread updates
     * that are already queued.
     */
    public void unRegisterDownload(Context context) {
        if (call != null) {
            call.cancel();
            call = null;
        }
        onProgressListener = null;
    }
}
