/*
 * Loan or repay form opened from the credit page. setData must run before the view is built: it
 * stores the money strings and works out the most that can be borrowed and repaid. onCreateView
 * then sets title, hint, button text and loan record visibility from isLoan, and hands this
 * fragment to the view model.
 */
package com.tencent.game.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.databinding.FragmentLoanRepayBinding;
import com.tencent.game.main.vm.LoanOrRepayFragmentVM;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LoanOrRepayFragment extends BaseFragment {
    public boolean isLoan;
    public String totalMoney;
    public String loanMoney; // 已借款金额
    public String repayMoneyText;
    public String loanMoneyText;
    public String currentMoney;

    public LoanOrRepayFragment setData(String totalMoney, String loanMoney, String currentMoney, boolean isLoan) {
        this.totalMoney = totalMoney;
        this.loanMoney = loanMoney;
        this.currentMoney = currentMoney;
        this.isLoan = isLoan;
        // Repayment is capped by the current balance: borrowed 300 with balance 120 gives "120",
        // while borrowed 100 gives "100".
        repayMoneyText = Double.parseDouble(loanMoney) > Double.parseDouble(currentMoney) ? currentMoney : loanMoney;
        // Borrowing room is credit minus borrowed, formatted as on the credit page, e.g. 1000
        // minus 250 gives "750".
        loanMoneyText = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT))
                .format(Double.valueOf(totalMoney) - Double.valueOf(loanMoney));
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLoanRepayBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loan_repay, null, false);
        LoanOrRepayFragmentVM vm = new LoanOrRepayFragmentVM(this);
        binding.setVm(vm);
        if (isLoan) {
            vm.tvText.set("借款金额（元）");
            vm.etHint.set("本次最多可借" + loanMoneyText + "元");
            // The loan record entry only shows in repay mode.
            vm.visibilityLoanRecord.set(View.GONE);
            vm.btText.set("去借钱");
        } else {
            vm.tvText.set("还款金额（元）");
            vm.etHint.set("本次最多可还" + repayMoneyText + "元");
            vm.visibilityLoanRecord.set(View.VISIBLE);
            vm.btText.set("去还钱");
        }
        return binding.getRoot();
    }

    @Override
    public void fetchData() {

    }
}
