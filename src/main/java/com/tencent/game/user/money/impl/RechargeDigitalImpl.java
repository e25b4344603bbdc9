/*
 * Presenter for recharging through a digital-currency wallet. It loads the channel's recharge
 * config and the currency exchange rate into the view. It shows the receiving QR code from either
 * inline base64 data or a URL, and posts the recharge order after the user confirms. A successful
 * order shows the recharge tip, then opens the recharge record and closes this screen.
 */
package com.tencent.game.user.money.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.tencent.game.chat.utils.SaveImgUtils;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.RechargeConfig;
import com.tencent.game.entity.pay.TransferRechargeOrderBo;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserBankApi;
import com.tencent.game.user.money.activity.RechargeRecordActivity;
import com.tencent.game.user.money.contract.RechargeDigitalWalletContract;
import com.tencent.game.util.BeanUtil;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ToastUtils;
import com.tencent.game.util.ViewUtil;

public class RechargeDigitalImpl implements RechargeDigitalWalletContract.Presenter {

    private RechargeDigitalWalletContract.View mView;

    public RechargeDigitalImpl(RechargeDigitalWalletContract.View _mView) {
        this.mView = _mView;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void postRecharge(PayAccountVO payEntity, Double rate, Double currencyCount, Double money, String number, String realName, String yzm, String remin, String rechargeTime) {
        Context ctx = mView.getViewContext();
        // The order is built only after confirmation; cancel does nothing.
        new LBDialog.BuildMessage(ctx)
                .creat("确定提交订单", "提示", "确定", "取消", dialog -> {

                    TransferRechargeOrderBo orderBo = new TransferRechargeOrderBo();
                    // Rate, coin count, transaction id, account id, amount and time are set as
                    // passed, even when null or empty.
                    orderBo.setCurrencyRate(rate);
                    orderBo.setCurrencyCount(currencyCount);
                    orderBo.setCurrencyTranceId(number);
                    orderBo.setPayAccountId(payEntity.getId());
                    orderBo.setAmount(money);
                    orderBo.setRechargeTime(rechargeTime);
                    // Captcha, payer name and remark are set only when non-empty, so empty inputs
                    // leave those fields unset on the order.
                    if (!TextUtils.isEmpty(yzm)) {
                        orderBo.setYzmNum(yzm);
                    }
                    if (!TextUtils.isEmpty(realName)) {
                        orderBo.setRechargePerson(realName);
                    }
                    if (!TextUtils.isEmpty(remin)) {
                        orderBo.setRemark(remin);
                    }
                    // On success the view's tip is shown, or the default text when the tip is
                    // empty; dismissing it opens the recharge record and closes this screen.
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

    @Override
    public void getRechargeConfig(PayAccountVO payAccountVO) {
        // The config request sends a fixed 1 along with the account's pay type and id.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRechargeConfig(1, payAccountVO.getPayType(), payAccountVO.getId()),
                (RequestObserver.onNext<RechargeConfig>) config -> {
                    mView.setRechargeConfig(config);
                }, mView.getViewContext(), "校验中...");
    }

    @Override
    public void getRate(String virtualType) {
        // setRate runs only on success; no error handler is supplied here.
        RequestObserver.buildRequest(RetrofitFactory.get(UserBankApi.class).getRate(virtualType),
                (RequestObserver.onNext<Double>) rate -> {
                    mView.setRate(rate);
                }, mView.getViewContext(), "正在加载中...");
    }

    @Override
    public void setQRcode(ImageView qrcode_iv, String image) {
        // image must be non-null. A PNG data URI has its prefix stripped and the rest
        // base64-decoded into a bitmap, and a string starting with http is loaded by Glide. Any
        // other string leaves the view unchanged.
        if (image.startsWith("data:image/png;base64,")) {
            byte[] bytes = Base64.decode(image.replace("data:image/png;base64,", ""), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            qrcode_iv.setImageBitmap(bitmap);
            // A long press on the decoded image saves it and shows a toast; returning false leaves
            // the long click unconsumed.
            qrcode_iv.setOnLongClickListener(v -> {
                new SaveImgUtils(mView.getViewContext()).saveImageLocal(bitmap);
                ToastUtils.showShortToast(mView.getViewContext(), "图片已保存.");
                return false;
            });
        } else if (image.startsWith("http")) {
            GlideApp.with(mView.getViewContext()).load(image).into(qrcode_iv);
        }
    }
}
