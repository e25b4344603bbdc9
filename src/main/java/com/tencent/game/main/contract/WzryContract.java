/*
 * Contract for e-sports betting. The presenter loads data, match pages by a date range and results
 * by a type id, places bets with an accept flag, and fills can-win and bet-info TextViews. The
 * view gets EsportData lists and page and child data, and shows a bet view that it later swaps for
 * the WzryResponse result.
 */
package com.tencent.game.main.contract;

import android.content.Context;
import android.widget.TextView;
import com.tencent.game.entity.QueryMatchDataJson;
import com.tencent.game.entity.WzryResult;
import com.tencent.game.main.bean.sport.wzry.EsportData;
import com.tencent.game.main.bean.sport.wzry.EsportsCompetition;
import com.tencent.game.main.bean.sport.wzry.WzryResponse;
import java.util.List;

public interface WzryContract {

    interface View {
        void setPresenter(Presenter presenter);

        void createCourt();

        void setAdapter(List<EsportData> esportDatas);

        void showBetView(EsportsCompetition e);

        void dismissRefresh();

        void setQueryMatchPageData(WzryResult result);

        void setChildData(QueryMatchDataJson data);

        void removeBetViewAddResultView(EsportsCompetition e, WzryResponse result);

        Context getViewContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void refresh();

        void getData();

        /**
         * money and canWin come in as text, not numbers.
         */
        void bet(EsportsCompetition e, String money, String canWin, boolean isAccept);

        void countMoney(TextView can_win, float odds, String money);

        void queryMatchPage(String matchDateStart, String matchDateEnd);

        void queryMatchResult(int matchTypeId);

        void setBetInfo(TextView betInfo, EsportsCompetition bean);
    }
}
