/*
 * Displays a payment QR code in one of two modes, chosen by whether the "payentity" extra is a
 * PayAccountVO. With an account, it shows the account number, the owner, the "money" extra and the
 * account's QR code. It offers a validation code when "show_validcode" is 1, and its pay button
 * submits a transfer for the current user. Otherwise it shows the "qrcode" extra with the pay
 * button hidden. The save button stores whatever bitmap the QR view holds, and the getters return
 * the extras to the shared presenter.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.chat.utils.SaveImgUtils;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.contract.RechargeDetailContract;
import com.tencent.game.user.money.impl.RechargeDetailPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 扫码充值：在线支付时 "qrcode" 为支付通道返回的二维码（"show_account" 为 false，不显示收款人）；
 * 公司入款时 "payentity" 为 PayAccountVO，显示收款账号与二维码，扫码付款后提交订单。
 */
public class RechargeShowQrcodeActivity extends BaseActivity implements RechargeDetailContract.View {

    @BindView(R.id.valid_desc)
    TextView validDesc;
    @BindView(R.id.valid)
    EditText valid;
    @BindView(R.id.valid_code)
    ImageView mValidCodeImg;
    @BindView(R.id.validLayout)
    RelativeLayout mValidLayout;
    @BindView(R.id.cashier_account)
    TextView cashierAccount;
    @BindView(R.id.cashier_name)
    TextView cashierName;
    @BindView(R.id.saveQrCode)
    Button saveQrCode;

    private RechargeDetailContract.Presenter mPresenter;
    private PayAccountVO mPayAccount;
    /**
     * Holds the "show_validcode" extra, which getIsNeedValidCode returns under the contract's
     * name; it matters only when an account is shown.
     */
    private int showValidCode;
    private String rechargeTip;
    private String rechargeRemarkColor;
    private String scanRemark;
    private ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_show_qrcode);
        ButterKnife.bind(this);
        setPresenter(new RechargeDetailPresenterImpl(this));
        rechargeTip = getIntent().getStringExtra("rechargeTip");
        rechargeRemarkColor = getIntent().getStringExtra("rechargeRemarkColor");
        scanRemark = getIntent().getStringExtra("scanRemark");
        showValidCode = getIntent().getIntExtra("show_validcode", 0);
        ivQrcode = findViewById(R.id.iv_qrcode);
        TextView tvRemark = findViewById(R.id.tv_remark);
        tvRemark.setText(scanRemark);
        // The remark line is hidden when the extra is absent or empty.
        tvRemark.setVisibility(TextUtils.isEmpty(scanRemark) ? View.GONE : View.VISIBLE);

        Serializable payEntity = getIntent().getSerializableExtra("payentity");
        View accountLayout = findViewById(R.id.accountLayout);
        View pay = findViewById(R.id.pay);
        // Any other value, including a missing extra, takes the online branch.
        if (payEntity instanceof PayAccountVO) {
            mPayAccount = (PayAccountVO) payEntity;
            accountLayout.setVisibility(View.VISIBLE);
            cashierAccount.setText(mPayAccount.getAccount());
            cashierName.setText(mPayAccount.getOwner());
            ((TextView) findViewById(R.id.tv_money)).setText(getIntent().getStringExtra("money"));
            showQrCode(mPayAccount.getQrCode());
            pay.setVisibility(View.VISIBLE);
            pay.setOnClickListener(v -> submit());
        } else {
            // 在线支付：只显示二维码，付款在支付通道完成
            accountLayout.setVisibility(getIntent().getBooleanExtra("show_account", true) ? View.VISIBLE : View.GONE);
            showQrCode(getIntent().getStringExtra("qrcode"));
            pay.setVisibility(View.GONE);
        }
        // Online payments never show a validation code, whatever the flag says.
        if (mPayAccount != null && showValidCode == 1) {
            mValidLayout.setVisibility(View.VISIBLE);
            validDesc.setText("验证码");
            loadValidCode();
            mValidCodeImg.setOnClickListener(v -> loadValidCode());
        } else {
            mValidLayout.setVisibility(View.GONE);
        }
        saveQrCode.setOnClickListener(v -> {
            // Only a BitmapDrawable can be saved; otherwise, for example before the image has
            // loaded, only a toast is shown.
            if (ivQrcode.getDrawable() instanceof BitmapDrawable) {
                new SaveImgUtils(this).saveImageLocal(((BitmapDrawable) ivQrcode.getDrawable()).getBitmap());
                AppUtil.showShortToast("图片已保存.");
            } else {
                AppUtil.showShortToast("二维码尚未加载");
            }
        });
    }

    /**
     * 二维码为 PNG 的 data URI 或图片地址
     */
    private void showQrCode(String image) {
        // An empty or missing value leaves the image view unchanged.
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (image.startsWith("data:image/png;base64,")) {
            // The data URI prefix is stripped and the rest decoded as Base64. decodeByteArray
            // returns null for bytes that are not an image, which clears the view.
            byte[] bytes = Base64.decode(image.replace("data:image/png;base64,", ""), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivQrcode.setImageBitmap(bitmap);
        } else {
            // Values starting with "http", https included, load as they are. Anything else is
            // treated as a path on the base URL, so "/qr/1.png" becomes the base URL followed by
            // "/qr/1.png".
            GlideApp.with(this).load(image.startsWith("http") ? image : App.getBaseUrl() + image).into(ivQrcode);
        }
    }

    private void loadValidCode() {
        RequestObserver.buildRequestForVcode(this, App.getBaseUrl() + "/v/vUserCode?_t=" + System.currentTimeMillis(), mValidCodeImg, true);
    }

    private void submit() {
        String code = valid.getText().toString().trim();
        // Checks the layout's visibility, which onCreate sets only for an account with
        // show_validcode 1, so an empty code passes when the field is hidden.
        if (mValidLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(code)) {
            AppUtil.showShortToast("请填写验证码！");
            return;
        }
        // The submission waits for user info. It sends the full name, or the account name when the
        // full name is empty, with an empty remark and the current time.
        UserManager.getInstance().getUserInfo(this, null, userInfoV0 -> {
            String name = userInfoV0.getUserInfo().getFullName();
            mPresenter.transfer(mPayAccount, TextUtils.isEmpty(name) ? userInfoV0.getUserInfo().getAccount() : name,
                    code, "", StringUtil.getSSStringDate(new Date()));
        });
    }

    @Override
    public void setPresenter(RechargeDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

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
        return showValidCode;
    }
}
