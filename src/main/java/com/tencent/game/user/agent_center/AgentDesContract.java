/*
 * Declares a view that takes a presenter and receives data as one string, and a presenter with
 * create and destroy hooks and a data fetch that takes no arguments.
 */
package com.tencent.game.user.agent_center;

import android.content.Context;

public interface AgentDesContract {

    interface View {
        void setPresenter(Presenter presenter);

        void getData(String s);

        Context getViewContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getData();
    }
}
