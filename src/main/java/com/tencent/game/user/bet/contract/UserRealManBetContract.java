/*
 * Links a UserBetRealEntity record screen with its presenter. The presenter loads pages by date
 * range, game id and a first-kind list, and cancels orders by number. It also fetches game types
 * for a live code, which come back to the view as a VideoGameBean through setGameTypeQst.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import android.widget.TextView;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserBetRealEntity;
import com.tencent.game.main.bean.VideoGameBean;

public interface UserRealManBetContract {

    interface View {
        void showTimePicker(TextView view, String type);

        void notifyDataChanged(PageData<UserBetRealEntity> data);

        void setPresenter(Presenter presenter);

        Context getViewContext();

        Integer getGameFilter();

        void refresh();

        void setGameTypeQst(VideoGameBean videoGameBean);
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData(int mPage, int pageSize, String startDate, String endDate, String gameId, String firstKindList);

        void cancel(String orderNo);

        /**
         * Unlike getData, this takes page and rows as ints, plus a live code that selects which
         * game types are fetched.
         */
        void getGameTypeQst(int page ,int rows, String liveCode);
    }
}
