// Stands in for com.youth.banner.loader.ImageLoader (youth banner 1.x): the app loads each banner item into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
