/*
 * Gives Glide's request builder a self-typed API. The chained options of RequestBuilder are
 * overridden here to call the superclass and cast the result back to GlideRequest, so a chain such
 * as load(...).centerCrop().placeholder(...) keeps this type at every step. Each cast relies on
 * the superclass returning either this builder or a clone of it, and a clone keeps GlideRequest as
 * its runtime class. Instances come from the two package-private constructors: one opens a new
 * request for a manager and result class, and the other copies an existing builder under a new
 * result class.
 */
package com.tencent.game.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * TranscodeType is the resource type the finished request delivers, such as Drawable, Bitmap or
 * File. Cloneable pairs with the clone() override at the end, which lets one configured chain be
 * branched into separate requests.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies the state of another builder into a new one with a different transcode class;
     * getDownloadOnlyRequest relies on it to turn this builder into a File request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Starts a fresh builder bound to a Glide instance and a request manager; GlideRequests.as()
     * calls it, so requests begun from that manager are of this type.
     */
    GlideRequest(Glide glide, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds the File-typed request used for download-only loads. The copy constructor carries
     * over this builder's state, then DOWNLOAD_ONLY_OPTIONS from the base class is applied on top.
     * Returning GlideRequest<File> keeps the subtype on this path too.
     */
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * @see RequestBuilder#sizeMultiplier(float)
     */
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float value) {
        // The multiplier scales the target size before decoding and must lie between 0 and 1. For
        // example, 0.5 on a 400x300 target asks for 200x150.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
    }

    /**
     * @see RequestBuilder#useUnlimitedSourceGeneratorsPool(boolean)
     */
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * @see RequestBuilder#useAnimationPool(boolean)
     */
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * @see RequestBuilder#onlyRetrieveFromCache(boolean)
     */
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // When true, the load fails instead of fetching from the source if no cached copy exists.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    /**
     * @see RequestBuilder#diskCacheStrategy(DiskCacheStrategy)
     */
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * @see RequestBuilder#priority(Priority)
     */
    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * @see RequestBuilder#placeholder(Drawable)
     */
    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        // The Drawable and resource-id forms of placeholder, fallback and error clear each other,
        // so only the last one set takes effect.
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * @see RequestBuilder#placeholder(int)
     */
    @Override
    public GlideRequest<TranscodeType> placeholder(int id) {
        return (GlideRequest<TranscodeType>) super.placeholder(id);
    }

    /**
     * @see RequestBuilder#fallback(Drawable)
     */
    @Override
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        // A fallback is shown when the model passed to load() is null. This differs from error,
        // which covers a load that was attempted and failed.
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    /**
     * @see RequestBuilder#fallback(int)
     */
    @Override
    public GlideRequest<TranscodeType> fallback(int id) {
        return (GlideRequest<TranscodeType>) super.fallback(id);
    }

    /**
     * @see RequestBuilder#error(Drawable)
     */
    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    /**
     * @see RequestBuilder#error(int)
     */
    @Override
    public GlideRequest<TranscodeType> error(int id) {
        return (GlideRequest<TranscodeType>) super.error(id);
    }

    /**
     * @see RequestBuilder#theme(Resources.Theme)
     */
    @Override
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    /**
     * @see RequestBuilder#skipMemoryCache(boolean)
     */
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    /**
     * @see RequestBuilder#override(int, int)
     */
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * @see RequestBuilder#override(int)
     */
    @Override
    public GlideRequest<TranscodeType> override(int size) {
        // Square form: override(64) behaves like override(64, 64), replacing the view's measured
        // size with a fixed pixel size.
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * @see RequestBuilder#signature(Key)
     */
    @Override
    public GlideRequest<TranscodeType> signature(Key key) {
        // The key becomes part of the cache key, so giving the same model a new signature forces a
        // fresh load instead of a cache hit.
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    /**
     * @see RequestBuilder#set(Option, Object)
     */
    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y y) {
        // The generic Y ties the value's type to the option's declared type at compile time.
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    /**
     * @see RequestBuilder#decode(Class)
     */
    @Override
    public GlideRequest<TranscodeType> decode(Class<?> clazz) {
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }

    /**
     * @see RequestBuilder#encodeFormat(Bitmap.CompressFormat)
     */
    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    /**
     * @see RequestBuilder#encodeQuality(int)
     */
    @Override
    public GlideRequest<TranscodeType> encodeQuality(int value) {
        return (GlideRequest<TranscodeType>) super.encodeQuality(value);
    }

    /**
     * @see RequestBuilder#frame(long)
     */
    @Override
    public GlideRequest<TranscodeType> frame(long value) {
        // Sets the time, in microseconds, of the video frame to decode.
        return (GlideRequest<TranscodeType>) super.frame(value);
    }

    /**
     * @see RequestBuilder#format(DecodeFormat)
     */
    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    /**
     * @see RequestBuilder#disallowHardwareConfig()
     */
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    /**
     * @see RequestBuilder#downsample(DownsampleStrategy)
     */
    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    /**
     * @see RequestBuilder#timeout(int)
     */
    @Override
    public GlideRequest<TranscodeType> timeout(int value) {
        return (GlideRequest<TranscodeType>) super.timeout(value);
    }

    /**
     * @see RequestBuilder#optionalCenterCrop()
     */
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // Optional transforms apply only to resource types that have a matching transformation and
        // are skipped for the others. The non-optional forms such as centerCrop instead make the
        // load fail for an unsupported type.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    /**
     * @see RequestBuilder#centerCrop()
     */
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * @see RequestBuilder#optionalFitCenter()
     */
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * @see RequestBuilder#fitCenter()
     */
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    /**
     * @see RequestBuilder#optionalCenterInside()
     */
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    /**
     * @see RequestBuilder#centerInside()
     */
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    /**
     * @see RequestBuilder#optionalCircleCrop()
     */
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    /**
     * @see RequestBuilder#circleCrop()
     */
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * @see RequestBuilder#transform(Transformation)
     */
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * @see RequestBuilder#transform(Transformation[])
     */
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Several transformations are combined and applied in the order given.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    /**
     * @see RequestBuilder#transforms(Transformation[])
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    /**
     * @see RequestBuilder#optionalTransform(Transformation)
     */
    @Override
    public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * @see RequestBuilder#optionalTransform(Class, Transformation)
     */
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz,
                                                             Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
    }

    /**
     * @see RequestBuilder#transform(Class, Transformation)
     */
    @Override
    public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz,
                                                     Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
    }

    /**
     * @see RequestBuilder#dontTransform()
     */
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    /**
     * @see RequestBuilder#dontAnimate()
     */
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * @see RequestBuilder#apply(BaseRequestOptions)
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Merges another options object into this one. Values set in options override the ones
        // already here, and values it leaves unset keep this builder's settings.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    /**
     * @see RequestBuilder#transition(TransitionOptions)
     */
    @Override
    public GlideRequest<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> options) {
        // Because the bound is a supertype of TranscodeType, transition options written for a
        // supertype also work on this request.
        return (GlideRequest<TranscodeType>) super.transition(options);
    }

    /**
     * @see RequestBuilder#listener(RequestListener)
     */
    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // Replaces any listeners set earlier, whereas addListener appends to them.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    /**
     * @see RequestBuilder#addListener(RequestListener)
     */
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    /**
     * @see RequestBuilder#error(RequestBuilder)
     */
    @Override
    public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> builder) {
        // Runs the given request when this one fails, instead of only showing an error drawable.
        return (GlideRequest<TranscodeType>) super.error(builder);
    }

    /**
     * @see RequestBuilder#error(Object)
     */
    @Override
    public GlideRequest<TranscodeType> error(Object o) {
        // On failure, starts a load of the given model in place of an error drawable.
        return (GlideRequest<TranscodeType>) super.error(o);
    }

    /**
     * @see RequestBuilder#thumbnail(RequestBuilder)
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> builder) {
        // Runs the given request alongside this one and shows its result until the full load
        // completes.
        return (GlideRequest<TranscodeType>) super.thumbnail(builder);
    }

    /**
     * @see RequestBuilder#thumbnail(RequestBuilder[])
     */
    @SuppressWarnings("unchecked")
    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... builders) {
        // The method is final because @SafeVarargs is allowed only on methods that cannot be
        // overridden. Several thumbnails given here are tried as a chain.
        return (GlideRequest<TranscodeType>) super.thumbnail(builders);
    }

    /**
     * @see RequestBuilder#thumbnail(List list)
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> list) {
        return (GlideRequest<TranscodeType>) super.thumbnail(list);
    }

    /**
     * @see RequestBuilder#thumbnail(float)
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads the same model at a reduced scale as the thumbnail. For example, 0.25 on a 400x400
        // target decodes a 100x100 image first.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * @see RequestBuilder#load(Object)
     */
    @Override
    public GlideRequest<TranscodeType> load(Object o) {
        // Sets the source model. The typed overloads that follow narrow this for strings, URIs,
        // files, resource ids, URLs and byte arrays.
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    /**
     * @see RequestBuilder#load(Bitmap)
     */
    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    /**
     * @see RequestBuilder#load(Drawable)
     */
    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    /**
     * @see RequestBuilder#load(String)
     */
    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * @see RequestBuilder#load(Uri)
     */
    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * @see RequestBuilder#load(File)
     */
    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * @see RequestBuilder#load(Integer)
     */
    @Override
    public GlideRequest<TranscodeType> load(Integer id) {
        return (GlideRequest<TranscodeType>) super.load(id);
    }

    /**
     * @see RequestBuilder#load(URL)
     */
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> load(URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * @see RequestBuilder#load(byte[])
     */
    @Override
    public GlideRequest<TranscodeType> load(byte[] bytes) {
        return (GlideRequest<TranscodeType>) super.load(bytes);
    }

    /**
     * Returns a copy whose options can change without affecting this builder. The cast holds
     * because Object.clone keeps the runtime class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }


}
