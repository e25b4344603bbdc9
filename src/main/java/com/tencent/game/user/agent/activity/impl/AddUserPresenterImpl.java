/*
 * Loads the registration limits, keeps them, and uses them to drive adding a user under the
 * current agent. getRegisterLimt stores the fetched RegisterLimit in a field and hands it to the
 * view. addUser reads that field and does nothing while it is still null, so the limits request
 * must finish first. addUser then checks the phone against the limits, runs an account check
 * request, asks for confirmation in a dialog, fills a UserInfo and sends it, calling
 * mView.withdraw when the add request succeeds.
 */
package com.tencent.game.user.agent.activity.impl;

import android.text.TextUtils;

import com.tencent.game.entity.UserInfo;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.agent.activity.contract.AddUserContract;
import com.tencent.game.util.BeanUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

public class AddUserPresenterImpl implements AddUserContract.Presenter {

    AddUserContract.View mView;

    /**
     * Set only in getRegisterLimt's callback and null until then; addUser depends on it.
     */
    RegisterLimit registerLimit;

    public AddUserPresenterImpl(AddUserContract.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getRegisterLimt() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRegisterLimt(), registerLimit -> {
            // Cached before the view is updated, so a later addUser call uses the same limits the
            // view was built from.
            this.registerLimit = registerLimit;
            mView.showViewByRegisterLimt(registerLimit);
        }, mView.getContext(), "加载配置中...");
    }

    @Override
    public void addUser(String account, String userType, String nickName, String fullName, String password, float rebate, String phone) {
        UserInfo info = new UserInfo();
        if (null != registerLimit) {
            // The phone is checked when the limit's phone setting is 1, or when it is 0 and a
            // phone was typed; a null setting or any other value skips the phone and leaves it
            // unset on info.
            if (null != registerLimit.getPhone() && (registerLimit.getPhone() == 1 || (registerLimit.getPhone() == 0 && !TextUtils.isEmpty(phone)))) {
                // Only the length is checked: exactly 11 characters passes, while 10 characters
                // shows the dialog and returns before any request is made.
                if (phone.length() != 11) {
                    new LBDialog.BuildMessage(mView.getContext()).creat("请正确填写手机号码", "提示", "确定", null, null, null, null);
                    return;
                }
                info.setPhone(phone);
            }
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).checkUnique(account, 0), b -> {
                // The flow continues only when the check returns false; a true result ends it here
                // with no message.
                if (!b) {
                    new LBDialog.BuildMessage(mView.getContext()).creat("是否确定以该信息注册？", "提示", "确认", "我再改改", context -> {
                        UserInfoV0 v = new UserInfoV0();
                        // Any userType other than the exact string "会员" sets the dl flag to true.
                        info.setDl(!userType.equals("会员"));
                        info.setNickname(nickName);
                        info.setFullName(fullName);
                        info.setAccount(account);
                        ConstantManager.getInstance().getSystemConfig(mView.getContext(), systemConfig -> {
                            // A userPasswordType of "0" passes the password through
                            // StringUtil.md5; a null or any other value stores it as typed.
                            if (null != systemConfig.userPasswordType && systemConfig.userPasswordType.equals("0")) {
                                String first0 = StringUtil.md5(password);
                                info.setPassword(first0);
                            }else {
                                info.setPassword(password);
                            }
                        });
                        info.setRebate(rebate);
                        v.setUserInfo(info);
                        // The request body is built from info as a map under the key "userInfo".
                        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).agentAddUser(BeanUtil.objectToMap("userInfo", info)), o -> { mView.withdraw(); }, mView.getContext(), "正在添加...");
                    }, null, null);
                }
            }, mView.getContext(), "正在校验账号...");
        }
    }


}
