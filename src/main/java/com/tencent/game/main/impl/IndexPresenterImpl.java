/*
 * Supplies data to each home page component and handles the trial play, promotions and online
 * service entries. Most getters ask ConstantManager, LobbyGameManager or the API for data and pass
 * the result straight to a matching bind method on the view. getIndexData resets the page and then
 * runs the component getters again in a fixed order. Every context comes from the view's fragment,
 * so these calls need that fragment to be attached.
 */
package com.tencent.game.main.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.tencent.game.common.activity.CommonWebViewActivity;
import com.tencent.game.entity.AllNotice;
import com.tencent.game.entity.IndexFlexJson;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.OnlineCountEntity;
import com.tencent.game.entity.limit.RegisterLimit;
import com.tencent.game.main.bean.IndexData;
import com.tencent.game.main.bean.NoticeWinMessage;
import com.tencent.game.main.contract.IndexContract;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.Router;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.login.activity.TrailUserValidCodeActivity;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.LobbyGameManager;

import java.util.List;

/**
 * 首页：轮播图、公告、彩种、中奖信息、大厅、横幅等各组件的数据，以及试玩、活动和在线客服入口。
 */
public class IndexPresenterImpl implements IndexContract.Presenter {

    private IndexContract.View mView;

    public IndexPresenterImpl(IndexContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    /**
     * Reads the context on each call rather than caching it, so a later call picks up the
     * fragment's current context.
     */
    private Context context() {
        return mView.getFragment().getContext();
    }

    @Override
    public void getBanner() {
        ConstantManager.getInstance().getSliderHtml(context(), mView::bindBanner);
    }

    @Override
    public void getAppIndexSlider() {
        ConstantManager.getInstance().getAppIndexSlider(context(), mView::bindAppIndexSlider);
    }

    /**
     * 滚动公告取自已同步的初始化数据，多条公告之间用空格隔开。
     */
    @Override
    public void getNotice() {
        AllNotice allNotice = ConstantManager.getInstance().getConstantData().getAllNotice();
        if (allNotice != null && allNotice.rollNotice != null) {
            StringBuilder sb = new StringBuilder();
            for (Notice notice : allNotice.rollNotice) {
                // Every notice, including the last, is followed by the same run of spaces. For
                // example, notices "A" and "B" produce "A" + spaces + "B" + spaces.
                sb.append(notice.noticeContent).append("           ");
            }
            // When there is no notice data the view is not called, so it keeps whatever notice
            // text it had before.
            mView.bindNotice(sb.toString());
        }
    }

    @Override
    public void getGameList() {
        ConstantManager.getInstance().getGameList(context(), mView::bindGameQueue);
    }

    @Override
    public void getLotteryResult() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getNoticeWinMessage(),
                (RequestObserver.onNext<List<NoticeWinMessage>>) mView::bindLotteryResult);
    }

    /**
     * 首页按钮的链接随首页可配置数据（IndexFlexJson）下发，这里不单独请求。
     */
    @Override
    public void getHref() {
    }

    @Override
    public void getHengFu() {
        ConstantManager.getInstance().getHengFu(mView::bindHengFu);
    }

    @Override
    public void getLiveGameFirstKind() {
        LobbyGameManager.getInstance().getLiveGameFirstKind(context(), mView::setLiveGameFirstKind);
    }

    @Override
    public void getAppGamesLobby() {
        LobbyGameManager.getInstance().getAppGameLobby(context(), mView::setAppGamesLubby);
    }

    @Override
    public void getAppGamesLobby3() {
        LobbyGameManager.getInstance().getAppGameLobby3(context(), mView::setAppGamesLubby3);
    }

    /**
     * 下拉刷新后首页布局可能已变：保存新布局，让页面丢掉旧的适配器，再重新加载各组件。
     */
    @Override
    public void getIndexData(IndexFlexJson indexFlexJson) {
        // A null argument keeps the stored layout, and the components below still reload.
        if (indexFlexJson != null) {
            // The new layout is stored before the view is reset and before any component reload
            // starts.
            ConstantManager.getInstance().setIndexFlex(indexFlexJson);
        }
        // The view gets an empty IndexData first, so the old adapters are dropped before the
        // reloads below begin to bind fresh data.
        mView.refreshData(new IndexData());
        getBanner();
        getNotice();
        getGameList();
        getLotteryResult();
        getHengFu();
        getLiveGameFirstKind();
        getAppGamesLobby();
        getAppGamesLobby3();
        getAppIndexSlider();
        // Runs after all reloads have been started, but the asynchronous ones may not have
        // finished yet.
        mView.updateShortCut();
    }

    @Override
    public void getOnlineCount() {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getOnlineCount(),
                (RequestObserver.onNext<OnlineCountEntity>) mView::setOnlineCount);
    }

    /**
     * 首页的广告跳转由启动页传入的 advHref 处理（见 IndexFragment.fetchData），这里不再请求。
     */
    @Override
    public void getAdv() {
    }

    /**
     * 试玩：需要验证码时进入试玩验证页，否则直接注册试玩账号。
     */
    @Override
    public void freePlay() {
        Context context = context();
        // The context is captured before the asynchronous limit lookup, so the callback uses the
        // same context even if the fragment changes later.
        ConstantManager.getInstance().getRegisterLimit(context, (RegisterLimit registerLimit) -> {
            // The null check comes before the unboxing compare, so a missing flag counts as no
            // validation. For example, null or 0 registers the trial account directly, and only 1
            // opens the validation page.
            if (registerLimit.getTrailUserValidCode() != null && registerLimit.getTrailUserValidCode() == 1) {
                context.startActivity(new Intent(context, TrailUserValidCodeActivity.class));
            } else {
                UserManager.getInstance().registerTest(context);
            }
        });
    }

    /**
     * 优惠活动页面
     */
    @Override
    public void goSeeActivity() {
        Context context = context();
        ConstantManager.getInstance().getPromotionsUrl(context, url -> {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra(CommonWebViewActivity.URL, url);
            intent.putExtra(CommonWebViewActivity.IS_SET_COOKIE, true);
            Router.startWebViewActivity(context, intent, "优惠活动");
        });
    }

    /**
     * 有悬浮窗权限时直接打开在线客服，否则先询问是否去开启。
     */
    @Override
    public void prepOnLineService() {
        // The overlay permission is only checked at run time from API 23 (M). On older versions it
        // is treated as granted and the service opens at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context())) {
            openOnLineService();
        } else {
            // The dialog asks the user to grant the permission. The view decides whether it then
            // calls openOnLineService.
            mView.showDialog();
        }
    }

    @Override
    public void openOnLineService() {
        Context context = context();
        // The permission is checked again once the URL arrives and passed to the view, so the view
        // knows whether it can use an overlay even after the user has turned the permission down.
        ConstantManager.getInstance().getOnlineServerUrl(context, url ->
                mView.openOnLineService(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context), url));
    }

    public void onCreate() {

    }

    public void onDestroy() {

    }
}
