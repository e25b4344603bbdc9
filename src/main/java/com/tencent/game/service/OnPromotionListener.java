/*
 * Wraps a click listener behind two checks on UserManager. A user who is not logged in gets a
 * dialog whose action opens LoginActivity, and the click stops there. A logged-in test account
 * gets the no-permission dialog, which offers RegisterActivity. Only other logged-in users reach
 * the wrapped listener, which receives the same view.
 */
package com.tencent.game.service;

import android.content.Intent;
import android.view.View;

import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.user.login.activity.RegisterActivity;

public class OnPromotionListener implements View.OnClickListener {
    private View.OnClickListener mListener;

    public OnPromotionListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLogin() &&
                !UserManager.getInstance().isLogin()) {
            new LBDialog.BuildMessage(v.getContext())
                    .creat("请登入后再进入游戏!", "提示", context1 -> context1.startActivity(new Intent(context1, LoginActivity.class)));
            return;
        }
        // isTest is reached only after the login check has passed.
        if (UserManager.getInstance().isTest()) {
            new LBDialog.BuildMessage(v.getContext()).creat("您的账号没有权限，请联系您的上级开通！", "提示",
                    "去注册",
                    "再逛逛",
                    context1 -> v.getContext().startActivity(new Intent(v.getContext(), RegisterActivity.class)),
                    null,
                    null);
        } else {
            mListener.onClick(v);
        }
    }
}
