/*
 * Runs a lottery betting screen with two modes. In credit mode, play categories are shown as rows
 * in a RecyclerView, and each row's view holder is chosen by its item type. In official mode, the
 * view is handled by GameOfficialViewPresenter. onCreate wires the presenters and a local
 * broadcast receiver, resolves the game from the intent, then calls onGameChange; that builds a
 * CPService through ServiceFactory and loads play data through CacheManager. When loading finishes
 * it sends the open-number broadcast, which hides the loading view and reloads the road and dragon
 * charts. The category chooser then calls onPlayCateChange, and bet edits come back as local
 * broadcasts that are debounced before the bottom input bar is recalculated.
 */
package com.tencent.game.cp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.cp.activity.OpenHistoryActivity;
import com.tencent.game.cp.contract.GameContract;
import com.tencent.game.cp.credit.CreditBallNoOddsPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditBallPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditK3BallPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditLhcBallPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditMultipleBallPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditPCDDBallPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditPK10BallPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditPlayCateTabMultipleViewHolder;
import com.tencent.game.cp.credit.CreditPlayCateTabViewHolder;
import com.tencent.game.cp.credit.CreditPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditSmallRedBallPlayCateViewHolder;
import com.tencent.game.cp.credit.CreditTextPlayCateViewHolder;
import com.tencent.game.cp.credit.IGameOpenStatusChange;
import com.tencent.game.cp.credit.IPlayBetStatusChange;
import com.tencent.game.cp.credit.IUserInputRebateChange;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.GameBottomItem;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.entity.cp.BetItemForShow;
import com.tencent.game.entity.cp.GameOfficialConfig;
import com.tencent.game.entity.cp.GamePlayInfo;
import com.tencent.game.entity.cp.GamePlaySettingEntity;
import com.tencent.game.entity.cp.OfficialBetContent;
import com.tencent.game.entity.cp.PlayCate;
import com.tencent.game.entity.cp.ShowPlay;
import com.tencent.game.entity.cp.ShowPlayItem;
import com.tencent.game.entity.cp.ShowPlayItemType;
import com.tencent.game.exception.BetException;
import com.tencent.game.main.activity.LotteryRulesActivity;
import com.tencent.game.presenter.MaskPresenter;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.service.Api;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.RxBus;
import com.tencent.game.service.UserManager;
import com.tencent.game.service.cp.CPService;
import com.tencent.game.service.cp.LhcService;
import com.tencent.game.service.cp.ServiceFactory;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.DataUtils;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.RxJavaUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.DragFloatActionButton;
import com.tencent.game.view.MarqueeTextView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class GameActivity extends BaseLBTitleActivity implements GameContract.View {

    private static final String TAG = "GameActivity";
    View gameview;
    private DragFloatActionButton btnDragFab;
    private View game_activity_bottom;
    /**
     * The current game. onCreate finishes the activity when it cannot be resolved. onChooseGame,
     * onNewIntent and the recommended-game alert replace it, and each follows with onGameChange.
     */
    private Game mGame = null;
    /**
     * The last non-null category passed to onPlayCateChange. makeCurrentCreditCateShowItem uses
     * its code as the key into playCateMap.
     */
    private PlayCate mCurPlayCate = null;
    private NestedScrollView ns_game;
    /**
     * Created in onResume only when null, and stopped and set to null in onStop. getSoundEffect
     * and the delayed sound change in onGameChange can therefore see null.
     */
    SoundEffect soundEffect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // gameview is assigned inside the constructor call, so the road/dragon presenter and the
        // field refer to the same view.
        gameRoadDragon = new GameRoadDragonPresenter(this, gameview = findViewById(R.id.gameview));
        // Binding happens after setContentView so the @OnClick handler on onViewClicked finds the
        // inflated views.
        ButterKnife.bind(this);
        ns_game = (NestedScrollView) findViewById(R.id.ns_game);
        loadingView = findViewById(R.id.cp_game_loading_v);
        // Stays visible until the open-number broadcast case in mBroadcastReceiver hides it, or
        // until onChooseGame sees the same game picked again.
        loadingView.setVisibility(View.VISIBLE);
        dialogContainer = findViewById(R.id.dialog_hf_container);
        rl_lhc_alert = (RelativeLayout) findViewById(R.id.rl_lhc_alert);
        iv_lhc_alert = (ImageView) findViewById(R.id.iv_lhc_alert);
        simpleChoosePresenter.initView(findViewById(R.id.cp_game_simple_choose_vs));
        playCateChoosePresenter.initView(findViewById(R.id.cp_game_play_cate_choose_vs));
        maskPresenter.initView(findViewById(R.id.cp_game_mask_vs));
        mBottomInputPresenter.initView(findViewById(R.id.cp_game_bottom_lay));
        // bottomInputAction is how the bottom bar asks this activity to clear, recompute odds or
        // place credit and official bets.
        mBottomInputPresenter.setBottomInputAction(bottomInputAction);
        playCateChoosePresenter.setMaskPresenter(maskPresenter);
        gameHeaderPresenter = new GameHeaderPresenter(this);
        mOfficialViewPresenter = new GameOfficialViewPresenter(this);
        // This chooser callback is the only route by which credit rows are built or the official
        // view is shown.
        playCateChoosePresenter.setPlayCateChangeListener(this::onPlayCateChange);
        gameHeaderPresenter.initView(findViewById(R.id.cp_game_open_info_view));
        gameHeaderPresenter.setGameOpenStatusChange(this::gameOpenStatusChange);
        mGameNameTv = (TextView) findViewById(R.id.cp_game_header_choose_game_tv);
        mPlayCateNameTv = (TextView) findViewById(R.id.cp_game_header_choose_play_cate_tv);
        findViewById(R.id.cp_game_header_choose_play_cate_btn).setOnClickListener(playCateChoosePresenter::show);
        findViewById(R.id.cp_game_header_choose_more_play_cate_btn).setOnClickListener(playCateChoosePresenter::show);
        findViewById(R.id.cp_game_header_choose_game_btn).setOnClickListener(this::showChooseGame);
        rl_marquee = (RelativeLayout) findViewById(R.id.rl_marquee);
        tv_notice = (MarqueeTextView) findViewById(R.id.tv_notice);
        mCreditRecyclerView = findViewById(R.id.cp_game_credit_view_rv);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCreditRecyclerView.setLayoutManager(layoutManager);
        mCreditRecyclerView.setAdapter(mCreditAdapter);
        mCreditRecyclerView.setItemAnimator(null);
        mCreditAdapter.notifyDataSetChanged();
        mOfficialViewPresenter.initView(findViewById(R.id.cp_game_official_view_lay));
        // The six actions are registered before onGameChange runs later in this method, because
        // both onGameChange and the load callbacks send these actions. Unregistration happens in
        // onDestroy.
        BroadcastUtil.localRegister(this, "com.tencent.game.cp.game.credit_bet_content_change", mBroadcastReceiver);
        BroadcastUtil.localRegister(this, "com.tencent.game.cp.game.official_bet_content_change", mBroadcastReceiver);
        BroadcastUtil.localRegister(this, "com.tencent.game.cp.game.official_bet_count_change", mBroadcastReceiver);
        BroadcastUtil.localRegister(this, "com.tencent.game.cp.game.open_status_change", mBroadcastReceiver);
        BroadcastUtil.localRegister(this, "com.tencent.game.cp.game.open_num_change", mBroadcastReceiver);
        BroadcastUtil.localRegister(this, "com.tencent.game.main.index.test_register_success", mBroadcastReceiver);
        // Falls back to game id 26 when the intent carries no id. Credit mode is the default
        // unless the isOfficial extra is true.
        int gameId = getIntent().getIntExtra("gameId", 26);
        isCredit = !getIntent().getBooleanExtra("isOfficial", false);
        // gameCode names a play to preselect and scroll to. It is overwritten only when the extra
        // is present, so an earlier value survives intents that lack it.
        if (getIntent().getStringExtra("gameCode") != null)
            gameCode = getIntent().getStringExtra("gameCode");

        mData = ConstantManager.getInstance().getCacheData(this);
        // getGameById returns null when lottery open info is missing or the lookup fails. The
        // activity then finishes before any data is loaded.
        mGame = getGameById(gameId);
        if (mGame == null) {
            finish();
            return;
        }
        UserManager userManager = UserManager.getInstance();
        // The header presenter gets the cached SXS_N value, and history opening is routed through
        // openHistory.
        gameHeaderPresenter.setSXS_N(mData.getLhcSx());
        gameHeaderPresenter.setOpenHistoryAction(this::openHistory);
        //设置默认返点
        ConstantManager.getInstance().getSystemConfig(this, systemConfig ->
                mBottomInputPresenter.setUserRebate(Float.parseFloat(systemConfig.visitorsRebate)));
        //有用户则设置用户返点
        if (userManager.isLogin()) {
            userManager.getUserInfo(this, null, userInfoV0 ->
                    mBottomInputPresenter.setUserRebate(userInfoV0.getUserInfo().getRebate()));
        }
        //初始化视图
        ConstantData data = ConstantManager.getInstance().getConstantData();
        // When the in-memory constant data has no notices, the whole ConstantData object is
        // replaced by the Gson-parsed cached "initialization.data" file, if that file is
        // non-empty.
        if (data.allNotice == null) {
            String allNoticeStr = FileUtil.getCache(this, "initialization.data", 0);
            if (!TextUtils.isEmpty(allNoticeStr))
                data = new Gson().fromJson(allNoticeStr, ConstantData.class);
        }

        if (data != null && data.getAllNotice() != null) {
            // The marquee appears only when there is at least one lottery notice. Each notice is
            // followed by a run of spaces so scrolling items stay apart, and trim removes the
            // trailing run before HTML conversion.
            if (data.getAllNotice().lotteryNotice != null && data.getAllNotice().lotteryNotice.size() != 0) {
                rl_marquee.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                for (Notice notice : data.getAllNotice().lotteryNotice) {
                    sb.append(notice.noticeContent).append("                 ");
                }
                tv_notice.setText(StringUtil.makeHtml(sb.toString().trim()));
            }
        }
        onGameChange();//初始化游戏
        // The listener fires on every layout pass. It scrolls only once the adapter has found the
        // target row (mGetScrollHeight false) and ScrollHeight is above zero. It then removes
        // itself, so the smooth scroll happens once; if either condition is never met, it stays
        // registered.
        if (!TextUtils.isEmpty(gameCode)) {
            mCreditRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!mGetScrollHeight) {
                        if (ScrollHeight != 0) {
                            ns_game.smoothScrollBy(0, ScrollHeight);
                            Log.e("ScrollHeight", "" + ScrollHeight);
                            mCreditRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }

        // On logout, the rebate falls back to the visitor rebate from system config, and the input
        // field is refreshed so stale user values do not remain. The subscription is held in
        // compositeDisposable with the other disposables.
        Disposable disposable = RxBus.getInstance()
                .toFlowable(UserStatusChangeEvent.class)
                .map(userStatusChangeEvent -> userStatusChangeEvent)
                .subscribe(userStatusChangeEvent -> {
                            if (userStatusChangeEvent.getUserStatus() == UserStatusChangeEvent.UserStatus.LOGOUT) {
                                ConstantManager.getInstance().getSystemConfig(this, systemConfig -> {
                                    mBottomInputPresenter.setUserRebate(Float.parseFloat(systemConfig.visitorsRebate));
                                    mBottomInputPresenter.reFreshInputRebate();
                                });
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Guards against a missing game with a toast. Otherwise it hands the game over through
     * DataUtils under the key "game" and then starts OpenHistoryActivity.
     */
    private void openHistory() {
        if (mGame == null) {
            AppUtil.showShortToast("开奖记录读取错误，请后退至首页重新进入！");
            return;
        }
        DataUtils.getInstance().setValue("game", mGame);
        startActivity(new Intent(this, OpenHistoryActivity.class));
    }

    /**
     * The debounced target of the official content-change broadcast. It notifies the official
     * presenter, reruns the official branch of userInputRebateChange so odds and winnings follow
     * the new selection, then reapplies the open status.
     */
    private void officialBetContentChange() {
        if (mOfficialViewPresenter != null) {
            mOfficialViewPresenter.onBetContentChange();
            bottomInputAction.userInputRebateChange(mBottomInputPresenter.getInputRebate());
            mBottomInputPresenter.updateGameStatus(isGameOpen);
        }
    }

    /**
     * Sums betCount across every row's show bet list. A row whose list throws BetException, for
     * example an incomplete selection, adds nothing, and the other rows are still counted; lists
     * with counts 3 and 2 give 5.
     */
    private void creditBetContentChange() {
        int betCount = 0;
        if (creditShowPlayItems != null) {
            for (ShowPlayItem item : creditShowPlayItems) {
                try {
                    List<BetItemForShow> betItemList = mCreditService.getShowBetList(item);
                    if (betItemList != null) {
                        for (BetItemForShow betItem : betItemList) {
                            betCount += betItem.betCount;
                        }
                    }
                } catch (BetException e) {

                }
            }
        }
        // Odds are recomputed before the count and open status are pushed to the bottom bar, so
        // all three reflect the same selection.
        bottomInputAction.userInputRebateChange(mBottomInputPresenter.getInputRebate());
        mBottomInputPresenter.updateCreditBetCount(betCount);
        mBottomInputPresenter.updateGameStatus(isGameOpen);
    }

    /**
     * Last status reported by the header presenter. Adapter binding and both bottom-bar refreshes
     * read it.
     */
    private boolean isGameOpen;


    /**
     * Called by GameHeaderPresenter. Only currently attached holders implementing
     * IGameOpenStatusChange are told, and holders attached later get the status through bindData.
     * A close also hides an open credit bet list. The content-change broadcast for the active mode
     * then refreshes the bottom bar.
     */
    private void gameOpenStatusChange(boolean isOpen) {
        Log.e("isOpen", isOpen + "");
        isGameOpen = isOpen;
        for (RecyclerView.ViewHolder viewHolder : playMapViews) {
            if (viewHolder instanceof IGameOpenStatusChange) {
                ((IGameOpenStatusChange) viewHolder).gameOpenStatusChange(isOpen);
            }
        }
        if (!isOpen && creditBetListPresenter != null) creditBetListPresenter.hide();
        if (isCredit) BroadcastUtil.localSend(this, "com.tencent.game.cp.game.credit_bet_content_change");
        else BroadcastUtil.localSend(this, "com.tencent.game.cp.game.official_bet_content_change");
    }

    /**
     * Used after a bet item is removed from the credit bet list, so attached rows redraw their
     * selection state.
     */
    private void updatePlayBetStatus() {
        for (RecyclerView.ViewHolder viewHolder : playMapViews) {
            if (viewHolder instanceof IPlayBetStatusChange) {
                ((IPlayBetStatusChange) viewHolder).onBetStatusChange();
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("getAction", intent.getAction());
            // Actions registered in onCreate but without a case here fall through and do nothing.
            switch (intent.getAction()) {
                case "com.tencent.game.cp.game.credit_bet_content_change":
                    // Both content-change cases share betContentChangeDisposable. A new credit or
                    // official change disposes whichever run is still pending and schedules a
                    // fresh one through RxJavaUtil.delayRun with 300, so a burst of changes leads
                    // to one recalculation.
                    if (betContentChangeDisposable != null && !betContentChangeDisposable.isDisposed())
                        betContentChangeDisposable.dispose();
                    betContentChangeDisposable = RxJavaUtil.delayRun(300, GameActivity.this::creditBetContentChange);
                    break;
                case "com.tencent.game.cp.game.official_bet_content_change":
                    if (betContentChangeDisposable != null && !betContentChangeDisposable.isDisposed())
                        betContentChangeDisposable.dispose();
                    betContentChangeDisposable = RxJavaUtil.delayRun(300, GameActivity.this::officialBetContentChange);
                    break;
                case "com.tencent.game.cp.game.official_bet_count_change":
                    // The order count is the size of the accumulated officialBetContentList, not
                    // of the current selection.
                    mBottomInputPresenter.updateOfficialOrderCount(officialBetContentList.size());
                    break;
                // After a test account is registered, the user rebate is fetched again and the
                // input rebate is refreshed to match.
                case "com.tencent.game.main.index.test_register_success":
                    if (UserManager.getInstance().isLogin()) {
                        UserManager.getInstance().getUserInfo(GameActivity.this, null,
                                userInfoV0 -> {
                                    mBottomInputPresenter.setUserRebate(userInfoV0.getUserInfo().getRebate());
                                    mBottomInputPresenter.reFreshInputRebate();
                                });
                    }
                    break;
                case "com.tencent.game.cp.game.open_num_change":
                    // The loading callback and onGameChange send this action, so both data loads
                    // and game switches end by hiding the loader and reloading the road and dragon
                    // data for mGame.
                    loadingView.setVisibility(View.GONE);
                    gameRoadDragon.reloadData(mGame.id);
                    gameRoadDragon.luzhi(mGame.id);
            }
        }
    };
    /**
     * Rows shown in credit mode. null means no rows, so the item count is 0. onGameChange and
     * onPlayCateChange set it to null, and it is filled on the main thread once
     * makeCurrentCreditCateShowItem has built it in the background.
     */
    private ShowPlayItem[] creditShowPlayItems;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mCreditAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private RecyclerView.RecycledViewPool viewPool = null;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // A single pool is created lazily and shared across every holder this adapter creates.
            // createViewHolder passes it only to the holder types whose constructors take one.
            if (viewPool == null) viewPool = new RecyclerView.RecycledViewPool();
            return GameActivity.this.createViewHolder(viewGroup, i, viewPool);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast relies on every holder from createViewHolder being a
            // CreditPlayCateViewHolder.
            CreditPlayCateViewHolder cateViewHolder = ((CreditPlayCateViewHolder) holder);

            cateViewHolder.bindData(creditShowPlayItems, i, isGameOpen);
            // Computes the scroll offset for gameCode. While mGetScrollHeight is true, each bound
            // row that lacks the target play adds its laid-out height once. The first row holding
            // a play with that code sets the flag false, and its own height is not added. For
            // example, rows of 200 and 300 pixels before the target give ScrollHeight 500, which
            // the listener in onCreate scrolls by.
            if (!TextUtils.isEmpty(gameCode)) {
                if (creditShowPlayItems[i].showPlays != null) {
                    Log.e("gameCode", "" + gameCode);
                    for (ShowPlay showPlay : creditShowPlayItems[i].showPlays) {
                        if (showPlay.code.equals(gameCode)) {
                            if (mGetScrollHeight) {
                                mGetScrollHeight = false;
                                break;
                            }
                        }
                    }
                    if (mGetScrollHeight) {
                        cateViewHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                ScrollHeight += cateViewHolder.itemView.getHeight();
                                cateViewHolder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }
            }
            // The six-lottery holder needs SXS_N and SXS on top of the generic bind, so it is set
            // after bindData has run.
            if (cateViewHolder instanceof CreditLhcBallPlayCateViewHolder) {
                //在 bindData 之后设置六合彩参数
                cateViewHolder.setLHCData(mCreditPlayInfo.SXS_N, mCreditPlayInfo.SXS);
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // playMapViews holds only attached holders. Open-status, bet-status and rebate updates
            // therefore reach visible rows only.
            playMapViews.add(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            playMapViews.remove(holder);
            // Detached rows are destroyed as they leave the window, and a holder reattached later
            // gets bound again through onBindViewHolder.
            if (holder instanceof CreditPlayCateViewHolder) {
                ((CreditPlayCateViewHolder) holder).destroy();
            }
        }

        @Override
        public int getItemCount() {
            return creditShowPlayItems != null ? creditShowPlayItems.length : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The item type id doubles as the view type, and createViewHolder turns it back into a
            // ShowPlayItemType with getById.
            return creditShowPlayItems[position].type.id;
        }
    };

    /**
     * Filled and emptied by the adapter's attach and detach callbacks, and cleared in onDestroy.
     */
    private List<RecyclerView.ViewHolder> playMapViews = new ArrayList<>();

    /**
     * The pending debounced recalculation, or null. onDestroy disposes it so no recalculation runs
     * after the activity is gone.
     */
    private Disposable betContentChangeDisposable;

    @Override
    public void onBackPressed() {
        // When HFDialog.onBackPressed reports true for dialogContainer, the press is consumed
        // there and the activity stays open.
        if (HFDialog.onBackPressed(dialogContainer)) return;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLogin()) {
            // For logged-in users, a freeTransfer request with "self" is sent on every resume, and
            // its result is ignored by the empty handler.
            RequestObserver.buildRequest(RetrofitFactory.get(Api.class).freeTransfer("self"), s -> {
            });
        }
        if (soundEffect == null) {
            soundEffect = new SoundEffect(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping and dropping the sound effect on onStop means onResume builds a fresh one each
        // time the screen returns.
        if (soundEffect != null) {
            soundEffect.stop();
            soundEffect = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first stops a queued creditBetContentChange or officialBetContentChange from
        // touching presenters that are destroyed just below.
        if (betContentChangeDisposable != null && !betContentChangeDisposable.isDisposed()) {
            betContentChangeDisposable.dispose();
            betContentChangeDisposable = null;
        }
        gameRoadDragon.onDestroy();
        gameHeaderPresenter.onDestroy();
        mOfficialViewPresenter.onDestroy();
        // mOfficialViewPresenter is set to null after teardown, and officialBetContentChange
        // checks for null before using it.
        mOfficialViewPresenter.unRegisterSensor();
        mOfficialViewPresenter = null;
        simpleChoosePresenter.onDestroy();
        playMapViews.clear();
        BroadcastUtil.localUnregister(this, mBroadcastReceiver);
    }

    private ConstantData mData;
    private TextView mGameNameTv;
    private TextView mPlayCateNameTv;
    private GameContract.Presenter mPresenter;
    private RecyclerView mCreditRecyclerView = null;
    private CPService mCreditService;
    private View loadingView;

    LinearLayoutManager layoutManager;
    /**
     * Callbacks from the bottom input bar, all of which branch on isCredit.
     */
    private GameBottomInputPresenter.BottomInputAction bottomInputAction = new GameBottomInputPresenter.BottomInputAction() {
        @Override
        public void clear() {
            if (isCredit) {
                // Toggling the open status closed and then open hides any credit bet list and
                // pushes both states to every attached row. Each call also sends a credit
                // content-change broadcast; the debounce in mBroadcastReceiver folds these,
                // together with the one sent below, into one recalculation.
                gameOpenStatusChange(false);
                gameOpenStatusChange(true);
                mBottomInputPresenter.clearBetMoney();
                BroadcastUtil.localSend(GameActivity.this, "com.tencent.game.cp.game.credit_bet_content_change");
            } else {
                // Official clearing drops all accumulated orders and the template selection, so
                // the order count shown becomes 0.
                officialBetContentList.clear();
                mBottomInputPresenter.updateOfficialOrderCount(officialBetContentList.size());
                mOfficialViewPresenter.clearTplBetContent();
                BroadcastUtil.localSend(GameActivity.this, "com.tencent.game.cp.game.official_bet_content_change");
            }
        }

        @Override
        public void userInputRebateChange(double val) {
            if (isCredit) {
                // With no rows loaded there is nothing to reprice, so the credit branch returns
                // early.
                if (creditShowPlayItems == null) return;
                // Row odds are recomputed first, so the rebate pushed to holders below matches the
                // updated odds.
                updateCreditOdds(creditShowPlayItems);
                for (RecyclerView.ViewHolder viewHolder : playMapViews) {
                    if (viewHolder instanceof IUserInputRebateChange) {
                        ((IUserInputRebateChange) viewHolder).userInputRebateChange(mBottomInputPresenter.getInputRebate());
                    }
                }
            } else {
                int betModel = mBottomInputPresenter.getOfficialBetModel();
                double userRebate = mBottomInputPresenter.getUserRebate();
                double inputRebate = mBottomInputPresenter.getInputRebate();
                // The multiple stays 0 when getOfficialMultiple throws BetException, for example
                // on an invalid entry.
                int multiple = 0;
                try {
                    multiple = mBottomInputPresenter.getOfficialMultiple();
                } catch (BetException e) {
                    e.printStackTrace();
                }
                // AtomicReference gives the lambdas below mutable slots, because captured locals
                // must be effectively final. getCanWinMoney may report a non-zero x, which then
                // replaces the presenter's odds string.
                AtomicReference<String> odds = new AtomicReference<>(mOfficialViewPresenter.getOdds(userRebate, inputRebate, betModel));
                AtomicReference<String> canWinMoney = new AtomicReference<>();
                if (mOfficialViewPresenter.getPreparedBetContent() != null) {
                    mBottomInputPresenter.updateOfficialBetCount(mOfficialViewPresenter.getPreparedBetContent().totalNums);
                    mOfficialViewPresenter.getCanWinMoney(betModel, multiple, odds.get(), userRebate, inputRebate, canWinMoney::set, x -> {
                        if (x != 0) odds.set(String.valueOf(x));
                    });
                } else {
                    // With no prepared bet content, potential winnings show "0" and the bet count
                    // shows 0.
                    canWinMoney.set("0");
                    mBottomInputPresenter.updateOfficialBetCount(0);
                }

                // The official presenter is told about the rebates and bet model before the bottom
                // bar receives the final odds and winnings pair.
                mOfficialViewPresenter.onUserInputRebateChange(userRebate, inputRebate, betModel);
                mBottomInputPresenter.updateOfficialOdds(odds.get(), canWinMoney.get());
            }
        }

        @Override
        public void betCredit(String money, double inputRebate) {
            try {
                // A guest is sent to login with a toast, and nothing is built.
                if (!UserManager.getInstance().isLogin()) {
                    Router.startLoginActivity(GameActivity.this);
                    AppUtil.showShortToast("请先登录");
                    return;
                }
                if (creditShowPlayItems == null) return;
                List<BetItemForShow> betItemForShowList = new ArrayList<>();
                // Unlike creditBetContentChange, a BetException from any row ends the whole
                // attempt, and its message is shown by the catch below.
                for (ShowPlayItem item : creditShowPlayItems) {
                    List<BetItemForShow> list = mCreditService.getShowBetList(item);
                    if (list != null) betItemForShowList.addAll(list);
                }
                if (betItemForShowList.isEmpty()) throw new BetException("号码选择不完整，请重新选择");
                // The bet list dialog can rewrite gameCode through the callback passed to it.
                // Before the dialog hides, the field is cleared and a credit content-change
                // broadcast is sent so the bottom bar refreshes.
                creditBetListPresenter = new GameCreditBetListPresenter(dialogContainer, betItemForShowList, mCreditService, gameCode, s -> gameCode = s)
                        .setGameInfo(mGame.id, inputRebate)
                        .setGetTurnNumAction(gameHeaderPresenter::getCurTurnNum)
                        .setRemoveItemAction(GameActivity.this::removeCreditBetItem)
                        .setClearAction(this::clear)
                        .setBeforeHideAciton(() -> {
                            creditBetListPresenter = null;
                            BroadcastUtil.localSend(GameActivity.this, "com.tencent.game.cp.game.credit_bet_content_change");
                        });
                // Money typed in the bottom bar is carried into the dialog only when non-empty.
                if (!StringUtil.isEmpty(money)) creditBetListPresenter.setBetMoney(money);
            } catch (BetException e) {
                String errMsg = e.getMessage();
                // BetExceptions without a message get a generic toast and a printed stack trace.
                // Those with a message show it directly.
                if (errMsg == null || TextUtils.isEmpty(errMsg)) {
                    AppUtil.showShortToast("计算下注内容出错");
                    e.printStackTrace();
                } else {
                    AppUtil.showShortToast(e.getMessage());
                }
            }
        }

        @Override
        public void betOfficial(int multiple, int betModel) {
            if (!UserManager.getInstance().isLogin()) {
                Router.startLoginActivity(GameActivity.this);
                ToastUtils.showShortToast(GameActivity.this, "请先登录");
                return;
            }
            try {
                double userRebate = mBottomInputPresenter.getUserRebate();
                double inputRebate = mBottomInputPresenter.getInputRebate();
                // New orders are appended to officialBetContentList, which keeps growing across
                // calls until clear. For example, 2 saved orders plus 1 new one give a dialog and
                // order count of 3.
                List<OfficialBetContent> betContentList = mOfficialViewPresenter.makeBetContent(betModel, multiple, userRebate, inputRebate);
                if (betContentList != null) officialBetContentList.addAll(betContentList);
                if (officialBetContentList.isEmpty()) throw new BetException("号码选择不完整，请重新选择");
                mBottomInputPresenter.updateOfficialOrderCount(officialBetContentList.size());
                // The random-order action captures this call's bet model, multiple and rebates, so
                // random orders use the values current when the dialog opened.
                new GameOfficialBetListPresenter(dialogContainer, officialBetContentList)
                        .setGameId(mGame.id)
                        .setGetTurnNumAction(gameHeaderPresenter::getCurTurnNum)
                        .setMakeRandomOrderAction(() -> mOfficialViewPresenter.makeOneRandomOrder(betModel, multiple, userRebate, inputRebate));
            } catch (BetException e) {
                String errMsg = e.getMessage();
                if (errMsg == null || TextUtils.isEmpty(errMsg)) {
                    AppUtil.showShortToast("计算下注内容出错");
                    e.printStackTrace();
                } else {
                    AppUtil.showShortToast(e.getMessage());
                }
            }
        }
    };
    /**
     * Reprices every given row with the current input and user rebate through mCreditService. A
     * null array is ignored.
     */
    private void updateCreditOdds(ShowPlayItem[] showPlayItems) {
        if (showPlayItems != null) {
            for (ShowPlayItem item : showPlayItems)
                mCreditService.updateOdds(item, mBottomInputPresenter.getInputRebate(), mBottomInputPresenter.getUserRebate());
        }
    }

    /**
     * Host view for the in-activity dialogs: the bet lists, today's list, and back-press handling.
     */
    private FrameLayout dialogContainer;

    GameRoadDragonPresenter gameRoadDragon;

    GameHeaderPresenter gameHeaderPresenter;

    GameOfficialViewPresenter mOfficialViewPresenter;

    /**
     * These four presenters are created with the activity, but their views are attached only in
     * onCreate.
     */
    GamePlayCateChoosePresenter playCateChoosePresenter = new GamePlayCateChoosePresenter();

    MaskPresenter maskPresenter = new MaskPresenter();

    SimpleChoosePresenter simpleChoosePresenter = new SimpleChoosePresenter();

    GameBottomInputPresenter mBottomInputPresenter = new GameBottomInputPresenter();

    /**
     * True until the adapter binds the row holding the gameCode play. Together with ScrollHeight
     * it drives the one-time scroll set up in onCreate.
     */
    private boolean mGetScrollHeight = true;
    private int ScrollHeight;

    /**
     * Built once on first use and reused. It reads mGame and gameCode from fields at call time, so
     * reuse across game changes picks up the current values.
     */
    private Stream.Consumer<GamePlayInfo> loadCreditHandler;

    private void loadCreditGameHandler(Runnable callback, GamePlayInfo info) {
        if (loadCreditHandler == null) {
            loadCreditHandler = creditPlayInfo -> {
                // The LHC service also needs SXS_N, WEI and SXS before categories are computed.
                mCreditPlayInfo = creditPlayInfo;
                if (mCreditService instanceof LhcService) {
                    ((LhcService) mCreditService).setLhcInfo(mCreditPlayInfo.SXS_N, mCreditPlayInfo.WEI, mCreditPlayInfo.SXS);
                }
                String key = String.valueOf(mGame.id);
                // Categories for this game are looked up in playCateMap with the game id as a
                // string key.
                List<PlayCate> showPlayCateList = mCreditService.getShowPlayCateInfo(mCreditPlayInfo.playCateMap.get(key));


                // With a gameCode, the matching category is preselected and no configured default
                // is applied.
                if (!TextUtils.isEmpty(gameCode)) {
                    playCate = mCreditService.findPlayCateByCode(gameCode, showPlayCateList);
                    playCateChoosePresenter.setData(mGame.id, showPlayCateList, null, playCate);
                    playCateChoosePresenter.setCreditDefaultPlayCate(null);
                } else {
                    ConstantManager.getInstance().getGamePlaySettingList(GameActivity.this, list -> {
                        // Picks the configured default: an entry whose code equals the game id
                        // wins at once; otherwise the last entry whose code equals the game type
                        // is kept. For example, [type A1, id B] gives B, and [type A1, type A2]
                        // gives A2.
                        GamePlaySettingEntity creditDefinePlayCode = null;
                        if (list != null && list.size() > 0) {
                            for (GamePlaySettingEntity entity : list) {
                                if (entity.getCode().equals(String.valueOf(mGame.id))) {
                                    creditDefinePlayCode = entity;
                                    break;
                                } else if (entity.getCode().equals(mGame.type)) {
                                    creditDefinePlayCode = entity;
                                }
                            }
                        }
                        // The playCate field is assigned only on the gameCode path, so here it
                        // carries whatever value it already had.
                        playCateChoosePresenter.setData(mGame.id, showPlayCateList, null, playCate);
                        playCateChoosePresenter.setCreditDefaultPlayCate(creditDefinePlayCode);
                    });
                }
            };
        }
        loadCreditHandler.accept(info);
        // The callback, which sends the open-number broadcast, runs after the handler has been
        // applied to the data.
        callback.run();
    }

    private void loadCreditGame(Runnable callback) {
        // Three outcomes: normal data, data flagged as changed (a toast asks the user to bet
        // again, then the same handling), and failure. On failure the callback still runs, so the
        // loading view is hidden through the broadcast.
        CacheManager.getInstance().loadCreditGame(this, mGame.id,
                info -> loadCreditGameHandler(callback, info),
                info -> {
                    AppUtil.showLongToast("游戏信息已变化，请重新下注");
                    loadCreditGameHandler(callback, info);
                },
                e -> {
                    errorHandler(e);
                    callback.run();
                });
    }

    private Stream.Consumer<Object[]> loadCreditAndOfficialHandler;
    private GamePlayInfo mCreditPlayInfo;
    List<GameBottomItem> titleList = new ArrayList<>();
    private List<GamePlaySettingEntity> gamePlaySettingEntityList = new ArrayList<>();

    /**
     * Expects ret to hold, in this order, the credit play info, the official play info and the
     * official config.
     */
    private void loadCreditAndOfficialGameHandler(Runnable callback, Object[] ret) {
        if (loadCreditAndOfficialHandler == null) {
            loadCreditAndOfficialHandler = objects -> {
                mCreditPlayInfo = (GamePlayInfo) objects[0];
                GamePlayInfo gameOfficialPlayInfo = (GamePlayInfo) objects[1];
                GameOfficialConfig officialConfig = (GameOfficialConfig) objects[2];
                // Official data is handed over first, so the chooser set up below already has the
                // official plays ready.
                mOfficialViewPresenter.setData(officialConfig, gameOfficialPlayInfo.playMap);
                ConstantManager.getInstance().getGamePlaySettingList(GameActivity.this, list -> {
                    GamePlaySettingEntity creditDefinePlayCode = null;
                    if (list != null && list.size() > 0) {
                        for (GamePlaySettingEntity entity : list) {
                            if (entity.getCode().equals(String.valueOf(mGame.id))) {
                                creditDefinePlayCode = entity;
                                break;
                            } else if (entity.getCode().equals(mGame.type)) {
                                creditDefinePlayCode = entity;
                            }
                        }
                    }
                    // Credit categories are used only when playCateMap exists and playMap is
                    // non-empty. Otherwise the chooser gets no credit list and falls back to the
                    // official default.
                    if (mCreditPlayInfo.playCateMap != null && mCreditPlayInfo.playMap.size() > 0) {
                        String key = String.valueOf(mGame.id);
                        List<PlayCate> showPlayCateList = mCreditService.getShowPlayCateInfo(mCreditPlayInfo.playCateMap.get(key));
                        if (!TextUtils.isEmpty(gameCode)) {
                            // A requested gameCode overrides the configured default by clearing
                            // creditDefinePlayCode.
                            playCate = mCreditService.findPlayCateByCode(gameCode, showPlayCateList);
                            creditDefinePlayCode = null;
                        }
                        playCateChoosePresenter.setData(mGame.id, showPlayCateList, gameOfficialPlayInfo, playCate);
                        if (isCredit) {
                            playCateChoosePresenter.setCreditDefaultPlayCate(creditDefinePlayCode);
                        } else {
                            // In official mode the chooser gets the official default code plus the
                            // credit default as a second argument.
                            playCateChoosePresenter.setOfficialDefaultPlayCate(officialConfig.defaultPlayCode, creditDefinePlayCode);
                        }
                    } else {
                        playCateChoosePresenter.setData(mGame.id, null, gameOfficialPlayInfo, playCate);
                        playCateChoosePresenter.setOfficialDefaultPlayCate(officialConfig.defaultPlayCode, creditDefinePlayCode);
                    }
                });
            };
        }
        loadCreditAndOfficialHandler.accept(ret);
        callback.run();
    }

    private void loadCreditAndOfficialGame(Runnable callback) {
        CacheManager.getInstance().loadCreditAndOfficialGame(this, mGame.id,
                ret -> loadCreditAndOfficialGameHandler(callback, ret),
                ret -> {
                    AppUtil.showLongToast("游戏信息已变化，请重新下注");
                    loadCreditAndOfficialGameHandler(callback, ret);
                },
                e -> {
                    errorHandler(e);
                    callback.run();
                });
    }

    private void loadingGameData() {
        Runnable callback = () -> BroadcastUtil.localSend(GameActivity.this, "com.tencent.game.cp.game.open_num_change");
        // Games with a positive isOffcial load credit and official data together; others load only
        // credit data. Either way the callback sends the open-number broadcast.
        if (mGame.isOffcial > 0) loadCreditAndOfficialGame(callback);
        else loadCreditGame(callback);
    }

    /**
     * The throwable is ignored, and every failure shows the same network toast.
     */
    private void errorHandler(Throwable throwable) {
        AppUtil.showShortToast("网络异常");
    }

    private void showChooseGame(View view) {
        // Shows the game picker built from the cached game list. On a pick, the matching game from
        // mData.gameList is looked up by id, the loading view is shown, and onChooseGame runs.
        ConstantManager.getInstance().getCpTypeList(this, mData.getGameList(), gameList -> {
            simpleChoosePresenter.startCPChoose("选择游戏", gameList, (key, value) -> {
                Flowable.fromIterable(mData.gameList).filter(game -> game.id == key).subscribe(ret -> {
                    loadingView.setVisibility(View.VISIBLE);
                    onChooseGame(ret);
                });
            }, () -> {
            });
        });
    }

    private RelativeLayout rl_marquee;
    private MarqueeTextView tv_notice;

    private void onChooseGame(Game game) {
        // intValue compares the boxed ids by value. Picking the current game reloads nothing and
        // only hides the loading view shown by the picker.
        if (mGame.id.intValue() != game.id.intValue()) {
            mGame = game;
            // The alert is hidden when switching, and onGameChange decides through showLHCAlert
            // whether to show it again.
            rl_lhc_alert.setVisibility(View.GONE);
            onGameChange();
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }


    private void onGameChange() {
        // Rows are cleared and the adapter notified first, so holders for the old game detach and
        // are destroyed before the new service exists.
        creditShowPlayItems = null;
        mCreditAdapter.notifyDataSetChanged();
        // Accumulated official orders belong to the old game and are dropped.
        officialBetContentList.clear();
        // A new service is chosen for the game type, id, lhcTmb and current gameCode. Later
        // handlers and row builders use it through mCreditService.
        mCreditService = ServiceFactory.get(mGame.type, mGame.id, mGame.lhcTmb,gameCode);
        mGameNameTv.setText(mGame.name);
        gameHeaderPresenter.setGame(mGame);
        loadingGameData();
        gameRoadDragon.setTitlePosition(0);//走势标题回到第一项
        // Sent right away, as well as after loading, so road and dragon data refresh for the new
        // game without waiting for the load.
        BroadcastUtil.localSend(GameActivity.this, "com.tencent.game.cp.game.open_num_change");
        if (soundEffect != null) {
            // The sound change runs after 500 ms and checks again for null, because onStop may
            // have dropped the sound effect in the meantime.
            new Handler().postDelayed(() -> {
                if (soundEffect != null) {
                    soundEffect.changeSound();
                }
            }, 500);
        }
        showLHCAlert();
    }

    private ImageView iv_lhc_alert;

    /**
     * When getLhcAlertTitle supplies a config, loads its image from the base URL with full disk
     * caching, plays the entry animation and wires the alert buttons. setOnClickListener replaces
     * the listeners on each call, so only the latest config is used.
     */
    private void showLHCAlert() {
        RequestOptions mOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ConstantManager.getInstance().getLhcAlertTitle(this,mGame, config -> {
            GlideApp.with(this).load(App.getBaseUrl() + config.getImage()).apply(mOptions).into(iv_lhc_alert);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.lhc_alert_in_out);
            rl_lhc_alert.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The alert becomes visible when the entry animation starts, not when it is
                    // scheduled.
                    rl_lhc_alert.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            findViewById(R.id.btn_lhc_close).setOnClickListener(view -> {
                rl_lhc_alert.clearAnimation();
                Animation disappear = AnimationUtils.loadAnimation(this, R.anim.chat_winning_out);
                rl_lhc_alert.startAnimation(disappear);
                // Closing marks the config as shown, runs the exit animation and hides the alert.
                config.setIsShow(true);
                rl_lhc_alert.setVisibility(View.GONE);
            });
            // The go button reuses the alert's own click handler.
            findViewById(R.id.btn_lhc_go).setOnClickListener(view -> findViewById(R.id.rl_lhc_alert).performClick());
            findViewById(R.id.rl_lhc_alert).setOnClickListener(view -> {
                config.setIsShow(true);
                // An empty recommendId becomes 0. When getGameById yields null, the current game
                // stays, and the alert is dismissed either way.
                Game recommendGame = getGameById(!TextUtils.isEmpty(config.getRecommendId()) ? Integer.parseInt(config.getRecommendId()) : 0);
                if (recommendGame != null) {
                    mGame = recommendGame;
                    onGameChange();
                }
                rl_lhc_alert.clearAnimation();
                Animation disappear = AnimationUtils.loadAnimation(this, R.anim.chat_winning_out);
                rl_lhc_alert.startAnimation(disappear);
                rl_lhc_alert.setVisibility(View.GONE);

            });
        });
    }

    RelativeLayout rl_lhc_alert;

    /**
     * Callback from the category chooser. A null category keeps the previous mCurPlayCate but
     * still sets the mode and clears the label. Any exception on this path ends with a single
     * data-error toast.
     */
    private void onPlayCateChange(boolean isCredit, PlayCate cate) {
        try {
            Log.e("onPlayCateChange", isCredit + "---" + cate);
            if (cate != null) mCurPlayCate = cate;
            this.isCredit = isCredit;
            mPlayCateNameTv.setText(cate != null && cate.name != null ? cate.name : "");
            // The bottom bar is marked open on every category change, whatever isGameOpen holds.
            mBottomInputPresenter.updateGameStatus(true);
            if (isCredit) {
                mCreditRecyclerView.setVisibility(View.VISIBLE);
                mOfficialViewPresenter.hide();
                mBottomInputPresenter.showCreditInput();
                // The user rebate input is hidden for the category whose code is "tmb".
                if (cate != null)
                    mBottomInputPresenter.setCreditUserRebateInputVisibility(!cate.code.equals("tmb"));

                // Rows are cleared before the background build, so an adapter refresh in between
                // shows no stale rows.
                creditShowPlayItems = null;
                // Building rows runs on an io thread, and the result is applied on the main
                // thread. The adapter is then notified, the bet count recomputed through the
                // broadcast, and the view scrolled to the top.
                Observable.create((ObservableEmitter<ShowPlayItem[]> emitter) -> emitter.onNext(makeCurrentCreditCateShowItem()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(showPlayItems -> {
                            creditShowPlayItems = showPlayItems;
                            mCreditAdapter.notifyDataSetChanged();
                            BroadcastUtil.localSend(this, "com.tencent.game.cp.game.credit_bet_content_change");
                            ns_game.scrollTo(0, 0);
                        });
            } else {
                // Official mode hides the credit rows, loads the category into the official
                // presenter, recomputes the bottom bar and starts the presenter's sensor.
                mCreditRecyclerView.setVisibility(View.GONE);
                mOfficialViewPresenter.loadPlayCate(cate);
                mOfficialViewPresenter.show();
                officialBetContentChange();
                mBottomInputPresenter.updateOfficialOrderCount(officialBetContentList.size());
                mBottomInputPresenter.showOfficialInput();
                mOfficialViewPresenter.registerSensor();
            }
        } catch (Exception e) {
            AppUtil.showShortToast("彩票数据异常");
        }
    }

    /**
     * Runs on the background thread from onPlayCateChange. When playCateMap has sub-categories
     * under the current code, their rows are joined in order and null results skipped; otherwise
     * the category's own rows are used. For example, sub-categories giving 2 rows, null and 3 rows
     * produce 5 rows. The rows are then repriced, and any exception yields an empty array after a
     * toast.
     */
    private ShowPlayItem[] makeCurrentCreditCateShowItem() {
        try {
            AtomicReference<ShowPlayItem[]> retAR = new AtomicReference<>(new ShowPlayItem[0]);
            PlayCate[] playCateArr = mCreditPlayInfo.playCateMap.get(mCurPlayCate.code);
            if (playCateArr != null) {
                Stream.of(playCateArr)
                        .map(cate -> mCreditService.getShowPlayMap(cate, mCreditPlayInfo.playMap))
                        .filter(items -> items != null)
                        .forEach(items -> retAR.set(ArrayUtil.concat(ShowPlayItem.class, retAR.get(), items)));
            } else retAR.set(mCreditService.getShowPlayMap(mCurPlayCate, mCreditPlayInfo.playMap));
            updateCreditOdds(retAR.get());
            ShowPlayItem[] ret = retAR.get();
            return ret != null ? ret : new ShowPlayItem[0];
        } catch (Exception e) {
            ToastUtils.showMomentToast(this, this, "网络连接异常，请重试");
            return new ShowPlayItem[0];
        }
    }

    private boolean isCredit;

    /**
     * When open info is missing or empty, it asks LotteryManager for data, toasts and returns
     * null. Otherwise it returns the game of the first OpenInfo whose game id equals id. Any
     * exception during the lookup also gives a toast and null.
     */
    private Game getGameById(int id) {
        if (LotteryManager.getInstance().getOpenInfo() == null || LotteryManager.getInstance().getOpenInfo().size() == 0) {
            LotteryManager.getInstance().getData();
            AppUtil.showShortToast("游戏数据获取失败，请退出APP重进");
            return null;
        } else {
            try {
                return Stream.of(LotteryManager.getInstance().getOpenInfo())
                        .filter(new Stream.Predicate<OpenInfo>() {
                            @Override
                            public boolean test(OpenInfo p) {
                                return p.game.id == id;
                            }
                        }).findFirst().game;
            } catch (Exception e) {
                AppUtil.showShortToast("游戏数据获取失败，请退出APP重进");
                return null;
            }
        }
    }

    /**
     * Called when an item is removed from the credit bet list. The service drops that bet, and
     * attached rows refresh their selection state.
     */
    public void removeCreditBetItem(BetItemForShow betItem) {
        mCreditService.clearBet(betItem);
        updatePlayBetStatus();
    }

    /**
     * Maps each ShowPlayItemType to a holder. TAB uses its own tab layout, and all other types
     * share the play-category item layout. NORMAL and K3_FZ both build
     * CreditTextPlayCateViewHolder, with 3 and 4 respectively. An unknown type throws
     * IllegalStateException.
     */
    private RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, RecyclerView.RecycledViewPool viewPool) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        ShowPlayItemType type = ShowPlayItemType.getById(viewType);
        switch (type) {
            case NORMAL: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditTextPlayCateViewHolder(itemView, mCreditAdapter, viewPool, 3);
                break;
            }
            case BALL: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditBallPlayCateViewHolder(itemView, mCreditAdapter, viewPool);
                break;
            }
            case BALL_NO_ODDS: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditBallNoOddsPlayCateViewHolder(itemView, mCreditAdapter, viewPool);
                break;
            }
            case SMALL_RED_BALL: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditSmallRedBallPlayCateViewHolder(itemView, mCreditAdapter);
                break;
            }
            case LHC_BALL: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditLhcBallPlayCateViewHolder(itemView, mCreditAdapter);
                break;
            }
            case TAB: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_tab_item, parent, false);
                viewHolder = new CreditPlayCateTabViewHolder(itemView, mCreditAdapter);
                break;
            }
            case TAB_MULTIPLE: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditPlayCateTabMultipleViewHolder(itemView, mCreditAdapter);
                break;
            }
            case PK10_BALL: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditPK10BallPlayCateViewHolder(itemView, mCreditAdapter);
                break;
            }
            case PCDD_BALL: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditPCDDBallPlayCateViewHolder(itemView, mCreditAdapter);
                break;
            }
            case K3_FZ: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditTextPlayCateViewHolder(itemView, mCreditAdapter, viewPool, 4);
                break;
            }
            case K3_SZ: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditK3BallPlayCateViewHolder(itemView, mCreditAdapter);
                break;
            }
            case MULTIPLE_BALL: {
                View itemView = inflater.inflate(R.layout.cp_game_credit_play_cate_item, parent, false);
                viewHolder = new CreditMultipleBallPlayCateViewHolder(itemView, mCreditAdapter);
                break;
            }
            default:
                throw new IllegalStateException("未知视图类型：" + viewType);
        }
        return viewHolder;
    }

    @Override
    public void setPresenter(GameContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * Road and dragon share one presenter with type 0 or 1. Records open today's list for
     * logged-in users and the login screen otherwise. Gift opens history through the header. Help
     * opens the rules for the current game and mode with the bottom bar hidden.
     */
    @OnClick({R.id.rl_road, R.id.rl_dragon, R.id.rl_record, R.id.rl_gift, R.id.rl_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_road:
                gameRoadDragon.setType(0);
                gameRoadDragon.show(0.5f);
                break;
            case R.id.rl_dragon:
                gameRoadDragon.setType(1);
                gameRoadDragon.show(0.5f);
                break;
            case R.id.rl_record:
                // The presenter field is cleared before the list hides, so a later tap builds a
                // fresh one.
                if (UserManager.getInstance().isLogin())
                    mTodayListViewPresenter = new GameTodayListViewPresenter(dialogContainer, isCredit, mGame)
                            .setBeforeHideAciton(() -> mTodayListViewPresenter = null);
                else startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.rl_gift:
                gameHeaderPresenter.openHistory(view);
                break;
            case R.id.rl_help:
                startActivity(new Intent(this, LotteryRulesActivity.class).putExtra("gameId", mGame.id).putExtra("isCredit", isCredit).putExtra("showBottom", false));
                break;
        }
    }

    GameTodayListViewPresenter mTodayListViewPresenter;
    /**
     * Official orders accumulate here across betOfficial calls. clear() and onGameChange empty it,
     * and its size is the order count shown.
     */
    private List<OfficialBetContent> officialBetContentList = new ArrayList<>();
    /**
     * Set by betCredit and reset to null before its dialog hides. gameOpenStatusChange hides it
     * when the game closes.
     */
    GameCreditBetListPresenter creditBetListPresenter;
    PlayCate playCate;

    @Override
    public SoundEffect getSoundEffect() {
        return soundEffect;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent calls below read the new intent instead of the one the
        // activity was started with.
        setIntent(intent);
        int gameId = getIntent().getIntExtra("gameId", 26);
        // getGameById has already shown a toast. The current game and mode stay when no game is found.
        Game game = getGameById(gameId);
        if (game == null) return;
        isCredit = !getIntent().getBooleanExtra("isOfficial", false);
        // As in onCreate, an absent gameCode extra keeps the previous target.
        if (getIntent().getStringExtra("gameCode") != null)
            gameCode = getIntent().getStringExtra("gameCode");
        mGame = game;
        // The loading view is shown again and hidden by the open-number broadcast that
        // onGameChange sends.
        loadingView.setVisibility(View.VISIBLE);
        onGameChange();
    }

    /**
     * Target play code from the intent or the credit bet list. When set, it drives category
     * preselection and the scroll-to-row logic, and it is also passed to ServiceFactory.
     */
    private String gameCode;

    @Override
    public Object getContext() {
        return this;
    }
}
