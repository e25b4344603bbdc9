/*
 * The presenter loads by live code, and the view's getData accepts the resulting VideoGameBean.
 */
package com.tencent.game.main.contract;

import com.tencent.game.main.bean.VideoGameBean;

public interface ChessContract {

    interface View {
        void setPresenter(Presenter presenter);

        void getData(VideoGameBean videoGameBean);
    }

    interface Presenter {
        void getData(String liveCode);
    }
}
