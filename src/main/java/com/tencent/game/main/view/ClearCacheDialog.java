/*
 * Dialog that shows the size of the app cache directory and, once confirmed, clears Glide's memory
 * and disk caches and empties that directory. The size is computed once, when the dialog is
 * created. Deletion runs on a new thread, while the toast and dismiss happen right away.
 */
package com.tencent.game.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.tencent.game.R;
import com.tencent.game.databinding.ClearCacheDialogBinding;
import com.tencent.game.util.AppUtil;

import java.io.File;

/**
 * 清理缓存：显示缓存大小，确认后删除应用缓存目录与图片缓存。
 */
public class ClearCacheDialog extends Dialog {
    private ClearCacheDialogBinding binding;

    public ClearCacheDialog(Context context) {
        super(context, R.style.Dialog_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ClearCacheDialogBinding.inflate(LayoutInflater.from(getContext()));
        // This dialog is passed to the layout binding, and the layout calls confirm(View) from it.
        binding.setV(this);
        setContentView(binding.getRoot());
        long size = sizeOf(getContext().getCacheDir());
        // Bytes are converted to megabytes with two decimals. For example, 3,145,728 bytes becomes
        // 3 MB and shows as "3.00".
        binding.tvMessage.setText(String.format("当前缓存 %.2f MB，确定清理吗？", size / 1024f / 1024f));
    }

    public void confirm(View view) {
        // Glide's memory cache is cleared on the calling thread. The disk cache is cleared on the
        // background thread, because Glide does not allow that on the main thread.
        Glide.get(getContext()).clearMemory();
        new Thread(() -> {
            Glide.get(getContext()).clearDiskCache();
            deleteContent(getContext().getCacheDir());
        }).start();
        AppUtil.showShortToast("缓存已清理");
        dismiss();
    }

    /**
     * Adds up the file lengths under a file, recursing into directories. A null or missing file
     * counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a directory cannot be read, and such a directory adds
        // nothing to the total.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything under a directory but keeps the directory itself.
     */
    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a directory that is not
                // empty. A failed delete is ignored.
                deleteContent(child);
            }
            child.delete();
        }
    }
}
