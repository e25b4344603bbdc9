/*
 * Declares the play-limit screen's two sides: getPlayCateLimit asks by game name and a boxed
 * Integer id, and setPlayCateLimit receives the resulting list.
 */
package com.tencent.game.cp.contract;

import android.content.Context;
import com.tencent.game.entity.cp.PlayCate;
import java.util.List;

public interface PlayCateLimitContract {

    interface View {
        void setPresenter(Presenter presenter);

        void setPlayCateLimit(List<PlayCate> list);

        Context getContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getPlayCateLimit(String gameName, Integer gameId);
    }
}
