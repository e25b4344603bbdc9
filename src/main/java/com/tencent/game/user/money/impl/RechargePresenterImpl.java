/*
 * Loads the recharge screen's payment options and checks an amount before opening the recharge
 * detail screen. getWebMoreChange is the entry point: it fetches the web card-recharge entries and
 * filters them. On either success or error it continues into getData, which fetches pay types,
 * drops unavailable ones, may append a card group and installs an expandable-list adapter. Each
 * group loads its accounts and third-party channels the first time it is expanded. checkRecharge
 * reads the inputMoney field, checks it against entity and server limits, may require a bound bank
 * card and then starts RechargeDetailActivity.
 */
package com.tencent.game.user.money.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.tencent.game.R;
import com.tencent.game.entity.AllNotice;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.entity.pay.BasePayEntity;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.PayType;
import com.tencent.game.entity.pay.RechargeConfig;
import com.tencent.game.entity.pay.TpPayChannelVO;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.money.activity.RechargeDetailActivity;
import com.tencent.game.user.money.adapter.RechargeExpandAdapter;
import com.tencent.game.user.money.contract.RechargeContract;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.L;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 充值Presenter
 */
public  class RechargePresenterImpl implements RechargeContract.Presenter{
    /**
     * Single view this presenter serves; every request callback reads its context, list or
     * activity, so all results land on the view passed to the constructor.
     */
    private RechargeContract.View mView;
    /**
     * Amount read by checkRecharge; it is package-visible and starts at 0, and checkRecharge stops
     * with a prompt while it is 0 or below.
     */
    double inputMoney = 0;
    public RechargePresenterImpl(RechargeContract.View view){
        this.mView = view;
    }

    /**
     * 通过充值类型获取充值的自行方式
     */
    private void getData(boolean isWebMoreRechange, List<BasePayEntity> webMoreData) {
        /**
         * 主接口
         */
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .getPayTypes(), new RequestObserver.onNext<List<PayType>>() {
            @Override
            public void applyNoMap(List<PayType> data) throws Exception {
                // Groups to show, in display order; the adapter and the expand listener share this
                // same list, so a group position from the listener maps straight back to its
                // PayType.
                final List<PayType> finalList = new ArrayList<>();

                for (PayType list:data) {
                    // A type with neither availability count reported is kept, and one is dropped
                    // only when both counts are present and both are 0: account 0 with channel
                    // null, or account 0 with channel 3, is kept, while account 0 with channel 0
                    // is skipped.
                    if (list.getAvailableAccount() == null && list.getAvailableChannel() == null) {
                        finalList.add(list);
                    } else {
                    if (list.getAvailableAccount() != null && list.getAvailableAccount() == 0
                            && list.getAvailableChannel() != null && list.getAvailableChannel() == 0) {
                        continue;
                    } else {
                        finalList.add(list);
                    }
                  }
                }


                ExpandableListView expandabelListView = mView.getExpandabelListView();
                //请求充值Web版支付
                if (isWebMoreRechange) {
                    // Synthetic group for the web card entries; its entities are set here, so the
                    // expand listener returns early for it and never requests accounts or channels
                    // for the code more.
                    PayType webMorePayType = new PayType();
                    webMorePayType.setName("充值卡");
                    webMorePayType.setCode("more");
                    webMorePayType.setPayEntity(webMoreData);
                    finalList.add(webMorePayType);
                }

                RechargeExpandAdapter adapter = new RechargeExpandAdapter(finalList,RechargePresenterImpl.this,mView);
                // Entities are loaded lazily, once per group, the first time that group is
                // expanded.
                expandabelListView.setOnGroupExpandListener(groupPosition -> {
                    PayType payType = finalList.get(groupPosition);

                    String payType_Code = payType.getCode();

                    //如果已经加载了数据
                    if(payType.getPayEntity() != null){
                        // A non-null list means the group was already loaded, including the
                        // maintenance placeholder, so nothing is requested again; after a failed
                        // load it stays null and the next expand retries.
                        return;
                    }

                    // The dialog opened here is closed in both the success and the error handler
                    // below.
                    LoadDialogFactory.getInstance().build(mView.getViewContext(),"正在加载支付信息...");
                    //获取该充值方式的通道
                    Observable.zip(RetrofitFactory.get(Api.class)
                            .getPayAccounts(payType_Code), RetrofitFactory.get(Api.class)
                            .getTpPayChannels(payType_Code, "ANDROID-CHROME_MOBILE"), (payAccountVOS, tpPayChannelVOS) -> {

                        // Accounts and channels are requested together and zipped, so this merge
                        // runs only when both succeed, with accounts added ahead of channels.
                        List<BasePayEntity> payEntityList = new ArrayList<>();

                        payEntityList.addAll(payAccountVOS);
                        payEntityList.addAll(tpPayChannelVOS);

                        // 充值类型排序
                        Collections.sort(payEntityList,(basePayEntity, t1)->{
                            // Ascending by sort value, e.g. sorts 3, 1, 2 become 1, 2, 3;
                            // Collections.sort is stable, so on equal values accounts stay ahead
                            // of channels.
                            return basePayEntity.getSort() < t1.getSort() ? -1 : (basePayEntity.getSort() > t1.getSort() ? 1 : 0);
                        });

                        return payEntityList;
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(basePayEntityList -> {
                                // Results arrive on the main thread, where the adapter can be
                                // refreshed.
                                LoadDialogFactory.getInstance().destroy(mView.getViewContext());

                                if(basePayEntityList != null && basePayEntityList.size() > 0){
                                    payType.setPayEntity(basePayEntityList);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    //没有数据, 显示“维护中”
                                    AllNotice notice = ConstantManager.getInstance().getConstantData().allNotice;
                                    // With nothing to show, the group gets one placeholder entity
                                    // of pay type rechDomain whose remarks hold the text. That
                                    // text is the default key of the first rechDomain notice,
                                    // parsed as JSON, or else a fixed maintenance message.
                                    String text;
                                    if (notice.rechDomain != null && notice.rechDomain.size() > 0) {
                                        // If this content is not JSON or has no default key, the
                                        // exception goes to the error handler and the group's list
                                        // stays unset, so the next expand tries again.
                                        JSONObject jsonObject = new JSONObject(notice.rechDomain.get(0).getNoticeContent());
                                        text = jsonObject.get("default").toString();
                                    } else {
                                        text = "该支付方式维护中,敬请谅解,请选择其他支付方式!";
                                    }

                                    BasePayEntity payEntity = new BasePayEntity();
                                    payEntity.setPayType("rechDomain");
                                    payEntity.setRemarks(text);
                                    List<BasePayEntity> payEntities = new ArrayList<>();
                                    payEntities.add(payEntity);
                                    payType.setPayEntity(payEntities);
                                    adapter.notifyDataSetChanged();
                                }
                            },error->{
                                // On failure only the dialog is closed; the group keeps no
                                // entities.
                                LoadDialogFactory.getInstance().destroy(mView.getViewContext());
                            });

                });
                expandabelListView.setAdapter(adapter);

                L.i(finalList.toString());
            }
        }, mView.getViewContext(), "正在加载中...");
    }

    @Override
    public void getNotice() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getNotice(),
                new RequestObserver.onNext<AllNotice>() {
                    @Override
                    public void applyNoMap(AllNotice data) {
                        // Only the first recharge notice is shown; a missing or empty list leaves
                        // the view unchanged.
                        if (data.rechNotice == null || data.rechNotice.size() == 0) return;
                        mView.setNotice(data.rechNotice.get(0));
                    }
                });
    }

    @Override
    public void checkRecharge(int type, BasePayEntity entity) {
        // An entity that is neither an account nor a channel keeps both limits at 0 and isAccount
        // false; isAccount later selects config source 1 for accounts and 2 otherwise.
        double minAmountPerOrder = 0, maxAmountPerOrder = 0;
        boolean isAccount = false;
        if (entity instanceof PayAccountVO) {
            isAccount = true;
            // The view gets the entity's risk control type before any amount check, so this runs
            // even when the amount is then rejected.
            mView.fixdAmontFlag(((PayAccountVO) entity).getRiskControlType(),entity);
            minAmountPerOrder = ((PayAccountVO) entity).getMinAmountPerOrder();
            maxAmountPerOrder = ((PayAccountVO) entity).getMaxAmountPerOrder();
        } else if (entity instanceof TpPayChannelVO) {
            mView.fixdAmontFlag(((TpPayChannelVO)entity).getRiskControlType(),entity);
            minAmountPerOrder = ((TpPayChannelVO) entity).getMinAmountPerOrder();
            maxAmountPerOrder = ((TpPayChannelVO) entity).getMaxAmountPerOrder();
        }
        // The amount is stored on the entity before validation, so the entity passed on to the
        // detail screen carries it.
        entity.setMoney(inputMoney);
        if (inputMoney <= 0) {
            new LBDialog.BuildMessage(mView.getViewContext()).creat("请输入金额","提示","知道了",null,null,null,null);
            return;
        }

        // Single-element arrays let the anonymous callback below narrow these limits, because
        // captured locals must be effectively final.
        double[] amount = new double[]{maxAmountPerOrder};
        double[] amountMin = new double[]{minAmountPerOrder};

        RequestObserver.buildRequest(RetrofitFactory
                        .get(Api.class)
                        .getRechargeConfig(isAccount ? 1 : 2, entity.getPayType(), entity.getId()),
                new RequestObserver.onNext<RechargeConfig>() {

                    @Override
                    public void applyNoMap(RechargeConfig rechargeConfig) {

                        // Server limits only tighten the entity's, and only when the entity max is
                        // above 0. For example, entity max 5000 with config max 3000 gives 3000,
                        // and entity min 10 with config min 50 gives 50. With an entity max of 0
                        // nothing is clamped, and the max check below then rejects any positive
                        // amount.
                        if (amount[0] > 0 ) {
                            if (amount[0] > rechargeConfig.getMaxAmount()) {
                                amount[0] = rechargeConfig.getMaxAmount();
                            }

                            if (amountMin[0] < rechargeConfig.getMinAmount()) {
                                amountMin[0] = rechargeConfig.getMinAmount();
                            }
                        }

                        // Minimum is checked before maximum; with a minimum of 50, an input of 20
                        // shows the below-minimum prompt ending in 50.0.
                        if (inputMoney < amountMin[0]) {
                            new LBDialog.BuildMessage(mView.getViewContext()).creat("低于最低充值金额" + amountMin[0],"提示","知道了",null,null,null,null);
                            return;
                        }

                        if (inputMoney > amount[0] ) {

                            new LBDialog.BuildMessage(mView.getViewContext()).creat("超出最高充值金额" + amount[0],"提示","知道了",null,null,null,null);
                            return;
                        }

                        // When the config requires a bound card, user info is fetched first and
                        // the detail screen opens only if a bank card is on record. Otherwise a
                        // dialog offers to open the bank-card page, and its other button does
                        // nothing.
                        if (rechargeConfig.getIsBindingBank() == 1) {

                            //获取个人信息
                            UserManager.getInstance().getUserInfo(null, null, new UserManager.OnRefreshUserInfo() {
                                @Override
                                public void flash(UserInfoV0 userInfo) {
                                    if (userInfo.getUserBank() == null) {
                                        new LBDialog.CustomDialog().create(mView.getActivity(), R.layout.dialog_normal_notice,"温馨提示","请绑定银行卡后，再进行充值!",
                                                new Stream.Consumer<Context>() {
                                                    @Override
                                                    public void accept(Context context) {
                                                        Router.startActivity(mView.getViewContext(),"#/userBankSet");
                                                    }
                                                },
                                                new Stream.Consumer<Context>() {
                                                    @Override
                                                    public void accept(Context context) {

                                                    }
                                                },false);
                                    } else {
                                        Intent intent = new Intent(mView.getViewContext(), RechargeDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The detail screen receives the entity with its amount,
                                        // the view type, and the config's tip, validation-code
                                        // flag, scan remark and remark colour, exactly as in the
                                        // no-binding branch below.
                                        bundle.putSerializable("pay_entity", entity);
                                        intent.putExtras(bundle);
                                        intent.putExtra("view_type",type);
                                        intent.putExtra("rechargeTip", rechargeConfig.getRechargeTip());
                                        intent.putExtra("is_need_validCode", rechargeConfig.getValidateCodeEnabled());
                                        intent.putExtra("scanRemark", rechargeConfig.getScanRemark());
                                        intent.putExtra("rechargeRemarkColor", TextUtils.isEmpty(rechargeConfig.getRechargeRemarkColor()) ? "" : rechargeConfig.getRechargeRemarkColor());
                                        mView.getViewContext().startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            Intent intent = new Intent(mView.getViewContext(), RechargeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pay_entity", entity);
                            intent.putExtras(bundle);
                            intent.putExtra("view_type",type);
                            intent.putExtra("rechargeTip", rechargeConfig.getRechargeTip());
                            intent.putExtra("is_need_validCode", rechargeConfig.getValidateCodeEnabled());
                            intent.putExtra("scanRemark", rechargeConfig.getScanRemark());
                            // An empty or null remark colour is sent as an empty string, so this
                            // extra is never null.
                            intent.putExtra("rechargeRemarkColor", TextUtils.isEmpty(rechargeConfig.getRechargeRemarkColor()) ? "" : rechargeConfig.getRechargeRemarkColor());
                            mView.getViewContext().startActivity(intent);
                        }



                    }
                },
                mView.getViewContext(),"校验中...");
    }

    @Override
    public void getWebMoreChange() {
        // getData is called only from this method's callbacks, so the pay-type list is built after
        // this request finishes.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                        .getWebMoreRechange(), new RequestObserver.onNext<List<BasePayEntity>>() {
                    @Override
                    public void applyNoMap(List<BasePayEntity> data) {
                        if (data != null && data.size() > 0) {
                            // Walks backwards so that removing an index does not shift the entries
                            // still to visit; entries not marked for Android or with an empty link
                            // are dropped.
                            for (int i = data.size() - 1; i >= 0; i--) {
                                BasePayEntity info = data.get(i);


                                if (!info.isRechangeIsAndroid()) {
                                    data.remove(i);
                                    continue;
                                }

                                if (TextUtils.isEmpty(info.getRechangeLink())) {
                                    data.remove(i);
                                    continue;
                                }
                            }
                        }

                        // The card group is added only when some entries survive the filter;
                        // otherwise, and on request error, the pay types load without it.
                        if (data != null && data.size() > 0) {
                            getData(true, data);
                        } else {
                            getData(false, null);
                        }

                    }
                }, (onError) -> {
                   getData(false, null);
               }, mView.getViewContext(),
                "正在加载数据");

    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
