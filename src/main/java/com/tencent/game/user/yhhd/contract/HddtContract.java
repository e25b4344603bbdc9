/*
 * Declares the view and presenter pair for a screen whose presenter loads data for a date range or
 * an activity record by id. The view accepts an ActivityRecord, a PrmtRecordEntity and a
 * MyActivityRecordEntity through separate setters.
 */
package com.tencent.game.user.yhhd.contract;

import android.content.Context;
import com.tencent.game.entity.ActivityRecord;
import com.tencent.game.entity.MyActivityRecordEntity;
import com.tencent.game.entity.PrmtRecordEntity;

public interface HddtContract {

    interface View {
        void setPresenter(Presenter presenter);

        void setActivityRecord(ActivityRecord result);

        void setPrmtRecord(PrmtRecordEntity result);

        void setMyActivityRecord(MyActivityRecordEntity result);

        Context getViewContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData(String startDate, String endDate);

        void getActivityRecord(int id);
    }
}
