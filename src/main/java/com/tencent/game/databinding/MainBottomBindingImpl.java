/*
 * Concrete binding for main_bottom that only locates views. sViewsWithIds maps each view id to a
 * slot, mapBindings fills an eight-slot array from the inflated root, and the constructor hands
 * slots 1 to 7 to MainBottomBinding's fields. Its dirty-flag word has one bit, set by
 * invalidateAll and cleared by executeBindings, which writes no view. setVariable accepts any id
 * without storing anything, and onFieldChange ignores every event.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;

/**
 * Binds a layout with no variables: it only hands out the views that have ids.
 */
public class MainBottomBindingImpl extends MainBottomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root view; seven ids plus the root give the
        // array size 8 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indexLayout, 1);
        sViewsWithIds.put(R.id.chessLayout, 2);
        sViewsWithIds.put(R.id.lotteryLayout, 3);
        sViewsWithIds.put(R.id.trendLayout, 4);
        sViewsWithIds.put(R.id.trophyLayout, 5);
        sViewsWithIds.put(R.id.userLayout, 6);
        sViewsWithIds.put(R.id.messageCountDont, 7);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public MainBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The casts must line up with MainBottomBinding's parameter order, so
        // slot 2 (chessLayout) is passed first and slot 1 (indexLayout) second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's binding tag once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only bit; hasPendingBindings stays true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
