/*
 * Declares the view and presenter pair for a digital-wallet recharge screen. The view's
 * setRechargeConfig and setRate match the presenter's getRechargeConfig and getRate requests.
 * postRecharge carries the pay account, the rate, the amounts, the payer details and a time.
 * setQRcode takes a target ImageView and an image string.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;
import android.widget.ImageView;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.RechargeConfig;

public interface RechargeDigitalWalletContract {

    interface View {
        void setRechargeConfig(RechargeConfig rechargeConfig);

        void setRate(Double rate);

        String getRechargeTip();

        void setPresenter(Presenter presenter);

        Context getViewContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void postRecharge(PayAccountVO payEntity, Double rate, Double currencyCount, Double money, String number, String realName, String yzm, String remin, String rechargeTime);

        void getRechargeConfig(PayAccountVO payAccountVO);

        void getRate(String virtualType);

        void setQRcode(ImageView qrcode_iv, String image);
    }
}
