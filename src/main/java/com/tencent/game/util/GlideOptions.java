package com.tencent.game.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options, in the form Glide's annotation processor generates.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
