/*
 * Pairs a trial-user screen, which shows a captcha Bitmap through setVcode, with a presenter that
 * refreshes the captcha and registers a trial user from a password and a captcha code.
 */
package com.tencent.game.user.login.contract;

import android.content.Context;
import android.graphics.Bitmap;

public interface TrailUserValidCodeContract {

    interface View {
        void setVcode(Bitmap bitmap);

        void setPresenter(Presenter presenter);

        Context getMainContext();
    }

    interface Presenter {
        void refreshValidCode();

        void register(String password, String validCode);
    }
}
