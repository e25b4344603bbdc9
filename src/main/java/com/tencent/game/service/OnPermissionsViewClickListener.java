/*
 * Base click handler that requires login. A logged-in user's click goes to onPermissionClick;
 * anyone else sees a toast and is sent to LoginActivity. After the redirect, or when the subclass
 * returns true, the view's context is passed to ViewUtil.finish.
 */
package com.tencent.game.service;

import android.content.Intent;
import android.view.View;

import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ViewUtil;

public abstract class OnPermissionsViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        boolean result = false;
        if (UserManager.getInstance().isLogin()) {
            result = onPermissionClick(v);
        } else {
            AppUtil.showShortToast("请先登录");
            v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
            result = true;
        }
        if (result) {
            ViewUtil.finish(v.getContext());
        }
    }

    /**
     * Return true to have ViewUtil.finish applied to the view's context after handling.
     */
    public abstract boolean onPermissionClick(View v);
}
