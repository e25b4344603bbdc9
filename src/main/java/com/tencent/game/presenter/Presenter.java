package com.tencent.game.presenter;

import android.view.View;

/**
 * A part of a screen that binds itself to a view and releases what it holds when the screen ends.
 */
public interface Presenter {

    void initView(View view);

    void onDestroy();
}
