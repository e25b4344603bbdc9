/*
 * Drives the registration screen. getLimit caches the server's RegisterLimit and lets the view
 * show the matching fields. requestRegVerify decides whether an image captcha is needed and then
 * calls requestVCode, which fetches the image over OkHttp with the session cookie. checkAccount
 * and getRegisterSMSCode handle side checks. register validates input against the limit in a fixed
 * order, reads the system config to choose MD5 or plain password, posts the form and, on success,
 * logs in, loads user info, broadcasts the login and finishes with result 1002.
 */
package com.tencent.game.user.login.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.entity.UserToken;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.service.Api;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.activity.TrailUserValidCodeActivity;
import com.tencent.game.user.login.contract.RegisterContract;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 *     desc   : 用户注册的业务逻辑：注册限制、验证码、账号校验、短信验证码与提交注册
 * </pre>
 */
public class RegisterPresenterImpl implements RegisterContract.Presenter {
    private RegisterContract.View mView;
    /**
     * Set only by getLimit's callback. register prefers it to ConstantManager's stored limit, and
     * stays null until the first limit has arrived.
     */
    private RegisterLimit mRegisterLimit;

    public RegisterPresenterImpl(RegisterContract.View view) {
        mView = view;
    }

    @Override
    public void getLimit() {
        // The callback both caches the limit for later register calls and lets the view show or
        // hide fields to match it.
        ConstantManager.getInstance().getRegisterLimit(mView.getMainContext(), registerLimit -> {
            mRegisterLimit = registerLimit;
            mView.showViewByRegisterLimit(registerLimit);
        });
    }

    /**
     * 注册验证类型：服务端答 "IMAGE" 时显示图片验证码并加载，否则隐藏
     */
    @Override
    public void requestRegVerify() {
        // The exact string "IMAGE" turns the captcha on. Any other answer, and any request error,
        // hides the captcha layout, so register then skips the code check.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRegVerify("android"), (RequestObserver.onNext<String>) s -> {
            if (TextUtils.equals("IMAGE", s)) {
                mView.showVaildLayout();
                requestVCode();
            } else {
                mView.hideVaildLayout();
            }
        }, e -> mView.hideVaildLayout());
    }

    /**
     * 获取新的验证码图片，会话 cookie 随之更新；图片经 View 的 Handler 显示
     */
    @Override
    public void requestVCode() {
        // Sending the current cookie ties the image to this session. The timestamp makes every
        // request URL distinct.
        Request request = new Request.Builder()
                .addHeader("Cookie", UserManager.getInstance().getCookie())
                .url(App.getBaseUrl() + "/v/vCode?t=" + System.currentTimeMillis())
                .build();
        // OkHttp runs these callbacks off the main thread, so UI work goes through runOnUiThread
        // or the view's Handler.
        App.getSSLOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getActivity().runOnUiThread(() -> {
                    LoadDialogFactory.getInstance().destroy(mView.getMainContext());
                    AppUtil.showShortToast("验证码加载失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The cookie is updated before decoding, so the next request carries the session
                // the new image belongs to.
                UserManager.getInstance().updateCookie(response.header("Set-Cookie"));
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                // The loading dialog is closed on both paths, whether or not the bytes decode.
                mView.getActivity().runOnUiThread(() -> LoadDialogFactory.getInstance().destroy(mView.getMainContext()));
                // A null bitmap means the body did not decode, so nothing is sent and the old
                // image stays.
                if (bitmap != null) {
                    Message msg = new Message();
                    msg.obj = bitmap;
                    mView.getHandler().sendMessage(msg);
                }
            }
        });
    }

    /**
     * 账号失去焦点时检查是否已被注册
     */
    @Override
    public void checkAccount() {
        String account = mView.getAccount();
        // An empty account sends no request.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // The second argument 0 is passed as is. A true result only shows a toast and does not
        // block register. Errors are ignored.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).checkUnique(account, 0), (RequestObserver.onNext<Boolean>) exists -> {
            if (exists) {
                AppUtil.showShortToast("该账号已被注册");
            }
        }, e -> {
        });
    }

    @Override
    public void getRegisterSMSCode(String phone) {
        // The countdown starts only after the server accepts the request. Errors show no extra
        // message here, and "获取验证码中..." is shown while waiting.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRegisterSMSCode(phone), (RequestObserver.onNext<String>) s -> {
            AppUtil.showShortToast("验证码已发送至您的手机");
            mView.smsCodeCountDown();
        }, e -> {
        }, mView.getMainContext(), "获取验证码中...");
    }

    @Override
    public void freePlay(View view) {
        // Always fetches the limit through the async overload with a context, instead of using
        // mRegisterLimit.
        ConstantManager.getInstance().getRegisterLimit(view.getContext(), (RegisterLimit registerLimit) -> {
            // The null check comes before the comparison so the Integer is not unboxed when
            // absent. Only 1 sends the user to TrailUserValidCodeActivity and closes this screen.
            // Anything else registers a test user directly.
            if (registerLimit.getTrailUserValidCode() != null && registerLimit.getTrailUserValidCode() == 1) {
                mView.getMainContext().startActivity(new Intent(mView.getMainContext(), TrailUserValidCodeActivity.class));
                mView.getActivity().finish();
            } else {
                UserManager.getInstance().registerTest(view.getContext());
            }
        });
    }

    @Override
    public void backIndex(View view) {
        Intent intent = new Intent(view.getContext(), MainActivity.class);
        // position 0 is passed to MainActivity, and this screen is then finished.
        intent.putExtra("position", 0);
        view.getContext().startActivity(intent);
        mView.getActivity().finish();
    }

    @Override
    public void register(View view, TextView birthday, EditText account, EditText password, EditText confirmPassword,
                         EditText spreadCode, EditText fullName, EditText cashPassword, EditText email, EditText phone,
                         EditText qq, EditText wechat, EditText phoneSms) {
        // Uses the cached limit if present, otherwise ConstantManager's stored one.
        RegisterLimit limit = mRegisterLimit != null ? mRegisterLimit : ConstantManager.getInstance().getRegisterLimit();
        if (limit == null) {
            // With no limit at all, this starts loading it and drops this submit, so the user has
            // to tap register again.
            getLimit();
            return;
        }
        // The checks below run in this order, and the first failure shows its toast and stops, so
        // only one problem is reported at a time.
        if (TextUtils.isEmpty(mView.getAccount())) {
            AppUtil.showShortToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(mView.getPassword())) {
            AppUtil.showShortToast("请输入密码");
            return;
        }
        // Passwords are compared exactly. For example, "abc1" and "abc1 " do not match.
        if (!mView.getPassword().equals(mView.getConfirmPassword())) {
            AppUtil.showShortToast("请确认两次输入密码是否相同！");
            return;
        }
        // No toast here: StringUtil.checkPasswordComplexity gets the context and decides itself
        // how a failure is shown.
        if (!StringUtil.checkPasswordComplexity(mView.getMainContext(), mView.getPassword(), false)) {
            return;
        }
        // 限制值为 1 的项必填
        if (isRequired(limit.getFullName()) && TextUtils.isEmpty(mView.getFullName())) {
            AppUtil.showShortToast("请输入真实姓名");
            return;
        }
        if (isRequired(limit.getFundPwd()) && TextUtils.isEmpty(mView.getCashPassword())) {
            AppUtil.showShortToast("请输入取款密码");
            return;
        }
        if (isRequired(limit.getBirthday()) && TextUtils.isEmpty(mView.getBirthDay())) {
            AppUtil.showShortToast("请选择出生日期");
            return;
        }
        if (isRequired(limit.getEmail()) && TextUtils.isEmpty(mView.getEmail())) {
            AppUtil.showShortToast("请输入邮箱");
            return;
        }
        if (isRequired(limit.getPhone()) && TextUtils.isEmpty(mView.getPhone())) {
            AppUtil.showShortToast("请输入手机号");
            return;
        }
        // The length check applies whenever a phone is entered, even when the phone is optional.
        // For example, a 10-digit number is rejected and an empty one passes.
        if (!TextUtils.isEmpty(mView.getPhone()) && mView.getPhone().length() != 11) {
            AppUtil.showShortToast("请正确填写手机号码");
            return;
        }
        // An SMS code is needed when the phone limit is 0 or 1 and registerPhone is 1. For
        // example, phone 0 with registerPhone 1 needs SMS, while phone 2 never does.
        boolean needSms = limit.getPhone() != null && (limit.getPhone() == 1 || limit.getPhone() == 0) && limit.getRegisterPhone() == 1;
        if (needSms && TextUtils.isEmpty(mView.getRegPhoneSms())) {
            AppUtil.showShortToast("请输入短信验证码");
            return;
        }
        if (isRequired(limit.getQq()) && TextUtils.isEmpty(mView.getQQ())) {
            AppUtil.showShortToast("请输入QQ");
            return;
        }
        if (isRequired(limit.getWeixin()) && TextUtils.isEmpty(mView.getWechat())) {
            AppUtil.showShortToast("请输入微信");
            return;
        }
        // Unlike the checks above, this compares the boxed limit value directly with 1.
        if (limit.getIntrMobileCode() == 1 && TextUtils.isEmpty(mView.getSpreadCode())) {
            AppUtil.showShortToast("请输入推广码");
            return;
        }
        // Whether the captcha is needed is read from the input's current visibility, which
        // requestRegVerify sets.
        boolean needVCode = mView.getVaildEt().isShown();
        if (needVCode && TextUtils.isEmpty(mView.getVCode())) {
            AppUtil.showShortToast("请输入验证码");
            return;
        }
        // The 18+ confirmation is kept in the image view's tag as a Boolean.
        if (!(boolean) mView.getImage18View().getTag()) {
            AppUtil.showShortToast("请确认您已年满18岁");
            return;
        }

        // The form is posted only after the system config is available, because the password
        // encoding depends on it.
        ConstantManager.getInstance().getSystemConfig(mView.getMainContext(), systemConfig -> {
            // userPasswordType为"0"时密码以MD5提交
            boolean needEncode = !TextUtils.isEmpty(systemConfig.userPasswordType) && systemConfig.userPasswordType.equals("0");
            Map<String, String> params = new LinkedHashMap<>();
            params.put("account", mView.getAccount());
            // For example, userPasswordType "0" sends md5(password). An empty type or any other
            // value sends the plain text.
            params.put("password", needEncode ? StringUtil.md5(mView.getPassword()) : mView.getPassword());
            params.put("fullName", mView.getFullName());
            params.put("fundPwd", mView.getCashPassword());
            params.put("birthday", mView.getBirthDay());
            params.put("email", mView.getEmail());
            params.put("phone", mView.getPhone());
            // The SMS and captcha fields are sent empty when their check was not required, so
            // leftover input is not submitted.
            params.put("smsCode", needSms ? mView.getRegPhoneSms() : "");
            params.put("qq", mView.getQQ());
            params.put("weixin", mView.getWechat());
            params.put("intr", mView.getSpreadCode());
            params.put("vCode", needVCode ? mView.getVCode() : "");
            params.put("os", "android");
            // The password is sent as plain or MD5 text, and the confirm password is never sent.
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).register(params), (RequestObserver.onNext<UserToken>) userToken -> {
                // Login state is set from the returned token before user info is fetched, so
                // getUserInfo runs as the new user.
                UserManager.getInstance().loginSuccess(userToken);
                // 推广码已用过，不再从剪贴板恢复
                mView.setEmptyCode();
                UserManager.getInstance().getUserInfo(mView.getMainContext(), "注册成功，加载信息中...", userInfoV0 -> {
                    // Only after user info loads are the local broadcast and the LOGIN event sent,
                    // and the activity then finishes with result 1002.
                    BroadcastUtil.localSend(mView.getMainContext(), "com.tencent.game.main.index.test_register_success");
                    RxBus.getInstance().post(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.LOGIN));
                    mView.getActivity().setResult(1002, new Intent(mView.getMainContext(), MainActivity.class));
                    mView.getActivity().finish();
                });
            }, e -> mView.regFail(), mView.getMainContext(), "注册中...");
        });
    }

    /**
     * Only a limit value of exactly 1 makes a field required. null, 0 or any other value leave it
     * optional.
     */
    private boolean isRequired(Integer limitValue) {
        return limitValue != null && limitValue == 1;
    }
}
