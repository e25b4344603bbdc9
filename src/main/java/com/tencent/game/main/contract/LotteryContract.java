/*
 * Contract for the lottery screen. Presenter methods return nothing, so data reaches the view
 * through bindRecyclerView and setLotteryType, and variety and rejiggerType each take a type
 * string. The OpenInfo used here comes from com.tencent.game.entity, not from entity.cp as in
 * GameQueue.
 */
package com.tencent.game.main.contract;

import androidx.fragment.app.Fragment;
import com.tencent.game.entity.LotteryType;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.adapter.LotteryAdapter;
import java.util.List;

public interface LotteryContract {

    interface View {
        void setPresenter(Presenter presenter);

        void bindRecyclerView(List<OpenInfo> mNewLotteryInfo);

        LotteryAdapter getAdapter();

        void refresh();

        void setLotteryType(List<LotteryType> lotteryTypeLinkedList);

        void rejiggerType(String type);

        Fragment getFragment();
    }

    interface Presenter {
        void initLotteryType();

        void getLotteryInfo();

        void intervalData();

        void variety(String type);

        void removeListener();
    }
}
