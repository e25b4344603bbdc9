// Stands in for com.zxy.tiny.callback.FileWithBitmapCallback (Tiny): the compressed bitmap and the file it was written to.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
}
