/*
 * Contract for a detail game list screen. The presenter starts from an Intent, has onCreate and
 * onDestroy hooks, and loads the navigation, sport, live, game lists and lottery by kind, and the
 * lobby. The view receives lobby beans, dp items, navigation and all-live lists together, video
 * game items and GameQueue grids.
 */
package com.tencent.game.main.contract;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.main.bean.VideoGameItem;
import java.util.List;

public interface ShowDetailGameListContract {

    interface View {
        void setAppGamesLubby(List<GameLobbyBean> gameLobbyBeans);

        void setData(List<AppDpData.DpDataItem> list);

        void setGameCenterNav(List<GameCenterNavEntity> s, List<AllLiveGamesEntity> allLiveGamesEntities);

        /**
         * Takes an android View that has already been built, for the screen to add.
         */
        void addGameLayout(android.view.View v);

        void setGameList(List<VideoGameItem> videoGameItems);

        void setLotteryInfo(List<GameQueue> gridData);

        void setPresenter(Presenter presenter);

        AppCompatActivity getActivity();

        Context getActivityContext();
    }

    interface Presenter {
        void init(Intent intent);

        void getgameCenterNav();

        void initSport();

        void initLive();

        void getGameList(String gameKind);

        void getLottery(String gameKind);

        void getAppGamesLobby();

        void onCreate();

        void onDestroy();
    }
}
