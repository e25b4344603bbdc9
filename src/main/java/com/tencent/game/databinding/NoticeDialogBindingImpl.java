/*
 * Connects the notice dialog layout to a NoticeDialogVM through a 4-bit dirty mask. The
 * constructor looks up four views by binding index. setVm marks bit 0x4. Changes to the view
 * model's observed title or noticeAdapter field come in through onFieldChange and mark 0x1 or 0x2.
 * executeBindings takes the mask and clears it under the lock, reads only the view model parts
 * whose bits are set, and applies them to the close icon's click listener, the title text and the
 * list adapter. invalidateAll sets 0x8, which every mask tests, so the first pass updates all
 * three views.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NoticeDialogBindingImpl extends NoticeDialogBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra id-to-index
     * table.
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
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    // OnClickListener
    private OnClickListenerImpl mVmDismissAndroidViewViewOnClickListener;

    public NoticeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array. Indices 0 to 3 are the card, title, close icon and
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NoticeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: 0 for vm.title and 1 for vm.noticeAdapter, matching
        // the updateRegistration calls.
        super(bindingComponent, root, 2
            , (com.tencent.game.componets.FontAwesomeIcon) bindings[2]
            );
        this.close.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Called last, so the mask is 0x8 and the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 lies in all three masks tested in executeBindings
                // (0xc, 0xd, 0xe).
                mDirtyFlags = 0x8L;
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
        // 28 is the id of the vm variable. Any other id returns false so the caller knows the
        // variable was not taken.
        if (28 == variableId) {
            setVm((com.tencent.game.main.vm.NoticeDialogVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tencent.game.main.vm.NoticeDialogVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies in all three masks, so a new vm reruns the title, adapter and listener
            // updates.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. An unknown slot returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmNoticeAdapter((androidx.databinding.ObservableField<com.tencent.game.main.adapter.NoticeAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        // ObservableField reports fieldId 0 when its value is set. Returning true marks the title
        // bit and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNoticeAdapter(androidx.databinding.ObservableField<com.tencent.game.main.adapter.NoticeAdapter> VmNoticeAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock. A change that arrives during the
            // pass sets fresh bits and gets another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitle = null;
        com.tencent.game.main.vm.NoticeDialogVM vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmTitle1 = null;
        OnClickListenerImpl vmDismissAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<com.tencent.game.main.adapter.NoticeAdapter> vmNoticeAdapter1 = null;
        com.tencent.game.main.adapter.NoticeAdapter vmNoticeAdapterGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is title 0x1, vm 0x4 and all 0x8. For example, a title change alone gives
                // 0x1: 0x1 & 0xd is nonzero, while 0x1 & 0xc and 0x1 & 0xe are zero, so only the
                // text is reread and set.
                if ((dirtyFlags & 0xdL) != 0) {
                    // read vm.title
                    vmTitle1 = (vm != null) ? vm.title : null;
                    // Moves slot 0 to the current title field, or drops it when that field is
                    // null, so later title sets come back as onFieldChange case 0.
                    updateRegistration(0, vmTitle1);

                    if (vmTitle1 != null) {
                        // read vm.title.get()
                        vmTitle = vmTitle1.get();
                    }
                }
            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null vm the listener stays null, and the close icon is given no click
                    // handler.
                    if (vm != null) {
                        // read vm::dismiss
                        vmDismissAndroidViewViewOnClickListener = (mVmDismissAndroidViewViewOnClickListener == null) ? (mVmDismissAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmDismissAndroidViewViewOnClickListener;
                        vmDismissAndroidViewViewOnClickListener = vmDismissAndroidViewViewOnClickListener.setValue(vm);
                    }
            }
                // 0xe is adapter 0x2, vm 0x4 and all 0x8.
                if ((dirtyFlags & 0xeL) != 0) {
                    // read vm.noticeAdapter
                    vmNoticeAdapter1 = (vm != null) ? vm.noticeAdapter : null;
                    // Slot 1 follows the current noticeAdapter field in the same way that slot 0
                    // follows title.
                    updateRegistration(1, vmNoticeAdapter1);

                    if (vmNoticeAdapter1 != null) {
                        // read vm.noticeAdapter.get()
                        vmNoticeAdapterGet = vmNoticeAdapter1.get();
                    }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Passing null here removes any earlier click handler.
            this.close.setOnClickListener(vmDismissAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null adapter, from a null vm, field or value, clears the list's adapter.
            this.mboundView3.setAdapter(vmNoticeAdapterGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.tencent.game.main.vm.NoticeDialogVM value;
        /**
         * Returns null for a null value so callers bind no listener, rather than one whose onClick
         * would dereference null.
         */
        public OnClickListenerImpl setValue(com.tencent.game.main.vm.NoticeDialogVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to dismiss on the vm set by the last setValue.
            this.value.dismiss(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.noticeAdapter
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
