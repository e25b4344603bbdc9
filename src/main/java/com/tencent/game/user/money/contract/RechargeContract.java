/*
 * Pairs the recharge screen with its presenter. The presenter fetches the notice, checks a
 * recharge for a type and pay entity, and calls getWebMoreChange. The view takes a notice and,
 * through fixdAmontFlag, an int flag with its entity, and exposes its expandable list and
 * activity.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;
import android.widget.ExpandableListView;
import androidx.appcompat.app.AppCompatActivity;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.pay.BasePayEntity;

public interface RechargeContract {

    interface View {
        Context getViewContext();

        ExpandableListView getExpandabelListView();

        AppCompatActivity getActivity();

        void setNotice(Notice rechNotice);

        void setPresenter(Presenter presenter);

        void fixdAmontFlag(int fixedAmountFlag, BasePayEntity payType);
    }

    interface Presenter {
        void getNotice();

        void checkRecharge(int type, BasePayEntity entity);

        void getWebMoreChange();

        void onCreate();

        void onDestroy();
    }
}
