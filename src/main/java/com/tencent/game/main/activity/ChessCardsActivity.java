/*
 * Shows three chess and card game lobbies in a swipeable pager under a tab indicator, where each
 * page is a grid of games that is filled the first time the page is shown. initView inflates three
 * identical page layouts and fills the first one at once; a page-change listener fills the others
 * through getView. getView returns early once a grid has an adapter, so each page is set up and
 * requested only once. Every set-up page subscribes to the shared search event separately, so one
 * search filters all pages loaded so far. Each subscription is held in compositeDisposable.
 */
package com.tencent.game.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.main.adapter.KYAdapter;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.main.view.LBViewPager;
import com.tencent.game.rxevent.SearchVideoGameEvent;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ViewUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChessCardsActivity extends BaseActivity {
    MagicIndicator magicIndicator;
    LBViewPager mViewPager;

    private VideoGameSearchFragment sheetDialog;

    List<View> views = new ArrayList<>();
    /**
     * Each entry is passed as gameLiveCode to the adapter and the request, and is looked up by
     * pager position, so its index must match the views list and the tab labels.
     */
    List<String> titles = new ArrayList<>();//1:棋乐游 2:金宝棋牌 3:开元棋牌

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chess_cards);
        initView();
    }

    private void initView() {
        magicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.mViewPager);
        //搜索
        sheetDialog = VideoGameSearchFragment.newInstance();

        // The order must match the labels given to the indicator below and the three inflated
        // views, because onPageSelected uses one position to index both lists.
        titles.add("qly");
        titles.add("jb");
        titles.add("ky");

        ViewUtil.initPagerTitleView(Arrays.asList("棋乐游", "金宝棋牌", "开元棋牌"), magicIndicator, mViewPager);
        // Inflated with no parent; the pager adapter attaches each view to the container when the
        // page is created.
        views.add(LayoutInflater.from(this).inflate(R.layout.view_video_game, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.view_video_game, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.view_video_game, null));

        // Page 0 is filled here because the listener below fires only when the selection changes,
        // not for the page shown first.
        getView(views.get(0), titles.get(0));
        mViewPager.setAdapter(new ChessCardsViewAdapter(this, views));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Revisiting a page calls getView again, but the adapter check there makes the
                // call do nothing.
                getView(views.get(i), titles.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Sets up one page: an empty list shared by the adapter, the request callback and the search
     * filter, then a click handler, a network load and a search subscription.
     */
    private void getView(View view, String gameLiveCode) {
        GridView gridView = view.findViewById(R.id.videoGameGridView);
        // A page whose grid already has an adapter has been set up before; repeating the setup
        // would add a second request and a second search subscription.
        if (gridView.getAdapter() != null) {
            return;
        }
        LinearLayout ll_search = view.findViewById(R.id.ll_search);
        // The request callback appends to this list and then notifies the adapter, so the grid
        // shows the loaded games. Search filters a copy of it, so the full list stays intact for
        // later searches.
        List<VideoGameItem> list = new ArrayList<>();
        KYAdapter kyAdapter = new KYAdapter(this, list,gameLiveCode);
        gridView.setAdapter(kyAdapter);
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // Entry needs both login and access. Otherwise a dialog explains why: not logged in
            // offers a jump to LoginActivity, a test account is told to register, a promotion
            // account is told to ask its superior. If none of these checks match, the tap does
            // nothing.
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().isAccess()) {
                VideoGameItem item = kyAdapter.getItem(position);
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
                intent.putExtra(CommonWebViewActivity.OPEN_WITH_SELF_WEB_VIEW, false);
                intent.putExtra(CommonWebViewActivity.SCREEN_ORIENTATION_LANDSCAPE, false);
                // The game page is reached through the base URL's redirect page, using the tapped
                // item's liveCode and gameType as query values.
                intent.putExtra(CommonWebViewActivity.URL, App.getBaseUrl() + "/liveRedirect.html?liveCode=" + item.liveCode + "&gameType=" + item.gameType);
                Router.startWebViewActivity(this, intent, item.chineseName);
            } else {
                if (!UserManager.getInstance().isLogin()) {
                    new LBDialog.BuildMessage(this)
                            .creat("请登入后再进入游戏!", "提示",
                                    (context) -> context.startActivity(new Intent(context, LoginActivity.class)));
                } else if (UserManager.getInstance().isTest()) {
                    new LBDialog.BuildMessage(this)
                            .creat("试玩账号不能进入游戏,请注册会员!", "提示", null);
                } else if (UserManager.getInstance().isPromotion()) {
                    new LBDialog.BuildMessage(this)
                            .creat("您的账号没有权限，请联系您的上级开通!", "提示", null);
                }

            }
        });


        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getQst(gameLiveCode, 1, 1000, 0), videoGameBean -> {
            list.addAll(videoGameBean.data);
            kyAdapter.notifyDataSetChanged();
        }, this, "正在加载中...");


        ll_search.setOnClickListener(v -> {
            // The isAdded check stops the same fragment instance from being shown twice when the
            // button is tapped again while it is open.
            if (!sheetDialog.isAdded())
                sheetDialog.show(getSupportFragmentManager(), "dialog");
        });

        //搜索
        Disposable disposable = RxBus.getInstance().toFlowable(SearchVideoGameEvent.class).map(event -> event).
                subscribe(event -> {
                    // A copy of the list is made, and every item whose chineseName lacks the query
                    // is removed from it. For example, with items named "AB" and "CD" and the
                    // query "A", only "AB" is left. An empty query matches every name, so all
                    // items are kept.
                    List<VideoGameItem> videoGameItems1 = new ArrayList<>(list);
                    for (VideoGameItem item : list) {
                        if (!item.chineseName.contains(event.getContent())) {
                            videoGameItems1.remove(item);
                        }
                    }
                    // The adapter gets the filtered copy even when it is empty, so a search with
                    // no matches clears the grid and also shows the toast.
                    kyAdapter.setDatas(videoGameItems1);
                    if (videoGameItems1.size() == 0) {
                        AppUtil.showShortToast("未搜索到相关游戏，请重新搜索");
                    }
                });

        compositeDisposable.add(disposable);
    }


    /**
     * Pages come from a fixed list of views built beforehand. instantiateItem adds the view at
     * that position and returns the view itself as the page key, which isViewFromObject then
     * compares by identity.
     */
    public class ChessCardsViewAdapter extends PagerAdapter {
        private List<View> mListViews;
        private Context mContext;

        public ChessCardsViewAdapter(Context context, List<View> mListViews) {
            mContext = context;
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
