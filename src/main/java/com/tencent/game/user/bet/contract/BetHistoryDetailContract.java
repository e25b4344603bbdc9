/*
 * Declares the bet detail view and presenter. The view receives one page of bets, takes its
 * presenter and gives a context. The presenter fetches a page using a start time, game, model and
 * account filters.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserBetRep;

public interface BetHistoryDetailContract {

    interface View {
        void notifyDataChanged(PageData<UserBetRep> data);

        void setPresenter(Presenter presenter);

        Context getViewContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        /**
         * gameId and model are Integer objects, so a caller can pass null for them.
         */
        void getData(int page,String mStartTime,Integer gameId,Integer model,String mAccount);
    }
}
