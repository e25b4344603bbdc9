/*
 * Wraps Glide.with for each kind of host (Context, Activity, FragmentActivity, Fragment and View)
 * and casts the RequestManager it returns to GlideRequests. The private constructor keeps the
 * class static-only. Each cast succeeds only when Glide is configured to build GlideRequests as
 * its request manager; otherwise it throws ClassCastException.
 */
package com.tencent.game.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide, in the form Glide's annotation processor generates: each with gives the
 * app's GlideRequests.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
