/*
 * Request manager whose entry points return GlideRequest builders instead of plain RequestBuilder.
 * The as() factory creates the builders that the base manager's asBitmap, asGif, asDrawable, load
 * and download methods return, and that is why each override here can safely cast the superclass
 * result. Default options stored on the manager go through setRequestOptions, which routes them
 * through GlideOptions.
 */
package com.tencent.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Each builder is created with this manager, so its pausing and clearing follow this manager's
     * lifecycle.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * @see RequestManager#applyDefaultRequestOptions(RequestOptions)
     */
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
            RequestOptions options) {
        // Merges the given options into the current defaults, unlike setDefaultRequestOptions,
        // which replaces them.
        return ((GlideRequests) super.applyDefaultRequestOptions(options));
    }

    /**
     * @see RequestManager#setDefaultRequestOptions(RequestOptions)
     */
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            RequestOptions options) {
        // Replaces the defaults outright, so requests started later from this manager begin from
        // these options.
        return ((GlideRequests) super.setDefaultRequestOptions(options));
    }

    /**
     * @see RequestManager#setRequestOptions(RequestOptions)
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options that are not already a GlideOptions are applied onto a new GlideOptions before
        // they are stored; a GlideOptions instance is stored as it is.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    /**
     * @see RequestManager#addDefaultRequestListener(RequestListener)
     */
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The listener hears the outcome of every request this manager starts, in addition to any
        // listeners set on each request.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    /**
     * @see RequestManager#asBitmap()
     */
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * @see RequestManager#asGif()
     */
    @Override
    public GlideRequest<GifDrawable> asGif() {
        // Decodes only animated GIFs; a source that is not a GIF fails the load.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * @see RequestManager#asDrawable()
     */
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * @see RequestManager#load(Bitmap)
     */
    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        // Every load() overload yields a Drawable request. To get a different result type, call
        // asBitmap() or another as-method first.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    /**
     * @see RequestManager#load(Drawable)
     */
    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    /**
     * @see RequestManager#load(String)
     */
    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * @see RequestManager#load(Uri)
     */
    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * @see RequestManager#load(File)
     */
    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    /**
     * @see RequestManager#load(Integer)
     */
    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * @see RequestManager#load(URL)
     */
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    /**
     * @see RequestManager#load(byte[])
     */
    @Override
    public GlideRequest<Drawable> load(byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @see RequestManager#load(Object)
     */
    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @see RequestManager#downloadOnly()
     */
    @Override
    public GlideRequest<File> downloadOnly() {
        // File requests fetch the source into the disk cache and return the cached file instead of
        // a decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * @see RequestManager#download(Object)
     */
    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    /**
     * @see RequestManager#asFile()
     */
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

}
