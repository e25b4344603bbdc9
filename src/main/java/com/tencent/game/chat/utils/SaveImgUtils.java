/*
 * Saves a bitmap as a PNG in the app's Pictures directory and announces it to the media scanner.
 * On Android 10 and later it also inserts a second copy into the shared MediaStore. saveImg
 * downloads the image with Glide first and reports the outcome by toast. saveImageLocal works
 * synchronously on the caller's thread.
 */
package com.tencent.game.chat.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.tencent.game.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 保存图片到相册目录
 */
public class SaveImgUtils {

    /**
     * Glide is given the application context taken from this, so the download is not tied to a
     * screen's lifecycle.
     */
    private final Context mContext;

    public SaveImgUtils(Context context) {
        mContext = context;
    }

    /**
     * 下载网络图片后保存
     */
    public void saveImg(String url) {
        // submit().get() blocks until the bitmap arrives. It runs on the io scheduler, and the
        // following map also runs there because observeOn comes after it. Only the toasts run on
        // the main thread.
        Observable.fromCallable(() -> Glide.with(mContext.getApplicationContext()).asBitmap().load(url).submit().get())
                .subscribeOn(Schedulers.io())
                .map(this::writeBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> AppUtil.showShortToast("图片已保存到" + file.getParent()),
                        throwable -> AppUtil.showShortToast("图片保存失败"));
    }

    /**
     * 保存已有的图片，返回保存的文件
     */
    public File saveImageLocal(Bitmap bitmap) {
        try {
            // Any failure yields null, including a failed gallery insert on Android 10 and later
            // that comes after the file is already written.
            return writeBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File writeBitmap(Bitmap bitmap) throws Exception {
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // target the same file.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 通知图库扫描新文件
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // RELATIVE_PATH in insertToGallery exists only from Android 10, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insertToGallery(bitmap, file.getName());
        }
        return file;
    }

    private void insertToGallery(Bitmap bitmap, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri means the MediaStore refused the row; throwing makes the caller report
        // failure.
        if (uri == null) {
            throw new IOException("insert failed");
        }
        try (OutputStream out = mContext.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
