/*
 * Shows a no-title dialog whose data-bound layout reads its message from an observable field;
 * closing it also finishes the current activity.
 */
package com.tencent.game.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.tencent.game.R;
import com.tencent.game.databinding.DialogLoanRepayBinding;
import com.tencent.game.service.ActivityManager;

public class LoanRepayDialog extends Dialog {

    public ObservableField<String> messagg = new ObservableField<>();

    public LoanRepayDialog(Context context) {
        super(context, R.style.Dialog_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding the dialog itself lets the layout read messagg, so setMessagg changes the shown
        // text through the observable field.
        DialogLoanRepayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_loan_repay, null, false);
        binding.setDialog(this);
        setContentView(binding.getRoot());
    }

    public void setMessagg(String str){
        messagg.set(str);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss also finishes whichever activity ActivityManager reports as current.
        ActivityManager.getInstance().getCurrentActivity().finish();
    }
}
