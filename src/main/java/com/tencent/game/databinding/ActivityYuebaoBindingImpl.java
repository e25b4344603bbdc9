/*
 * Implements the yuebao binding. It locates 15 views in the inflated tree, observes a
 * YuEBaoInfoEntity in slot 0, and turns the entity's money and rate figures into text through the
 * DataBindingUtils adapter methods. setInfo or a field change on the entity sets dirty bit 0x1,
 * invalidateAll sets 0x4, and each of these paths requests a rebind. executeBindings takes and
 * clears the bits under the lock and rewrites the five bound text views when either bit is set.
 * The presenter is only stored and drives no view.
 */
package com.tencent.game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;

public class ActivityYuebaoBindingImpl extends ActivityYuebaoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Views with ids fill slots 6 to 14, and slots 1 to 5 hold
        // the text views without ids that carry binding expressions.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.LBTitleHeadView, 6);
        sViewsWithIds.put(R.id.linearLayout4, 7);
        sViewsWithIds.put(R.id.btn_transfer_out, 8);
        sViewsWithIds.put(R.id.btn_transfer, 9);
        sViewsWithIds.put(R.id.nested, 10);
        sViewsWithIds.put(R.id.tv_LastInterestMoney, 11);
        sViewsWithIds.put(R.id.tv_eye, 12);
        sViewsWithIds.put(R.id.lineChartView, 13);
        sViewsWithIds.put(R.id.dialog_hf_container, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityYuebaoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the root at 0, five expression views at 1 to 5, and nine id views
        // at 6 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityYuebaoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.tencent.game.main.view.LBTitleHeadView) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.FrameLayout) bindings[14]
            , (com.tencent.game.view.linechart.LineChartView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.tencent.game.componets.FontAwesomeIcon) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAllMoney.setTag(null);
        this.tvDes.setTag(null);
        this.tvInterestActiveRate.setTag(null);
        this.tvInterestBaseRate.setTag(null);
        this.tvTotalInterest.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh. It lies inside mask 0x5, so executeBindings rewrites
                // every text even while info is unset.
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
        // Ids 12 and 14 select info and the presenter; any other id returns false.
        if (12 == variableId) {
            setInfo((com.tencent.game.entity.YuEBaoInfoEntity) variable);
        }
        else if (14 == variableId) {
            setMainPrecenter((com.tencent.game.user.yuebao.impl.YuEBaoPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable com.tencent.game.entity.YuEBaoInfoEntity Info) {
        // Points observable slot 0 at the new entity, so later changes to it reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setMainPrecenter(@Nullable com.tencent.game.user.yuebao.impl.YuEBaoPresenter MainPrecenter) {
        // Only stores the value: it sets no dirty bit and requests no rebind, because
        // executeBindings never reads the presenter.
        this.mMainPrecenter = MainPrecenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((com.tencent.game.entity.YuEBaoInfoEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfo(com.tencent.game.entity.YuEBaoInfoEntity Info, int fieldId) {
        // fieldId 0 sets bit 0x1; any other field id returns false and leaves the bits as they
        // are.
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
            // Copying and clearing the bits under the lock means a change that arrives during
            // binding sets fresh bits, which the next pass handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double infoActiveDml = 0.0;
        double infoInterestBaseRate = 0.0;
        double infoTotalInterest = 0.0;
        double infoInterestActiveRate = 0.0;
        double infoMoney = 0.0;
        com.tencent.game.entity.YuEBaoInfoEntity info = mInfo;

        // After setInfo, dirtyFlags is 0x1, and 0x1 & 0x5 = 1, so the five getters are read. With
        // info null, every value stays 0.0 and 0.0 is what reaches the adapters.
        if ((dirtyFlags & 0x5L) != 0) {
                if (info != null) {
                    // read info.activeDml
                    infoActiveDml = info.getActiveDml();
                    // read info.interestBaseRate
                    infoInterestBaseRate = info.getInterestBaseRate();
                    // read info.totalInterest
                    infoTotalInterest = info.getTotalInterest();
                    // read info.interestActiveRate
                    infoInterestActiveRate = info.getInterestActiveRate();
                    // read info.money
                    infoMoney = info.getMoney();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.tencent.game.user.yuebao.adapter.DataBindingUtils.allMoneyText(this.tvAllMoney, infoMoney);
            // tvDes gets base rate, active rate and activeDml together in one call, while each of
            // the three rate and interest views gets a single value.
            com.tencent.game.user.yuebao.adapter.DataBindingUtils.setIncomeStatement(this.tvDes, infoInterestBaseRate, infoInterestActiveRate, infoActiveDml);
            com.tencent.game.user.yuebao.adapter.DataBindingUtils.doubleMoneyText(this.tvInterestActiveRate, infoInterestActiveRate);
            com.tencent.game.user.yuebao.adapter.DataBindingUtils.doubleMoneyText(this.tvInterestBaseRate, infoInterestBaseRate);
            com.tencent.game.user.yuebao.adapter.DataBindingUtils.doubleMoneyText(this.tvTotalInterest, infoTotalInterest);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
    flag mapping end*/
}
