/*
 * Contract for the profile page. The presenter has onCreate and onDestroy hooks, login and
 * register actions, and loaders for user info and center menu. The view takes a balance string,
 * user info and menu beans, and exposes its activity, context and header view.
 */
package com.tencent.game.main.contract;

import android.app.Activity;
import android.content.Context;
import com.tencent.game.entity.UserCenter;
import com.tencent.game.entity.UserInfoV0;
import java.util.List;

public interface MineContract {

    interface View {
        void refreshBalance(String balance);

        void updateUserInfo(UserInfoV0 info);

        void setUserCenter(List<UserCenter.CenterUserCenterMenuBean> menuBeans);

        android.view.View getHeadView();

        void setPresenter(Presenter presenter);

        Activity getActivity();

        Context getContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        /**
         * Receives the tapped view along with the three entered strings.
         */
        void login(android.view.View view, String account, String password, String vaildCode);

        void register(android.view.View v);

        void getUserInfo(Context context);

        void getUserCenter();
    }
}
