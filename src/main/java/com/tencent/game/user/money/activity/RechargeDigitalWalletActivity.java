/*
 * A deposit screen for paying through a digital-currency wallet. It shows the receiving account,
 * address, owner and QR code from the PayAccountVO passed in the intent, keeps a coin count and a
 * money amount in step through an exchange rate, then checks the form and hands it to the
 * presenter. onCreate binds the views, reads the extras and creates RechargeDigitalImpl, then asks
 * it for the rate and the recharge config. The presenter answers through setRate and
 * setRechargeConfig, which fill rate, minAmount and maxAmount; the conversion helpers and
 * checkMoney read these shared fields. rate stays 0 until setRate runs, and transfer refuses to
 * submit while it is 0.
 */
package com.tencent.game.user.money.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.RechargeConfig;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.contract.RechargeDigitalWalletContract;
import com.tencent.game.user.money.impl.RechargeDigitalImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.VirtualRateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RechargeDigitalWalletActivity extends AppCompatActivity implements RechargeDigitalWalletContract.View {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.depositor_time)
    TextView depositorTime;
    @BindView(R.id.depositor_name)
    EditText depositorName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.remarkOnlineLayout)
    LinearLayout remarkOnlineLayout;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.remarkLayout)
    LinearLayout remarkLayout;
    @BindView(R.id.valid)
    EditText valid;
    @BindView(R.id.valid_code)
    ImageView validCode;
    @BindView(R.id.validLayout)
    LinearLayout validLayout;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.tv_wallet_address)
    TextView tvWalletAddress;
    @BindView(R.id.wallet_address_copy)
    TextView walletAddressCopy;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.et_currency_count)
    EditText etCurrencyCount;
    @BindView(R.id.tv_amount)
    EditText tvAmount;
    @BindView(R.id.et_orderid)
    EditText etOrderid;
    @BindView(R.id.layout_despositer_name)
    LinearLayout layoutDespositerName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_own)
    TextView tvOwn;
    private String rechargeTip = "";
    /**
     * Receiving account read from the "paywallet" extra; initView dereferences it directly, so the
     * intent must carry it.
     */
    private PayAccountVO mPayEntity;
    private RechargeDigitalWalletContract.Presenter mPresenter;
    /**
     * Amount passed in by the caller; setRate uses it to pre-fill the money field when it is
     * non-zero.
     */
    private double inputMoney;//输入金额
    private String virtualType;//虚拟币类型
    /**
     * Coin-to-money rate, 0 until the presenter calls setRate; transfer treats 0 as "rate not yet
     * known".
     */
    private Double rate = Double.valueOf(0);
    /**
     * Per-order limits taken from mPayEntity in setRechargeConfig; a maxAmount of 0 disables the
     * upper check in checkMoney.
     */
    private Double maxAmount = 0d;
    private Double minAmount = 0d;
    private DecimalFormat df = new DecimalFormat("#.00");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_digital_wallet);
        ButterKnife.bind(this);
        mPayEntity = (PayAccountVO) getIntent().getSerializableExtra("paywallet");
        inputMoney = getIntent().getDoubleExtra("inputMoney",0);
        virtualType = getIntent().getStringExtra("virtualType");
        // A missing or empty extra falls back to "USDT", so getRate always receives a type.
        if (virtualType == null || StringUtil.isEmpty(virtualType)){
            virtualType = "USDT";
        }
        mPresenter = new RechargeDigitalImpl(this);
        initView();
        // Both requests go out after initView, because their callbacks write into the views bound
        // above.
        mPresenter.getRate(virtualType);
        mPresenter.getRechargeConfig(mPayEntity);
    }

    private void initView() {
        tvAccount.setText(mPayEntity.getAccount());
        tvWalletAddress.setText(mPayEntity.getBankAddress());
        tvOwn.setText(mPayEntity.getOwner());
        mPresenter.setQRcode(ivQrcode,mPayEntity.getQrCode());
        depositorTime.setText(StringUtil.getSSStringDate(new Date()));
        // The name row is shown and locked only when the profile has a full name; otherwise its
        // visibility is left as the layout sets it.
        UserManager.getInstance().getUserInfo(null, null, response -> {
            String fullName = response.getUserInfo().getFullName();
            if (!TextUtils.isEmpty(fullName)){
                layoutDespositerName.setVisibility(View.VISIBLE);
                depositorName.setText(fullName);
                depositorName.setFocusable(false);
                depositorName.setInputType(InputType.TYPE_NULL);
            }
        });
        tvAmount.requestFocus();
        // Typing in the coin count waits for a 1500 ms pause, then recomputes the money amount
        // without formatting; leaving the field recomputes with formatting on.
        RxTextView.afterTextChangeEvents(etCurrencyCount).debounce(1500, TimeUnit.MILLISECONDS)
                .map(new Function<TextViewAfterTextChangeEvent, String>() {
                    @Override
                    public String apply(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        return textViewAfterTextChangeEvent.editable().toString();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((s) -> {
            calculateRate(s);
        });
        etCurrencyCount.setOnFocusChangeListener((view, b) -> {
           if (!b){
               calculateRate(etCurrencyCount.getText().toString(),true);
           }
        });
        // Same pairing in the other direction: a pause in the money field recomputes the coin
        // count, and losing focus reformats.
        RxTextView.afterTextChangeEvents(tvAmount).debounce(1500, TimeUnit.MILLISECONDS)
                .map(new Function<TextViewAfterTextChangeEvent, String>() {
                    @Override
                    public String apply(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        return textViewAfterTextChangeEvent.editable().toString();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((s) -> {
            calculateRateByAmount(s);
        });
        tvAmount.setOnFocusChangeListener((view,b) ->{
            if (!b){
                calculateRateByAmount(tvAmount.getText().toString(),true);
            }
        });
    }

    @OnClick({R.id.depositor_time, R.id.pay, R.id.wallet_address_copy, R.id.tv_rate,R.id.valid_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.depositor_time:
                showTimePacker((TextView)view);
                break;
            case R.id.valid_code://验证码
                // The timestamp query parameter gives each captcha request a distinct URL.
                RequestObserver.buildRequestForVcode(this, App.getBaseUrl() +"/v/vUserCode?_t=" + System.currentTimeMillis(), validCode, true);
                break;
            case R.id.pay://充值提交
                transfer();
                break;
            case R.id.wallet_address_copy:
                copy(tvWalletAddress.getText().toString());
                break;
            case R.id.tv_rate:
                // Tapping the rate text fetches the rate again; the result comes back through
                // setRate.
                mPresenter.getRate(virtualType);
                break;
            default:
                break;
        }
    }

    //充值提交
    private void transfer(){
        String count = etCurrencyCount.getText().toString();
        String money = tvAmount.getText().toString().trim();
        // Checked first, because every later conversion multiplies by rate.
        if (rate == 0){
            AppUtil.showShortToast("无法获取实时汇率,请稍后再试！");
            return;
        }
        double countValue;
        try {
            // Empty or unparsable counts become 0 and are rejected by the next check.
            countValue = TextUtils.isEmpty(count) ? 0 : Double.parseDouble(count);
        } catch (NumberFormatException e) {
            countValue = 0;
        }
        if (countValue == 0){
            AppUtil.showShortToast("请输入货币数量！");
            return;
        }
        if (TextUtils.isEmpty(money)){
            // With no money typed, the amount is derived from the count and transfer runs again to
            // validate that result.
            calculateRate(count);
            transfer();
            return;
        }
        // d is the money value implied by the count, e.g. rate 7.2 and count 10 give 72.
        double d = rate * Double.parseDouble(count);
        if (checkMoney(money))return;
        // Both the typed amount and the count-derived amount must pass the limits; with a minimum
        // of 100, a count worth 72 is refused even if 100 was typed.
        if (checkMoney(String.valueOf(d)))return;
        String orderId = etOrderid.getText().toString().trim();//虚拟币交易单号
        String despositerName = depositorName.getEditableText().toString().trim();
        // The depositor name is required only when its row is visible.
        if (layoutDespositerName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(despositerName)){
            AppUtil.showShortToast("请填写存款人姓名！");
            return;
        }
        if (remarkLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etRemark.getEditableText().toString().trim())) {
            AppUtil.showShortToast("请填写备注信息！");
            return;
        }
        // The remark must consist only of characters in this allow-list of punctuation, CJK
        // ideographs, Latin letters, digits and underscore.
        if (remarkLayout.getVisibility() == View.VISIBLE && !StringUtil.matcher(etRemark.getEditableText().toString().trim(), "^[`~!@#$%^&*()_\\-+<>?:\"={},./\\;'\\[\\]·！#￥（——）：；“”‘’、，|《。》……？、【】\\u4E00-\\u9FA5A-Za-z0-9_]+$")){
            AppUtil.showShortToast("备注信息不能包含特殊字符及表情符号！");
            return;
        }
        // The captcha is required only when setRechargeConfig has shown its row.
        if (validLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(valid.getEditableText().toString().trim())) {
            AppUtil.showShortToast("请填写验证码！");
            return;
        }
        mPresenter.postRecharge(mPayEntity, rate,Double.parseDouble(count),Double.parseDouble(money),orderId, despositerName, valid.getText().toString(), etRemark.getEditableText().toString().trim(), depositorTime.getText().toString());
    }
    /**
     * 检查充值金额输入合法性
     */
    private boolean checkMoney(String money){
        // Returns true when the amount is rejected; a dialog has then already been shown, so
        // callers just return.
        double d;
        try {
            d = Double.parseDouble(money);
        }catch (Exception e){
            new LBDialog.BuildMessage(this).creat("金额输入错误", "提示", "我知道了", null, null, null, null);
            return true;
        }
        // Parsed as (max set and above max) or below min; with min 100 and max 5000, 6000 and 50
        // fail, 100 passes.
        if (maxAmount != 0 && d > maxAmount || d < minAmount){
            new LBDialog.BuildMessage(this).creat("充值金额范围错误", "提示", "我知道了", null, null, null, null);
            return true;
        }
        return false;
    }
    @Override
    public void setRechargeConfig(RechargeConfig rechargeConfig) {
        // The limits come from the pay account, not from the config argument.
        maxAmount = mPayEntity.getMaxAmountPerOrder();
        minAmount = mPayEntity.getMinAmountPerOrder();
        // The hint shows the accepted range, e.g. "100.0 - 5000.0".
        tvAmount.setHint(minAmount + " - " + maxAmount);
        if (!TextUtils.isEmpty(rechargeConfig.getRechargeTip())){
            // Keeps the previous tip when the config has none; getRechargeTip returns it.
            rechargeTip = rechargeConfig.getRechargeTip();
        }
        // A null or 0 status shows the remark field; any other value leaves it as laid out.
        if (mPayEntity.getOrderRemarkStatus() == null || mPayEntity.getOrderRemarkStatus() == 0){
            remarkLayout.setVisibility(View.VISIBLE);
            if (mPayEntity.getOrderRemark() != null && !TextUtils.isEmpty(mPayEntity.getOrderRemark())) {
                etRemark.setHint(mPayEntity.getOrderRemark());
                showHintColor(etRemark, rechargeConfig.getRechargeRemarkColor());
            }
        }
        // The captcha row is shown, and its first image loaded, only when the flag equals 1.
        boolean isVerification = rechargeConfig.getValidateCodeEnabled() == 1;
        if (isVerification) {
            validLayout.setVisibility(View.VISIBLE);
            RequestObserver.buildRequestForVcode(this, App.getBaseUrl() + "/v/vUserCode?_t=" + System.currentTimeMillis(), validCode, true);
        }else {
            validLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRate(Double rate) {
        this.rate = rate;
        tvRate.setText(rate.toString());
        // Fields are filled only when one is still empty, so the user's entries are not
        // overwritten on a rate refresh.
        if (StringUtil.isEmpty(tvAmount.getText().toString()) || StringUtil.isEmpty(etCurrencyCount.getText().toString())){
            // A preset amount takes priority; otherwise the count, if any, is converted.
            if (inputMoney != 0){
                String digital = String.valueOf(inputMoney);
                tvAmount.setText(digital);
                calculateRateByAmount(tvAmount.getText().toString(),true);
            }else {
                calculateRate(etCurrencyCount.getText().toString(),true);
            }
        }
    }


    private void calculateRateByAmount(String amount,boolean isFormat) {
        if (amount.length() > 0) {
            // Passes the current limits and both fields, so the helper can write the converted
            // coin count.
            VirtualRateUtil.calculateRateByAmount(amount, rate, minAmount, maxAmount, etCurrencyCount, tvAmount, isFormat);
        } else {
            // Clearing the amount clears the count, unless the count field has focus and is being
            // edited.
            if (!StringUtil.isEmpty(etCurrencyCount.getText().toString()) && !etCurrencyCount.isFocused()) {
                etCurrencyCount.setText("");
            }
        }
    }

    private void calculateRateByAmount(String amount) {
        calculateRateByAmount(amount,false);
    }

    private void calculateRate(String digital,boolean idFormat) {
        if (digital.length() > 0) {
            // Converts the coin count into the money field using the same rate and limits.
            VirtualRateUtil.calculateRateByDigital(digital, rate, minAmount, maxAmount, etCurrencyCount, tvAmount, idFormat);
        } else {
            // Mirror of the amount case: the money field is cleared only when it does not have
            // focus.
            if (!StringUtil.isEmpty(tvAmount.getText().toString()) && !tvAmount.isFocused()){
                tvAmount.setText("");
            }
        }
    }

    private void calculateRate(String digital) {
        calculateRate(digital,false);
    }

    @Override
    public String getRechargeTip() {
        return rechargeTip;
    }

    @Override
    public void setPresenter(RechargeDigitalWalletContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void copy(String account) {
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText(null, account);
        //添加ClipData对象到剪切板中
        mClipboardManager.setPrimaryClip(clipData);
        AppUtil.showShortToast("已复制到剪切板");
    }
    //设置提示颜色
    private void showHintColor(EditText mRemarkEt, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // Invalid colour strings throw from Color.parseColor and are ignored, leaving the
                // default hint colour.
                mRemarkEt.setHintTextColor(Color.parseColor(color));
            } catch (Exception e) {

            }
        }
    }
    public void showTimePacker(TextView view) {
        // The picked time replaces the view's text in the same format initView uses.
        new LBDialog.BuildTimePicker(this).create(getSupportFragmentManager(), (timePickerView, millSeconds) -> {
            view.setText(StringUtil.getSSStringDate(new Date(millSeconds)));
        });
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
