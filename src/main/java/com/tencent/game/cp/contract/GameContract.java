/*
 * Declares a view that supplies a SoundEffect and an Object context, and a presenter with only
 * start and end.
 */
package com.tencent.game.cp.contract;

import com.tencent.game.cp.SoundEffect;

public interface GameContract {

    interface View {
        void setPresenter(Presenter presenter);

        SoundEffect getSoundEffect();

        Object getContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();
    }
}
