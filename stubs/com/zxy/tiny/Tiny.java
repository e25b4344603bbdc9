// Stands in for com.zxy.tiny.Tiny (Tiny image compression): scales a bitmap or image file down and writes it as a JPEG file, off the main thread.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(Bitmap bitmap) {
        return new Source(bitmap, null);
    }

    public Source source(File file) {
        return new Source(null, file);
    }

    public static class BitmapCompressOptions {
        /** The longest side of the result, in pixels. */
        public int width = 1280;
        public int height = 1280;
    }

    public static class FileCompressOptions extends BitmapCompressOptions {
        /** JPEG quality, 0 to 100. */
        public int quality = 76;
        /** Largest size of the file in KB; 0 means no limit beyond the quality. */
        public float size;
        /** Where to write; null means a new file in the temporary folder. */
        public String outfile;
    }

    public static class Source {
        private final Bitmap bitmap;
        private final File file;

        Source(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
        }

        public FileCompress asFile() {
            return new FileCompress(this);
        }
    }

    public static class FileCompress {
        private final Source source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompress(Source source) {
            this.source = source;
        }

        public FileCompress withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /** Compresses on a worker thread and calls back on the main thread. */
        public void compress(FileWithBitmapCallback callback) {
            EXECUTOR.execute(() -> {
                Bitmap result = null;
                String outfile = null;
                Throwable error = null;
                try {
                    result = scaled();
                    outfile = write(result);
                } catch (Throwable t) {
                    error = t;
                }
                final boolean success = error == null;
                final Bitmap bitmap = result;
                final String path = outfile;
                final Throwable t = error;
                MAIN.post(() -> callback.callback(success, bitmap, path, t));
            });
        }

        private Bitmap scaled() {
            Bitmap bitmap = source.bitmap;
            if (bitmap == null) {
                if (source.file == null || !source.file.exists()) {
                    throw new IllegalArgumentException("no image to compress");
                }
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(source.file.getAbsolutePath(), bounds);
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= Math.max(options.width, options.height)) {
                    decode.inSampleSize *= 2;
                }
                bitmap = BitmapFactory.decodeFile(source.file.getAbsolutePath(), decode);
                if (bitmap == null) {
                    throw new IllegalArgumentException("not an image: " + source.file);
                }
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            int limit = Math.max(options.width, options.height);
            if (longest > limit) {
                float scale = (float) limit / longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            return bitmap;
        }

        private String write(Bitmap bitmap) throws Exception {
            int quality = Math.max(0, Math.min(100, options.quality));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (options.size > 0 && bytes.size() > options.size * 1024 && quality > 10) {
                quality -= 6;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File out = options.outfile != null ? new File(options.outfile) : File.createTempFile("tiny-", ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bytes.writeTo(stream);
            }
            return out.getAbsolutePath();
        }
    }
}
