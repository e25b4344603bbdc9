/*
 * Holds the signed-in user's state for the whole app as one shared instance: the cached user info,
 * the day's counts, the login token, and the cookie kept in the "data" shared preferences. Each
 * login path (password, phone, fv auto login, password initialisation) first stops polling. It
 * then passes the returned token to loginSuccess, which writes it as the cookie and starts two
 * pollers. One poller fetches full user info until it is cached and after that only the balance,
 * posting money and message events and notifying registered listeners. The other polls for
 * immediate messages and shows them in a dialog. loginFail undoes all of this: it clears the
 * cookie and caches, stops both pollers, sends null to listeners and exits through
 * ActivityManager.
 */
package com.tencent.game.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.tencent.game.App;
import com.tencent.game.entity.ImmediateMessage;
import com.tencent.game.entity.Notice;
import com.tencent.game.entity.PwdVerifyEntity;
import com.tencent.game.entity.UserInfo;
import com.tencent.game.entity.UserInfoV0;
import com.tencent.game.entity.UserToken;
import com.tencent.game.entity.custom.UserCountV0;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.rxevent.MessageEvent;
import com.tencent.game.rxevent.MoneyEvent;
import com.tencent.game.rxevent.TraiUserEvent;
import com.tencent.game.rxevent.UserStatusChangeEvent;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.ChatServiceManaeger;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UserManager {

    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance from another
     * thread.
     */
    private  static volatile UserManager INSTANCE;
    /**
     * Guards only the cached-or-fetch decision in getUserInfo with forceGet; getInstance locks on
     * the class instead, so the two never contend.
     */
    private static final Object LOCK = new Object();//全局唯一的object对象

    /**
     * Counts balance requests that failed in a row. Any successful balance reply resets it, and so
     * does a line switch at the fifth failure.
     */
    private int mRequestFailedCount = 0;

    /**
     * Null means logged out for isLogin and the role checks. It also decides whether a poller tick
     * fetches full info or only the balance.
     */
    private UserInfoV0 mUserInfoV0;
    /**
     * Result of the last getUserCountFromNet; cleared by loginFail.
     */
    private UserCountV0 mUserCountV0;
    /**
     * Token from the last successful login, password initialisation or fv login; cleared by
     * loginFail.
     */
    private UserToken mUserTokenV0;

    /**
     * Non-null while the info/balance poller runs; startRequestUserInfo checks this so it never
     * starts a second poller.
     */
    private Disposable mGetUserInfoDisposable;
    /**
     * Non-null while the immediate-message poller runs; stopRequestUserInfo nulls it so a later
     * login can start it again.
     */
    private Disposable mQueryImmediateMessageDisposable;

    /**
     * Created on the first register. Listeners get each info or balance refresh, and null on
     * logout. The same listener can be added more than once.
     */
    private List<OnRefreshUserInfo> mOnRefreshUserInfo;

    /**
     * Holds a single count listener; each register call with a count listener replaces the
     * previous one.
     */
    private OnRefreshUserCount mOnRefreshUserCount;

    /**
     * One-shot: it fires with true on the next successful info or balance reply and is then set to
     * null.
     */
    private Stream.Consumer<Boolean> mOnLoginNoticeCallback;

    /**
     * Never cleared: it fires on every loginFail until it is replaced.
     */
    private Stream.Consumer<Boolean> mOnLoginOutCallback;

    /**
     * The immediate-message dialog from the latest non-empty poll; a newer batch dismisses and
     * replaces it.
     */
    private AlertDialog dialog;

    private UserManager () {

    }

    private static class Holder {
        private static UserManager INSTANCE = new UserManager();
    }

    /**
     * Double-checked lazy creation: the second null test inside the lock stops two threads from
     * each building an instance.
     */
    public static UserManager getInstance(){
        if (INSTANCE == null) {
            synchronized(UserManager.class){
                if (INSTANCE == null) {
                    INSTANCE = new UserManager();
                }
            }
        }

        return INSTANCE;

    }

    /**
     * Returns false while nothing is cached or the inner user info is null; otherwise it is true
     * only for type "TEST".
     */
    public boolean isTestUser() {
        if (mUserInfoV0 == null || mUserInfoV0.getUserInfo() == null) {
            return false;
        }

        return mUserInfoV0.getUserInfo().getType().equals("TEST");
    }

    /**
     * Login here means only that user info is cached, not that a cookie exists. Right after
     * loginSuccess this sends the user to LoginActivity until the first info fetch has finished.
     */
    public void router(Context context, Class<?> cls) {
        if (isLogin()) {
            context.startActivity(new Intent(context, cls));
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Starts each poller only if it is not already running, so repeated calls from
     * getUserInfoFromNet and loginSuccess never stack subscriptions. throttleLatest and
     * onBackpressureLatest drop stale ticks when handling falls behind. The tick handlers run on
     * the main thread, so the cached fields are written there.
     */
    private void startRequestUserInfo() {
        if (mGetUserInfoDisposable == null) {
            // First tick comes 10 s after start, then every 5 s.
            mGetUserInfoDisposable = Flowable.interval(10, 5, TimeUnit.SECONDS)
                    .throttleLatest(5, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//AndroidSchedulers.mainThread()主线程
                    .subscribe(aLong -> {
                        // Right after login nothing is cached, so the tick fetches full info. Once
                        // info is cached, only the balance is fetched; full info is refetched only
                        // through getUserInfo with forceGet or manualUpdate.
                        if (mUserInfoV0 == null) {
                            getUserInfoFromNet(null, null, null);
                        } else {
                            getUserMoney(null);
                        }
                    });
        }

        if (mQueryImmediateMessageDisposable == null) {
            // First tick comes 10 s after start, then every 20 s.
            mQueryImmediateMessageDisposable = Flowable.interval(10, 20, TimeUnit.SECONDS)
                    .throttleLatest(20, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//AndroidSchedulers.mainThread()主线程
                    .subscribe(aLong -> {
                        queryImmediateMessage();
                    });
        }
    }

    /**
     * Does nothing while logged out. The user id for both requests is read once, before the query
     * is sent.
     */
    private void queryImmediateMessage() {
        if (getUserInfo() == null || getUserInfo().getUserInfo() == null) {
            return;
        }
        Api api = RetrofitFactory.get(Api.class);
        String userId = String.valueOf(getUserInfo().getUserInfo().getUserId());
        RequestObserver.buildRequest(
                api.queryImmediateMessage(userId),
                (RequestObserver.onNext<List<ImmediateMessage>>) data -> {
                    // A null or empty reply leaves any current dialog in place. Otherwise the old
                    // dialog is dismissed and dropped, so there is at most one.
                    if (data != null && data.size() > 0) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog = null;
                        }
                        // Both dialog button handlers are no-ops. updateMessageStatus is then sent
                        // for the same user id, and its reply and any error are ignored.
                        dialog = new LBDialog.ImmediateMessageDialog().create(data, dialogInterface -> {},dialogInterface -> {});
                        RequestObserver.buildRequest(
                                RetrofitFactory.get(Api.class).updateMessageStatus(userId),
                                (RequestObserver.onNext<String>) s -> {},
                                e -> {}
                                );
                    }
                },
                e -> {}
                );
    }

    /**
     * Does nothing while logged out. Listeners are already notified inside getUserInfoFromNet, and
     * this callback notifies them again, so each registered listener gets flash twice for one
     * refresh.
     */
    public void manualUpdate(@Nullable Context context) {
        if (mUserInfoV0 == null) {
            return;
        }

        getUserInfoFromNet(context, null, userInfoV0 -> {
            if (mOnRefreshUserInfo != null && mOnRefreshUserInfo.size() > 0) {
                Stream.of(mOnRefreshUserInfo).forEach(onRefreshUserInfo1 -> onRefreshUserInfo1.flash(userInfoV0));
            }
        });
    }

    /**
     * The consumer gets null once for each registered listener, right after that listener's flash.
     * With no listeners registered it is never called.
     */
    public void manualUpdate(@Nullable Context context, Stream.Consumer<String> consumer) {
        if (mUserInfoV0 == null) {
            return;
        }

        getUserInfoFromNet(context, null, userInfoV0 -> {
            if (mOnRefreshUserInfo != null && mOnRefreshUserInfo.size() > 0) {
                Stream.of(mOnRefreshUserInfo).forEach(onRefreshUserInfo1 -> {
                    onRefreshUserInfo1.flash(userInfoV0);
                    consumer.accept(null);
                });
            }
        });
    }



    /**
     * Reads the "hideAccount" flag from the "account" preferences; it is false until
     * saveHideUserAccountSet has stored a value.
     */
    public boolean isHideUserAccount() {
        return App.getContext().getSharedPreferences("account", Context.MODE_PRIVATE).getBoolean("hideAccount", false);
    }

    public void saveHideUserAccountSet(boolean isHide) {
        App.getContext().getSharedPreferences("account", Context.MODE_PRIVATE).edit().putBoolean("hideAccount", isHide).apply();
    }

    /**
     * Returns an empty string for a null context; otherwise it reads the same "data" preference as
     * the no-argument getCookie.
     */
    public String getCookie(Context context) {
        if (context == null) {
            return "";
        }

        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("cookie", "");
    }

    /**
     * When a context is given but no cookie is stored, this runs the full loginFail without any
     * request: it posts LOGOUT, clears state and exits activities. With a null context it always
     * sends the request. The final boolean passed to buildRequest is true only when a context and
     * a non-empty message are both given.
     */
    private void getUserInfoFromNet(@Nullable Context context, @Nullable String msg, @Nullable OnRefreshUserInfo onRefreshUserInfo) {
        if (context != null && TextUtils.isEmpty(getCookie(context))) {
            loginFail();
            return;
        }

        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).getUserInfo(),
                (RequestObserver.onNext<UserInfoV0>) userInfoV0 -> {
                    mUserInfoV0 = userInfoV0;
                    // Makes sure the pollers run after any successful fetch; it is a no-op when
                    // they are already running.
                    startRequestUserInfo();

                    // Notification order is the caller's callback, then every registered listener,
                    // then the one-shot login callback.
                    if (onRefreshUserInfo != null) {
                        onRefreshUserInfo.flash(mUserInfoV0);
                    }

                    if (mOnRefreshUserInfo != null) {
                        Stream.of(mOnRefreshUserInfo).forEach(onRefreshUserInfo1 -> onRefreshUserInfo1.flash(mUserInfoV0));
                    }

                    if (mOnLoginNoticeCallback != null ) {
                        mOnLoginNoticeCallback.accept(true);
                        mOnLoginNoticeCallback = null;
                    }
                },
                context,
                msg,
                context != null && !TextUtils.isEmpty(msg)
        );
    }

    /**
     * The reply map carries "money" and, optionally, "message". Both values are Doubles and are
     * posted on RxBus as they arrive.
     */
    private void getUserMoney(@Nullable OnRefreshUserInfo onRefreshUserInfo) {
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).getUserMoney(),
                new RequestObserver.onNext<Map<String, Double>>(){

                    @Override
                    public void applyNoMap(Map<String, Double> data) throws Exception {
                        // The failure streak resets on every successful reply, even one dropped
                        // below because the user has logged out.
                        mRequestFailedCount = 0;
                        if (mUserInfoV0 == null) {
                            return;
                        }
                        Double money = data.get("money");
                        // A reply that arrives after logout is dropped above; otherwise the cached
                        // info gets the fresh balance and is handed on to listeners.
                        mUserInfoV0.getExtInfo().setMoney(money);
                        MoneyEvent moneyEvent = new MoneyEvent();
                        moneyEvent.setMoneyEvent(money);
                        RxBus.getInstance().post(moneyEvent);

                        if (onRefreshUserInfo != null) {
                            onRefreshUserInfo.flash(mUserInfoV0);
                        }

                        if (mOnRefreshUserInfo != null) {
                            Stream.of(mOnRefreshUserInfo).forEach(onRefreshUserInfo1 -> onRefreshUserInfo1.flash(mUserInfoV0));
                        }

                        // A message-count event is posted only when the key is present; there is
                        // no event with a zero count in its place.
                        if(data.get("message") != null) {
                            Double messageCount = data.get("message");
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setMessageCount(messageCount);
                            RxBus.getInstance().post(messageEvent);
                        }

                        // The one-shot login callback can also fire here, because once info is
                        // cached the poller only takes this balance path.
                        if (mOnLoginNoticeCallback != null ) {
                            mOnLoginNoticeCallback.accept(true);
                            mOnLoginNoticeCallback = null;
                        }



                    }
                },
                e -> {
                    // Only the token-invalid code is handed to ErrorUniteHandler. Every failure,
                    // including that one, still adds to the streak.
                    if (e instanceof UniteException) {
                        if (((UniteException) e).getCode().equals("UC/TOKEN_INVALID")) {
                            ErrorUniteHandler.handler(e);
                        }
                    }

                    mRequestFailedCount++;

                    // 连续失败5次后切换到另一个随机线路
                    if (mRequestFailedCount == 5) {
                        if (App.getUrls() != null && App.getUrls().split(";").length > 1) {
                            mRequestFailedCount = 0;
                            String randomUrl;
                            do {
                                randomUrl = ConstantManager.getInstance().getRandomUrl(App.getUrls());
                            } while (App.getBaseUrl().equals(randomUrl));
                            App.setBaseUrl(randomUrl);
                        }
                    }
                }
        );
    }

    /**
     * Returns the cached info without any request; it is null while logged out.
     */
    public UserInfoV0 getUserInfo() {
        return mUserInfoV0;
    }

    public void getUserInfo(@Nullable Context context, @Nullable String msg, @Nullable OnRefreshUserInfo onRefreshUserInfo) {
        getUserInfo(context, msg, onRefreshUserInfo, false);
    }

    /**
     * With a context and no cookie it returns silently, with no loginFail. A cookie without
     * "token" in it also ends the call. A null context reads "" here and so gets past both checks.
     * Under LOCK it fetches when nothing is cached or forceGet is set; otherwise the callback runs
     * at once on the caller's thread with the cached info.
     */
    public void getUserInfo(@Nullable Context context, @Nullable String msg, @Nullable OnRefreshUserInfo onRefreshUserInfo, boolean forceGet) {
        if (context != null && TextUtils.isEmpty(getCookie(context))) {
            return;
        }

        if (!TextUtils.isEmpty(getCookie(context)) && !getCookie(context).contains("token")) {
            return;
        }
        synchronized(LOCK) {
            if (mUserInfoV0 == null || forceGet) {
                getUserInfoFromNet(context, msg, onRefreshUserInfo);
            } else {
                if (onRefreshUserInfo != null) {
                    onRefreshUserInfo.flash(mUserInfoV0);
                }
            }
        }

    }

    /**
     * True only when info is cached and its type is "HY"; the inner user info is read without a
     * null check.
     */
    public boolean isAccess() {
        return mUserInfoV0 != null && mUserInfoV0.getUserInfo().getType().equals("HY");
    }

    /**
     * Same check as isTestUser for "TEST", but without the guard for null inner user info.
     */
    public boolean isTest() {
        return mUserInfoV0 != null && mUserInfoV0.getUserInfo().getType().equals("TEST");
    }

    /**
     * True only for cached type "VHY".
     */
    public boolean isPromotion() {
        return mUserInfoV0 != null && mUserInfoV0.getUserInfo().getType().equals("VHY");
    }

    /**
     * Taken from the isDl flag of the cached user info, not from the type string.
     */
    public boolean isAgent() {
        return mUserInfoV0 != null && mUserInfoV0.getUserInfo().isDl();
    }

    /**
     * Example: after loginSuccess the first poller tick comes after 10 s, so this stays false
     * until then unless getUserInfo fetches sooner.
     */
    public boolean isLogin() {

        return mUserInfoV0 != null;
    }

    /**
     * Always goes to the network; the cached mUserCountV0 is not returned here.
     */
    public void getUserCount(@Nullable Context context, @Nullable String msg, @Nullable OnRefreshUserCount onRefreshUserCount) {
        getUserCountFromNet(context, msg, onRefreshUserCount);
    }

    public UserToken getUserToken() {
        return mUserTokenV0;
    }



    /**
     * Today's date in the device's time zone and default locale is used as both the start and the
     * end of the bet and trace queries. zip emits only after all three requests succeed. If any
     * one fails, only the error handler runs, and it just closes the loading dialog.
     */
    private void getUserCountFromNet(Context context, @Nullable String msg, @Nullable OnRefreshUserCount onRefreshUserCount) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            LoadDialogFactory.getInstance().build(context, msg);
        }

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        Api api = RetrofitFactory.get(Api.class);

        Observable.zip(
                api.queryByAgent("1", "100",  today, today, null, null, null, null),
                RetrofitFactory.get(Api.class).queryTrace("1", "100", today, today, false, null, null, null),
                RetrofitFactory.get(Api.class).queryNoticeAll(),
                (betDataV0, traceDataV0, notice) -> {
                    UserCountV0 userCountV0 = new UserCountV0();

                    userCountV0.setBetCount(betDataV0.getTotalCount() + "");
                    userCountV0.setTraceCount(traceDataV0.getTotalCount() + "");
                    userCountV0.setNewestNewCount(mUserInfoV0 == null ? "0" : mUserInfoV0.getUnReadCount());

                    int count = 0;
                    int gameCount = 0;
                    if (notice != null && notice.size() > 0) {
                        for (Notice notice1: notice) {
                            // Status 0 adds to the newest count, and notice types 5 and 6 add to
                            // the game count; one notice can count in both. Example: statuses
                            // 0,1,0 with types 5,2,6 give a count of 2 and a game count of 2.
                            if (notice1.status == 0) {
                                count ++;
                            }
                            if (notice1.getNoticeType() == 5 || notice1.getNoticeType() == 6) {
                                gameCount ++;
                            }
                        }
                    }

                    userCountV0.setNewestNewCount("" + count);
                    userCountV0.setGameNoticeCount("" + gameCount);

                    return userCountV0;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userCountV0 -> {
                    // The dialog is closed on both paths under the same condition that opened it,
                    // so it is never left showing.
                    if (context != null && !TextUtils.isEmpty(msg)) {
                        LoadDialogFactory.getInstance().destroy(context);
                    }

                    // The result is cached first, then passed to the per-call callback and then to
                    // the registered count listener.
                    mUserCountV0 = userCountV0;

                    if (onRefreshUserCount != null) {
                        onRefreshUserCount.flash(mUserCountV0);
                    }

                    if (mOnRefreshUserCount != null) {
                        mOnRefreshUserCount.flash(mUserCountV0);
                    }
                }, throwable -> {
                    if (context != null && !TextUtils.isEmpty(msg)) {
                        LoadDialogFactory.getInstance().destroy(context);
                    }
                });


    }

    /**
     * Nulling each disposable after disposing it lets startRequestUserInfo create new pollers on
     * the next login.
     */
    public void stopRequestUserInfo() {
        if (mGetUserInfoDisposable != null && !mGetUserInfoDisposable.isDisposed()) {
            mGetUserInfoDisposable.dispose();
            mGetUserInfoDisposable = null;
        }

        if (mQueryImmediateMessageDisposable != null && !mQueryImmediateMessageDisposable.isDisposed()) {
            mQueryImmediateMessageDisposable.dispose();
            mQueryImmediateMessageDisposable = null;
        }
    }

    /**
     * Adds the info listener and replaces the single count listener. Neither argument is
     * null-checked, so null can be stored.
     */
    public void registerUserInfoCallback(OnRefreshUserInfo onRefreshUserInfo, OnRefreshUserCount onRefreshUserCount) {
        if (mOnRefreshUserInfo == null) {
            mOnRefreshUserInfo = new ArrayList<>();
        }

        mOnRefreshUserInfo.add(onRefreshUserInfo);

        mOnRefreshUserCount = onRefreshUserCount;
    }

    /**
     * ArrayList.remove takes out only the first occurrence, so a listener registered twice stays
     * registered once.
     */
    public void unRegisterUserInfoCallback(OnRefreshUserInfo onRefreshUserInfo) {
        if (mOnRefreshUserInfo != null && mOnRefreshUserInfo.size() > 0 && onRefreshUserInfo != null) {
            mOnRefreshUserInfo.remove(onRefreshUserInfo);
        }
    }

    public void registerUserInfoCallback(OnRefreshUserInfo onRefreshUserInfo) {
        if (mOnRefreshUserInfo == null) {
            mOnRefreshUserInfo = new ArrayList<>();
        }

        mOnRefreshUserInfo.add(onRefreshUserInfo);
    }


    /**
     * The callback fires only once, on the next successful info or balance reply, and is then
     * cleared.
     */
    public void setOnLoginNoticeCallback(Stream.Consumer<Boolean> mOnLoginSuccessCallback) {
        this.mOnLoginNoticeCallback = mOnLoginSuccessCallback;
    }

    /**
     * Kept after it fires, so it runs on every later loginFail.
     */
    public void setOnLoginOutCallback(Stream.Consumer<Boolean> mOnLoginSuccessCallback) {
        this.mOnLoginOutCallback = mOnLoginSuccessCallback;
    }

    /**
     * 登录
     */
    public void login(Context context, String tip, String username, String password, String code, String ticket, String randstr, String challenge, String validate, String seccode, String phone, String smsCode, boolean isPhone, String did, onLoginCallback onLoginCallback, onLoginFailCallback onLoginFailCallback) {
        // Both pollers are stopped before the request, and loginSuccess restarts them. The
        // credential is sent only after the system config has been loaded.
        stopRequestUserInfo();
        ConstantManager.getInstance().getSystemConfig(context, systemConfig -> {
            boolean needEncode;
            // The phone path uses only phone and smsCode; the password, captcha and device id
            // arguments are not sent.
            if(isPhone){
                RequestObserver.buildRequest(
                        RetrofitFactory.get(Api.class).phoneLogin(phone, smsCode),
                        (RequestObserver.onNext<UserToken>) data -> {
                            // A null token calls neither callback, so the caller hears nothing on
                            // that reply.
                            if (data != null) {
                                loginSuccess(data);

                                onLoginCallback.success();
                            }
                        },
                        e -> {
                            onLoginFailCallback.fail(e);
                        },
                        context,
                        tip
                );
            }else{
                // userPasswordType为"0"时密码以MD5提交
                if(!TextUtils.isEmpty(systemConfig.userPasswordType) && systemConfig.userPasswordType.equals("0")){
                    needEncode=true;
                }else{
                    needEncode=false;
                }
                RequestObserver.buildRequest(
                        RetrofitFactory.get(Api.class).singin(username, needEncode ? StringUtil.md5(password) : password, did, code, ticket, randstr, challenge, validate, seccode),
                        (RequestObserver.onNext<UserToken>) data -> {
                            if (data != null) {
                                loginSuccess(data);

                                onLoginCallback.success();
                            }
                        },
                        e -> {
                            onLoginFailCallback.fail(e);
                        },
                        context,
                        tip
                );
            }
        });

    }

    /**
     * 快速登录（自动登录）
     */
    public void fvLogin(Context context,String fv,  onLoginCallback onLoginCallback, onLoginFailCallback onLoginFailCallback){
        // Skips the system config step and uses buildRequest2 with a fixed "auto login" message.
        // Like the other logins, it needs a non-null token before it calls loginSuccess and
        // success.
        stopRequestUserInfo();

        RequestObserver.buildRequest2(
                RetrofitFactory.get(Api.class).fvLogin(fv),
                data -> {
                    if (data != null) {
                        loginSuccess(data);

                        onLoginCallback.success();
                    }
                },
                e -> {
                    onLoginFailCallback.fail(e);
                },
                context,
                "自动登录中...",
                false
        );
    }

    /**
     * 初始化密码
     */
    public void initPwd(Context context, String tip, PwdVerifyEntity pwdVerifyEntity, onLoginCallback onLoginCallback, onLoginFailCallback onLoginFailCallback) {
        // When hashing is required, the caller's entity is changed in place, so passing the same
        // entity again hashes values that are already hashed.
        stopRequestUserInfo();
        ConstantManager.getInstance().getSystemConfig(context, systemConfig -> {
            // userPasswordType为"0"时密码以MD5提交
            if(!TextUtils.isEmpty(systemConfig.userPasswordType) && systemConfig.userPasswordType.equals("0")){
                pwdVerifyEntity.setPassword(StringUtil.md5(pwdVerifyEntity.getPassword()));
                pwdVerifyEntity.setOldPassword(StringUtil.md5(pwdVerifyEntity.getOldPassword()));
            }
            RequestObserver.buildRequest(
                    RetrofitFactory.get(Api.class).initPwd(pwdVerifyEntity),
                    (RequestObserver.onNext<UserToken>) data -> {
                        if (data != null) {
                            loginSuccess(data);

                            onLoginCallback.success();
                        }
                    },
                    e -> {
                        onLoginFailCallback.fail(e);
                    },
                    context,
                    "身份认证中..."
            );
        });

    }

    /**
     * The token's string form becomes the whole stored cookie, which getToken later parses.
     * mUserInfoV0 stays null, so isLogin is false until the pollers or getUserInfo fetch info.
     */
    public void loginSuccess(UserToken data) {
        mUserTokenV0 = data;

        updateCookie(data.toString());

        startRequestUserInfo();
    }

    /**
     * 获取客户令牌（空字符串说明未登录）
     */
    public String getCookie() {
        return App.getContext().getSharedPreferences("data", Context.MODE_PRIVATE).getString("cookie", "");
    }

    /**
     * Kept in the same "data" preferences as the cookie but written on its own; loginFail does not
     * clear it.
     */
    public String getVerToken() {
        return App.getContext().getSharedPreferences("data", Context.MODE_PRIVATE).getString("verToken", "");
    }
    public void setVerToken(String verToken) {
        App.getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("verToken", verToken).apply();
    }

    /**
     * Lazily takes the text between "token=" and the next ';'. Example: "a=1;token=abc;Path=/"
     * gives "abc", but a cookie ending in "token=abc" with no ';' after it gives "".
     */
    public String getToken() {
        String cooki = App.getContext().getSharedPreferences("data", Context.MODE_PRIVATE).getString("cookie", "");


        Pattern pp = Pattern.compile("token=(.*?);");
        Matcher mm = pp.matcher(cooki);
        if (mm.find()) {
            int m = mm.start();
            int n = mm.end();
            String property = mm.group(1);

            return property;
        }

        return "";
    }

    /**
     * 追加cookie
     */
    public void appandJsessionId(String cookie) {
        // An empty argument stops the pollers but still rewrites the cookie. Parts containing
        // JSESSIONID or Path are dropped, and the rest are rejoined with ';' before the new value
        // is appended. Example: old "token=abc;JSESSIONID=1;Path=/" with "JSESSIONID=2" becomes
        // "token=abc;JSESSIONID=2", and an empty old cookie leaves only the new value.
        if(TextUtils.isEmpty(cookie)){
            stopRequestUserInfo();
        }

        String oldCookie = getCookie();

        if (!oldCookie.endsWith(";")) {
            oldCookie += ";";
        }

        String[] str = oldCookie.split(";");

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < str.length; i++) {
            if (str[i].contains("JSESSIONID") || str[i].contains("Path")) {
                continue;
            } else {
                stringBuilder.append(str[i]);
                stringBuilder.append(";");
            }
        }
        stringBuilder.append(cookie);

        // Uses commit, which writes synchronously, unlike updateCookie's apply; both update the
        // in-memory preferences at once.
        App.getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("cookie", stringBuilder.toString()).commit();
    }

    /**
     * 更新cookie
     */
    public void updateCookie(String cookie) {
        // An empty cookie stops both pollers, and this is how loginFail clears the stored session.
        if(TextUtils.isEmpty(cookie)){
            stopRequestUserInfo();
        }
        App.getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("cookie", cookie).apply();
    }

    /**
     * After registration succeeds it fetches info with a loading message. If getUserInfo returns
     * early (context given and no cookie, or a cookie without "token"), the finish, broadcast and
     * LOGIN event never happen.
     */
    public void registerTest(Context context) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).registerTest(),
                o -> getUserInfo(context, "正在获取信息...", userInfoV0 -> {
                    ViewUtil.finish(context);
                    BroadcastUtil.localSend(context, "com.tencent.game.main.index.test_register_success");
                    RxBus.getInstance().post(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.LOGIN));
                }),
                context,
                "正在注册试玩用户..."
        );
    }

    /**
     * 注册试玩用户
     * @param password 密码
     * @param code 验证码
     */
    public void registerTrailUser(Context context, String password, String code) {
        // Same flow as registerTest. A validation-code error additionally posts TraiUserEvent, and
        // other errors get no extra handling here.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).registerTrailUser(password,code),
                (RequestObserver.onNext<UserInfo>) o -> getUserInfo(context, "正在获取信息...", userInfoV0 -> {
                    ViewUtil.finish(context);
                    BroadcastUtil.localSend(context, "com.tencent.game.main.index.test_register_success");
                    RxBus.getInstance().post(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.LOGIN));
                }),
                e -> {
                    if(e instanceof UniteException){
                        if(((UniteException) e).getCode().equals("UC/VALICODE_ERROR")){
                            //验证码错误
                            RxBus.getInstance().post(new TraiUserEvent());
                        }
                    }
                },
                context,
                "正在注册试玩用户..."
        );
    }

    /**
     * Runs only after the server confirms: the caller's callback comes first, then the stored "fv"
     * value is removed. Local state is cleared without a LOGOUT event, and the chat service is
     * stopped after ActivityManager has already exited.
     */
    public void logout(Context context, Stream.Consumer<Boolean> cb) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).logout(),
                o -> {
                    cb.accept(true);
                    context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().remove("fv").commit();
                    loginFail(false);
                    ChatServiceManaeger.getInstance().stopService(context);
                },
                context,
                "正在退出..."
        );
    }

    /**
     * Same as the callback version, but loginFail(true) also posts LOGOUT on RxBus.
     */
    public void logout(Context context) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).logout(),
                o -> {
                    context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().remove("fv").commit();
                    loginFail();
                    ChatServiceManaeger.getInstance().stopService(context);
                },
                context,
                "正在退出..."
        );
    }

    public void loginFail() {
        loginFail(true);
    }

    /**
     * Order matters: the cookie is cleared first, which already stops the pollers, and only then
     * are the caches nulled, so later ticks cannot refill them. Listeners must accept a null
     * refresh. The logout callback and the activity exit come last.
     */
    public void loginFail(boolean isPush) {
        updateCookie("");
        if(isPush){
            RxBus.getInstance().post(new UserStatusChangeEvent(UserStatusChangeEvent.UserStatus.LOGOUT));
        }
        mUserInfoV0 = null;
        mUserCountV0 = null;
        mUserTokenV0 = null;
        stopRequestUserInfo();

        if (mOnRefreshUserInfo != null && mOnRefreshUserInfo.size() > 0) {
            Stream.of(mOnRefreshUserInfo).forEach(onRefreshUserInfo1 -> onRefreshUserInfo1.flash(null));
        }

        if (mOnLoginOutCallback != null ) {
            mOnLoginOutCallback.accept(true);
        }

        ActivityManager.getInstance().exit();
    }

    public boolean isTheSameUser(String userId) {
        // When logged out it compares against "-1", so isTheSameUser("-1") is true then, while a
        // null id is never equal.
        return TextUtils.equals(userId, isLogin() ? String.valueOf(mUserInfoV0.getUserInfo().getUserId()) : "-1");
    }

    /**
     * A stored id is handed back at once without any request. Otherwise board, OS and build
     * details are sent, and the "did" from the JSON reply is saved only when it is non-empty. The
     * consumer still gets it even when empty, and it gets "" when the request fails.
     */
    public void getDeviceId(Context context, Stream.Consumer<String> did) {
            String deviceID = AppUtil.readDeviceID(false);
            if (!StringUtil.isEmpty(deviceID)) {
                did.accept(deviceID);
            } else {
                String oldId = AppUtil.getDeviceId(context);

                Map<Object, Object> map =new HashMap<>();
                map.put("name", Build.BOARD);
                map.put("osType", "android");

                Map<Object, Object> devicesInfo =new HashMap<>();
                devicesInfo.put("FINGERPRINT",Build.FINGERPRINT);
                devicesInfo.put("IMEI", oldId);
                devicesInfo.put("BRAND",Build.BRAND);
                devicesInfo.put("DEVICE",Build.DEVICE);
                devicesInfo.put("DISPLAY",Build.DISPLAY);
                devicesInfo.put("PRODUCT",Build.PRODUCT);
                devicesInfo.put("ID", Build.ID);
                devicesInfo.put("PRODUCT",Build.PRODUCT);
                devicesInfo.put("os", Build.VERSION.BASE_OS);
                devicesInfo.put("cup", Build.SUPPORTED_ABIS);
                map.put("osData", devicesInfo);




                RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getDeviceId(map),
                        (RequestObserver.onNext<String>) info -> {
                            JSONObject json = new JSONObject(info);
                            String did1 = json.getString("did");
                            if (!StringUtil.isEmpty(did1)) {
                                AppUtil.saveDeviceID(did1, false);
                            }

                            did.accept(did1);
                        }, e -> {
                    did.accept("");
                        },
                        context
                        ,"加载中…");
            }
    }

    /**
     * flash receives null when loginFail clears the session.
     */
    public interface OnRefreshUserInfo {
        void flash(UserInfoV0 userInfoV0);
    }

    public interface OnRefreshUserCount {
        void flash(UserCountV0 userCountV0);
    }

    /**
     * Called only after a non-null token has been stored through loginSuccess.
     */
    public interface onLoginCallback {
        void success();
    }

    public interface onLoginFailCallback {
        void fail(Throwable  e);
    }
}
