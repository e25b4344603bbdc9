/*
 * The view only accepts a presenter, and the presenter declares no methods.
 */
package com.tencent.game.main.contract;

public interface FishVideoGameContract {

    interface View {
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
    }
}
