/*
 * Implements the clear-cache dialog binding: a CardView root with two clickable text views and the
 * message text. The first text view gets a fixed callback listener that sends clicks to
 * _internalCallbackOnClick, which dismisses the current dialog. The second gets an
 * OnClickListenerImpl that forwards clicks to the dialog's confirm method. setV stores the dialog,
 * sets dirty bit 0x1 and requests a rebind, and executeBindings reattaches the listeners according
 * to which bits are set.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;

public class ClearCacheDialogBindingImpl extends ClearCacheDialogBinding implements com.tencent.game.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMessage, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private OnClickListenerImpl mVConfirmAndroidViewViewOnClickListener;

    public ClearCacheDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ClearCacheDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observable slots because the dialog is not observed, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.tencent.game.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means a full refresh, and it is the only bit that reattaches the fixed
                // callback to the first text view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 is the same id setV passes to notifyPropertyChanged; any other id returns false.
        if (27 == variableId) {
            setV((com.tencent.game.main.view.ClearCacheDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setV(@Nullable com.tencent.game.main.view.ClearCacheDialog V) {
        this.mV = V;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.game.main.view.ClearCacheDialog v = mV;
        com.tencent.game.databinding.ClearCacheDialogBindingImpl.OnClickListenerImpl vConfirmAndroidViewViewOnClickListener = null;
        com.tencent.game.databinding.ClearCacheDialogBindingImpl.OnClickListenerImpl vConfirmAndroidViewViewOnClickListener1 = null;

        // Mask 0x3 covers setV (0x1) and a full refresh (0x2). The listener object is cached and
        // reused, with only its dialog replaced. When v is null the local stays null, so the
        // second view's listener is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if(v != null) {
                    // read vConfirm
                    vConfirmAndroidViewViewOnClickListener1 = mVConfirmAndroidViewViewOnClickListener;
                    if (vConfirmAndroidViewViewOnClickListener1 == null) {
                        vConfirmAndroidViewViewOnClickListener1 = new OnClickListenerImpl();
                        mVConfirmAndroidViewViewOnClickListener = vConfirmAndroidViewViewOnClickListener1;
                    }
                    vConfirmAndroidViewViewOnClickListener = vConfirmAndroidViewViewOnClickListener1.setValue(v);
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setOnClickListener(vConfirmAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.tencent.game.main.view.ClearCacheDialog value;
        public OnClickListenerImpl setValue(com.tencent.game.main.view.ClearCacheDialog value) {
            this.value = value;
            // Returns null for a null dialog, so no listener is installed that would call confirm
            // on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This object is attached only after setValue has received a non-null dialog, so value
            // is set when a click arrives.
            this.value.confirm(arg0); 
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean vJavaLangObjectNull = false;
        // Reading mV once into a local keeps the null check and the dismiss call on the same
        // object, even if setV runs in between.
        com.tencent.game.main.view.ClearCacheDialog v = mV;

        vJavaLangObjectNull = (v) != (null);
        if (vJavaLangObjectNull) {
            v.dismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): v
    flag mapping end*/
}
