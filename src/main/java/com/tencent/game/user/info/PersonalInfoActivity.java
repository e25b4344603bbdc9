/*
 * Lets a signed-in user change the login password and the fund password, fill in profile details,
 * and bind or release a login phone, each shown as one page of a swipeable pager with a tab strip.
 * onCreate asks the presenter for the login limits, and initView then inflates the pages, picks
 * which ones join the pager and wires each page through its own init method. Click handlers check
 * input locally and send accepted input through RequestObserver and the Retrofit Api; the first
 * three pages finish the activity on success. The presenter reads phone text, image codes, SMS
 * buttons and the Geetest helper back through the View contract, and starts button countdowns that
 * onDestroy cancels.
 */
package com.tencent.game.user.info;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.geetest.sdk.GT3GeetestUtils;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.databinding.ViewModifyPersonalInfoBinding;
import com.tencent.game.entity.UserInfo;
import com.tencent.game.entity.UserInfoLimit;
import com.tencent.game.entity.limit.LoginLimit;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.main.view.LBViewPager;
import com.tencent.game.service.Api;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.info.contract.PersonalInfoContract;
import com.tencent.game.user.info.impl.PersonalInfoPresenter;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BeanUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the presenter's View contract, so the activity both builds the pages and answers the
 * presenter's queries for fields and buttons.
 */
public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.View {

    /**
     * Built in onCreate with this activity as its view; setPresenter can replace it.
     */
    private PersonalInfoContract.Presenter mPresenter;
    private LBViewPager mViewPager;
    /**
     * Its selected position is passed as the operation type when the login phone is updated or
     * released.
     */
    private AppCompatSpinner spinner;
    private ImageView mLoginValidImg;
    private RelativeLayout validLayout;
    EditText loginPhone;
    EditText mEtValid;
    Button btnSendSms; // requests the SMS code for binding the login phone

    EditText mEtSmsCode;
    TextView tvTop;
    GT3GeetestUtils gt3GeetestUtils;
    private ViewModifyPersonalInfoBinding infoViewBinding;
    /**
     * Set when the limit request started in initInfoView returns; until then the save button skips
     * the required-field check.
     */
    private UserInfoLimit userInfoLimit;
    /**
     * Filled with a clone() of the cached user info; the save button copies the form into it and
     * sends it as the modify request.
     */
    private UserInfo userInfo;
    private DatePickerDialog datePickerDialog;
    /**
     * Last picked birthday as year/month/day, with the month already made 1-based.
     */
    private String mBirthDate;
    /**
     * Holds every timer started by smsCodeCountDown so onDestroy can cancel them; each call adds
     * one more entry.
     */
    private final List<CountDownTimer> countDownTimers = new ArrayList<>();

    /**
     * Message handler: arg1 of 0 means obj carries a bitmap to show as the image code; the loading
     * dialog is closed in every case.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                mLoginValidImg.setImageBitmap((Bitmap) msg.obj);
            }
            LoadDialogFactory.getInstance().destroy(PersonalInfoActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // The presenter receives this activity as its view before any presenter call is made.
        mPresenter = new PersonalInfoPresenter(this);
        mViewPager = findViewById(R.id.viewPager);

        // Initialise Geetest
        gt3GeetestUtils = new GT3GeetestUtils(this);

        // Starts the page setup; the pages themselves are built in initView, which takes the
        // LoginLimit.
        mPresenter.getLoginLimit();
    }

    private void initInfoView(View infoView) {
        // Opens on 1 January 1990, since DatePickerDialog months are 0-based and 0 is January.
        datePickerDialog = new DatePickerDialog(this,
                R.style.DatePickerDialogTheme,
                (datePicker, year, monthOfYear, dayOfMonth) -> {
                    // The picker's month is 0-based, so picking 5 March 2000 gives monthOfYear 2
                    // and the text "2000/3/5".
                    mBirthDate = year + "/" + (monthOfYear + 1) + "/" +
                            dayOfMonth;
                    infoViewBinding.birthday.setText(mBirthDate);
                }, 1990, 0, 1);
        EditText accountEt = infoView.findViewById(R.id.accountEt);
        EditText fullNameEt = infoView.findViewById(R.id.fullName);
        EditText phoneEt = infoView.findViewById(R.id.phone);
        EditText qqEt = infoView.findViewById(R.id.qq);
        EditText weixinEt = infoView.findViewById(R.id.weixin);
        EditText emailEt = infoView.findViewById(R.id.email);
        TextView birthdayView = infoView.findViewById(R.id.birthday);
        Button button = infoView.findViewById(R.id.btn_send_sms);
        // Fills the form once the user info is available; fields that already hold a value lose
        // their key listener so they can't be typed into.
        UserManager.getInstance().getUserInfo(null, null, v -> {
            try {
                // If clone() throws, the exception is only printed and userInfo keeps its earlier
                // value.
                userInfo = v.getUserInfo().clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            String account = userInfo.getAccount();
            // The account is always read-only, whatever its value.
            accountEt.setKeyListener(null);
            accountEt.setText(account);
            String fullName = userInfo.getFullName();
            // Only filled-in fields are locked; empty ones stay editable so the user can complete
            // them.
            if (!TextUtils.isEmpty(fullName)) {
                fullNameEt.setText(fullName);
                fullNameEt.setKeyListener(null);
            }
            String phone = userInfo.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                // Mask the middle digits of the phone number
                StringUtil.setMosaicText(phoneEt, 3, 4, phone);
                phoneEt.setKeyListener(null);

            }
            String qq = userInfo.getQq();
            if (!TextUtils.isEmpty(qq)) {
                StringUtil.setMosaicText(qqEt, 2, 2, qq);
                qqEt.setKeyListener(null);
            }
            String weixin = userInfo.getWeixin();
            if (!TextUtils.isEmpty(weixin)) {
                StringUtil.setMosaicText(weixinEt, 2, 2, weixin);
                weixinEt.setKeyListener(null);
            }
            String birthday = userInfo.getBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                birthdayView.setText(birthday);
                // Disabling the birthday view also stops its click listener from opening the date
                // picker.
                birthdayView.setEnabled(false);
            }
            String email = userInfo.getEmail();
            if (!TextUtils.isEmpty(email)) {
                StringUtil.setMosaicText(emailEt, 3, 6, email);
                emailEt.setKeyListener(null);
            }
        });

        infoViewBinding.birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        // The save checks run in a fixed order: required fields, name, phone, QQ, WeChat; the
        // first failure shows a dialog and ends the handler before any request.
        infoView.findViewById(R.id.personalBtn).setOnClickListener(view -> {
            if (userInfoLimit != null) {
                // Every limit field set to 1 marks the view with the same id as required
                for (Field field : UserInfoLimit.class.getDeclaredFields()) {
                    try {
                        field.setAccessible(true);
                        // getByte throws for fields that aren't byte-typed; the catch below prints
                        // that and the loop moves on to the next field.
                        if (!field.isSynthetic() && field.getByte(userInfoLimit) == 1) {
                            // The field name is resolved to a view id at runtime, so a limit field
                            // and its view must share one name.
                            TextView textView = infoView.findViewById(getResources().getIdentifier(field.getName(), "id", getPackageName()));
                            if (TextUtils.isEmpty(textView.getText())) {
                                new LBDialog.BuildMessage(mContext).creat("请填写必填项",
                                        "提示", "确定", null, null, null, null);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The name is only checked when it holds text and the field is enabled.
            if (!TextUtils.isEmpty(fullNameEt.getText()) && fullNameEt.isEnabled()){
                // Validate the name
                boolean b = StringUtil.matcher(fullNameEt.getText().toString(), "[\u4e00-\u9fa5_0-9|\\(.)\\(\u00b7)\\(\u2027)\\(~)]{2,15}");
                if (!b){
                    new LBDialog.BuildMessage(mContext).creat("请输入正确姓名！","提示",
                            "确定", null, null, null, null);
                    return;
                }
            }

            if (!TextUtils.isEmpty(phoneEt.getText())){
                // After trimming, the phone text must be exactly 11 characters; an empty field
                // skips this check.
                if (phoneEt.getText().toString().trim().length() != 11 ){
                    new LBDialog.BuildMessage(mContext).creat("请正确填写手机号码",
                            "提示", "确定", null, null, null, null);
                    return;
                }
            }
            if (!TextUtils.isEmpty(qqEt.getText().toString())){
                // A QQ entry needs at least 5 characters; only the length is checked here.
                if (qqEt.getText().toString().length() < 5){
                    new LBDialog.BuildMessage(mContext).creat("请正确填写QQ号码",
                            "提示", "确定", null, null, null, null);
                    return;
                }
            }

            // The first character must be a letter or digit, followed by 5 to 19 letters, digits,
            // hyphens or underscores, so "ab_123" (6 characters) passes and "ab_12" fails.
            Pattern compile = Pattern.compile("^[a-z0-9A-Z]{1}[-_a-zA-Z0-9]{5,19}$");
            Matcher matcher = compile.matcher(weixinEt.getText().toString().trim());
            if (!TextUtils.isEmpty(weixinEt.getText().toString().trim())){
                if (!matcher.find()){
                    new LBDialog.BuildMessage(mContext).creat("请正确填写微信号码",
                            "提示", "确定", null, null, null, null);
                    return;
                }
            }

            // Every field's current text is copied back, including locked fields that were filled
            // earlier.
            userInfo.setFullName(fullNameEt.getText().toString());
            userInfo.setPhone(phoneEt.getText().toString());
            userInfo.setQq(qqEt.getText().toString());
            userInfo.setWeixin(weixinEt.getText().toString());
            userInfo.setBirthday(birthdayView.getText().toString());
            userInfo.setEmail(emailEt.getText().toString());
            // The two timestamps are cleared before the object is turned into request parameters.
            userInfo.setUpdateTime(null);
            userInfo.setAddTime(null);
            // The SMS code comes from the binding's code field, which the limit callback below may
            // show.
            userInfo.setSmsCode(infoViewBinding.smsCode.getEditableText().toString().trim());

            // On success the cached user info is refreshed through UserManager and the activity
            // closes.
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).modifyUserInfo(BeanUtil.objectToMap(userInfo)), s -> {
                UserManager.getInstance().manualUpdate(mContext);
                finish();
            }, view.getContext(), "正在修改保存中...");
        });

        // The profile page's own SMS button checks the phone typed on this page, then asks the
        // presenter for a code.
        infoView.findViewById(R.id.btn_send_sms).setOnClickListener(view -> {
            if (TextUtils.isEmpty(getUserInfoPhone())) {
                AppUtil.showShortToast("请输入手机号");
                return;
            }

            // Check the phone number length
            if (getUserInfoPhone().trim().length() != 11) {
                new LBDialog.BuildMessage(this).creat("请正确填写手机号码"
                        , "提示", "确定", null, null,
                        null, null);
                return;
            }
            mPresenter.getUserInfoSmsCode();
        });
        // Loads the field limits that drive both the required-field check and the binding.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getUserInfoLimit(), userInfoLimit -> {
            // Stores the result in the field and hands it to the binding in one step; the lambda
            // parameter shadows the field.
            infoViewBinding.setUserInfoLimit(this.userInfoLimit = userInfoLimit);
            // The SMS row appears only when the user has no phone yet, the phone limit isn't 2 and
            // the SMS check flag is 1.
            if (TextUtils.isEmpty(userInfo.getPhone()) && userInfoLimit.getPhone() != 2 && userInfoLimit.getCheckPhoneSMSCode() == 1) {
                infoViewBinding.llSendSms.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Sets up the fund password page, whose confirm button is only wired after the user info
     * arrives.
     */
    private void initCashView(View cashView) {

        EditText currentCashPassword = cashView.findViewById(R.id.currentCashPassword);
        EditText newCashPassword = cashView.findViewById(R.id.newCashPassword);
        EditText confirmCashPassword = cashView.findViewById(R.id.confirmCashPassword);
        Button cashConfirmBtn = cashView.findViewById(R.id.cashConfirmBtn);
        LinearLayout llCurrentCashPassword = cashView.findViewById(R.id.ll_currentCashPassword);

        UserManager.getInstance().getUserInfo(null, null, v -> {
            // The current fund password row shows when no user info came back or a fund password
            // already exists; otherwise it is hidden.
            if (v == null || v.getExtInfo().getFundPwd() != null) {
                llCurrentCashPassword.setVisibility(View.VISIBLE);
            } else {
                llCurrentCashPassword.setVisibility(View.GONE);
            }
            cashConfirmBtn.setOnClickListener(view -> {
                // The same condition decides at click time whether the current password must be
                // given, with exactly 4 characters.
                if (v == null || v.getExtInfo().getFundPwd() != null) {
                    if (TextUtils.isEmpty(currentCashPassword.getText().toString())
                            || currentCashPassword.getText().toString().length() != 4) {
                        AppUtil.showShortToast("请输入当前密码");
                        return;
                    }
                }
                // New and confirm entries must each be 4 characters and match before the request
                // is sent.
                if (TextUtils.isEmpty(newCashPassword.getText().toString())
                        || newCashPassword.getText().toString().length() != 4) {
                    AppUtil.showShortToast("请输入4位纯数字新密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmCashPassword.getText().toString())
                        || confirmCashPassword.getText().toString().length() != 4) {
                    AppUtil.showShortToast("请输入4位纯数字确认密码");
                    return;
                }
                if (!newCashPassword.getText().toString().equals(confirmCashPassword.getText().toString())) {
                    AppUtil.showShortToast("两次输入的新密码不一致");
                    return;
                }
                // The current password field's text is sent even when its row is hidden.
                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).updateFundPwd(currentCashPassword.getText().toString(),
                        newCashPassword.getText().toString()), s -> {
                    AppUtil.showShortToast("修改成功");
                    UserManager.getInstance().manualUpdate(mContext);
                    finish();
                }, PersonalInfoActivity.this, "正在保存中...");
            });
        });

    }

    /**
     * Sets up the login password page; all checks run in the click handler.
     */
    private void initLoginView(View loginView) {

        EditText currentPassword = loginView.findViewById(R.id.currentPassword);
        EditText newPassword = loginView.findViewById(R.id.newPassword);
        EditText confirmPassword = loginView.findViewById(R.id.confirmPassword);
        Button loginConfirmBtn = loginView.findViewById(R.id.loginConfirmBtn);

        loginConfirmBtn.setOnClickListener(view -> {
            if (TextUtils.isEmpty(currentPassword.getText().toString())) {
                ToastUtils.showShortToast(view.getContext(), "请输入当前密码");
                return;
            }
            // Stops without a request when StringUtil.checkPasswordComplexity rejects the new
            // password.
            if (!StringUtil.checkPasswordComplexity(this, newPassword.getText().toString(), false)) {// password rule check
                return;
            }
            if (TextUtils.isEmpty(confirmPassword.getText().toString())) {
                AppUtil.showShortToast("请输入确认密码");
                return;
            }
            if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                AppUtil.showShortToast("两次输入的新密码不一致");
                return;
            }
            // The system config decides the password format: a userPasswordType of "0" sends MD5
            // hashes of both passwords, any other value sends them as typed.
            ConstantManager.getInstance().getSystemConfig(this, config -> {
                String password = currentPassword.getText().toString(), newPsw = newPassword.getText().toString();
                if (config.userPasswordType != null && config.userPasswordType.equals("0")) {
                    password = StringUtil.md5(currentPassword.getText().toString());
                    newPsw = StringUtil.md5(newPassword.getText().toString());
                }
                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).updatePassword(password,
                        newPsw), s -> {
                    AppUtil.showShortToast("修改成功");
                    finish();
                }, PersonalInfoActivity.this, "正在保存中...");
            });
        });
    }

    @Override
    public void setPresenter(PersonalInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initView(LoginLimit limit) {
        // The starting page comes from the "position" intent extra, 0 if absent.
        int index = getIntent().getIntExtra("position", 0);
        List<View> list = new ArrayList<>();
        View loginView = LayoutInflater.from(this).inflate(R.layout.view_modify_login_password, null);
        View cashView = LayoutInflater.from(this).inflate(R.layout.view_modify_cash_password, null);
        View phoneView = LayoutInflater.from(this).inflate(R.layout.view_modify_phone, null);
        infoViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_modify_personal_info, null, false
        );
        list.add(loginView);
        list.add(cashView);
        // Pager order is login, fund, then profile unless the user is a test user, then phone only
        // when access is allowed and the limit's login phone flag is 1.
        if (!UserManager.getInstance().isTestUser()) {
            list.add(infoViewBinding.getRoot());
        }
        if (UserManager.getInstance().isAccess() && limit.getLoginPhone() == 1) {
            list.add(phoneView);
        }
        int color = ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg);
        // The adapter must be set before setViewPager so the tab strip can read the page count and
        // titles.
        mViewPager.setAdapter(new ViewPagerAdapter(list));
        PagerSlidingTabStrip tabStrip = findViewById(R.id.tabs);
        tabStrip.setIndicatorColor(color);
        tabStrip.setIndicatorHeight(5);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(color);
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setViewPager(mViewPager);
        // ViewPager clamps an index past the last page to the last page.
        mViewPager.setCurrentItem(index);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // All four pages are wired, even ones left out of the pager.
        initLoginView(loginView);
        initCashView(cashView);
        initInfoView(infoViewBinding.getRoot());
        initPhoneView(phoneView);


    }

    /**
     * Sets up the bind/release phone page: image code, SMS code and confirm.
     */
    private void initPhoneView(View phoneView) {
        spinner = phoneView.findViewById(R.id.sp_type);
        loginPhone = phoneView.findViewById(R.id.login_phone);
        mEtValid = phoneView.findViewById(R.id.et_valid_code);
        validLayout = phoneView.findViewById(R.id.validLayout);
        mLoginValidImg = phoneView.findViewById(R.id.login_valid);
        btnSendSms = phoneView.findViewById(R.id.btn_send_sms);
        mEtSmsCode = phoneView.findViewById(R.id.et_smsCode);
        tvTop = phoneView.findViewById(R.id.tv_top);


        UserManager.getInstance().getUserInfo(this, "", v -> {
            if (!TextUtils.isEmpty(v.getUserInfo().getLoginPhone())) {
                // Shows the part of the stored login phone after its first "@".
                setShowLoginPhone(v.getUserInfo().getLoginPhone().split("@")[1]);
            }
        });
        // The presenter decides whether an image code is needed and may call showVaildLayout.
        mPresenter.requestLoginVerify();

        phoneView.findViewById(R.id.btn_send_sms).setOnClickListener(view -> {
            if (TextUtils.isEmpty(getPhone())) {
                AppUtil.showShortToast("请输入手机号");
                return;
            }

            // Check the phone number length
            if (getPhone().trim().length() != 11) {
                new LBDialog.BuildMessage(this).creat("请正确填写手机号码"
                        , "提示", "确定", null, null,
                        null, null);
                return;
            }

            // The typed image code goes to the presenter, which decides how the SMS code is
            // requested.
            mPresenter.JudgeVoildType4sm(getValidCode());
        });
        // Tapping the image loads a new code.
        mLoginValidImg.setOnClickListener(view -> refreshValidCode(0));
        phoneView.findViewById(R.id.loginConfirmBtn).setOnClickListener(view -> {
            if (TextUtils.isEmpty(getPhone())) {
                AppUtil.showShortToast("请输入手机号");
                return;
            }
            // Check the phone number length
            if (getPhone().trim().length() != 11) {
                new LBDialog.BuildMessage(this).creat("请正确填写手机号码"
                        , "提示", "确定", null, null,
                        null, null);
                return;
            }
            if (TextUtils.isEmpty(mEtSmsCode.getEditableText().toString().trim())) {
                AppUtil.showShortToast("请输入短信验证码");
                return;
            }
            // Sends the spinner position as the operation type along with the phone and SMS code.
            mPresenter.updateOrReleaseLoginPhone(spinner.getSelectedItemPosition(), getPhone(), mEtSmsCode.getEditableText().toString().trim());
        });
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPhone() {
        // Trimmed text of the phone page's input; this page's checks all use it.
        return loginPhone.getEditableText().toString().trim();
    }


    @Override
    public String getUserInfoPhone() {
        // Trimmed phone text from the profile page, used by that page's SMS button.
        return infoViewBinding.phone.getEditableText().toString().trim();
    }

    @Override
    public Button getUserInfoSmsBtn() {
        return infoViewBinding.btnSendSms;
    }

    @Override
    public Button getPhoneSmsBtn() {
        return btnSendSms;
    }

    @Override
    public GT3GeetestUtils getGt3GeetestUtils() {
        return gt3GeetestUtils;
    }

    /**
     * Clears the old answer and loads a fresh image code whenever the layout is shown.
     */
    @Override
    public void showVaildLayout() {
        mEtValid.setText("");
        validLayout.setVisibility(View.VISIBLE);
        if (validLayout.getVisibility() == View.VISIBLE) {
            refreshValidCode(0);
        }
    }

    /**
     * The type argument is not read; the current time in the _t parameter makes each image URL
     * distinct.
     */
    private void refreshValidCode(int type) {
        RequestObserver.buildRequestForVcode(this,
                App.getBaseUrl() + "/v/vCode?_t=" +
                        System.currentTimeMillis()
                , mLoginValidImg, true);
    }

    @Override
    public RelativeLayout getValidLayout() {
        return validLayout;
    }

    @Override
    public String getValidCode() {
        return mEtValid.getEditableText().toString().trim();
    }

    @Override
    public void smsCodeCountDown(Button btnSendSms) {

        // Disables the button and greys it out for the countdown.
        btnSendSms.setEnabled(false);
        btnSendSms.setBackgroundColor(getResources().getColor(R.color.font_gray_color));
        // Runs 60 seconds with one tick per second and keeps the timer so it can be cancelled
        // later.
        countDownTimers.add(new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; 45000 ms remaining shows "45s" before the resend text.
                btnSendSms.setText(MessageFormat.format("{0}s 后重新发送", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its text and green colour.
                btnSendSms.setEnabled(true);
                btnSendSms.setText("发送验证码");
                btnSendSms.setBackgroundColor(getResources().getColor(R.color.wechat_green));
            }
        }.start());

    }

    @Override
    public EditText getEtPhone() {
        return loginPhone;
    }

    @Override
    public void setShowLoginPhone(String s) {
        tvTop.setText(MessageFormat.format("绑定的手机号：{0}", s));
    }

    /**
     * Serves a fixed list of ready-made page views; the pager neither inflates nor recycles them.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> viewList;
        /**
         * Titles are indexed by the full four-page order, not by the pager position.
         */
        String[] title = new String[]{"登录密码", "取款密码", "完善资料", "绑/解手机号"};

        public ViewPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Without the profile page, positions from 2 shift up by one, so the phone page at
            // position 2 takes title[3].
            return title[position >= 2 && !viewList.contains(infoViewBinding.getRoot()) ? position + 1 : position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough here.
            return view == object;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Geetest helper and cancels every countdown so no tick updates a button
        // after the activity is gone.
        gt3GeetestUtils.destory();
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }
}
