/*
 * Shows the user's credit line and opens the loan or repay form. Each resume fetches user info,
 * then the growth level configs, finds the entry for the user's level and passes it to handleData,
 * which fills the view model's button state, texts and money strings. The loan and repay buttons
 * hand those strings to LoanOrRepayFragment.
 */
package com.tencent.game.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.databinding.FragmentLoanBinding;
import com.tencent.game.entity.GrowthConfigs;
import com.tencent.game.entity.UserExtInfo;
import com.tencent.game.main.vm.LoanFragmentVM;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LoanFragment extends BaseFragment {

    private LoanFragmentVM vm;
    private DecimalFormat format;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLoanBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loan, null, false);
        binding.setVm(vm = new LoanFragmentVM());
        // Keeps at most two decimals and a dot in any device locale, so the strings parse back
        // with Double and BigDecimal; e.g. 10.0 becomes "10" and 1234.5 stays "1234.5".
        format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        binding.getRoot().findViewById(R.id.bt_loan).setOnClickListener(v -> showLoanOrRepay(true));
        binding.getRoot().findViewById(R.id.bt_repay).setOnClickListener(v -> showLoanOrRepay(false));
        return binding.getRoot();
    }

    /** 借款或还款页，以当前额度打开在本页之上。 */
    private void showLoanOrRepay(boolean isLoan) {
        // Replaces the container this fragment sits in and adds to the back stack, so Back returns
        // here; the strings are the ones handleData stored.
        requireFragmentManager().beginTransaction().addToBackStack(null).replace(getId(),
                new LoanOrRepayFragment().setData(vm.totalMoney, vm.loanMoney, vm.currentMoney, isLoan)).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each step stops silently when user info or its extra info is missing.
        UserManager.getInstance().getUserInfo(mContext, "获取信息中...", userInfoV0 -> {
            if (userInfoV0 == null) {
                return;
            }
            UserExtInfo extInfo = userInfoV0.getExtInfo();
            if (extInfo == null) {
                return;
            }
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getGrowthConfigs(), (o) -> {
                for (GrowthConfigs.LevelsBean bean : o.getLevels()) {
                    // The first level equal to the user's growth level is used; with no match
                    // handleData is not called and the view model keeps its earlier values.
                    if (bean.getLevel() == extInfo.getGrowthLevel()) { // 获取额度信息
                        handleData(extInfo, bean);
                        break;
                    }
                }
            }, mContext, "获取信息中...");
        }, true);
    }

    private void handleData(UserExtInfo extInfo, GrowthConfigs.LevelsBean bean) {
        String totalUseMoney = format.format(bean.getCreditMoney()); // 总额度
        String loanMoney = format.format(extInfo.getLoanMoney()); // 已用借款余额
        String currentMoney = format.format(extInfo.getMoney()); // 当前余额
        // Button states: 0 for no credit, 1 when nothing is borrowed so the full credit is
        // available, 3 when borrowed is at or above the credit, 2 otherwise with the remainder
        // shown; e.g. credit 1000 and borrowed 250 give state 2 and "750". The "0" test works
        // because the format writes zero as "0".
        if (TextUtils.isEmpty(totalUseMoney) || "0".equals(totalUseMoney)) {
            vm.buttonType.set(0);
            vm.availableMoneyText.set("0");
        } else if (TextUtils.isEmpty(loanMoney) || "0".equals(loanMoney)) {
            vm.buttonType.set(1);
            vm.availableMoneyText.set(totalUseMoney);
        } else if (Double.parseDouble(loanMoney) >= Double.parseDouble(totalUseMoney)) {
            vm.buttonType.set(3);
            vm.availableMoneyText.set("额度用完了");
        } else {
            vm.buttonType.set(2);
            vm.availableMoneyText.set(format.format(Double.valueOf(totalUseMoney) - Double.valueOf(loanMoney)));
        }
        vm.loanMoney = loanMoney;
        vm.totalMoney = totalUseMoney;
        vm.currentMoney = currentMoney;
        // toPlainString keeps the total text out of exponent notation.
        vm.totalMoneyText.set(new BigDecimal(totalUseMoney).toPlainString());
    }


    @Override
    public void fetchData() {

    }
}
