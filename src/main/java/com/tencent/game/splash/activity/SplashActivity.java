/*
 * Acts as the entry screen and as the View for SplashPresenterImpl. onCreate creates the
 * presenter, which registers itself through setPresenter, and then starts fetchData. The presenter
 * later calls back navigateToHome, navigateToShow, netCheck or handlerFinish. navigateToHome picks
 * AdvActivity or MainActivity from the cached advertisement and passes on whether cached data was
 * used. When OpenInstall is enabled, its wake-up data stores an invite code in shared preferences,
 * and a BaseURLChangeEvent on the RxBus makes the next onResume fetch again.
 */
package com.tencent.game.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.tencent.game.App;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.AdvertisementEntity;
import com.tencent.game.entity.openInstallEntity;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.theup.TheUPActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.rxevent.BaseURLChangeEvent;
import com.tencent.game.service.RxBus;
import com.tencent.game.splash.contract.SplashContract;
import com.tencent.game.splash.impl.SplashPresenterImpl;
import com.tencent.game.util.FileUtil;

import io.reactivex.disposables.Disposable;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements SplashContract.View {
    private static final String PREF_SPREAD_CODE = "spread_code";
    private static final String PREF_CODE_KEY = "code";
    private static final String CACHE_ADVERTISEMENT_FILE = "advertisement.json";
    private static final String EXTRA_IS_CACHE = "isCache";
    private SplashContract.Presenter mPresenter;
    /**
     * Set by the RxBus subscription and consumed in onResume, so several events arriving before
     * one resume cause just one refetch.
     */
    private boolean hasChange;
    private boolean isCache;
    private Disposable mBaseURLDisposable;

    private void saveSpreadCode(String value) {
        SharedPreferences spreadPref = getSharedPreferences(PREF_SPREAD_CODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spreadPref.edit();
        editor.putString(PREF_CODE_KEY, value);
        editor.apply();
    }

    /**
     * Kept in a field so onCreate and onNewIntent pass the same adapter; it is cleared in
     * onDestroy.
     */
    private AppWakeUpAdapter mWakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            SplashActivity.this.handleWakeUpData(appData);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.hasOpenInstall()) {
            // 调用OpenInstall的唤醒监听
            OpenInstall.getWakeUp(getIntent(), mWakeUpAdapter);
        }

        // 已有实例被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // 如果当前 Activity 不是任务栈的根 Activity，直接结束
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Called only after the two early-finish checks, so a duplicate launch does no startup
        // work.
        App.getIPFromProvider(getContext());

        // The presenter's constructor calls setPresenter on this activity, which assigns
        // mPresenter before the next line uses it.
        new SplashPresenterImpl(this);
        mPresenter.fetchData(true);

        // The subscription lives as long as the activity and is disposed in onDestroy; it only
        // raises a flag, and the refetch waits for onResume.
        mBaseURLDisposable = RxBus.getInstance().toFlowable(BaseURLChangeEvent.class).subscribe(baseURLChangeEvent -> {
            hasChange = true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasChange) {
            // Passes false, unlike the first fetch in onCreate, which passes true.
            mPresenter.fetchData(false);
            hasChange = false;
        }
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void navigateToHome(long consumeTime, boolean isCache) {
        // Stored so doWithData can forward it as the isCache extra to whichever screen it starts.
        this.isCache = isCache;
        doWithData();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理新的内部意图
        if (App.hasOpenInstall()) {
            // 来获取新的安装参数。
            OpenInstall.getWakeUp(intent, mWakeUpAdapter);

        }
    }

    @Override
    public void navigateToShow(long consumeTime) {
        startActivity(new Intent(this, TheUPActivity.class));
        finish();
    }

    @Override
    public void handlerFinish() {
        finish();
    }

    private AlertDialog mNetCheckDialog;

    @Override
    public void netCheck() {
        // Created lazily once and reused, so repeated netCheck calls show the same dialog.
        if (mNetCheckDialog == null) {
            mNetCheckDialog = new LBDialog.GoToNetCheckDialog(this).create();
        }
        mNetCheckDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理 OpenInstall 相关资源
        mWakeUpAdapter = null;
        // Stays null when onCreate returned early, which is why the null check is needed.
        if (mBaseURLDisposable != null) {
            mBaseURLDisposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions with this activity as the receiver of its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void doWithData() {
        String json = FileUtil.getCache(getContext(), CACHE_ADVERTISEMENT_FILE);
        AdvertisementEntity advertisementEntity = new Gson().fromJson(json, AdvertisementEntity.class);
        // Gson returns null for a missing or empty cache string, so the ad screen opens only when
        // the cache parses to an entity whose isType is true; otherwise MainActivity opens
        // directly.
        if (advertisementEntity != null && advertisementEntity.isType()) {
            startActivity(new Intent(this, AdvActivity.class).putExtra(EXTRA_IS_CACHE, isCache));
        } else {
            startActivity(new Intent(this, com.tencent.game.main.activity.MainActivity.class).putExtra(EXTRA_IS_CACHE, isCache));
        }
    }

    /**
     * 处理OpenInstall的唤醒数据
     */
    private void handleWakeUpData(AppData appData) {
        // 从appData中获取参数
        String code = appData.getData();
        // Empty wake-up data is ignored; otherwise the data is read as JSON and its intr value is
        // saved under the same key, so a later wake-up replaces the earlier code.
        if (!TextUtils.isEmpty(code)) {
            code = new Gson().fromJson(code, openInstallEntity.class).getIntr();
            saveSpreadCode(code);//保存邀请码
        }
    }

}
