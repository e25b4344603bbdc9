// Stands in for com.lljjcoder.style.citylist.Toast.ToastUtils (lljjcoder city picker): short toasts.
package com.lljjcoder.style.citylist.Toast;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** Shows the toast on the activity's main thread, from any thread. */
    public static void showMomentToast(Activity activity, Context context, String msg) {
        activity.runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
