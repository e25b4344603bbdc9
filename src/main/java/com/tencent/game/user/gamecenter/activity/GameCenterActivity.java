/*
 * Shows a tabbed game center in which each navigation entry supplied by the presenter gets one
 * page view, and a ViewPager with a MagicIndicator tab strip switches between them. Selecting a
 * page, and page 0 at start, dispatches on the entry's type to do one of four things: fill the
 * page's grid, build a category list whose clicks ask the presenter for games, open another
 * screen, or hand the page to the presenter. The presenter's result callbacks write into whichever
 * page is current at that moment, found by index in mViews, so mViews and mTitleDataList must stay
 * in the same order.
 */
package com.tencent.game.user.gamecenter.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.main.adapter.VideoGameAdapter;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.contract.ShowDetailGameListContract;
import com.tencent.game.main.impl.ShowDetailGameListPresenterImpl;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.main.view.LBViewPager;
import com.tencent.game.service.Router;
import com.tencent.game.user.gamecenter.adapter.GameCenterLotteryAdapter;
import com.tencent.game.user.gamecenter.adapter.GameCenterTypeAdapter;
import com.tencent.game.user.gamecenter.adapter.GameCenterViewAdapter;
import com.tencent.game.user.gamecenter.adapter.NextMenuAdapter;
import com.tencent.game.util.ConstantManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as both the screen and the View side of the game-list contract; it creates its own
 * presenter in bindData, and setPresenter can replace it.
 */
public class GameCenterActivity extends BaseLBTitleActivity  implements ShowDetailGameListContract.View {

    @BindView(R.id.lb_head_view)
    LBTitleHeadView lbHeadView;

    @BindView(R.id.viewPager)
    LBViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Game grid of the page last written to; every callback looks it up again from the current
     * page instead of keeping one per page.
     */
    GridView rvGame;

    /**
     * Category list of the page last passed to initGameCenterTypeAdapter; the one-shot layout
     * listener reads this field, so a later call re-points it.
     */
    RecyclerView rvType;
    private ShowDetailGameListContract.Presenter mPresenter;
    /**
     * One view per navigation entry in entry order, so pager index, tab index and mViews index all
     * name the same entry.
     */
    private List<View> mViews = new Vector<>();
    /**
     * The click handler reads items through this field at click time, so it always uses the
     * adapter built most recently.
     */
    private GameCenterTypeAdapter gameCenterTypeAdapter;
    /**
     * Null until setGameCenterNav runs; the tab adapter's count checks for that.
     */
    private List<GameCenterNavEntity> mTitleDataList;

    /**
     * Adapter position of the last checked type button, unchecked through its view holder on the
     * next click.
     */
    private int lastChooseRb;

    @Override
    public void setAppGamesLubby(List<GameLobbyBean> gameLobbyBeans) {

    }

    /**
     * ButterKnife.bind runs before bindData because the presenter's answer uses mViewPager and
     * magicIndicator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamecenter);
        ButterKnife.bind(this);
        bindData();
    }

    /**
     * 游戏大厅界面初始化
     *
     * @param allLiveGamesEntities
     */
    private void initView(List<AllLiveGamesEntity> allLiveGamesEntities) {
        //Viewpager滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Every selection rebuilds the page, so returning to a tab loads its content again.
            @Override
            public void onPageSelected(int position) {
                //初始化当前页
                ininViewPagerData(position, allLiveGamesEntities);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //初始化第一页
        ininViewPagerData(0, allLiveGamesEntities);
    }

    /**
     * 初始化当前页
     *
     * @param position
     */
    private void ininViewPagerData(int position, List<AllLiveGamesEntity> allLiveGamesEntities) {
        // Filled by the Flowable chains below; with no scheduler given, subscribe emits every item
        // on this thread before returning, so the list is complete when it is passed on.
        List<GameCenterNavEntity> list = new ArrayList<>();
        // Types not listed here match no case and leave the page untouched.
        switch (mTitleDataList.get(position).getType()) {
            case "hot":
                //获取2级菜单导航
                setNextMenuList(mTitleDataList.get(position).getNextMenu());
                break;
            // Opens a separate screen and jumps back to the first tab; when this tab is not itself
            // tab 0, the jump fires onPageSelected(0) and reloads page 0.
            case "wzGlory":
                Router.startActivity(getActivityContext(), "/wzGlory");
                mViewPager.setCurrentItem(0);
                break;
            case "chess":
                // binarySearch needs a sorted array, so the shared ConstantManager array is sorted
                // in place first; each live game whose code is found becomes one category tagged
                // with this tab's type.
                Arrays.sort(ConstantManager.chess);
                Flowable.fromIterable(allLiveGamesEntities).filter(e -> Arrays.binarySearch(ConstantManager.chess, e.getCode()) >= 0)
                        .subscribe(name -> list.add(new GameCenterNavEntity(name.getName(), mTitleDataList.get(position).getType(), name.getCode())));
                initGameCenterTypeAdapter(position, list);
                break;
            // Skips the category list and asks the presenter for games using the tab's type.
            case "fish":
                mPresenter.getGameList(mTitleDataList.get(position).getType());
                break;
            case "ele":
                Arrays.sort(ConstantManager.electronic);
                Flowable.fromIterable(allLiveGamesEntities).filter(e -> Arrays.binarySearch(ConstantManager.electronic, e.getCode()) >= 0)
                        .subscribe(name -> list.add(new GameCenterNavEntity(name.getName(), mTitleDataList.get(position).getType(), name.getCode())));
                initGameCenterTypeAdapter(position, list);
                break;
            // Sports and live give the whole page to the presenter, which answers through one of
            // the View callbacks.
            case "sports":
                //获取体育数据
                mPresenter.initSport();
                break;
            case "lottery":
                initCp(position);
                break;
            case "live":
                mPresenter.initLive();
                break;
        }
    }

    /**
     * 初始化彩票分类列表
     */
    private void initCp(int position) {
        // Ten fixed categories in display order; like the chess and ele lists they go through
        // initGameCenterTypeAdapter, so the first one is clicked automatically once laid out.
        List<GameCenterNavEntity> list = new ArrayList<>();
        list.add(new GameCenterNavEntity("六合彩", mTitleDataList.get(position).getType(), "0"));
        list.add(new GameCenterNavEntity("低频彩", mTitleDataList.get(position).getType(), "1"));
        list.add(new GameCenterNavEntity("时时彩", mTitleDataList.get(position).getType(), "2"));
        list.add(new GameCenterNavEntity("PK拾", mTitleDataList.get(position).getType(), "3"));
        list.add(new GameCenterNavEntity("11选5", mTitleDataList.get(position).getType(), "4"));
        list.add(new GameCenterNavEntity("快乐彩", mTitleDataList.get(position).getType(), "5"));
        list.add(new GameCenterNavEntity("快三", mTitleDataList.get(position).getType(), "6"));
        list.add(new GameCenterNavEntity("PC蛋蛋", mTitleDataList.get(position).getType(), "7"));
        list.add(new GameCenterNavEntity("七星彩", mTitleDataList.get(position).getType(), "8"));
        list.add(new GameCenterNavEntity("全部", mTitleDataList.get(position).getType(), "all"));
        initGameCenterTypeAdapter(position, list);
    }

    /**
     * 设置游戏类型adapter
     *
     * @param gameList
     */
    private void initGameCenterTypeAdapter(int position, List<GameCenterNavEntity> gameList) {
        // Looks the list up inside the page at position, so that page must be an inflated layout
        // that contains rv_type.
        rvType = mViews.get(position).findViewById(R.id.rv_type);
        gameCenterTypeAdapter = null;
        gameCenterTypeAdapter = new GameCenterTypeAdapter(getActivityContext());
        // Four categories per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivityContext(), 4);
        rvType.setLayoutManager(gridLayoutManager);
        gameCenterTypeAdapter.fillList(gameList);
        rvType.setAdapter(gameCenterTypeAdapter);
        ItemClickSupport.addTo(rvType).setOnItemClickListener((recyclerView, i, v) -> {
            try {
                // Unchecks the previous choice through its holder; if that row is off screen the
                // holder is null and nothing is unchecked, and any exception is ignored so the new
                // choice still goes through. lastChooseRb is shared by all pages and is not reset
                // when the page changes.
                RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForAdapterPosition(lastChooseRb);
                if (lastHolder != null) {
                    ((RadioButton) lastHolder.itemView.findViewById(R.id.tv_gameType)).setChecked(false);
                }
            } catch (Exception e) {

            }

            ((RadioButton) v.findViewById(R.id.tv_gameType)).setChecked(true);
            // Example: clicking item 2 after item 0 unchecks row 0, checks row 2 and stores 2 for
            // the next click.
            lastChooseRb = i;
            // Entries built on the lottery tab carry type lottery and go to getLottery; chess and
            // ele entries go to getGameList with their game kind.
            if (gameList.get(i).getType().equals("lottery")) {
                mPresenter.getLottery(gameCenterTypeAdapter.getItem(i).getGameKind());
            } else {
                mPresenter.getGameList(gameCenterTypeAdapter.getItem(i).getGameKind());
            }
        });
        // After the first layout, clicking child 0 selects the first category and starts its
        // request, so each page opens with content; with an empty list nothing is clicked. The
        // listener removes itself so later layouts don't click again.
        rvType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //默认选中第一项
                View first = rvType.getChildAt(0);
                if (first != null) {
                    first.performClick();
                }
                rvType.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Starts the whole flow; the answer to getgameCenterNav arrives in setGameCenterNav.
     */
    private void bindData() {
        mPresenter = new ShowDetailGameListPresenterImpl(this);
        mPresenter.getgameCenterNav();
    }


    @Override
    public void setData(List<AppDpData.DpDataItem> list) {

    }

    @Override
    public void setGameCenterNav(final List<GameCenterNavEntity> s, final List<AllLiveGamesEntity> allLiveGamesEntities) {
        // Stored before the pages are built because the tab adapter and ininViewPagerData index
        // into it.
        mTitleDataList = s;
        // Views are added on this thread in entry order, so mViews index i matches entry i; types
        // in neither ConstantManager array get an empty View, and these binary searches rely on
        // those arrays being sorted.
        Flowable.fromIterable(s).subscribe(item -> {
            //初始化视图,布局不同需要有不同的处理
            if (Arrays.binarySearch(ConstantManager.oneRecyclerView, item.getType()) >= 0) {
                mViews.add(LayoutInflater.from(this).inflate(R.layout.view_onerecyclerview, null));
            } else if (Arrays.binarySearch(ConstantManager.twoRecyclerView, item.getType()) >= 0) {
                mViews.add(LayoutInflater.from(this).inflate(R.layout.view_tworecyclerview, null));
            } else {
                mViews.add(new View(this));
            }
        });
        mViewPager.setAdapter(new GameCenterViewAdapter(this, mViews, mTitleDataList));
        initMagicIndicator();
        // Runs last because loading page 0 needs mViews and the pager adapter in place.
        initView(allLiveGamesEntities);
    }

    /**
     * 初始化上导航
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Spreads the tab titles across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 until the navigation entries arrive.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                // Tapping a tab changes the page, which in turn triggers onPageSelected and loads
                // that page.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps every page alive beside the current one, so the views in mViews stay attached and
        // earlier content stays in place; for example, 8 tabs give a limit of 7.
        mViewPager.setOffscreenPageLimit(mTitleDataList.size() - 1);
        // Links pager scrolling and selection to the tab strip so both stay in step.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * The current page's grid is hidden and include_layout is emptied before v is added, so only
     * the latest view shows there.
     */
    @Override
    public void addGameLayout(View v) {
        rvGame = mViews.get(mViewPager.getCurrentItem()).findViewById(R.id.videoGameGridView);
        rvGame.setVisibility(View.GONE);
        LinearLayout layout = mViews.get(mViewPager.getCurrentItem()).findViewById(R.id.include_layout);
        layout.removeAllViews();
        layout.addView(v);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills whichever page is current when the result arrives, which may not be the page that
     * asked for it.
     */
    @Override
    public void setGameList(List<VideoGameItem> videoGameItems) {
        rvGame = mViews.get(mViewPager.getCurrentItem()).findViewById(R.id.videoGameGridView);
        VideoGameAdapter videoGameAdapter = new VideoGameAdapter(getActivityContext(), videoGameItems);
        rvGame.setAdapter(videoGameAdapter);
    }

    /**
     * 2级导航当前页
     *
     * @param nextMenuList
     */
    private void setNextMenuList(List<GameCenterNavEntity.NextMenuBean> nextMenuList) {
        // Uses getCurrentItem rather than the position passed to ininViewPagerData; the hot tab
        // shows its second-level menu in the same grid that holds games.
        rvGame = mViews.get(mViewPager.getCurrentItem()).findViewById(R.id.videoGameGridView);
        NextMenuAdapter nextMenu = new NextMenuAdapter(getActivityContext(), nextMenuList);
        rvGame.setAdapter(nextMenu);
    }

    @Override
    public void setLotteryInfo(List<GameQueue> gridData) {
        rvGame = mViews.get(mViewPager.getCurrentItem()).findViewById(R.id.videoGameGridView);
        GameCenterLotteryAdapter gameCenterLotteryAdapter = new GameCenterLotteryAdapter(this, gridData);
        // Two columns for lottery entries; the setting stays on this grid for any later adapter.
        rvGame.setNumColumns(2);
        rvGame.setAdapter(gameCenterLotteryAdapter);
    }

    @Override
    public void setPresenter(ShowDetailGameListContract.Presenter presenter) {
        // Replaces the presenter created in bindData, so later requests go to the new one.
        mPresenter = presenter;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
