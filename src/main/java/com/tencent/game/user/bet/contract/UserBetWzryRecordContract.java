/*
 * Links a UserWzryBetEntity record screen with its presenter. The presenter loads pages by page
 * number, page size, date range, optional status and an int time type. The view shows a time
 * picker on a TextView, receives the pages and can refresh.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import android.widget.TextView;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserWzryBetEntity;

public interface UserBetWzryRecordContract {

    interface View {
        void showTimePicker(TextView tv, String type);

        Context getViewContext();

        void notifyDataChanged(PageData<UserWzryBetEntity> data);

        void setPresenter(Presenter presenter);

        void refresh();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData(int mPage, int mPageSize, String startDate, String endDate, Integer status, int timeType);
    }
}
