/*
 * Concrete binding for view_modify_personal_info that looks up eleven form views by id and stores
 * a UserInfoLimit variable. sViewsWithIds numbers the ids 1 to 11, and mapBindings fills a
 * twelve-slot array with the root at slot 0. The constructor then passes the slots to
 * ViewModifyPersonalInfoBinding in that class's parameter order. setUserInfoLimit stores the value
 * and sets flag 0, and invalidateAll sets flag 1. executeBindings clears both flags without
 * writing to a view.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;

/**
 * Holds the form views of view_modify_personal_info and its userInfoLimit variable, which no view
 * expression reads.
 */
public class ViewModifyPersonalInfoBindingImpl extends ViewModifyPersonalInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering follows the order listed here; the constructor maps the slots back, for
        // example slot 10 (birthday) is cast to TextView while most others become EditText.
        sViewsWithIds.put(R.id.accountEt, 1);
        sViewsWithIds.put(R.id.fullName, 2);
        sViewsWithIds.put(R.id.phone, 3);
        sViewsWithIds.put(R.id.llSendSms, 4);
        sViewsWithIds.put(R.id.smsCode, 5);
        sViewsWithIds.put(R.id.btn_send_sms, 6);
        sViewsWithIds.put(R.id.qq, 7);
        sViewsWithIds.put(R.id.weixin, 8);
        sViewsWithIds.put(R.id.email, 9);
        sViewsWithIds.put(R.id.birthday, 10);
        sViewsWithIds.put(R.id.personalBtn, 11);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ViewModifyPersonalInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus eleven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewModifyPersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are sorted by id name, not slot: first slot 1 (accountEt), then slot 10
        // (birthday), then slot 6 (btn_send_sms). Any slot change above must be mirrored here, or
        // a cast fails.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 marks a full invalidation; the assignment replaces a pending flag 0
                // rather than adding to it.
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
        // Only BR.userInfoLimit belongs to this layout; other ids return false.
        if (com.tencent.game.BR.userInfoLimit == variableId) {
            setUserInfoLimit((com.tencent.game.entity.UserInfoLimit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfoLimit(@Nullable com.tencent.game.entity.UserInfoLimit UserInfoLimit) {
        // The value is stored before the flag is set and listeners are notified, so anything
        // reacting to the change sees the new value.
        this.mUserInfoLimit = UserInfoLimit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change to listeners registered on this binding's userInfoLimit property.
        notifyPropertyChanged(com.tencent.game.BR.userInfoLimit);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears flags 0 and 1 together without writing to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfoLimit
        flag 1 (0x2L): null
    flag mapping end*/
}
