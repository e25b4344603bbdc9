/*
 * Declares the view and presenter pair for a rechargeable-card screen. rechargeableCard pairs with
 * setRechargeableCardInfo, rechargeCardPay submits a card number and password, and the view can
 * finish its activity.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;
import com.tencent.game.entity.pay.RechargeableCard;

public interface RechargeableCardContract {

    interface View {
        void setPresenter(Presenter presenter);

        void setRechargeableCardInfo(RechargeableCard rechargeableCard);

        void activityFinish();

        Context getContext();
    }

    interface Presenter {
        void rechargeableCard();

        void rechargeCardPay(String cardNo, String cardPwd);

        void onCreate();

        void onDestroy();
    }
}
