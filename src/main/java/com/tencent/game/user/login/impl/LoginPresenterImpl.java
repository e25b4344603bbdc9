/*
 * Runs the login screen. It checks either account and password or phone and SMS code, and picks a
 * captcha path from the verify type the server last returned. It then logs in through UserManager.
 * On success it saves the fv token, loads user info and finishes the Activity with result 1002.
 * Login errors are routed by UniteException code to follow-up flows: IP-location verification,
 * password change, device id renewal, a device security page, or a fresh verify-type request.
 * State shared across calls is voildType, the device id did, its retry counter and a cached
 * LoginLimit; the phone layout's visibility decides phone versus account mode in every branch.
 */
package com.tencent.game.user.login.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.game.App;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.entity.GT3ResultEntity;
import com.tencent.game.entity.IPLocationVerifyConfig;
import com.tencent.game.entity.IPLocationVerifyConfigBean;
import com.tencent.game.entity.LimitIpLocationEntity;
import com.tencent.game.entity.PwdVerifyEntity;
import com.tencent.game.entity.UserToken;
import com.tencent.game.entity.limit.LoginLimit;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.activity.RegisterActivity;
import com.tencent.game.user.login.activity.TrailUserValidCodeActivity;
import com.tencent.game.user.login.contract.LoginContract;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 与用户登录相关的业务逻辑实现
 * </pre>
 */
public class LoginPresenterImpl implements LoginContract.Presenter {
    /**
     * The only source of input values, the Context and UI widgets; every method reads and updates
     * the screen through it.
     */
    private LoginContract.View mView;
    /**
     * Second-stage GT3 result, replaced each time onDialogResult parses a non-empty result.
     */
    private GT3ResultEntity gt3ResultEntity = null;
    /**
     * A new bean is built on each initGt3 call; onButtonClick later sets its api1 JSON.
     */
    private GT3ConfigBean gt3ConfigBean;   //用来存放自定义属性信息
    private int mRequestFailedCount = 0;
    /**
     * Device id required for account login; userManagerLogin refuses to submit while it is empty.
     * It is cleared on UC/DEVICE_ID_NO_FOUND and on some invalidDevice failures.
     */
    private String did;
    /**
     * Counts getDid attempts. It resets to 0 on success or when retryDid gives up; from 0, a
     * failing fetch is tried four times (counts 1 to 4) before getDidFailed.
     */
    private int retryCount;
    /**
     * Verify type from getLoginVerify. Null, empty or "IMAGE" means a typed code; otherwise it is
     * comma separated, with "GEETEST" or "T_CAPTCHA" first and that captcha's config after the
     * comma.
     */
    private String voildType = null;
    /**
     * LoginLimit cached by getLoginLimitJson, so the password-verify dialog loads it at most once.
     */
    private LoginLimit mLoginLimit;

    public LoginPresenterImpl(LoginContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }
    @Override
    public void onDestroy() {

    }

    /*
     * 登陆
     * */
    @Override
    public void login(View view, String account, String password, String validCode) {

        // Phone mode is the visibility of the phone layout; see isPhoneLogin.
        if (isPhoneLogin()) {
            if (TextUtils.isEmpty(mView.getPhone())) {
                AppUtil.showShortToast("请输入手机号");
                return;
            }
            // The trimmed phone number must be exactly 11 characters; a wrong length gets a dialog
            // rather than a toast.
            if (mView.getPhone().trim().length() != 11) {
                new LBDialog.BuildMessage(mView.getMainContext()).creat("请正确填写手机号码", "提示", "确定", null, null, null, null);
                return;
            }
            if (TextUtils.isEmpty(mView.getSmsCode())) {
                AppUtil.showShortToast("请输入验证码");
                return;
            }
            // The phone path skips captcha selection. Only phone and SMS code are sent, and every
            // account and captcha argument is an empty string.
            userManagerLogin(mView.getMainContext(), "", "", "", "", "", "", "", "", mView.getPhone(), mView.getSmsCode());

        } else {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                AppUtil.showShortToast("账号或密码不能为空！");
                return;
            }
            // A code is only required when the code layout exists and both it and its parent are
            // visible, which showVaild arranges for the "IMAGE" type.
            if (mView.getValidLayout() != null && mView.getValidLayout().getVisibility() == View.VISIBLE && mView.getValidParentLayout().getVisibility() == View.VISIBLE && TextUtils.isEmpty(validCode)) {
                AppUtil.showShortToast("验证码不能为空！");
                return;
            }
            // The account path goes through captcha selection, which ends in userManagerLogin.
            JudgeVoildType4sm(account, password, validCode);
        }

    }

    /*
     * 更具Json中不同的Type去判断使用什么样的validCode,同时由短信调过来
     * */
    @Override
    public void JudgeVoildType4sm(String account, String password, String validCode) {
        // An empty or "IMAGE" type falls to the else branch and submits the typed code directly.
        // For "T_CAPTCHA,xyz", the split gives ["T_CAPTCHA","xyz"] and "xyz" is handed to
        // TCaptchaDialog.
        if (!TextUtils.isEmpty(voildType) && !TextUtils.equals(voildType, "IMAGE")) {
            String[] geetests = voildType.split(",");
            // A first part that matches no case does nothing, so no login or SMS request is sent.
            switch (geetests[0]) {
                case "GEETEST":
                    initGt3(account, password, validCode);
                    break;
                case "T_CAPTCHA":
                    // Without a non-empty second part, the T_CAPTCHA case does nothing.
                    if (geetests.length > 1 && !TextUtils.isEmpty(geetests[1])) {
                        new TCaptchaDialog(mView.getMainContext(), geetests[1], jsonObject -> {
                            int result = 0;
                            try {
                                // If "ret" cannot be read, result stays 0; the ticket read below
                                // is still attempted, and a JSONException there ends the flow.
                                result = jsonObject.getInt("ret");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only ret 0 continues; any other value ends the flow without a
                            // message.
                            if (result == 0) {
                                try {
                                    // The same captcha ticket serves either the SMS-code request
                                    // in phone mode or the login in account mode. This is how
                                    // requestLoginVerify reuses this method for SMS.
                                    if (isPhoneLogin()) {
                                        getLoginPhoneCode(mView.getEtPhone().getEditableText().toString().trim(), validCode, jsonObject.getString("ticket"), jsonObject.getString("randstr"),"","","");
                                    } else {
                                        userManagerLogin(mView.getMainContext(), account, password, validCode, jsonObject.getString("ticket"), jsonObject.getString("randstr"),"","","","","");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, "").show();
                    }

                    break;


            }
        } else {
            if (isPhoneLogin()) {
                // No captcha is needed, so phone mode requests the SMS code using only the typed
                // code.
                getLoginPhoneCode(mView.getEtPhone().getEditableText().toString().trim(), validCode, "", "","","","");
            }else {
                userManagerLogin(mView.getMainContext(), account, password, validCode, "", "","","","","","");
            }
        }
    }


    @Override
    public void userManagerLogin(Context context, String account, String password, String validCode, String ticket, String randstr, String geetest_challenge, String geetest_validate, String geetest_seccode , String phone, String smsCode) {
        // In account mode a missing device id stops the login and starts a fetch; the attempt is
        // not queued. getDid(false) reports back through mView.getDidSuccess or getDidFailed, and
        // the user submits again.
        if (!isPhoneLogin()) {
            if (StringUtil.isEmpty(did)) {
                getDid(false);
                return;
            }
        }
        // The success callback saves fv before questUserInfo, so the token is stored even if the
        // user-info load fails. Every failure goes to getThrow.
        UserManager.getInstance().login(context, "登陆中...", account, password, validCode, ticket, randstr,geetest_challenge,geetest_validate,geetest_seccode, phone, smsCode,isPhoneLogin(), did, () -> {
                    //获取token 存入本地 并请求用户信息
                    saveFVToken(context);
                    questUserInfo(context);
                }, e -> {
                    //登陆出错
                    getThrow(e);
                }
        );
    }

    /**
     * Copies the fv value of the current UserToken into the private "account" preferences.
     */
    private void saveFVToken(Context context) {
        UserToken userToken = UserManager.getInstance().getUserToken();
        String fv = userToken.getFv();
        SharedPreferences share = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("fv", fv);
        // commit writes synchronously, so the value is stored before the user-info request starts.
        editor.commit();
    }

    /**
     * Loads user info, then sends a local broadcast and posts a LOGIN UserStatusChangeEvent. It
     * then loads the system config and finishes with result 1002. The context must be an Activity
     * because of the casts.
     */
    private void questUserInfo(Context context) {
        //请求用户信息 并跳转
        UserManager.getInstance().getUserInfo(context, "登录成功，加载信息中...", userInfoV0 -> {
            BroadcastUtil.localSend(context, "com.tencent.game.main.index.test_register_success");
            RxBus.getInstance().post(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.LOGIN));

            ConstantManager.getInstance().getSystemConfig(context, systemConfig -> {
                // A "VHY" account with no vhy_login_tip in the config sees a warning dialog first,
                // and only its button finishes the Activity.
                if (userInfoV0.getUserInfo().getType().equals("VHY") && systemConfig.vhy_login_tip == null) {
                    new LBDialog.BuildMessage(context)
                            .creat("推广账号为虚假账号，资金提交将自动入款!", "此账号为推广账号并非正常会员", "确定", null, null, null, param -> {
                                ((Activity) context).setResult(1002, new Intent(context, MainActivity.class));
                                ((Activity) context).finish();
                            });
                } else {
                    ((Activity) context).setResult(1002, new Intent(context, MainActivity.class));
                    ((Activity) context).finish();
                }
            });
        });
    }

    /**
     * Routes login failures. Unknown codes and non-UniteException errors re-request the verify
     * type, but only in account mode; in phone mode they get no further handling here.
     */
    private void getThrow(Throwable throwable) {
        if (throwable instanceof UniteException) {
            UniteException exception = (UniteException) throwable;
            switch (exception.getCode()) {

                case "UC/LOGIN_LIMIT_IPLOCATION_VERIFY":
                    // Loads the IP-location verify config to decide between a verification dialog
                    // and a toast.
                    getIPLocationVerifyConfig();
                    break;
                case "UC/VALICODE_ERROR":
                    // Asks the server for the current verify type so the next attempt uses the
                    // captcha it now requires.
                    requestLoginVerify(false);
                    break;
                case "UC/LIMITED_ONLY_PHONE_LOGIN_ERROR":
                    // The view switches to phone login when the account is limited to phone login.
                    mView.setJump2PhoneLogin();
                    break;
                case "UC/NEED_CHANGE_PASSWORD":
                    new LBDialog.BuildMessage(mView.getMainContext())
                            .creat(throwable.getMessage(), "请立即进行修改密码", context -> new LBDialog.BuildForceUpdatePwd(mView.getMainContext())
                                    .creat(context1 -> {
                                    }));
                    break;
                case "UC/INIT_PWD_VERIFY":
                    // Shows a prompt, then the password-verify dialog fed by LoginLimit.
                    getLoginLimitJson();
                    break;
                case "UC/LOGIN_LIMIT_IPLOCATION":
                    // The exception message is expected to be JSON for LimitIpLocationEntity; a
                    // link, when present, is opened before the message toast.
                    LimitIpLocationEntity mEntity = new Gson().fromJson(throwable.getMessage(), LimitIpLocationEntity.class);
                    if (!TextUtils.isEmpty(mEntity.getLink())) {
                        Router.startActivity(mView.getMainContext(), mEntity.getLink());
                    }
                    AppUtil.showShortToast(mEntity.getMessage());
                    break;
                case "UC/DEVICE_ID_NO_FOUND":
                    //无设备需重新加载，并获取did
                    AppUtil.saveDeviceID("", false);
                    did = "";
                    AppUtil.showShortToast("需要重新生成参数, 自动生成中。请再次点击。");
                    getDid(true);
                    break;
                case "UC/INVALID_DEVICE":
                    // The security page URL carries the current did; the page is started for
                    // result with request code 1.
                    String url = App.getBaseUrl() + String.format("/page/security/index.html?os=%s&did=%s", "android", did);
                    Intent i = new Intent(mView.getMainContext(), CommonWebViewActivity.class);
                    i.putExtra(CommonWebViewActivity.URL, url);
                    i.putExtra("device", true);
                    mView.getActivity().startActivityForResult(i, 1);
                    break;
                default:
                    if (!isPhoneLogin()) {
                        requestLoginVerify(false);
                    }
            }

        } else {
            if (!isPhoneLogin()) {
                requestLoginVerify(false);
            }
        }
    }

    /**
     * Shows the jump prompt. On confirm, LoginLimit is requested only when no cached copy exists,
     * and either way the password-verify dialog is shown.
     */
    private void getLoginLimitJson() {
        new LBDialog.JumpPwdVerifyDialog(mView.getMainContext()).create(context -> {
            if (mLoginLimit == null) {
                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLoginLimt(), loginLimit -> {
                    mLoginLimit = loginLimit;
                    mView.showPwdVerifyDialog(mLoginLimit);
                }, mView.getMainContext(), "加载登陆配置中...");
            } else {
                mView.showPwdVerifyDialog(mLoginLimit);
            }
        });
    }


    @Override
    public void goRegister(View view) {
        // Opens registration and closes the current screen.
        view.getContext().startActivity(new Intent(view.getContext(), RegisterActivity.class));
        ViewUtil.finish(view.getContext());
    }

    @Override
    public void freePlay(View view) {
        // A trail-user code flag of exactly 1 opens the code-entry screen; a null or any other
        // value registers the trial user directly.
        ConstantManager.getInstance().getRegisterLimit(view.getContext(), (RegisterLimit registerLimit) -> {
            if (registerLimit.getTrailUserValidCode() != null && registerLimit.getTrailUserValidCode() == 1) {
                Intent intent = new Intent(mView.getMainContext(), TrailUserValidCodeActivity.class);
                mView.getMainContext().startActivity(intent);
                mView.finish();
            } else {
                UserManager.getInstance().registerTest(view.getContext());
            }
        });

    }

    @Override
    public void installRegister(View view) {

    }

    @Override
    public void forgetPassword(View view) {
        //忘记密码  暂时不做操作
    }


    @Override
    public void initPwd(String account, String Password, String newPassword, String comfimPassword, String valid_code, String nickname, String email, String phone, String qq, String wx, String cardNo) {
        // The checks run in order: new differs from old, confirmation matches, complexity passes,
        // code is present. StringUtil reports its own complexity message, so that branch returns
        // silently.
        if (newPassword.equals(Password)) {
            AppUtil.showShortToast("新密码不能和旧密码相同！");
            return;
        }
        if (!newPassword.equals(comfimPassword)) {
            AppUtil.showShortToast("请确认两次输入密码是否相同！");
            return;
        }
        if (!StringUtil.checkPasswordComplexity(mView.getMainContext(), newPassword, false)) {
            return;
        }
        if (TextUtils.isEmpty(valid_code)) {
            AppUtil.showShortToast("请输入验证码！");
            return;
        }

        // Bundles the account, old and new password and code with the extra identity fields the
        // server checks.
        PwdVerifyEntity entity = new PwdVerifyEntity();
        entity.setAccount(account);
        entity.setOldPassword(Password);
        entity.setPassword(newPassword);
        entity.setVerifyCode(valid_code);
        PwdVerifyEntity.VerifyValues verifyValues = new PwdVerifyEntity.VerifyValues();
        verifyValues.setFullName(nickname);
        verifyValues.setEmail(email);
        verifyValues.setPhone(phone);
        verifyValues.setQq(qq);
        verifyValues.setWeixin(wx);
        verifyValues.setCardNo(cardNo);
        entity.setVerifyValues(verifyValues);

        // On success it loads user info, finishes with result 1002, then broadcasts. The broadcast
        // still uses the just-finished Activity as its Context.
        UserManager.getInstance().initPwd(
                mView.getMainContext(),
                "登陆中...",
                entity,
                () -> UserManager.getInstance().getUserInfo(mView.getMainContext(), "登录成功，加载信息中...", userInfoV0 -> {
                    ((Activity) mView.getMainContext()).setResult(1002, new Intent(mView.getMainContext(), MainActivity.class));
                    ((Activity) mView.getMainContext()).finish();
                    BroadcastUtil.localSend(mView.getMainContext(), "com.tencent.game.main.index.test_register_success");
                }),
                e -> {
                    // Only UC/VALICODE_ERROR gets a reaction, which shows the code field in the
                    // password dialog; other errors are not handled here.
                    if (e instanceof UniteException && ((UniteException) e).getCode().equals("UC/VALICODE_ERROR")) {
                        mView.showPwdVaildLayout();
                    }
                });
    }

    @Override
    public void requestLoginVerify(boolean isRequest4Sms) {
        // Account mode needs an account; phone mode needs a phone of exactly 11 trimmed
        // characters. The same rules apply as in login.
        if (!isPhoneLogin()) {
            if (TextUtils.isEmpty(mView.getAccount())) {
                AppUtil.showShortToast("请输入账号");
                return;
            }
        }
        if (isPhoneLogin()) {
            if (TextUtils.isEmpty(mView.getPhone())) {
                AppUtil.showShortToast("请输入手机号");
                return;
            }
        }
        if (isPhoneLogin() && mView.getPhone().trim().length() != 11) {
            new LBDialog.BuildMessage(mView.getMainContext()).creat("请正确填写手机号码", "提示", "确定", null, null, null, null);
            return;
        }

        //登录验证 获取验证码类型
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLoginVerify(!isPhoneLogin() ? mView.getAccount() : "", 1, "android", isPhoneLogin() ? mView.getPhone() : "",true),
                (RequestObserver.onNext<String>) s -> {
            // The first "IMAGE" reply (voildType still empty) always shows the code field, even
            // for an SMS request. Example: voildType null, s "IMAGE" gives the image field; a
            // later call with isRequest4Sms true and s "IMAGE" goes through JudgeVoildType4sm and
            // sends the SMS with the typed code.
            if (TextUtils.isEmpty(voildType) && TextUtils.equals(s, "IMAGE")) {
                voildType = s;
                showVaild();
            } else {
                voildType = s;
                if (isRequest4Sms) {
                    // Account and password are empty because this branch serves the SMS-code
                    // request.
                    JudgeVoildType4sm("", "", mView.getValidCode());
                } else {
                    showVaild();
                }
            }


        }, e -> {

        }, mView.getMainContext(), "加载中...");
    }

    @Override
    public void backIndex(View view) {
        // Returns to MainActivity on its first tab (position 0) and closes this Activity.
        Intent intent = new Intent(view.getContext(), MainActivity.class);
        intent.putExtra("position", 0);
        view.getContext().startActivity(intent);
        mView.getActivity().finish();
    }

    @Override
    public void getLoginLimit() {
        // Requests LoginLimit each time for the pager titles; this result is not stored in
        // mLoginLimit.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLoginLimt(), (RequestObserver.onNext<LoginLimit>) loginLimit -> {

            mView.initPagerTitleView(loginLimit);
        }, mView.getMainContext(), "加载登陆配置中...");
    }

    /**
     * desc   :获取手机登录验证码
     */
    @Override
    public void getLoginPhoneCode(String phone, String validCode, String ticket, String randstr, String geetest_challenge, String geetest_validate, String geetest_seccode) {

        // On success the view starts its SMS resend countdown. On failure the verify type is
        // re-requested, since the captcha needed may have changed.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLoginPhoneCode(phone, validCode, ticket, randstr,geetest_challenge,geetest_validate,geetest_seccode),
                (RequestObserver.onNext<String>) s -> {
            AppUtil.showShortToast("验证码已发送至您的手机");
            mView.smsCodeCountDown();
        }, e -> {
            requestLoginVerify(false);
        }, mView.getMainContext(), "获取验证码中...");
    }

    /**
     * Shows the IP-location verification dialog if the server enables it; otherwise, or if the
     * request fails, it shows a contact-support toast.
     */
    private void getIPLocationVerifyConfig() {
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).getIPLocationVerifyConfig(),
                (RequestObserver.onNext<IPLocationVerifyConfig>) config -> {
                    String value = config.getValue();
                    System.out.println("!!! config: " + value);
                    // The value holds escaped JSON, and backslashes are stripped before Gson
                    // parses it; for example {\"k\":1} becomes {"k":1}.
                    if (value.contains("\\")) {
                        value = value.replace("\\", "");
                    }
                    IPLocationVerifyConfigBean bean = new Gson().fromJson(value, IPLocationVerifyConfigBean.class);
                    // Only a turn-on value of 1 opens the dialog, which also gets the current
                    // login mode.
                    if (bean.getIpLocationVerifyTurnOn() == 1) {
                        mView.showIPLocationVerifyDialog(isPhoneLogin(), bean);
                    } else {
                        AppUtil.showShortToast("您的归属地发生了变化，为确保此次操作是您本人，请联系在线客服解除限制");
                    }
                }, throwable -> {
                    AppUtil.showShortToast("您的归属地发生了变化，为确保此次操作是您本人，请联系在线客服解除限制");
                });
    }

    @Override
    public void verifyIpLocationFields(Map<String, Object> map) {
        // On success the view is told to log in again; on failure the server message is shown as a
        // toast.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).verifyIpLocationFields(map),
                (RequestObserver.onNext<String>) s -> {
                    AppUtil.showShortToast("验证通过,正在重新登录");
                    mView.IPLocationVerifySuccess();
                }, e -> {
                    AppUtil.showShortToast(e.getMessage());
                }
        );
    }

    @Override
    public void toOnlineService(View view) {

    }

    @Override
    public void fvLogin(Context context, String fv) {
        // The fv token is already held, so on success this goes straight to loading user info
        // without saving fv again. On failure the view falls back to normal login.
        UserManager.getInstance().fvLogin(context, fv, () -> {
            questUserInfo(context);
        }, e -> {
            mView.cantFVLogin();
        });
    }

    @Override
    public void getDid(boolean isInit) {
        retryCount++;
        UserManager.getInstance().getDeviceId(mView.getMainContext(), did -> {
            if (!StringUtil.isEmpty(did)) {
                this.did = did;
                retryCount = 0;
                if (!isInit) {
                    mView.getDidSuccess();
                }
            } else {
                if (!isInit) {
                    retryDid();
                }
            }
        });
    }

    private void retryDid() {
        // Retries one second later through a Handler on the calling thread's Looper, until
        // retryCount passes 3.
        if (retryCount <= 3) {
            new Handler().postDelayed(() -> getDid(false), 1000);
        } else {
            retryCount = 0;
            mView.getDidFailed();

        }
    }

    @Override
    public void invalidDevice(int resultCode, String json) {
        // Result code 0 means json is a UserToken; it finishes the same way as a normal login, by
        // saving fv and loading user info.
        if (resultCode == 0) {
            UserToken userToken = new Gson().fromJson(json, UserToken.class);
            UserManager.getInstance().loginSuccess(userToken);
            saveFVToken(mView.getMainContext());
            questUserInfo(mView.getMainContext());

        } else {
            // An expired-session message or UC/DEVICE_ID_NO_FOUND clears the device id in memory
            // and storage, so the next account login fetches a new one. The raw json is shown
            // either way.
            if (json.contains("会话已失效")
                    || json.equals("UC/DEVICE_ID_NO_FOUND")) {
                this.did = "";
                AppUtil.saveDeviceID(this.did, false);
            }
            AppUtil.showShortToast("验证失败，" + json);
        }
    }

    //极验验证码
    private void initGt3(String account, String password, String validCode) {
        // Builds a fresh GT3 config for this attempt; the listener captures account, password and
        // validCode for the final submit.
        gt3ConfigBean = new GT3ConfigBean();
        //设置验证模式
        gt3ConfigBean.setPattern(1);
        //设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        //设置debug模式
        gt3ConfigBean.setDebug(false);
        //设置语言
        gt3ConfigBean.setLang(null);
        //设置加载webview超时时间，单位毫秒
        gt3ConfigBean.setTimeout(10000);
        //设置webview请求超时，单位毫秒
        gt3ConfigBean.setWebviewTimeout(10000);
        //设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {

            /**
             * 验证码加载完成
             */
            @Override
            public void onDialogReady(String duration) {
                Log.e("GT3", "GT3BaseListener-->onDialogReady-->" + duration);
            }

            @Override
            public void onSuccess(String result) {
                Log.e("GT3", "GT3BaseListener-->onSuccess-->" + result);
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                // A failure or a closed dialog re-requests the verify type, so the next attempt
                // gets fresh captcha config.
                requestLoginVerify(false);
                Log.e("GT3", "GT3BaseListener-->onFailed-->" + errorBean.toString());
            }

            /**
             * 验证码关闭监听
             */
            @Override
            public void onClosed(int num) {
                Log.e("GT3", "GT3BaseListener-->onClosed-->" + num);
                requestLoginVerify(false);
            }

            @Override
            public void onButtonClick() {
                //用服务端返回的配置设置api1参数并开始验证
                JSONObject object = null;
                try {
                    // Strips the "GEETEST," prefix to leave the JSON config, adds new_captcha true
                    // and hands it to GT3 as api1 data. getGeetest then continues the flow.
                    object = new JSONObject(voildType.replace("GEETEST,", ""));
                    object.put("new_captcha", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gt3ConfigBean.setApi1Json(object);
                mView.getGt3GeetestUtils().getGeetest();
            }

            @Override
            public void onDialogResult(String result) {
                //提交认证二次的result
                Log.e("GT3", "GT3BaseListener-->onDialogResult-->" + result);
                // A non-empty result is parsed for challenge, validate and seccode, which go to
                // the SMS request in phone mode or to login in account mode. An empty result shows
                // the GT3 failure dialog.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        mView.getGt3GeetestUtils().showSuccessDialog();
                        //解析返回的二次验证参数
                        gt3ResultEntity = new Gson().fromJson(result, GT3ResultEntity.class);

                        if (gt3ResultEntity != null) {

                            if (isPhoneLogin()) {
                                getLoginPhoneCode(mView.getEtPhone().getEditableText().toString().trim(), validCode, "", "",gt3ResultEntity.getGeetest_challenge(),gt3ResultEntity.getGeetest_validate(),gt3ResultEntity.getGeetest_seccode());
                            } else {
                                userManagerLogin(mView.getMainContext(), account, password, validCode, "", "",gt3ResultEntity.getGeetest_challenge(),gt3ResultEntity.getGeetest_validate(),gt3ResultEntity.getGeetest_seccode(),"","");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mView.getGt3GeetestUtils().showFailedDialog();
                }

            }

            /**
             * api1接口返回数据
             */
            @Override
            public void onApi1Result(String result) {
                Log.e("GT3", "GT3BaseListener-->onApi1Result-->" + result);

            }

            /**
             * 二次验证接口返回数据
             */
            @Override
            public void onApi2Result(String result) {
                Log.e("GT3", "GT3BaseListener-->onApi2Result-->" + result);

            }

            @Override
            public void onStatistics(String result) {

            }
        });

        // init must come before startCustomFlow; the flow then calls back onButtonClick and later
        // onDialogResult.
        mView.getGt3GeetestUtils().init(gt3ConfigBean);
        mView.getGt3GeetestUtils().startCustomFlow();
    }

    private void showVaild() {
        // "IMAGE" shows the code field and tells the view the login failed. Any other type hides
        // the field because its captcha runs in a dialog.
        if (TextUtils.equals("IMAGE", voildType)) {
            mView.showVaildLayout();
            mView.loginFail();
        } else {
            mView.getValidLayout().setVisibility(View.GONE);
        }
    }

    private boolean isPhoneLogin() {
        // Phone mode exactly when the phone layout is visible; every mode check in this presenter
        // goes through here.
        return mView.getLlPhone().getVisibility() == View.VISIBLE;
    }


}
