/*
 * Pairs a bet-trace view that receives untyped PageData with a presenter that loads one page at a
 * time, filtered by dates, status, game id and account.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;

import com.tencent.game.entity.PageData;

public interface UserBetTraceContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void notifyDataChanged(PageData<?> data);
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData(int page,String startDate,String endDate,Integer status,Integer gameId,String mAccount);
    }
}
