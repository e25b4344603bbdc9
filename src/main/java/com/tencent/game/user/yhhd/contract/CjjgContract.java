/*
 * Declares a view and presenter pair: the presenter's getData takes a sub-account and a date
 * range, and the view's getData receives a MyActivityMoneyEntity.
 */
package com.tencent.game.user.yhhd.contract;

import android.content.Context;
import com.tencent.game.entity.MyActivityMoneyEntity;

public interface CjjgContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void getData(MyActivityMoneyEntity result);
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData(String subAccount, String startDate, String endDate);
    }
}
