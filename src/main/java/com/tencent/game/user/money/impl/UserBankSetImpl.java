/*
 * Adds, edits and deletes the user's bank cards and sets the default one through UserBankApi. Each
 * successful request posts a UserBankChangeEvent on RxBus carrying a card type, then finishes the
 * current screen, so the view context must be an Activity or the cast fails. Deletion first asks
 * for the withdrawal password in a dialog and sends the request from its callback.
 */
package com.tencent.game.user.money.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.game.entity.UserBank;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.rxevent.UserBankChangeEvent;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserBankApi;
import com.tencent.game.user.money.contract.UserBankSetContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人银行相关操作case
 *
 */
public class UserBankSetImpl implements UserBankSetContract.Presenter{

    UserBankSetContract.View mView;

    public UserBankSetImpl(UserBankSetContract.View view){
        this.mView = view;
    }


    @Override
    public void bindBankImpl(final UserBank bankInfo,final String mBankName,final String
             bankType,final String mCardNo,final String openAddress,final String mName,
                             final String type, final String mWithdrawalPassword){

        // fullName, subAddress and withdrawalPassword are sent only when non-empty, while
        // bankName, cardNo, subType and type are always put, even when null.
        Map<String,Object> map = new HashMap<>();

        if(!TextUtils.isEmpty(mName)){
            map.put("fullName", mName);
        }
        map.put("bankName", mBankName);
        map.put("cardNo", mCardNo);

        map.put("subType", bankType);

        if(!TextUtils.isEmpty(openAddress)) {
            map.put("subAddress", openAddress);
        }

        map.put("type", type);

        if(!TextUtils.isEmpty(mWithdrawalPassword)) {
            map.put("withdrawalPassword", mWithdrawalPassword);
        }


        // A non-null bankInfo selects edit, which adds its id to the same map; null selects add.
        if (bankInfo != null) { //修改银行卡
            map.put("id", bankInfo.getId());
            RequestObserver.buildRequest(RetrofitFactory.get(UserBankApi.class).editUserBank(map), new RequestObserver.onNext<Object>() {
                @Override
                public void applyNoMap(Object data){
                    // The event carries the type argument, not the type stored on bankInfo.
                    RxBus.getInstance().post(new UserBankChangeEvent(type));
                    ((Activity) mView.getViewContext()).finish();
                }
            },mView.getViewContext(),"正在处理");

        } else {

            RequestObserver.buildRequest(RetrofitFactory.get(UserBankApi.class).addUserBank(map), new RequestObserver.onNext<Object>() {
                @Override
                public void applyNoMap(Object data) {
                    RxBus.getInstance().post(new UserBankChangeEvent(type));
                    ((Activity) mView.getViewContext()).finish();
                }
            },mView.getViewContext(),"正在保存中...");
        }

    }

    /**
     * 删除银行卡
     */
    @Override
    public void unbindBankImpl(final UserBank bankInfo){
        // The context is read once here and reused inside the dialog callback, both for the
        // request and to close the screen.
        final Context context = mView.getViewContext();
        new LBDialog.unbindBankDialog().creat(context,
                pwd -> {
                    Map<String,Object> map = new HashMap<>();

                    // bankInfo must be non-null; its id, type and subType identify the card, and
                    // the password is the one typed into the dialog.
                    map.put("id", bankInfo.getId());
                    map.put("withdrawalPassword", pwd);
                    map.put("type", bankInfo.getType());
                    map.put("subType", bankInfo.getSubType());

                    RequestObserver.buildRequest(RetrofitFactory.get(UserBankApi.class).deleteUserBank(map), new RequestObserver.onNext<Object>() {
                                @Override
                                public void applyNoMap(Object data){

                                    // Here the event uses the deleted card's own type.
                                    RxBus.getInstance().post(new UserBankChangeEvent(bankInfo.getType()));
                                    ((Activity) context).finish();
                                }
                            },
                            context,"正在加载中...");
                });
    }

    @Override
    public void setDefault(UserBank bankInfo) {
        // Only id, type and subType are sent; the server marks that card as the default.
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", bankInfo.getId());
        maps.put("type", bankInfo.getType());
        maps.put("subType", bankInfo.getSubType());
        RequestObserver.buildRequest(RetrofitFactory.get(UserBankApi.class).defaultUserBank(maps), new RequestObserver.onNext<Object>() {
            @Override
            public void applyNoMap(Object data) throws Exception {
                RxBus.getInstance().post(new UserBankChangeEvent(bankInfo.getType()));
                ((Activity) mView.getViewContext()).finish();
            }
        },mView.getViewContext(),"正在保存中...");
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

}
