/*
 * Drives one screen used both for borrowing and for repaying, switched by the fragment's isLoan
 * flag. On the repay side, the constructor loads loan records straight into the bound adapter.
 * submit reads the amount from the fragment's view, checks it against the fragment's current
 * limit, and posts a loan or repay request whose reply is shown in a dialog.
 */
package com.tencent.game.main.vm;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.tencent.game.R;
import com.tencent.game.main.adapter.LoanRecordAdapter;
import com.tencent.game.main.bean.LoanRecordBean;
import com.tencent.game.main.fragment.LoanOrRepayFragment;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.AppUtil;
import com.tencent.game.view.LoanRepayDialog;

import java.util.List;

/**
 * 借款/还款页（fragment_loan_repay）的文字、输入提示、借款记录和提交。
 */
public class LoanOrRepayFragmentVM {
    public ObservableField<String> tvText = new ObservableField<>();
    public ObservableField<String> etHint = new ObservableField<>();
    public ObservableField<Integer> visibilityLoanRecord = new ObservableField<>(View.GONE);
    public ObservableField<String> btText = new ObservableField<>();
    /**
     * 借款记录
     */
    public ObservableField<LoanRecordAdapter> loanRecordAdapter = new ObservableField<>(new LoanRecordAdapter());

    private final LoanOrRepayFragment fragment;

    public LoanOrRepayFragmentVM(LoanOrRepayFragment fragment) {
        this.fragment = fragment;
        // 还款页显示借款记录
        if (!fragment.isLoan) {
            // isLoan is read here at construction, so the fragment must set it before this view
            // model is built.
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLoanRecords(),
                    (RequestObserver.onNext<List<LoanRecordBean>>) records -> loanRecordAdapter.get().setNewData(records));
        }
    }

    /**
     * 去借钱/去还钱：金额不能为空，也不能超过提示里的本次最多可借/可还，结果在 LoanRepayDialog 中显示。
     */
    public void submit(View view) {
        String money = ((TextView) fragment.getView().findViewById(R.id.et_money)).getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            AppUtil.showShortToast(fragment.isLoan ? "请输入借款金额" : "请输入还款金额");
            return;
        }
        double amount;
        try {
            // Text that will not parse, such as 12.5.3, gets the same prompt as an empty field.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            AppUtil.showShortToast(fragment.isLoan ? "请输入借款金额" : "请输入还款金额");
            return;
        }
        // The limit is parsed again on each call from loanMoneyText or repayMoneyText. For
        // example, a limit of 500 turns away 500.01 but accepts 500, and the hint text is shown as
        // the reason.
        if (amount > Double.parseDouble(fragment.isLoan ? fragment.loanMoneyText : fragment.repayMoneyText)) {
            AppUtil.showShortToast(etHint.get());
            return;
        }
        Api api = RetrofitFactory.get(Api.class);
        // The trimmed text is sent, not the parsed double, so 0500 goes out exactly as typed.
        RequestObserver.buildRequest(fragment.isLoan ? api.loan(money) : api.repay(money), (RequestObserver.onNext<String>) message -> {
            LoanRepayDialog dialog = new LoanRepayDialog(view.getContext());
            dialog.setMessagg(message);
            dialog.show();
        }, view.getContext(), fragment.isLoan ? "借款中..." : "还款中...");
    }
}
