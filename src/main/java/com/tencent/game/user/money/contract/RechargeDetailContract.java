/*
 * Shared by RechargeDetailActivity and RechargeShowQrcodeActivity. The View returns intent extras
 * (tip, remark color, scan remark, validation flag) for the presenter to read. The Presenter
 * submits a payment through transfer, onlinePay or goDetail.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;

import com.tencent.game.entity.pay.BasePayEntity;
import com.tencent.game.entity.pay.PayAccountVO;
import com.tencent.game.entity.pay.TpPayChannelVO;

public interface RechargeDetailContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        String getRechargeTip();

        String getRechargeRemarkColor();

        String getScanRemark();

        int getIsNeedValidCode();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData();

        void transfer(BasePayEntity mPayEntity, String mFullName, String mValidCode, String mRemark, String time);

        /**
         * RechargeDetailActivity passes null as bankCode and the amount as text.
         */
        void onlinePay(TpPayChannelVO payEntity, String bankCode, String validCode, String money);

        void goDetail(PayAccountVO vO, String validCode, String money);
    }
}
