/*
 * Declares the view and presenter pair for the YuEBao screen. The presenter loads account info,
 * with or without the chart line, and loads interest history into a given HFDialog. The view
 * accepts the info, the last interest amount and a line with its maximum.
 */
package com.tencent.game.user.yuebao.contract;

import android.content.Context;

import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.YuEBaoInfoEntity;
import com.tencent.game.view.linechart.Line;

public interface YuEBaoContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void setYuEBaoInfo(YuEBaoInfoEntity moneyInfoEntity);

        void setLastInterestMoney(String interestMoney);

        void setLines(Line line, double maxLen);
    }

    interface Presenter {
        void getYuEBaoInfo(boolean refreshLine);

        void getInterestHistory(HFDialog hfDialog);

        void onCreate();

        void onDestroy();
    }
}
