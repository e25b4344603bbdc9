/*
 * Pairs a withdrawal screen with its presenter. The presenter loads data, fetches a rate for a
 * digital currency code and commits a request from a bank, amounts, password and limit maps. The
 * view shows the rate and a message dialog built from a map.
 */
package com.tencent.game.user.money.contract;

import android.content.Context;
import com.tencent.game.entity.UserBank;
import java.util.Map;

public interface DrawContract {

    interface View {
        void setRate(Double rate);

        void setPresenter(Presenter presenter);

        void showDrawMessageDialog(Map<String, Object> map);

        void clearVaild();

        Context getViewContext();
    }

    interface Presenter {
        void getData();

        void commit(UserBank bank, Double rate, Double currencyCount, String cashMoney, String cashPassword, String yzm, String userMemo, Map limit, Map<String, Object> mMap);

        void getRate(String digitalCode);

        void onCreate();

        void onDestroy();
    }
}
