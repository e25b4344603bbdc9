/*
 * Builds the home page as one RecyclerView whose rows follow a server-supplied layout list (the
 * index flex config). Presenter callbacks and cache loads each store one piece of data in the
 * shared mIndexData, then look up the row position of their module name in that layout and refresh
 * that row through updateRecycleView, which builds the IndexAdapter on first use. The presenter is
 * created in onResume and fetchData only calls it when it exists. The fragment also drives a
 * floating red-packet button, notice dialogs shown after register/login broadcasts, and RxBus
 * subscriptions that end once their view is replaced.
 */
package com.tencent.game.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.databinding.FragmentIndexBinding;
import com.tencent.game.entity.AppHengfuJson;
import com.tencent.game.entity.AppIndexSlider;
import com.tencent.game.entity.BannerEntity;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.LiveGameFirstKindBean;
import com.tencent.game.entity.MainFlexBean;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.OnlineCountEntity;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.activity.OnLineServiceActivity;
import com.tencent.game.main.adapter.IndexAdapter;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameLobbyBean3;
import com.tencent.game.main.bean.IndexData;
import com.tencent.game.main.bean.LiveGame;
import com.tencent.game.main.bean.NoticeWinMessage;
import com.tencent.game.main.contract.IndexContract;
import com.tencent.game.main.impl.IndexPresenterImpl;
import com.tencent.game.main.view.GameClassifyIndicatorView;
import com.tencent.game.main.view.LBFloatView;
import com.tencent.game.main.view.NoticeDialog;
import com.tencent.game.rxevent.FreePlayEvent;
import com.tencent.game.rxevent.ShowChatGuideEvent;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.service.Api;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.OnPermissionsViewClickListener;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.PingTaskManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.DragFloatActionButton;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class IndexFragment extends BaseFragment implements IndexContract.View {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    private LinearLayoutManager mLayoutManager;
    private IndexContract.Presenter mPresenter;

    /**
     * Rebuilt on the first row update after it is set to null, either at startup or from
     * refreshData.
     */
    IndexAdapter mAdapter;
    private TextView mOnlineCount;//在线人数

    /**
     * Shared model handed to IndexAdapter; every bind method writes one field here before
     * refreshing its row.
     */
    private IndexData mIndexData = new IndexData();
    private GameClassifyIndicatorView mFloatLayout;

    private DragFloatActionButton mRedPacketBtn;

    private LBFloatView mLbFloatView = null;
    private boolean isLoad = false;

    private AlertDialog mDialog;

    private NoticeDialog mNoticeDialog2;

    /**
     * Route opened by the red-packet button; fetchData overwrites it with the server href.
     */
    private String mRedHref = " ";

    /**
     * Kept across view recreation, so the platform notice in onCreateView shows at most once per
     * fragment instance.
     */
    private boolean mIsShowLoginNotice;

    private ImageView iv_redPacket_close;
    private ImageView iv_redPacket;

    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fetchData() {
        // Each request answers asynchronously through a bind/set method of this view, so the order
        // of these calls does not fix the order of row updates.
        if (mPresenter != null) {
            mPresenter.getBanner();
            mPresenter.getNotice();
            mPresenter.getGameList();
            mPresenter.getLotteryResult();
            mPresenter.getHref();
            mPresenter.getHengFu();
            mPresenter.getLiveGameFirstKind();
            mPresenter.getAppGamesLobby();
            mPresenter.getAppGamesLobby3();
            mPresenter.getAppIndexSlider();
        }
        // Only the second, third and fourth callbacks act: visibility of the red-packet button,
        // the close icon plus the button image, and the href stored for clicks.
        ConstantManager.getInstance().getRedPacket(getContext(), showPoculiarDialog -> {
        }, showRedPocket -> {
            mRedPacketBtn.setVisibility(showRedPocket ? View.VISIBLE : View.GONE);
            mRedPacketBtn.setAutoMove(false);
            mRedPacketBtn.setFromFrgment(true);
        }, imgUrl -> {
            iv_redPacket_close.setVisibility(View.VISIBLE);

            GlideApp.with(mContext).load(imgUrl).into(iv_redPacket);

        }, href -> IndexFragment.this.mRedHref = href);


        try {
            if (getActivity()!=null){
                // After the cloud config arrives, a ping task runs on its gateway, and init data
                // is re-synced only when the launching intent carried isCache=true.
                CacheManager.getInstance().loadConfigFromCloud(getContext(), App.getCode(), gatewayBean -> {
                    // 自动线路检测
                    PingTaskManager.getInstance().newPingTask(gatewayBean, getContext(), data -> {
                        if (getActivity() != null && getActivity().getIntent().getBooleanExtra("isCache",false)){
                            CacheManager.getInstance().syncInitData(getContext(), null, null);
                        }
                    });
                }, throwable -> {
                    throwable.printStackTrace();
                });

                ///判断是否要启动广告跳转
                String advHref = this.requireActivity().getIntent().getStringExtra("advHref");
                if(!TextUtils.isEmpty(advHref)) {
                    Router.startActivity(getContext(), advHref);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts dp to pixels with the display density, e.g. 110 dp at density 3.0 gives 330 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentIndexBinding binding = FragmentIndexBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        mSwipeLayout = binding.mSwipeLayout;
        mRecyclerView = binding.recyclerView;
        mFloatLayout  = binding.mFloatLayout;
        mRedPacketBtn = binding.rlRedPacket;


        // For this app code the red-packet button is moved to the top-left corner and sized
        // 110x110 dp with a 60 dp top margin; the opposite alignment rules are removed so
        // RelativeLayout does not stretch it between edges.
        if ("ymgm".equals(App.getCode())&& getActivity() !=null ){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRedPacketBtn.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            layoutParams.width=(int) (pxFromDp(getActivity(), 110f));
            layoutParams.height=(int) (pxFromDp(getActivity(), 110f));
            layoutParams.topMargin=(int) (pxFromDp(getActivity(), 60f));
            mRedPacketBtn.setLayoutParams(layoutParams);

        }


        iv_redPacket = binding.ivRedPacket;
        iv_redPacket_close = binding.ivRedPacketClose;
        mOnlineCount = binding.tvOnlineCount;

        // Turning off change animations makes the frequent notifyItemChanged calls rebind rows in
        // place instead of cross-fading them.
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) Objects.requireNonNull(mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        //设置刷新监听
        mSwipeLayout.setOnRefreshListener(() -> {
            //开启动画
            mSwipeLayout.setRefreshing(true);
            if (mAdapter!=null){
                // The layout config is cleared and the list redrawn before the reload; the reload
                // passes the new index flex JSON to the presenter, whose results stop the spinner
                // through updateRecycleView, while a config error stops it in the error callback.
                mIndexData.indexFlexJson=null;
                mAdapter.notifyDataSetChanged();
            }
            try {
                CacheManager.getInstance().loadConfigFromCloud(getActivity(), App.getCode(), gatewayBean -> {
                    CacheManager.getInstance().syncInitData(mContext, initializationData -> {
                        if (mPresenter!=null){
                            mPresenter.getIndexData(initializationData.getIndexFlexJson());
                        }
                    }, null);
                    PingTaskManager.getInstance().newPingTask(gatewayBean, getContext(), data -> {
                    });
                }, throwable -> {
                    throwable.printStackTrace();
                    mSwipeLayout.setRefreshing(false);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        // The TypeToken carries the generic List<LiveGame> type, which erasure would otherwise
        // lose, so the cached or fetched response can be parsed into that list before bindLiveGame
        // stores it.
        CacheManager.getInstance().cacheHandler(getContext(), "cms_live_games", true, RetrofitFactory.get(Api.class).getLiveGameList(), this::bindLiveGame, new TypeToken<List<LiveGame>>() {
        }.getType());

        ConstantData c = ConstantManager.getInstance().getConstantData();
        // When the in-memory constants lack notices, the cached initialization JSON is parsed
        // instead so the platform notice can still be shown.
        if (c.allNotice == null) {
            String allNotice = FileUtil.getCache(mContext, "initialization.data", 0);
            if (!TextUtils.isEmpty(allNotice)) {
                c = new Gson().fromJson(allNotice, ConstantData.class);
            }

        }
        // Shown only when there is at least one index notice and it has not been shown yet; the
        // dialog instance is reused by the broadcast receiver.
        if (c != null && c.getAllNotice() != null && c.getAllNotice().indexNotice != null && c.getAllNotice().indexNotice.size() != 0 && !mIsShowLoginNotice) {
            mIsShowLoginNotice = true;
            if (mNoticeDialog2 == null) {
                mNoticeDialog2 = new NoticeDialog(mContext);
            }
            mNoticeDialog2.title("平台公告").notice(c.getAllNotice().indexNotice).show();
        }


        iv_redPacket_close.setOnClickListener(v -> mRedPacketBtn.setVisibility(View.GONE));
        mRedPacketBtn.setOnClickListener(new OnPermissionsViewClickListener() {
            @Override
            public boolean onPermissionClick(View v) {
                // With no href from the server the button falls back to the built-in red-packet
                // route.
                if (StringUtil.isEmpty(mRedHref)){
                    mRedHref="#/redPag";
                }
                Router.startActivity(getContext(), mRedHref);
                return false;
            }
        });


        // Both actions go to the same receiver, which picks the notice source by action name.
        BroadcastUtil.localRegister(getContext(), "com.tencent.game.main.index.test_register_success", mBroadcastReceiver);
        BroadcastUtil.localRegister(getContext(), "com.tencent.game.main.index.registration_success", mBroadcastReceiver);

        // takeWhile ends the subscription at the first event that arrives after this view has been
        // destroyed or replaced, so handlers from old views stop acting on the fragment.
        RxBus.getInstance().toFlowable(FreePlayEvent.class)
                .map(freePlayEvent -> freePlayEvent)
                .takeWhile(freePlayEvent -> getView() == root)
                .subscribe(freePlayEvent -> mPresenter.freePlay());

        // The quick-entry rows depend on the user, so they are refreshed once user info is loaded
        // and again on every user-status change below.
        UserManager.getInstance().getUserInfo(App.getContext(), null, v -> IndexFragment.this.updateShortCut());

        RxBus.getInstance().toFlowable(UserStatusChangeEvent.class)
                .map(userStatusChangeEvent -> userStatusChangeEvent)
                .takeWhile(userStatusChangeEvent -> getView() == root)
                .subscribe(userStatusChangeEvent -> IndexFragment.this.updateShortCut());

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on mPresenter being set before the view is created.
        mPresenter.getAdv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created once and kept across pause/resume, so repeated resumes do not create new
        // presenters.
        if (mPresenter == null) {
            mPresenter = new IndexPresenterImpl(this);
        }

    }

    @Override
    public void setPresenter(IndexContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void showDialog() {
        // The overlay-permission dialog is built once and reshown afterwards; accepting opens the
        // system overlay settings for this package, declining opens online service without the
        // permission.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                    .setPositiveButton("去开启", (dialog, which) -> {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                    })
                    .setTitle("体验更好的在线客服~")
                    .setMessage("请允许" + Objects.requireNonNull(getContext()).getResources().getString(R.string.app_name) + "使用悬浮窗权限，\r\n或者打开\"在其他应用上层显示\"开关")
                    .setNegativeButton("不用了", (dialog, which) -> mPresenter.openOnLineService()).show();
        } else {
            mDialog.show();
        }


    }

    @Override
    public void bindHref(List<BannerEntity> buttonVoList) {

    }

    @Override
    public void bindHengFu(AppHengfuJson appHengfuJson) {
        mIndexData.appHengfuJson = appHengfuJson;
        getIndexRecyclePosition("AppIndexChat", this::updateRecycleView);
    }


    @Override
    public void setLiveGameFirstKind(List<LiveGameFirstKindBean> list) {
        // Only stores the list; no row is refreshed here.
        mIndexData.liveGameFirstKindList = list;

    }

    @Override
    public void setAppGamesLubby(List<GameLobbyBean> list) {
        mIndexData.gameLobbyBeanList = list;
        getIndexRecyclePosition("AppIndexGamesLobby", this::updateRecycleView);
    }

    @Override
    public void setAppGamesLubby3(List<GameLobbyBean3> list) {
        mIndexData.gameLobby3BeanList = list;
        getIndexRecyclePosition("AppIndexGamesLobby3", this::updateRecycleView);
    }

    @Override
    public void refreshData(IndexData indexData) {

        // Dropping the adapter makes the first bind below rebuild it with the current layout; each
        // non-null piece is then replayed through its bind method, which stores it and refreshes
        // its row.
        mAdapter = null;
        if (indexData.liveGameList != null)
            bindLiveGame(indexData.liveGameList);
        if (indexData.bannerUrls != null)
            bindBanner(indexData.bannerUrls);
        if (indexData.noticeWinMessages != null)
            bindLotteryResult(indexData.noticeWinMessages);
        if (indexData.gameLobbyBeanList != null)
            setAppGamesLubby(indexData.gameLobbyBeanList);
        if (indexData.gameLobby3BeanList != null)
            setAppGamesLubby3(indexData.gameLobby3BeanList);
        if (indexData.gameList != null)
            bindGameQueue(indexData.gameList);
        if (indexData.appHengfuJson != null)
            bindHengFu(indexData.appHengfuJson);
        if (indexData.notice != null)
            bindNotice(indexData.notice);
        if (indexData.appIndexSliders != null)
            bindAppIndexSlider(indexData.appIndexSliders);

    }

    @Override
    public void bindAppIndexSlider(List<AppIndexSlider> strings) {
        mIndexData.appIndexSliders = strings;
        getIndexRecyclePosition("AppIndexSlider2", this::updateRecycleView);
    }

    @Override
    public void setOnlineCount(OnlineCountEntity t) {
        // An empty count hides the label; a count that parses to 0 hides it too, e.g. "0" is
        // hidden while "12" shows as 当前在线人数：12.
        if (TextUtils.isEmpty(t.getCount())) {
            mOnlineCount.setVisibility(View.GONE);
        } else {
            mOnlineCount.setVisibility(View.VISIBLE);
            mOnlineCount.setText("当前在线人数：" + t.getCount());

		try {
		    if (Integer.parseInt(t.getCount())==0){

		        mOnlineCount.setVisibility(View.GONE);
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
        }
    }

    @Override
    public void showOnlineCount() {
        mPresenter.getOnlineCount();
    }

    @Override
    public void bindBanner(List<BannerEntity> imgUrls) {
        mIndexData.bannerUrls = imgUrls;
        getIndexRecyclePosition("AppIndexBanner", this::updateRecycleView);
    }

    @Override
    public void bindLiveGame(List<LiveGame> liveGameList) {
        mIndexData.liveGameList = liveGameList;
        getIndexRecyclePosition("AppIndexDpgame", this::updateRecycleView);
    }

    @Override
    public void bindNotice(String texts) {
        mIndexData.notice = texts;
        getIndexRecyclePosition("AppIndexNotice", this::updateRecycleView);
    }

    @Override
    public void bindGameQueue(List<Game> gameList) {
        mIndexData.gameList = gameList;
        // An empty or null list is stored but its row is not refreshed.
        if (mIndexData.gameList != null && mIndexData.gameList.size() > 0) {
            getIndexRecyclePosition("AppIndexLottery", this::updateRecycleView);
        }
    }

    @Override
    public void bindLotteryResult(List<NoticeWinMessage> message) {
        mIndexData.noticeWinMessages = message;
        // As with the game queue, only a non-empty winner list triggers a row refresh.
        if (mIndexData.noticeWinMessages != null && mIndexData.noticeWinMessages.size() > 0) {
            getIndexRecyclePosition("AppIndexWinner", this::updateRecycleView);
        }


    }

    /**
     * Receives the row position found by getIndexRecyclePosition; synchronized so two binds cannot
     * both build an adapter at once.
     */
    private synchronized void updateRecycleView(int type) {

        if (mAdapter == null) {
            // The adapter is built from the current layout config; the config is also kept in
            // mIndexData, since the adapter reads both the data and the row layout from there.
            ConstantManager.getInstance().getIndexFlex(getActivity(), indexFlexJson -> {
                mIndexData.indexFlexJson = indexFlexJson;
                mAdapter = new IndexAdapter(mContext, mIndexData, IndexFragment.this);
                mRecyclerView.setAdapter(mAdapter);

                mAdapter.setGameClassifyIndicatorView(mFloatLayout);
                // Only the first index_flex entry is scanned, and the online count is requested
                // when that layout contains an online-count module.
                for (MainFlexBean flex:         indexFlexJson.getIndex_flex().get(0).getMain_flex()) {
                    if (TextUtils.equals(flex.getModelComponents(),"AppOnLineCount")){
                        showOnlineCount();
                    }
                }

                // Removing the previous listener first keeps rebuilt adapters from stacking scroll
                // listeners on the same RecyclerView.
                if(onScrollListener!=null){
                    mRecyclerView.removeOnScrollListener(onScrollListener);
                }
                onScrollListener=new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) { //newState 0：停止滚动;1：开始滚动;2：惯性滚动;
                        super.onScrollStateChanged(recyclerView, newState);
                        // Only state 1, when the user starts dragging, hides the game classify
                        // indicator; idle and fling states leave it as it is.
                        if (newState!=1){
                            return;
                        }
                        if (mAdapter!=null&& mAdapter.getGameClassifyIndicatorView()!=null){
                            mAdapter.getGameClassifyIndicatorView().setVisibility(View.GONE);
                        }
                    }
                };
                mRecyclerView.addOnScrollListener(onScrollListener);
            });
        }

        mAdapter.notifyItemChanged(type);
        // Any row update ends a pull-to-refresh, so the spinner stops at the first piece of data
        // that arrives.
        mSwipeLayout.setRefreshing(false);

    }

    @Override
    public void bindShortCutClick(View... views) {
        // Expects exactly five quick-entry views in a fixed order; any other count leaves all of
        // them without click handlers.
        if (views.length == 5) {
            views[0].setOnClickListener(new OnPermissionsViewClickListener() {
                @Override
                public boolean onPermissionClick(View v) {
                    FragmentActivity activity = getActivity();
                    // The first two entries both switch MainActivity's pager to page index 4;
                    // outside MainActivity or without a pager nothing happens.
                    if (activity instanceof MainActivity) {
                        ViewPager viewPager = ((MainActivity) activity).getViewPager();
                        if (viewPager != null) {
                            viewPager.setCurrentItem(4);
                        }
                    }
                    return true;
                }
            });
            views[1].setOnClickListener(new OnPermissionsViewClickListener() {
                @Override
                public boolean onPermissionClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        ViewPager viewPager = ((MainActivity) activity).getViewPager();
                        if (viewPager != null) {
                            viewPager.setCurrentItem(4);
                        }
                    }
                    return true;
                }
            });
            views[2].setOnClickListener(v -> {
                mPresenter.freePlay();
            });
            views[3].setOnClickListener(v -> {
                mPresenter.goSeeActivity();
            });
            views[4].setOnClickListener(v -> {



                // Reuses the floating service view when it exists and isLoad is set; otherwise the
                // presenter starts preparing online service, which can lead to showDialog or
                // openOnLineService.
                if (isLoad && mLbFloatView != null) {
                    mLbFloatView.reStore();
                } else {
                    mPresenter.prepOnLineService();
                }
            });
        }


    }


    @Override
    public void updateShortCut() {

        // Both quick-entry module variants are refreshed, since the layout may contain either or
        // both.
        getIndexRecyclePosition("AppIndexQuick", this::updateRecycleView);
        getIndexRecyclePosition("AppIndexQuick2", this::updateRecycleView);
    }

    /**
     * Held so updateRecycleView can remove the old listener before attaching a new one.
     */
    private
    RecyclerView.OnScrollListener onScrollListener;

    /**
     * Brings the floating service view back and hands out its file-chooser callback; returns null
     * when no floating view exists.
     */
    public ValueCallback<Uri[]> getValueCallback() {
        if (mLbFloatView != null) {
            mLbFloatView.reStore();
            return mLbFloatView.getFileValueCallback();
        }
        return null;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void refreshUi() {
    }


    @Override
    public void onDestroyView() {
        // Drops the lottery listener registered under this key so it stops calling into a
        // destroyed view.
        LotteryManager.getInstance().removeListener("index_key");
        // onCreateView registers the notice receiver again for the new view.
        BroadcastUtil.localUnregister(getContext(), mBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void openOnLineService(boolean isHasPermission, String ossUrl) {
        // The service URL is looked up asynchronously and passed to the service screen as the
        // "osu" extra; the method's own arguments are not used in building the intent.
        ConstantManager.getInstance().getOnlineServerUrl(getContext(), s -> {
            Intent intent=new Intent(getContext(), OnLineServiceActivity.class);
            intent.putExtra("osu",s);
            startActivity(intent);
        });
    }

    /**
     * Finds the modules named str in the first index_flex layout and passes each match's position,
     * e.g. layout [AppIndexBanner, AppIndexNotice, AppIndexLottery] with "AppIndexNotice" gives 1;
     * when no module matches, the consumer is never called.
     */
    final void getIndexRecyclePosition(String str, Stream.Consumer<Integer> integerConsumer) {
        ConstantManager.getInstance().getIndexFlex(getActivity(), indexFlexJson -> {
            for (MainFlexBean mainFlexBean : indexFlexJson.getIndex_flex().get(0).getMain_flex()) {
                if (mainFlexBean.getModelComponents().equals(str)) {
                    // indexOf returns the first element equal to the match, so the position comes
                    // from the list's equals rule.
                    integerConsumer.accept(indexFlexJson.getIndex_flex().get(0).getMain_flex().indexOf(mainFlexBean));
                }
            }
        });

    }


    /**
     * Handles the two register actions registered in onCreateView: user info is refreshed (with a
     * progress message) and quick entries updated before the matching notice list is fetched.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            UserManager.getInstance().getUserInfo(mContext, "获取信息中...", v -> {
                updateShortCut();
                // A test-account login shows the notice list titled 登录公告; any other action shows
                // the register notices from getNotice titled 注册公告.
                if (intent.getAction().equals("com.tencent.game.main.index.test_register_success")) {//试玩账号登录公告
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).queryNoticeList(), o -> {
                        showDialog("登录公告", o);
                    });
                } else {//注册公告
                    RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getNotice(), o -> {
                        showDialog("注册公告", o.registerNotice);
                    });
                }
            });
        }

        private void showDialog(String title, List<Notice> list) {
            // An empty list skips the dialog, but the chat guide check below still runs.
            if (list.size() != 0) {

                if (mNoticeDialog2 == null) {
                    mNoticeDialog2 = new NoticeDialog(mContext);
                }

                mNoticeDialog2.title(title).notice(list).show();
            }


            // The chat guide event is posted only when chat is enabled, the user is logged in and
            // this is their first time in chat.
            if (ConstantManager.getInstance().isFirstInChat(mContext) && ConstantManager.getInstance().getIsShowChat() && UserManager.getInstance().isLogin()) {
                RxBus.getInstance().post(new ShowChatGuideEvent());
            }
        }
    };

}
