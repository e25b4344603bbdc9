/*
 * Drives a lottery game's header: it polls the open-info endpoint for the selected game, shows the
 * previous draw's turn and result, and shows the current turn with a countdown to its close. It
 * also reports whether betting is open. setGame starts a polling stream whose ticks each run
 * loadOpenInfo. On a new current turn, loadOpenInfo restores the default period and starts
 * startCountRemainTime; on a closed turn it switches to one-second polling until a turn opens. The
 * previous result is drawn by an inner OpenNumPresenter chosen by game type and reused while the
 * type stays the same. initView and setGameOpenStatusChange must run before setGame, since every
 * poll writes the views and calls the listener, and onDestroy stops both streams.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.cp.contract.GameContract;
import com.tencent.game.cp.credit.IGameOpenStatusChange;
import com.tencent.game.entity.Game;
import com.tencent.game.main.activity.Pk10AnimationActivity;
import com.tencent.game.presenter.Presenter;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.ArrayUtil;
import com.tencent.game.util.BroadcastUtil;
import com.tencent.game.util.LhcUtil;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.NumberNormalImageView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GameHeaderPresenter implements Presenter {

    private static final String TAG = "GameHeaderPresenter";
    /**
     * Supplies the sound effect played when a new current turn appears after the first poll.
     */
    GameContract.View mView;
    /**
     * Set only by onDestroy; the polling stream completes at its next tick once it is true.
     */
    private boolean hasDestroy = false;
    /**
     * Game being shown, compared by reference in setGame; its id, rules and type steer the polling
     * period, turn labels and result layout.
     */
    private Game mGame;

    private TextView mPreTurnNumTv;
    private TextView mCurTurnNumTv;
    private LinearLayout mPreOpenNumContainer;
    private TextView mCurTurnOpenTimeTv;
    /**
     * Run by both the result row and the history button.
     */
    private Runnable openHistoryAction;
    /**
     * Raw turnNum of the current turn, stored only when the shown turn changes; null until the
     * first open turn is seen.
     */
    private String curTurnNum;
    /**
     * Local clock reading taken in the same step that stores serverTime and closeTime, so the
     * countdown can subtract the local time elapsed since this response from the server's
     * remaining time.
     */
    private long getOpenInfoLocalTime;
    private long closeTime;
    private long serverTime;
    /**
     * One-second countdown stream; replaced on each new turn and disposed when the game changes.
     */
    private Disposable remainTimeDisposable;
    /**
     * Polling stream that feeds loadOpenInfo; replaced whenever the requested period changes.
     */
    private Disposable refreshOpenInfoDisposable;
    /**
     * Turn label last shown as current; a different value marks a new turn, and setGame resets it
     * to null so the next poll treats its turn as new.
     */
    private String curShowTurnNum = null;
    /**
     * Last drawn result string; the result view is redrawn only when a response differs from it.
     */
    private String preOpenNum = null;
    /**
     * Result renderer and, below, the game type it was built for; a new renderer is built only
     * when the type changes.
     */
    private OpenNumPresenter openNumPresenter;
    private String curShowGameType;
    /**
     * Id of the game whose result is drawn; read by the PK10 renderer for its video button and for
     * the animation screen.
     */
    private int curShowGameId;
    /**
     * Rows of ball strings, one row per entry of SX; set through setSXS_N and read by getSXByBall.
     */
    private String[][] SXS_N;
    /**
     * Current polling period in seconds, 0 when none is running; startAutoRefreshOpenInfo ignores
     * a request for the same period.
     */
    private int curAutoRefreshPeriod = 0;
    private View loading;
    private IGameOpenStatusChange gameOpenStatusChange;
    /**
     * Whether the current turn accepts bets; each change is pushed to gameOpenStatusChange.
     */
    private boolean isOpenBet = false;

    /**
     * Twelve zodiac names; index i labels the balls in row i of SXS_N.
     */
    private final static String[] SX = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    public GameHeaderPresenter(GameContract.View view) {
        this.mView = view;
    }

    @Override
    public void initView(View view) {
        mPreTurnNumTv = view.findViewById(R.id.cp_game_open_info_pre_turn_num_tv);
        mCurTurnNumTv = view.findViewById(R.id.cp_game_open_info_cur_turn_num_tv);
        mPreOpenNumContainer = view.findViewById(R.id.cp_game_open_info_pre_turn_num_open_lay);
        mCurTurnOpenTimeTv = view.findViewById(R.id.cp_game_open_info_cur_turn_num_time_tv);
        loading = view.findViewById(R.id.cp_game_open_info_loading_v);

        mPreOpenNumContainer.setOnClickListener(
                this::openHistory
        );

        view.findViewById(R.id.cp_game_open_info_history_btn).setOnClickListener(
                this::openHistory
        );
    }

    public void setOpenHistoryAction(Runnable openHistoryAction) {
        this.openHistoryAction = openHistoryAction;
    }

    /**
     * Ignores the clicked view and runs openHistoryAction, so setOpenHistoryAction must have been
     * called before any click.
     */
    public void openHistory(View v){
        this.openHistoryAction.run();
    }

    public void setSXS_N(String[][] SXS_N) {
        this.SXS_N = SXS_N;
    }

    /**
     * Returns the zodiac at the index of the first SXS_N row containing the ball, or "-" when no
     * row does; a ball found in row 2 yields 虎. SXS_N must be set first.
     */
    private String getSXByBall(String ball) {
        for (int i = 0; i < this.SXS_N.length; i++) {
            if (ArrayUtil.isContain(this.SXS_N[i], ball)) {
                return SX[i];
            }
        }
        return "-";
    }

    /**
     * Acts only when a different Game object is passed: clears the shown turn, stops the
     * countdown, shows the loading view and restarts polling at the game's default period. Passing
     * the same object again changes nothing.
     */
    public void setGame(Game game) {
        if (mGame != game) {
            curShowTurnNum = null;
            if (remainTimeDisposable != null && !remainTimeDisposable.isDisposed()) {
                remainTimeDisposable.dispose();
            }

            mGame = game;
            if (loading != null)
                loading.setVisibility(View.VISIBLE);

            // The old game's polling stream is replaced here, because the period reset inside
            // forces a rebuild.
            setDefaultAutoRefreshTime();
        }
    }

    /**
     * Polls every 2 seconds for game id 42 and every 10 seconds for the others, starting at once.
     * Zeroing curAutoRefreshPeriod keeps startAutoRefreshOpenInfo from skipping the request as a
     * duplicate, so the interval is rebuilt and its tick count restarts at 0.
     */
    private void setDefaultAutoRefreshTime() {
        curAutoRefreshPeriod = 0;
        if (mGame.id == 42) {
            startAutoRefreshOpenInfo(0, 2);
        } else {
            startAutoRefreshOpenInfo(0, 10);
        }
    }

    /**
     * Counts down to closeTime once a second; disposing the previous countdown first keeps a
     * single stream writing the time view.
     */
    private void startCountRemainTime() {
        if (remainTimeDisposable != null && !remainTimeDisposable.isDisposed()) {
            remainTimeDisposable.dispose();
        }

        // Remaining time until close, corrected by the offset between server and local clock
        remainTimeDisposable =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .takeUntil(
                                aLong -> (closeTime - serverTime - System.currentTimeMillis() + getOpenInfoLocalTime < 0)
                        )
                        .subscribeOn(Schedulers.io())
                        .map(aLong -> {
                            // Remaining milliseconds are closeTime minus serverTime minus local
                            // time elapsed since the fetch. For example, a closeTime 90,000 ms
                            // after serverTime with 30,000 ms elapsed leaves 60,000 ms, so remain
                            // is 60 and the text is 00:01:00; integer division drops the partial
                            // second.
                            long remain = (closeTime - serverTime - System.currentTimeMillis() + getOpenInfoLocalTime) / 1000L;
                            // Splits seconds into hours, minutes and seconds, so 3725 becomes
                            // 01:02:05; hours are not capped at 24.
                            return String.format(Locale.CHINA, "%02d:%02d:%02d", remain / (60 * 60), remain % (60 * 60) / 60, remain % 60);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                s -> {
                                    mCurTurnOpenTimeTv.setText(s);
                                },
                                Throwable::printStackTrace,
                                () -> {
                                    // Runs when the remaining time goes negative: shows the closed
                                    // label, switches to one-second polling so the next turn is
                                    // picked up quickly, and reports betting closed if it was
                                    // open.
                                    mCurTurnOpenTimeTv.setText("封盘中");
                                    startAutoRefreshOpenInfo(0, 1);

                                    if (isOpenBet) {
                                        isOpenBet = false;
                                        sendOpenStatusChange();
                                    }
                                }
                        );
    }

    /**
     * Polls after delay seconds and then every seconds seconds, calling loadOpenInfo on the main
     * thread with the tick index. A request for the period already running returns without
     * touching the stream, so the repeated calls made from each poll don't reset it.
     */
    private void startAutoRefreshOpenInfo(int delay, int seconds) {
        if (curAutoRefreshPeriod == seconds) {
            return;
        } else {
            curAutoRefreshPeriod = seconds;
        }

        if (refreshOpenInfoDisposable != null && !refreshOpenInfoDisposable.isDisposed()) {
            refreshOpenInfoDisposable.dispose();
        }

        refreshOpenInfoDisposable =
                Flowable.interval(delay, seconds, TimeUnit.SECONDS)
                        .throttleLatest(seconds, TimeUnit.SECONDS)
                        .onBackpressureLatest()
                        .takeUntil(
                                aLong -> hasDestroy
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::loadOpenInfo
                        );
    }

    /**
     * Games whose rules are timeFormat or crossDay show the turn field; any other rules, including
     * null, show turnNum.
     */
    private String getShowTurnNum(String turn, String turnNum) {
        if ("timeFormat".equals(mGame.rules) || "crossDay".equals(mGame.rules)) {
            return turn;
        } else {
            return turnNum;
        }
    }

    /**
     * canChange is the polling tick index; it is 0 on the first tick after a stream starts or
     * restarts, and on that tick the turn-change sound is skipped. Request failures are only
     * printed and leave the header as it was.
     */
    private void loadOpenInfo(Long canChange) {

        // This reports the current isOpenBet at the start of every poll, and the transitions
        // below report changes as they happen. It must be set before setGame starts polling.
        sendOpenStatusChange();

        RetrofitFactory.get(CPApi.class).getOpenInfo(mGame.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        openInfo -> {
                            // The whole previous-turn section, label and result, is skipped when
                            // its turn label is empty.
                            String preTurnNum = getShowTurnNum(openInfo.pre.turn, openInfo.pre.turnNum);
                            if (!StringUtil.isEmpty(preTurnNum)) {
                                // lhc, bjkl8 and pk10 labels omit the trailing 开奖号码 text and
                                // shrink the number only above five characters; other types shrink
                                // above three. For example, a 9-character turn in ssc is drawn
                                // small without the surrounding spaces.
                                if (ArrayUtil.isContain(new String[]{"lhc", "bjkl8", "pk10"}, mGame.type)) {
                                    String html = "第 <b><font color=\"#e71516\">%s</font></b> 期";
                                    if (preTurnNum.length() > 5) {
                                        html = "第<b><font color=\"#e71516\"><small>%s</small></font></b>期";
                                    }
                                    String text = String.format(html, preTurnNum);
                                    setTextHtml(mPreTurnNumTv, text);
                                } else {
                                    String html = "第 <b><font color=\"#e71516\">%s</font></b> 期 开奖号码";
                                    if (preTurnNum.length() > 3) {
                                        html = "第<b><font color=\"#e71516\"><small>%s</small></font></b>期 开奖号码";
                                    }
                                    String text = String.format(html, preTurnNum);
                                    setTextHtml(mPreTurnNumTv, text);
                                }


                                // The first result always draws; after that, a result is drawn
                                // only when its string differs from the last one drawn.
                                if (preOpenNum == null || !preOpenNum.equals(openInfo.pre.openNum)) {
                                    preOpenNum = openInfo.pre.openNum;
                                    updateOpenNumView(mGame.type, openInfo.pre.openNum, mGame.id, openInfo.pre.getOpenTime());
                                }
                            }

                            // A non-empty cur.turn means the current turn is open for betting; the
                            // check uses turn even when turnNum is the label shown.
                            if (!StringUtil.isEmpty(openInfo.cur.turn)) {
                                String curTurnNum = getShowTurnNum(openInfo.cur.turn, openInfo.cur.turnNum);
                                String text = String.format("第 <b><font color=\"#e71516\">%s</font></b> 期 投注截止", curTurnNum);
                                setTextHtml(mCurTurnNumTv, text);

                                // On a new shown turn, plays the change sound except on tick 0 and
                                // snapshots the server and local clocks. It then restores the
                                // default polling period, which ends one-second polling, and
                                // starts a fresh countdown.
                                if (curShowTurnNum == null || !curShowTurnNum.equals(curTurnNum)) {
                                    if (mView.getSoundEffect() != null && canChange != 0) {
                                        mView.getSoundEffect().changeSeal();
                                    }
                                    curShowTurnNum = curTurnNum;
                                    this.curTurnNum = openInfo.cur.turnNum;
                                    serverTime = openInfo.serverTime;
                                    closeTime = openInfo.cur.closeTime;
                                    getOpenInfoLocalTime = System.currentTimeMillis();
                                    setDefaultAutoRefreshTime();
                                    startCountRemainTime();

                                    if (!isOpenBet) {
                                        isOpenBet = true;
                                        sendOpenStatusChange();
                                    }
                                }

                            } else {
                                // With no open turn, polls every second after a one-second delay
                                // until one appears. The last shown turn label stays, or ---
                                // before any, and the closed text is shown.
                                startAutoRefreshOpenInfo(1, 1);
                                setTextHtml(mCurTurnNumTv,
                                        String.format("第 <b><font color=\"#e71516\">%s</font></b> 期 投注截止", curShowTurnNum == null ? "---" : curShowTurnNum)
                                );
                                mCurTurnOpenTimeTv.setText("封盘中");

                                if (isOpenBet) {
                                    isOpenBet = false;
                                    sendOpenStatusChange();
                                }
                            }
                            // Hidden only after a successful response, so the loading view stays
                            // visible across failed polls.
                            loading.setVisibility(View.INVISIBLE);
                        },
                        Throwable::printStackTrace
                );
    }

    /**
     * Pushes isOpenBet to the listener; it is called at each poll and on each change, so the
     * listener receives the same value many times.
     */
    private void sendOpenStatusChange() {
        gameOpenStatusChange.gameOpenStatusChange(isOpenBet);
    }

    /**
     * Passes the label through StringUtil.makeHtml so the font, bold and small tags take effect.
     */
    private void setTextHtml(TextView tv, String text) {
        tv.setText(StringUtil.makeHtml(text));
    }

    /**
     * Returns the raw turnNum of the newest open turn, even for games that display turn instead;
     * null before any open turn.
     */
    public String getCurTurnNum() {
        return curTurnNum;
    }

    /**
     * Announces a new result through a local broadcast, then draws it. While gameType matches the
     * last type the renderer is kept; otherwise the container is cleared, a renderer is built and
     * its view is added full-width. setLhcOpenTime runs before setOpenNum in both branches because
     * the lhc renderer labels zodiacs from that time.
     */
    private void updateOpenNumView(String gameType, String openNum, Integer gameId, String openTime) {
        BroadcastUtil.localSend(mPreTurnNumTv.getContext(), "com.tencent.game.cp.game.open_num_change");
        // Stored before drawing so the PK10 renderer sees the new id inside setOpenNum.
        curShowGameId = gameId;
        if (curShowGameType != null && curShowGameType.equals(gameType)) {
            openNumPresenter.setLhcOpenTime(openTime);
            openNumPresenter.setOpenNum(openNum);
        } else {
            mPreOpenNumContainer.removeAllViews();

            curShowGameType = gameType;
            openNumPresenter = createOpenNumPresenter(gameType);
            openNumPresenter.setLhcOpenTime(openTime);
            View childView = openNumPresenter.setupView(mPreOpenNumContainer);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            mPreOpenNumContainer.addView(childView, layoutParams);
            openNumPresenter.setOpenNum(openNum);
        }
    }

    /**
     * Maps game type to a renderer. Every type not listed, including ssc, gdklsf, fc3d and 11x5,
     * gets the SSC renderer, which receives the type to pick its sum rules.
     */
    private OpenNumPresenter createOpenNumPresenter(String gameType) {
        switch (gameType) {
            case "dwc":
                return new DWCOpenNumViewPresenter();
            case "lhc":
                return new LhcViewPresenter();
            case "pk10":
                return new PK10ViewPresenter();
            case "bjkl8":
                return new BJKL8ViewPresenter();
            case "pcdd":
                return new PCDDOpenNumViewPresenter();
            case "k3":
                return new K3OpenNumViewPresenter();
            default:
                return new SSCViewOpenNumView(gameType);
        }
    }

    /**
     * Base renderer whose methods do nothing; subclasses inflate their layout in setupView and
     * fill it in setOpenNum, and only the lhc renderer uses setLhcOpenTime.
     */
    private class OpenNumPresenter {
        View setupView(ViewGroup parent) {
            return null;
        }

        void setOpenNum(String openNum) {

        }

        void setLhcOpenTime(String openTime) {
        }
    }

    /**
     * Ten numbered balls colored by membership in fixed green and blue sets, red otherwise, plus
     * the sum of the first two balls.
     */
    private class PK10ViewPresenter extends OpenNumPresenter {
        TextView[] textViews = new TextView[10];
        TextView tv_type;
        Button btn_video;
        private final String[] greenBall = {"1", "4", "7", "10", "13", "16", "19"};
        private final String[] blueBall = {"2", "5", "8", "11", "14", "17"};
        private TextView tv_sum, tv_sd, tv_bs, tv_zodiac;
        private LinearLayout ll_sum;

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_open_info_pk10_num, parent, false);
            tv_sum = viewGroup.findViewById(R.id.tv_sum);
            tv_sd = viewGroup.findViewById(R.id.tv_sd);
            tv_bs = viewGroup.findViewById(R.id.tv_bs);
            tv_zodiac = viewGroup.findViewById(R.id.tv_zodiac);
            ll_sum = viewGroup.findViewById(R.id.ll_sum);
            ll_sum.setVisibility(View.VISIBLE);
            tv_bs.setVisibility(View.VISIBLE);
            tv_sum.setVisibility(View.VISIBLE);
            tv_sd.setVisibility(View.VISIBLE);
            tv_zodiac.setVisibility(View.GONE);

            btn_video = viewGroup.findViewById(R.id.btn_video);
            tv_type = viewGroup.findViewById(R.id.tv_type);
            tv_type.setText("冠亚和值");

            // Loads lottery data through LotteryManager, then closes the loading dialog and opens
            // the animation screen for curShowGameId, read at click time.
            viewGroup.findViewById(R.id.btn_video).setOnClickListener(
                    v -> LotteryManager.getInstance().getData(v.getContext(), dictionaryDataList -> {
                        LoadDialogFactory.getInstance().destroy(v.getContext());
                        v.getContext().startActivity(
                                new Intent(v.getContext(), Pk10AnimationActivity.class)
                                        .putExtra("gameId", curShowGameId)
                        );
                    })
            );

            // Binds the first ten children of the layout's first child as the balls, in order.
            ViewGroup childViewGroup = (ViewGroup) viewGroup.getChildAt(0);
            for (int i = 0; i < textViews.length; i++) {
                textViews[i] = (TextView) childViewGroup.getChildAt(i);
            }
            return viewGroup;
        }

        @Override
        void setOpenNum(String openNum) {
            // The video button shows only for game ids 22, 79 and 145.
            if (curShowGameId == 22 || curShowGameId == 79 || curShowGameId == 145) {
                btn_video.setVisibility(View.VISIBLE);
            } else {
                btn_video.setVisibility(View.GONE);
            }

            // openNum must parse to at least ten numbers. Each is shown two-digit, so 7 appears as
            // 07, but it is matched in the color sets by its unpadded text "7".
            int[] parse2 = StringUtil.parse2IntArray(openNum);
            for (int i = 0; i < textViews.length; i++) {
                String num = String.format(Locale.CHINA, "%02d", parse2[i]);
                String ball = String.valueOf(parse2[i]);
                textViews[i].setText(num);
                if (ArrayUtil.isContain(greenBall, ball)) {
                    textViews[i].setBackgroundResource(R.drawable.cp_game_circle_green_shape);
                } else if (ArrayUtil.isContain(blueBall, ball)) {
                    textViews[i].setBackgroundResource(R.drawable.cp_game_circle_blue_shape);
                } else {
                    textViews[i].setBackgroundResource(R.drawable.cp_game_circle_red_shape);
                }
            }

            // A first-two sum of 3 and 9 gives 12, shown as 双 and as 大, since anything above 11
            // counts as 大.
            int sum = parse2[0] + parse2[1];

            tv_zodiac.setVisibility(View.GONE);
            tv_sum.setText(String.valueOf(sum));
            tv_sd.setText(sum % 2 == 0 ? "双" : "单");
            tv_bs.setText(sum > 11 ? "大" : "小");
        }
    }

    /**
     * Twenty numbers in two rows of ten plus their total, with odd/even and a big/small split at
     * 810.
     */
    private class BJKL8ViewPresenter extends OpenNumPresenter {
        TextView[] textViews = new TextView[20];
        private TextView tv_sum, tv_sd, tv_bs, tv_zodiac;
        private LinearLayout ll_sum;

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_open_info_bjkl8_num, parent, false);
            ViewGroup childViewGroup;
            // Indexes 0 to 9 come from the first row and 10 to 19 from the second, at child i -
            // 10.
            for (int i = 0; i < textViews.length; i++) {
                if (i < 10) {
                    childViewGroup = (ViewGroup) viewGroup.getChildAt(0);
                    textViews[i] = (TextView) childViewGroup.getChildAt(i);
                } else {
                    childViewGroup = (ViewGroup) viewGroup.getChildAt(1);
                    textViews[i] = (TextView) childViewGroup.getChildAt(i - 10);
                }
            }

            tv_sum = viewGroup.findViewById(R.id.tv_sum);
            tv_sd = viewGroup.findViewById(R.id.tv_sd);
            tv_bs = viewGroup.findViewById(R.id.tv_bs);
            tv_zodiac = viewGroup.findViewById(R.id.tv_zodiac);
            ViewGroup llSum = viewGroup.findViewById(R.id.ll_sum);
            llSum.setVisibility(View.VISIBLE);
            return viewGroup;
        }

        @Override
        void setOpenNum(String openNum) {
            // Each entry is shown exactly as split, without padding; the total adds every split
            // entry, not just the first twenty.
            String[] numStr = StringUtil.split(openNum, ",");
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText(numStr[i]);
            }

            int sum = 0;
            for (String _numStr : numStr) {
                int num = Integer.valueOf(_numStr);
                sum += num;
            }

            tv_sum.setVisibility(View.VISIBLE);
            tv_sd.setVisibility(View.VISIBLE);
            tv_bs.setVisibility(View.VISIBLE);
            tv_zodiac.setVisibility(View.GONE);
            tv_sum.setText(String.valueOf(sum));
            tv_sd.setText(sum % 2 == 0 ? "总双" : "总单");
            String bs;
            // A total above 810 is 大, below is 小, and exactly 810 is 和; for example, 800 gives 小
            // and, being even, 总双.
            if (sum > 810) {
                bs = "大";
            } else if (sum < 810) {
                bs = "小";
            } else {
                bs = "和";
            }
            tv_bs.setText(bs);
        }
    }

    /**
     * Seven balls drawn as images, each with a zodiac label computed from the draw's open time.
     */
    private class LhcViewPresenter extends OpenNumPresenter {
        ImageView[] imageViews = new ImageView[7];
        TextView[] textViews = new TextView[7];
        private String openTime;

        @Override
        View setupView(ViewGroup parent) {

            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_open_info_lhc_num, parent, false);

            // Each ball is the next ViewGroup child; other children are skipped
            int index = 0;
            ViewGroup childViewGroup;
            for (int i = 0; i < imageViews.length; i++) {
                // getChildAt returns null past the last child, so the layout must hold at least
                // seven ViewGroup children; non-ViewGroup children between them are passed over.
                while (true) {
                    View childView = viewGroup.getChildAt(index++);
                    if (childView != null && childView instanceof ViewGroup) {
                        childViewGroup = (ViewGroup) childView;
                        break;
                    }
                }
                // Within each ball group, child 0 is the ball image and child 1 the zodiac text.
                imageViews[i] = (ImageView) childViewGroup.getChildAt(0);
                textViews[i] = (TextView) childViewGroup.getChildAt(1);
            }
            return viewGroup;
        }

        @Override
        public void setLhcOpenTime(String openTime) {
            this.openTime = openTime;
        }

        @Override
        void setOpenNum(String openNum) {
            // Only the first min(7, count) balls are updated, so slots beyond a shorter result
            // keep their earlier image and text. Each image is the drawable named lhc_ball_ plus
            // the two-digit number, such as lhc_ball_05.
            int[] parse2 = StringUtil.parse2IntArray(openNum);
            for (int i = 0; i < imageViews.length; i++) {
                if (i < parse2.length) {
                    setImageViewResource(imageViews[i], String.format(Locale.CHINA, "lhc_ball_%02d", parse2[i]));
                    textViews[i].setText(new LhcUtil().getLhcZodiac(openTime, parse2[i] + ""));
                }
            }
        }
    }

    /**
     * Three dice images named k3_ plus the number, with the sum, odd/even and big/small of the
     * result.
     */
    private class K3OpenNumViewPresenter extends OpenNumPresenter {
        ImageView[] imageViews = new ImageView[3];
        private TextView tv_sum, tv_sd, tv_bs, tv_zodiac;


        @Override
        View setupView(ViewGroup parent) {

            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_open_info_k3_num, parent, false);

            ViewGroup childViewGroup = (ViewGroup) viewGroup.getChildAt(0);
            imageViews[0] = (ImageView) childViewGroup.getChildAt(0);
            imageViews[1] = (ImageView) childViewGroup.getChildAt(1);
            imageViews[2] = (ImageView) childViewGroup.getChildAt(2);


            ViewGroup lLSum = viewGroup.findViewById(R.id.ll_sum);
            lLSum.setVisibility(View.VISIBLE);
            tv_sum = viewGroup.findViewById(R.id.tv_sum);
            tv_sd = viewGroup.findViewById(R.id.tv_sd);
            tv_bs = viewGroup.findViewById(R.id.tv_bs);
            tv_zodiac = viewGroup.findViewById(R.id.tv_zodiac);
            tv_bs.setVisibility(View.VISIBLE);
            tv_sum.setVisibility(View.VISIBLE);
            tv_sd.setVisibility(View.VISIBLE);
            tv_zodiac.setVisibility(View.GONE);

            return viewGroup;
        }


        @Override
        void setOpenNum(String openNum) {
            // Uses the first three numbers for images but sums every parsed number; 4, 5 and 2
            // give 11, shown as 单 and 大, since 11 or more counts as 大.
            int[] parse2 = StringUtil.parse2IntArray(openNum);
            setImageViewResource(imageViews[0], String.format(Locale.CHINA, "k3_%d", parse2[0]));
            setImageViewResource(imageViews[1], String.format(Locale.CHINA, "k3_%d", parse2[1]));
            setImageViewResource(imageViews[2], String.format(Locale.CHINA, "k3_%d", parse2[2]));
            int sum = 0;
            for (int num : parse2) {
                sum += num;
            }
            tv_sum.setText(String.valueOf(sum));
            tv_sd.setText(sum % 2 == 0 ? "双" : "单");
            tv_bs.setText(sum >= 11 ? "大" : "小");
        }
    }

    /**
     * Fallback renderer: up to eight digit images with unused slots hidden, and a sum row whose
     * rules depend on gameType.
     */
    private class SSCViewOpenNumView extends OpenNumPresenter {
        NumberNormalImageView[] imageViews = new NumberNormalImageView[8];
        private TextView tv_sum, tv_sd, tv_bs, tv_zodiac;
        private LinearLayout ll_sum;
        private String gameType;

        public SSCViewOpenNumView(String gameType) {
            this.gameType = gameType;
        }

        @Override
        public View setupView(ViewGroup parent) {

            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_open_info_ssc_num, parent, false);

            ViewGroup childViewGroup = (ViewGroup) viewGroup.getChildAt(0);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i] = (NumberNormalImageView) childViewGroup.getChildAt(i);
            }
            ll_sum = viewGroup.findViewById(R.id.ll_sum);
            tv_sum = viewGroup.findViewById(R.id.tv_sum);
            tv_sd = viewGroup.findViewById(R.id.tv_sd);
            tv_bs = viewGroup.findViewById(R.id.tv_bs);
            tv_zodiac = viewGroup.findViewById(R.id.tv_zodiac);
            return viewGroup;
        }

        @Override
        public void setOpenNum(String openNum) {
            int[] parse2 = StringUtil.parse2IntArray(openNum);

            // A five-number result shows five images and hides the other three.
            for (int i = 0; i < imageViews.length; i++) {
                if (i < parse2.length) {
                    imageViews[i].setNum(parse2[i] + "");
                    imageViews[i].setVisibility(View.VISIBLE);
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
            }

            int sum = 0;
            for (int value : parse2) {
                sum += value;
            }

            // ssc splits big/small at 23 and compares balls 1 and 5 for 龙, 虎 or 和局. gdklsf splits
            // at 84 with 和 on equality and compares balls 1 and 8. fc3d splits at 14 and hides the
            // last label, 11x5 splits at 30 with 和 on equality, and other types hide the whole sum
            // row.
            switch (gameType) {
                case "ssc": {
                    ll_sum.setVisibility(View.VISIBLE);
                    tv_sum.setVisibility(View.VISIBLE);
                    tv_sd.setVisibility(View.VISIBLE);
                    tv_bs.setVisibility(View.VISIBLE);
                    tv_zodiac.setVisibility(View.VISIBLE);
                    tv_sum.setText(sum + "");
                    tv_sd.setText(sum % 2 == 0 ? "双" : "单");
                    tv_bs.setText(sum < 23 ? "小" : "大");
                    // For 1,2,3,4,5 the sum 15 is 单 and 小, and 1 < 5 gives 虎; the boxed equals
                    // compares values and needs at least five numbers.
                    tv_zodiac.setText(parse2[0] > parse2[4] ? "龙" : (Integer.valueOf(parse2[0]).equals(parse2[4]) ? "和局" : "虎"));
                    break;
                }
                case "gdklsf": {
                    ll_sum.setVisibility(View.VISIBLE);
                    tv_sum.setVisibility(View.VISIBLE);
                    tv_sd.setVisibility(View.VISIBLE);
                    tv_bs.setVisibility(View.VISIBLE);
                    tv_zodiac.setVisibility(View.VISIBLE);
                    tv_sum.setText(String.valueOf(sum));
                    tv_sd.setText(sum % 2 == 0 ? "总双" : "总单");
                    tv_bs.setText(sum > 84 ? "总大" : (sum < 84 ? "总小" : "和"));
                    // Needs at least eight numbers; equal first and eighth balls give 和局.
                    tv_zodiac.setText(parse2[0] > parse2[7] ? "龙" : (Integer.valueOf(parse2[0]).equals(parse2[7]) ? "和局" : "虎"));
                    break;
                }
                case "fc3d": {
                    ll_sum.setVisibility(View.VISIBLE);
                    tv_sum.setVisibility(View.VISIBLE);
                    tv_sd.setVisibility(View.VISIBLE);
                    tv_bs.setVisibility(View.VISIBLE);
                    tv_zodiac.setVisibility(View.GONE);
                    tv_sum.setText(String.valueOf(sum));
                    tv_sd.setText(sum % 2 == 0 ? "双" : "单");
                    tv_bs.setText(sum < 14 ? "小" : "大");

                    break;
                }
                case "11x5": {
                    ll_sum.setVisibility(View.VISIBLE);
                    tv_sum.setVisibility(View.VISIBLE);
                    tv_sd.setVisibility(View.VISIBLE);
                    tv_bs.setVisibility(View.VISIBLE);
                    tv_zodiac.setVisibility(View.GONE);
                    tv_sum.setText(String.valueOf(sum));
                    tv_sd.setText(sum % 2 == 0 ? "双" : "单");
                    tv_bs.setText(sum == 30 ? "和" : (sum > 30 ? "大" : "小"));
                    break;
                }
                default: {
                    ll_sum.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Six two-digit balls, each backgrounded by its value from 1 to 6; any other value keeps
     * whatever background the view already had.
     */
    private class DWCOpenNumViewPresenter extends OpenNumPresenter {
        TextView[] textViews = new TextView[6];

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_open_info_dwc_num, parent, false);
            ViewGroup childViewGroup = (ViewGroup) viewGroup.getChildAt(0);
            for (int i = 0; i < textViews.length; i++) {
                textViews[i] = (TextView) childViewGroup.getChildAt(i);
            }
            return viewGroup;
        }

        @Override
        void setOpenNum(String openNum) {
            int[] parse2 = StringUtil.parse2IntArray(openNum);
            for (int i = 0; i < textViews.length; i++) {
                String num = String.format(Locale.CHINA, "%02d", parse2[i]);
                String ball = String.valueOf(parse2[i]);
                textViews[i].setText(num);
                switch (ball) {
                    case "1":
                        textViews[i].setBackgroundResource(R.drawable.cp_game_circle_red_shape);
                        break;
                    case "2":
                        textViews[i].setBackgroundResource(R.drawable.cp_game_circle_blue_shape);
                        break;
                    case "3":
                        textViews[i].setBackgroundResource(R.drawable.cp_game_circle_green_shape);
                        break;
                    case "4":
                        textViews[i].setBackgroundResource(R.drawable.cp_game_circle_yellow_shape);
                        break;
                    case "5":
                        textViews[i].setBackgroundResource(R.drawable.cp_game_circle_purple_shape);
                        break;
                    case "6":
                        textViews[i].setBackgroundResource(R.drawable.cp_game_circle_brown_shape);
                        break;
                }
            }
        }
    }

    /**
     * Resolves a drawable by name in the app package at run time, so ball images follow from the
     * numbers without a lookup table; a name that does not exist resolves to id 0.
     */
    private void setImageViewResource(ImageView imageView, String resName) {
        Context context = imageView.getContext();
        imageView.setImageResource(context.getResources().getIdentifier(resName, "drawable", context.getPackageName()));
    }


    @Override
    public void onDestroy() {
        // Also ends the polling stream through its takeUntil check, in addition to the dispose
        // below.
        hasDestroy = true;
        if (remainTimeDisposable != null) {
            remainTimeDisposable.dispose();
        }
        if (refreshOpenInfoDisposable != null) {
            refreshOpenInfoDisposable.dispose();
        }
    }

    /**
     * Three balls and their total, colored by fixed sets; numbers in none of the sets, such as 0,
     * 13, 14 and 27, get gray.
     */
    private class PCDDOpenNumViewPresenter extends OpenNumPresenter {
        TextView[] textViews = new TextView[4];

        private final String[] greenBall = {"1", "4", "7", "10", "16", "19", "22", "25",};
        private final String[] blueBall = {"2", "5", "8", "11", "17", "20", "23", "26",};
        private final String[] readBall = {"3", "6", "9", "12", "15", "18", "21", "24",};

        @Override
        View setupView(ViewGroup parent) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_open_info_pcdd_num, parent, false);

            // Child 3 is not bound; the total goes into child 4.
            textViews[0] = (TextView) viewGroup.getChildAt(0);
            textViews[1] = (TextView) viewGroup.getChildAt(1);
            textViews[2] = (TextView) viewGroup.getChildAt(2);
            textViews[3] = (TextView) viewGroup.getChildAt(4);

            return viewGroup;
        }

        @Override
        void setOpenNum(String openNum) {
            int[] parse2 = StringUtil.parse2IntArray(openNum);
            updateTextAndBackground(textViews[0], String.valueOf(parse2[0]));
            updateTextAndBackground(textViews[1], String.valueOf(parse2[1]));
            updateTextAndBackground(textViews[2], String.valueOf(parse2[2]));
            // For 4, 5 and 4 the balls are green, blue and green, and the total 13 is gray.
            updateTextAndBackground(textViews[3], String.valueOf(parse2[0] + parse2[1] + parse2[2]));
        }

        private void updateTextAndBackground(TextView textView, String ball) {
            textView.setText(ball);
            if (ArrayUtil.isContain(greenBall, ball)) {
                textView.setBackgroundResource(R.drawable.cp_game_circle_green_shape);
            } else if (ArrayUtil.isContain(blueBall, ball)) {
                textView.setBackgroundResource(R.drawable.cp_game_circle_blue_shape);
            } else if (ArrayUtil.isContain(readBall, ball)) {
                textView.setBackgroundResource(R.drawable.cp_game_circle_red_shape);
            } else {
                textView.setBackgroundResource(R.drawable.cp_game_circle_gray_shape);
            }
        }
    }

    /**
     * Stores the single listener that receives isOpenBet; a later call replaces the earlier one.
     */
    public void setGameOpenStatusChange(IGameOpenStatusChange gameOpenStatusChange) {
        this.gameOpenStatusChange = gameOpenStatusChange;
    }
}
