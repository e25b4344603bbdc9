/*
 * Holds observable text and button state for a loan screen, starting at amounts of 0 and button
 * type 0, plus three plain money strings that nothing observes.
 */
package com.tencent.game.main.vm;

import androidx.databinding.ObservableField;

/**
 * 借款首页（fragment_loan）的数据：可用额度、总额度和按钮状态。
 * buttonType：0 无额度，1 未借款，2 部分已借，3 额度用完。
 */
public class LoanFragmentVM {
    public ObservableField<Integer> buttonType = new ObservableField<>(0);
    public ObservableField<String> availableMoneyText = new ObservableField<>("0");
    public ObservableField<String> totalMoneyText = new ObservableField<>("0");

    public String loanMoney;
    public String totalMoney;
    public String currentMoney;
}
