/*
 * Pairs a growth-value view, which shows time pickers and a GrowthListEntity, with a presenter
 * that loads one page of growth records between two dates given as CharSequence.
 */
package com.tencent.game.user.growthvalue.contract;

import android.content.Context;
import android.widget.TextView;
import com.tencent.game.entity.GrowthListEntity;

public interface GrowthValueContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showTimePicker(TextView mTextView, String flag);

        void setGrowthList(GrowthListEntity growthListEntity);

        Context getContext();
    }

    interface Presenter {
        void onCreate();

        void onDestroy();

        void getGrowthList(CharSequence beginDate, CharSequence endDate,int mPage);
    }
}
