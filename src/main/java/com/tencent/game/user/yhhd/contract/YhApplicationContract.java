/*
 * Declares the view and presenter pair for a list of YhApplicationBean items. getYhApplication and
 * getNotice pair with the view's setYhList and setNotice, applyActivity acts on one chosen item,
 * and the view exposes its AppCompatActivity.
 */
package com.tencent.game.user.yhhd.contract;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import com.tencent.game.entity.YhApplicationEntity;
import java.util.List;

public interface YhApplicationContract {

    interface View {
        void setYhList(List<YhApplicationEntity.YhApplicationBean> yhApplication);

        void setNotice(String rs);

        void setPresenter(Presenter presenter);

        AppCompatActivity getActivity();

        Context getViewContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getYhApplication();

        void getNotice();

        void applyActivity(YhApplicationEntity.YhApplicationBean item);
    }
}
