/*
 * Keeps two texts and two buttons' enabled state in step with a LoanFragmentVM. Setting the vm, or
 * a change in any of its three ObservableFields, sets a dirty bit; the pass then reads the bits
 * once, re-reads only the fields whose bits are hit and writes only the views they feed. With a
 * null vm, texts go empty and both buttons off, since a null type unboxes to 0.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a LoanFragmentVM: the available and the total credit texts, and the loan and repay buttons,
 * enabled by vm.buttonType (loan: 1 or 2, repay: 2 or 3).
 */
public class FragmentLoanBindingImpl extends FragmentLoanBinding  {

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
    private final android.view.View mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView4;

    public FragmentLoanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root and the four bound views; no view has an id, so sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLoanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observables: 0 vm.buttonType, 1 vm.availableMoneyText, 2 vm.totalMoneyText.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is in every mask of executeBindings, so the next pass redoes all three
                // values.
                mDirtyFlags = 0x10L;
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
        if (com.tencent.game.BR.vm == variableId) {
            setVm((com.tencent.game.main.vm.LoanFragmentVM) variable);
        }
        else {
            // Any id but vm returns false so the caller knows it was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.game.main.vm.LoanFragmentVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 3 is in every mask, so a new vm refreshes all views and moves all three
            // registrations to its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.tencent.game.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is what an ObservableField sends when its value is set; ids outside 0 to 2 are
        // not watched here.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
                // Local id 0 sets 0x1, 1 sets 0x2, 2 sets 0x4.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a change arriving mid-pass sets new
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.game.main.vm.LoanFragmentVM vm = mVm;
        ObservableField<Integer> vmButtonType = null;
        ObservableField<String> vmAvailableMoneyText = null;
        ObservableField<String> vmTotalMoneyText = null;
        Integer buttonType = null;
        java.lang.String availableMoneyText = null;
        java.lang.String totalMoneyText = null;

        // 0x19 is bits 0, 3 and 4; 0x1a below is bits 1, 3, 4 and 0x1c bits 2, 3, 4.
        if ((dirtyFlags & 0x19L) != 0) {
            vmButtonType = (vm != null) ? vm.buttonType : null;
            // Moves the listener to the current field, or drops it when null, so a replaced vm's
            // old field stops reporting here.
            updateRegistration(0, vmButtonType);
            if (vmButtonType != null) {
                buttonType = vmButtonType.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            vmAvailableMoneyText = (vm != null) ? vm.availableMoneyText : null;
            updateRegistration(1, vmAvailableMoneyText);
            if (vmAvailableMoneyText != null) {
                availableMoneyText = vmAvailableMoneyText.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            vmTotalMoneyText = (vm != null) ? vm.totalMoneyText : null;
            updateRegistration(2, vmTotalMoneyText);
            if (vmTotalMoneyText != null) {
                totalMoneyText = vmTotalMoneyText.get();
            }
        }
        // Example: with only availableMoneyText changed the bits are 0x2, which only 0x1a matches,
        // so just mboundView1 is rewritten.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, availableMoneyText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, totalMoneyText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Type 2 enables both buttons, 1 only mboundView3, 3 only mboundView4, and any other
            // value neither.
            int type = androidx.databinding.ViewDataBinding.safeUnbox(buttonType);
            this.mboundView3.setEnabled(type == 1 || type == 2);
            this.mboundView4.setEnabled(type == 2 || type == 3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.buttonType
        flag 1 (0x2L): vm.availableMoneyText
        flag 2 (0x4L): vm.totalMoneyText
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
