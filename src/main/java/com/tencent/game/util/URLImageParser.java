/*
 * Supplies images for Html.fromHtml text in one TextView by returning an empty placeholder
 * drawable at once and filling it in when Glide finishes loading the URL. URLs ending in ".gif"
 * load as animated GifDrawables inside a UrlDrawable_Glide wrapper; other URLs load as Bitmaps
 * that are rescaled into a URLDrawable. In both cases the image width becomes 80% of actX, and the
 * TextView text is set again so the layout is measured with the new bounds. The parser stores
 * itself on the TextView under R.id.drawable_callback_tag, and get() reads it back so that each
 * GIF frame's invalidation reaches invalidateDrawable and redraws the TextView.
 */
package com.tencent.game.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.game.App;
import com.tencent.game.R;

/**
 * 实现Html.ImageGetter接口，
 * 注意使用在RecyclerView和ListView等存在复用，需要局部刷新的View上，特殊处理。
 */
public class URLImageParser implements Html.ImageGetter, Drawable.Callback {

    /**
     * Screen width in pixels minus 6dp; every image width is computed as 0.8 times this value.
     */
    private int actX;
    /**
     * Screen height in pixels; only GifViewTarget compares images against it.
     */
    private int actY;

    private TextView tvContent;
    private Context context;
    private RequestOptions requestOptions;

    public URLImageParser(Context context, TextView tvContent) {
        this.context = context;
        this.tvContent = tvContent;
        // Must run before any GIF finishes loading, since get() reads this tag to find the
        // callback that redraws the view.
        tvContent.setTag(R.id.drawable_callback_tag, this);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // dp2px returns a float that is truncated here; at density 3 on a 1080-pixel-wide screen
        // this gives 1080 - 18 = 1062.
        actX = dm.widthPixels - (int) ViewUtil.dp2px(App.getContext(), 6);
        actY = dm.heightPixels;
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static URLImageParser get(View target) {
        // Returns null when no parser was built for the view; the cast throws ClassCastException
        // if some other object occupies this tag key.
        return (URLImageParser) target.getTag(R.id.drawable_callback_tag);
    }

    @Override
    public Drawable getDrawable(String source) {
        // Html calls this once per img tag; the returned drawable starts with empty bounds, so it
        // takes no space until a load callback gives it a size.
        if (isGif(source)) {
            UrlDrawable_Glide urlDrawable = new UrlDrawable_Glide();
            GlideApp.with(context).asGif().load(source).apply(requestOptions).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    // Scales the GIF so its width is 80% of actX and keeps the aspect ratio: with
                    // actX 1062, a 200x100 GIF gets multiplier 4.248, width 849.6 and height
                    // 424.8, which round to 850x425.
                    float multiplier = actX * .8f / resource.getIntrinsicWidth();
                    float width = multiplier * (float) resource.getIntrinsicWidth();
                    float height = multiplier * (float) resource.getIntrinsicHeight();
                    Log.e("koen", "Final view width is " + width);
                    Rect rect = new Rect(0, 0, Math.round(width), Math.round(height));
                    resource.setBounds(rect);
                    // The GIF and its wrapper take the same bounds, because the text layout
                    // measures the wrapper while the wrapper draws the GIF inside it.
                    urlDrawable.setBounds(rect);
                    urlDrawable.setDrawable(resource);
                    // The chain GIF, then wrapper, then parser carries each frame's invalidation
                    // to tvContent; without this callback the animation would not repaint.
                    urlDrawable.setCallback(URLImageParser.get(tvContent));
                    // A loop count of -1 makes the GifDrawable loop forever.
                    resource.setLoopCount(-1);
                    resource.start();
                    // 重新设置文本并强制重画一次
                    tvContent.setText(tvContent.getText());
                    tvContent.invalidate();
                    Log.e("tvheight", tvContent.getHeight() + "");
                }
            });

            return urlDrawable;

        } else {
            URLDrawable urlDrawable = new URLDrawable();
            GlideApp.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // 获取原图片宽高
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // 计算缩放比例
                    Matrix matrix = new Matrix();
                    // One factor for both axes keeps the aspect ratio: a 500-pixel-wide bitmap
                    // with actX 1062 is scaled by 849.6 / 500 = 1.6992.
                    matrix.postScale((float) (actX * .8 / width), (float) (actX * .8 / width));
                    // 产生缩放后的Bitmap对象
                    Bitmap resizeBitmap = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                    // 根据Drawable对象的大小显示位置
                    urlDrawable.bitmap = resizeBitmap;
                    // The bounds must match the resized bitmap, because the layout reserves space
                    // from them while draw() paints the bitmap at the origin.
                    urlDrawable.setBounds(0, 0, resizeBitmap.getWidth(), resizeBitmap.getHeight());
                    tvContent.invalidate();
                    // Setting the same text again makes the TextView rebuild its layout with the
                    // new drawable size.
                    tvContent.setText(tvContent.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
            return urlDrawable;
        }
    }

    /**
     * True when the context is an Activity that is finishing or, from API 17 on, already
     * destroyed; any context that is not an Activity gives false.
     */
    private boolean activityDestoryCheck() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The check is case-sensitive and looks only at the end of the string, so "a.GIF" or
        // "a.gif?x=1" take the bitmap path.
        return url.endsWith(".gif");
    }

    // ------------------------------------------------------------
    // --------------- Html.ImageGetter 没有复用性 ~----------------
    // ------------------------------------------------------------
    public class URLDrawable extends BitmapDrawable {
        /**
         * Stays null until the bitmap load completes; draw() paints nothing while it is null.
         */
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                // Draws at the canvas origin with the drawable's own paint, so alpha and colour
                // filter set on the drawable apply to the bitmap.
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    // ------------------------------------------------------------
    // --------------- GlideApp 会实现复用，需要特殊处理 ----------------
    // ------------------------------------------------------------
    public class UrlDrawable_Glide extends Drawable implements Drawable.Callback {
        /**
         * The GIF being shown; null until setDrawable is called, and every method below does
         * nothing while it is null.
         */
        private Drawable mDrawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public int getOpacity() {
            // 没有内部 Drawable 时返回 UNKNOWN
            if (mDrawable != null) {
                return mDrawable.getOpacity();
            } else {
                return PixelFormat.UNKNOWN;
            }
        }

        @Override
        public void setColorFilter(ColorFilter cf) {

            if (mDrawable != null) {
                mDrawable.setColorFilter(cf);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (mDrawable != null) {
                mDrawable.setAlpha(alpha);
            }
        }

        /**
         * Detaches the previous inner drawable so its frame updates no longer reach this wrapper,
         * then registers this wrapper as the callback of the new one.
         */
        public void setDrawable(@NonNull Drawable drawable) {
            if (mDrawable != null) {
                mDrawable.setCallback(null);
            }
            drawable.setCallback(this);
            mDrawable = drawable;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            // Forwards frame invalidations to this wrapper's own callback, which getDrawable sets
            // to the parser; with no callback set they are dropped.
            if (getCallback() != null) {
                getCallback().invalidateDrawable(who);
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            if (getCallback() != null) {
                getCallback().scheduleDrawable(who, what, when);
            }
        }

        @Override
        public void unscheduleDrawable(@Nullable Drawable who, @Nullable Runnable what) {
            if (getCallback() != null) {
                getCallback().unscheduleDrawable(who, what);
            }
        }
    }


    /**
     * A Glide target bound to a TextView that sizes a loaded GIF and installs it into the given
     * wrapper, in the same steps as the anonymous GIF target in getDrawable.
     */
    private class GifViewTarget extends ViewTarget<TextView, GifDrawable> {

        private Request request;
        private UrlDrawable_Glide mDrawable;
        private TextView mTextView;

        private GifViewTarget(TextView view, UrlDrawable_Glide drawable) {
            super(view);
            mTextView = view;
            mDrawable = drawable;
        }

        @Override
        public void setRequest(@Nullable Request request) {
            // Holds the request in a field instead of on the view as ViewTarget does by default,
            // so each target keeps its own request even when several share one TextView.
            this.request = request;
        }

        @Override
        public @Nullable
        Request getRequest() {
            return request;
        }


        @Override
        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {

            // Both branches end with width 0.8 times actX and height scaled by the same ratio:
            // with actX 1000, a 2000x1000 GIF gets scaleRate 2.5 and size 800x400, and a 400x300
            // GIF gets scaleRate 2 and size 800x600.
            float rate = (float) actX;
            float scaleRate = 1;
            float width, height;

            // 如果超过设置的最大的宽高，则按宽度缩放到最大宽度的5分之4
            if (resource.getIntrinsicWidth() > actX || resource.getIntrinsicHeight() > actY) {
                scaleRate = resource.getIntrinsicWidth() / (rate * .8f); // 原宽度与目标宽度之比
                width = resource.getIntrinsicWidth() / scaleRate;
                height = resource.getIntrinsicHeight() / scaleRate;

            } else {
                scaleRate *= (rate * .8f) / (float) resource.getIntrinsicWidth();
                width = scaleRate * resource.getIntrinsicWidth();
                height = scaleRate * resource.getIntrinsicHeight();
            }
            Log.e("koen", "Final view width is " + width);

            Rect rect = new Rect(0, 0, Math.round(width), Math.round(height));
            resource.setBounds(rect);
            mDrawable.setBounds(rect);
            mDrawable.setDrawable(resource);
            // The callback is found from this target's own view, while the text refresh below uses
            // tvContent.
            mDrawable.setCallback(URLImageParser.get(getView()));
            resource.setLoopCount(-1); // 设置重复次数
            resource.start();
            // 重新设置文本并强制重画一次
            tvContent.setText(tvContent.getText());
            tvContent.invalidate();
            Log.e("tvheight", tvContent.getHeight() + "");
        }

    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // Each GIF frame redraws the whole TextView.
        tvContent.invalidate();
    }

    /**
     * Scheduling requests forwarded by the wrapper end here with no effect.
     */
    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    }

}
