/*
 * Links a personal-info screen with its presenter for binding and changing a login phone. The
 * presenter gets the login limit, which the view uses in initView, and requests the verification
 * type. It then gets SMS codes, which may need Geetest captcha values, and updates or releases the
 * login phone. The view exposes its phone inputs, SMS buttons, validation layout and
 * GT3GeetestUtils so the presenter can read and drive them.
 */
package com.tencent.game.user.info.contract;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.geetest.sdk.GT3GeetestUtils;
import com.tencent.game.entity.limit.LoginLimit;

public interface PersonalInfoContract {

    interface View {
        void setPresenter(Presenter presenter);

        void initView(LoginLimit limit);

        Context getContext();

        String getPhone();

        String getUserInfoPhone();

        Button getUserInfoSmsBtn();

        Button getPhoneSmsBtn();

        GT3GeetestUtils getGt3GeetestUtils();

        void showVaildLayout();

        RelativeLayout getValidLayout();

        String getValidCode();

        /**
         * Takes the button to count down, because the view has two SMS buttons: getUserInfoSmsBtn
         * and getPhoneSmsBtn.
         */
        void smsCodeCountDown(Button btnSendSms);

        EditText getEtPhone();

        void setShowLoginPhone(String s);
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getLoginLimit();

        void requestLoginVerify();

        void JudgeVoildType4sm(String validCode);

        /**
         * ticket and randstr are passed next to the three geetest_* values that come from a
         * Geetest check.
         */
        void getLoginPhoneCode(String phone, String validCode, String ticket, String randstr, String geetest_challenge, String geetest_validate, String geetest_seccode);

        void updateOrReleaseLoginPhone(int selectedItemPosition, String phone, String smsCode);

        void getUserInfoSmsCode();
    }
}
