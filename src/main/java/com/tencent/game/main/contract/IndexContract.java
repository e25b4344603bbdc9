/*
 * Contract between the home screen and its presenter. Every presenter method except getIndexData
 * takes no arguments. Most have a view counterpart that receives one section, such as getBanner
 * with bindBanner or getHengFu with bindHengFu, while refreshData accepts a whole IndexData at
 * once. The view also takes online counts and exposes its Fragment to the presenter.
 */
package com.tencent.game.main.contract;

import androidx.fragment.app.Fragment;
import com.tencent.game.entity.AppHengfuJson;
import com.tencent.game.entity.AppIndexSlider;
import com.tencent.game.entity.BannerEntity;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.IndexFlexJson;
import com.tencent.game.entity.LiveGameFirstKindBean;
import com.tencent.game.entity.OnlineCountEntity;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameLobbyBean3;
import com.tencent.game.main.bean.IndexData;
import com.tencent.game.main.bean.LiveGame;
import com.tencent.game.main.bean.NoticeWinMessage;
import java.util.List;

public interface IndexContract {

    interface View {
        void setPresenter(Presenter presenter);

        void dismiss();

        void showDialog();

        void bindHref(List<BannerEntity> buttonVoList);

        void bindHengFu(AppHengfuJson appHengfuJson);

        void setLiveGameFirstKind(List<LiveGameFirstKindBean> list);

        /**
         * Spelled Lubby here, while the presenter side spells it Lobby; search for both spellings
         * when renaming.
         */
        void setAppGamesLubby(List<GameLobbyBean> list);

        void setAppGamesLubby3(List<GameLobbyBean3> list);

        void refreshData(IndexData indexData);

        void bindAppIndexSlider(List<AppIndexSlider> strings);

        void setOnlineCount(OnlineCountEntity t);

        void showOnlineCount();

        void bindBanner(List<BannerEntity> imgUrls);

        void bindLiveGame(List<LiveGame> liveGameList);

        void bindNotice(String texts);

        void bindGameQueue(List<Game> gameList);

        void bindLotteryResult(List<NoticeWinMessage> message);

        /**
         * Takes any number of android views, including none, as a varargs array.
         */
        void bindShortCutClick(android.view.View... views);

        void updateShortCut();

        /**
         * Exposes the hosting androidx Fragment to the presenter.
         */
        Fragment getFragment();

        void refreshUi();

        /**
         * Unlike the presenter method of the same name, this one takes a permission flag and a URL
         * string.
         */
        void openOnLineService(boolean isHasPermission, String ossUrl);
    }

    interface Presenter {
        void getBanner();

        void getAppIndexSlider();

        void getNotice();

        void getGameList();

        void getLotteryResult();

        void getHref();

        void getHengFu();

        void getLiveGameFirstKind();

        void getAppGamesLobby();

        void getAppGamesLobby3();

        /**
         * The only presenter method with an argument; IndexData also carries an IndexFlexJson
         * field.
         */
        void getIndexData(IndexFlexJson indexFlexJson);

        void getOnlineCount();

        void getAdv();

        void freePlay();

        void goSeeActivity();

        void prepOnLineService();

        void openOnLineService();
    }
}
