/*
 * Loads the play categories for one game from CacheManager and pushes them to the view as the rows
 * of the limits list.
 */
package com.tencent.game.cp.activity;

import android.util.Log;

import com.tencent.game.cp.contract.PlayCateLimitContract;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.service.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayCateLimitPresenter implements PlayCateLimitContract.Presenter {
    private PlayCateLimitContract.View mView;

    public PlayCateLimitPresenter(PlayCateLimitContract.View view){
        this.mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getPlayCateLimit(String gameName, Integer gameId) {
        // With a null gameId both stay 0, so the cache is queried for game 0 with isCredit 0.
        int game = 0;
        int isCredit = 0;

        if(gameId != null){
            // Integer division drops the variant digit. For 701 it gives game 7, and the official
            // suffix in the name keeps isCredit at 0; for 700 with a credit name it gives game 7
            // with isCredit 1.
            game = gameId / 100;
            //gameId % 100 == 0 为信用盘
            if(!gameName.contains("[官]")){
                isCredit = 1;
            }
        }
        
        // The previous game's limits are cleared first, so a failed load does not show them.
        mView.setPlayCateLimit(new ArrayList<>());
        CacheManager.getInstance().loadCreditOrOfficeGame(mView.getContext(), game, isCredit, info -> {
            // Without info or a play map, the list stays empty.
            if(info == null || info.playMap == null){
                return;
            }

            List<PlayCate> plyCateDatas = new ArrayList<>();
            // One entry is added per playMap key, in that map's iteration order; a key with no
            // match in plyCateByCodeMap adds null.
            for(Map.Entry entry : info.playMap.entrySet()){
                plyCateDatas.add(info.plyCateByCodeMap.get(entry.getKey()));
            }

            mView.setPlayCateLimit(plyCateDatas);

        }, null, throwable -> {
            Log.e("PlayCateLimitPresenter", "Loading play categories failed", throwable);
        });
    }

}
