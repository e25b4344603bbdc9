/*
 * Declares the view and presenter pair for a list of recharge records. getData asks for one page
 * of orders within a time range, notifyDataChanged receives a page of orders, and
 * queryDiscountTypeList pairs with the view's setQueryDiscountTypeList.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;
import android.widget.TextView;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.QueryDiscountType;
import com.tencent.game.entity.RechargeOrder;
import java.util.List;

public interface RechargeRecordContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void notifyDataChanged(PageData<RechargeOrder> order);

        void showTimePacker(TextView view, String type);

        void setQueryDiscountTypeList(List<QueryDiscountType> data);
    }

    interface Presenter {
        /**
         * queryKey is a boxed Integer, so callers may pass null for it.
         */
        void getData(int curPage,String startTime, String endTime, String tradeType, Integer queryKey);

        void queryDiscountTypeList();

        void onCreate();

        void onDestroy();
    }
}
