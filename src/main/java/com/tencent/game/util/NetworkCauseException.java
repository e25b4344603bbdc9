package com.tencent.game.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A failure caused by data that did not arrive; the user is told to check the network.
 */
public class NetworkCauseException extends RuntimeException {
    public static final String MESSAGE = "网络异常，请检查网络后重试";

    public NetworkCauseException() {
        super(MESSAGE);
    }

    public static void showMsg(Context context) {
        Toast.makeText(context, MESSAGE, Toast.LENGTH_SHORT).show();
    }
}
