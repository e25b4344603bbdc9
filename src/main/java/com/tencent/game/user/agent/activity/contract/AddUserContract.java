/*
 * Declares the add-account view and presenter. The view takes its presenter, gives a context,
 * applies register limits and is told to close. addUser receives the form values with the rebate
 * already parsed to a float.
 */
package com.tencent.game.user.agent.activity.contract;

import android.content.Context;

import com.tencent.game.entity.limit.RegisterLimit;

public interface AddUserContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getContext();

        void showViewByRegisterLimt(RegisterLimit registerLimit);

        void withdraw();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getRegisterLimt();

        /**
         * userType is the label text chosen on screen, not a code.
         */
        void addUser(String account, String userType, String nickName, String fullName, String password, float rebate, String phone);
    }
}
