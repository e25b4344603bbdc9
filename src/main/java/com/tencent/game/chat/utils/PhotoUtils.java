/*
 * Turns an image Uri from a picker result into a file path by its form. Media documents are
 * queried by id, download documents are read from a raw path or looked up by numeric id, plain
 * content Uris are queried directly, and file Uris give their path. One shared instance is created
 * lazily under a lock. An unrecognised form, or a query with no row or no DATA column, yields
 * null.
 */
package com.tencent.game.chat.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册返回的 Uri 转成图片文件路径
 */
public class PhotoUtils {

    private static PhotoUtils instance;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized PhotoUtils getInstance() {
        if (instance == null) {
            instance = new PhotoUtils();
        }
        return instance;
    }

    public String handleImageOnKitKat(Context context, Intent data) {
        // A cancelled pick with no intent or no Uri returns null before any lookup.
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        String imagePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 形如 "image:123"
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                // The id after the colon selects the row, e.g. "image:123" queries MediaStore
                // images with _ID = "123".
                imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, new String[]{id});
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // substring(4) drops the "raw:" prefix, e.g. "raw:/sdcard/a.png" gives
                    // "/sdcard/a.png".
                    imagePath = docId.substring(4);
                } else {
                    try {
                        // A numeric id is appended to the public downloads Uri. A non-numeric id
                        // throws NumberFormatException, and the original Uri is then queried
                        // instead.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        imagePath = getImagePath(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        imagePath = getImagePath(context, uri, null, null);
                    }
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    private String getImagePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // A null projection asks for all columns, so the DATA column can be looked up by name.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider has no DATA column, which leaves the
                // path null.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
