/*
 * Presenter for the recharge detail screen, with three paths. transfer submits a bank-transfer
 * order after a confirm dialog and opens the recharge record on success. onlinePay asks the server
 * for a payment result and opens a QR page or a web page for it, chosen by the channel's view
 * type. goDetail hands an account straight to the QR screen. Each path closes the current screen
 * once it succeeds, and each copies the tip and colour settings from the view for the next screen.
 */
package com.tencent.game.user.money.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.game.App;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.entity.pay.BasePayEntity;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.TpPayChannelVO;
import com.tencent.game.entity.pay.TransferRechargeOrderBo;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.user.money.activity.RechargeRecordActivity;
import com.tencent.game.user.money.activity.RechargeShowQrcodeActivity;
import com.tencent.game.user.money.contract.RechargeDetailContract;
import com.tencent.game.util.BeanUtil;
import com.tencent.game.util.ViewUtil;

public class RechargeDetailPresenterImpl implements RechargeDetailContract.Presenter {

    private RechargeDetailContract.View mView;

    public RechargeDetailPresenterImpl(RechargeDetailContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void transfer(BasePayEntity mPayEntity, String mFullName, String mValidCode, String mRemark, String time) {
        // The context is captured once and reused in the callbacks that run after the confirm
        // dialog.
        Context ctx = mView.getViewContext();
        // Nothing is sent until the user confirms; the cancel handler does nothing and leaves the
        // form as it is.
        new LBDialog.BuildMessage(ctx)
                .creat("确定提交订单", "提示", "确定", "取消", dialog -> {

                    TransferRechargeOrderBo orderBo = new TransferRechargeOrderBo();
                    orderBo.setPayAccountId(mPayEntity.getId());
                    // The amount comes from the pay entity, not from a separate form field.
                    orderBo.setAmount(mPayEntity.getMoney());
                    orderBo.setYzmNum(mValidCode);
                    orderBo.setRechargeTime(time);
                    orderBo.setRechargePerson(mFullName);
                    orderBo.setRemark(mRemark);
                    // The order is flattened to a map for the request. On success the view's
                    // recharge tip is shown, or a default text when the tip is empty; dismissing
                    // it opens the recharge record and closes this screen.
                    RequestObserver.buildRequest(
                            RetrofitFactory.get(Api.class).transfer(BeanUtil.objectToMap(orderBo)),
                            response ->
                                    new LBDialog.Build(ctx)
                                            .creat(TextUtils.isEmpty(mView.getRechargeTip()) ?
                                                    "财务将在3分钟之内为您加入额度"
                                                    : mView.getRechargeTip()
                                                    , "提交申请成功", null,
                                                    dialog1 -> {
                                                        ctx.startActivity(new Intent(ctx, RechargeRecordActivity.class));
                                                        ViewUtil.finish(ctx);
                                                    }
                                            ),
                            ctx,
                            "正在提交中...");
                },
                null, dialog -> {
                });
    }


    /**
     * 支付
     *
     * @param payEntity 支付实体类
     */
    @Override
    public void onlinePay(TpPayChannelVO payEntity, String bankCode, String validCode, String money) {
        // viewType picks the page opened after payment: 1 shows the QR screen, 2 and 0 open the
        // web view flagged for payment, and any other value opens it without the flag.
        Integer viewType = payEntity.getViewType();//是否是扫码或者是网页

        String url = String.format("%s/api/recharge/onlinePay?", App.getBaseUrl());

        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("payChannelId=").append(payEntity.getId());
        builder.append(TextUtils.isEmpty(bankCode) ? "" : "&bankCode=" + bankCode);
        builder.append("&amount=").append(payEntity.getMoney());
        builder.append(!TextUtils.isEmpty(validCode) ? "&yzmNum=" + validCode : "");

        // An empty bank code is sent as null and an empty amount as 0.0. A non-numeric amount
        // throws from Double.valueOf before any request is made.
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).onlinePay(payEntity.getId(), TextUtils.isEmpty(bankCode) ? null : bankCode, TextUtils.isEmpty(money) ? 0.0 : Double.valueOf
                        (money), validCode),
                (RequestObserver.onNext<String>) payResult -> {
                    if (viewType == 1) {//扫描类型
                        //扫码
                        Intent intent = new Intent(mView.getViewContext(), RechargeShowQrcodeActivity.class);
                        intent.putExtra("qrcode", payResult);
                        // payResult is put under both qrcode and payentity, and the account panel
                        // is hidden with show_account false.
                        intent.putExtra("payentity", payResult);
                        intent.putExtra("show_account", false);
                        intent.putExtra("pay_type", payEntity.getPayType());
                        intent.putExtra("rechargeTip", mView.getRechargeTip());
                        intent.putExtra("rechargeRemarkColor", mView.getRechargeRemarkColor());
                        intent.putExtra("scanRemark", mView.getScanRemark());
                        mView.getViewContext().startActivity(intent);

                    } else if (viewType == 2 || viewType == 0) {
                        //跳转到页面
                        Intent intent = new Intent(mView.getViewContext(), CommonWebViewActivity.class);
                        intent.putExtra("html", payResult);
                        intent.putExtra(CommonWebViewActivity.IS_4_PAY, true);
                        Router.startWebViewActivity(mView.getViewContext(), intent, "支付页面");
                    } else {
                        Intent intent = new Intent(mView.getViewContext(), CommonWebViewActivity.class);
                        intent.putExtra("html", payResult);
                        Router.startWebViewActivity(mView.getViewContext(), intent, "支付页面");
                    }
                    // The screen closes after any of the three pages is started.
                    ViewUtil.finish(mView.getViewContext());

                },
                mView.getViewContext(), "提交中...");
    }

    /**
     * 进入支付详细页面
     *
     * @param vO          账号实体类
     * @param validCode   验证码
     * @param money       支付金额
     */
    @Override
    public void goDetail(PayAccountVO vO, String validCode, String money) {
        // The account goes to the QR screen with the view's captcha flag, the amount and the tip
        // and colour settings; then this screen closes.
        Intent intent = new Intent(mView.getViewContext(), RechargeShowQrcodeActivity.class);
        intent.putExtra("payentity", vO);
        intent.putExtra("show_validcode", mView.getIsNeedValidCode());
        intent.putExtra("money", money);
        intent.putExtra("rechargeTip", mView.getRechargeTip());
        intent.putExtra("rechargeRemarkColor", mView.getRechargeRemarkColor());
        intent.putExtra("scanRemark", mView.getScanRemark());
        mView.getViewContext().startActivity(intent);
        ViewUtil.finish(mView.getViewContext());
    }
}
