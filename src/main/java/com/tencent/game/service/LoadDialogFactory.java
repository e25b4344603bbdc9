/*
 * Keeps at most one ProgressDialog per screen, keyed by its Context. build creates it on first use
 * and afterwards only updates its tip and cancelability. destroy removes and dismisses it. build2
 * and destroy(context, true) keep a per-screen counter so overlapping requests share one dialog,
 * which needs each build2 with the union flag to be paired with one such destroy.
 */
package com.tencent.game.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.WeakHashMap;

/**
 * One loading dialog per screen: build shows it with a tip, destroy closes it.
 */
public class LoadDialogFactory {
    private final WeakHashMap<Context, ProgressDialog> dialogs = new WeakHashMap<>();
    /** How many requests share each screen's union dialog; it closes when the last one ends. */
    private final WeakHashMap<Context, Integer> unionCounts = new WeakHashMap<>();

    private static class Holder {
        private static final LoadDialogFactory instance = new LoadDialogFactory();
    }

    public static LoadDialogFactory getInstance() {
        return Holder.instance;
    }

    public ProgressDialog loadingDialog(Context context, String tip, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(tip);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void build(Context context, String tip) {
        build(context, tip, false);
    }

    /**
     * Nothing happens for a Context that isn't an Activity, or for one that is finishing. So
     * dialogs only ever holds Activity keys.
     */
    public void build(Context context, String tip, boolean cancelable) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = dialogs.get(context);
        if (dialog == null) {
            dialog = loadingDialog(context, tip, cancelable);
            dialogs.put(context, dialog);
        } else {
            dialog.setMessage(tip);
            dialog.setCancelable(cancelable);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * With useUnionDialog, concurrent requests of a screen share one dialog that stays until the
     * last of them ends.
     */
    public void build2(Context context, String tip, boolean useUnionDialog, boolean cancelable) {
        // Example: two union requests raise the count to 2. The first destroy(context, true)
        // lowers it to 1 and leaves the dialog up, and the second removes the count and closes it.
        if (useUnionDialog) {
            Integer count = unionCounts.get(context);
            unionCounts.put(context, count == null ? 1 : count + 1);
        }
        build(context, tip, cancelable);
    }

    /**
     * A plain destroy(context) or a non-union destroy closes the dialog whatever the union count
     * is.
     */
    public void destroy(Context context, boolean useUnionDialog) {
        if (useUnionDialog) {
            Integer count = unionCounts.get(context);
            if (count != null && count > 1) {
                unionCounts.put(context, count - 1);
                return;
            }
            unionCounts.remove(context);
        }
        destroy(context);
    }

    /**
     * The cast only runs when a stored dialog is showing, and build stores one only for an
     * Activity. A destroyed screen's dialog is taken out of the map without dismiss.
     */
    public void destroy(Context context) {
        ProgressDialog dialog = dialogs.remove(context);
        if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) {
            dialog.dismiss();
        }
    }
}
