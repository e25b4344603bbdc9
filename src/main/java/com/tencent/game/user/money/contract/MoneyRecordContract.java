/*
 * Pairs the money record screen with its presenter. getData takes a page number and filters for
 * time range, type and order id, and notifyDataChanged takes a page of UserBill. getTransList
 * pairs with getTransListData, and tranType is an Integer, so null can be passed.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;
import android.widget.TextView;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.TransListBean;
import com.tencent.game.entity.UserBill;
import java.util.List;

public interface MoneyRecordContract {

    interface View {
        void setPresenter(Presenter presenter);

        void notifyDataChanged(PageData<UserBill> listUserBill);

        Context getViewContext();

        void showTimePacker(TextView view, String tag);

        void getTransListData(List<TransListBean> listData);
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData(int page, String beginTime, String endTime, Integer tranType, String orderId);

        void getTransList();
    }
}
