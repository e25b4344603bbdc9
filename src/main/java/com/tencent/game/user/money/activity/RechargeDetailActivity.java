/*
 * Shows a payment option's name and amount and submits it along one of three paths chosen from the
 * type of the "pay_entity" extra. onCreate reads the extras and installs the presenter. It shows
 * the bank account and depositor fields only for a PayAccountVO without a QR code, prefilling the
 * deposit time and the user's full name. pay then sends a TpPayChannelVO to onlinePay, other
 * non-transfer entities to goDetail, and transfers to transfer with the depositor details. The
 * getters return the remaining extras to the presenter through the contract.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.pay.BasePayEntity;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.TpPayChannelVO;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.contract.RechargeDetailContract;
import com.tencent.game.user.money.impl.RechargeDetailPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;

import java.util.Date;

/**
 * 充值详情：extras "pay_entity"（PayAccountVO 为公司入款账号，TpPayChannelVO 为在线支付通道，金额已在其中）、
 * "view_type"、"rechargeTip"、"is_need_validCode"（1 为需要验证码）、"scanRemark"、"rechargeRemarkColor"。
 * 在线支付走 onlinePay；带收款二维码的账号进入扫码页；其余账号填写存款人信息后提交转账。
 */
public class RechargeDetailActivity extends BaseActivity implements RechargeDetailContract.View {

    private RechargeDetailContract.Presenter mPresenter;
    private BasePayEntity mPayEntity;
    private String rechargeTip;
    private String rechargeRemarkColor;
    private String scanRemark;
    private int isNeedValidCode;

    private EditText depositorName;
    private TextView depositorTime;
    private EditText etRemark;
    private View validLayout;
    private EditText valid;
    private ImageView validCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        // The entity is dereferenced right below, so "pay_entity" has to be present;
        // getSerializableExtra yields null when it is absent.
        mPayEntity = (BasePayEntity) getIntent().getSerializableExtra("pay_entity");
        rechargeTip = getIntent().getStringExtra("rechargeTip");
        rechargeRemarkColor = getIntent().getStringExtra("rechargeRemarkColor");
        scanRemark = getIntent().getStringExtra("scanRemark");
        // Defaults to 0, which hides the validation field; only exactly 1 shows it.
        isNeedValidCode = getIntent().getIntExtra("is_need_validCode", 0);
        setPresenter(new RechargeDetailPresenterImpl(this));

        ((TextView) findViewById(R.id.tv_pay_name)).setText(mPayEntity.getName());
        ((TextView) findViewById(R.id.tv_money)).setText(MathUtil.formatDecimal(mPayEntity.getMoney(), 2));
        depositorName = findViewById(R.id.depositor_name);
        depositorTime = findViewById(R.id.depositor_time);
        etRemark = findViewById(R.id.et_remark);
        validLayout = findViewById(R.id.validLayout);
        valid = findViewById(R.id.valid);
        validCode = findViewById(R.id.valid_code);

        // 公司入款（无二维码）才需要收款账号和存款人信息
        boolean isTransfer = mPayEntity instanceof PayAccountVO && TextUtils.isEmpty(((PayAccountVO) mPayEntity).getQrCode());
        // For an online channel or an account with a QR code, both the account and the depositor
        // sections are hidden.
        findViewById(R.id.accountLayout).setVisibility(isTransfer ? View.VISIBLE : View.GONE);
        findViewById(R.id.transferLayout).setVisibility(isTransfer ? View.VISIBLE : View.GONE);
        if (isTransfer) {
            PayAccountVO vO = (PayAccountVO) mPayEntity;
            ((TextView) findViewById(R.id.tv_bank_name)).setText(vO.getBankName());
            ((TextView) findViewById(R.id.tv_account)).setText(vO.getAccount());
            ((TextView) findViewById(R.id.tv_own)).setText(vO.getOwner());
            // The deposit time starts at now and can be changed with the picker. The displayed
            // text is exactly what pay submits, so its format is the format sent.
            depositorTime.setText(StringUtil.getSSStringDate(new Date()));
            depositorTime.setOnClickListener(v -> new LBDialog.BuildTimePicker(this).create(getSupportFragmentManager(),
                    (timePickerView, millSeconds) -> depositorTime.setText(StringUtil.getSSStringDate(new Date(millSeconds)))));
            // The hint color extra is applied only when the account also has an order remark.
            if (!TextUtils.isEmpty(vO.getOrderRemark())) {
                etRemark.setHint(vO.getOrderRemark());
                if (!TextUtils.isEmpty(rechargeRemarkColor)) {
                    try {
                        etRemark.setHintTextColor(Color.parseColor(rechargeRemarkColor));
                    } catch (Exception e) {
                        // 颜色无法解析时保留默认提示色
                    }
                }
            }
            // The name is filled asynchronously and only when the full name is non-empty, so a
            // result arriving late can overwrite what the user typed.
            UserManager.getInstance().getUserInfo(null, null, userInfoV0 -> {
                if (!TextUtils.isEmpty(userInfoV0.getUserInfo().getFullName())) {
                    depositorName.setText(userInfoV0.getUserInfo().getFullName());
                }
            });
        }
        if (isNeedValidCode == 1) {
            validLayout.setVisibility(View.VISIBLE);
            loadValidCode();
            validCode.setOnClickListener(v -> loadValidCode());
        } else {
            validLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.pay).setOnClickListener(v -> pay(isTransfer));
    }

    private void loadValidCode() {
        // Appending the current time gives each request a different URL; two taps a second apart
        // differ by 1000 in _t.
        RequestObserver.buildRequestForVcode(this, App.getBaseUrl() + "/v/vUserCode?_t=" + System.currentTimeMillis(), validCode, true);
    }

    private void pay(boolean isTransfer) {
        String code = valid.getText().toString().trim();
        // The code is required only when validation is on; otherwise it is passed, possibly empty,
        // to whichever call follows.
        if (isNeedValidCode == 1 && TextUtils.isEmpty(code)) {
            AppUtil.showShortToast("请填写验证码！");
            return;
        }
        // The amount comes from the entity, not from any input on this screen.
        String money = String.valueOf(mPayEntity.getMoney());
        if (mPayEntity instanceof TpPayChannelVO) {
            mPresenter.onlinePay((TpPayChannelVO) mPayEntity, null, code, money);
        } else if (!isTransfer) {
            // Reached when the entity is not an online channel and isTransfer is false, for
            // example a PayAccountVO with a QR code.
            mPresenter.goDetail((PayAccountVO) mPayEntity, code, money);
        } else {
            String name = depositorName.getText().toString().trim();
            // The depositor name is required only on the transfer path, where the remark may be
            // empty.
            if (TextUtils.isEmpty(name)) {
                AppUtil.showShortToast("请填写存款人姓名！");
                return;
            }
            mPresenter.transfer(mPayEntity, name, code, etRemark.getText().toString().trim(), depositorTime.getText().toString());
        }
    }

    @Override
    public void setPresenter(RechargeDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * These getters expose the intent extras so the presenter can read them through the contract.
     */
    @Override
    public String getRechargeTip() {
        return rechargeTip;
    }

    @Override
    public String getRechargeRemarkColor() {
        return rechargeRemarkColor;
    }

    @Override
    public String getScanRemark() {
        return scanRemark;
    }

    @Override
    public int getIsNeedValidCode() {
        return isNeedValidCode;
    }
}
