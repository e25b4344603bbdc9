/*
 * Keeps the fragment_loan_repay views in step with a LoanOrRepayFragmentVM through a 64-bit
 * dirty-flag word. setVm and onFieldChange set bits and ask for a rebind. executeBindings later
 * copies and clears the bits under the object's lock. It then re-reads only the ViewModel fields
 * whose own bit, the vm bit or the invalidateAll bit is set, and writes them into five views. Each
 * re-read also re-registers a listener on the current ObservableField, so later changes reach
 * onFieldChange again.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a LoanOrRepayFragmentVM: the amount label, the amount hint, the loan records' visibility and
 * list, the button text and its click (vm::submit).
 */
public class FragmentLoanRepayBindingImpl extends FragmentLoanRepayBinding  {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id, so
     * mapBindings fills its six slots from the layout's binding tags alone.
     */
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
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView5;
    // OnClickListener
    private OnClickListenerImpl mVmSubmitAndroidViewViewOnClickListener;

    public FragmentLoanRepayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each of mboundView0 to mboundView5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLoanRepayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observables: 0 vm.tvText, 1 vm.etHint, 2 vm.visibilityLoanRecord, 3 vm.btText,
        // 4 vm.loanRecordAdapter.
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // setTag(null) on each bound view clears the tag that mapBindings located it by.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Ends with invalidateAll so a first full executeBindings pass runs even before setVm is
        // called; with no vm, every view then gets null or 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, which no other path sets. Every mask in executeBindings contains
                // it, so all blocks run; for example 0x61 & 0x40 is nonzero, so tvText is bound.
                // Plain assignment drops other pending bits, but 0x40 already covers them.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm belongs to this layout; any other id returns false so the caller knows it was
        // not applied.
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
            // 0x20 is flag 5, and it appears in every mask, so a new vm re-reads all five fields
            // and rebuilds the click listener.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners registered on this binding that its vm property changed.
        notifyPropertyChanged(com.tencent.game.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is BR._all, the id an ObservableField reports when its value is replaced;
        // localFieldId must be one of the five registration slots 0 to 4.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized(this) {
                // Maps a slot to its bit: slot 2 (visibilityLoanRecord) sets 1 << 2 = 0x4, which
                // only the 0x64 mask catches.
                mDirtyFlags |= 1L << localFieldId;
        }
        // Returning true makes the base class schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and triggers another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.game.main.vm.LoanOrRepayFragmentVM vm = mVm;
        java.lang.String tvText = null;
        java.lang.String etHint = null;
        Integer visibilityLoanRecord = null;
        java.lang.String btText = null;

        // 0x61 = flag 0 (tvText) | flag 5 (vm) | flag 6 (invalidateAll); the next four blocks
        // follow the same pattern, each with its own bit.
        if ((dirtyFlags & 0x61L) != 0) {
            ObservableField<String> field = (vm != null) ? vm.tvText : null;
            // Registering slot 0 with the current field moves the listener off any previous vm's
            // field; a null field just drops the registration.
            updateRegistration(0, field);
            // A null vm or a null field yields null text, which clears the label.
            tvText = field != null ? field.get() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tvText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ObservableField<String> field = (vm != null) ? vm.etHint : null;
            updateRegistration(1, field);
            etHint = field != null ? field.get() : null;
            // The hint comes from vm.etHint and is also cleared to null when vm or the field is
            // missing.
            this.mboundView2.setHint(etHint);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ObservableField<Integer> field = (vm != null) ? vm.visibilityLoanRecord : null;
            updateRegistration(2, field);
            visibilityLoanRecord = field != null ? field.get() : null;
            // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing value
            // shows the records view.
            this.mboundView3.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(visibilityLoanRecord));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ObservableField<String> field = (vm != null) ? vm.btText : null;
            updateRegistration(3, field);
            btText = field != null ? field.get() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, btText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.ObservableField<com.tencent.game.main.adapter.LoanRecordAdapter> field = (vm != null) ? vm.loanRecordAdapter : null;
            updateRegistration(4, field);
            // A null field passes a null adapter, which leaves the RecyclerView with no items.
            this.mboundView5.setAdapter(field != null ? field.get() : null);
        }
        // Only flags 5 and 6 matter here, because the listener depends on the vm object and not on
        // any of its fields.
        if ((dirtyFlags & 0x60L) != 0) {
            // read vm::submit
            OnClickListenerImpl listener = (vm == null) ? null : ((mVmSubmitAndroidViewViewOnClickListener == null)
                    ? (mVmSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmSubmitAndroidViewViewOnClickListener).setValue(vm);
            // One OnClickListenerImpl is created lazily and reused across vms. With a null vm the
            // listener is null, which removes the click handler from the button-text view.
            this.mboundView4.setOnClickListener(listener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The vm whose submit runs on click; each setValue replaces it.
         */
        private com.tencent.game.main.vm.LoanOrRepayFragmentVM value;
        public OnClickListenerImpl setValue(com.tencent.game.main.vm.LoanOrRepayFragmentVM value) {
            this.value = value;
            // Returns null for a null vm, so the caller clears the click listener rather than
            // installing one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to submit.
            this.value.submit(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.tvText
        flag 1 (0x2L): vm.etHint
        flag 2 (0x4L): vm.visibilityLoanRecord
        flag 3 (0x8L): vm.btText
        flag 4 (0x10L): vm.loanRecordAdapter
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
