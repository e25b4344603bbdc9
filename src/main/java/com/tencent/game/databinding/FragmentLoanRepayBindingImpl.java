package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a LoanOrRepayFragmentVM: the amount label, the amount hint, the loan record entry's
 * visibility and the button text.
 */
public class FragmentLoanRepayBindingImpl extends FragmentLoanRepayBinding  {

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
    private final android.widget.TextView mboundView4;

    public FragmentLoanRepayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLoanRepayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observables: 0 vm.tvText, 1 vm.etHint, 2 vm.visibilityLoanRecord, 3 vm.btText.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
            setVm((com.tencent.game.main.vm.LoanOrRepayFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.game.main.vm.LoanOrRepayFragmentVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.tencent.game.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.game.main.vm.LoanOrRepayFragmentVM vm = mVm;
        java.lang.String tvText = null;
        java.lang.String etHint = null;
        Integer visibilityLoanRecord = null;
        java.lang.String btText = null;

        if ((dirtyFlags & 0x31L) != 0) {
            ObservableField<String> field = (vm != null) ? vm.tvText : null;
            updateRegistration(0, field);
            tvText = field != null ? field.get() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tvText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<String> field = (vm != null) ? vm.etHint : null;
            updateRegistration(1, field);
            etHint = field != null ? field.get() : null;
            this.mboundView2.setHint(etHint);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableField<Integer> field = (vm != null) ? vm.visibilityLoanRecord : null;
            updateRegistration(2, field);
            visibilityLoanRecord = field != null ? field.get() : null;
            this.mboundView3.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(visibilityLoanRecord));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ObservableField<String> field = (vm != null) ? vm.btText : null;
            updateRegistration(3, field);
            btText = field != null ? field.get() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, btText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.tvText
        flag 1 (0x2L): vm.etHint
        flag 2 (0x4L): vm.visibilityLoanRecord
        flag 3 (0x8L): vm.btText
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
