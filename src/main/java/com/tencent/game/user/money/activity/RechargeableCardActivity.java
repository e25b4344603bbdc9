/*
 * Screen for paying with a rechargeable card. A presenter first loads the card's info: a logo, an
 * instruction HTML page and a second HTML page for the yhhd tab. setRechargeableCardInfo then
 * shows the logo and wires the two tabs, which swap their styles and the web view's content. The
 * recharge button checks both inputs and passes the trimmed card number and password to the
 * presenter. The presenter can close the screen through activityFinish.
 */
package com.tencent.game.user.money.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.componets.LBWebView;
import com.tencent.game.entity.pay.RechargeableCard;
import com.tencent.game.service.Router;
import com.tencent.game.user.money.contract.RechargeableCardContract;
import com.tencent.game.user.money.impl.RechargeableCardImpl;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ToastUtils;

public class RechargeableCardActivity extends BaseLBTitleActivity  implements RechargeableCardContract.View {

    private RechargeableCardContract.Presenter mPresenter;

    EditText edCardNum,edCardPwd;
    TextView online_service,instruction,yhhd;
    Button btnRecharge;
    LBWebView webView;
    ImageView image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargeable_card);
        initView();
    }

    private void initView() {
        // The presenter is created before any view lookup and before its first request.
        mPresenter = new RechargeableCardImpl(this);
        edCardNum = findViewById(R.id.edCardNum);
        edCardPwd = findViewById(R.id.edCardPwd);
        online_service = findViewById(R.id.online_service);
        instruction = findViewById(R.id.instruction);
        yhhd = findViewById(R.id.yhhd);
        btnRecharge = findViewById(R.id.btnRecharge);
        webView = findViewById(R.id.webView);
        image = findViewById(R.id.image);

        // The answer arrives in setRechargeableCardInfo. Until then the two tabs have no click
        // listeners.
        mPresenter.rechargeableCard();

        online_service.setOnClickListener(v -> {
            // The service URL arrives through a callback. Only then is the web view screen opened,
            // with cookies enabled and the online-service title.
            ConstantManager.getInstance().getOnlineServerUrl(this, url -> {
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra(CommonWebViewActivity.URL, url);
                intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
                Router.startWebViewActivity(this, intent, "在线客服");
            });
        });
        // Each input is trimmed before the check, so a blank-only entry counts as empty. The first
        // empty field shows its toast and stops. The same trimmed text is sent, so "  123 " is
        // sent as "123".
        btnRecharge.setOnClickListener(v -> {
            if(TextUtils.isEmpty(edCardNum.getText().toString().trim())){
                ToastUtils.showShortToast(this, "充值卡卡号不能为空");
                return;
            }
            if(TextUtils.isEmpty(edCardPwd.getText().toString().trim())){
                ToastUtils.showShortToast(this, "充值卡密码不能为空");
                return;
            }
            mPresenter.rechargeCardPay(edCardNum.getText().toString().trim(), edCardPwd.getText().toString().trim());
        });

    }

    @Override
    public void setPresenter(RechargeableCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setRechargeableCardInfo(RechargeableCard rechargeableCard) {
        if(!TextUtils.isEmpty(rechargeableCard.getLogo())){
            image.setVisibility(View.VISIBLE);
            // A logo path not starting with "http" (which also covers "https") is treated as
            // relative and prefixed with App.getBaseUrl().
            GlideApp.with(this).load(rechargeableCard.getLogo().startsWith("http") ? rechargeableCard.getLogo() : App.getBaseUrl() + rechargeableCard.getLogo()).into(image);
        }else{
            image.setVisibility(View.GONE);
        }
        // Start state: the instruction tab looks selected (black text on the edit-text
        // background), and yhhd looks unselected (blue text, no background).
        instruction.setBackground(getResources().getDrawable(R.drawable.edittext_bg));
        instruction.setTextColor(getResources().getColor(R.color.font_black_color));
        yhhd.setTextColor(getResources().getColor(R.color.alipay_blue));
        yhhd.setBackgroundResource(0);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The HTML is loaded with a null base URL and UTF-8 encoding, matching the default
        // encoding set just above.
        webView.loadDataWithBaseURL(null, rechargeableCard.getInstruction(), "text/html", "utf-8", null);
        // Re-selecting the instruction tab restores the start styles and reloads the instruction
        // HTML.
        instruction.setOnClickListener(v -> {
            instruction.setBackground(getResources().getDrawable(R.drawable.edittext_bg));
            instruction.setTextColor(getResources().getColor(R.color.font_black_color));
            yhhd.setTextColor(getResources().getColor(R.color.alipay_blue));
            yhhd.setBackgroundResource(0);
            webView.loadDataWithBaseURL(null, rechargeableCard.getInstruction(), "text/html", "utf-8", null);
        });

        // Selecting yhhd flips both tabs' styles and loads the card's yhhd HTML into the same web
        // view.
        yhhd.setOnClickListener(v -> {
            yhhd.setBackground(getResources().getDrawable(R.drawable.edittext_bg));
            yhhd.setTextColor(getResources().getColor(R.color.font_black_color));
            instruction.setBackgroundResource(0);
            instruction.setTextColor(getResources().getColor(R.color.alipay_blue));
            webView.loadDataWithBaseURL(null, rechargeableCard.getYhhd(), "text/html", "utf-8", null);
        });
    }

    @Override
    public void activityFinish() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
