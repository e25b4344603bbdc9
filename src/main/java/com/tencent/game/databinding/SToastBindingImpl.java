/*
 * Shows an SToast's mMessage ObservableField in tvMsg. Bit 0x1 marks a message change, 0x2 a new v
 * and 0x4 a full invalidate. setV and onFieldChange set bits and request a rebind. executeBindings
 * consumes the bits, and any set bit makes it reread v.mMessage, register it in slot 0 and set the
 * text.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.main.activity.SToast;

public class SToastBindingImpl extends SToastBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public SToastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 binding slots: 0 for the card root and 1 for tvMsg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SToastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, for v.mMessage.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMsg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in the 0x7 mask, so the first pass sets the text.
                mDirtyFlags = 0x4L;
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
        // 27 is the id of the v variable. Other ids are refused with false.
        if (27 == variableId) {
            setV((com.tencent.game.main.activity.SToast) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setV(@Nullable SToast V) {
        this.mV = V;
        synchronized(this) {
            // Marks v as replaced. notifyPropertyChanged(27) then tells listeners on this binding
            // that v changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVMMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVMMessage(androidx.databinding.ObservableField<java.lang.String> VMMessage, int fieldId) {
        // fieldId 0 comes from setting the ObservableField's value, and it marks the message bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the mask and clears it under the lock, so bits set during the pass trigger
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMessageGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmMessage = null;
        com.tencent.game.main.activity.SToast v = mV;

        // 0x7 covers all three bits, so any change, for example 0x1 after a message set, rereads
        // the whole v.mMessage chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (v != null) {
                    // read v.mMessage
                    vmMessage = v.mMessage;
                }
                // Runs even when v is null, so a null v drops the listener on the previous
                // SToast's field.
                updateRegistration(0, vmMessage);


                // Tests the same mask as the outer check, so inside that block it is always true.
                if ((dirtyFlags & 0x7L) != 0) {
                    if (vmMessage != null) {
                        // read v.mMessage.get()
                        vmMessageGet = vmMessage.get();
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Gets null when v, its field or the field's value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsg, vmMessageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): v.mMessage
        flag 1 (0x2L): v
        flag 2 (0x4L): null
    flag mapping end*/
}
