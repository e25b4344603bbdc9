/*
 * Wraps a click listener so that it runs only when UserManager reports access. Without access, a
 * dialog says the account lacks permission and offers a button that opens RegisterActivity. The
 * wrapped listener then is not called.
 */
package com.tencent.game.service;

import android.content.Intent;
import android.view.View;

import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.login.activity.RegisterActivity;

public class OnAccessRestrictionListener implements View.OnClickListener {
    private View.OnClickListener mListener;

    public OnAccessRestrictionListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().isAccess()) {
            mListener.onClick(v);
        } else {
            new LBDialog.BuildMessage(v.getContext()).creat("您的账号没有权限，请联系您的上级开通！", "提示",
                    "去注册",
                    "再逛逛",
                    context -> v.getContext().startActivity(new Intent(v.getContext(), RegisterActivity.class)),
                    null,
                    null);
        }
    }
}
