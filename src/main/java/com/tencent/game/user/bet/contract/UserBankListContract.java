/*
 * Pairs a view that shows a list of UserBank entries with a presenter that loads them for a given
 * bank type between its onCreate and onDestroy calls.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import com.tencent.game.entity.UserBank;
import java.util.List;

public interface UserBankListContract {

    interface View {
        void setUserBankList(List<UserBank> banks);

        Context getViewContext();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void onDestroy();

        void getUserBankList(String bankType);

        void onCreate();
    }
}
