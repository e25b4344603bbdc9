/*
 * Declares the typed views of the activity_yuebao screen and two bindable variables, an info
 * entity and a presenter. The views are a title head, two transfer buttons, a dialog container, a
 * line chart, a scroll view, and the money, interest and rate text views. Subclasses implement the
 * setters for the two variables, and the getters here return whatever was last stored in the
 * protected fields. All static inflate and bind overloads resolve to the activity_yuebao layout.
 * The shorter ones supply DataBindingUtil's default component, and the ones that take a component
 * are deprecated.
 */
package com.tencent.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.game.R;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.entity.YuEBaoInfoEntity;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.user.yuebao.impl.YuEBaoPresenter;
import com.tencent.game.view.linechart.LineChartView;

public abstract class ActivityYuebaoBinding extends ViewDataBinding {

    public final LBTitleHeadView LBTitleHeadView;

    public final Button btnTransfer;

    public final Button btnTransferOut;

    public final FrameLayout dialogHfContainer;

    public final LineChartView lineChartView;

    public final LinearLayout linearLayout4;

    public final ScrollView nested;

    public final TextView tvAllMoney;

    public final TextView tvDes;

    public final FontAwesomeIcon tvEye;

    public final TextView tvInterestActiveRate;

    public final TextView tvInterestBaseRate;

    public final TextView tvLastInterestMoney;

    public final TextView tvTotalInterest;

    /**
     * The subclass reads this when it writes the money and interest texts; it is null until
     * setInfo is called.
     */
    @Bindable
    protected YuEBaoInfoEntity mInfo;

    /**
     * Returned as stored through getMainPrecenter, and it may be null.
     */
    @Bindable
    protected YuEBaoPresenter mMainPrecenter;

    /**
     * The fourteen view arguments arrive in field order and are stored unchanged. _localFieldCount
     * sets how many observable slots the parent class tracks.
     */
    protected ActivityYuebaoBinding(Object _bindingComponent, View _root, int _localFieldCount, LBTitleHeadView LBTitleHeadView, Button btnTransfer, Button btnTransferOut, FrameLayout dialogHfContainer, LineChartView lineChartView, LinearLayout linearLayout4, ScrollView nested, TextView tvAllMoney, TextView tvDes, FontAwesomeIcon tvEye, TextView tvInterestActiveRate, TextView tvInterestBaseRate, TextView tvLastInterestMoney, TextView tvTotalInterest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LBTitleHeadView = LBTitleHeadView;
        this.btnTransfer = btnTransfer;
        this.btnTransferOut = btnTransferOut;
        this.dialogHfContainer = dialogHfContainer;
        this.lineChartView = lineChartView;
        this.linearLayout4 = linearLayout4;
        this.nested = nested;
        this.tvAllMoney = tvAllMoney;
        this.tvDes = tvDes;
        this.tvEye = tvEye;
        this.tvInterestActiveRate = tvInterestActiveRate;
        this.tvInterestBaseRate = tvInterestBaseRate;
        this.tvLastInterestMoney = tvLastInterestMoney;
        this.tvTotalInterest = tvTotalInterest;
    }

    /**
     * Null is accepted, and the implementation decides whether setting the value schedules a
     * rebind; the same holds for setMainPrecenter.
     */
    public abstract void setInfo(@Nullable YuEBaoInfoEntity Info);

    public YuEBaoInfoEntity getInfo() {
        return mInfo;
    }

    public abstract void setMainPrecenter(@Nullable YuEBaoPresenter MainPrecenter);

    public YuEBaoPresenter getMainPrecenter() {
        return mMainPrecenter;
    }

    public static ActivityYuebaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityYuebaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed through unchanged, so with attachToRoot true the new
        // tree is added to root.
        return ViewDataBinding.<ActivityYuebaoBinding>inflateInternal(inflater, R.layout.activity_yuebao, root, attachToRoot, component);
    }


    public static ActivityYuebaoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityYuebaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root is not attached and gets no parent layout params.
        return ViewDataBinding.<ActivityYuebaoBinding>inflateInternal(inflater, R.layout.activity_yuebao, null, false, component);
    }


    public static ActivityYuebaoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityYuebaoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityYuebaoBinding)bind(component, view, R.layout.activity_yuebao);
    }
}
