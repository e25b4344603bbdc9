/*
 * The presenter loads by live code and first kind; the view takes a VideoGameBean and exposes its
 * context as a plain Object.
 */
package com.tencent.game.main.contract;

import com.tencent.game.main.bean.VideoGameBean;

public interface EleGameListSearchContract {

    interface View {
        void setPresenter(Presenter presenter);

        void getData(VideoGameBean videoGameBean);

        Object getActivityContext();
    }

    interface Presenter {
        void getEleGameList(String gameLiveCode, String firstKind);
    }
}
