/*
 * Builds one game-category screen for a contract View: init reads a numeric type from the
 * launching Intent, loads the cached menu for that type, and inflates one of several layouts whose
 * buttons it wires up. Most buttons either open an in-app activity with a code extra or pass a
 * display title and a relative redirect path to LivePermissionsAccessUtils. Remote data comes from
 * the Retrofit Api, either through RequestObserver.buildRequest, sometimes with loading text, or
 * through CacheManager.cacheHandler under a cache key. Results go back through the View's setters.
 * The sport path checks an on/off flag and a maintenance window before it opens SportActivity.
 */
package com.tencent.game.main.impl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.activity.EleGameListSearchActivity;
import com.tencent.game.main.activity.SportActivity;
import com.tencent.game.main.activity.VideoGameSearchFragment;
import com.tencent.game.main.adapter.KYAdapter;
import com.tencent.game.main.adapter.LiveGameKindAdapter;
import com.tencent.game.main.adapter.VideoGameAdapter;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.contract.ShowDetailGameListContract;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.LivePermissionsAccessUtils;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ShowDetailGameListPresenterImpl implements ShowDetailGameListContract.Presenter {

    /**
     * Intent extra key read by init. Values 1 to 8 select a menu and/or a layout, and a missing
     * extra is treated as 1.
     */
    public static final String SHOW_GAME_TYPE = "show_game_type";
    private LayoutInflater layoutInflater;
    private Context context;
    private ShowDetailGameListContract.View mView;
    private VideoGameAdapter videoGameAdapter;
    private TextView tvNodata;
    /**
     * Backing list shared with KYAdapter. The request in initKYListener appends to it in place and
     * item clicks index into it, so the adapter and the click handler must keep seeing this same
     * list object.
     */
    private List<VideoGameItem> kyList = new ArrayList<>();
    private List<VideoGameItem> videoGameItemsList = new ArrayList<>();
    private KYAdapter kyAdapter;
    private GridView gridView;
    private LinearLayout ll_search;
    private VideoGameSearchFragment sheetDialog;private HFDialog hfDialog;


    /**
     * The activity context is captured once here, but most methods fetch it from mView again at
     * call time.
     */
    public ShowDetailGameListPresenterImpl(ShowDetailGameListContract.View view) {
        mView = view;
        context = view.getActivityContext();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Menu picked from the cached AppDpData in init and handed to mView.setData.
     */
    List<AppDpData.DpDataItem> mData;
    @Override
    public void init(Intent intent) {
        // Example: type 5 picks the slot menu and inflates the vg layout. Types 7 and 8 pick a
        // menu but add no layout. Types 3 and 4 add a layout but match no switch case, so mData
        // keeps its previous value.
        int showGameType = intent.getIntExtra(SHOW_GAME_TYPE, 1);

        // The menu data goes through the cache under key "app_dp", is fetched by getAppDp, and is
        // deserialized as AppDpData via the TypeToken passed last.
        CacheManager.getInstance().cacheHandler(mView.getActivityContext(), "app_dp", true, RetrofitFactory.get(Api.class).getAppDp(), appDpData -> {
            switch (showGameType){
                case 1:
                    mData = appDpData.getLiveMenu();
                    break;
                case 2:
                    mData = appDpData.getSportMenu();
                    break;
                case 5:
                    mData = appDpData.getSlotMenu();
                    break;
                case 6:
                    mData = appDpData.getChessMenu();
                    break;
                case 7:
                    mData = appDpData.getGamingMenu();
                    break;
                case 8:
                    mData = appDpData.getCPMenu();
                    break;
            }
            mView.setData(mData);
        }, new TypeToken<AppDpData>(){}.getType());

        // The layout is chosen from the same type without reading mData. Types 3 and 4 share one
        // grid layout and differ only in the code passed to initKYListener.
        if (showGameType == 1) {
            initLive();
        } else if (showGameType == 2) {
            initSport();
        } else if (showGameType == 3) {
            View view = LayoutInflater.from(mView.getActivityContext()).inflate(R.layout.layout_game_ky, null);
            initKYListener(view, "ky");
            mView.addGameLayout(view);
        } else if (showGameType == 4) {
            View view = LayoutInflater.from(mView.getActivityContext()).inflate(R.layout.layout_game_ky, null);
            initKYListener(view, "jb");
            mView.addGameLayout(view);
        } else if (showGameType == 5) {
            View view = LayoutInflater.from(mView.getActivityContext()).inflate(R.layout.layout_game_vg, null);
            initVgListener(view);
            mView.addGameLayout(view);
        } else if (showGameType == 6) {
            View view = LayoutInflater.from(mView.getActivityContext()).inflate(R.layout.layout_chess, null);
            initChessListener(view);
            mView.addGameLayout(view);
        }
    }

    @Override
    public void getgameCenterNav() {
        // The nav request starts only inside the all-live-games callback, so the View receives the
        // nav list together with that games list. Errors from the nav request are dropped.
        ConstantManager.getInstance().getAllLiveGames(mView.getActivityContext(), allLiveGamesEntities -> {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getGameCenterNav(), gameList
                    -> mView.setGameCenterNav(gameList, allLiveGamesEntities), err->{

            }, mView.getActivityContext(), "加载中");
        });

    }

    @Override
    public void initSport() {
        // The on/off request is issued only after the sport bet config callback runs. The config
        // value itself is not read here.
        ConstantManager.getInstance().getSportBetConfig(mView.getActivityContext(), sportsBetConfigs -> {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getSportOnOff(), result -> {
                View view;
                // The response is a JSON string. With org.json, a missing or non-boolean
                // "sportOnOff" makes getBoolean throw JSONException.
                JSONObject jsonObject = new JSONObject(result);
                boolean sportOnOff = jsonObject.getBoolean("sportOnOff");
                // Off selects layout_game_sport1 and on selects layout_game_sport. Both are wired
                // by initSportListener, which guards the football and basketball bindings.
                if (!sportOnOff) {
                    view = LayoutInflater.from(mView.getActivityContext()).inflate(R.layout.layout_game_sport1, null);
                } else {
                    view = LayoutInflater.from(mView.getActivityContext()).inflate(R.layout.layout_game_sport, null);
                }
                initSportListener(view);
                mView.addGameLayout(view);
            }, mView.getActivityContext(), "检测体育状态中");
        });
    }

    @Override
    public void initLive() {
        View view = LayoutInflater.from(mView.getActivityContext()).inflate(R.layout.layout_game_sx, null);
        initSxListener(view);
        mView.addGameLayout(view);
    }

    @Override
    public void getGameList(String gameKind) {
        // The loading dialog is built before the request and destroyed in both the success and
        // error callbacks.
        LoadDialogFactory.getInstance().build(mView.getActivityContext(), "加载中");
        // Uses the same fixed trailing arguments, 1, 1000 and 0, as initKYListener. The result's
        // data list goes straight to the View.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getQst(gameKind, 1, 1000, 0), obj->{
            mView.setGameList(obj.data);
            LoadDialogFactory.getInstance().destroy(mView.getActivityContext());
        }, err->{
            LoadDialogFactory.getInstance().destroy(mView.getActivityContext());
        });
    }

    @Override
    public void getLottery(String gameKind) {
        LoadDialogFactory.getInstance().build(mView.getActivityContext(), "加载中");

        // The game list is read through the cache under key "game_list" and deserialized as
        // List<Game>.
        CacheManager.getInstance().cacheHandler(context, "game_list",true, RetrofitFactory.get(Api.class).getGameList(), gameList -> {
            if(gameList == null || gameList.size() == 0){return;}

            List<GameQueue> gameQueueList = new ArrayList<>();
            // If LotteryManager has no open info, the callback returns before setLotteryInfo, so
            // the View gets nothing for this call.
            List<OpenInfo> openInfo = LotteryManager.getInstance().getOpenInfo();
            if (openInfo == null || openInfo.size() == 0) {
                return;
            }

            for (Game game : gameList) {
                GameQueue gameQueue = new GameQueue();
                // "all" keeps every game. Otherwise the numeric category is compared as text, so
                // cate 3 matches gameKind "3" but not "03".
                if (gameKind.equals("all") || String.valueOf(game.cate).equals(gameKind)) {
                    gameQueue.game = game;
                    gameQueueList.add(gameQueue);
                }
            }

            mView.setLotteryInfo(gameQueueList);
            LoadDialogFactory.getInstance().destroy(mView.getActivityContext());
        }, new TypeToken<List<Game>>(){}.getType());
    }

    private void initChessListener(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.chess_recyclerview);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        List<AllLiveGamesEntity> chessItems = new ArrayList<>();

        // binarySearch below needs the codes sorted
        Arrays.sort(ConstantManager.chess);
        // The sort above reorders the shared static ConstantManager.chess array in place, before
        // the all-live-games callback runs.
        ConstantManager.getInstance().getAllLiveGames(mView.getActivityContext(), new Stream.Consumer<List<AllLiveGamesEntity>>() {
            @Override
            public void accept(List<AllLiveGamesEntity> it) {
                // Keeps only entities whose code appears in the chess array. Filtering runs on a
                // new thread and results are delivered on the main thread.
                Observable.fromIterable(it).filter(e->{
                    return Arrays.binarySearch(ConstantManager.chess, e.getCode()) >= 0;
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AllLiveGamesEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AllLiveGamesEntity gamesEntity) {
                        // Items accumulate here on the main thread, in the order the source list
                        // had them.
                        chessItems.add(gamesEntity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The adapter is created and filled once, in onComplete, so the grid shows
                        // nothing until the whole stream has finished.
                        LiveGameKindAdapter liveGameKindAdapter = new LiveGameKindAdapter(view.getContext());
                        recyclerView.setAdapter(liveGameKindAdapter);
                        liveGameKindAdapter.fillList(chessItems);
                    }
                });
            }
        });
    }

    private void initVgListener(View view) {

		// A single Intent is shared by all provider buttons. Each click overwrites "gameLiveCode"
		// before starting, so tapping the mg button and then the pt button sends "mg" first and
		// "pt" second.
		Intent intent = new Intent(view.getContext(), EleGameListSearchActivity.class);
        view.findViewById(R.id.vg_cq9).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "cq9");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_mg).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "mg");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_pt).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "pt");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_jdb).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "jdb");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_hb).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "hb");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_pg).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "pg");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_png).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "png");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_ag).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "ag");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_bbin).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "bbin");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_sw).setOnClickListener(v->{
        	// This button sends "pt2", not a code spelled like its view id.
        	intent.putExtra("gameLiveCode", "pt2");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_gg).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "gg");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_avia).setOnClickListener(v->{
        	intent.putExtra("gameLiveCode", "avia");
        	view.getContext().startActivity(intent);
		});
		view.findViewById(R.id.vg_im).setOnClickListener(v->{
			// This button opens a web view with its own Intent instead. It uses portrait mode,
			// sets cookies, and builds the URL from App.getBaseUrl() plus a fixed redirect path.
			Intent intent1 = new Intent(v.getContext(), CommonWebViewActivity.class);
        	intent1.putExtra(CommonWebViewActivity.SCREEN_ORIENTATION_LANDSCAPE, false);
        	intent1.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
        	intent1.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/liveRedirect.html?liveCode=im&gameType=IMES&isMobile=true");
        	view.getContext().startActivity(intent1);
		});

        // A fresh search fragment is created on each call and stored in sheetDialog.
        sheetDialog = VideoGameSearchFragment.newInstance();
    }

    private void initSxListener(View view) {
        // Each live button passes a title and a relative redirect path with firstKind=LIVE. No
        // base URL is added here, and access checking is left to LivePermissionsAccessUtils.
        view.findViewById(R.id.sx_ag).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "AG国际公馆", "/liveRedirect.html?liveCode=ag&gameType=1&firstKind=LIVE");
        });

        view.findViewById(R.id.sx_bbin).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "BBIN馆", "/liveRedirect.html?liveCode=bbin&gameType=&firstKind=LIVE");
        });

        view.findViewById(R.id.sx_lmg).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "LMG视讯", "/liveRedirect.html?liveCode=lmg&gameType=BACCARAT&firstKind=LIVE");
        });

        view.findViewById(R.id.sx_ds).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "DS视讯", "/liveRedirect.html?liveCode=ds&gameType=BACCARAT&firstKind=LIVE");
        });

        view.findViewById(R.id.sx_og).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "OG视讯", "/liveRedirect.html?liveCode=og&gameType=11&firstKind=LIVE");
        });

        view.findViewById(R.id.sx_dg).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "DG视讯", "/liveRedirect.html?liveCode=dg&gameType=1&firstKind=LIVE");
        });

        view.findViewById(R.id.sx_mg).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "MG视讯", "/liveRedirect.html?liveCode=mg&gameType=null&firstKind=LIVE");
        });
    }

    /**
     * Hides the football and basketball buttons when the flag is off and leaves them untouched
     * otherwise. Like initSport, it waits for the bet config callback first.
     */
    private void initSportConfig(View view) {
        ConstantManager.getInstance().getSportBetConfig(mView.getActivityContext(), sportsBetConfigs -> {
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getSportOnOff(),
                    result -> {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean sportOnOff = jsonObject.getBoolean("sportOnOff");
                        if (!sportOnOff) {
                            view.findViewById(R.id.sport_ft).setVisibility(View.GONE);
                            view.findViewById(R.id.sport_bk).setVisibility(View.GONE);
                        }
                    }, mView.getActivityContext(), "检测体育状态中");
        });
    }

    private void checkSport(View v, String type){
        // The decision tree works like this. If the flag is off, the user gets a toast and the
        // activity finishes. If the flag is on with permanent maintenance, a dialog is shown.
        // Otherwise the maintenance record is fetched and decides between a dialog and
        // SportActivity.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getSportOnOff(), (RequestObserver.onNext<String>) result -> {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean sportOnOff = jsonObject.getBoolean("sportOnOff");
                    if (sportOnOff) {
                        // Read only when the switch is on, so a missing field matters only in that
                        // case.
                        boolean sportForeverMaintenance = jsonObject.getBoolean("sportForeverMaintenance");
                        if (!sportForeverMaintenance) {
                            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getMaintenanceTime(), (RequestObserver.onNext<String>) timeResult -> {
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                JSONObject jsonObject2 = new JSONObject(timeResult);
                                // configValue holds the maintenance window as "start~end"
                                String start = jsonObject2.
                                        getString("configValue").
                                        split("~")[0];
                                // If configValue has no "~", index 1 throws
                                // ArrayIndexOutOfBoundsException.
                                String end = jsonObject2.
                                        getString("configValue").
                                        split("~")[1];
                                long currentTime = new Date().getTime();
                                // With the "newVersion" marker, enableStatus alone decides and the
                                // time window is only shown as text: "0" shows the maintenance
                                // dialog and any other value opens SportActivity.
                                if (jsonObject2.getString("enlargeMemo").equals("newVersion") && jsonObject2.getString("enableStatus").equals("0")) {
                                    new LBDialog.BuildMessage(v.getContext()).creat(start + " ~ " + end, "系统维护中", context -> {});
                                } else if (jsonObject2.getString("enlargeMemo").equals("newVersion") && !jsonObject2.getString("enableStatus").equals("0")) {
                                    Intent intent = new Intent(v.getContext(), SportActivity.class);
                                    intent.putExtra("sportType", type);
                                    v.getContext().startActivity(intent);
                                } else {
                                    // Without the marker, both bounds are exclusive, so a current
                                    // time exactly equal to start or end opens SportActivity. The
                                    // strings are parsed in the device's default time zone, and a
                                    // string that does not match the pattern makes parse throw
                                    // ParseException.
                                    if (currentTime > sf.parse(start).getTime() && currentTime < sf.parse(end).getTime()) {
                                        new LBDialog.BuildMessage(v.getContext()).creat(start + " ~ " + end, "系统维护中", context -> {});
                                    } else {
                                        Intent intent = new Intent(v.getContext(), SportActivity.class);
                                        intent.putExtra("sportType", type);
                                        v.getContext().startActivity(intent);
                                    }
                                }
                            }, mView.getActivityContext(), "正在检测系统状态");
                        } else {
                            // Permanent maintenance shows a fixed message and does not fetch the
                            // time record.
                            new LBDialog.BuildMessage(v.getContext()).creat("维护时间：2011-01-01~2099-01-01", "系统维护", context -> {});
                        }
                    } else {
                        // Shows a toast, then finishes the hosting activity through ViewUtil.
                        AppUtil.showShortToast("皇冠体育未接入，请玩其他体育游戏！");
                        ViewUtil.finish(mView.getActivityContext());
                    }
                }, err->{
                    // If the on/off request fails, SportActivity still opens with the requested
                    // type.
                    Intent intent = new Intent(v.getContext(), SportActivity.class);
                    intent.putExtra("sportType", type);
                    v.getContext().startActivity(intent);
                }
                , mView.getActivityContext(), "检测体育状态中");
    }

    private void initSportListener(View view) {
        // Only these two bindings are guarded. If the inflated layout lacks either view, the
        // NullPointerException is swallowed and the rest of the buttons are still wired.
        try{
            view.findViewById(R.id.sport_ft).setOnClickListener(v-> checkSport(v, "ft"));
            view.findViewById(R.id.sport_bk).setOnClickListener(v-> checkSport(v, "bk"));
        } catch (Exception err) {

        }


        view.findViewById(R.id.sport_tennis).setOnClickListener(v->{
            // Tennis and baseball open SportActivity without a sportType extra.
            Intent intent = new Intent(v.getContext(), SportActivity.class);
            v.getContext().startActivity(intent);
        });
        view.findViewById(R.id.sport_baseball).setOnClickListener(v->{
            Intent intent = new Intent(v.getContext(), SportActivity.class);
            v.getContext().startActivity(intent);
        });
        view.findViewById(R.id.sport_other).setOnClickListener(v->{
            // These buttons go through the access check with firstKind=SP paths, each with its own
            // liveCode and gameType.
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "BB体育", "/liveRedirect.html?liveCode=bbin&gameType=ball&firstKind=SP");
        });
        view.findViewById(R.id.sport_m8).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "M8体育", "/liveRedirect.html?liveCode=m8&gameType=&firstKind=SP");
        });
        view.findViewById(R.id.sport_sb).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "沙巴体育", "/liveRedirect.html?liveCode=sb&gameType=null&firstKind=SP");
        });
        view.findViewById(R.id.sport_ag).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "AG体育", "/liveRedirect.html?liveCode=ag&gameType=TASSPTA&firstKind=SP");
        });
        view.findViewById(R.id.sport_im).setOnClickListener(v->{
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), "IM体育", "/liveRedirect.html?liveCode=im&gameType=IMSB&firstKind=SP");
        });
    }

    private void initKYListener(View view, String liveCode) {
        // This local view shadows the gridView field, which stays unassigned.
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        kyAdapter = new KYAdapter(mView.getActivityContext(), kyList, liveCode);
        gridView.setAdapter(kyAdapter);
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // The position indexes kyList directly. For example, position 2 builds a path from the
            // third item's liveCode and gameType, with firstKind=QP.
            VideoGameItem model = kyList.get(position);
            LivePermissionsAccessUtils.checkLivePermissionsAccess(mView.getActivityContext(), model.chineseName, "/liveRedirect.html?liveCode=" + model.liveCode + "&gameType=" + model.gameType + "&firstKind=QP");
        });

        // The response is appended to kyList rather than replacing it, then the adapter is
        // notified so the grid redraws.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getQst(liveCode, 1, 1000, 0), obj-> {
            kyList.addAll(obj.data);
            kyAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void getAppGamesLobby() {
        // Forwards the lobby list to the View unchanged, with loading text shown while the request
        // runs.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getAppGamesLobby(),
                    appGamesLobbyEntityList -> mView.setAppGamesLubby(appGamesLobbyEntityList), mView.getActivityContext(), "正在加载数据");
    }

    /**
     * Lifecycle hooks required by the contract. Neither does any work here.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
