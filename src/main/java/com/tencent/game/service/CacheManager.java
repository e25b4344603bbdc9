/*
 * Caches server responses as JSON text through FileUtil under string keys, and runs cache-first
 * loading: a stored copy is parsed with Gson and handed to the caller at once, then an RxJava
 * request refreshes it, and the caller is called again, usually only when the new JSON differs.
 * syncInitData zips nine startup requests into one ConstantData, fills ConstantManager,
 * LotteryManager and App from it, and stores it under "initialization.data", which
 * updateInitDataMobileHead later reads back and rewrites. Game play data is cached per game id
 * under three key prefixes, one combined and one each for the credit and official variants.
 * updateDialog compares the installed version code with a configured one to show an update prompt.
 */
package com.tencent.game.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.entity.AppAdminBean;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.OpenInfoDetail;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.GamePlayInfo;
import com.tencent.game.main.activity.MaintainActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.splash.activity.SplashActivity;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.CommonUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CacheManager {

    public static String SECRET_ACCESS_KEY = "YOUR_SECRET_ACCESS_KEY";
    public static String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    public static String GZ = "http://gz.bcebos.com";
    public static String NOTICE_CACHE = "notice_cache_";
    /**
     * Prefix for the combined cache; the game id is appended, so game 7 is stored under
     * "game_cache_17" and holds a serialized CpGameInfo.
     */
    private final String GAME_CACHE = "game_cache_1";
    // 信用玩法
    private final String GAME_CREDIT_CACHE = "game_credit_cache_1";
    // 官方玩法
    private final String GAME_OFFICE_CACHE = "game_office_cache_";

    /**
     * Shared Gson used both to write caches and to serialize fresh responses for comparison, so
     * the "changed" checks depend on both sides being produced by this same instance.
     */
    private final Gson mGson = new Gson();

    /**
     * Private so that the only instance is the one built by Holder.
     */
    private CacheManager() {
    }

    /**
     * The Holder class is initialized on the first call, so the singleton is created lazily, and
     * the JVM's class initialization makes that creation happen once.
     */
    public static CacheManager getInstance() {
        return Holder.instance;
    }

    /**
     * 先读取本地缓存，再发起网络请求并更新缓存
     *
     * @param context
     * @param key
     * @param nextConsumer    成功回调
     * @param isShowMsg       是否显示加载动画
     * @param type
     * @param observer        观察者封装
     * @param <T>             观察者参数
     */
    public <T> void cacheHandler(Context context, String key, boolean isShowMsg, Observable<T> observer, Stream.Consumer<T> nextConsumer, Type type) {
        // An empty or missing cache means nothing has been stored for this key yet; the code then
        // waits for the network.
        String cache = FileUtil.getCache(context, key, 0);

        // The loading dialog appears only when there is no cached copy; with a cached copy,
        // nextConsumer runs synchronously with the parsed cache before the request is even
        // started.
        if (TextUtils.isEmpty(cache) && isShowMsg)
            LoadDialogFactory.getInstance().build(context, "加载数据中...");
        else if(!TextUtils.isEmpty(cache))
            nextConsumer.accept(mGson.fromJson(cache, type));  // 刷新页面

        // The response is serialized and compared with the cached string: if a cached "{\"a\":1}"
        // matches the new JSON, the cache is not rewritten and nextConsumer is not called a second
        // time.
        RequestObserver.buildRequest(observer, (RequestObserver.onNext<T>) o -> {
            String s_response = mGson.toJson(o);
            if(!s_response.equals(cache)) {
                FileUtil.setCache(s_response, context, key, 0); // 更新缓存
                nextConsumer.accept(o); // 刷新页面
            }
            // Runs whether or not the data changed, and whenever isShowMsg is set, including when
            // a cached copy meant the dialog was never built.
            if(isShowMsg)
                LoadDialogFactory.getInstance().destroy(context);
        }, throwable -> {
            // In this overload a failure only closes the dialog; the caller gets no callback and
            // keeps whatever the cache delivered.
            if(isShowMsg)
                LoadDialogFactory.getInstance().destroy(context);
        });
    }

    /**
     * 先读取本地缓存，再发起网络请求并更新缓存
     *
     * @param context
     * @param key
     * @param nextConsumer    成功回调
     * @param isShowMsg       是否显示加载动画
     * @param type
     * @param observer        观察者封装
     * @param <T>             观察者参数
     */
    public <T> void cacheHandler(Context context, String key, boolean isShowMsg, Observable<T> observer, Stream.Consumer<T> nextConsumer, Stream.Consumer<Throwable> errorConsumer, Type type) {
        // Same flow as the overload above, but failures are passed on to errorConsumer.
        String cache = FileUtil.getCache(context, key, 0);

        if (TextUtils.isEmpty(cache) && isShowMsg)
            LoadDialogFactory.getInstance().build(context, "加载数据中...");
        else if(!TextUtils.isEmpty(cache))
            nextConsumer.accept(mGson.fromJson(cache, type));  // 刷新页面

        RequestObserver.buildRequest(observer, (RequestObserver.onNext<T>) o -> {
            String s_response = mGson.toJson(o);
            if(!s_response.equals(cache)) {
                FileUtil.setCache(s_response, context, key, 0); // 更新缓存
                nextConsumer.accept(o); // 刷新页面
            }
            if(isShowMsg)
                LoadDialogFactory.getInstance().destroy(context);
        }, throwable -> {
            if(isShowMsg)
                LoadDialogFactory.getInstance().destroy(context);
            // errorConsumer is called without a null check, so callers of this overload must pass
            // one; it runs after the dialog is closed.
            errorConsumer.accept(throwable);
        });
    }

    /**
     * 先读取本地缓存，再发起网络请求并更新缓存
     *
     * @param context
     * @param key
     * @param nextConsumer    成功回调
     * @param isShowMsg       是否显示加载动画
     * @param type
     * @param observer        观察者封装
     * @param <T>             观察者参数
     */
    public <T> void cacheHandler(Context context, String key, boolean isShowMsg, Observable<T> observer, Stream.Consumer<T> nextConsumer, Stream.Consumer<T> cacheConsumer, Stream.Consumer<Throwable> errorConsumer, Type type) {
        // Cached data goes to cacheConsumer rather than nextConsumer, so the caller can tell
        // stored data from fresh data.
        String cache = FileUtil.getCache(context, key, 0);

        if (TextUtils.isEmpty(cache) && isShowMsg)
            LoadDialogFactory.getInstance().build(context, "加载数据中...");
        else if(!TextUtils.isEmpty(cache))
            cacheConsumer.accept(mGson.fromJson(cache, type));  // 刷新页面

        // Unlike the other overloads there is no comparison here: every response overwrites the
        // cache and reaches nextConsumer, even when it is identical to the stored copy.
        RequestObserver.buildRequest(observer, (RequestObserver.onNext<T>) o -> {
            String s_response = mGson.toJson(o);
            FileUtil.setCache(s_response, context, key, 0); // 更新缓存
            nextConsumer.accept(o); // 刷新页面

            if(isShowMsg)
                LoadDialogFactory.getInstance().destroy(context);
        }, throwable -> {
            if(isShowMsg)
                LoadDialogFactory.getInstance().destroy(context);

            errorConsumer.accept(throwable);
        }, context, "加载数据中...");
    }

    /**
     * Loads all startup data in one zipped request, hands the combined ConstantData to consumer on
     * the main thread, and on failure checks whether the site shows a maintenance page.
     */
    public void syncInitData(Context c, com.tencent.game.util.stream.Stream.Consumer<ConstantData> consumer, Stream.Consumer<Void> errorConsumer) {
        // Runs separately from the zip below, so its menu data can arrive before or after the
        // startup data, and its failure does not affect it.
        getDpData(c);

        // The elapsed time from here until the combiner runs is passed to LotteryManager.cache
        // with the open info.
        long startTime = System.currentTimeMillis();
        // zip emits only after all nine requests succeed; if any one fails, the whole result goes
        // to the error handler and none of the ConstantManager updates below take place. Because
        // of subscribeOn, the combiner runs on an io thread.
        Observable.zip(RetrofitFactory.get(Api.class).getWebSystemConfig(), // 网站配置
                RetrofitFactory.get(Api.class).getNotice(), // app通知
                RetrofitFactory.get(Api.class).getAllOpenInfo(), // 所有彩种
                RetrofitFactory.get(Api.class).getLHC_SX(), // 生肖
                RetrofitFactory.get(Api.class).getMobileHeadInfo(), // app头部
                RetrofitFactory.get(Api.class).getGameList(), // 彩种菜单信息
                RetrofitFactory.get(Api.class).getAppMenu(), // app菜单
                RetrofitFactory.get(Api.class).getRegisterLimt(), // 注册限制
                RetrofitFactory.get(Api.class).getIndexFlex(), // 首页可配置
                (config,
                 notice,
                 allOpenInfo,
                 lhcSx,
                 mobileHead,
                 gameList,
                 appMenu,
                 limit,
                 json) -> {
                    // Collects only games that have an open info entry and whose open field equals
                    // 0; the other matched games still go into openInfoList.
                    List<Game> onPlayGames = new ArrayList<>();
                    List<OpenInfo> openInfoList = new ArrayList<>();
                    // Stays -1 when the open info response has no "serverTime" entry.
                    long serverTime = -1;
                    // The custom deserializer keeps each value as a raw JsonElement instead of
                    // letting Gson turn it into maps and doubles, so each entry can be serialized
                    // again exactly and parsed into OpenInfoDetail; the TreeMap also keeps keys
                    // sorted.
                    Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<TreeMap<String, Object>>(){}.getType(), (JsonDeserializer<TreeMap>) (json1, typeOfT, context) -> {
                        TreeMap treeMap = new TreeMap();
                        JsonObject jsonObject = json1.getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                        for (Map.Entry entry : entrySet) {
                            treeMap.put(entry.getKey(), entry.getValue());
                        }
                        return treeMap;
                    }).create();
                    // The open info response is keyed by game id as a string, next to a
                    // "serverTime" entry.
                    TreeMap map = gson.fromJson(allOpenInfo, new TypeToken<TreeMap<String, Object>>(){}.getType());
                    if (map.get("serverTime") != null) {
                        // The value is a JsonElement, and its toString gives the JSON text of a
                        // number, for example "1700000" becomes 1700000L.
                        serverTime = Long.valueOf(map.get("serverTime").toString());
                    }
                    // Output order follows gameList, and games without an entry are skipped: with
                    // ids 1, 2 and 3 but only "1" and "3" in the map, two OpenInfo objects are
                    // built.
                    for (Game game : gameList) {
                        if (map.get(String.valueOf(game.id)) != null) {
                            OpenInfo openInfo = new OpenInfo();
                            openInfo.game = game;
                            openInfo.serverTime = serverTime;
                            // Round trip from JsonElement to JSON text and then to OpenInfoDetail;
                            // each OpenInfo shares the one serverTime read above.
                            openInfo.setCurPre(gson.fromJson(gson.toJson(map.get(String.valueOf(game.id))), new TypeToken<OpenInfoDetail>(){}.getType()));
                            openInfoList.add(openInfo);

                            if(game.open == 0)
                                onPlayGames.add(game);
                        }
                    }

                    // 将所有的彩票缓存到缓存空间
                    LotteryManager.getInstance().cache(openInfoList, System.currentTimeMillis() - startTime);

                    // WEB config
                    ConstantManager.getInstance().setmSystemConfig(config);
                    // 彩种
                    ConstantManager.getInstance().setmGameList(c, gameList);
                    // 注册限制
                    ConstantManager.getInstance().setRegisterConfig(limit);
                    // 首页模板
                    if(json.getIndex_flex().size() > 0)
                        ConstantManager.getInstance().setIndexFlex(json);
                    // 切换登录地址
                    App.setSwitchUrl(config.app_log_domain);
                    // The ConstantManager, LotteryManager and App updates above have already run
                    // on the io thread before this result reaches the main thread.
                    return new ConstantData(notice, onPlayGames, config, lhcSx, openInfoList, mobileHead, appMenu, json);
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The whole ConstantData is cached before consumer runs, which is what
                    // updateInitDataMobileHead later reads and patches.
                    FileUtil.setCache(mGson.toJson(data), c, "initialization.data", 0);
                    if (consumer != null)
                        consumer.accept(data);
                }, e -> {
                    // On failure the base URL page itself is fetched, but only when a base URL is
                    // set; its HTML is searched for a maintenance page title.
                    if (!TextUtils.isEmpty(App.getBaseUrl())) {
                        RequestObserver.buildRequest(c, App.getBaseUrl(), s -> {
                            if (s.contains("<title>网站维护中</title>")) {
                                // Repeating requests are stopped before MaintainActivity opens; c
                                // is cast to Activity to finish it, so this branch needs an
                                // Activity context.
                                RequestObserver.stopAllIntervalRequest();
                                c.startActivity(new Intent(c, MaintainActivity.class));
                                ((Activity) c).finish();
                            } else {
                                // Otherwise the original zip error e is what gets reported, not
                                // anything from the page fetch.
                                ErrorUniteHandler.handler(e, c, true);
                            }
                        }, Throwable::printStackTrace);
                    }
                    // Runs at once with null, without waiting for the maintenance check started
                    // above.
                    if (errorConsumer != null)
                        errorConsumer.accept(null);
                });
    }
    /**
     * Uses the first cacheHandler overload with no dialog and no error callback, so the four menu
     * lists are set from cache first, set again only when the network copy differs, and left as
     * they are on failure.
     */
    private void getDpData(Context context) {
        getInstance().cacheHandler(context, "app_dp", false, RetrofitFactory.get(Api.class).getAppDp(), appDpData -> {
            ConstantManager.getInstance().setDpLiveItems(appDpData.getLiveMenu());
            ConstantManager.getInstance().setDpSportItems(appDpData.getSportMenu());
            ConstantManager.getInstance().setDpGamingItems(appDpData.getGamingMenu());
            ConstantManager.getInstance().setDpCPItems(appDpData.getCPMenu());
        }, new TypeToken<AppDpData>() {}.getType());
    }

    /**
     * Fetches only the header HTML and patches it into the ConstantData that syncInitData stored,
     * so a full startup load must have been cached first.
     */
    public void updateInitDataMobileHead(Context c, com.tencent.game.util.stream.Stream.Consumer<ConstantData> consumer, Stream.Consumer<Void> errorConsumer) {
        RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).getMobileHeadInfo(), headHtml -> {
            String s = FileUtil.getCache(c,"initialization.data", 0);
            Gson gson = new Gson();
            ConstantData data = gson.fromJson(s, ConstantData.class);
            // Only headHtml is replaced; every other field keeps its cached value, and the patched
            // object is stored again and returned.
            data.headHtml = headHtml;
            FileUtil.setCache(gson.toJson(data), c, "initialization.data", 0);
            if (consumer != null)
                consumer.accept(data);
        }, t -> {
            if (errorConsumer != null)
                errorConsumer.accept(null);
        }, c, "加载中...");
    }

    /**
     * Delivers an Object[] of {credit info, official info, official config}. With a cache,
     * consumer gets the cached array at once and updateConsumer gets the network array only if it
     * differs; without one, consumer gets the network array.
     */
    public void loadCreditAndOfficialGame(Context context, int gameId,
                                          Stream.Consumer<Object[]> consumer,
                                          Stream.Consumer<Object[]> updateConsumer,
                                          Stream.Consumer<Throwable> errorConsumer) {
        String cache = FileUtil.getCache(context, GAME_CACHE + gameId, 0);
        if (TextUtils.isEmpty(cache))
            syncGameData(context, gameId, consumer, null, errorConsumer);
        else {
            try {
                // Any exception in this try block lands in the catch, including one thrown by
                // consumer itself, and is treated as a bad cache.
                CpGameInfo gameInfo = mGson.fromJson(cache, new TypeToken<CpGameInfo>() {}.getType());
                consumer.accept(new Object[]{gameInfo.creditInfo, gameInfo.officialInfo, gameInfo.officialConfig});
                syncGameData(context, gameId, null, updateConsumer, errorConsumer);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                String deviceInfo = CommonUtil.getDeviceInfo(context);
                sb.append("DeviceInfo: ").append(deviceInfo).append(System.lineSeparator());
                String exceptionInfo = CommonUtil.getExceptionInfo(e);
                sb.append("Exception: ").append(exceptionInfo).append(System.lineSeparator());
                // If the cached JSON fails to parse, the details are uploaded with type "2", the
                // cache is cleared and the data is fetched from the network again.
                RequestObserver.uploadExceptionLog("2", sb.toString());
                // Writing an empty string makes the next read count as "no cache", so a corrupt
                // entry is not parsed again.
                FileUtil.setCache("", context, GAME_CACHE + gameId, 0);
                // The request is repeated with consumer rather than updateConsumer, because the
                // caller has not yet received any data on this path.
                syncGameData(context, gameId, consumer, null, errorConsumer);
            }
        }
    }

    /**
     * Empties the credit cache for one game so that the next loadCreditGame call fetches from the
     * network and calls consumer.
     */
    public void clearCreditGameCache(Context context, int gameId) {
        FileUtil.setCache("", context, GAME_CREDIT_CACHE + gameId, 0);
    }

    /**
     * model 0 selects the official variant; any other value, such as 1 or -1, selects the credit
     * variant.
     */
    public void loadCreditOrOfficeGame(Context context, int gameId, int model,
                                      Stream.Consumer<GamePlayInfo> consumer,
                                      Stream.Consumer<GamePlayInfo> updateConsumer,
                                      Stream.Consumer<Throwable> errorConsumer) {
        if (model == 0)
            loadOfficeGame(context, gameId, consumer, updateConsumer, errorConsumer);
        else
            loadCreditGame(context, gameId, consumer, updateConsumer, errorConsumer);
    }

    /**
     * Same cache-first pattern as the combined loader but for the credit variant alone; on an
     * exception the details are uploaded and passed to errorConsumer, and the cache is not cleared
     * or fetched again here.
     */
    public void loadCreditGame(Context context, int gameId,
                               Stream.Consumer<GamePlayInfo> consumer,
                               Stream.Consumer<GamePlayInfo> updateConsumer,
                               Stream.Consumer<Throwable> errorConsumer) {
        try {
            String cache = FileUtil.getCache(context, GAME_CREDIT_CACHE + gameId, 0);
            if (TextUtils.isEmpty(cache))
                syncCreditGameData(context, gameId, consumer, null, errorConsumer);
            else {
                GamePlayInfo gamePlayInfo = mGson.fromJson(cache, new TypeToken<GamePlayInfo>() {}.getType());
                consumer.accept(gamePlayInfo);
                syncCreditGameData(context, gameId, null, updateConsumer, errorConsumer);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            // The game id goes into the log because this path knows which game failed.
            sb.append("游戏id: ").append(gameId).append(System.lineSeparator());
            String deviceInfo = CommonUtil.getDeviceInfo(context);
            sb.append("DeviceInfo: ").append(deviceInfo).append(System.lineSeparator());
            String exceptionInfo = CommonUtil.getExceptionInfo(e);
            sb.append("Exception: ").append(exceptionInfo).append(System.lineSeparator());
            RequestObserver.uploadExceptionLog("2", sb.toString());
            if (errorConsumer != null)
                errorConsumer.accept(e);
        }
    }
    /**
     * Callers pass exactly one of consumer or updateConsumer: consumer when nothing was cached,
     * updateConsumer when cached data was already shown.
     */
    private void syncCreditGameData(Context context, int gameId,
                              Stream.Consumer<GamePlayInfo> consumer,
                              Stream.Consumer<GamePlayInfo> updateConsumer,
                              Stream.Consumer<Throwable> errorConsumer) {
        RetrofitFactory.get(CPApi.class).getCreditGameInfo(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gamePlayInfo -> {
                    String cacheKey = GAME_CREDIT_CACHE + gameId;
                    // The comparison must read the cache before the next line overwrites it; in
                    // the other order the two strings would always be equal and updateConsumer
                    // would never run.
                    if (updateConsumer != null && !FileUtil.getCache(context, cacheKey, 0).equals(mGson.toJson(gamePlayInfo)))
                        updateConsumer.accept(gamePlayInfo);
                    FileUtil.setCache(mGson.toJson(gamePlayInfo), context, cacheKey, 0);
                    if (consumer != null)
                        consumer.accept(gamePlayInfo);
                }, e -> {
                    if (errorConsumer != null)
                        errorConsumer.accept(e);
                });
    }


    /**
     * Mirrors loadCreditGame, but for the official variant and its own cache prefix, so the two
     * variants of one game are cached apart.
     */
    public void loadOfficeGame(Context context, int gameId,
                               Stream.Consumer<GamePlayInfo> consumer,
                               Stream.Consumer<GamePlayInfo> updateConsumer,
                               Stream.Consumer<Throwable> errorConsumer) {
        try {
            String cache = FileUtil.getCache(context, GAME_OFFICE_CACHE + gameId, 0);
            if (TextUtils.isEmpty(cache))
                syncOfficeGameData(context, gameId, consumer, null, errorConsumer);
            else {
                GamePlayInfo gamePlayInfo = mGson.fromJson(cache, new TypeToken<GamePlayInfo>() {}.getType());
                consumer.accept(gamePlayInfo);
                syncOfficeGameData(context, gameId, null, updateConsumer, errorConsumer);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("游戏id: ").append(gameId).append(System.lineSeparator());
            String deviceInfo = CommonUtil.getDeviceInfo(context);
            sb.append("DeviceInfo: ").append(deviceInfo).append(System.lineSeparator());
            String exceptionInfo = CommonUtil.getExceptionInfo(e);
            sb.append("Exception: ").append(exceptionInfo).append(System.lineSeparator());
            RequestObserver.uploadExceptionLog("2", sb.toString());
            if (errorConsumer != null)
                errorConsumer.accept(e);
        }
    }
    /**
     * Same as syncCreditGameData, using the official request and the official cache key.
     */
    private void syncOfficeGameData(Context context, int gameId,
                                    Stream.Consumer<GamePlayInfo> consumer,
                                    Stream.Consumer<GamePlayInfo> updateConsumer,
                                    Stream.Consumer<Throwable> errorConsumer) {
        RetrofitFactory.get(CPApi.class).getOfficialGameInfo(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gamePlayInfo -> {
                    String cacheKey = GAME_OFFICE_CACHE + gameId;
                    // As in the credit variant, the stored copy is compared before it is
                    // overwritten.
                    if (updateConsumer != null && !FileUtil.getCache(context, cacheKey, 0).equals(mGson.toJson(gamePlayInfo)))
                        updateConsumer.accept(gamePlayInfo);
                    FileUtil.setCache(mGson.toJson(gamePlayInfo), context, cacheKey, 0);
                    if (consumer != null)
                        consumer.accept(gamePlayInfo);
                }, e -> {
                    if (errorConsumer != null)
                        errorConsumer.accept(e);
                });
    }

    /**
     * Fetches the credit info, official info and official config together; a failure in any of the
     * three goes only to errorConsumer and leaves the cache as it was.
     */
    private void syncGameData(Context context, int gameId,
                       com.tencent.game.util.stream.Stream.Consumer<Object[]> consumer,
                       com.tencent.game.util.stream.Stream.Consumer<Object[]> updateConsumer,
                       com.tencent.game.util.stream.Stream.Consumer<Throwable> errorConsumer) {
        Observable.zip(RetrofitFactory.get(CPApi.class).getCreditGameInfo(gameId),
                RetrofitFactory.get(CPApi.class).getOfficialGameInfo(gameId),
                RetrofitFactory.get(CPApi.class).getOfficialGameConfig(gameId),
                (info, info2, config) -> new Object[]{info, info2, config})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> {
                    // Wrapped into CpGameInfo so the cache holds named fields, which is the shape
                    // loadCreditAndOfficialGame parses back; callers still receive the raw array.
                    CpGameInfo cpGameInfo = new CpGameInfo();
                    cpGameInfo.creditInfo = (GamePlayInfo) objects[0];
                    cpGameInfo.officialInfo = (GamePlayInfo) objects[1];
                    cpGameInfo.officialConfig = (GameOfficialConfig) objects[2];

                    String cacheKey = GAME_CACHE + gameId;
                    // Compared before the write below, for the same reason as in the
                    // single-variant sync methods.
                    if (updateConsumer != null && !FileUtil.getCache(context, cacheKey, 0).equals(mGson.toJson(cpGameInfo)))
                        updateConsumer.accept(objects);

                    FileUtil.setCache(mGson.toJson(cpGameInfo), context, cacheKey, 0);

                    if (consumer != null)
                        consumer.accept(objects);
                }, e -> {
                    if (errorConsumer != null)
                        errorConsumer.accept(e);
                });
    }

    /**
     * Passes straight through to ConfigLoader with the same arguments; IOException is declared
     * here for that call.
     */
    public void loadConfigFromCloud(Context context,
                                    String key,
                                    Stream.Consumer<AppAdminBean> consumer,
                                    Stream.Consumer<Throwable> throwableConsumer) throws IOException {
        ConfigLoader
                .getInstance()
                .loadConfig(context, key, consumer, throwableConsumer);
    }

    /**
     * Shows nothing on SplashActivity. Otherwise a prompt appears only when the installed version
     * code is below the configured one: installed 5 and configured 6 prompts, while 6 and 6 does
     * not.
     */
    public void updateDialog(Context context, AppAdminBean appAdminBean) {
        if (context instanceof SplashActivity)
            return;

        // A missing version counts as 1, so any install with version code 1 or higher sees no
        // prompt.
        if (appAdminBean.version == null)
            appAdminBean.version = 1;

        if (AppUtil.getVersionCode() < appAdminBean.version) {
            // When neither link is set, an error dialog is shown; its callback closes any loading
            // dialog and finishes the context through ViewUtil.
            if (TextUtils.isEmpty(appAdminBean.download) &&
                    TextUtils.isEmpty(appAdminBean.apkUrl)) {
                // 如果没有配置下载链接则提示用户联系客服解决
                new LBDialog
                        .BuildMessage(context)
                        .creat("未配置下载链接，请联系客服解决",
                                "错误",
                                context1 -> {
                                    if (!TextUtils.isEmpty(appAdminBean.download)) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(appAdminBean.download);
                                        intent.setData(content_url);
                                        context1.startActivity(intent);
                                    }
                                    LoadDialogFactory.getInstance().destroy(context1);
                                    ViewUtil.finish(context1);
                                });
            } else {
                // 版本更新弹窗
                new LBDialog
                        .UpdateDialog(context)
                        .create(appAdminBean, context1 -> {}, context1 -> {
                            // Only the download link is opened here, with ACTION_VIEW; when only
                            // apkUrl is set, this callback opens nothing, and the first callback
                            // does nothing at all.
                            if (!TextUtils.isEmpty(appAdminBean.download)) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(appAdminBean.download);
                                intent.setData(content_url);
                                context1.startActivity(intent);
                            }
                        });

            }
        }
    }

    /**
     * Gson shape of the combined game cache; the field names become JSON keys, so renaming them
     * makes existing cached entries parse with null fields.
     */
    static class CpGameInfo {
        GamePlayInfo creditInfo;
        GamePlayInfo officialInfo;
        GameOfficialConfig officialConfig;
    }

    /**
     * Holds the singleton so that it is created only when getInstance first touches this class.
     */
    private static class Holder {
        private static final CacheManager instance = new CacheManager();
    }
}
