package com.tencent.game.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.game.exception.AlreadyHandledException;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.activity.ErrorHtmlActivity;
import com.tencent.game.util.AppUtil;

import java.io.IOException;

/**
 * The shared handler of request errors: the server's messages are shown as toasts, an HTML error page
 * on its own screen, a network failure opens the network error dialog.
 */
public class ErrorUniteHandler {

    public static void handler(Throwable throwable) {
        handler(throwable, null, true);
    }

    public static void handler(Throwable throwable, Context context) {
        handler(throwable, context, true);
    }

    public static void handler(Throwable throwable, Context context, boolean isShowFaildToast) {
        Log.i("NET_STATUS", String.valueOf(throwable));
        if (throwable instanceof AlreadyHandledException) {
            return;
        }
        // A page of HTML instead of an answer (a gateway's error page) is shown as it is.
        String message = throwable.getMessage();
        if (context != null && message != null && message.contains("html")) {
            context.startActivity(new Intent(context, ErrorHtmlActivity.class).putExtra("html", message));
            return;
        }
        if (throwable instanceof UniteException) {
            if (isShowFaildToast && !TextUtils.isEmpty(throwable.getMessage())) {
                AppUtil.showShortToast(throwable.getMessage());
            }
        } else if (throwable instanceof IOException) {
            if (context != null) {
                NetErrorDialogFactory.getInstance().show(context);
            } else if (isShowFaildToast) {
                AppUtil.showShortToast("网络连接失败，请检查网络后重试");
            }
        } else if (isShowFaildToast && !TextUtils.isEmpty(throwable.getMessage())) {
            AppUtil.showShortToast(throwable.getMessage());
        }
    }
}
