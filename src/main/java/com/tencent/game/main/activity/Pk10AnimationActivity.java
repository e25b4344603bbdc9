/*
 * Starts the cars' waiting run and a countdown for this game's current issue. It then polls
 * lottery data until that issue's result is out and runs the real race in that order. startWaiting
 * records the issue in waitingTurnNum, the countdown's end calls pollResult, and pollResult
 * reposts itself every POLL_INTERVAL until the previous issue matches. onDestroy stops the
 * countdown, the cars and any pending polls.
 */
package com.tencent.game.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.plan.pk10animation.databinding.CarViewsBinding;
import com.tencent.game.plan.pk10animation.manager.CarManager;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.util.StringUtil;

import java.util.Objects;

/**
 * PK10 开奖动画：等待开奖时赛车在跑道上来回追逐并显示倒计时；开奖后按开奖号码的名次冲线，并显示前三名。
 * extras：gameId（22 用赛车图，其余用另一套图）。
 */
public class Pk10AnimationActivity extends BaseActivity {
    /** 倒计时结束后查询开奖结果的间隔 */
    private static final long POLL_INTERVAL = 3000;

    private CarViewsBinding binding;
    private CarManager carManager;
    private int gameId;
    private String waitingTurnNum;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to game 22 when the extra is missing.
        gameId = getIntent().getIntExtra("gameId", 22);
        binding = CarViewsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setCurShowGameId(gameId);
        // Applies the game id to the views now, before CarManager is built on them.
        binding.executePendingBindings();
        carManager = new CarManager(this, gameId, binding.mScrollPlayView, binding.mScrollPlayGroundView, rank -> {
        });
        startWaiting();
    }

    private OpenInfo findOpenInfo() {
        for (OpenInfo info : LotteryManager.getInstance().getOpenInfo()) {
            if (info.game != null && info.game.id == gameId) {
                return info;
            }
        }
        return null;
    }

    /**
     * 开始等待下一期：赛车追逐，倒计时到开奖时间后开始查询结果。
     */
    private void startWaiting() {
        OpenInfo info = findOpenInfo();
        // Without open info for this game there is no issue to wait for, so the page closes.
        if (info == null || info.curPre == null || info.curPre.cur == null) {
            finish();
            return;
        }
        waitingTurnNum = info.curPre.cur.turnNum;
        binding.mScrollPlayView.runBeforeBlock();
        binding.mScrollPlayGroundView.runAfterBlock();
        carManager.startXJBRun();
        binding.countTime.start(info.getLeftTime(), this::pollResult);
    }

    /**
     * 查询开奖结果，等到正在等待的期号开出后冲线。
     */
    private void pollResult() {
        if (destroyed) {
            return;
        }
        LotteryManager.getInstance().getData(null, o -> {
            // This callback is not posted through the handler, so removing handler messages can't
            // stop it, and a response arriving after onDestroy is dropped here.
            if (destroyed) {
                return;
            }
            OpenInfo info = findOpenInfo();
            // Only the issue waited on counts: curPre.pre must carry the same turnNum and a
            // non-empty openNum. Otherwise it asks again after POLL_INTERVAL.
            if (info != null && info.curPre != null && info.curPre.pre != null
                    && Objects.equals(waitingTurnNum, info.curPre.pre.turnNum)
                    && !StringUtil.isEmpty(info.curPre.pre.openNum)) {
                carManager.startRealRun(this, toRank(info.curPre.pre.openNum));
            } else {
                handler.postDelayed(this::pollResult, POLL_INTERVAL);
            }
        });
    }

    /**
     * 开奖号码依次为第一名到第十名的车号（1 到 10），转成 CarManager 要的从 0 开始的车序号。
     */
    private static int[] toRank(String openNum) {
        // Example: "3,10,1" becomes {2, 9, 0}. Spaces around entries are trimmed, and a
        // non-numeric entry makes Integer.parseInt throw NumberFormatException.
        String[] nums = openNum.split(",");
        int[] rank = new int[nums.length];
        for (int i = 0; i < nums.length; i++) {
            rank[i] = Integer.parseInt(nums[i].trim()) - 1;
        }
        return rank;
    }

    @Override
    protected void onDestroy() {
        // Set first so a data callback still in flight returns without touching the cars.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        binding.countTime.cancel();
        carManager.cancel();
        super.onDestroy();
    }
}
