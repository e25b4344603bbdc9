/*
 * Runs a login screen with account-and-password login and, when the server limits allow it,
 * phone-and-SMS login. The network and decision logic is left to a presenter, which reports back
 * through the LoginContract.View methods implemented here. onCreate tries a login with a saved
 * "fv" value; when it is empty, cantFVLogin restores remembered credentials, wires the listeners
 * and asks for the login limits and a device id. When the device id succeeds, loginImpl runs.
 * Captcha images are fetched on an OkHttp background thread and handed to the UI through a
 * Handler, whose arg1 picks the login screen or the password-setup dialog as the target. A single
 * SharedPreferences file holds the account, the password and the fv value.
 */
package com.tencent.game.user.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.geetest.sdk.GT3GeetestUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.entity.IPLocationVerifyConfigBean;
import com.tencent.game.entity.limit.LoginLimit;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.main.view.LBFloatView;
import com.tencent.game.service.Api;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.contract.LoginContract;
import com.tencent.game.user.login.impl.LoginPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ToastUtils;
import com.tencent.game.view.RoundTextSwitcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LoginActivity extends BaseLBTitleActivity implements LoginContract.View {

    /**
     * Serves both as the SharedPreferences file name in onCreate and as the key for the remembered
     * account.
     */
    private static final String PREF_ACCOUNT = "account";
    private static final String PREF_PASSWORD = "password";
    private static final String PREF_FV = "fv";
    private static final int PHONE_NUMBER_LENGTH = 11;
    /**
     * The SMS button stays locked for 60 seconds, and its label updates on each 1-second tick.
     */
    private static final int COUNTDOWN_DURATION = 60000;
    private static final int COUNTDOWN_INTERVAL = 1000;
    /**
     * Kept so onDestroy can cancel a countdown that is still running; each smsCodeCountDown call
     * assigns a new timer.
     */
    private CountDownTimer smsCountDownTimer;

    private EditText mEtAccount, mEtPassword, mEtValid;
    private ImageView mLoginValidImg;
    private RelativeLayout validLayout;
    private FrameLayout deviceVerifyLayout;
    private Button mBtnLogin;
    private TextView mTvForgetPwd, tvRegBanner;
    private AppCompatCheckBox ck_isRemember;
    private LoginContract.Presenter mPresenter;
    /**
     * mDialog is the password-setup dialog, built once and reused; IPLocationVerifyDialog is
     * rebuilt on each showIPLocationVerifyDialog call.
     */
    private AlertDialog mDialog, IPLocationVerifyDialog;
    private LBFloatView mLbFloatView = null;
    /**
     * Set once the service URL has been loaded; together with a non-null mLbFloatView it lets
     * onlineService restore the panel instead of reloading it.
     */
    private boolean isLoad = false;
    private List<String> mTitleDataList = new ArrayList<>();

    @BindView(R.id.switcher)
    RoundTextSwitcher switcher;
    @BindView(R.id.ll_normal_login)
    LinearLayout llNormalLogin;
    @BindView(R.id.ll_phone_login)
    LinearLayout llPhoneLogin;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_sms)
    EditText loginSms;
    @BindView(R.id.btn_send_sms)
    Button btnSendSms;
    @BindView(R.id.rl_login_phone_sms)
    RelativeLayout rlLoginPhoneSms;
    @BindView(R.id.ll_remember_pwd)
    LinearLayout llRememberPwd;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Both are created in onCreate; every save and clear of credentials writes through this one
     * editor.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    GT3GeetestUtils gt3GeetestUtils;

    /**
     * Returns without writing unless both fields hold text, so an empty field never overwrites a
     * pair remembered earlier.
     */
    private void saveCredentials() {
        if (TextUtils.isEmpty(mEtAccount.getText().toString()) || TextUtils.isEmpty(mEtPassword.getText().toString())) return;
        editor.putString(PREF_ACCOUNT, mEtAccount.getText().toString());
        editor.putString(PREF_PASSWORD, mEtPassword.getText().toString());
        // commit writes synchronously, so the pair is on disk before loginImpl hands the fields to
        // the presenter.
        editor.commit();
    }

    /**
     * Only the account and password are removed; the fv entry stays.
     */
    private void clearSavedCredentials() {
        editor.remove(PREF_ACCOUNT);
        editor.remove(PREF_PASSWORD);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the @BindView fields, tvVersion among them, are filled
        // before use; the remaining views are looked up by hand below.
        ButterKnife.bind(this);
        mEtAccount = (EditText) findViewById(R.id.login_account);
        mEtPassword = (EditText) findViewById(R.id.login_password);
        validLayout = (RelativeLayout) findViewById(R.id.validLayout);
        deviceVerifyLayout = (FrameLayout) findViewById(R.id.layout_verify_device);
        mEtValid = (EditText) findViewById(R.id.et_valid_code);
        mLoginValidImg = (ImageView) findViewById(R.id.login_valid);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        ck_isRemember = findViewById(R.id.ck_isRemember);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        tvRegBanner = findViewById(R.id.reg_banner);
        // Created before the fv branch because both fvLogin and cantFVLogin need it; the captcha
        // helper made next is released in onDestroy.
        mPresenter = new LoginPresenterImpl(this);
        gt3GeetestUtils = new GT3GeetestUtils(this);

        // Initialize SharedPreferences
        sp = getSharedPreferences(PREF_ACCOUNT, MODE_PRIVATE);
        tvVersion.setText(AppUtil.getVersionName());
        // The editor has to exist before cantFVLogin, since the checkbox listener and loginImpl
        // write through it.
        editor = sp.edit();

        // Log in with the saved fv value if there is one
        String fvCode = sp.getString(PREF_FV, "");
        // A non-empty fv value hands login straight to the presenter; the listeners in cantFVLogin
        // are then attached only if cantFVLogin is later called.
        if (!fvCode.isEmpty()) {
            mPresenter.fvLogin(this, fvCode);
        } else {
            cantFVLogin();
        }
        // Runs on both branches, so the registration banner appears whether or not an fv login is
        // attempted.
        showRegBanner();
    }

    /**
     * Null or empty text hides the banner; otherwise the text is rendered as HTML, with the flags
     * overload used on Android N and later where it exists.
     */
    private void drawBanner(String regBanner) {
        if (!TextUtils.isEmpty(regBanner)) {
            tvRegBanner.setVisibility(View.VISIBLE);
            Spanned html;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = Html.fromHtml(regBanner, Html.FROM_HTML_MODE_COMPACT);
            } else {
                html = Html.fromHtml(regBanner);
            }
            tvRegBanner.setText(html);
        } else {
            tvRegBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the RegisterLimit cached in ConstantManager when there is one; otherwise it requests
     * it, draws only a non-null result and ignores errors, leaving the banner as the layout
     * defines it.
     */
    private void showRegBanner() {
        RegisterLimit limit = ConstantManager.getInstance().getRegisterLimit();
        if (limit == null) {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRegisterLimt(), limit1 -> {
                if (limit1 != null)
                    drawBanner(limit1.getRegisterBanner());
            }, e -> {
            });
        } else {
            drawBanner(limit.getRegisterBanner());
        }
    }

    @Override
    public void cantFVLogin() {
        // Login limits are requested first; the presenter answers through methods such as
        // initPagerTitleView.
        mPresenter.getLoginLimit();
        // Load saved credentials if "Remember Me" is checked
        String savedAccount = sp.getString(PREF_ACCOUNT, "");
        Objects.requireNonNull(savedAccount);
        // Both remembered values must be non-empty. Only then are they restored, the checkbox
        // ticked and a verification check run for the restored account.
        if (savedAccount.length() > 0 && sp.getString(PREF_PASSWORD, "").length() > 0) {
            mEtAccount.setText(sp.getString(PREF_ACCOUNT, ""));
            mEtPassword.setText(sp.getString(PREF_PASSWORD, ""));
            ck_isRemember.setChecked(true);
            mPresenter.requestLoginVerify(false);
        } else {
            ck_isRemember.setChecked(false);
        }

        // Handle the checkbox listener
        ck_isRemember.setOnCheckedChangeListener((btn, isChecked) -> {
            if (!isChecked) {
                clearSavedCredentials();
            }
        });

        mLoginValidImg.setOnClickListener(v -> refreshValidCode(0));
        // throttleFirst passes only the first tap in each 1-second window, so three taps within
        // half a second cause one login.
        RxView.clicks(mBtnLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> loginImpl(mBtnLogin));

        // Leaving a non-empty account field while account login is shown re-checks the
        // verification needs for that account; false marks a non-SMS check, while true comes only
        // from the send-SMS button.
        mEtAccount.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && llNormalLogin.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mEtAccount.getEditableText().toString().trim())) {
                mPresenter.requestLoginVerify(false);
            }
        });

        // Same check for the phone field, run only while the phone layout is visible.
        loginPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && llPhoneLogin.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(loginPhone.getEditableText().toString().trim())) {
                mPresenter.requestLoginVerify(false);
            }
        });

        // When the presenter reports success through getDidSuccess, loginImpl submits whatever the
        // fields hold at that moment.
        mPresenter.getDid(true);
    }

    @Override
    public void getDidSuccess() {
        loginImpl(mBtnLogin);
    }

    @Override
    public void getDidFailed() {
        ToastUtils.showShortToast(this, "设备验证异常，请稍后再试！");

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getMainContext() {
        return this;
    }


    /**
     * Called from the login button, getDidSuccess and IPLocationVerifySuccess. It stores or clears
     * credentials according to the checkbox, then passes the account, password and captcha text to
     * the presenter.
     */
    public void loginImpl(View view) {
        if (ck_isRemember.isChecked()) {
            saveCredentials();
        } else {
            clearSavedCredentials();
        }
        mPresenter.login(view, mEtAccount.getText().toString(), mEtPassword.getText().toString(),
                mEtValid.getText().toString());
    }

    public void goRegisterImpl(View view) {
        mPresenter.goRegister(view);
    }


    public void freePlay(View view) {
        mPresenter.freePlay(view);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                //登陆获取验证码
                mLoginValidImg.setImageBitmap((Bitmap) msg.obj);
            } else {
                //修改密码获取验证码
                if (mDialog != null && mDialog.isShowing())
                    ((ImageView) mDialog.findViewById(R.id.validCodeImg)).setImageBitmap((Bitmap) msg.obj);
            }
            LoadDialogFactory.getInstance().destroy(LoginActivity.this);

        }
    };

    /**
     * 获取新的验证码图片
     *
     * @param mode 0 为登录界面，1 为密码校验弹窗
     */
    private void refreshValidCode(int mode) {
        // The login image is reset to the placeholder even in mode 1. The timestamp query makes
        // every request URL different.
        LoadDialogFactory.getInstance().build(this, "正在获取验证码", true);
        mLoginValidImg.setImageResource(R.mipmap.valid_holder);
        OkHttpClient sslOkHttpClient = App.getSSLOkHttpClient();
        Request.Builder builder = new Request.Builder();
        // Sends the current session cookie so the captcha is issued for the same session as the
        // later login.
        builder.addHeader("Cookie", UserManager.getInstance().getCookie());
        Request request = builder.url(App.getBaseUrl() + "/v/vCode?t=" + System.currentTimeMillis()).build();
        Call call = sslOkHttpClient.newCall(request);
        // Carried into the callback and returned as msg.arg1 to choose the target image.
        int type = mode;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                // OkHttp callbacks run off the UI thread, so the loading dialog and the toast are
                // posted with runOnUiThread.
                runOnUiThread(() -> {
                    LoadDialogFactory.getInstance().destroy(LoginActivity.this);
                    AppUtil.showShortToast("验证码加载失败");
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                //发送请求拿到Cookie
                final String cookie = response.header("Set-Cookie");
                // Only a visitor who is not logged in takes the captcha response's Set-Cookie, so
                // an existing logged-in session cookie is kept.
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().updateCookie(cookie);
                }
                InputStream inputStream = response.body().byteStream();
                // decodeStream returns null for a body that is not an image, which leaves the
                // target ImageView empty.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                response.close();
                Message msg = new Message();
                msg.obj = bitmap;
                msg.arg1 = type;
                // Sent through the Handler because views may only be touched on the UI thread.
                mHandle.sendMessage(msg);
            }
        });
    }

    /**
     * 显示验证码输入框
     */
    @Override
    public void showVaildLayout() {
        // Clears any earlier entry; the image itself is loaded only by refreshValidCode.
        mEtValid.setText("");
        validLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loginFail() {
        // A failed login reloads the captcha only when the captcha row is visible; otherwise no
        // request is made.
        if (validLayout.getVisibility() == View.VISIBLE) {
            refreshValidCode(0);
        }
    }

    /**
     * 密码校验Dialog
     */
    private void setupDialog() {
        // Called after show() in showPwdVerifyDialog, once the dialog's window exists; its content
        // is then replaced with dialog_pwd_verify.
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(R.layout.dialog_pwd_verify);
        window.setBackgroundDrawable(new ColorDrawable(0x0000));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        int mDisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The dialog takes 90% of the display width, so a 1080-pixel-wide display gives 972.
        lp.width = (int) (mDisplayWidth * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Without clearing this flag, the EditTexts in an AlertDialog would not bring up the soft
        // keyboard.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void setFieldVisibility(LinearLayout layout, String fieldName, String visibleFields) {
        if (layout != null) {
            // This is a plain substring test: with "email,qq" the email and qq rows show and the
            // rest are hidden, and any field name inside a longer token also matches.
            layout.setVisibility(visibleFields.contains(fieldName) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPwdVerifyDialog(LoginLimit mLoginLimit) {
        // On reuse the dialog is only shown again: field visibility and listeners keep their first
        // setup, the new LoginLimit is ignored and the captcha is not reloaded.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = new AlertDialog.Builder(this).create();
            mDialog.show();
            setupDialog();

            // Initialize views
            mDialog.findViewById(R.id.close).setOnClickListener(v -> mDialog.dismiss());
            EditText loginPassword1 = mDialog.findViewById(R.id.login_password1);
            EditText confirmLoginPassword = mDialog.findViewById(R.id.confirm_login_password);
            EditText dialogValidCode = mDialog.findViewById(R.id.et_valid_code);
            EditText loginNickname = mDialog.findViewById(R.id.login_nickname);
            EditText etEmail = mDialog.findViewById(R.id.et_email);
            EditText dialogLoginPhone = mDialog.findViewById(R.id.login_phone);
            EditText etQq = mDialog.findViewById(R.id.et_qq);
            EditText etWenxin = mDialog.findViewById(R.id.et_wenxin);
            EditText etBank = mDialog.findViewById(R.id.et_bank);

            // Set visibility for each field based on InitPwdVerifyFields
            if (!TextUtils.isEmpty(mLoginLimit.getInitPwdVerifyFields())) {
                String visibleFields = mLoginLimit.getInitPwdVerifyFields();

                setFieldVisibility(mDialog.findViewById(R.id.fullNameLayout), "fullName", visibleFields);
                setFieldVisibility(mDialog.findViewById(R.id.emailLayout), "email", visibleFields);
                setFieldVisibility(mDialog.findViewById(R.id.phoneLayout), "phone", visibleFields);
                setFieldVisibility(mDialog.findViewById(R.id.qqLayout), "qq", visibleFields);
                setFieldVisibility(mDialog.findViewById(R.id.wechatLayout), "weixin", visibleFields);
                setFieldVisibility(mDialog.findViewById(R.id.bankLayout), "cardNo", visibleFields);
            }
            // Handle the positive button click
            mDialog.findViewById(R.id.btn_sure).setOnClickListener(v -> {
                // Sends the account and current password from the login screen together with the
                // dialog entries; every value except the two new passwords is trimmed.
                mPresenter.initPwd(
                        mEtAccount.getEditableText().toString().trim(),
                        mEtPassword.getEditableText().toString(),
                        loginPassword1.getEditableText().toString(),
                        confirmLoginPassword.getEditableText().toString(),
                        dialogValidCode.getEditableText().toString().trim(),
                        loginNickname.getEditableText().toString().trim(),
                        etEmail.getEditableText().toString().trim(),
                        dialogLoginPhone.getEditableText().toString().trim(),
                        etQq.getEditableText().toString().trim(),
                        etWenxin.getEditableText().toString().trim(),
                        etBank.getEditableText().toString().trim()
                );
            });

            // Set click listener to refresh validation code
            mDialog.findViewById(R.id.validCodeImg).setOnClickListener(v -> refreshValidCode(1));
            // First captcha for the dialog; mode 1 routes the image to validCodeImg.
            refreshValidCode(1);
        }
    }

    /**
     * 刷新密码校验弹窗中的验证码
     */
    @Override
    public void showPwdVaildLayout() {
        // Does nothing unless the password-setup dialog is currently on screen.
        if (mDialog != null && mDialog.isShowing()) {
            refreshValidCode(1);
        }
    }

    @Override
    public RelativeLayout getValidLayout() {
        return validLayout;
    }

    @Override
    public FrameLayout getValidParentLayout() {
        return deviceVerifyLayout;
    }

    @Override
    public GT3GeetestUtils getGt3GeetestUtils() {
        return gt3GeetestUtils;
    }

    @Override
    public Button getLoginButton() {
        return mBtnLogin;
    }

    @Override
    public String getAccount() {
        return mEtAccount.getEditableText().toString();
    }

    @Override
    public String getPhone() {
        return loginPhone.getEditableText().toString().trim();
    }

    @Override
    public void dismiss() {
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void show() {
    }

    public void forgetPwd(View view) {
        // An empty tip opens ForgetPwdActivity; otherwise the tip text is shown in a message
        // dialog.
        ConstantManager.getInstance().getForgetPasswordTip(getMainContext(), url -> {
            if (TextUtils.isEmpty(url)) {
                getMainContext().startActivity(new Intent(getMainContext(), ForgetPwdActivity.class));
            } else {
                new LBDialog.BuildMessage(getMainContext()).creat(url, "提示", "确定", null, null, null, null);
            }
        });
    }

    public void onlineService(View view) {
        // Once loaded, the panel is restored without fetching the URL again; until then every tap
        // fetches it.
        if (isLoad && mLbFloatView != null) {
            //面板已加载，只需恢复显示
            mLbFloatView.reStore();
        } else {
            ConstantManager.getInstance().getOnlineServerUrl(this, url -> {
                if (mLbFloatView == null) {
                    mLbFloatView = new LBFloatView(this, false);
                }
                isLoad = true;
                // A relative path is joined to the base URL, so "/x" becomes the base URL plus
                // "/x".
                if (!url.startsWith("http")) {// 相对地址需要拼接成完整地址
                    url = App.getBaseUrl() + url;
                }
                mLbFloatView.load(this, url);
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the captcha helper and cancels the countdown so its callbacks stop touching
        // this activity's views.
        gt3GeetestUtils.destory();
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
    }

    public void backIndex(View view) {
        mPresenter.backIndex(view);
    }

    @Override
    public void initPagerTitleView(LoginLimit loginLimit) {
        // The switcher is shown only when loginPhone equals 1, but its listener is attached in
        // every case.
        if (loginLimit.getLoginPhone() == 1) {
            switcher.setVisibility(View.VISIBLE);
        }
        switcher.setOnClickCheckedListener(() -> {
            // Checked means phone login: the account and remember rows are hidden, and the phone,
            // SMS and device-verify rows are shown.
            llNormalLogin.setVisibility(switcher.isChecked() ? View.GONE : View.VISIBLE);
            llRememberPwd.setVisibility(switcher.isChecked() ? View.GONE : View.VISIBLE);
            llPhoneLogin.setVisibility(switcher.isChecked() ? View.VISIBLE : View.GONE);
            rlLoginPhoneSms.setVisibility(switcher.isChecked() ? View.VISIBLE : View.GONE);
            deviceVerifyLayout.setVisibility(switcher.isChecked() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public EditText getEtAccount() {
        return mEtAccount;
    }

    @Override
    public EditText getEtPhone() {
        return loginPhone;
    }


    private void startSmsCountdown() {
        smsCountDownTimer = new CountDownTimer(COUNTDOWN_DURATION, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds; 59,500 ms left displays as 59.
                btnSendSms.setText(millisUntilFinished / 1000 + "s 后重新发送");
            }

            @Override
            public void onFinish() {
                btnSendSms.setEnabled(true);
                btnSendSms.setText("发送验证码");
                btnSendSms.setBackgroundColor(getResources().getColor(R.color.wechat_green));
            }
        }.start();
    }

    @Override
    public void smsCodeCountDown() {
        // The button stays disabled and grey until onFinish restores its text, colour and state.
        btnSendSms.setEnabled(false);
        btnSendSms.setBackgroundColor(getResources().getColor(R.color.font_gray_color));
        startSmsCountdown();
    }

    @Override
    public String getSmsCode() {
        return loginSms.getEditableText().toString().trim();
    }

    @Override
    public View getLlPhone() {
        return llPhoneLogin;
    }

    @Override
    public String getValidCode() {
        return mEtValid.getEditableText().toString().trim();
    }

    @Override
    public void setJump2PhoneLogin() {
        // The checked state is the one that initPagerTitleView's listener treats as phone login.
        switcher.setCheck(true);
    }


    @Override
    public void showIPLocationVerifyDialog(boolean isPhone, IPLocationVerifyConfigBean config) {
        // For account login, the account and password are added to the dialog's field map before
        // it goes to the presenter; phone verification sends only the dialog fields. The second
        // callback opens online service.
        IPLocationVerifyDialog = new LBDialog.IPLocationVerifyDialog().create(this, isPhone, config, map -> {
            if (!isPhone) {
                map.put("account", mEtAccount.getText().toString());
                map.put("password", mEtPassword.getText().toString());
            }
            mPresenter.verifyIpLocationFields(map);
        }, v -> onlineService(v));
    }

    @Override
    public void IPLocationVerifySuccess() {
        // Login is retried only if the dialog is still showing; once the user has closed it,
        // success does nothing.
        if (IPLocationVerifyDialog != null && IPLocationVerifyDialog.isShowing()) {
            IPLocationVerifyDialog.dismiss();
            loginImpl(mBtnLogin);
        }
    }

    @OnClick(R.id.btn_send_sms)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_sms:
                // Checks run in order: an empty phone while the phone field is visible, then a
                // missing captcha when both verify rows are visible, then a length other than 11
                // after trimming (a 10-digit number gets the dialog). Only input that passes all
                // three triggers the SMS verification request.
                if (loginPhone.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getPhone())) {
                    AppUtil.showShortToast("请输入手机号");
                } else if (deviceVerifyLayout.getVisibility() == View.VISIBLE && validLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getValidCode())) {
                    AppUtil.showShortToast("请输入验证码");
                } else if (getPhone().trim().length() != PHONE_NUMBER_LENGTH) {
                    new LBDialog.BuildMessage(this).creat("请正确填写手机号码", "提示", "确定", null, null, null, null);
                } else {
                    mPresenter.requestLoginVerify(true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and data is handled; a missing status extra defaults
        // to 1, and both values go to invalidDevice.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int status = data.getIntExtra("status", 1);
                String message = data.getStringExtra("message");
                mPresenter.invalidDevice(status, message);
            }
        }

    }
}
