/*
 * Presenter that drives a lucky-money screen through an ILuckyMoneyView, choosing between a
 * single-envelope page and a list-of-blocks page. request() starts a notice request and a
 * winners-ticker request, then either opens the single page directly (when forced) or fetches the
 * envelope type to pick the layout. The list path parses blocks from the first rule, merges in the
 * user's weekly qualification by id, sorts and filters them, and hands them to the view. The
 * single path runs a one-second CountDownTimer that advances a server-synced Calendar and posts
 * redraws to a main-looper Handler, which also cycles winner entries every two seconds while the
 * activity is resumed. onDestroy cancels the timer and nulls the view, activity and handler, and
 * the async callbacks check those fields before touching the view.
 */
package com.tencent.game.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.bean.DoGetLuckMoney;
import com.tencent.game.main.bean.DrawRedEnvelope;
import com.tencent.game.main.bean.QueryWeekActivityQualificationBean;
import com.tencent.game.main.bean.RedEnvelopeInfo;
import com.tencent.game.main.bean.RedEnvelopeType;
import com.tencent.game.main.bean.WelfareDetailEntity;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.UserManager;

import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import retrofit2.HttpException;

public class LuckyMoneyPresenterImpl implements View.OnClickListener, ILuckyMoneyPresenter {
    private static final String TAG = "LMA";
    /**
     * Message codes for the main-thread handler: 1 shows the next ticker entry, 2 redraws the
     * countdown, 3 hides the ticker.
     */
    private static final int WAHT_FLIP_TEXT_SWITCHER = 1;
    private static final int WAHT_FLIP_TIME = 2;
    private static final int WAHT_GONE_TEXT_SWITCHER = 3;
    /**
     * SharedPreferences file holding the last notice text shown, so the same notice is not shown
     * again.
     */
    public static final String SHAREDPREFRENCEFILE = "_11(-_-)_";
    public static final String LOADING_MSG = "加载中...";
    public static final String ERROR_ALERT_MSG = "网络故障,请联系管理员";
    /**
     * Mirror of the server clock: set from the server's current time in requestTimeCountDown,
     * advanced one second per timer tick, and read by MyHandler.flipTime.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Id-keyed merge of blocks from the rule JSON and from the qualification response; for an id
     * already present, only its isUsed value is overwritten.
     */
    private HashMap<Integer, RedEnvelopeType.RuleListBean.BlockListBean> tmpBlockList = new HashMap<>();
    /**
     * Position of the next winner entry to show in the ticker; wraps modulo the list size.
     */
    private int twIndex = 0;
    private AppCompatActivity activity = null;
    private ILuckyMoneyView luckyMoneyView = null;
    private RedEnvelopeType redEnvelopeType = null;
    private RedEnvelopeInfo redEnvelopeInfo = null;
    private QueryWeekActivityQualificationBean queryWeekActivityQualificationBean = null;
    private ViewType currentViewType = null;
    private CountDownTimer countDownTimer = null;
    private List<RedEnvelopeType.RuleListBean.BlockListBean> blockList = null;
    private List<WelfareDetailEntity> welfareDetailList = null;
    private Handler uiHandler = null;
    /**
     * UNKNOW lets the server's type decide the page; set through setForceViewType before request()
     * to override it.
     */
    private ViewType forceViewType = ViewType.UNKNOW;

    public LuckyMoneyPresenterImpl(AppCompatActivity activity, ILuckyMoneyView iView) {
        this.activity = activity;
        this.luckyMoneyView = iView;
        // Bound to the main looper so redraws posted from network callbacks or the timer run on
        // the UI thread.
        uiHandler = new MyHandler(Looper.getMainLooper());
    }

    @Override
    public void initView(View root) {
        if (luckyMoneyView != null) {
            luckyMoneyView.initView(root);
        }
    }

    @Override
    public void request() {
        debug();
        RedPackageNotice();
        queryUnrealWelfareDetailList();
        // Only a forced SINGLE skips the type fetch; a forced LIST still fetches it, because the
        // list branch of initWithViewType reads the rule list from redEnvelopeType.
        if (forceViewType == ViewType.SINGLE) {
            initWithViewType(forceViewType);
        } else {
            getRedEnvelopeType();
        }
    }

    private void getRedEnvelopeType() {
        RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).getRedEnvelopeType().subscribeOn(Schedulers.io()), redEnvelopeType -> {
            this.redEnvelopeType = redEnvelopeType;
            try {
                if (forceViewType == ViewType.UNKNOW) {
                    // An unrecognised type string or a missing rule makes this throw, and the
                    // catch below treats that as no configured activity and closes the screen.
                    initWithViewType(ViewType.valueOfTypeString(this.redEnvelopeType.getType()));
                } else {
                    initWithViewType(forceViewType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                currentViewType = ViewType.UNKNOW;
                if (luckyMoneyView != null) {
                    luckyMoneyView.showToast("没有配置活动");
                    luckyMoneyView.doFinish();
                }
            }
        }, e -> {
            Log.d(TAG, "2222222 getRedEnvelopeType() called with: throwable = [" + e + "]");
            if (luckyMoneyView == null) {
                return;
            }

            // With no forced type, the screen closes only if no type has ever arrived; if an
            // earlier type is kept, a network alert is shown and the current page stays.
            if (forceViewType == ViewType.UNKNOW) {
                if (redEnvelopeType == null) {
                    luckyMoneyView.showToast("没有配置活动");
                    luckyMoneyView.doFinish();
                } else {
                    luckyMoneyView.showToast(ERROR_ALERT_MSG);
                }
            } else {
                initWithViewType(forceViewType);
            }
        }, activity, LOADING_MSG);
    }

    private void queryUnrealWelfareDetailList() {
        RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).queryUnrealWelfareDetailList(), welfareDetailList -> {
            this.welfareDetailList = welfareDetailList;
            // The handler is null after onDestroy, so a late response posts nothing.
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(WAHT_FLIP_TEXT_SWITCHER);
            }
        }, e -> {
            Log.d(TAG, "222222 queryUnrealWelfareDetailList() called with: throwable = [" + e + "]");
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(WAHT_GONE_TEXT_SWITCHER);
            }
            //no data
        }, activity, LOADING_MSG);
    }

    private void RedPackageNotice() {
        RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).app_RedPackageNotice(), notify -> {
            if (luckyMoneyView == null) {
                return;
            }
            // The notice is shown only when its text differs from the stored copy; the new text is
            // committed synchronously before the dialog opens, so each distinct notice appears
            // once.
            if (!TextUtils.isEmpty(notify.getApp_redPackage_notice())) {
                SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(SHAREDPREFRENCEFILE, Context.MODE_PRIVATE);
                String old = sharedPreferences.getString("x_x", "");
                if (!old.equals(notify.getApp_redPackage_notice())) {
                    sharedPreferences.edit().putString("x_x", notify.getApp_redPackage_notice()).commit();
                    luckyMoneyView.showHtmlDialog(notify.getApp_redPackage_notice());
                }
            }
        }, e -> {

        }, activity, LOADING_MSG);
    }

    private void initWithViewType(ViewType viewType) {
        this.currentViewType = viewType;
        if (ViewType.LIST == currentViewType) {
            try {
                List<RedEnvelopeType.RuleListBean> ruleList = redEnvelopeType.getRuleList();
                // Only the first rule's block string is used; it holds a JSON array of blocks,
                // which Gson turns into the typed list.
                String block = ruleList.get(0).getBlock();
                blockList = RetrofitFactory.buildGson().fromJson(block, new TypeToken<List<RedEnvelopeType.RuleListBean.BlockListBean>>() {
                }.getType());
                // Seeds the id map from the rule list; a later block with a duplicate id replaces
                // an earlier one.
                for (int i = 0; i < blockList.size(); i++) {
                    tmpBlockList.put(blockList.get(i).getId(), blockList.get(i));
                }
                try {
                    // Building the user id needs a logged-in user; an exception here is caught
                    // below and no request is sent.
                    String accountID = "" + UserManager.getInstance().getUserInfo().getUserInfo().getUserId();
                    RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).queryWeekActivityQualification(accountID).subscribeOn(Schedulers.io()), new RequestObserver.onNext<QueryWeekActivityQualificationBean>() {
                        @Override
                        public void applyNoMap(QueryWeekActivityQualificationBean queryWeekActivityQualificationBean) throws Exception {
                            Log.i(TAG, "applyNoMap: GGGGGGGGGGGG queryWeekActivityQualificationBean " + queryWeekActivityQualificationBean);
                            if (queryWeekActivityQualificationBean == null) {
                                return;
                            }
                            LuckyMoneyPresenterImpl.this.blockList = queryWeekActivityQualificationBean.getData();
                            // Merge example: rule ids 1, 2, 3 and a response with id 2 marked used
                            // plus a new id 4 give ids 1, 2, 3, 4, with only id 2's isUsed
                            // changed.
                            if (blockList != null) {
                                for (int i = 0; i < blockList.size(); i++) {
                                    RedEnvelopeType.RuleListBean.BlockListBean bean = blockList.get(i);
                                    int id = bean.getId();
                                    if (tmpBlockList.containsKey(id)) {
                                        tmpBlockList.get(id).setIsUsed(bean.getIsUsed());
                                    } else {
                                        tmpBlockList.put(id, bean);
                                    }
                                }
                            }
                            // HashMap values come back in unspecified order, so the merged list is
                            // rebuilt and sorted by ascending id.
                            blockList = new LinkedList<>(tmpBlockList.values());
                            Collections.sort(blockList, (bean, t1) -> {
                                // Comparing instead of subtracting ids avoids int overflow for ids
                                // far apart.
                                return bean.getId() > t1.getId() ? 1 : bean.getId() < t1.getId() ? -1 : 0;
                            });
                            // A code of "-1" shows the server's message in a dialog, but the list
                            // page is still built on the next line.
                            listLuckyMoneyPermissionLogic(queryWeekActivityQualificationBean);
                            switchViewType(currentViewType);
                        }

                    }, new RequestObserver.onThrowable() {

                        @Override
                        public void onError(Throwable t) {
                            // On failure the page still opens, with blockList holding only the
                            // blocks parsed from the rule JSON.
                            switchViewType(currentViewType);
                        }
                    }, activity, LOADING_MSG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // A parse failure leaves blockList null, and initListPage would then hand the view
                // a null list.
                blockList = null;
                e.printStackTrace();
            }
        } else {
            // The single page is drawn first; requestTimeCountDown then fills in the countdown
            // once server times arrive.
            switchViewType(currentViewType);
            requestTimeCountDown();
        }
    }

    /**
     * Removes blocks whose amounts or count are zero, negative or unparsable, in place; the index
     * advances only when an item is kept, so adjacent removals are not skipped, e.g. money values
     * [0, 5, 0, 0, 3] leave [5, 3].
     */
    private void remove0Money() {
        if (blockList == null) {
            return;
        }
        int i = 0;
        while (i < blockList.size()) {
            if (isNeedDel0Money(blockList.get(i).getMaxMoney()) || isNeedDel0Money(blockList.get(i).getMinMoney()) || isNeedDel0Money(blockList.get(i).getMoney()) || isNeedDel0Money(blockList.get(i).getCount())) {
                blockList.remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Returns false for null or empty text, true for a value at or below zero (e.g. "0.00" or
     * "-1"), and true when BigDecimal cannot parse the text.
     */
    private boolean isNeedDel0Money(String money) {
        try {
            if (!TextUtils.isEmpty(money)) {
                BigDecimal min_bi = new BigDecimal(money);
                return min_bi.compareTo(BigDecimal.ZERO) <= 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    private void debug() {
    }

    private void listLuckyMoneyPermissionLogic(QueryWeekActivityQualificationBean queryWeekActivityQualificationBean) {
        // A code of "-1" marks the user as not qualified; only the message is shown.
        if ("-1".equals(queryWeekActivityQualificationBean.getCode()) && luckyMoneyView != null) {
            luckyMoneyView.showAlertDialog(queryWeekActivityQualificationBean.getMessage());
        }
    }

    private void requestTimeCountDown() {
        // Countdown data exists only for the single page, so calls in any other view type return
        // here, including the periodic resync from a running timer.
        if (currentViewType != ViewType.SINGLE) {
            return;
        }
        RequestObserver.buildRequest2(RetrofitFactory.get(Api.class).getRedEnvelopeInfoNew(), redEnvelopeInfo -> {
            //获取最新数据并且启动watchDog
            if ("-1".equals(redEnvelopeInfo.getStat())) {
                if (luckyMoneyView != null) {
                    luckyMoneyView.flipTime(TextUtils.isEmpty(redEnvelopeInfo.getMsg()) ? "红包活动未开启" : redEnvelopeInfo.getMsg(), 0);
                    return;
                }
            }
            this.redEnvelopeInfo = redEnvelopeInfo;
            // Any running timer is replaced, so repeated calls from onResume or the resync never
            // leave two timers ticking.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Starting from the server's own time keeps the countdown independent of the device
            // clock.
            calendar.setTime(this.redEnvelopeInfo.getC_time());
            if (countDownTimer == null) {
                // Long.MAX_VALUE makes the timer effectively endless; it stops only when cancelled
                // here, on error, or in onDestroy.
                countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                    private int tickCount = 0;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        calendar.add(Calendar.SECOND, 1);
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(WAHT_FLIP_TIME);
                        } else {
                            // After onDestroy the handler is null, so the timer stops itself on
                            // its next tick.
                            cancel();
                        }
                        // Every 120 ticks, about two minutes, the info is fetched again, which
                        // cancels this timer and restarts from fresh server time to correct drift.
                        if (++tickCount % (2 * 60) == 0) {
                            requestTimeCountDown();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                countDownTimer.start();
            }
        }, e -> {
            Log.d(TAG, "2222222 getRedEnvelopeInfo() called with: throwable = [" + e + "]");
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (luckyMoneyView == null) {
                return;
            }
            try {
                // For an HTTP error the response body is read as RedEnvelopeInfo and its message
                // shown; a missing body or a failed cast falls to the generic alert in the catch.
                if (e instanceof HttpException) {
                    retrofit2.Response<?> response = ((HttpException) e).response();
                    RedEnvelopeInfo redEnvelopeInfo = (RedEnvelopeInfo) response.body();
                    luckyMoneyView.showAlertDialog(redEnvelopeInfo.getMsg());
                }
                luckyMoneyView.flipTime(e.getMessage(), 0);
            } catch (Exception e1) {
                e1.printStackTrace();
                luckyMoneyView.showAlertDialog(ERROR_ALERT_MSG);
            }
        }, activity.getApplicationContext(), LOADING_MSG);
    }


    /**
     * The handler drops messages while the activity is not resumed, which breaks the ticker's
     * self-rescheduling chain, so resuming must send a fresh ticker message and refresh the
     * countdown.
     */
    @Override
    public void onResume() {
        uiHandler.sendEmptyMessage(WAHT_FLIP_TEXT_SWITCHER);
        requestTimeCountDown();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Nulling these fields turns pending request callbacks and timer ticks into no-ops through
     * their null checks.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        uiHandler.removeMessages(WAHT_FLIP_TIME);
        uiHandler.removeMessages(WAHT_FLIP_TEXT_SWITCHER);
        uiHandler = null;
        activity = null;
        luckyMoneyView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lucky_money_get_btn1:
                getSingleMoney();
                break;
        }
    }

    /**
     * Any type other than SINGLE or LIST, such as UNKNOW, records the type and draws nothing.
     */
    private void switchViewType(ViewType type) {
        currentViewType = type;
        switch (type) {
            case SINGLE:
                initSinglePage();
                break;
            case LIST:
                initListPage();
                break;
        }
    }

    private void initListPage() {
        if (luckyMoneyView != null) {
            // Filtering happens before the list reaches the view, so blocks with zero amounts are
            // never displayed.
            remove0Money();
            luckyMoneyView.initWhitViewType(ViewType.LIST);
            luckyMoneyView.setListPageBlockList(blockList);
        }
    }

    private void initSinglePage() {
        if (luckyMoneyView != null) {
            luckyMoneyView.initWhitViewType(ViewType.SINGLE);
            luckyMoneyView.setSinglePageBtnOnClickListener(view -> {
                getSingleMoney();
            });
        }
    }

    @Override
    public void getSingleMoney() {
        // A reply code of 200 passes the envelope to the view; any other code shows the server's
        // message.
        RequestObserver.buildRequest3(RetrofitFactory.get(Api.class).getRedEnvelope(), redEnvelope -> {
            if (luckyMoneyView == null) {
                return;
            }
            if (redEnvelope.getCode() == 200) {
                luckyMoneyView.onGetSingleLuckyMoneyResult(redEnvelope);
            } else {
                luckyMoneyView.showAlertDialog(redEnvelope.getMessage());
            }
        }, throwable -> {
            Log.d(TAG, "onError() called with: throwable = [" + throwable + "]");
            // Every UniteException returns false and shows an alert only for code "400"; other
            // throwables return true, and RequestObserver decides what the flag means.
            if (throwable instanceof UniteException) {
                UniteException uniteException = (UniteException) throwable;
                if (uniteException.getCode().equals("400")) {
                    if (luckyMoneyView != null) {
                        luckyMoneyView.showAlertDialog(throwable.getMessage());
                    }
                }
                return false;
            }
            return true;
        }, activity, LOADING_MSG);
    }

    @Override
    public void startSingleMoneyGame() {
        // Draws an envelope; code 200 passes the result to the view, anything else or a request
        // error shows a message dialog.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).drawRedEnvelope(), (RequestObserver.onNext<DrawRedEnvelope>) drawRedEnvelope -> {
            if (luckyMoneyView == null) {
                return;
            }
            if (drawRedEnvelope.getCode() == 200) {
                luckyMoneyView.onGetSingleLuckyMoneyResult2(drawRedEnvelope);
            } else {
                luckyMoneyView.showAlertDialog(drawRedEnvelope.getMessage());
            }
        }, throwable -> {
            if (luckyMoneyView != null) {
                luckyMoneyView.showAlertDialog(throwable.getMessage());
            }
        }, activity, LOADING_MSG);
        Log.d(TAG, "getSingleMoney() called");
    }

    @Override
    public void getListMoney(DoGetLuckMoney bean, int pos) {
        // pos is handed back unchanged so the view can update the row that made the claim.
        RequestObserver.buildRequest3(RetrofitFactory.get(Api.class).getWeekendRedEnvelope(bean), doGetLuckMoney -> {
            if (luckyMoneyView != null) {
                luckyMoneyView.onGetListLuckyMoneyResult(doGetLuckMoney, pos);
            }
            Log.d(TAG, "getListMoney() called with: getLuckMoney " + doGetLuckMoney);
        }, throwable -> {
            Log.d(TAG, "getListMoney() called with: getLuckMoney throwable : " + throwable);
            // Same error rule as getSingleMoney: only a UniteException with code "400" is shown,
            // and any UniteException returns false.
            if (throwable instanceof UniteException) {
                UniteException uniteException = (UniteException) throwable;
                if (uniteException.getCode().equals("400")) {
                    if (luckyMoneyView != null) {
                        luckyMoneyView.showAlertDialog(throwable.getMessage());
                    }
                }
                return false;
            }
            return true;
        }, activity, LOADING_MSG);
    }


    @Override
    public void setForceViewType(ViewType type) {
        this.forceViewType = type;
    }

    /**
     * Inner class so it can read the presenter's calendar, envelope info, ticker list and view
     * directly.
     */
    private class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            // Messages arriving while the activity is below RESUMED are dropped, which pauses both
            // the countdown display and the ticker loop.
            if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return;
            }
            switch (msg.what) {
                case WAHT_FLIP_TIME:
                    flipTime();
                    // Clears any redraw messages still queued, so a backlog from several ticks
                    // collapses into this single redraw.
                    removeMessages(WAHT_FLIP_TIME);
                    break;
                case WAHT_FLIP_TEXT_SWITCHER:
                    flipTextSwitch();
                    break;
                case WAHT_GONE_TEXT_SWITCHER:
                    if (luckyMoneyView != null)
                        luckyMoneyView.setTextSwitchVisiable(false);
                    break;
            }
        }

        private void flipTime() {
            if (luckyMoneyView == null) {
                return;
            }
            Date date = calendar.getTime();
            long dt = date.getTime();
            // Example: start 10:00, end 10:30. At 9:50 the view gets 600,000 ms until start; at
            // 10:10 it gets 1,200,000 ms until the end; after 10:30, or if end is before start, it
            // gets the ended text with -1.
            if (dt < redEnvelopeInfo.getStart_time().getTime()) {
                luckyMoneyView.flipTime("本轮红包下期开始时间", redEnvelopeInfo.getStart_time().getTime() - dt);
            } else if (dt > redEnvelopeInfo.getEnd_time().getTime()) {
                luckyMoneyView.flipTime("本轮红包已结束", -1);
            } else if (redEnvelopeInfo.getEnd_time().getTime() < redEnvelopeInfo.getStart_time().getTime()) {
                luckyMoneyView.flipTime("本轮红包已结束", -1);
            } else if (dt >= redEnvelopeInfo.getStart_time().getTime() && dt <= redEnvelopeInfo.getEnd_time().getTime()) {
                luckyMoneyView.flipTime("距离运气红包结束", redEnvelopeInfo.getEnd_time().getTime() - dt);
            }
        }

        private void flipTextSwitch() {
            boolean ishasData = false;
            if (welfareDetailList != null && welfareDetailList.size() > 0) {
                WelfareDetailEntity welfareDetailEntity = welfareDetailList.get(twIndex);
                // Builds a coloured HTML line with the account and the amount; the money string
                // goes through Double.valueOf, so MessageFormat prints it as a number.
                String s = MessageFormat.format("<font color=\"#ffd053\">会员:</font><font color=\"#ffc089\">{0}</font>"
                        + "<font color=\"#957152\">成功中奖</font><font color=\"#fff100\">{1}</font>",
                        welfareDetailEntity.getAccount(), Double.valueOf(welfareDetailEntity.getMoney()));
                Spanned html = Html.fromHtml(s);
                ishasData = true;
                if (luckyMoneyView != null) {
                    luckyMoneyView.setTextSwitchVisiable(true);
                    luckyMoneyView.flipTextSwitch(html);
                }
                // With three entries the index runs 0, 1, 2, 0, so the ticker cycles endlessly.
                twIndex++;
                twIndex = twIndex % welfareDetailList.size();
            }
            // Removing before sending keeps a single pending ticker message, so the fetch callback
            // and onResume both sending one cannot start parallel loops.
            removeMessages(WAHT_FLIP_TEXT_SWITCHER);
            sendEmptyMessageDelayed(WAHT_FLIP_TEXT_SWITCHER, 2000);
            // With no entries the loop keeps polling every two seconds but keeps the ticker hidden
            // until data arrives.
            if (!ishasData) {
                if (luckyMoneyView != null) {
                    luckyMoneyView.setTextSwitchVisiable(false);
                }
            }
        }

    }
}
