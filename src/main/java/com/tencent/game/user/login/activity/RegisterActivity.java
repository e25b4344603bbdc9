/*
 * Runs the sign-up form. onCreate finds the form's views, creates the presenter and asks it for
 * the registration limits and the verification setup. The presenter then calls back through the
 * RegisterContract.View methods to show or hide fields, set up the image code and start the SMS
 * countdown. The getters give the presenter the current form text, trimmed for every field except
 * the two password fields. The promotion code comes from install data when the install SDK is
 * enabled; otherwise from the code saved in "spread_code" preferences, and failing that from an
 * "intr=" value on the clipboard.
 */
package com.tencent.game.user.login.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.jzxiang.pickerview.data.Type;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.entity.openInstallEntity;
import com.tencent.game.main.activity.OnLineServiceActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.main.view.LBFloatView;
import com.tencent.game.service.Api;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.user.login.contract.RegisterContract;
import com.tencent.game.user.login.impl.RegisterPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View side of RegisterContract; onCreate passes this activity to the presenter it creates, and
 * the public methods taking a View are the click handlers the layout calls.
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    /**
     * Filled by ButterKnife.bind in onCreate, together with loginSms and rlRegPhoneSmsLayout;
     * these three stay null until that call.
     */
    @BindView(R.id.btn_send_sms)
    Button btnSendSms;


    private LBFloatView mLbFloatView = null;
    private boolean isLoad = false;
    private Button mBtnRegister; // 注册按钮
    private TextView tvPwdPoint;
    private EditText mAccountEt;
    private EditText mPasswordEt;
    private EditText mConfirmPasswordEt;
    private EditText mPhoneEt;
    private EditText mRealNameEt;
    private EditText mEmailEt;
    private RegisterContract.Presenter mPresenter;
    private EditText mCashPasswordEt;
    private TextView tv_birth;
    private LinearLayout fullNameLayout;
    private LinearLayout cashMoneyLayout;
    private LinearLayout emailLayout;
    private LinearLayout phoneLayout;
    private LinearLayout validLayout;
    private EditText mVaildEt;
    private ImageView mVaildImg;
    private EditText mSpreadCodeEt;
    private EditText mQqEt;
    private EditText mWechatEt;
    private ImageView mImage18View;
    private LinearLayout qqLayout;
    private LinearLayout wechatLayout;
    private LinearLayout spreadCodeLayout;
    private RelativeLayout birthLayout;
    @BindView(R.id.login_sms)
    EditText loginSms;
    @BindView(R.id.rl_reg_phone_sms)
    RelativeLayout rlRegPhoneSmsLayout;
    /**
     * Preferences file "spread_code" whose key "code" keeps a promotion code between visits;
     * setEmptyCode removes it.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    TextView tvRegBanner;
    /**
     * Replaced each time smsCodeCountDown runs and cancelled in onDestroy, so no tick updates the
     * button after the screen is destroyed.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        // Has to come after setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mAccountEt = (EditText) findViewById(R.id.login_account);
        mPasswordEt = (EditText) findViewById(R.id.login_password);
        mConfirmPasswordEt = (EditText) findViewById(R.id.confirm_login_password);
        mPhoneEt = (EditText) findViewById(R.id.login_phone);
        mRealNameEt = (EditText) findViewById(R.id.login_nickname);
        mCashPasswordEt = (EditText) findViewById(R.id.cash_password);
        mEmailEt = (EditText) findViewById(R.id.et_email);
        mQqEt = (EditText) findViewById(R.id.et_qq);
        mWechatEt = (EditText) findViewById(R.id.et_wenxin);
        mSpreadCodeEt = (EditText) findViewById(R.id.et_spread_code);
        fullNameLayout = findViewById(R.id.fullNameLayout);
        cashMoneyLayout = findViewById(R.id.cashMoneyLayout);
        emailLayout = findViewById(R.id.emailLayout);
        phoneLayout = findViewById(R.id.phoneLayout);
        validLayout = findViewById(R.id.validLayout);
        mVaildEt = (EditText) findViewById(R.id.et_valid_code);
        mVaildImg = (ImageView) findViewById(R.id.validCodeImg);
        qqLayout = findViewById(R.id.qqLayout);
        wechatLayout = findViewById(R.id.wechatLayout);
        spreadCodeLayout = findViewById(R.id.spreadCodeLayout);
        birthLayout = findViewById(R.id.birthLayout);
        tv_birth = findViewById(R.id.tv_birth);
        mBtnRegister = (Button) findViewById(R.id.registerBtn);
        // The presenter has to exist before the two requests below; their results arrive later,
        // through calls back into this view.
        mPresenter = new RegisterPresenterImpl(this);
        mPresenter.getLimit();
        mPresenter.requestRegVerify();
        mImage18View = findViewById(R.id._18_img);
        // The tag holds the confirmation toggle as a Boolean and starts true, so the first tap
        // flips it to false and disables the register button.
        mImage18View.setTag(true);
        tvPwdPoint = findViewById(R.id.tvPwdPoint);
        tvRegBanner = findViewById(R.id.reg_banner);

        sp = getSharedPreferences("spread_code", 0);
        editor = sp.edit(); //获取编辑器

        mImage18View.setOnClickListener(view -> {

            // Unboxes the stored Boolean; any other tag type would fail this cast.
            boolean flag = !(boolean) mImage18View.getTag();
            mImage18View.setTag(flag);
            mBtnRegister.setClickable(flag);
            mBtnRegister.setEnabled(flag);
            mImage18View.setImageResource(flag ? R.mipmap.icon_already_18_selected : R.mipmap.icon_already_18);
        });
        // The account is checked once, when the field loses focus, not on every keystroke.
        findViewById(R.id.login_account).setOnFocusChangeListener((view, b) -> {
            if (!b) {
                mPresenter.checkAccount();
            }
        });
        // Tapping the image code asks the presenter for a fresh code; getValidImg looks the view
        // up again on each call.
        getValidImg().setOnClickListener(view ->
                mPresenter.requestVCode());
        showRegBanner();

    }


    /**
     * Hides the banner on null or empty text; otherwise it renders the text as HTML, using the
     * flags overload on API 24 and up and the one-argument form below that.
     */
    private void drawBanner(String banner) {
        if(TextUtils.isEmpty(banner)){
            tvRegBanner.setVisibility(View.GONE);
        }else {
            tvRegBanner.setVisibility(View.VISIBLE);
            Spanned mSpannedText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mSpannedText = Html.fromHtml(banner, Html.FROM_HTML_MODE_COMPACT);
            } else {
                mSpannedText = Html.fromHtml(banner);
            }
            tvRegBanner.setText(mSpannedText);
        }
    }

    /**
     * Uses the limits cached in ConstantManager when there are any. Otherwise it fetches them and
     * draws the banner in the callback; errors are ignored, so the banner keeps its layout state.
     */
    private void showRegBanner() {
        RegisterLimit registerLimit = ConstantManager.getInstance().getRegisterLimit();
        if (registerLimit == null) {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getRegisterLimt(), registerLimit1 -> {
                if (registerLimit1 != null) {
                    drawBanner(registerLimit1.getRegisterBanner());
                }
            }, throwable -> {
            });
        } else {
            drawBanner(registerLimit.getRegisterBanner());
        }
    }


    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public ImageView getValidImg() {
        return findViewById(R.id.validCodeImg);
    }


    @Override
    public void showViewByRegisterLimit(RegisterLimit registerLimit) {
        fullNameLayout.setVisibility(registerLimit.getFullName() != null && registerLimit.getFullName() != 2 ? View.VISIBLE : View.GONE);
        emailLayout.setVisibility(registerLimit.getEmail() != null && registerLimit.getEmail() != 2 ? View.VISIBLE : View.GONE);
        phoneLayout.setVisibility(registerLimit.getPhone() != null && registerLimit.getPhone() != 2 ? View.VISIBLE : View.GONE);
        qqLayout.setVisibility(registerLimit.getQq() != null && registerLimit.getQq() != 2 ? View.VISIBLE : View.GONE);
        wechatLayout.setVisibility(registerLimit.getWeixin() != null && registerLimit.getWeixin() != 2 ? View.VISIBLE : View.GONE);
        spreadCodeLayout.setVisibility(registerLimit.getIntrMobileCode() != 2 ? View.VISIBLE : View.GONE);
        rlRegPhoneSmsLayout.setVisibility(
                registerLimit.getPhone() != null && (registerLimit.getPhone() == 1 || registerLimit.getPhone() == 0) && registerLimit.getRegisterPhone() == 1 ? View.VISIBLE : View.GONE);
        // A server reminder text wins. Without one, intrMobileCode 1 marks the code as required in
        // the hint, and any other shown value marks it optional.
        if (!TextUtils.isEmpty(registerLimit.getPromotionalReminder())) {
            mSpreadCodeEt.setHint(registerLimit.getPromotionalReminder());
        } else {
            mSpreadCodeEt.setHint(registerLimit.getIntrMobileCode() == 1 ? "请输入推广码（必填）" : "请输入推广码（非必填）");
        }

        cashMoneyLayout.setVisibility(registerLimit.getFundPwd() != null && registerLimit.getFundPwd() != 2 ? View.VISIBLE : View.GONE);
        birthLayout.setVisibility(registerLimit.getBirthday() != null && registerLimit.getBirthday() != 2 ? View.VISIBLE : View.GONE);
        // A missing or empty placeholder leaves an empty hint, not the layout's default.
        mWechatEt.setHint(registerLimit.getWechatPlaceholder() != null && !TextUtils.isEmpty(registerLimit.getWechatPlaceholder()) ? registerLimit.getWechatPlaceholder() : "");
        mQqEt.setHint(registerLimit.getQqPlaceholder() != null && !TextUtils.isEmpty(registerLimit.getQqPlaceholder()) ? registerLimit.getQqPlaceholder() : "");
        mPhoneEt.setHint(registerLimit.getPhonePlaceholder() != null && !TextUtils.isEmpty(registerLimit.getPhonePlaceholder()) ? registerLimit.getPhonePlaceholder() : "");
        mEmailEt.setHint(registerLimit.getMailPlaceHolder() != null && !TextUtils.isEmpty(registerLimit.getMailPlaceHolder()) ? registerLimit.getMailPlaceHolder() : "");
        // The real-name hint is trimmed, and falls back to the built-in text when it is blank
        // after trimming.
        mRealNameEt.setHint(registerLimit.getUserNameRegisterMessage() != null
                && !TextUtils.isEmpty(registerLimit.getUserNameRegisterMessage().trim()) ?
                registerLimit.getUserNameRegisterMessage().trim() : "与您的银行账号名称相同");

        if (!TextUtils.isEmpty(registerLimit.getUserAccountMessage())) {
            mAccountEt.setHint(registerLimit.getUserAccountMessage());
        } else {
            mAccountEt.setHint("请输入4-12个字母和数字");
        }

        // The password rule note shows only when isComplexPassword is 1.
        tvPwdPoint.setVisibility(registerLimit.getIsComplexPassword() == 1 ? View.VISIBLE : View.GONE);



        // Promotion code source: the install SDK's data when enabled, otherwise the saved code,
        // otherwise the clipboard.
        if (App.hasOpenInstall()) {
            OpenInstall.getInstall(new AppInstallAdapter() {

                @Override
                public void onInstall(AppData appData) {
                    doAppData(appData);

                }


            });

        } else {
           if(!TextUtils.isEmpty("")){
               mSpreadCodeEt.setText("");
               mSpreadCodeEt.setEnabled(false);
           }else {
               // No saved code yet, so the clipboard's first item is tried instead.
               if (TextUtils.isEmpty(sp.getString("code",null))){

                   ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                   //数据
                   ClipData clipData = mClipboardManager != null ? mClipboardManager.getPrimaryClip() : null;
                   // Stays empty when the clipboard has no text, so the matcher below finds
                   // nothing and the field is left alone.
                   String code = "";
                   if(clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null)
                       code =  clipData.getItemAt(0).getText().toString();

                   // [\s\S]* is greedy and matches any character, newlines included, so the group
                   // takes everything after the first "intr=". For example, "see intr=AB12" gives
                   // "AB12", and the loop body runs at most once.
                   String regex = "intr=([\\s\\S]*)";
                   Pattern r = Pattern.compile(regex);
                   Matcher m = r.matcher(code);
                   String groups = "";
                   while(m.find()){
                       groups = m.group(1);
                       // commit writes synchronously, so later visits take the saved branch and
                       // skip the clipboard.
                       editor.putString("code", groups);
                       editor.commit();
                       mSpreadCodeEt.setText(groups);
                       mSpreadCodeEt.setEnabled(true);
                   }
               }else {
                   // A code saved on an earlier visit is reused and left editable.
                   mSpreadCodeEt.setEnabled(true);
                   mSpreadCodeEt.setText(sp.getString("code",null));
               }
           }
        }

    }

    /**
     * Parses the install SDK's data string as JSON into openInstallEntity, puts its intr value in
     * the promotion field and locks the field. Null or empty data leaves the field untouched.
     */
    private void doAppData(AppData appData) {

        String data = null;
        appData.getChannel();
        data = appData.getData();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            openInstallEntity fromJson = gson.fromJson(data, openInstallEntity.class);

            mSpreadCodeEt.setText(fromJson.getIntr());
            mSpreadCodeEt.setEnabled(false);

        }
        Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
        if(data == null && !TextUtils.isEmpty("")){
            mSpreadCodeEt.setText("");
            mSpreadCodeEt.setEnabled(false);
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public Context getMainContext() {
        return this;
    }

    @Override
    public String getAccount() {
        return getValue(R.id.login_account);
    }

    @Override
    public String getPassword() {
        // Passwords skip trimming, so leading and trailing spaces stay part of what is submitted.
        return getNoTrimValue(R.id.login_password);
    }

    @Override
    public String getConfirmPassword() {
        return getNoTrimValue(R.id.confirm_login_password);
    }

    @Override
    public String getSpreadCode() {
        return getValue(R.id.et_spread_code);
    }

    @Override
    public String getFullName() {
        return getValue(R.id.login_nickname);
    }

    @Override
    public String getCashPassword() {
        return getValue(R.id.cash_password);
    }


    @Override
    public String getBirthDay() {
        // Holds whatever the birthday picker last wrote, in yyyy-MM-dd form, or the layout's
        // initial text if nothing was picked.
        return tv_birth.getText().toString();
    }

    @Override
    public String getEmail() {
        return getValue(R.id.et_email);
    }

    @Override
    public String getPhone() {
        return getValue(R.id.login_phone);
    }

    @Override
    public String getQQ() {
        return getValue(R.id.et_qq);
    }

    @Override
    public String getWechat() {
        return getValue(R.id.et_wenxin);
    }


    @Override
    public String getVCode() {
        return getValue(R.id.et_valid_code);
    }

    @Override
    public Handler getHandler() {
        // Each call returns a new Handler on the main looper. A message's obj is cast to Bitmap
        // and shown as the image code, so senders must put a Bitmap there.
        return new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getValidImg().setImageBitmap((Bitmap) msg.obj);
            }
        };
    }

    @Override
    public void errorToast() {
    }

    @Override
    public void regFail() {
        // After a failed registration with the image code shown, the old code is cleared, the
        // placeholder and a loading dialog are shown, and a new code is requested. Without an
        // image code, the limits are reloaded instead.
        if (validLayout.getVisibility() == View.VISIBLE) {
            mVaildEt.setText("");
            mVaildImg.setImageResource(R.mipmap.valid_holder);
            LoadDialogFactory.getInstance().build(this, "正在加载验证码", true);
            mPresenter.requestVCode();
        } else {
            mPresenter.getLimit();
        }
    }

    @Override
    public void setEmptyCode() {
            // Clears the field and the saved code, so the next visit does not prefill it; apply
            // writes asynchronously.
            mSpreadCodeEt.setText("");
                editor.remove("code");
                editor.apply(); //提交数据
    }

    @Override
    public void showVaildLayout() {
        validLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVaildLayout() {
        validLayout.setVisibility(View.GONE);
    }

    /**
     * Returns an empty string rather than null when the layout has no view with that id.
     */
    private String getValue(int resId) {
        EditText editText = (EditText) findViewById(resId);
        return editText != null ? editText.getText().toString().trim() : "";
    }

    /**
     * 获取密码输入框的内容
     */
    private String getNoTrimValue(int resId) {
        EditText editText = (EditText) findViewById(resId);
        return editText != null ? editText.getText().toString() : "";
    }



    /**
     * 试玩
     */
    public void freePlay(View view) {
        mPresenter.freePlay(view);
    }

    /**
     * 已有账号登陆
     */
    public void goLoginImpl(View view) {
        // finish removes this screen, so Back from the login screen does not return here.
        startActivity(new Intent(view.getContext(), LoginActivity.class));
        this.finish();
    }

    /**
     * 注册
     */
    public void registerImpl(View view) {

        // Hands the presenter the widgets themselves, not their text, so it can read them and act
        // on them directly.
        mPresenter.register(view, tv_birth, mAccountEt, mPasswordEt,
                mConfirmPasswordEt, mSpreadCodeEt, mRealNameEt, mCashPasswordEt, mEmailEt,
                mPhoneEt, mQqEt, mWechatEt,loginSms);
    }

    /**
     * 阅读协议
     */
    public void readProtocolImpl(View view) {
        // Fetches the base messages while a loading dialog is shown. It opens the returned
        // protocol content in a web dialog, or the register page under App's base URL when the
        // response has none; failures are ignored.
        RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).baseMsg(), baseMsgBean -> {
            new LBDialog.BuildWebView(view.getContext())
                    .setUrl(baseMsgBean.getRegProtocol() != null ?
                            baseMsgBean.getRegProtocol().getContent() : App.getBaseUrl() + "/page/include/register_xieyi.html")
                    .create();
        }, throwable -> {
        }, this, "加载中...");

    }

    public void birthday(View view) {

        // The chosen time is written to tv_birth as yyyy-MM-dd, which is what getBirthDay returns.
        new LBDialog.BuildTimePicker(this).createBirthday(getSupportFragmentManager(), Type.YEAR_MONTH_DAY, 60,
                (timePickerView, millSeconds) -> {
                    timePickerView.dismiss();
                    tv_birth.setText(StringUtil.getStringDate(new Date(millSeconds), "yyyy-MM-dd"));
                });
    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss() {

    }


    @Override
    public Button getRegButton() {
        return mBtnRegister;
    }

    @Override
    public EditText getVaildEt() {
        return mVaildEt;
    }

    @Override
    public ImageView getImage18View() {
        return mImage18View;
    }

    @Override
    public void smsCodeCountDown() {
        btnSendSms.setEnabled(false);
        btnSendSms.setBackgroundColor(getResources().getColor(R.color.font_gray_color));
        // Runs 60 seconds and ticks every second. l / 1000 uses integer division, so with 59,400
        // ms left the label shows 59; onFinish puts back the label, the colour and the enabled
        // state.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long l) {
                btnSendSms.setText(l / 1000 + "s 后重新发送");

            }

            @Override
            public void onFinish() {
                btnSendSms.setEnabled(true);
                btnSendSms.setText("发送验证码");
                btnSendSms.setBackgroundColor(getResources().getColor(R.color.wechat_green));
            }
        };
        countDownTimer.start();
    }

    @Override
    public String getRegPhoneSms() {
        // Trimmed like the other text fields.
        return loginSms.getEditableText().toString().trim();
    }

    @Override
    public void showConfirmDialog() {

    }

    @Override
    protected void onDestroy() {
        // Cancels before the activity is torn down, so no pending tick touches btnSendSms.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();

    }

    /**
     * 返回
     */
    public void backIndex(View view) {
        mPresenter.backIndex(view);
    }

    /**
     * 在线客服
     */
    public void onlineService(View view) {
        if (isLoad && mLbFloatView != null) {
            mLbFloatView.reStore();
        } else {
            // Looks up the service URL through ConstantManager and opens OnLineServiceActivity
            // with it in the "osu" extra.
            ConstantManager.getInstance().getOnlineServerUrl(RegisterActivity.this, s -> {
                Intent intent = new Intent(RegisterActivity.this, OnLineServiceActivity.class);
                intent.putExtra("osu", s);
                startActivity(intent);
            });
        }

    }

    @OnClick(R.id.btn_send_sms)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_sms:
                // An empty phone number with the SMS row visible gets a toast. Any trimmed length
                // other than 11, including empty when the row is hidden, gets the dialog, and only
                // an 11-character number requests a code.
                if (rlRegPhoneSmsLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getPhone())) {
                    AppUtil.showShortToast("请输入手机号");
                    return;
                }
                if (getPhone().trim().length() != 11) {
                    new LBDialog.BuildMessage(this).creat("请正确填写手机号码", "提示", "确定", null, null, null, null);
                } else {
                    mPresenter.getRegisterSMSCode(getPhone().trim());
                }
                break;
        }
    }
}
