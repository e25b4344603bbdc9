/*
 * Declares the clear_cache_dialog binding: one message text view, a bindable ClearCacheDialog
 * variable named V, and the static inflate and bind factories. The setter is left to subclasses,
 * and getV returns the last stored dialog. Every factory resolves to the clear_cache_dialog
 * layout. The shorter overloads supply DataBindingUtil's default component, and the overloads that
 * take a component are deprecated.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;
import com.tencent.game.main.view.ClearCacheDialog;

public abstract class ClearCacheDialogBinding extends ViewDataBinding {

    public final TextView tvMessage;

    /**
     * The dialog that the layout's click handlers call into; it is null until setV runs.
     */
    @Bindable
    protected ClearCacheDialog mV;

    /**
     * Only tvMessage is exposed here; the layout's other views are held by the implementation.
     */
    protected ClearCacheDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMessage = tvMessage;
    }

    public abstract void setV(@Nullable ClearCacheDialog V);

    public ClearCacheDialog getV() {
        return mV;
    }

    public static ClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ClearCacheDialogBinding>inflateInternal(inflater, R.layout.clear_cache_dialog, root, attachToRoot, component);
    }


    public static ClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent and no attachment.
        return ViewDataBinding.<ClearCacheDialogBinding>inflateInternal(inflater, R.layout.clear_cache_dialog, null, false, component);
    }


    public static ClearCacheDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ClearCacheDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (ClearCacheDialogBinding)bind(component, view, R.layout.clear_cache_dialog);
    }
}
