/*
 * Runs the withdrawal screen. onCreate creates the presenter and asks it for data.
 * showDrawMessageDialog then stores the response map and its "limit" sub-map in mMap and mLimit,
 * fills a ListView of per-row figures through DmlAdapter, and decides whether the button stays
 * visible. The first button tap replaces that list with the withdrawal form. It builds account
 * tabs from user info and system config, shows the fee breakdown, and keeps the amount and digital
 * fields converted into each other through VirtualRateUtil. Any later tap, once the button reads
 * "确认", submits through mPresenter.commit. currentBank is shared by the tab listener,
 * onActivityResult and resetBank, and every change to it is followed by resetBank.
 */
package com.tencent.game.user.money.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.UserBank;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.activity.UserBankManagerActivity;
import com.tencent.game.user.money.contract.DrawContract;
import com.tencent.game.user.money.impl.DrawContractImpl;
import com.tencent.game.user.yuebao.activity.YuEBaoActivity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.MathUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.VirtualRateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * onCreate creates the presenter with this instance. setRate, showDrawMessageDialog and clearVaild
 * are the contract's View methods, and each one updates this screen.
 */
public class DrawActivity extends BaseActivity  implements DrawContract.View {
    private FrameLayout bindLayout;
    private TextView bank_address, bank_name, bank_account;
    /**
     * Shows the withdrawal breakdown (amount, optional fee, deduction, net); it is rewritten by
     * the form setup, the amount watcher and resetBank.
     */
    TextView recharge_real_money;
    /**
     * Holds the HTML header text built in showDrawMessageDialog.
     */
    String message;
    private LinearLayout bankTypeLayout;
    /**
     * digitalLayout is made visible only for type "V" accounts, and validLayout only when the
     * limit value vCode is 1; both are assigned when the form is inflated.
     */
    LinearLayout digitalLayout,validLayout;
    private LinearLayout mLayout;
    private Button mButton;
    private DrawContract.Presenter mPresenter;

    private EditText recharge_money;
    EditText recharge_valid_code,etDigital;
    EditText ed_drawRemarks;

    /**
     * currentRemark keeps the limits text built during form setup, so resetBank can restore it, or
     * prefix it with the direct-top-up rules for type "D".
     */
    private String mCashMoney, mCashPassword, mYzmNum, currentRemark;
    /**
     * Stays null until showDrawMessageDialog runs, so until then the form branch of the button
     * adds nothing.
     */
    private Map<String, Object> mMap;
    /**
     * The "limit" entry of mMap; its numbers are read with (double) casts, so they must arrive as
     * Double values, as Gson produces for untyped maps.
     */
    private Map mLimit;
    private TextView remark;
    TextView tvRate;
    /**
     * mRechargeMoney is the typed amount, mCountFreeMoney the fee, mDmlMoney the fixed deduction
     * from sumAllDeduct, and mRealMoney the net amount mRechargeMoney minus any fee minus
     * mDmlMoney.
     */
    private double mRechargeMoney, mRealMoney, mCountFreeMoney, mDmlMoney;
    /**
     * Pattern "0.##" drops zero decimals (5.0 prints "5"); onCreate sets RoundingMode.UP, after
     * which 12.341 prints "12.35".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private TabLayout tabLayout;
    UserBank currentBank;
    private CompositeDisposable compositeDisposable;
    /**
     * Exchange rate for virtual accounts; resetBank sets it back to 0 whenever a type "V" account
     * is shown, and setRate fills it in.
     */
    private Double rate = 0d;
    /**
     * Single-withdrawal bounds passed to VirtualRateUtil; they stay 0 if the limit values fail to
     * parse.
     */
    private Double maxAmount = 0d;
    private Double minAmount = 0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);

        mLayout = (LinearLayout) findViewById(R.id.layout);
        mButton = (Button) findViewById(R.id.goonDraw);

        // The presenter must exist before getData, and before any button tap reaches
        // mPresenter.commit.
        mPresenter = new DrawContractImpl(this);
        compositeDisposable = new CompositeDisposable();
        mPresenter.getData();

        // From here on, any format call rounds away from zero; for example 0.001 prints "0.01".
        decimalFormat.setRoundingMode(RoundingMode.UP);
        // The button has two modes chosen by its label: "确认" submits the form, and any other label
        // builds the form.
        mButton.setOnClickListener(view -> {
            if (mButton.getText().toString().equals("确认")) {
                // After the form branch has run, the inflated form view is the only child of
                // mLayout.
                View v = mLayout.getChildAt(0);
                EditText recharge_money =
                        (EditText) v.findViewById(R.id.recharge_money);
                EditText recharge_password =
                        (EditText) v.findViewById(R.id.recharge_password);
                // Kept in a field so that clearVaild can empty it later.
                recharge_valid_code = (EditText) v.findViewById(R.id.valid_code);
                // ed_drawRemarks is set only when the form is inflated, so a tap before that
                // submits nothing.
                if (ed_drawRemarks != null) {
                    Double digital = 0d;
                    // The digital-currency amount is only sent when its row is visible, which
                    // resetBank allows only for type "V". Otherwise 0 is sent.
                    if (digitalLayout.getVisibility() == View.VISIBLE){
                        if (etDigital.getText().length() > 0){
                            digital = Double.parseDouble(etDigital.getText().toString());
                        }
                    }
                    // Amount and password are passed exactly as typed; only the verification code
                    // and the remark are trimmed.
                    mPresenter.commit(currentBank, rate, digital, recharge_money.getText().toString(),
                            recharge_password.getText().toString(), recharge_valid_code.getEditableText().toString().trim(), ed_drawRemarks
                                    .getText().toString().trim(), mLimit, mMap);
                }
            } else {
                // Drops the list that showDrawMessageDialog added, so the form becomes the single
                // child.
                mLayout.removeAllViews();
                View v = LayoutInflater.from(view.getContext()).inflate(R.layout.view_draw_dml, null);
                // With mMap still null, nothing is added and the label stays unchanged, so the
                // next tap tries to build the form again.
                if (mMap != null) {
                    TextView remark = (TextView) v.findViewById(R.id.leftRecharge);
                    TextView currentMoney = (TextView) v.findViewById(R.id.balance);

                    bank_name = (TextView) v.findViewById(R.id.bank_name);
                    bank_account = (TextView) v.findViewById(R.id.bank_account);
                    bank_address = (TextView) v.findViewById(R.id.bank_address);
                    recharge_real_money = (TextView) v.findViewById(R.id.recharge_real_money);
                    this.remark = (TextView) v.findViewById(R.id.remark);
                    ed_drawRemarks = (EditText) v.findViewById(R.id.ed_drawRemarks);
                    validLayout = (LinearLayout) v.findViewById(R.id.validLayout);

                    recharge_money = (EditText) v.findViewById(R.id.recharge_money);
                    tvRate = (TextView) v.findViewById(R.id.tv_rate);
                    digitalLayout = (LinearLayout) v.findViewById(R.id.layout_digital);
                    etDigital = (EditText) v.findViewById(R.id.et_digital);
                    bindLayout = (FrameLayout) v.findViewById(R.id.layout_bind_bank);

                    EditText recharge_password =
                            (EditText) v.findViewById(R.id.recharge_password);
                    ImageView imageView = (ImageView) v.findViewById(R.id.valid_img);
                    // Header line with today's withdrawal count and total, taken from mMap's count
                    // and sumMoney.
                    remark.setText(StringUtil.makeHtml(
                            " 今日已提款<font color='red'>" + decimalFormat.format(mMap.get("count")) + "</font>次," +
                            "总计<font color='red'>" + decimalFormat.format(mMap.get("sumMoney")) + "</font>元"));

                    // The callback chooses the first account shown: the bank card if there is one,
                    // otherwise the virtual account. The direct account becomes current only
                    // through its tab.
                    UserManager.getInstance().getUserInfo(null,null,(userInfoV0)->{
                        currentMoney.setText("当前余额 " + MathUtil.formatDecimal((userInfoV0.getExtInfo().getMoney().doubleValue()),2)  + "元");

                        UserBank bank = userInfoV0.getUserBank();
                        UserBank vBank = userInfoV0.getUserVirtual();
                        UserBank directBank = userInfoV0.getUserDirect();
                        currentBank = bank != null ? bank : vBank;
                        resetBank();

                        tabLayout = v.findViewById(R.id.tablayout);

                        // Tag "Y" opens YuEBaoActivity with request code 1, and onActivityResult
                        // closes this screen when that returns RESULT_OK. Any other tag switches
                        // currentBank to the matching account from user info and refreshes the
                        // fields.
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Each tab added below carries a String tag, so this cast and the
                                // equals call have a value to work on.
                                String tag = (String)tab.getTag();
                                if (tag.equals("Y")){
                                    Intent intent = new Intent(v.getContext(), YuEBaoActivity.class);
                                    startActivityForResult(intent,1);
                                }else {
                                    switch (tag){
                                        case "B":
                                            currentBank = bank;
                                            break;
                                        case "V":
                                            currentBank = vBank;
                                            break;
                                        case "D":
                                            currentBank = directBank;
                                            break;

                                    }
                                    // A tag with no case leaves currentBank as it was; resetBank
                                    // ignores a null account.
                                    resetBank();
                                }

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        // Tabs are added after the listener is registered. TabLayout selects the
                        // first tab added to an empty layout, so onTabSelected fires for it. If
                        // only the "Y" tab exists, YuEBaoActivity opens straight away.
                        ConstantManager.getInstance().getSystemConfig(this,false,systemConfig -> {
                            // Each feature flag counts as on only when it equals the string "1"; a
                            // null or any other value hides the tab.
                            boolean showVirtual = systemConfig.is_virtual_open!=null && systemConfig.is_virtual_open.equals("1");
                            if (bank != null){
                                tabLayout.addTab(tabLayout.newTab().setText("银行卡").setTag("B"));
                            }
                            // A tab is added only when its account is non-null, so tab selection
                            // never sets currentBank to a missing account.
                            if (showVirtual && vBank!=null){
                                tabLayout.addTab(tabLayout.newTab().setText("虚拟币").setTag("V"));
                            }
                            boolean isDirectOpen = systemConfig.is_direct_open!=null && systemConfig.is_direct_open.equals("1");
                            if (isDirectOpen && directBank!=null){
                                tabLayout.addTab(tabLayout.newTab().setText("免提直充").setTag("D"));
                            }
                            boolean isYueBaoOpen = systemConfig.yubao_is_open!=null && systemConfig.yubao_is_open.equals("1");
                            if (isYueBaoOpen){
                                tabLayout.addTab(tabLayout.newTab().setText("转出至余额宝").setTag("Y"));
                            }
                            // Opens the account manager in choose mode with the current account
                            // type, using request code 0; the chosen account comes back in
                            // onActivityResult.
                            v.findViewById(R.id.layout_bind_bank).setOnClickListener(view1 -> {
                                Intent intent = new Intent(v.getContext(), UserBankManagerActivity.class);
                                intent.putExtra("isChoose", true);
                                intent.putExtra("type", currentBank != null ? currentBank.getType() : null);
                                startActivityForResult(intent, 0);
                            });
                        });

                    });

                    // userMemo values arrive as doubles in text form: "0.0" hides the remark
                    // input, "2.0" shows it with the required-remark hint, and any other value
                    // shows it with the optional hint.
                    if (mLimit.get("userMemo") != null) {
                        if (mLimit.get("userMemo").toString().equals("0.0")) {
                            ed_drawRemarks.setVisibility(View.GONE);
                        } else {
                            ed_drawRemarks.setVisibility(View.VISIBLE);
                            ed_drawRemarks.setHint(
                                    mLimit.get("userMemo").toString().equals("2.0") ? "取款备注必填" : "请填写备注");
                        }
                    }else {
                        ed_drawRemarks.setVisibility(View.GONE);
                    }
                    // If singleMaxLimit fails to parse, singleMinLimit is never parsed, and both
                    // keep their earlier values (0 at first). Only NumberFormatException is
                    // caught.
                    try {
                        maxAmount = Double.valueOf(mLimit.get("singleMaxLimit").toString());
                        minAmount = Double.valueOf(mLimit.get("singleMinLimit").toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    String counterFee = decimalFormat.format(mLimit.get("counterFee"));
                    // A missing counterFeeMode is treated as 0, which means a fixed fee.
                    String counterFeeMode = decimalFormat.format(mLimit.get("counterFeeMode") == null ? 0 : mLimit.get("counterFeeMode"));
                    String singleMinLimit = decimalFormat.format(mLimit.get("singleMinLimit"));
                    String singleMaxLimit = decimalFormat.format(mLimit.get("singleMaxLimit"));
                    String dayMaxLimit = decimalFormat.format(mLimit.get("dayMaxLimit"));
                    String dayMaxCount = decimalFormat.format(mLimit.get("dayMaxCount"));
                    // vCode arrives as a double such as 1.0 and is truncated to 1; a missing value
                    // counts as 0.
                    int vCode = mLimit.get("vCode") != null ? (int) Double.parseDouble(mLimit.get("vCode").toString()) : 0;
                    // The form starts with no amount. A percentage fee therefore starts at 0,
                    // while a fixed fee already shows its full value.
                    mRechargeMoney = 0.0;
                    // Mode "0" charges counterFee as a flat amount; otherwise it is a percentage.
                    // For example, counterFee 2 on an amount of 500 gives 500 * 2 / 100 = 10.
                    mCountFreeMoney = counterFeeMode.equals("0") ? Double.parseDouble(counterFee) :
                            mRechargeMoney * Double.parseDouble(counterFee) / 100;
                    // The deduction comes from sumAllDeduct and stays fixed while the screen is
                    // open; only the amount changes it.
                    mDmlMoney = Double.parseDouble(mMap.get("sumAllDeduct").toString());
                    // The fee is charged only once today's count has reached dayMaxCount. For
                    // example, count 3, limit 3, amount 1000, flat fee 5 and deduction 20 give
                    // 1000 - 5 - 20 = 975. Below the limit, the same inputs give 980.
                    if ((double) mMap.get("count") >= (double) mLimit.get("dayMaxCount")) {
                        mRealMoney = mRechargeMoney - mCountFreeMoney - mDmlMoney;
                        recharge_real_money.setText(
                                StringUtil.makeHtml("取款金额 <font color='red'>" + decimalFormat
                                        .format(mRechargeMoney) + "元</font> - 手续费 <font " +
                                        "color='red'>" + decimalFormat
                                        .format(mCountFreeMoney) + "</font> - 打码量费用 <font " +
                                        "color='red'>" + decimalFormat
                                        .format(mDmlMoney) + "</font> = 实收金额 <font color='red'>"
                                        + decimalFormat.format(mRealMoney) + "元</font>"));
                    } else {
                        mRealMoney = mRechargeMoney - mDmlMoney;
                        recharge_real_money.setText(
                                StringUtil.makeHtml("取款金额 <font color='red'>" + decimalFormat
                                        .format(mRechargeMoney) + "元</font> - 打码量费用 <font " +
                                        "color='red'>" + decimalFormat
                                        .format(mDmlMoney) + "</font> = 实收金额 <font color='red'>"
                                        + decimalFormat.format(mRealMoney) + "元</font>"));
                    }

                    // The hint shows "min-max", or just the minimum when the maximum formats as
                    // "0".
                    recharge_money.setHint(singleMinLimit + (singleMaxLimit.equals("0") ? ""
                            : ("-" + singleMaxLimit)));

                    // Converts the digital amount into a money amount 1500 ms after typing stops,
                    // without the decimal check. Losing focus runs the same conversion at once,
                    // with the check.
                    RxTextView.afterTextChangeEvents(etDigital).debounce(
                            1500, TimeUnit.MILLISECONDS)
                            .map(event -> event.editable().toString())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::calculateRateByDigital);
                    etDigital.setOnFocusChangeListener((v1, hasFocus) -> {
                        if (!hasFocus) {
                            calculateRateByDigital(etDigital.getText().toString(), true);
                        }
                    });

                    // Mirror of the digital field: the money amount updates the digital field
                    // after a 1500 ms pause, and again with the maximum check when focus is lost.
                    RxTextView.afterTextChangeEvents(recharge_money).debounce(
                            1500, TimeUnit.MILLISECONDS)
                            .map(event -> event.editable().toString())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::calculateRateByAmount);
                    recharge_money.setOnFocusChangeListener((v1, hasFocus) -> {
                        if (!hasFocus) {
                            calculateRateByAmount(recharge_money.getText().toString(), true);
                        }
                    });

                    // Unlike the debounced conversion, this watcher updates the breakdown on every
                    // edit. It picks the fee line only from today's count, as the setup above
                    // does.
                    recharge_money.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Text ending in "." (for example "12.") is skipped, so the last
                            // breakdown stays until another digit is typed; empty text counts as
                            // 0.
                            if (!s.toString().endsWith(".")) {
                                if (TextUtils.isEmpty(s.toString())) {
                                    mRechargeMoney = 0.0;
                                } else {
                                    mRechargeMoney = Double.parseDouble(s.toString());
                                }
                                mCountFreeMoney = counterFeeMode.equals("0") ?
                                        Double.parseDouble(counterFee) :
                                        mRechargeMoney * Double.parseDouble(counterFee) / 100;
                                if ((double) mMap.get("count") >=
                                        (double) mLimit.get("dayMaxCount")) {
                                    mRealMoney = mRechargeMoney - mCountFreeMoney - mDmlMoney;
                                    recharge_real_money.setText(StringUtil.makeHtml(
                                            "取款金额 <font color='red'>" + decimalFormat
                                                    .format(mRechargeMoney) + "元</font> - 手续费" +
                                                    " <font color='red'>" + decimalFormat
                                                    .format(mCountFreeMoney) + "</font> - 打码量费用 " +
                                                    "<font " +
                                                    "color='red'>" + decimalFormat
                                                    .format(mDmlMoney) + "</font> = 实收金额 <font " +
                                                    "color='red'>"
                                                    + decimalFormat.format(mRealMoney) + "元</font>"));
                                } else {
                                    mRealMoney = mRechargeMoney - mDmlMoney;
                                    recharge_real_money.setText(StringUtil.makeHtml(
                                            "取款金额 <font color='red'>" + decimalFormat
                                                    .format(mRechargeMoney) + "元</font> - 打码量费用 " +
                                                    "<font " +
                                                    "color='red'>" + decimalFormat
                                                    .format(mDmlMoney) + "</font> = 实收金额 <font "
                                                    + "color='red'>"
                                                    + decimalFormat.format(mRealMoney) + "元</font>"));
                                }
                            }
                        }
                    });

                    // Builds the limits note from three parts: the single bounds, the daily total
                    // when it is not "0", and the fee rule when counterFee is not "0". The fee
                    // rule is worded as a flat amount in mode "0" and as a percentage otherwise.
                    String remarkString = "";
                    String finalText = remarkString;
                    if (!singleMaxLimit.equals("0")) {
                        remarkString = finalText + "<p>出款上限:<font color='red'>" +
                                singleMaxLimit + "</font>" +
                                "出款下限:<font color='red'>" +
                                singleMinLimit + "</font>" + "</p>";
                    } else {
                        remarkString = finalText + "<p>出款下限:<font color='red'>" +
                                singleMinLimit + "</font>" + "</p>";
                    }

                    String finalText4 = remarkString;
                    if (!dayMaxLimit.equals("0")) {
                        remarkString = finalText4 +
                                "<p>当天提现的总额度为<font color='red'>" +
                                dayMaxLimit + "</font></p>";
                    } else {
                        remarkString = finalText4;
                    }

                    if (counterFeeMode.equals("0")) {
                        if (!TextUtils.equals(counterFee, "0")) {
                            remarkString += "<p>如果您当天提现次数超过<font color='red'>" +
                                    dayMaxCount + "</font>次,则每次提现加收手续费，手续费的金额为 <font " +
                                    "color='red'>" + counterFee + "元</font></p>";
                        }
                    } else {
                        if (!TextUtils.equals(counterFee, "0")) {
                            remarkString += "<p>如果您当天提现次数超过<font color='red'>" +
                                    dayMaxCount + "</font>次,则每次提现加收手续费，手续费的金额为 <font " +
                                    "color='red'>取现金额的" + counterFee + "%元</font></p>";
                        }
                    }

                    // Stored so that resetBank can show this note again after switching account
                    // types.
                    currentRemark = remarkString;
                    this.remark.setText(StringUtil.makeHtml(remarkString));

                    // vCode 1 shows the verification row. Its image URL carries the current time,
                    // so each load requests a different URL.
                    validLayout.setVisibility(vCode == 1 ? View.VISIBLE : View.GONE);

                    if (validLayout.getVisibility() == View.VISIBLE) {
                        RequestObserver.buildRequestForVcode(this, App.getBaseUrl() + "/v/vUserCode?_t=" + System.currentTimeMillis(),
                                imageView, true);
                    }
                    // Changing the label makes the next tap take the submit branch.
                    mButton.setText("确认");
                    mLayout.addView(v);
                }

            }
        });

    }

    /**
     * Refreshes the account fields, the breakdown and the note from currentBank, and does nothing
     * when it is null. It uses views assigned during form setup, so it must run only after the
     * form has been inflated.
     */
    final void resetBank(){
        if (currentBank == null){
            return;
        }
        bank_name.setText(currentBank.getBankName());
        bank_account.setText(currentBank.getCardNo());
        // Only type "B" card numbers are masked; other types show the number in full.
        if (currentBank.getType().equals("B")) {
            String maskedPaymentNo = StringUtil.maskBankCard(currentBank.getCardNo());
            bank_account.setText(maskedPaymentNo);
        }

        // Copies the type into the withdraw type, so the account passed to commit carries it.
        currentBank.setWithdrawType(currentBank.getType());
        bank_address.setText(currentBank.getSubAddress());
        boolean showDigital = currentBank.getType().equals("V");

        digitalLayout.setVisibility(showDigital ? View.VISIBLE : View.GONE);

        String recharge_real_money;
        // Direct accounts hide all account details and the bind row. Their breakdown always
        // subtracts the fee, whatever today's count is, and the note is prefixed with the
        // direct-top-up rules.
        if ("D".equals(currentBank.getWithdrawType())){
            bindLayout.setVisibility(View.GONE);
            bank_name.setVisibility(View.GONE);
            bank_account.setVisibility(View.GONE);
            bank_address.setVisibility(View.GONE);
            recharge_real_money = "取款金额 <font color='red'>" +decimalFormat
                    .format(mRechargeMoney) + "元</font> - 手续费 <font " +
                    "color='red'>" + decimalFormat
                    .format(mCountFreeMoney) + "</font> - 打码量费用 " +
                    "<font " +
                    "color='red'>" + decimalFormat
                    .format(mDmlMoney) + "</font> = 实收金额 <font color='red'>"
                    + decimalFormat.format(mRechargeMoney - mCountFreeMoney - mDmlMoney) + "元</font>";
            String remark = "<font color='red'>【免提直充规则】</font><br>为了减少提款排队，我司推出免提直充服务，会员无需提款再充值。"+currentRemark;
            DrawActivity.this.remark.setText(StringUtil.makeHtml(remark));
        }else {
            bindLayout.setVisibility(View.VISIBLE);
            bank_name.setVisibility(View.VISIBLE);
            bank_account.setVisibility(View.VISIBLE);
            bank_address.setVisibility(View.VISIBLE);
            // Other types show the breakdown without a fee, using the mRealMoney left by the last
            // calculation.
            recharge_real_money = "取款金额 <font color='red'>" +decimalFormat
                    .format(mRechargeMoney) + "元</font> - 打码量费用 " +
                    "<font " +
                    "color='red'>" + decimalFormat
                    .format(mDmlMoney) + "</font> = 实收金额 <font color='red'>"
                    + decimalFormat.format(mRealMoney) + "元</font>";
            DrawActivity.this.remark.setText(StringUtil.makeHtml(currentRemark));
        }

        DrawActivity.this.recharge_real_money.setText(StringUtil.makeHtml(recharge_real_money));

        // For virtual accounts, the old rate is cleared and a new one requested for the subtype;
        // setRate fills it in later. Other types clear the digital field.
        if (showDigital){
            rate = 0d;
            tvRate.setText("");
            mPresenter.getRate(currentBank.getSubType());
        }else {
            etDigital.setText("");
        }
    }

    @Override
    public void setRate(Double rate) {
        this.rate = rate;
        tvRate.setText(rate.toString());
        if (currentBank != null && !currentBank.getType().equals("B")){
            if (!TextUtils.isEmpty(recharge_money.getText().toString())){
                calculateRateByAmount(recharge_money.getText().toString(),true);
            }
        }

    }

    /**
     * Debounced entry point: converts without the maximum check.
     */
    private void  calculateRateByAmount(String s){
        calculateRateByAmount(s,false);
    }

    /**
     * Debounced entry point: converts without the decimal check.
     */
    private void  calculateRateByDigital(String s){
        calculateRateByDigital(s,false);
    }

    /**
     * Bank card accounts skip conversion. A non-empty amount goes to VirtualRateUtil with the
     * current rate and bounds. An empty amount clears the digital field, unless that field has
     * focus and is being edited.
     */
    private void  calculateRateByAmount(String s,boolean isNeedCheckMax){
        if (currentBank != null && currentBank.getType().equals("B")){
            return;
        }
        if (s.length() > 0) {
            VirtualRateUtil.calculateRateByAmount(s, rate, minAmount, maxAmount, etDigital,recharge_money,isNeedCheckMax);
        }else if (!StringUtil.isEmpty(etDigital.getText().toString()) && !etDigital.isFocused()){
            etDigital.setText("");
        }
    }

    /**
     * Mirror of calculateRateByAmount. An empty digital value clears the amount field only while
     * the amount field is not focused.
     */
    private void  calculateRateByDigital(String s,boolean isNeedCheckDecimal){
        if (currentBank != null && currentBank.getType().equals("B")){
            return;
        }
        if (s.length() > 0) {
            VirtualRateUtil.calculateRateByDigital(s, rate, minAmount, maxAmount, etDigital,recharge_money,isNeedCheckDecimal);
        }else if (!StringUtil.isEmpty(recharge_money.getText().toString()) && !recharge_money.isFocused()){
            recharge_money.setText("");
        }
    }

    /**
     * Request 0 returns the chosen account in extra "B". Request 1, the YuEBaoActivity tab, closes
     * this screen on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == 0){
                UserBank bank = (UserBank) data.getSerializableExtra("B");
                if (bank !=null) {
                    if (currentBank == null || !bank.getType().equals(currentBank.getType())){
                        if (tabLayout != null){
                            // The tab whose tag matches the chosen account type is selected.
                            for (int index = 0; index < tabLayout.getTabCount(); index++){
                                if (bank.getType().equals(tabLayout.getTabAt(index).getTag())){
                                    tabLayout.getTabAt(index).select();
                                }
                            }
                        }

                    }
                    // If no tab matches the chosen type, no tab changes, but the chosen account is
                    // still shown.
                    currentBank = bank;
                    resetBank();
                }
            }else if(requestCode == 1){
                this.finish();
            }
        }
    }

    @Override
    public void setPresenter(DrawContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showDrawMessageDialog(Map<String, Object> map) {
        mMap = map;
        mLimit = (Map) mMap.get("limit");
        ListView listView = new ListView(this);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(1);
        mLayout.addView(listView);
        View view = LayoutInflater.from(this).inflate(R.layout.view_head_draw_dml, null);
        TextView headInfo = (TextView) view.findViewById(R.id.dml_head_info);
        listView.addHeaderView(view);
        Object rows = map.get("rows");
        if (rows != null) {
            listView.setAdapter(new DmlAdapter((ArrayList<LinkedTreeMap<String, Object>>) rows));
        } else {
            listView.setAdapter(new DmlAdapter(new ArrayList<LinkedTreeMap<String, Object>>()));
        }
        if (mMap.get("allDmlPass") != null && !Boolean.parseBoolean(mMap.get("allDmlPass").toString())) {
            message = "自上次提现后第一次充值起，截至 <font color='red'>" + StringUtil.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss") + "</font> 您的有效投注额为 <font color='red'>" + MathUtil.moneyFix(Double.parseDouble(map.get("sumAllDml").toString())) + "元，</font>" +
                    " 提现需扣除<font color='red'>" + decimalFormat.format(map.get("sumAllDeduct")) + "元</font> " +
                    "还需打码<font color='red'>" + decimalFormat.format(map.get("remainRequiredDml")) + "元</font> ，即可通过全部流水审核";
            headInfo.setText(Html.fromHtml(message));
            // Only allowDml equal to 0.0 keeps the button visible. Any other value, or a missing
            // one, hides the button and shows the insufficient-requirement dialog.
            if (mLimit.get("allowDml") != null && (double) mLimit.get("allowDml") == 0.0) {
                mButton.setVisibility(View.VISIBLE);
            } else {
                new LBDialog.BuildMessage(getViewContext()).creat(
                        "当前打码量不足，请在打码量足够后再申请提款！",
                        "提示", "确定", null, null, null, null);
                mButton.setVisibility(View.GONE);
            }
        } else if (mMap.get("allDmlPass") != null && Boolean.parseBoolean(mMap.get("allDmlPass").toString())) {
            message = "自上次提现后第一次充值起，截至 <font color='red'>" + StringUtil.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss") + "</font> 您的有效投注额为 <font color='red'>" + MathUtil.moneyFix(Double.parseDouble(map.get("sumAllDml").toString())) + "元，</font> " + " 已通过全部流水";
            headInfo.setText(Html.fromHtml(message));
        }
        // Blocks withdrawal for the rest of the day only when dayMaxCount is non-zero, the count
        // has reached it, and dayMaxCountLimit is 1. For example, with a limit of 5, a count of 5
        // and dayMaxCountLimit 1, the button is hidden.
        if ((double) mLimit.get("dayMaxCount") != 0 && (double) map.get("count") >= (double) mLimit.get("dayMaxCount")
                && mLimit.get("dayMaxCountLimit") != null && (double) mLimit.get("dayMaxCountLimit") == 1) {
            mButton.setVisibility(View.GONE);
            new LBDialog.BuildMessage(getViewContext()).creat(
                    "今天提现次数已超限，请明日再申请提款！", "提示", "确定",
                    null, null, null, null);
        }
    }

    @Override
    public void clearVaild() {
        if (validLayout.getVisibility() == View.VISIBLE) {
            recharge_valid_code.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Adapts the Gson-parsed rows. Each row fills one item layout, reusing the recycled view when
     * one is passed in, and uses its position as its id.
     */
    class DmlAdapter extends BaseAdapter {

        List<LinkedTreeMap<String, Object>> mData;

        public DmlAdapter(List<LinkedTreeMap<String, Object>> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public LinkedTreeMap<String, Object> getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LinkedTreeMap<String, Object> mObject =
                    getItem(i);
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_valid_with_draw, null);
            }
            TextView cpValidDmlWithRecharges =
                    (TextView) ViewUtil.getAdapterView(view, R.id.recharge_time_area);
            // Shows the row's time span as beginTime~endTime, as raw values.
            cpValidDmlWithRecharges.setText(mObject.get("beginTime") + "~" + mObject.get("endTime"));

            TextView rechMoney = (TextView) ViewUtil.getAdapterView(view, R.id.recharge_money);
            rechMoney.setText("存款金额 " + decimalFormat.format(mObject.get("rechMoney")));

            TextView discountMoney = (TextView) ViewUtil.getAdapterView(view,
                    R.id.discount_money);
            discountMoney.setText("存款优惠 " + decimalFormat.format(mObject.get("discountMoney")));

            TextView cpValidDml = (TextView) ViewUtil.getAdapterView(view,
                    R.id.cp_valid_bet);
            TextView spValidDml = (TextView) ViewUtil.getAdapterView(view,
                    R.id.sp_valid_bet);
            TextView ptValidDml = (TextView) ViewUtil.getAdapterView(view,
                    R.id.live_valid_bet);

            // These three values are printed as stored, not through decimalFormat, so a Double
            // 12.0 shows as "12.0".
            cpValidDml.setText("彩票 " + mObject.get("cpDml"));
            spValidDml.setText("体育 " + mObject.get("sportsDml"));
            ptValidDml.setText("真人 " + mObject.get("videoDml"));

            TextView discountDml = (TextView) ViewUtil.getAdapterView(view, R.id.discount_dml);
            TextView discountDmlReduce = (TextView) ViewUtil.getAdapterView(view, R.id.discount_dml_reduce);
            TextView discountDmlStatus = (TextView) ViewUtil.getAdapterView(view, R.id.discount_dml_status);

            discountDml.setText("优惠打码量 " + decimalFormat.format(mObject.get("discountDml")));
            discountDmlReduce.setText("优惠扣除金额 " + decimalFormat.format(mObject.get("discountDeduct")));
            // A status is shown green only when its value's text parses as true; any other text
            // shows red.
            discountDmlStatus.setText(StringUtil.makeHtml("状态 " + (Boolean.parseBoolean(mObject.get("discountAdopt").toString()) ? "<font color='green'>通过</font>" : "<font color='red'>不通过</font>")));

            TextView mormaldml = (TextView) ViewUtil.getAdapterView(view, R.id.morm_dml);
            TextView mormalDmlReduce = (TextView) ViewUtil.getAdapterView(view, R.id.morm_dml_reduce);
            TextView txtDml = (TextView) ViewUtil.getAdapterView(view, R.id.relaxQuota);

            TextView mormalDmlStatus = (TextView) ViewUtil.getAdapterView(view, R.id.morm_dml_status);

            mormaldml.setText("常态打码量 " + decimalFormat.format(mObject.get("mormDml")));
            mormalDmlReduce.setText("常态扣除金额 " + decimalFormat.format(mObject.get("mormDeduct")));
            txtDml.setText("放宽额度 " + decimalFormat.format(mObject.get("relaxQuota")));
            // Same pass/fail rule as the discount status, applied to mormAdopt.
            mormalDmlStatus.setText(StringUtil.makeHtml("状态 " + (Boolean.parseBoolean(mObject.get("mormAdopt").toString()) ? "<font color='green'>通过</font>" : "<font color='red'>不通过</font>")));

            TextView allDeduct = (TextView) ViewUtil.getAdapterView(view, R.id.allDeduct);

            allDeduct.setText("共扣除金额 " + decimalFormat.format(mObject.get("allDeduct")));
            return view;
        }
    }
}
