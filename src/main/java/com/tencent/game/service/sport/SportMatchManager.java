/*
 * Singleton that drives the sports-match screens. It runs RxJava interval timers that re-request
 * match lists, odds and e-sports matches on the main thread, and hands the results to a registered
 * listener or to callbacks. It also builds HTML text describing a bet for TextViews. Each of three
 * Disposable fields holds one timer, and starting a timer disposes the earlier one of the same
 * kind, so at most one of each runs. getEMatch chains a match-list request with one competition
 * request per match, merges the answers into EsportData and makes one callback. Bet limits come
 * from the shared sport config, picked by the play-type code also used in SportTypeEnum.
 */
package com.tencent.game.service.sport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.game.App;
import com.tencent.game.main.bean.MatchBean;
import com.tencent.game.main.bean.SetList;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.main.bean.sport.OrdersBase;
import com.tencent.game.main.bean.sport.SportBetBean;
import com.tencent.game.main.bean.sport.SportMatchBean;
import com.tencent.game.main.bean.sport.SportsBetConfigs;
import com.tencent.game.main.bean.sport.wzry.EsportData;
import com.tencent.game.main.bean.sport.wzry.EsportsCompetition;
import com.tencent.game.main.bean.sport.wzry.MergeEsportItemBean;
import com.tencent.game.service.Api;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.L;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SportMatchManager {
    /**
     * Shared parser used by matchData to turn the raw match-list string into the caller's type
     * through its type token.
     */
    private Gson gson = new Gson();

    /**
     * The only receiver of match-list polls, and matchData drops results while it is null.
     * Registering a listener replaces the previous one.
     */
    private OnMatchRefreshListener onMatchRefreshListener;
    /**
     * Handle of the 30-second match-list poll. startRequestMatch replaces it and destroyListener
     * disposes it.
     */
    private Disposable mMatchDisposable;

    /**
     * Handle of the e-sports poll started in startEMatch.
     */
    private Disposable mEMatchDisposable;

    /**
     * Handle of the 10-second odds poll started in startReceiveBetterOdds and disposed by
     * stopReceiveBeterOdds.
     */
    private Disposable mBetterOddsDisposable;
    /**
     * Status-code-to-label table, filled on the first getSportBetStatus call.
     */
    private Map<Integer, String> mSportStatus;

    /**
     * Private, so the only instance is the one created in Holder.
     */
    private SportMatchManager() {
    }

    /**
     * Holder's class is loaded on the first call, so the instance is created lazily and once, by
     * the JVM's class-initialisation rules.
     */
    public static SportMatchManager getInstance() {
        return SportMatchManager.Holder.INSTANCE;
    }

    public void registerOnMatchRefreshListener(OnMatchRefreshListener onMatchRefreshListener) {
        this.onMatchRefreshListener = onMatchRefreshListener;
    }

    /**
     * Clears the listener and stops the match-list poll. When no listener is set, nothing is
     * disposed: a running poll keeps requesting, but matchData passes nothing on.
     */
    public void destroyListener() {
        if (onMatchRefreshListener != null) {
            onMatchRefreshListener = null;
            if (mMatchDisposable != null) {
                mMatchDisposable.dispose();
                mMatchDisposable = null;
            }
        }
    }

    /**
     * Restarts the match-list poll with new query arguments. The first tick comes 30 s after the
     * call, not at once, so a screen needs its own first load. Every tick calls matchData on the
     * main thread with the arguments captured here.
     */
    public void startRequestMatch(Context context, String type, int page, String legName, String selection, String date, Type typeToken, String team) {
        // The earlier poll is disposed first so that two timers never request with different
        // filters.
        if (mMatchDisposable != null && !mMatchDisposable.isDisposed()) {
            mMatchDisposable.dispose();
            mMatchDisposable = null;
        }
        mMatchDisposable = Observable.interval(30, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    matchData(context, type, page, legName, selection, date, typeToken, team);

                });
    }


    /**
     * Returns the label for a bet status code from 0 to 26. Any other code is absent from the map
     * and gives null.
     */
    public String getSportBetStatus(int status) {

        // The map is built only on the first call, and later calls only look codes up.
        if (mSportStatus == null) {
            mSportStatus = new HashMap<>();
            mSportStatus.put(0, "正常");
            mSportStatus.put(1, "取消");
            mSportStatus.put(2, "非正常投注");
            mSportStatus.put(3, "赔率错误");
            mSportStatus.put(4, "进球取消");
            mSportStatus.put(5, "红卡取消");
            mSportStatus.put(6, "未确认");
            mSportStatus.put(7, "已确认");
            mSportStatus.put(8, "删除");
            mSportStatus.put(9, "赛事取消");
            mSportStatus.put(10, "赛事延迟");
            mSportStatus.put(11, "赛事腰斩");
            mSportStatus.put(12, "无PK");
            mSportStatus.put(13, "赛事改期");
            mSportStatus.put(14, "队名错误");
            mSportStatus.put(15, "主客场错误");
            mSportStatus.put(16, "球员弃权");
            mSportStatus.put(17, "半场腰斩");
            mSportStatus.put(18, "结算成功");
            mSportStatus.put(19, "钱不够");
            mSportStatus.put(20, "投注失败");
            mSportStatus.put(21, "结算中");
            mSportStatus.put(22, "超过单注最低值");
            mSportStatus.put(23, "超过单注最高值");
            mSportStatus.put(24, "超过当场最高值");
            mSportStatus.put(25, "赛果已经存在");
            mSportStatus.put(26, "重新结算");
        }
        return mSportStatus.get(status);
    }

    /**
     * Receives each parsed match-list result on the main thread.
     */
    public interface OnMatchRefreshListener {

        void refresh(MatchBean matchBean);
    }

    /**
     * Resolves each img src in bet HTML as the name of an app mipmap resource and sizes the image
     * to 15 by 20 dp.
     */
    class StepImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Context context = App.getContext();
            // src must name an existing mipmap. Otherwise getIdentifier returns 0, and the
            // resource lookup throws.
            Drawable drawable = context.getResources().getDrawable(context.getResources().getIdentifier(source, "mipmap", context.getPackageName()));
            // Html needs the bounds set, or the image span is drawn with no size.
            drawable.setBounds(0, 0, (int) ViewUtil.dp2px(context, 15), (int) ViewUtil.dp2px(context, 20));
            return drawable;
        }
    }

    /**
     * Polls odds for the given bets every 10 s, starting at once because the initial delay is 0.
     * Each tick calls getMatch without a loading dialog and passes its result to consumer. Calling
     * this again replaces the earlier poll.
     */
    public void startReceiveBetterOdds(Context context, List<SportBetBean> list, Stream.Consumer<SportMatchBean> consumer) {
        // The old timer is disposed so that only one odds poll feeds a consumer.
        if (mBetterOddsDisposable != null && !mBetterOddsDisposable.isDisposed()) {
            mBetterOddsDisposable.dispose();
            mBetterOddsDisposable = null;
        }
        mBetterOddsDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getMatch(context, list, consumer, false);

                });
    }

    /**
     * Stops the odds poll. If none is running, nothing happens.
     */
    public void stopReceiveBeterOdds() {
        if (mBetterOddsDisposable != null && !mBetterOddsDisposable.isDisposed()) {
            mBetterOddsDisposable.dispose();
            mBetterOddsDisposable = null;
        }
    }

    /**
     * Fills textView with an HTML bet summary: a heading of sport and market from SportTypeEnum,
     * the teams and the option from SportBetTypeEnum, then the odds value. When isSame is false,
     * the odds get a yellow background. The images in the markup are resolved by StepImageGetter.
     */
    public <T extends SportEntityBase> void mosaicTeamInfo(TextView textView, T entity, String sportType, String betType, boolean isSame) {
        textView.setText(Html.fromHtml("<p >" + SportTypeEnum.getMatchDesc(sportType) + "</p>" + "" + SportBetTypeEnum.getBattleTeam(entity, betType) + "<br><br><font color='red'><b>" + SportBetTypeEnum.getDesc(entity, betType) + "</b></font> @ " + (isSame ? "<font color='red'><b> <span >&nbsp;" + entity.getValue(betType) + "&nbsp;</span></b></font>" : "<font color='red'><b> <span style=\"background-color:#fff000\">&nbsp;" + (entity.getValue(betType)) + "&nbsp;</span></b></font>") + "", new StepImageGetter(), null));
        // The view's tag keeps the odds value that was shown, so it can be read back from the view
        // later.
        textView.setTag(entity.getValue(betType));
    }

    /**
     * Returns only the teams HTML. For bet types 9, 10, 15 and 16, strong decides which team comes
     * first, and a non-empty ratio replaces the plain VS. between the teams. Example: strong
     * false, ratio "0.5", team_h A and team_c B give "B<font color='red'>&nbsp;0.5&nbsp;</font>A".
     * Other types always give team_h, a red VS., then team_c.
     */
    public <T extends OrdersBase> String mosaicTeamInfo(T orderBase) {
        String teamInfo1 = orderBase.team_h + "<font color='red'>&nbsp;VS.&nbsp;</font>" + orderBase.team_c;
        // betType is a boxed Integer and is checked for null before it is compared, which would
        // otherwise throw on unboxing.
        if (orderBase.betType != null && (orderBase.betType == 15 || orderBase.betType == 16 || orderBase.betType == 9 || orderBase.betType == 10)) {
            teamInfo1 = orderBase.strong ? ("" + orderBase.team_h + (!TextUtils.isEmpty(orderBase.ratio) ? ("<font color='red'>&nbsp;" + orderBase.ratio + "&nbsp;</font>") : "&nbsp;VS.&nbsp;") + "" + orderBase.team_c) : ("" + orderBase.team_c + (!TextUtils.isEmpty(orderBase.ratio) ? ("<font color='red'>&nbsp;" + orderBase.ratio + "&nbsp;</font>") : "&nbsp;VS.&nbsp;") + "" + orderBase.team_h);
        }
        return teamInfo1;

    }

    /**
     * Lays out the teams in the same way as mosaicTeamInfo(OrdersBase), then adds a heading of
     * sport type and odds type, the chosen option and the odds. textView may be null, and then
     * only the HTML string is produced.
     */
    public <T extends OrdersBase> String mosaicTeamInfo(TextView textView, T orderBase) {
        String teamInfo1 = orderBase.team_h + "<font color='red'>&nbsp;VS.&nbsp;</font>" + orderBase.team_c;
        if (orderBase.betType != null && (orderBase.betType == 15 || orderBase.betType == 16 || orderBase.betType == 9 || orderBase.betType == 10)) {
            teamInfo1 = orderBase.strong ? ("" + orderBase.team_h + (!TextUtils.isEmpty(orderBase.ratio) ? ("<font color='red'>&nbsp;" + orderBase.ratio + "&nbsp;</font>") : "&nbsp;VS.&nbsp;") + "" + orderBase.team_c) : ("" + orderBase.team_c + (!TextUtils.isEmpty(orderBase.ratio) ? ("<font color='red'>&nbsp;" + orderBase.ratio + "&nbsp;</font>") : "&nbsp;VS.&nbsp;") + "" + orderBase.team_h);
        }

        String content = "<p >" + orderBase.typeSport + " - " + orderBase.typeOdds + "</p>" + teamInfo1 + "<br><br><font color='red'><b>" + orderBase.optionInfo + "</b></font> @ <font color='red'><b>" + orderBase.odds + "</span></b></font>";
        // The string returned is the raw HTML, not the Spanned set on the view.
        Spanned spanned = StringUtil.makeHtml(content);
        if (textView != null) textView.setText(spanned);

        return content;
    }

    /**
     * 获取投注配置最大最小值
     *
     * @param limitName
     * @param stringConsumer
     */
    public void getBetMinMaxConfig(Context context, String limitName, Stream.Consumer<String[]> stringConsumer) {
        // The config arrives through a callback from ConstantManager. stringConsumer is called
        // only inside that callback, so callers must not expect the limits when this method
        // returns.
        ConstantManager.getInstance().getSportBetConfig(context, new Stream.Consumer<SportsBetConfigs>() {
            @Override
            public void accept(SportsBetConfigs sportsBetConfigs) {
                float minBetConfig = 0;
                float maxBetConfig = 0;
                // The limitName keys are the SportTypeEnum type codes, and each selects the
                // min/max pair for that play. A null limitName throws, as a String switch does.
                switch (limitName) {

                    case "bk_ft_all":
                        minBetConfig = sportsBetConfigs.bkSMinLimit;
                        maxBetConfig = sportsBetConfigs.bkSMaxLimit;
                        break;
                    case "bk_ft_p3":
                        minBetConfig = sportsBetConfigs.bkCMinLimit;
                        maxBetConfig = sportsBetConfigs.bkCMaxLimit;
                        break;

                    case "bk_fu_all":
                        minBetConfig = sportsBetConfigs.bkMSMinLimit;
                        maxBetConfig = sportsBetConfigs.bkMSMaxLimit;
                        break;
                    case "bk_fu_p3":
                        minBetConfig = sportsBetConfigs.bkMCMinLimit;
                        maxBetConfig = sportsBetConfigs.bkMCMaxLimit;
                        break;
                    case "ft_ft_f":
                        minBetConfig = sportsBetConfigs.ftHTMinLimit;
                        maxBetConfig = sportsBetConfigs.ftHTMaxLimit;
                        break;
                    case "ft_ft_r":
                        minBetConfig = sportsBetConfigs.ftSMinLimit;
                        maxBetConfig = sportsBetConfigs.ftSMaxLimit;
                        break;
                    case "ft_ft_t":
                        minBetConfig = sportsBetConfigs.ftTMinLimit;
                        maxBetConfig = sportsBetConfigs.ftTMaxLimit;
                        break;
                    case "ft_fu_t":
                        minBetConfig = sportsBetConfigs.ftMTMinLimit;
                        maxBetConfig = sportsBetConfigs.ftMTMaxLimit;
                        break;
                    case "ft_ft_p3":
                        minBetConfig = sportsBetConfigs.ftCMinLimit;
                        maxBetConfig = sportsBetConfigs.ftCMaxLimit;
                        break;
                    case "ft_ft_pd":
                        minBetConfig = sportsBetConfigs.ftPMinLimit;
                        maxBetConfig = sportsBetConfigs.ftPMaxLimit;
                        break;
                    case "ft_fu_p3":
                        minBetConfig = sportsBetConfigs.ftMCMinLimit;
                        maxBetConfig = sportsBetConfigs.ftMCMaxLimit;
                        break;
                    case "ft_fu_r":
                        minBetConfig = sportsBetConfigs.ftMSMinLimit;
                        maxBetConfig = sportsBetConfigs.ftMSMaxLimit;
                        break;
                    case "ft_fu_pd":
                        minBetConfig = sportsBetConfigs.ftMPMinLimit;
                        maxBetConfig = sportsBetConfigs.ftMPMaxLimit;
                        break;
                    case "ft_ft_hpd":
                        minBetConfig = sportsBetConfigs.ftHPMinLimit;
                        maxBetConfig = sportsBetConfigs.ftHPMaxLimit;
                        break;
                    case "ft_fu_hpd":
                        minBetConfig = sportsBetConfigs.ftMHPMinLimit;
                        maxBetConfig = sportsBetConfigs.ftMHPMaxLimit;
                        break;

                    case "ft_fu_f":
                        minBetConfig = sportsBetConfigs.ftMHTMinLimit;
                        maxBetConfig = sportsBetConfigs.ftMHTMaxLimit;
                        break;
                    case "bk_rb_re":
                        minBetConfig = sportsBetConfigs.bkRMinLimit;
                        maxBetConfig = sportsBetConfigs.bkRMaxLimit;
                        break;
                    case "ft_rb_re":
                        minBetConfig = sportsBetConfigs.ftRMinLimit;
                        maxBetConfig = sportsBetConfigs.ftRMaxLimit;
                        break;

                    // An unknown key keeps min at 0 and sets max to 20000.
                    default:
                        maxBetConfig = 20000;
                        break;
                }
                // A zero limit counts as unset, so the minimum falls back to 0 and the maximum to
                // 20000. Example: min 10.0f and max 0 become "10.0" and "20000" before
                // subZeroAndDot.
                String[] array = new String[]{StringUtil.subZeroAndDot(minBetConfig == 0 ? "" + 0 : minBetConfig + ""), StringUtil.subZeroAndDot(maxBetConfig == 0 ? "" + 20000 : maxBetConfig + "")};
                stringConsumer.accept(array);
            }
        });

    }

    /**
     * 请求赛事（先获取场次信息，在获取每场赛事对应组的赔率）
     *
     * @param context
     * @param isShowLoad
     * @param esportDataConsumer
     * @param throwableConsumer
     */
    public void getEMatch(final Context context, boolean isShowLoad, Stream.Consumer<List<EsportData>> esportDataConsumer, Stream.Consumer<Throwable> throwableConsumer) {
        // The match list is requested first, with its own dialog. The competitions of each match
        // are then fetched in parallel.
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).getEsportMatch(),
                matchBase -> {
                    // A missing or empty match list completes at once with an empty list, and no
                    // further request is made.
                    if (matchBase.getData() == null || matchBase.getData().size() == 0) {
                        esportDataConsumer.accept(new ArrayList<>());
                        return;
                    }

                    if (isShowLoad) {
                        LoadDialogFactory.getInstance().build(context, "正在加载玩法信息");
                    }
                    // There is one observable per match, in list order, and listData gets one
                    // EsportData per match with no competitions yet. Answers are matched back by
                    // match id, not by order.
                    Observable<List<EsportsCompetition>>[] observables = new Observable[matchBase.getData().size()];
                    final List<EsportData> listData = new ArrayList<>();
                    Stream.of(matchBase.getData()).forEach((item, i) -> {
                        //请求方法集合
                        observables[i] = RetrofitFactory.get(Api.class).queryMatchCompetition(item.id);
                        listData.add(new EsportData(item, null));
                    });
                    //订阅 接收并处理数据
                    Observable.mergeArray(observables)
                            .subscribeOn(Schedulers.io())//这个方法改变Observable被订阅后执行所在的初始线程
                            .observeOn(AndroidSchedulers.mainThread())//这个方法指定的是订阅者观察事件的执行线程
                            .subscribe(new Observer<List<EsportsCompetition>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(List<EsportsCompetition> dataList) {
                                    // Each answer is attached to the EsportData whose match id
                                    // equals the matchId of the answer's first item. An answer
                                    // whose id is in no entry of listData is not stored.
                                    Stream.of(listData).forEach(esportData -> {
                                        // 空结果时跳过
                                        if (dataList == null || dataList.size() == 0) {
                                            return;
                                        }
                                        // The ids are compared through intValue, so boxed Integers
                                        // are compared by value.
                                        if (esportData.esportsMatch.id.intValue() != dataList.get(0).matchId.intValue()) {
                                            return;
                                        }
                                        // The first pass makes one group bean per item, copying
                                        // its key fields. The second pass puts each item into
                                        // every group with the same round, matchResultId and
                                        // competitionType.
                                        SetList<MergeEsportItemBean> mergeEsportItemBeans = new SetList<>();
                                        Stream.of(dataList).forEach((item) -> {
                                            Integer matchResultId = item.matchResultId;
                                            Integer round = item.round;
                                            Integer competitionType = item.competitionType;

                                            MergeEsportItemBean bean = new MergeEsportItemBean();
                                            bean.matchResultId = (matchResultId);
                                            bean.matchId = (item.matchId);
                                            bean.round = (round);
                                            bean.competitionType = (competitionType);
                                            mergeEsportItemBeans.add(bean);
                                        });
                                        Stream.of(dataList).forEach((item) -> {
                                            Integer matchResultId = item.matchResultId;
                                            Integer round = item.round;
                                            Integer competitionType = item.competitionType;
                                            for (MergeEsportItemBean esportsCompetition : mergeEsportItemBeans) {
                                                // The item's key fields are unboxed here, so a null
                                                // round, matchResultId or competitionType would
                                                // throw.
                                                if (esportsCompetition.round == round.intValue() && esportsCompetition.matchResultId == matchResultId.intValue() && esportsCompetition.competitionType == competitionType.intValue()) {
                                                    esportsCompetition.esportsCompetitions.add(item);
                                                }
                                            }
                                        });
                                        // The groups are assigned whole, replacing any that an
                                        // earlier answer set for this match.
                                        esportData.mergeEsportItemBeans = (mergeEsportItemBeans);
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The dialog is closed before the error is reported, so the
                                    // failure path leaves no dialog on screen.
                                    if (isShowLoad) {
                                        LoadDialogFactory.getInstance().destroy(context);
                                    }
                                    throwableConsumer.accept(e);
                                }

                                @Override
                                public void onComplete() {
                                    L.i("onComplete");
                                    // listData goes to the caller once, only after every
                                    // competition request has ended. Matches whose answer was
                                    // empty keep the value given to the EsportData constructor.
                                    esportDataConsumer.accept(listData);
                                    if (isShowLoad) {
                                        LoadDialogFactory.getInstance().destroy(context);
                                    }
                                }
                            });
                }, context, "正在加载赛场信息", isShowLoad);

    }

    /**
     * 获取赔率  要根据 赛事  组合一起
     */

    public void getMatch(Context context, List<SportBetBean> list, Stream.Consumer<SportMatchBean> consumer, boolean isShowLoad) {
        // The request body is a map with a single "list" key that holds the bets. list must be
        // non-null, because its size is logged.
        Map map = new HashMap();
        map.put("list", list);
        L.i(list.size() + "个参数");
        // The result goes straight to consumer. The poll passes false, so no dialog appears on
        // each 10 s tick.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getMatch(map), consumer::accept, context, "正在获取最新赛事数据", isShowLoad);

    }

    /**
     * Restarts a 30 s poll of the e-sports match list. The first request is made 30 s after the
     * call.
     */
    public void startEMatch(Context context) {
        if (mEMatchDisposable != null && !mEMatchDisposable.isDisposed()) {
            mEMatchDisposable.dispose();
            mEMatchDisposable = null;
        }
        if (mEMatchDisposable == null) {
            mEMatchDisposable = Observable.interval(30, 30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getEsportMatch(), matchBase -> {

                        }, context, null);

                    });
        }
    }

    /**
     * Runs on each poll tick. It requests one page with the captured filters, parses the string
     * body with typeToken into a MatchBean and hands it to the listener, with no dialog shown.
     */
    private void matchData(Context context, String type, int page, String legName, String selection, String date, Type typeToken, String team) {
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getMatch(type, page, legName, selection, date, team), s -> {
            // The listener is checked when the answer arrives, so a listener cleared during a
            // request drops that result.
            if (onMatchRefreshListener != null) {
                MatchBean matchBean = gson.fromJson(s, typeToken);
                onMatchRefreshListener.refresh(matchBean);
            }
        }, context, null, false);

    }

    /**
     * Holds the singleton, which is created when this class is first touched by getInstance.
     */
    private static class Holder {
        private static SportMatchManager INSTANCE = new SportMatchManager();
    }
}
