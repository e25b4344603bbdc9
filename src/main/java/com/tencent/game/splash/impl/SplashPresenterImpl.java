/*
 * Drives splash startup. fetchData checks connectivity, then loads the admin config from the
 * cloud, falling back to BeanUtil.autoGeneral on failure. handlerAppConfig sets the URLs and pings
 * the routes through PingTaskManager before initData, which may first gate entry behind a
 * code-entry screen and then calls nextMove. nextMove uses the cached initialization data when it
 * is complete; otherwise it shows a loading dialog and syncs from the network. Each path ends in
 * navigateToShow, navigateToHome or netCheck on the view, with mConsumeTime marking when the
 * current phase began.
 */
package com.tencent.game.splash.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.game.App;
import com.tencent.game.BuildConfig;
import com.tencent.game.R;
import com.tencent.game.entity.AppAdminBean;
import com.tencent.game.entity.ConstantData;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.splash.activity.SplashActivity;
import com.tencent.game.splash.contract.SplashContract;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BeanUtil;
import com.tencent.game.util.CommonUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.FileUtil;
import com.tencent.game.util.NetUtil;
import com.tencent.game.util.PingTaskManager;
import com.tencent.game.util.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.lang.reflect.Field;

public class SplashPresenterImpl implements SplashContract.Presenter {
    // 常量定义
    private static final String SERVER_ERROR_MESSAGE = "无法连接服务器，请检查网络后重试。";
    private static final String DIALOG_TITLE = "提示";
    private static final String OK_BUTTON = "确定";
    private static final String CAPTCHA_HINT = "请输入特殊码";
    private static final String PREF_CAPTCHA = "captcha";
    private static final String CAPTCHA_KEY = "hasBeenInside";
    private static final String INIT_DATA_FILE = "initialization.data";
    private static final String LOADING_MESSAGE = "初次加载,请耐心等候...";
    private static final String CONFIG_ERROR_PREFIX = "配置错误";
    private static final String VPN_MESSAGE = "API 线路异常，准备启动 VPN";
    private static final String NO_NETWORK_MESSAGE = "当前无网络，请检查您的网络连接状态";

    private SplashContract.View mView;
    private Gson mGson;
    /**
     * Set at construction and reset just before the network sync, so navigateToHome gets the time
     * since construction on the cache path and the sync time alone on the network path.
     */
    private long mConsumeTime;

    @SuppressLint("CheckResult")
    public SplashPresenterImpl(SplashContract.View view) {
        this.mGson = new Gson();
        this.mConsumeTime = System.currentTimeMillis();
        this.mView = view;
        // Registers on the view right away; SplashActivity relies on mPresenter being set before
        // it calls fetchData.
        mView.setPresenter(this);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 从BuildConfig获取CHANNEL字段
     */
    private String getChannelFromBuildConfig() {
        try {
            // Reads CHANNEL by reflection, and any exception, such as a missing field or a null
            // value whose toString throws, yields an empty channel.
            Field channelField = BuildConfig.class.getField("CHANNEL");
            return channelField != null ? channelField.get(BuildConfig.class).toString() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 处理验证码输入
     */
    private void handleCaptchaInput(EditText editText, AppAdminBean appAdminBean) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, and only an exact, case-sensitive match of the whole text
                // passes. The listener is removed first so later edits cannot call nextMove again,
                // and the saved flag lets initData skip this screen on later launches.
                if (!TextUtils.isEmpty(s) && s.toString().equals(appAdminBean.captcha)) {
                    editText.removeTextChangedListener(this);
                    editText.getContext().getSharedPreferences(PREF_CAPTCHA, Context.MODE_PRIVATE)
                            .edit().putBoolean(CAPTCHA_KEY, true).apply();
                    nextMove(appAdminBean);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void fetchData(boolean needPing) {
        // 先检查网络状态
        if (!NetUtil.isConnected()) {
            // The dialog cannot be cancelled, so its button, which finishes the screen and opens
            // the network settings, is the only way out; no config is loaded on this path.
            new AlertDialog.Builder(mView.getContext())
                    .setMessage("当前无网络，请检查您的网络连接状态")
                    .setTitle("提示")
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> {
                        ViewUtil.finish(mView.getContext());
                        NetUtil.openSetting(mView.getContext());
                    })
                    .show();
            return;
        }

        // Both the success and failure callbacks lead to handlerAppConfig, and an IOException
        // thrown synchronously also falls back to the default config.
        try {
            // 从云端加载配置
            CacheManager.getInstance().loadConfigFromCloud(
                    mView.getContext(),
                    "sixlpj",
                    config -> handlerAppConfig(config),
                    throwable -> useDefaultConfig() // 网络失败时使用默认配置
            );
        } catch (IOException e) {
            // 异常时使用默认配置
            useDefaultConfig();
        }
    }

    /**
     * 使用默认配置作为备用方案
     */
    private void useDefaultConfig() {
        AppAdminBean defaultConfig = BeanUtil.autoGeneral();
        if (defaultConfig != null) {
            handlerAppConfig(defaultConfig);
        }
    }

    private void handlerAppConfig(AppAdminBean appAdminBean) {
        // Dismisses any loading dialog that is still open before the config is processed.
        LoadDialogFactory.getInstance().destroy(mView.getContext());

        try {
            if (appAdminBean != null) {
                // The config's domain list is applied before the ping task starts, so the ping
                // works with the new URLs.
                App.setUrls(appAdminBean.domain);

                // Ping 测试各线路后继续初始化
                PingTaskManager.getInstance().newPingTask(appAdminBean, mView.getContext(), bean -> initData(bean));
            } else {
                // 没有配置时尝试使用本地保存的地址
                String baseUrl = ConstantManager.getInstance().getBaseUrl(mView.getContext());
                // Falls back to a base URL saved earlier; initData(null) then skips the code
                // screen, because that screen needs a non-null config with a captcha.
                if (!TextUtils.isEmpty(baseUrl)) {
                    App.setBaseUrl(baseUrl);
                    initData(null);
                } else {
                    AppUtil.showLongToast("无法加载线路配置，请检查网络后再次尝试。");
                }
            }

        } catch (Exception e) {
            // 异常处理
            ToastUtils.showShortToast(mView.getContext(), SERVER_ERROR_MESSAGE);
            // Any exception from URL setup or the ping start is reported twice: as a toast, and as
            // an uploaded log holding the device and exception details.
            StringBuilder exceptionMsg = new StringBuilder();
            exceptionMsg.append(CONFIG_ERROR_PREFIX).append(System.lineSeparator());
            exceptionMsg.append("DeviceInfo: ")
                    .append(CommonUtil.getDeviceInfo(mView.getContext()))
                    .append(System.lineSeparator());
            exceptionMsg.append("Exception: ")
                    .append(CommonUtil.getExceptionInfo(e))
                    .append(System.lineSeparator());
            RequestObserver.uploadExceptionLog("1", exceptionMsg.toString());
        }
    }

    private void initData(AppAdminBean appAdminBean) {
        // 验证码检查逻辑
        SharedPreferences captchaPref = mView.getContext().getSharedPreferences(PREF_CAPTCHA, Context.MODE_PRIVATE);
        boolean hasBeenInside = captchaPref.getBoolean(CAPTCHA_KEY, false);

        // The code screen appears only when it has not been passed before, a config exists and its
        // captcha is non-empty; every other case goes straight to nextMove.
        if (!hasBeenInside && appAdminBean != null && !TextUtils.isEmpty(appAdminBean.captcha)) {
            // 需要验证码验证
            RelativeLayout layout = new RelativeLayout(mView.getContext());
            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            ));
            layout.setBackgroundColor(Color.WHITE);
            layout.setGravity(Gravity.CENTER);

            EditText editText = new EditText(mView.getContext());
            editText.setWidth(400);
            editText.setHeight(100);
            editText.setHintTextColor(Color.GRAY);
            editText.setTextColor(Color.BLACK);
            editText.setBackgroundResource(R.drawable.simple_border);
            editText.setGravity(Gravity.CENTER);
            // The password variation masks the typed code.
            editText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setHint(CAPTCHA_HINT);

            handleCaptchaInput(editText, appAdminBean);
            // The built layout then replaces the whole activity content, and the cast to
            // SplashActivity means this path works only with that view type.
            layout.addView(editText);
            ((SplashActivity) mView).setContentView(layout);
        } else {
            // 直接继续
            nextMove(appAdminBean);
        }
    }

    private void nextMove(AppAdminBean appAdminBean) {
        // 尝试从缓存读取数据
        String initSystemInfoCache = FileUtil.getCache(mView.getContext(), INIT_DATA_FILE, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(initSystemInfoCache)) {
            try {
                // A malformed cache throws into the catch below, and an incomplete parse simply
                // falls through; both cases end in the network sync.
                ConstantData constantData = mGson.fromJson(initSystemInfoCache, ConstantData.class);

                // 缓存数据完整性检查
                if (constantData.isComplete()) {
                    // 使用缓存数据
                    ConstantManager.getInstance().setmSystemConfig(constantData.getSystemConfig());
                    ConstantManager.getInstance().setConstantData(constantData);
                    // Passes the time elapsed since construction, for example 300 when the cache
                    // is reached 300 ms after the presenter was built.
                    LotteryManager.getInstance().cache(constantData.getOpenInfos(), (System.currentTimeMillis() - mConsumeTime));

                    // 检查是否需要显示TheUP页面
                    String channel = getChannelFromBuildConfig();
                    // show is null-checked before the comparison unboxes it. contains matches
                    // substrings, so a channel of "abc_x" matches an admin channel of "abc", while
                    // an empty channel from a failed read matches only an empty admin channel.
                    if (appAdminBean != null &&
                            appAdminBean.show != null &&
                            appAdminBean.show == 1 &&
                            channel.contains(appAdminBean.channel)) {
                        mView.navigateToShow(0);
                    } else {
                        mView.navigateToHome(System.currentTimeMillis() - mConsumeTime, true);
                    }
                    // Returning here stops the network sync below from also running after
                    // navigation.
                    return; // 使用缓存数据，直接返回
                }
            } catch (Exception e) {
                // 缓存解析失败，记录日志但继续执行网络请求
                StringBuilder cacheExceptionMsg = new StringBuilder();
                cacheExceptionMsg.append("DeviceInfo: ")
                        .append(CommonUtil.getDeviceInfo(mView.getContext()))
                        .append(System.lineSeparator());
                cacheExceptionMsg.append("Exception: ")
                        .append(CommonUtil.getExceptionInfo(e))
                        .append(System.lineSeparator());
                // The failure is only logged, and execution continues into the network path.
                RequestObserver.uploadExceptionLog("1", cacheExceptionMsg.toString());
            }
        }

        // 显示加载对话框并发起网络请求
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LoadDialogFactory.getInstance().build(mView.getContext(), LOADING_MESSAGE));

        // The timer restarts so home navigation reports only the sync duration. The loading dialog
        // just above uses observeOn(mainThread), so it is built on the main thread whichever
        // thread reached nextMove.
        mConsumeTime = System.currentTimeMillis();
        CacheManager.getInstance().syncInitData(mView.getContext(), initResult -> {
            // 数据加载成功的处理
            LoadDialogFactory.getInstance().destroy(mView.getContext());

            // Uses the same show check as the cache path, but tells navigateToHome that fresh data
            // was used.
            String channel = getChannelFromBuildConfig();
            if (appAdminBean != null &&
                    appAdminBean.show != null &&
                    appAdminBean.show == 1 &&
                    channel.contains(appAdminBean.channel)) {
                mView.navigateToShow(0);
            } else {
                mView.navigateToHome(System.currentTimeMillis() - mConsumeTime, false);
            }
        }, throwable -> {
            // 数据加载失败的处理
            LoadDialogFactory.getInstance().destroy(mView.getContext());

            // 界面已经结束时不再提示
            Context context = mView.getContext();
            // No dialog is shown once the activity is finishing or destroyed, because Android
            // cannot attach a window to a finished activity.
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }

            // 显示网络检查对话框
            mView.netCheck();
        });
    }
}
