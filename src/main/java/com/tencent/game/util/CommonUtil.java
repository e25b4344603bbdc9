/*
 * Builds plain-text pieces for error reports, namely a one-line device summary and a full stack
 * trace, and decodes an image file into a bitmap.
 */
package com.tencent.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Texts for the error reports (device, exception) and image loading.
 */
public class CommonUtil {

    public static String getDeviceInfo(Context context) {
        return "brand=" + Build.BRAND + ", model=" + Build.MODEL + ", sdk=" + Build.VERSION.SDK_INT
                + ", versionCode=" + AppUtil.getVersionCode();
    }

    public static String getExceptionInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the trace and its cause chain into the StringWriter, so the
        // returned text holds the same lines it would print to the console.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static Bitmap getBitmapFromPath(Context context, String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded, so
        // callers must handle a null bitmap.
        return BitmapFactory.decodeFile(path);
    }
}
