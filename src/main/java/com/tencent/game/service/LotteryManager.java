/*
 * Keeps the latest draw list from the server in memory, counts each entry's remaining time down
 * locally every second, and hands each fresh list to the registered screen callbacks.
 * registerIntervalData stores a callback under its key and, while the App-level init flag is
 * unset, starts a 30-second poll that calls getData. getData fetches the draw data, matches it
 * against the game list from ConstantManager, passes the result to cache, and then notifies the
 * callbacks. cache resets every countdown and restarts the one-second ticker. stopRequest sets
 * isStop and disposes both subscriptions, after which a call that would start polling returns
 * early.
 */
package com.tencent.game.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.OpenInfoDetail;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 本地缓存实现轮询 开奖
 * */
public class LotteryManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile LotteryManager INSTANCE;
    /**
     * Subscription of the one-second countdown ticker that cache restarts on each new list.
     */
    private static Disposable mDisposable;
    /**
     * Used as both the initial delay and the period, so the first poll runs 30 seconds after
     * registration, not at once.
     */
    private final int INTERVAL_TIME = 30;
    private List<OpenInfo> mAllOpenInfo;//服务端请求数据
    /**
     * Subscription of the 30-second poll started by registerIntervalData.
     */
    private static Disposable mLotteryDisposable;
    /**
     * Set by stopRequest; this class never clears it.
     */
    private boolean isStop = false;
    public static LotteryManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LotteryManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LotteryManager();
                }
            }
        }
        return INSTANCE;
    }

    private LotteryManager() {
        mListener = new HashMap<>();
    }

    /**
     * Guards only the ticker's loop over mAllOpenInfo.
     */
    private final Object LOCK = new Object();
    /**
     * Keyed by methodName; a HashMap holds at most one null key, so all callers that pass null
     * share one slot.
     */
    private Map<String, OnDataCallback> mListener;

    /**
     * Returns the same list the ticker keeps decrementing, so leftTime values read later keep
     * falling; null until the first response.
     */
    public synchronized List<OpenInfo> getOpenInfo() {
        return mAllOpenInfo;
    }


    public void stopRequest(){
        isStop = true;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mLotteryDisposable != null && !mLotteryDisposable.isDisposed()) {
            mLotteryDisposable.dispose();
            mLotteryDisposable = null;
        }
    }

    /**
     * @param callback 每次访问网络回调的数据  key 每个界面的标记 防止多次回调
     * methodName key可以为null
     * */
    public void registerIntervalData(OnDataCallback callback, String methodName) {
        // The first callback under a key wins; registering again with the same key keeps the old
        // callback.
        if (mListener.get(methodName) == null) {
            mListener.put(methodName, callback);
        }
        // The App-wide flag keeps repeated registrations from starting a second poll; it is set
        // before the isStop check.
        if (!App.getLotteryInit()) {
            App.setLotteryInit(true);
            if (mLotteryDisposable != null && !mLotteryDisposable.isDisposed()) {
                mLotteryDisposable.dispose();
            }
            mLotteryDisposable = null;
            if(isStop){
                return;
            }
            // Ticks are delivered on the main thread, and each one calls getData() with no dialog
            // and no finish callback.
            mLotteryDisposable = Flowable
                    .interval(INTERVAL_TIME, INTERVAL_TIME, TimeUnit.SECONDS)
                    .throttleLatest(INTERVAL_TIME, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            getData();
                        }
                    });
        }
    }


    public synchronized void removeListener(String methodName) {
        mListener.remove(methodName);
    }

    /**
     * Does nothing on null input; otherwise replaces the stored list and disposes the previous
     * ticker before starting a new one, so only one ticker decrements at a time.
     */
    public void cache(List<OpenInfo> data, long consumeTime) {
        if (data == null) {
            return;
        }
        mAllOpenInfo = data;
        for (OpenInfo info : data) {
            if (info.curPre.cur != null) {
                // leftTime is close time minus server time minus the request duration. For example,
                // close 1,000,000, server 990,000 and a 500 ms request give 9,500. The ticker
                // below lowers it by 1000 each second, so it counts milliseconds.
                info.setLeftTime(info.curPre.cur.getCloseTime() - info.serverTime - consumeTime);
            }
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        // There is no floor at zero: a leftTime of 9,500 reaches -500 after ten ticks.
        mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    synchronized (LOCK) {
                        // Reads the field on each tick, so a list stored later by getData is the
                        // one decremented.
                        for (OpenInfo info : mAllOpenInfo) {
                            if (info.curPre.cur != null) {
                                info.setLeftTime(info.getLeftTime() - 1000);
                            }
                        }
                    }
                });
    }

    /**
     * Shows a loading dialog only when both arguments are given. consumeFinishCallback is called
     * after success, after an empty body and after an error, so a caller waiting on it always gets
     * its signal.
     */
    public void getData(Context activity, Stream.Consumer consumeFinishCallback) {
        if (activity != null && consumeFinishCallback != null) {//传入activity和回调时才显示等待框
            LoadDialogFactory.getInstance().build(activity, "获取资源中...");
        }
        /**
         * 网络请求耗时会影响其后计算剩余时间的准确度 这里记录请求开始时间用于补偿
         * */
        long startRequestTime = System.currentTimeMillis();
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).getAllOpenInfo(),
                (RequestObserver.onNext<String>) s -> {
                    // On a null or empty body nothing is updated and the listeners are not called;
                    // only consumeFinishCallback is called.
                    if (s != null && !TextUtils.isEmpty(s)) {
                        // Parsing waits for the game list, because only games in that list are
                        // kept.
                        ConstantManager.getInstance().getGameList(App.getContext(), games -> {
                            List<OpenInfo> openInfos = new ArrayList<>();
                            // The custom deserializer keeps each top-level value as its raw
                            // JsonElement, so one game's entry can be written back to JSON and
                            // read as an OpenInfoDetail below.
                            Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<TreeMap<String, Object>>() {
                            }.getType(), (JsonDeserializer<TreeMap>) (json, typeOfT, context) -> {
                                TreeMap treeMap = new TreeMap();
                                JsonObject jsonObject = json.getAsJsonObject();
                                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                                for (Map.Entry<String, JsonElement> entry : entrySet) {
                                    treeMap.put(entry.getKey(), entry.getValue());
                                }
                                return treeMap;
                            }).create();
                            TreeMap<String, Object> serverData = gson.fromJson(s, new TypeToken<TreeMap<String, Object>>() {
                            }.getType());
                            // Stays -1 when the response has no serverTime key; cache then
                            // subtracts -1 in the leftTime calculation.
                            Long serverTime = -1l;
                            if (serverData.get("serverTime") != null) {
                                serverTime = Long.valueOf(serverData.get("serverTime").toString());
                            }

                            // The result keeps the game list's order; server keys that match no
                            // game id are ignored.
                            for (Game game : games) {
                                if (serverData.get(String.valueOf(game.id)) != null) {
                                    OpenInfo openInfo = new OpenInfo();
                                    openInfo.game = game;
                                    openInfo.serverTime = serverTime;
                                    openInfo.curPre = gson.fromJson(gson.toJson(serverData.get(String.valueOf(game.id))), new TypeToken<OpenInfoDetail>() {
                                    }.getType());
                                    openInfos.add(openInfo);
                                }
                            }
                            mAllOpenInfo = openInfos;
                            cache(openInfos, System.currentTimeMillis() - startRequestTime);

                            // Listeners run after cache, so the list they receive already holds
                            // the adjusted leftTime values.
                            if (mListener.size() != 0) {
                                for (OnDataCallback callback : mListener.values()) {
                                    callback.onResponse(openInfos);
                                }
                            }
                            if (consumeFinishCallback != null) {
                                consumeFinishCallback.accept(null);
                            }
                        });
                    } else if (consumeFinishCallback != null) {
                        consumeFinishCallback.accept(null);
                    }
                }, e -> {
                    // On failure the previous list and ticker stay in place and no listener is
                    // called.
                    if (consumeFinishCallback != null) {//请求失败时也回调结束
                        consumeFinishCallback.accept(null);
                    }
                }
                );
    }

    /**
     * Used by the poll.
     */
    public void getData() {
        getData(null, null);
    }

    public interface OnDataCallback {
        void onResponse(List<OpenInfo> data);
    }
}
