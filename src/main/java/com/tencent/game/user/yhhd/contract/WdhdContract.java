/*
 * Declares a view that takes a QueryMyActivityQuaEntity through setMyActivityQualification, and a
 * presenter that loads data for a sub-account between a start date and an end date.
 */
package com.tencent.game.user.yhhd.contract;

import android.content.Context;
import com.tencent.game.entity.QueryMyActivityQuaEntity;

public interface WdhdContract {

    interface View {
        void setMyActivityQualification(QueryMyActivityQuaEntity activityRecord);

        Context getViewContext();

        void setPresenter(HddtContract.Presenter presenter);
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData(String subAccount, String startDate, String endDate);
    }
}
