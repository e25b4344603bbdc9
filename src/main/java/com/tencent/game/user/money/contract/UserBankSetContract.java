/*
 * Declares the view and presenter pair for binding a bank card, unbinding it and choosing a
 * default one. Each view method takes the clicked widget, and the matching presenter method takes
 * the UserBank it acts on.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;
import com.tencent.game.entity.UserBank;

public interface UserBankSetContract {

    interface View {
        /**
         * The parameter is written as android.view.View because, inside this contract, the simple
         * name View means the nested interface.
         */
        void bindBankImpl(android.view.View view);

        void unbindBankImpl(android.view.View view);

        void setDefault(android.view.View view);

        void setPresenter(Presenter presenter);

        Context getViewContext();
    }

    interface Presenter {
        void bindBankImpl(UserBank bankInfo,String mBankName,String bankType,String mCardNo,String openAddress,String mName, String type, String mWithdrawalPassword);

        void unbindBankImpl(UserBank bankInfo);

        void setDefault(UserBank bankInfo);

        void onCreate();

        void onDestroy();
    }
}
