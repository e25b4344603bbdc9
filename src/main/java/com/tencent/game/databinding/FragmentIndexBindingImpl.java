/*
 * Finds the fragment_index views and passes them to FragmentIndexBinding. With no variables and no
 * observed fields, its only ongoing work is forwarding rebinds to the view stub's own binding once
 * that stub has been inflated. sViewsWithIds maps each view id to its slot in the array that
 * mapBindings fills, and the private constructor casts each slot to its view type in that order.
 */
package com.tencent.game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;

public class FragmentIndexBindingImpl extends FragmentIndexBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and these ids fill slots 1 to 8, so mapBindings is asked for 9
        // entries. A slot number changed here must match the index cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mSwipeLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.mFloatLayout, 3);
        sViewsWithIds.put(R.id.sport_simple_choose_vs, 4);
        sViewsWithIds.put(R.id.rl_redPacket, 5);
        sViewsWithIds.put(R.id.iv_redPacket, 6);
        sViewsWithIds.put(R.id.iv_redPacket_close, 7);
        sViewsWithIds.put(R.id.tv_onlineCount, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }
    private FragmentIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.tencent.game.main.view.GameClassifyIndicatorView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.tencent.game.view.DragFloatActionButton) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the stub to this binding so that, once the stub inflates, its binding can be
        // reached from executeBindings.
        this.sportSimpleChooseVs.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, meaning a full rebind, since no variable sets any
                // other bit.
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
        // Returns true for every id without storing anything, because this layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change ever leads to a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because rebinding the stub does not depend
            // on which bit was set.
            mDirtyFlags = 0;
        }
        // the stub only has a binding once it has been inflated
        if (sportSimpleChooseVs.getBinding() != null) {
            executeBindingsOn(sportSimpleChooseVs.getBinding());
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
