/*
 * Builds the lobby's section views and game lists and hands each result to a caller-supplied
 * Stream.Consumer instead of returning it, because most results arrive from callbacks. View
 * builders inflate a layout and wire click handlers. These handlers either open SportActivity or
 * pass a title and a relative redirect path to LivePermissionsAccessUtils, and the builder then
 * passes the view on. List loaders build fixed entries, filter a fetched list, or read a JSON file
 * cache through FileUtil before or instead of calling Api through RequestObserver or CacheManager.
 * All methods share one lazily created instance and its single Gson, and several show a
 * LoadDialogFactory dialog around their requests and later destroy it.
 */
package com.tencent.game.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.R;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.entity.LiveGameFirstKindBean;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.activity.SportActivity;
import com.tencent.game.main.adapter.ShowDetailAdapter;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameLobbyBean3;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.main.bean.VideoGameBean;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.ScrollViewGridView;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LobbyGameManager {

    /**
     * Holds the one shared instance; it is assigned only inside getInstance.
     */
    private static LobbyGameManager INSTANCE;

    /**
     * Creates the instance on the first call, and checks again inside the class lock so two
     * threads that both pass the outer null check do not each construct one.
     */
    public static LobbyGameManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LobbyGameManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LobbyGameManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化二级标题
     */
    public void initSecondTitleLottery(final String inlineKey, Stream.Consumer<List<GameCenterNavEntity>> mConsumer) {

        // Each tab carries inlineKey and a code in the form getLobbyLottery matches: "all", or a
        // game cate number written as text.
        List<GameCenterNavEntity> entities = new ArrayList<>();

        // 二级标题
        entities.add(new GameCenterNavEntity("全部", inlineKey, "all"));
        entities.add(new GameCenterNavEntity("六合彩", inlineKey, "0"));
        entities.add(new GameCenterNavEntity("低频彩", inlineKey, "1"));
        entities.add(new GameCenterNavEntity("时时彩", inlineKey, "2"));
        entities.add(new GameCenterNavEntity("PK拾", inlineKey, "3"));
        entities.add(new GameCenterNavEntity("11选5", inlineKey, "4"));
        entities.add(new GameCenterNavEntity("快乐彩", inlineKey, "5"));
        entities.add(new GameCenterNavEntity("快三", inlineKey, "6"));
        entities.add(new GameCenterNavEntity("PC蛋蛋", inlineKey, "7"));

        // The consumer is called synchronously, once, with the nine tabs in this order.
        mConsumer.accept(entities);
    }

    /**
     * 体育
     */
    public void initSport(final Context context, Stream.Consumer<View> mView) {
        // The on/off lookup runs inside the bet-config callback, so it starts only after that
        // config has been delivered.
        ConstantManager.getInstance().getSportBetConfig(context, sportsBetConfigs -> {
            // The result is cached under the key "sport_on_off" as a raw String and then parsed as
            // a JSON object.
            CacheManager.getInstance()
                    .cacheHandler(context, "sport_on_off", true, RetrofitFactory.get(Api.class)
                            .getSportOnOff(), result -> {
                        try {
                            View sportView;
                            JSONObject sportData = new JSONObject(result);
                            // A false sportOnOff picks the sport1 layout and a true one picks the
                            // other; both get the same listeners.
                            if (!sportData.getBoolean("sportOnOff")) {
                                sportView = LayoutInflater.from(context).inflate(R.layout.index_recycle_lobby_sport1, null);
                            } else {
                                sportView = LayoutInflater.from(context).inflate(R.layout.index_recycle_lobby_sport, null);
                            }
                            // Any exception here, such as a missing key or bad JSON, is swallowed,
                            // and in that case no view reaches mView.
                            initSportListener(context, sportView);
                            mView.accept(sportView);
                        } catch (Exception e) {

                        }
                    }, new TypeToken<String>() {
                    }.getType());
        });
    }

    /**
     * 多个体育入口
     */
    private void initSportListener(final Context context, View view) {

        // The ft and bk entries go through checkSport. Their lookups are wrapped so that a layout
        // lacking these views (findViewById returning null) does not stop the later listeners from
        // being set.
        try {
            view.findViewById(R.id.sport_ft).setOnClickListener(v -> checkSport(context, v, "ft"));
            view.findViewById(R.id.sport_bk).setOnClickListener(v -> checkSport(context, v, "bk"));
        } catch (Exception e) {

        }

        // Tennis and baseball open SportActivity directly with no sportType extra and no status
        // check.
        view.findViewById(R.id.sport_tennis).setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), SportActivity.class);
            v.getContext().startActivity(intent);
        });

        view.findViewById(R.id.sport_baseball).setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), SportActivity.class);
            v.getContext().startActivity(intent);
        });

        // Each of these entries passes a display name and a relative redirect path, and
        // LivePermissionsAccessUtils decides what a tap does.
        view.findViewById(R.id.sport_other).setOnClickListener(v -> LivePermissionsAccessUtils.checkLivePermissionsAccess(v.getContext(),
                "BB体育", "/liveRedirect.html?liveCode=bbin&gameType=ball&firstKind=SP"));

        view.findViewById(R.id.sport_m8).setOnClickListener(v -> LivePermissionsAccessUtils.checkLivePermissionsAccess(v.getContext(),
                "M8体育", "/liveRedirect.html?liveCode=m8&gameType=&firstKind=SP"));

        view.findViewById(R.id.sport_sb).setOnClickListener(v -> LivePermissionsAccessUtils.checkLivePermissionsAccess(v.getContext(),
                "沙巴体育", "/liveRedirect.html?liveCode=sb&gameType=null&firstKind=SP"));

        view.findViewById(R.id.sport_ag).setOnClickListener(v -> LivePermissionsAccessUtils.checkLivePermissionsAccess(v.getContext(),
                "AG体育", "/liveRedirect.html?liveCode=ag&gameType=TASSPTA&firstKind=SP"));
    }

    /**
     * Decides on each tap whether to open SportActivity with sportType or show a notice. The first
     * response is JSON with sportOnOff and sportForeverMaintenance. When sport is on and not
     * permanently maintained, a second request fetches the maintenance window.
     */
    private void checkSport(final Context context, final View v, String sportType) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getSportOnOff(), (RequestObserver.onNext<String>) sportData -> {
            JSONObject accessData = new JSONObject(sportData);
            if (accessData.getBoolean("sportOnOff")) {
                if (!accessData.getBoolean("sportForeverMaintenance")) {
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getMaintenanceTime(),
                            result -> {
                                // configValue is read as "start~end", with both halves in this
                                // pattern; taking index [1] needs a "~" to be present.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                JSONObject times = new JSONObject(result);
                                String startTime = times.getString("configValue").split("~")[0];
                                String endTime = times.getString("configValue").split("~")[1];
                                long nowTime = new Date().getTime();
                                // When enlargeMemo is "newVersion", enableStatus alone decides and
                                // the clock is not consulted: "0" shows the maintenance dialog
                                // with the window text, and any other value opens SportActivity.
                                if (times.getString("enlargeMemo").equals("newVersion") && times.getString("enableStatus").equals("0")) {
                                    new LBDialog.BuildMessage(v.getContext()).creat(startTime + " ~ " + endTime, "系统维护中", dialog -> {
                                    });
                                } else if (times.getString("enlargeMemo").equals("newVersion") && !times.getString("enableStatus").equals("0")) {
                                    Intent intent = new Intent(v.getContext(), SportActivity.class);
                                    intent.putExtra("sportType", sportType);
                                    v.getContext().startActivity(intent);
                                } else if (nowTime > sdf.parse(startTime).getTime() && nowTime < sdf.parse(endTime).getTime()) {
                                    new LBDialog.BuildMessage(v.getContext()).creat(startTime + " ~ " + endTime, "系统维护中", dialog -> {
                                    });
                                } else {
                                    Intent intent = new Intent(v.getContext(), SportActivity.class);
                                    intent.putExtra("sportType", sportType);
                                    v.getContext().startActivity(intent);
                                }
                            }, context, "正在检测系统状态");
                } else {
                    //永久维护
                    new LBDialog.BuildMessage(v.getContext())
                            .creat("维护时间：2011-01-01~2099-01-01", "系统维护", dialog -> {
                            });
                }
            } else {
                // With sport switched off, a toast is shown and the context is passed to
                // ViewUtil.finish.
                com.tencent.game.util.AppUtil.showShortToast("皇冠体育未接入，请玩其他体育游戏！");
                ViewUtil.finish(context);
            }
        }, error -> {
            // If the on/off request itself fails, the user is sent to SportActivity without any
            // maintenance check.
            Intent intent = new Intent(v.getContext(), SportActivity.class);
            intent.putExtra("sportType", sportType);
            v.getContext().startActivity(intent);
        }, context, "检测体育状态中");
    }


    /**
     * 大平台显示在前端
     */
    public void initContentFromDp(final Context context, String undefine, Stream.Consumer<View> mView) {
        // The switch picks a list from ConstantManager by section key. An unknown key leaves this
        // empty list, and an empty or null list skips initDp.
        List<AppDpData.DpDataItem> dpDataItems = new ArrayList<>();
        switch (undefine) {
            case "electricContest":
                dpDataItems = ConstantManager.getInstance().getDpGamingItems();
                break;
            case "sports":
                dpDataItems = ConstantManager.getInstance().getDpSportItems();
                break;
            case "cp":
                dpDataItems = ConstantManager.getInstance().getDpCPItems();
                break;
            case "live":
                dpDataItems = ConstantManager.getInstance().getDpLiveItems();
                break;
        }

        // The view is passed on in every case; without data its grid gets no adapter.
        View dpView = LayoutInflater.from(context).inflate(R.layout.recycler_index_dp_gridview, null);
        if (dpDataItems != null && dpDataItems.size() > 0) {
            initDp(context, dpView, dpDataItems);
        }

        mView.accept(dpView);
    }

    /**
     * 初始化大平台
     */
    private void initDp(final Context context, View view, List<AppDpData.DpDataItem> data) {

        // ShowDetailAdapter renders the items inside the layout's gridView.
        ScrollViewGridView gridView = view.findViewById(R.id.gridView);
        ShowDetailAdapter showDetailAdapter = new ShowDetailAdapter(context, data);
        gridView.setAdapter(showDetailAdapter);

    }

    /**
     * 初始化视讯
     */
    public void initLive(final Context context, Stream.Consumer<View> mView) {
        // Inflation, wiring and delivery all happen synchronously within this call.
        View liveView = LayoutInflater.from(context).inflate(R.layout.index_recycle_lobby_sx, null);

        initSxListener(context, liveView);

        mView.accept(liveView);
    }

    /**
     * 从大平台取链接
     */
    private String getDpGameUrl(String name, String defUrl) {
        // Returns the URL of the first live item whose name equals name, otherwise defUrl. It runs
        // on each tap, so it sees whatever list ConstantManager holds at that moment.
        List<AppDpData.DpDataItem> dpDatas = ConstantManager.getInstance().getDpLiveItems();
        for (AppDpData.DpDataItem item : dpDatas) {
            if (name.equals(item.getName())) {
                return item.getUrl();
            }
        }
        return defUrl;
    }

    /**
     * 多个视讯入口
     */
    private void initSxListener(final Context context, View view) {

        // Each button uses its display name both as the lookup key and as the title, with a
        // built-in redirect path as the fallback when the list lacks that name.
        view.findViewById(R.id.sx_ag).setOnClickListener(v -> com.tencent.game.util.LivePermissionsAccessUtils.checkLivePermissionsAccess(context,
                "AG国际馆", this.getDpGameUrl("AG国际馆", "/liveRedirect.html?liveCode=ag&gameType=1&firstKind=LIVE")));

        view.findViewById(R.id.sx_bbin).setOnClickListener(v -> com.tencent.game.util.LivePermissionsAccessUtils.checkLivePermissionsAccess(context,
                "BBIN馆", this.getDpGameUrl("BBIN馆", "/liveRedirect.html?liveCode=bbin&gameType=&firstKind=LIVE")));

        view.findViewById(R.id.sx_lmg).setOnClickListener(v -> com.tencent.game.util.LivePermissionsAccessUtils.checkLivePermissionsAccess(context,
                "LMG视讯", this.getDpGameUrl("LMG视讯", "/liveRedirect.html?liveCode=lmg&gameType=BACCARAT&firstKind=LIVE")));

        view.findViewById(R.id.sx_ds).setOnClickListener(v -> LivePermissionsAccessUtils.checkLivePermissionsAccess(context,
                "DS视讯", this.getDpGameUrl("DS视讯", "/liveRedirect.html?liveCode=ds&gameType=BACCARAT&firstKind=LIVE")));

        view.findViewById(R.id.sx_og).setOnClickListener(v -> com.tencent.game.util.LivePermissionsAccessUtils.checkLivePermissionsAccess(context,
                "OG视讯", this.getDpGameUrl("OG视讯", "/liveRedirect.html?liveCode=ogNew&gameType=ogplus&firstKind=LIVE")));

        view.findViewById(R.id.sx_dg).setOnClickListener(v -> com.tencent.game.util.LivePermissionsAccessUtils.checkLivePermissionsAccess(context,
                "DG视讯", this.getDpGameUrl("DG视讯", "/liveRedirect.html?liveCode=dg&gameType=1&firstKind=LIVE")));

        view.findViewById(R.id.sx_mg).setOnClickListener(v -> com.tencent.game.util.LivePermissionsAccessUtils.checkLivePermissionsAccess(context,
                "MG视讯", this.getDpGameUrl("MG视讯", "/liveRedirect.html?liveCode=mg&gameType=null&firstKind=LIVE")));

    }

    public void getGameList(final Context context, String uid, Stream.Consumer<List<VideoGameItem>> mConsumer) {
        // The dialog is destroyed after the data is delivered on success and also on error; on
        // error the consumer is never called.
        LoadDialogFactory.getInstance().build(context, "加载中");
        // getQst is called with uid and the fixed arguments 1, 1000, 0, and dataBean.data is
        // handed on unchanged.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getQst(uid, 1, 1000, 0), (RequestObserver.onNext<VideoGameBean>) dataBean -> {
            mConsumer.accept(dataBean.data);
            LoadDialogFactory.getInstance().destroy(context);
        }, error -> LoadDialogFactory.getInstance().destroy(context));
    }

    public void getElectricContest(final Context context, final String inlineKey, Stream.Consumer<List<GameCenterNavEntity>> mConsumer) {
        List<GameCenterNavEntity> entities = new ArrayList<>();

        ConstantManager.getInstance().getAllLiveGames(context, games -> {
            // With no scheduler, Flowable.fromIterable emits synchronously on subscribe, so
            // entities is complete when mConsumer runs on the next line. Only the codes "avia" and
            // "im" are kept.
            Flowable.fromIterable(games)
                    .filter(game -> game.getCode().equals("avia") || game.getCode().equals("im"))
                    .subscribe(game -> {
                        entities.add(new GameCenterNavEntity(game.getName(), inlineKey, game.getCode()));
                    });
            mConsumer.accept(entities);
        });
    }

    /**
     * 大厅的彩票游戏列表
     */
    public void getLobbyLottery(final Context context, final String code, Stream.Consumer<List<GameQueue>> mConsumer) {
        // This dialog is destroyed at the same point where the filtered list is handed on.
        LoadDialogFactory.getInstance().build(context, "加载中");
        // The game list is cached under "game_list" and deserialised as List<Game>.
        CacheManager.getInstance()
                .cacheHandler(context, "game_list", true, RetrofitFactory.get(Api.class)
                        .getGameList(), games -> {
                    if (games != null && games.size() != 0) {//加载彩票游戏list
                        final List<GameQueue> queues = new ArrayList<>();
                        //彩票开奖信息
                        List<OpenInfo> openInfo = LotteryManager.getInstance().getOpenInfo();
                        // Games are listed only when LotteryManager already holds some open info.
                        if (openInfo != null && openInfo.size() != 0) {
                            for (Game game : games) {
                                GameQueue queue = new GameQueue();
                                // "all" keeps every game; otherwise cate as text must equal code,
                                // so code "3" keeps the games whose cate is 3.
                                if (code.equals("all") || String.valueOf(game.cate).equals(code)) {
                                    queue.game = game;
                                    queues.add(queue);
                                }
                            }
                            mConsumer.accept(queues);
                            LoadDialogFactory.getInstance().destroy(context);
                        }
                    }
                }, new TypeToken<List<Game>>() {
                }.getType());
    }

    //得到列表缓存数据
    public void getLobbyGameList(final Context context, String gameKind, String isLive, Stream.Consumer<List<VideoGameItem>> mConsumer) {
        // The value of isLive is the cache file name, and gameKind is used only on the network
        // path. Once that file has content, the parsed cache is returned and no request is made.
        String cacheData = FileUtil.getCache(context, isLive);
        List<VideoGameItem> videoGameItems = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheData)) {
            LoadDialogFactory.getInstance().build(context, "加载数据中");
            JsonArray arry = new JsonParser().parse(cacheData).getAsJsonArray();
            VideoGameItem value;
            List<VideoGameItem> videoGameData = new ArrayList<>();
            // Each array element is deserialised separately with the shared gson.
            for (JsonElement ele : arry) {
                value = gson.fromJson(ele, VideoGameItem.class);
                videoGameData.add(value);
            }
            videoGameItems.addAll(videoGameData);
            mConsumer.accept(videoGameItems);

            LoadDialogFactory.getInstance().destroy(context);
        } else {
            // getGameListData writes this cache, so the next call with the same isLive takes the
            // cache branch.
            getGameListData(context, gameKind, isLive, videoGameItem -> {
                mConsumer.accept(videoGameItem);
            });
        }
    }

    //接口返回数据
    public void getGameListData(final Context context, String gameKind, String isLive, Stream.Consumer<List<VideoGameItem>> mConsumer) {
        LoadDialogFactory.getInstance().build(context, "加载数据中");
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .getQstWithKind(gameKind, isLive, 1, 1000, 0), (RequestObserver.onNext<VideoGameBean>) videoGameBean -> {
            // The data is delivered first and then written as JSON under the isLive name, which is
            // the file getLobbyGameList reads.
            mConsumer.accept(videoGameBean.data);
            FileUtil.setCache(gson.toJson(videoGameBean.data), context, isLive);
            LoadDialogFactory.getInstance().destroy(context);
        }, error -> LoadDialogFactory.getInstance().destroy(context));
    }

    //直播一级标题，缓存
    public void getLiveGameFirstKind(final Context context, Stream.Consumer<List<LiveGameFirstKindBean>> mConsumer) {
        // mConsumer can be called twice: first with the cached list, or with the loading request's
        // result when there is no cache, and then again after the refresh below. Callers must
        // accept the list being replaced.
        String cacheData = FileUtil.getCache(context, "appLiveGameFirstKind.json");
        List<LiveGameFirstKindBean> liveKinds = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheData)) {
            JsonArray arry = new JsonParser().parse(cacheData).getAsJsonArray();
            LiveGameFirstKindBean value;
            for (JsonElement ele : arry) {
                value = gson.fromJson(ele, LiveGameFirstKindBean.class);
                liveKinds.add(value);
            }
            mConsumer.accept(liveKinds);
        } else {
            // With no cache, this request shows its own loading message and only delivers the
            // result; it does not write the cache.
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                    .getLiveGameFirstKind(), liveGames -> {
                mConsumer.accept(liveGames);
            }, context, "加载数据中");
        }
        // This refresh runs whatever the cache state; it rewrites the cache file and delivers the
        // fresh list again.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .getLiveGameFirstKind(), liveGames -> {
            FileUtil.setCache(gson.toJson(liveGames), context, "appLiveGameFirstKind.json");
            mConsumer.accept(liveGames);
        });
    }


    //大厅直播缓存
    public void getAppGameLobby(final Context context, Stream.Consumer<List<GameLobbyBean>> mConsumer) {
        // Follows the same cache-then-refresh pattern as getLiveGameFirstKind, using the file
        // appGamesLobby.json.
        String cacheData = FileUtil.getCache(context, "appGamesLobby.json");
        List<GameLobbyBean> liveList = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheData)) {
            JsonArray arry = new JsonParser().parse(cacheData).getAsJsonArray();
            GameLobbyBean value;
            for (JsonElement ele : arry) {
                value = gson.fromJson(ele, GameLobbyBean.class);
                liveList.add(value);
            }
            mConsumer.accept(liveList);
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                    .getAppGamesLobby(), games -> {
                mConsumer.accept(games);
            }, context, "加载数据中");
        }
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .getAppGamesLobby(), games -> {
            FileUtil.setCache(gson.toJson(games), context, "appGamesLobby.json");
            mConsumer.accept(games);
        });
    }

    public void getAppGameLobby3(final Context context, Stream.Consumer<List<GameLobbyBean3>> mConsumer) {
        // Follows the same cache-then-refresh pattern, using the file appGamesLobby3.json and
        // GameLobbyBean3 items.
        String cacheData = FileUtil.getCache(context, "appGamesLobby3.json");
        List<GameLobbyBean3> liveList = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheData)) {
            JsonArray arry = new JsonParser().parse(cacheData).getAsJsonArray();
            GameLobbyBean3 value;
            for (JsonElement ele : arry) {
                value = gson.fromJson(ele, GameLobbyBean3.class);
                liveList.add(value);
            }
            mConsumer.accept(liveList);
        } else {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                    .getAppGamesLobby3(), games -> {
                mConsumer.accept(games);
            }, context, "加载数据中");
        }
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class)
                .getAppGamesLobby3(), games -> {
            FileUtil.setCache(gson.toJson(games), context, "appGamesLobby3.json");
            mConsumer.accept(games);
        });
    }

    //GSON格式
    private Gson gson = new Gson();
}
