/*
 * Declares the draw-history screen's two sides. OpenHistoryActivity calls init with its intent,
 * then onCreate, then getLotteryList by game code; results come back through the view's set
 * methods.
 */
package com.tencent.game.cp.contract;

import android.content.Context;
import android.content.Intent;

import com.tencent.game.entity.trophy.TrophyEntity;
import com.tencent.game.entity.TrendEntity;

import java.util.List;
import java.util.Map;

public interface OpenHistoryContract {

    interface View {
        Context getContext();

        void setResultDasta(TrophyEntity trophyEntity);

        void setOpenTimeHead(Map<String, String> openHeadMap);

        void setLotteryList(List<TrendEntity> list);
    }

    interface Presenter {
        void init(Intent intent);

        void numTrend(String gameCode);

        void getLotteryList(String gameCode);

        void onCreate();

        void onDestroy();
    }
}
