/*
 * Pairs a view that shows a list of UserBetType report rows with a presenter that loads them for a
 * string of game codes and a start and end date.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import com.tencent.game.entity.UserBetType;
import java.util.List;

public interface UserBetTypeContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void setGameReportList(List<UserBetType> betTypeList);
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getGameReportList(String gameCodes , String startDate , String endDate);
    }
}
