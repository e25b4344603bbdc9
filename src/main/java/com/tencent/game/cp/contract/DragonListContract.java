/*
 * Declares both sides of a screen: each Presenter request has a View method, named with a set
 * prefix, to receive its result. Saving favourites sends Game objects, while the view receives
 * game ids as strings; onCreate and onDestroy bracket the presenter.
 */
package com.tencent.game.cp.contract;

import android.content.Context;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.cp.GameLmclEntity;
import com.tencent.game.entity.cp.LmclRankEntity;
import java.util.List;

public interface DragonListContract {

    interface View {
        void setGameLmcl(List<GameLmclEntity> data);

        void setLmclRank(List<LmclRankEntity> rankList);

        void setUserFavoriteLmclGameIds(List<String> gameIds);

        void setSaveFavoriteLmclGameIds(List<String> gameIds);

        void setPresenter(Presenter presenter);

        Context getContext();
    }

    interface Presenter {
        void onCreate();

        void getLmclRank();

        void getUserFavoriteLmclGameIds();

        void saveFavoriteLmclGameIds(List<Game> mOpenInfoList);

        void gameLmcl(List<String> favoriteGameIds);

        void onDestroy();
    }
}
