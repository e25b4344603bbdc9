/*
 * Contract for the sports screen. The presenter loads pages with getData, using a type, page,
 * league, selection and a flag for clearing the current bet. It refreshes with or without that
 * clearing and handles P3 selections through getP3Data, clearP3Data, clearCheckedP3Data and
 * notifyAdapter, all working on SportPresenterImpl.BetBean. The view exposes its widgets, shows
 * league, type, date and time pickers, and shows the bet view and then its result.
 */
package com.tencent.game.main.contract;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.game.main.bean.sport.BetParam;
import com.tencent.game.main.bean.sport.BetSaveRespInfo;
import com.tencent.game.main.bean.sport.SportBetBean;
import com.tencent.game.main.bean.sport.SportMatchBean;
import com.tencent.game.main.impl.SportPresenterImpl;
import com.tencent.game.util.stream.Stream;
import java.util.List;

public interface SportContract {

    interface View {
        void finish();

        Context getViewContext();

        android.view.View getHeadView();

        EditText getTeamEdit();

        android.view.View getStartSearch();

        RecyclerView getCurrentRecyclerView();

        TextView getTvNodata();

        void dismissRefresh();

        void setSportsMsg(String msg);

        void showLeagueSelection(List<SportPresenterImpl.SelectLeagueParam> leagueParams);

        void showTypeSelection();

        void showDateSelection();

        void showTimePickDialog();

        void showSportBetP3Layout(SportPresenterImpl.BetBean betBean);

        void dismissBetP3Layout();

        void showBetView(SportPresenterImpl.BetBean betBean);

        void removeBetViewAddResultView(BetSaveRespInfo betSaveRespInfo);
    }

    interface Presenter {
        void getData(String type, int page, String legName, String selection, boolean clearBet);

        void getP3Data(SportPresenterImpl.BetBean betBean);

        void refresh();

        void refreshWithoutClearBet();

        void getSportsMsg();

        void onCreate();

        void onDestroy();

        void clearP3Data();

        void clearCheckedP3Data();

        void notifyAdapter(SportPresenterImpl.BetBean betBean);

        /**
         * The argument is a Long, even though its parameter is named sportItemBean.
         */
        void cancelBet(Long sportItemBean);

        void selectType(String str);

        void selectLeague(String selectLeagueName);

        void selectDate(String date);

        void loadResult(String type);

        void initSportType(String type);

        /**
         * The consumer receives SportMatchBean values for the listed bets; stopReceiveBetterOdds
         * is the matching call that ends it.
         */
        void startReceiveBetterOdds(Context context, List<SportBetBean> sportBetBeans, Stream.Consumer<SportMatchBean> better);

        void stopReceiveBetterOdds();

        /**
         * Receives the target TextView and the raw typed text, not a parsed number.
         */
        void countSportBetMoney(TextView textView, String editNum, SportPresenterImpl.BetBean betBean);

        /**
         * One of two bet overloads: this one takes a built BetParam, while the next takes raw
         * strings plus a BetBean.
         */
        void bet(BetParam betParam);

        void bet(String money, String type, String canWinMoney, SportPresenterImpl.BetBean betBean);

        void checkSport(String name, String fuType);
    }
}
