/*
 * Presenter for the lmcl screen: it loads the lmcl ranking and the user's favourite lmcl game ids,
 * saves a chosen game list as favourites, and fetches lmcl data for a set of game ids, handing
 * each result to the view. Every request goes through RequestObserver with the view's context and
 * a loading message, and the view is called only when a request succeeds. onCreate and onDestroy
 * do no work.
 */
package com.tencent.game.cp;

import com.tencent.game.cp.contract.DragonListContract;
import com.tencent.game.entity.Game;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class DragonListPresenter implements DragonListContract.Presenter {

    /**
     * Receives every result, and every request takes its Context from it.
     */
    private DragonListContract.View mView;

    public DragonListPresenter(DragonListContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void getLmclRank() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getLmclRank(), data -> {
            mView.setLmclRank(data);
        }, mView.getContext(), "获取数据中...");
    }

    @Override
    public void getUserFavoriteLmclGameIds() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getUserFavoriteLmclGameIds(), data -> {
            mView.setUserFavoriteLmclGameIds(data);
        }, mView.getContext(), "获取数据中...");
    }

    /**
     * Turns each game's id into a string; an empty list only shows a toast asking for at least one
     * game and saves nothing.
     */
    @Override
    public void saveFavoriteLmclGameIds(List<Game> mOpenInfoList) {
        List<String> datas = new ArrayList<>();
        if (mOpenInfoList.size() > 0) {
            for (Game s : mOpenInfoList) {
                datas.add(String.valueOf(s.id));
            }
            // Logged-in users save on the server first and the view gets the ids only after that
            // succeeds; guests get the view update directly, with no request.
            if (UserManager.getInstance().isLogin()) {
                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).saveFavoriteLmclGameIds(datas), data -> {
                    mView.setSaveFavoriteLmclGameIds(datas);
                }, mView.getContext(), "获取数据中...");
            } else {
                mView.setSaveFavoriteLmclGameIds(datas);
            }

        } else {
            AppUtil.showShortToast("请至少选择一个游戏！");
        }

    }

    /**
     * Joins the ids with commas, e.g. ["3","7","12"] becomes "3,7,12", and sends them in one
     * request; an empty list sends nothing and leaves the view untouched.
     */
    @Override
    public void gameLmcl(List<String> favoriteGameIds) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        if (favoriteGameIds.size() > 0) {
            for (String item : favoriteGameIds) {
                if (isFirst) {
                    stringBuilder.append(item);
                    isFirst = false;
                } else {
                    stringBuilder.append(",").append(item);
                }
            }
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getGameLmcl(stringBuilder.toString()), data -> {
                mView.setGameLmcl(data);
            }, mView.getContext(), "获取数据中...");

        }
    }

    @Override
    public void onDestroy() {

    }
}
