package com.tencent.game.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.game.R;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.splash.activity.SplashActivity;
import com.tencent.game.swipebacklayout.BGASwipeBackHelper;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ViewUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 包含有头部View的基本Activity
 */
public abstract class BaseLBTitleActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    //该移动滑动返回activity的实体类
    protected BGASwipeBackHelper mSwipeBackHelper;
    // 异步任务管理容器
    protected CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in effect before any view is built;
        // SplashActivity keeps its own theme.
        if (!(this instanceof SplashActivity)){
            ConstantManager.getInstance().getTheme(this, getWindow(), this::setTheme);
        }
        compositeDisposable = new CompositeDisposable();
        // The swipe-back helper is created before super.onCreate as well.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getBoolean returns false when the key is absent, so restored state that lacks the
            // true flag from onSaveInstanceState restarts at SplashActivity in a cleared task.
            if (!savedInstanceState.getBoolean("RoadChange")) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                savedInstanceState.putBoolean("RoadChange", false);
            }
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the saved state as written here so onCreate restores in place instead of
        // restarting from the splash screen.
        outState.putBoolean("RoadChange", true);
    }

    protected void onDestroy() {
        // The head view is found by class under the content view, so only the first
        // LBTitleHeadView there is unregistered.
        LBTitleHeadView headView = (LBTitleHeadView) ViewUtil.findViewByClass(getWindow().getDecorView().findViewById(android.R.id.content),
                LBTitleHeadView.class);
        if (headView != null) {
            headView.unRegisterRefreshUserInfo();
        }
        // Disposing cancels pending async work so no callback reaches a destroyed activity; later
        // access sees null.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        compositeDisposable = null;
        super.onDestroy();
    }


    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Finishes the activity once a swipe passes the 0.3 threshold set below.
        mSwipeBackHelper.swipeBackward();
    }

    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }
}
