/*
 * Binds the main activity layout: a root LinearLayout holds a RelativeLayout that includes the
 * main_bottom layout, together with a padding view, a title head, a title layout, a view pager and
 * a guide ViewStub. Construction maps the inflated tree into an 8-slot array, passes the typed
 * views to the parent class, links the included binding and the stub to this binding, and then
 * marks everything dirty. This binding has no expressions of its own, so executeBindings only
 * clears the dirty bits and forwards to the bottom binding and to the stub's binding.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tencent.game.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (the RelativeLayout) contains one include: its binding goes into slot 2 and is
        // inflated from main_bottom. The 8 here must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"main_bottom"},
            new int[] {2},
            new int[] {com.tencent.game.R.layout.main_bottom});
        // Views found by id fill slots 3 to 7, because slot 0 is the root and slots 1 and 2 belong
        // to the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paddingView, 3);
        sViewsWithIds.put(R.id.headView, 4);
        sViewsWithIds.put(R.id.titleLayout, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.guideView_stub, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0. setContainedBinding fills it with the
        // bottom binding, so that binding's changes arrive in onFieldChange.
        super(bindingComponent, root, 1
            , new ViewStubProxy((ViewStub) bindings[7])
            , (com.tencent.game.main.view.LBTitleHeadView) bindings[4]
            , (com.tencent.game.databinding.MainBottomBinding) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.tencent.game.main.view.LBViewPager) bindings[6]
            );
        this.guideViewStub.setContainingBinding(this);
        setContainedBinding(this.mainBottomLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the views are captured, the layout tags that mapBindings used to find them are
        // cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh, and the include is invalidated too so that
                // its own views rebind.
                mDirtyFlags = 0x2L;
        }
        mainBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mainBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mainBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainBottomLayout((com.tencent.game.databinding.MainBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainBottomLayout(com.tencent.game.databinding.MainBottomBinding MainBottomLayout, int fieldId) {
        // Only fieldId 0 from the included binding sets bit 0x1; any other id is ignored and
        // reports no change.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The bottom binding exists from construction on, but the stub has a binding only after it
        // has been inflated, hence the null check.
        executeBindingsOn(mainBottomLayout);
        if (guideViewStub.getBinding() != null) {
            executeBindingsOn(guideViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainBottomLayout
    flag mapping end*/
}
