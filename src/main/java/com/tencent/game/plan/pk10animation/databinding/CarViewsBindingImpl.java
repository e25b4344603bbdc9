/*
 * Fills the car_views binding: the constructor gathers the inflated views into a 23-slot array,
 * passes the named ones to CarViewsBinding, clears their binding tags and requests a first bind.
 * Pending work is kept in mDirtyFlags under synchronized(this): setCurShowGameId sets 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears those flags and, if either was set,
 * loads one drawable set for the ten CarViews and the two track views, chosen by whether
 * curShowGameId equals 22, then applies it through setIcon and setResource.
 */
package com.tencent.game.plan.pk10animation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.plan.pk10animation.BR;
import com.tencent.game.plan.pk10animation.R;

public class CarViewsBindingImpl extends CarViewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts. The numbers are slots in the bindings array for views that have an
        // id but no expression; slots 0 to 12 (root, two track views, ten cars) are absent here
        // and are located through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result, 13);
        sViewsWithIds.put(R.id.carWin2, 14);
        sViewsWithIds.put(R.id.carWin1, 15);
        sViewsWithIds.put(R.id.carWin3, 16);
        sViewsWithIds.put(R.id.countTimeLayout, 17);
        sViewsWithIds.put(R.id.countTime, 18);
        sViewsWithIds.put(R.id.linearLayout, 19);
        sViewsWithIds.put(R.id.glight, 20);
        sViewsWithIds.put(R.id.ylight, 21);
        sViewsWithIds.put(R.id.rlight, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree and fills an array of 23 views, slots 0 to 22, which the
     * private constructor reads.
     */
    public CarViewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CarViewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow CarViewsBinding's constructor order, not slot order: carWin1 is slot 15
        // before carWin2 at 14, and cvCar10 at slot 12 comes right after cvCar1 at slot 3, so an
        // index changed here binds the wrong view. The 0 is the count of observed fields, none for
        // this layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (com.tencent.game.plan.pk10animation.view.CountTimeTextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[3]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[12]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[4]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[5]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[6]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[7]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[8]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[9]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[10]
            , (com.tencent.game.plan.pk10animation.view.CarView) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (com.tencent.game.plan.pk10animation.view.TrackBackGroundView) bindings[1]
            , (com.tencent.game.plan.pk10animation.view.TrackView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            );
        // The binding tags served only to locate these views in mapBindings, so they are cleared
        // once each view has its field.
        this.cvCar1.setTag(null);
        this.cvCar10.setTag(null);
        this.cvCar2.setTag(null);
        this.cvCar3.setTag(null);
        this.cvCar4.setTag(null);
        this.cvCar5.setTag(null);
        this.cvCar6.setTag(null);
        this.cvCar7.setTag(null);
        this.cvCar8.setTag(null);
        this.cvCar9.setTag(null);
        this.mScrollPlayGroundView.setTag(null);
        this.mScrollPlayView.setTag(null);
        // Slot 0 is the root LinearLayout; it gets no public field and is kept only so its layout
        // tag is cleared too.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so DataBindingUtil.getBinding on that view returns it.
        setRootTag(root);
        // Requests the first executeBindings rather than running it here, so the initial drawables
        // appear once that pending rebind executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value, and any pending 0x1, with just the
                // invalidate bit; executeBindings treats 0x1 and 0x2 alike, so either one reloads
                // every drawable.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The (int) cast unboxes an Integer, so a null variable throws NullPointerException and
        // another type throws ClassCastException. Any other BR id returns false to tell the caller
        // this layout has no such variable.
        if (BR.curShowGameId == variableId) {
            setCurShowGameId((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurShowGameId(int CurShowGameId) {
        // Each call marks the binding dirty and requests a rebind even when the id is unchanged,
        // so all twelve drawables are reloaded every time.
        this.mCurShowGameId = CurShowGameId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.curShowGameId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the constructor passes a field count of 0, so no
        // field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setCurShowGameId arriving while this
        // runs sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once; every drawable choice below uses this snapshot.
        int curShowGameId = mCurShowGameId;
        boolean androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 = false;
        android.graphics.drawable.Drawable cvCar6AndroidDrawableCar6CvCar6AndroidDrawableClippers6 = null;
        android.graphics.drawable.Drawable cvCar10AndroidDrawableCar10CvCar10AndroidDrawableClippers10 = null;
        android.graphics.drawable.Drawable cvCar5AndroidDrawableCar5CvCar5AndroidDrawableClippers5 = null;
        android.graphics.drawable.Drawable cvCar4AndroidDrawableCar4CvCar4AndroidDrawableClippers4 = null;
        android.graphics.drawable.Drawable cvCar7AndroidDrawableCar7CvCar7AndroidDrawableClippers7 = null;
        android.graphics.drawable.Drawable cvCar1AndroidDrawableCar1CvCar1AndroidDrawableClippers1 = null;
        android.graphics.drawable.Drawable mScrollPlayViewAndroidDrawableRoadMScrollPlayViewAndroidDrawableRiver = null;
        android.graphics.drawable.Drawable cvCar2AndroidDrawableCar2CvCar2AndroidDrawableClippers2 = null;
        android.graphics.drawable.Drawable cvCar9AndroidDrawableCar9CvCar9AndroidDrawableClippers9 = null;
        android.graphics.drawable.Drawable cvCar8AndroidDrawableCar8CvCar8AndroidDrawableClippers8 = null;
        android.graphics.drawable.Drawable cvCar3AndroidDrawableCar3CvCar3AndroidDrawableClippers3 = null;
        android.graphics.drawable.Drawable mScrollPlayGroundViewAndroidDrawableSceneryMScrollPlayGroundViewAndroidDrawableClippersScenery = null;

        // 0x3 is the id-changed bit plus the invalidate bit; with neither set nothing is loaded or
        // applied and the views keep their current drawables.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read curShowGameId == 22
                    androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 = (curShowGameId) == (22);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxCurShowGameId22) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
        if((dirtyFlags & 0x3L) != 0) {
            // game 22 uses the car/road/scenery drawables, all others the clippers/river drawables
        mScrollPlayGroundViewAndroidDrawableSceneryMScrollPlayGroundViewAndroidDrawableClippersScenery = AppCompatResources.getDrawable(mScrollPlayGroundView.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.scenery : R.drawable.clippers_scenery);
        // Example: with curShowGameId 22, cvCar6 gets R.drawable.car6; with 0, the value before
        // any set, or any other id it gets R.drawable.clippers6. The other cars follow the same
        // pattern with their own number.
        cvCar6AndroidDrawableCar6CvCar6AndroidDrawableClippers6 = AppCompatResources.getDrawable(cvCar6.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car6 : R.drawable.clippers6);
        cvCar10AndroidDrawableCar10CvCar10AndroidDrawableClippers10 = AppCompatResources.getDrawable(cvCar10.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car10 : R.drawable.clippers10);
        cvCar5AndroidDrawableCar5CvCar5AndroidDrawableClippers5 = AppCompatResources.getDrawable(cvCar5.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car5 : R.drawable.clippers5);
        cvCar4AndroidDrawableCar4CvCar4AndroidDrawableClippers4 = AppCompatResources.getDrawable(cvCar4.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car4 : R.drawable.clippers4);
        cvCar7AndroidDrawableCar7CvCar7AndroidDrawableClippers7 = AppCompatResources.getDrawable(cvCar7.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car7 : R.drawable.clippers7);
        cvCar1AndroidDrawableCar1CvCar1AndroidDrawableClippers1 = AppCompatResources.getDrawable(cvCar1.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car1 : R.drawable.clippers1);
        // Same choice in another form: road for game 22, river otherwise, with getDrawable called
        // inside each branch.
        mScrollPlayViewAndroidDrawableRoadMScrollPlayViewAndroidDrawableRiver = (androidDatabindingViewDataBindingSafeUnboxCurShowGameId22) ? AppCompatResources.getDrawable(mScrollPlayView.getContext(), R.drawable.road) : AppCompatResources.getDrawable(mScrollPlayView.getContext(), R.drawable.river);
        cvCar2AndroidDrawableCar2CvCar2AndroidDrawableClippers2 = AppCompatResources.getDrawable(cvCar2.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car2 : R.drawable.clippers2);
        cvCar9AndroidDrawableCar9CvCar9AndroidDrawableClippers9 = androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? AppCompatResources.getDrawable(cvCar9.getContext(), R.drawable.car9) : AppCompatResources.getDrawable(cvCar9.getContext(), R.drawable.clippers9);
        cvCar8AndroidDrawableCar8CvCar8AndroidDrawableClippers8 = AppCompatResources.getDrawable(cvCar8.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car8 : R.drawable.clippers8);
        cvCar3AndroidDrawableCar3CvCar3AndroidDrawableClippers3 = AppCompatResources.getDrawable(cvCar3.getContext(), androidDatabindingViewDataBindingSafeUnboxCurShowGameId22 ? R.drawable.car3 : R.drawable.clippers3);
        }
        }
        // Repeats the 0x3 test of the load step, so the views are only touched when drawables were
        // just loaded; without it they could receive the null initial locals.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cvCar1.setIcon(cvCar1AndroidDrawableCar1CvCar1AndroidDrawableClippers1);
            this.cvCar10.setIcon(cvCar10AndroidDrawableCar10CvCar10AndroidDrawableClippers10);
            this.cvCar2.setIcon(cvCar2AndroidDrawableCar2CvCar2AndroidDrawableClippers2);
            this.cvCar3.setIcon(cvCar3AndroidDrawableCar3CvCar3AndroidDrawableClippers3);
            this.cvCar4.setIcon(cvCar4AndroidDrawableCar4CvCar4AndroidDrawableClippers4);
            this.cvCar5.setIcon(cvCar5AndroidDrawableCar5CvCar5AndroidDrawableClippers5);
            this.cvCar6.setIcon(cvCar6AndroidDrawableCar6CvCar6AndroidDrawableClippers6);
            this.cvCar7.setIcon(cvCar7AndroidDrawableCar7CvCar7AndroidDrawableClippers7);
            this.cvCar8.setIcon(cvCar8AndroidDrawableCar8CvCar8AndroidDrawableClippers8);
            this.cvCar9.setIcon(cvCar9AndroidDrawableCar9CvCar9AndroidDrawableClippers9);
            // The background view gets scenery or clippers_scenery and the road view gets road or
            // river, matching the car set chosen above.
            this.mScrollPlayGroundView.setResource(mScrollPlayGroundViewAndroidDrawableSceneryMScrollPlayGroundViewAndroidDrawableClippersScenery);
            this.mScrollPlayView.setResource(mScrollPlayViewAndroidDrawableRoadMScrollPlayViewAndroidDrawableRiver);
        }
    }
    // dirty flag: 0x1L = curShowGameId changed, 0x2L = invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
