/*
 * Shows the LoanRepayDialog's observable message string in the first TextView, and makes the
 * second TextView a close control that dismisses the dialog. setDialog and changes to the observed
 * field set bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those
 * bits under the lock, reads dialog.messagg again, moves the observer registration to it as local
 * field 0, and updates only the views whose bits were set. Clicks reach _internalCallbackOnClick
 * through mCallback1.
 */
package com.tencent.game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogLoanRepayBindingImpl extends DialogLoanRepayBinding implements com.tencent.game.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks a change in the message field, 0x2 a new dialog, and 0x4 a full rebind, which
     * is also the only case that attaches the click listener.
     */
    private long mDirtyFlags = -1L;

    public DialogLoanRepayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }
    private DialogLoanRepayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-field slot, which updateRegistration(0, ...) fills with
        // dialog.messagg.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.game.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first executeBindings sets both the text and the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 8 is accepted and handed to setDialog; any other id returns false so the caller
        // knows this layout has no such variable.
        if (8 == variableId) {
            setDialog((com.tencent.game.view.LoanRepayDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(@Nullable com.tencent.game.view.LoanRepayDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // A new dialog means a different message field, so this bit makes executeBindings read
            // dialog.messagg again and move the registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered for dialog.messagg in executeBindings, which is
                // what makes this cast hold.
                return onChangeDialogMessagg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogMessagg(androidx.databinding.ObservableField<java.lang.String> DialogMessagg, int fieldId) {
        // Field id 0 stands for a change to the whole field value, as ObservableField.set reports
        // it, and returning true makes the base class schedule a rebind.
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
            // Flags are copied and cleared under the lock, so bits set by another thread while the
            // views update below stay for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.game.view.LoanRepayDialog dialog = mDialog;
        java.lang.String dialogMessaggMessaggGet = null;
        androidx.databinding.ObservableField<java.lang.String> dialogMessagg = null;

        // Mask 0x7 covers all three bits, so any change reads the message again. With a null
        // dialog the text becomes null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (dialog != null) {
                    // read dialog.messagg
                    dialogMessagg = dialog.messagg;
                }
                // Registering on every pass follows the current dialog's field, and passing null
                // drops the observer on the old one.
                updateRegistration(0, dialogMessagg);

                if (dialogMessagg != null) {
                    // read dialog.messagg.get()
                    dialogMessaggMessaggGet = dialogMessagg.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dialogMessaggMessaggGet);
        }
        // Only invalidateAll sets 0x4, so the listener is attached on a full rebind and not on
        // every message change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialog != null
        boolean dialogJavaLangObjectNull = false;
        // dialog
        com.tencent.game.view.LoanRepayDialog dialog = mDialog;

        // A click while no dialog is assigned does nothing.
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {

            dialog.dismiss();
        }
    }
    /* flag mapping
        flag 0 (0x1L): dialog.messagg
        flag 1 (0x2L): dialog
        flag 2 (0x4L): null
    flag mapping end*/
}
