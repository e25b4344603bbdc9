/*
 * Declares the bet history view and presenter. The view receives the list of daily reports, gives
 * a context and takes its presenter. The presenter has create and destroy hooks and a fetch that
 * takes no filters.
 */
package com.tencent.game.user.bet.contract;

import android.content.Context;
import com.tencent.game.entity.HistoryDayReport;
import java.util.List;

public interface BetHistoryContract {

    interface View {
        void setHistoryDayReport(List<HistoryDayReport> historyDayReport);

        Context getViewContext();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getHistoryDayReport();
    }
}
