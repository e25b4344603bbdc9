package com.tencent.game.main.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.tencent.game.main.fragment.LoanOrRepayFragment;

/**
 * 借款/还款页（fragment_loan_repay）的文字、输入提示和借款记录入口的显示状态。
 */
public class LoanOrRepayFragmentVM {
    public ObservableField<String> tvText = new ObservableField<>();
    public ObservableField<String> etHint = new ObservableField<>();
    public ObservableField<Integer> visibilityLoanRecord = new ObservableField<>(View.GONE);
    public ObservableField<String> btText = new ObservableField<>();

    private final LoanOrRepayFragment fragment;

    public LoanOrRepayFragmentVM(LoanOrRepayFragment fragment) {
        this.fragment = fragment;
    }
}
