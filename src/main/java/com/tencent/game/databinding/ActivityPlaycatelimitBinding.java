/*
 * Declares the typed view handles for the activity_playcatelimit layout and the static factories
 * that create it. The views are a RecyclerView list, four numbered text views, a no-data text and
 * two type labels. Each inflate overload ends in ViewDataBinding.inflateInternal with the same
 * layout resource. The shorter overloads fill in DataBindingUtil's default component, and the
 * variants that take a component argument are marked deprecated. bind attaches to a view tree that
 * is already inflated and casts the result to this type.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;

public abstract class ActivityPlaycatelimitBinding extends ViewDataBinding {

    public final RecyclerView listView;

    public final TextView tv1;

    public final TextView tv2;

    public final TextView tv3;

    public final TextView tv4;

    public final TextView tvNoData;

    public final TextView type;

    public final TextView typeDesc;

    /**
     * Subclasses pass in the views already located in the inflated tree, and they are stored
     * unchanged. _localFieldCount is the number of observable slots that the parent class tracks.
     */
    protected ActivityPlaycatelimitBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView listView, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tvNoData, TextView type, TextView typeDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tvNoData = tvNoData;
        this.type = type;
        this.typeDesc = typeDesc;
    }


    public static ActivityPlaycatelimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPlaycatelimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPlaycatelimitBinding>inflateInternal(inflater, R.layout.activity_playcatelimit, root, attachToRoot, component);
    }


    public static ActivityPlaycatelimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPlaycatelimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root is inflated detached and gets no
        // layout params from a parent.
        return ViewDataBinding.<ActivityPlaycatelimitBinding>inflateInternal(inflater, R.layout.activity_playcatelimit, null, false, component);
    }


    public static ActivityPlaycatelimitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPlaycatelimitBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPlaycatelimitBinding)bind(component, view, R.layout.activity_playcatelimit);
    }
}
