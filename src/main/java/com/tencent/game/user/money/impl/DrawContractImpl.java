/*
 * Presenter for the withdrawal screen. getData loads two server maps in parallel, merges them for
 * the view and keeps the withdrawal notice from the "limit" entry. commit checks the form against
 * the limits and the user's balance before it posts the withdrawal, and getRate fetches an
 * exchange rate for digital-currency accounts. drawNotice is the only shared state: getData fills
 * it and commit's success dialog reads it, so a commit made before getData succeeds shows the
 * default message.
 */
package com.tencent.game.user.money.impl;

import android.text.TextUtils;

import com.tencent.game.entity.UserBank;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserBankApi;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.contract.DrawContract;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.L;
import com.tencent.game.util.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DrawContractImpl implements DrawContract.Presenter {

    private DrawContract.View mView;

    public DrawContractImpl(DrawContract.View _mView) {
        this.mView = _mView;
    }

    /**
     * Withdrawal notice from the last successful getData; null until then.
     */
    private String drawNotice;

    @Override
    public void getData() {
        // The loading dialog opened here is closed in both the success handler and the error
        // handler below.
        LoadDialogFactory.getInstance().build(mView.getViewContext(), "加载信息中...");

        Observable.zip(RetrofitFactory.get(Api.class).validWithDrawqueryAll(),
                RetrofitFactory.get(Api.class).queryOutMoenyIndex(), (map, map2) -> {
                    // When the two maps are merged, keys from the second response overwrite equal
                    // keys from the first.
                    Map<String, Object> result = new HashMap<>();
                    result.putAll(map);
                    result.putAll(map2);
                    return result;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    LoadDialogFactory.getInstance().destroy(mView.getViewContext());
                    L.i(map.toString());
                    mView.showDrawMessageDialog(map);
                    Map<String, Object> limit = (Map<String, Object>) map.get("limit");
                    // The notice is only replaced when it is present, so an earlier value survives
                    // a later load without one.
                    if (limit != null && limit.get("withDrawNotice") != null) {
                        drawNotice = (String) limit.get("withDrawNotice");
                    }
                }, throwable -> {
                    LoadDialogFactory.getInstance().destroy(mView.getViewContext());
                    AppUtil.showShortToast("加载信息错误，请重试...");
                    // A failed load shows a toast and closes the screen instead of leaving it
                    // without data.
                    ViewUtil.finish(mView.getViewContext());
                });
    }

    @Override
    public void commit(UserBank bank, Double rate, Double currencyCount, String cashMoney, String cashPassword, String yzm, String userMemo, final Map limit, final Map<String, Object> mMap) {


        // The limit map must hold singleMinLimit, singleMaxLimit and counterFee. A missing key
        // throws on toString and an unparseable value throws from parseDouble; neither is caught
        // here.
        String singleMinLimit = limit.get("singleMinLimit").toString();
        String singleMaxLimit = limit.get("singleMaxLimit").toString();
        String counterFeeS = limit.get("counterFee").toString();

        double singleMaxLimits = Double.parseDouble(singleMaxLimit);//单次最大提现
        double singleMinLimits = Double.parseDouble(singleMinLimit);//单次最小提现
        double counterFee = Double.parseDouble(counterFeeS);//手续费

        double result;
        /*数字货币需要检查是否获取到汇率*/
        if (bank.getType().equals("V")) {

            // Digital-currency ("V") accounts need a fetched rate and a coin count. A null rate or
            // count throws when it is unboxed for the comparison with zero.
            if (rate == 0) {
                new LBDialog.BuildMessage(mView.getViewContext())
                        .creat("汇率获取失败,请稍后再试或切换其他币种.", "提示", "我知道了", null, null, null, null);
                return;
            }
            if (currencyCount == 0) {
                new LBDialog.BuildMessage(mView.getViewContext())
                        .creat("请输入数字币数量", "提示", "我知道了", null, null, null, null);
                return;
            }
        }

        /*金额判断*/
        try {
            result = Double.parseDouble(cashMoney);//主页面输入的提现金额，转化为数字
        } catch (Exception e) {
            new LBDialog.BuildMessage(mView.getViewContext())
                    .creat("金额输入错误", "提示", "我知道了", null, null, null, null);
            return;
        }
        if (TextUtils.isEmpty(cashPassword)) {
            new LBDialog.BuildMessage(mView.getViewContext())
                    .creat("请输入取款密码", "提示", "知道了", null, null, null, null);
            return;
        }

        // Reads as (max != 0 && amount > max) || amount < min, so a zero maximum means no upper
        // bound. Example: min 100, max 0, amount 5000 passes and amount 50 fails; with max 3000,
        // amount 5000 fails.
        if (singleMaxLimits != 0f && result > singleMaxLimits || result < singleMinLimits) {
            new LBDialog.BuildMessage(mView.getViewContext())
                    .creat("取款金额范围错误", "提示", "我知道了", null, null, null, null);
            return;
        }


        try {//取款金额不能低于手续费
            // An amount below the fee is refused only when count in mMap has reached dayMaxCount
            // in limit. A missing or non-Double value throws, is printed, and the submission goes
            // on.
            if (counterFee > result) {
                if ((Double) mMap.get("count") >= (Double) limit.get("dayMaxCount")) {
                    new LBDialog.BuildMessage(mView.getViewContext())
                            .creat("取款金额不能低于手续费", "提示", "我知道了", null, null, null, null);
                    return;
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

        // The memo is required only when limit's userMemo prints as "2.0", for example a Double
        // value 2.
        if (limit.containsKey("userMemo") && limit.get("userMemo").toString().equals("2.0")) {//取款必须填写会员出款备注
            //出现了该字段
            if (TextUtils.isEmpty(userMemo)) {
                new LBDialog.BuildMessage(mView.getViewContext())
                        .creat("请填写取款备注", "提示", "我知道了", null, null, null, null);
                return;
            }

        }


        // The balance is checked against the user info passed to this callback, so the request is
        // built and sent only from inside it.
        UserManager.getInstance().getUserInfo(null, null, userInfo -> {
            if (result > userInfo.getExtInfo().getMoney()) {
                new LBDialog.BuildMessage(mView.getViewContext())
                        .creat("余额不足", "提示", "我知道了", null, null, null, null);
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // bankId is sent only when the account has an id. The other form fields are sent as
            // entered, including an empty captcha or memo.
            if (bank.getId() != null) map.put("bankId", bank.getId());
            map.put("cashMoney", cashMoney);
            map.put("cashPassword", cashPassword);
            map.put("yzmNum", yzm);
            map.put("userMemo", userMemo);
            map.put("withdrawType", bank.getWithdrawType());

            /*虚拟币，上传汇率和数量*/
            if (bank.getType().equals("V")) {
                map.put("currencyRate", rate);//汇率
                map.put("currencyCount", currencyCount);//虚拟币数量
            }
            RequestObserver.buildRequest(
                    RetrofitFactory.get(Api.class).userWithdraw(map),
                    (RequestObserver.onNext<String>) response -> {
                        // Either dialog closes the screen when it is dismissed; the stored notice
                        // replaces the default text when it is not empty.
                        if (!TextUtils.isEmpty(drawNotice)) {
                            new LBDialog.BuildMessage(mView.getViewContext())
                                    .creat(drawNotice, "提示", "我知道了", null, null, null, dialog -> ViewUtil.finish(mView.getViewContext()));
                        } else {
                            new LBDialog.BuildMessage(mView.getViewContext())
                                    .creat("财务将在15分钟内为您拨款!", "提示", "我知道了", null, null, null, dialog -> ViewUtil.finish(mView.getViewContext()));

                        }
                    }
                    ,
                    error -> {
                        // On failure the view's clearVaild is called and the screen stays open.
                        mView.clearVaild();
                    }, mView.getViewContext(),
                    "正在提交中...");

        });


    }

    @Override
    public void getRate(String digitalCode) {
        RequestObserver.buildRequest(
                RetrofitFactory.get(UserBankApi.class).getRate(digitalCode),
                (RequestObserver.onNext<Double>) result -> {
                    mView.setRate(result);
                }, error -> {
                    // A failed rate lookup shows the same dialog commit uses for a zero rate, and
                    // setRate is not called.
                    new LBDialog.BuildMessage(mView.getViewContext())
                            .creat("汇率获取失败,请稍后再试或切换其他币种.", "提示", "我知道了", null, null, null, null);
                }, mView.getViewContext(),
                "正在加载中...");
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
