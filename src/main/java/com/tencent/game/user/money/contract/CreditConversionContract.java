/*
 * Links the credit conversion screen with its presenter. The presenter side loads the platform
 * list, transfers between wallet codes, queries a balance, sets the transfer mode and reclaims
 * platform funds. The View side takes the list and the later refreshes.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;

import com.tencent.game.entity.AllLiveGamesEntity;

import java.util.List;

public interface CreditConversionContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void bindAllliveGames(List<AllLiveGamesEntity> games);

        void setAccountBalance();

        void updateView();

        void refreshView();
    }

    interface Presenter {
        void getAllliveGames();

        void getTransfer(String from, String to, String money);

        void getBalance(String platform);

        void setUserTransfer(int status);

        void getReclaimLiveAmount();

        void onCreate();

        void onDestroy();
    }
}
