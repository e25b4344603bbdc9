/*
 * Links the login screen with its presenter. The presenter covers account and phone-SMS login,
 * captcha and Geetest checks, first-login password setup, IP-location checks, device-id retrieval
 * and fv login. It calls back into the view to show validation layouts and dialogs, run the SMS
 * countdown and report success or failure. The view also hands out its inputs, buttons, layouts,
 * activity and GT3GeetestUtils, so the presenter reads input and drives the widgets directly
 * rather than only through callbacks.
 */
package com.tencent.game.user.login.contract;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.geetest.sdk.GT3GeetestUtils;
import com.tencent.game.entity.IPLocationVerifyConfigBean;
import com.tencent.game.entity.limit.LoginLimit;
import java.util.Map;

public interface LoginContract {

    interface View {
        void finish();

        void cantFVLogin();

        void getDidSuccess();

        void getDidFailed();

        void setPresenter(Presenter presenter);

        Context getMainContext();

        void showVaildLayout();

        void loginFail();

        void showPwdVerifyDialog(LoginLimit mLoginLimit);

        void showPwdVaildLayout();

        RelativeLayout getValidLayout();

        FrameLayout getValidParentLayout();

        GT3GeetestUtils getGt3GeetestUtils();

        Button getLoginButton();

        String getAccount();

        String getPhone();

        void dismiss();

        AppCompatActivity getActivity();

        void show();

        void initPagerTitleView(LoginLimit loginLimit);

        EditText getEtAccount();

        EditText getEtPhone();

        void smsCodeCountDown();

        String getSmsCode();

        /**
         * Fully qualified because the name View inside this interface refers to LoginContract.View
         * itself.
         */
        android.view.View getLlPhone();

        String getValidCode();

        void setJump2PhoneLogin();

        /**
         * isPhone tells the dialog whether the check belongs to a phone login or an account login.
         */
        void showIPLocationVerifyDialog(boolean isPhone, IPLocationVerifyConfigBean config);

        void IPLocationVerifySuccess();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void login(android.view.View view, String account, String password, String validCode);

        void JudgeVoildType4sm(String account, String password, String validCode);

        /**
         * One entry point for both login modes: it takes the account and password, the image code,
         * the ticket, randstr and geetest_* captcha results, and the phone and SMS code.
         */
        void userManagerLogin(Context context, String account, String password, String validCode, String ticket, String randstr, String geetest_challenge, String geetest_validate, String geetest_seccode , String phone, String smsCode);

        void goRegister(android.view.View view);

        void freePlay(android.view.View view);

        void installRegister(android.view.View view);

        void forgetPassword(android.view.View view);

        /**
         * Sends a new password together with the confirmation and the extra profile fields, such
         * as nickname, email, phone, qq, wx and cardNo, that the first-login form collects.
         */
        void initPwd(String account, String Password, String newPassword, String comfimPassword, String valid_code, String nickname, String email, String phone, String qq, String wx, String cardNo);

        void requestLoginVerify(boolean isRequest4Sms);

        void backIndex(android.view.View view);

        void getLoginLimit();

        void getLoginPhoneCode(String phone, String validCode, String ticket, String randstr, String geetest_challenge, String geetest_validate, String geetest_seccode);

        /**
         * The map holds the fields the user filled in for the IP-location check. A passing check
         * reaches the view through IPLocationVerifySuccess.
         */
        void verifyIpLocationFields(Map<String, Object> map);

        void toOnlineService(android.view.View view);

        void fvLogin(Context context, String fv);

        /**
         * isInit separates the first call at startup from later calls. The outcome comes back as
         * getDidSuccess or getDidFailed.
         */
        void getDid(boolean isInit);

        /**
         * Takes a result code and a JSON string from a device check.
         */
        void invalidDevice(int resultCode, String json);
    }
}
