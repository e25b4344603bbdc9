/*
 * Drives the lottery page, which shows lottery categories and the latest draw results. Draw data
 * comes from LotteryManager's cache, which is filled on demand when empty. Periodic updates are
 * pushed through a listener registered under a fixed key. The same key removes the listener, and
 * onDestroy does this.
 */
package com.tencent.game.main.impl;

import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.adapter.LotteryAdapter;
import com.tencent.game.main.contract.LotteryContract;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.util.ConstantManager;

import java.util.List;

/**
 * 彩票页：彩种分类、各彩种开奖信息及其定时刷新。
 */
public class LotteryPresenterImpl implements LotteryContract.Presenter {
    /**
     * The same key is used to register and to remove the periodic listener, so the two must stay
     * equal.
     */
    private static final String LISTENER_KEY = "lottery_key";

    private LotteryContract.View mView;

    public LotteryPresenterImpl(LotteryContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void initLotteryType() {
        ConstantManager.getInstance().getCateList(mView.getFragment().getContext(), types -> mView.setLotteryType(types), false);
    }

    @Override
    public void getLotteryInfo() {
        List<OpenInfo> openInfo = LotteryManager.getInstance().getOpenInfo();
        // The cached results are used when present. Otherwise they are loaded, and the cache is
        // read again in the callback.
        if (openInfo != null && !openInfo.isEmpty()) {
            mView.bindRecyclerView(openInfo);
        } else {
            LotteryManager.getInstance().getData(mView.getFragment().getContext(), o -> {
                List<OpenInfo> data = LotteryManager.getInstance().getOpenInfo();
                // If the load leaves the cache null, nothing is bound and the list stays as it
                // was.
                if (data != null) {
                    mView.bindRecyclerView(data);
                }
            });
        }
    }

    @Override
    public void intervalData() {
        LotteryManager.getInstance().registerIntervalData(data -> {
            LotteryAdapter adapter = mView.getAdapter();
            // The first periodic update may arrive before the list has an adapter, so it binds the
            // list instead of notifying.
            if (adapter != null) {
                adapter.notifyDataSetChanged(data);
            } else {
                mView.bindRecyclerView(data);
            }
        }, LISTENER_KEY);
    }

    @Override
    public void variety(String type) {
        // Before the list is bound there is no adapter, and the type change is dropped without
        // being remembered.
        LotteryAdapter adapter = mView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setType(type);
        // The full cached list is passed again, so the adapter filters it by the new type.
        adapter.notifyDataSetChanged(LotteryManager.getInstance().getOpenInfo());
    }

    @Override
    public void removeListener() {
        LotteryManager.getInstance().removeListener(LISTENER_KEY);
    }

    public void onCreate() {

    }

    public void onDestroy() {
        removeListener();
    }
}
