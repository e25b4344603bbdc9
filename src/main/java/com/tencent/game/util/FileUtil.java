/*
 * Stores and reads text caches as UTF-8 files in the app's private files folder, keyed by file
 * name. A missing file or a read error gives "", and write errors are only printed, so neither
 * method throws IOException.
 */
package com.tencent.game.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text caches kept as files in the app's private folder. A missing cache reads as "".
 */
public class FileUtil {

    public static String getCache(Context context, String name) {
        return getCache(context, name, Context.MODE_PRIVATE);
    }

    public static String getCache(Context context, String name, int mode) {
        File file = context.getFileStreamPath(name);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = context.openFileInput(name)) {
            // The buffer is sized from the file length at open time. The loop reads until the
            // buffer is full or the stream ends, because one read call may return fewer bytes.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank while being read
            // still gives text without trailing zero bytes.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void setCache(String content, Context context, String name) {
        setCache(content, context, name, Context.MODE_PRIVATE);
    }

    public static void setCache(String content, Context context, String name, int mode) {
        // openFileOutput with MODE_PRIVATE replaces the file's content, whereas MODE_APPEND would
        // add to it.
        try (FileOutputStream out = context.openFileOutput(name, mode)) {
            // null content is written as an empty file, which getCache reads back as "".
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
