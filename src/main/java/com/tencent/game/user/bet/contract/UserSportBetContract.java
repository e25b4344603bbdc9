/*
 * Links a sport bet screen with its presenter. The presenter loads pages by date range, optional
 * model and status, and an int time type, and cancels orders by number. The view receives whole
 * SportBetOrders results rather than a PageData.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import android.widget.TextView;
import com.tencent.game.entity.SportBetOrders;

public interface UserSportBetContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showTimePicker(TextView mTv, String mTag);

        void notifyDataChanged(SportBetOrders data);

        void refresh();

        void showSelector();

        Context getViewContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData(int page,String startDate,String endDate,Integer model, Integer status, int timeType);

        void cancel(String orderNo);
    }
}
