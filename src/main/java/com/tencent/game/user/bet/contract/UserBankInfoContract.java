/*
 * Declares a view that takes a presenter and receives a string result, and a presenter with create
 * and destroy hooks and a call that takes the cash password.
 */
package com.tencent.game.user.bet.contract;

public interface UserBankInfoContract {

    interface View {
        void setPresenter(Presenter presenter);

        void setReleaseBindBank(String s);

        Object getViewContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void releaseBindBankCard(String cashPassword);
    }
}
