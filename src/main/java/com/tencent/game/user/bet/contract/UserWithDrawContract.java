/*
 * Pairs a withdrawal-record view that is handed UserWithDrawData with a presenter that queries one
 * page between a start and end time.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import com.tencent.game.entity.UserWithDrawData;

public interface UserWithDrawContract {

    interface View {
        void setData(UserWithDrawData data);

        void setPresenter(Presenter presenter);

        Context getViewContext();
    }

    interface Presenter {
        void onCreate();

        void queryPage(String startTime,String endTime,int page);

        void onDestroy();
    }
}
