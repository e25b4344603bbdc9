/*
 * Runs a two-level game lobby: a top row of categories, a second row of subcategories, a banner,
 * and an area that shows the chosen games. onCreate finds the views and creates the presenter in
 * initView, sets up the banner, then asks the presenter for the lobby. setAppGamesLubby fills the
 * top row and selects entry 0. Picking a category goes through setSecondTitle, which either asks
 * the presenter directly or builds a subcategory list for initSecondTitle. The presenter answers
 * through the View methods, which swap the content of gameLayout.
 */
package com.tencent.game.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.BannerEntity;
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.main.adapter.LobbyFirstAdapter;
import com.tencent.game.main.adapter.LobbySecondAdapter;
import com.tencent.game.main.adapter.VideoGameAdapter;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.contract.ShowDetailGameListContract;
import com.tencent.game.main.impl.ShowDetailGameListPresenterImpl;
import com.tencent.game.user.gamecenter.adapter.GameCenterLotteryAdapter;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.UrlUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 游戏大厅
 */

public class GameLobbyActivity extends BaseLBTitleActivity implements ShowDetailGameListContract.View{

    /**
     * Set to this activity in onCreate before initView uses it.
     */
    Context mContext;
    RecyclerView firstTitleRecycle,secondTitleRecycle;
    LinearLayout gameLayout;

    LobbyFirstAdapter firstAdapter;
    LobbySecondAdapter secondAdapter;
    /**
     * Passed to firstAdapter in initView and only ever filled in place, never reassigned, so the
     * adapter keeps seeing this same list.
     */
    List<GameLobbyBean> firstTitleData=new ArrayList<>();
    /**
     * Passed to secondAdapter the same way; initSecondTitle clears and refills it in place.
     */
    List<GameCenterNavEntity> secondTitleData=new ArrayList<>();
    Banner mBanner;
    private ShowDetailGameListContract.Presenter mPresenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_lobby);
        mContext=this;
        // initView must run before getData, because it creates mPresenter, which getData uses.
        initView();
        initBanner();

        getData();


    }

    private void getData() {
        mPresenter.getAppGamesLobby();
    }


    @Override
    public void setAppGamesLubby(List<GameLobbyBean> gameLobby) {
        // Entries are appended without clearing, so each call adds to what is already there. An
        // empty list makes the get(0) below throw.
        firstTitleData.addAll(gameLobby);
        firstAdapter.notifyDataSetChanged();
        // Selecting entry 0 and building its subcategories does the same as a tap on the first
        // category.
        firstAdapter.setChecked(0);
        setSecondTitle(firstTitleData.get(0));
    }

    private void initView() {
        gameLayout=findViewById(R.id.gameLayout);
        firstTitleRecycle=findViewById(R.id.firstTitleRecycle);
        secondTitleRecycle=findViewById(R.id.secondTitleRecycle);
        mBanner=findViewById(R.id.banner);
        // Created here so the presenter exists before getData runs; setPresenter may replace it.
        mPresenter=new ShowDetailGameListPresenterImpl(this);
        LinearLayoutManager mManager=new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstTitleRecycle.setLayoutManager(mManager);
        firstAdapter=new LobbyFirstAdapter(mContext,firstTitleData);
        firstTitleRecycle.setAdapter(firstAdapter);

        LinearLayoutManager mManager2=new LinearLayoutManager(mContext);
        mManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondTitleRecycle.setLayoutManager(mManager2);
        secondAdapter=new LobbySecondAdapter(this,secondTitleData);
        secondTitleRecycle.setAdapter(secondAdapter);

        // A tap on a top category marks it and rebuilds the second row for that category's type.
        ItemClickSupport.addTo(firstTitleRecycle)
                .setOnItemClickListener((recyclerView, position, v) -> {

                    firstAdapter.setChecked(position);
                    setSecondTitle(firstTitleData.get(position));

                });

        ItemClickSupport.addTo(secondTitleRecycle)
                .setOnItemClickListener((recyclerView, position, v) -> {

                    secondAdapter.setChecked(position);
                    // Lottery subcategories load through getLottery; every other type goes through
                    // getGameList with the entry's gameKind.
                    if(secondTitleData.get(position).getType().equals("lottery")){
                        mPresenter.getLottery(secondTitleData.get(position).getGameKind());
                    }else {
                        mPresenter.getGameList(secondTitleData.get(position).getGameKind());
                    }


                });

    }


    /**
     * A type outside the six cases does nothing, leaving the current rows and games in place.
     * 'live' and 'sports' are handed to the presenter. 'fish' hides the second row and loads games
     * for the type itself. The other three build a subcategory list.
     */
    private void setSecondTitle(GameLobbyBean gameLobbyBean){

        switch (gameLobbyBean.getType()){
            case "live":
            mPresenter.initLive();
                break;
            case "lottery":
                initSecondTitleLottery(gameLobbyBean.getType());
                break;

            case "sports":
                mPresenter.initSport();
                break;

            case "chess":
                initSecondTitleChess(gameLobbyBean.getType());
                break;

            case "fish":
                secondTitleRecycle.setVisibility(View.GONE);
                mPresenter.getGameList(gameLobbyBean.getType());
                break;

            case "ele":
                initSecondTitleEle(gameLobbyBean.getType());
                break;

        }
    }

    /**
     * Builds a fixed list: one entry with kind 'all', then eight entries with kinds '0' to '7'.
     * initSecondTitle then loads the 'all' entry first.
     */
    private void initSecondTitleLottery(String type){
        List<GameCenterNavEntity> list=new ArrayList<>();
        list.add(new GameCenterNavEntity("全部",type,"all"));
        list.add(new GameCenterNavEntity("六合彩",type, "0"));
        list.add(new GameCenterNavEntity("低频彩",type, "1"));
        list.add(new GameCenterNavEntity("时时彩",type,"2"));
        list.add(new GameCenterNavEntity("PK拾",type, "3"));
        list.add(new GameCenterNavEntity("11选5",type, "4"));
        list.add(new GameCenterNavEntity("快乐彩",type, "5"));
        list.add(new GameCenterNavEntity("快三",type, "6"));
        list.add(new GameCenterNavEntity("PC蛋蛋",type, "7"));
        initSecondTitle(type,list);
    }

    /**
     * The list is filled inside the getAllLiveGames callback, so initSecondTitle runs only when
     * that callback fires.
     */
    private void initSecondTitleEle(String type){
        List<GameCenterNavEntity> list=new ArrayList<>();
        ConstantManager.getInstance().getAllLiveGames(this,allLiveGamesEntities ->{
            // Only the codes listed here appear. If none match, list is empty and initSecondTitle
            // loads nothing.
            Flowable.fromIterable(allLiveGamesEntities)
                    .filter(allLiveGamesEntity -> (allLiveGamesEntity.getCode().equals("pt")
                            || allLiveGamesEntity.getCode().equals("cq9")
                            || allLiveGamesEntity.getCode().equals("pg")
                            || allLiveGamesEntity.getCode().equals("jdb")
                            || allLiveGamesEntity.getCode().equals("hb")
                            || allLiveGamesEntity.getCode().equals("png")
                            || allLiveGamesEntity.getCode().equals("ag")
                            || allLiveGamesEntity.getCode().equals("bbin")
                            || allLiveGamesEntity.getCode().equals("mg")
                            || allLiveGamesEntity.getCode().equals("pt2")
                            || allLiveGamesEntity.getCode().equals("gg")
                    ))
                    .subscribe(allLiveGamesEntity -> {
                        // The subscription has no scheduler, so it runs synchronously and list is
                        // complete before initSecondTitle below. Entries keep the order of
                        // allLiveGamesEntities, and that order decides which one loads first.
                        list.add(new GameCenterNavEntity(allLiveGamesEntity.getName(),type,allLiveGamesEntity.getCode()));
                    });
            initSecondTitle(type,list);

        });


    }

    private void initSecondTitleChess(String type){
        List<GameCenterNavEntity> list=new ArrayList<>();
        // Same flow as initSecondTitleEle, but keeping four codes; if none match, the second row
        // is empty.
        ConstantManager.getInstance().getAllLiveGames(this,allLiveGamesEntities ->{
            Flowable.fromIterable(allLiveGamesEntities)
                    .filter(allLiveGamesEntity -> (allLiveGamesEntity.getCode().equals("ky")
                            || allLiveGamesEntity.getCode().equals("jb")
                            || allLiveGamesEntity.getCode().equals("qly")
                            || allLiveGamesEntity.getCode().equals("lucky")
                    ))
                    .subscribe(allLiveGamesEntity -> {
                        list.add(new GameCenterNavEntity(allLiveGamesEntity.getName(),type,allLiveGamesEntity.getCode()));
                    });
            initSecondTitle(type,list);

        });
    }

    /**
     * An empty list clears the row and loads nothing. Otherwise entry 0 is checked and loaded
     * right away.
     */
    public void initSecondTitle(String type,List<GameCenterNavEntity> list) {
        // The row is shown again because the 'fish' case and addGameLayout hide it.
        secondTitleRecycle.setVisibility(View.VISIBLE);
        secondTitleData.clear();
        secondTitleData.addAll(list);
        // The check is set before notifyDataSetChanged, so the redraw that follows shows entry 0
        // as selected.
        secondAdapter.setChecked(0);
        secondAdapter.notifyDataSetChanged();
        if(secondTitleData.isEmpty()){
            return;
        }
        if(type.equals("lottery")){
            mPresenter.getLottery(secondTitleData.get(0).getGameKind());
        }else {
            // list and secondTitleData hold the same entries at this point, so index 0 is the same
            // item in both.
            mPresenter.getGameList(list.get(0).getGameKind());
        }



    }

    @Override
    public void addGameLayout(View view) {
        // A view pushed by the presenter replaces everything in gameLayout and hides the
        // subcategory row.
        secondTitleRecycle.setVisibility(View.GONE);
        gameLayout.removeAllViews();
        gameLayout.addView(view);
    }

    /**
     * 初始化banner并加载默认图
     */
    public void initBanner() {
        // mParams and metric are captured by the callbacks below, which run after this method
        // returns.
        ViewGroup.LayoutParams mParams = mBanner.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // A null or empty slider list hides the banner. Otherwise the first image is downloaded
        // only to size the banner, and the banner starts once that image is ready.
        ConstantManager.getInstance().getSliderHtml(mContext, list -> {
            if (list != null && list.size() > 0) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.hodler_banner)
                        .error(R.mipmap.hodler_banner)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideApp.with(this)
                        .asBitmap()
                        .apply(options)
                        .load(UrlUtil.fixBaseUrl(list.get(0).getBannerUrl()))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (resource.getHeight() != 0) {
                                    // Keeps the image's aspect ratio at full screen width: a
                                    // 720x300 image on a screen 1080 pixels wide gives
                                    // 1080*300/720 = 450. Multiplying before dividing keeps the
                                    // integer division from losing precision.
                                    mParams.height = metric.widthPixels * resource.getHeight() / resource.getWidth ();
                                } else {
                                    // Uses a fixed 720:300 ratio when the image reports no height,
                                    // which gives 450 on the same 1080-pixel screen.
                                    mParams.height = metric.widthPixels * 300 / 720;
                                }
                                mBanner.setLayoutParams(mParams);

                                mBanner.setBannerStyle(1);//样式
                                mBanner.setDelayTime(3000);//轮播间隔
                                mBanner.setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        // The cast relies on update(list) below supplying
                                        // BannerEntity items as paths.
                                        BannerEntity bannerEntity = (BannerEntity) path;
                                        GlideApp.with(mContext)
                                                .load(UrlUtil.fixBaseUrl(bannerEntity.getBannerUrl()))
                                                .apply(options)
                                                .into(imageView);
                                    }
                                });
                                mBanner.setIndicatorGravity(6);
                                //banner设置方法全部调用完毕时最后调用
                                mBanner.startAutoPlay();
                                mBanner.start();
                                // Hands the whole list to the banner, so every slide is shown
                                // through the loader above, not only the first image used for
                                // sizing.
                                mBanner.update(list);
                            }
                        });
            } else {
                mBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * These two contract callbacks do nothing on this screen.
     */
    @Override
    public void setData(List<AppDpData.DpDataItem> dpData) {
    }

    @Override
    public void setGameCenterNav(List<GameCenterNavEntity> gameNav, List<AllLiveGamesEntity> liveGames) {

    }

    @Override
    public void setGameList(List<VideoGameItem> gridData) {
        // Each call inflates a fresh grid, replacing whatever gameLayout held; game lists use five
        // columns.
        gameLayout.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.lobby_grid_view, null);
        gameLayout.addView(view);
        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setNumColumns(5);
        VideoGameAdapter videoGameAdapter = new VideoGameAdapter(this, gridData);
        gridView.setAdapter(videoGameAdapter);
    }

    @Override
    public void setLotteryInfo(List<GameQueue> gridData) {
        gameLayout.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.lobby_grid_view, null);
        gameLayout.addView(view);
        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setNumColumns(2);
        GameCenterLotteryAdapter myAdapter = new GameCenterLotteryAdapter(this,gridData);
        gridView.setAdapter(myAdapter);
    }



    @Override
    public void setPresenter(ShowDetailGameListContract.Presenter presenter) {
        mPresenter=presenter;
    }

    /**
     * Returns null, unlike getActivityContext, which returns this activity.
     */
    @Override
    public AppCompatActivity getActivity() {
        return null;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
