/*
 * Links a bet-record screen with its presenter. The presenter loads pages of UserBetRep by date
 * range and optional filters and cancels an order by its number. The view gets each page through
 * notifyDataChanged and is told of a cancellation through cancelSuccess.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import android.widget.TextView;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserBetRep;

public interface UserBetContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void showTimePicker(TextView textView, String period);

        void notifyDataChanged(PageData<UserBetRep> data);

        void refresh();

        void cancelSuccess();

        Integer getGameFilter();

        void showSelector();
    }

    interface Presenter {
        /**
         * The Integer filters are boxed, so callers can pass null for a filter they do not set.
         */
        void getData(int page,String startDate,String endDate,Integer status,Integer gameId,Integer model,String account, Integer mResult);

        void cancel(String orderNo);

        void onCreate();

        void onDestroy();
    }
}
