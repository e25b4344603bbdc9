/*
 * Links the registration screen with its presenter. The view exposes a getter for every form
 * field, the captcha image and input, the 18+ image, the register button and a Handler. The
 * presenter reads values through those getters instead of taking them as arguments. The presenter
 * loads the registration limit, the verification type, the captcha and SMS codes, checks the
 * account and submits the form. It reports back through show and dismiss, regFail, errorToast,
 * setEmptyCode and the SMS countdown.
 */
package com.tencent.game.user.login.contract;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.tencent.game.entity.limit.RegisterLimit;

public interface RegisterContract {

    interface View {
        void setPresenter(Presenter presenter);

        ImageView getValidImg();

        void showViewByRegisterLimit(RegisterLimit registerLimit);

        AppCompatActivity getActivity();

        Context getMainContext();

        String getAccount();

        String getPassword();

        String getConfirmPassword();

        String getSpreadCode();

        String getFullName();

        String getCashPassword();

        String getBirthDay();

        String getEmail();

        String getPhone();

        String getQQ();

        String getWechat();

        String getVCode();

        /**
         * RegisterPresenterImpl posts each decoded captcha Bitmap to this Handler as Message.obj,
         * so the view must show it from handleMessage.
         */
        Handler getHandler();

        void errorToast();

        void regFail();

        void setEmptyCode();

        void showVaildLayout();

        void hideVaildLayout();

        void show();

        void dismiss();

        Button getRegButton();

        EditText getVaildEt();

        /**
         * RegisterPresenterImpl reads this view's tag as a Boolean to decide whether the 18+
         * confirmation is given.
         */
        ImageView getImage18View();

        void smsCodeCountDown();

        String getRegPhoneSms();

        void showConfirmDialog();
    }

    interface Presenter {
        void getLimit();

        void requestRegVerify();

        void requestVCode();

        void checkAccount();

        void getRegisterSMSCode(String phone);

        void freePlay(android.view.View view);

        void backIndex(android.view.View view);

        /**
         * RegisterPresenterImpl takes these widgets but reads every value through the View getters
         * instead.
         */
        void register(android.view.View view, TextView birthday, EditText account, EditText password,
                      EditText confirmPassword, EditText spreadCode, EditText fullName, EditText cashPassword, EditText email,
                      EditText phone, EditText qq, EditText wechat, EditText phoneSms);
    }
}
