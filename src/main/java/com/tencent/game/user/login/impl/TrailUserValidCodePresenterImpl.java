/*
 * Registers a trial user. refreshValidCode fetches a captcha image with the session cookie, stores
 * the returned cookie and shows the bitmap. register checks that the password and code are not
 * empty, reads the system config to choose MD5 or plain password and passes both to
 * UserManager.registerTrailUser. The captcha must be fetched first, so the code belongs to the
 * current session.
 */
package com.tencent.game.user.login.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.game.App;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.contract.TrailUserValidCodeContract;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 试玩账号注册：取图片验证码（会话 cookie 随之更新），输入密码和验证码后注册试玩用户
 */
public class TrailUserValidCodePresenterImpl implements TrailUserValidCodeContract.Presenter {

    private final TrailUserValidCodeContract.View mView;

    public TrailUserValidCodePresenterImpl(TrailUserValidCodeContract.View view) {
        mView = view;
        // The presenter attaches itself to the view, so callers only need to construct it.
        mView.setPresenter(this);
    }

    public void refreshValidCode() {
        // The dialog opens before the request starts. The failure path closes it.
        LoadDialogFactory.getInstance().build(mView.getMainContext(), "正在加载验证码", true);
        Request request = new Request.Builder()
                .addHeader("Cookie", UserManager.getInstance().getCookie())
                .url(App.getBaseUrl() + "/v/vCode?_t=" + System.currentTimeMillis())
                .build();
        App.getSSLOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUi(() -> {
                    LoadDialogFactory.getInstance().destroy(mView.getMainContext());
                    AppUtil.showShortToast("验证码加载失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Bitmap bitmap;
                // finally closes the response even if decoding throws. Headers are still readable
                // after close, so the cookie line after it works.
                try {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.close();
                }
                UserManager.getInstance().updateCookie(response.header("Set-Cookie"));
                // A body that does not decode gives a null bitmap, which is passed to setVcode
                // unchanged.
                runOnUi(() -> mView.setVcode(bitmap));
            }
        });
    }

    public void register(String password, String code) {
        // The empty-password check runs first, so a form with both fields empty only reports the
        // password.
        if (TextUtils.isEmpty(password)) {
            AppUtil.showShortToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            AppUtil.showShortToast("请输入验证码");
            return;
        }
        ConstantManager.getInstance().getSystemConfig(mView.getMainContext(), systemConfig -> {
            // userPasswordType为"0"时密码以MD5提交
            boolean needEncode = !TextUtils.isEmpty(systemConfig.userPasswordType) && systemConfig.userPasswordType.equals("0");
            UserManager.getInstance().registerTrailUser(mView.getMainContext(), needEncode ? StringUtil.md5(password) : password, code);
        });
    }

    private void runOnUi(Runnable runnable) {
        // With a context that is not an Activity, the runnable is dropped, so neither the captcha
        // nor the failure toast appears.
        if (mView.getMainContext() instanceof Activity) {
            ((Activity) mView.getMainContext()).runOnUiThread(runnable);
        }
    }
}
