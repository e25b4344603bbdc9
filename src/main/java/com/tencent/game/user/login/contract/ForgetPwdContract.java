/*
 * Links a forgot-password screen with its presenter. The presenter refreshes an image code, which
 * the view shows through setVcode, and submits the account, cash password and code through
 * userFindPwdSave. The view exposes finish, loading show and dismiss, and a context.
 */
package com.tencent.game.user.login.contract;

import android.content.Context;
import android.graphics.Bitmap;

public interface ForgetPwdContract {

    interface View {
        void finish();

        void setPresenter(Presenter presenter);

        void showVaildLayout();

        void show();

        void setVcode(Bitmap bm);

        void refreshCode();

        void dismiss();

        Context getMainContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void refreshValidCode();

        void userFindPwdSave(String userAccount, String cashPassword, String yzmNum);
    }
}
