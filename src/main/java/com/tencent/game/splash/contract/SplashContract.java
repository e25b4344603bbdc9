/*
 * Declares the splash screen's view and presenter. The view takes a presenter, offers navigation
 * callbacks that carry a consumed time and a cache flag, a finish hook and a network check. The
 * presenter has create and destroy hooks and a data fetch with a ping flag.
 */
package com.tencent.game.splash.contract;

import android.content.Context;

public interface SplashContract {

    interface View {
        void setPresenter(Presenter presenter);

        void navigateToHome(long consumeTime, boolean isCache);

        void navigateToShow(long consumeTime);

        void handlerFinish();

        void netCheck();

        Context getContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void fetchData(boolean needPing);
    }
}
