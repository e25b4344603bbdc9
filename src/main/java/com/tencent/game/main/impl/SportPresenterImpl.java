/*
 * Drives a sports betting screen: it checks whether the sport system is open, loads pages of
 * matches, tracks the user's picks and submits bets. checkSport asks for the on/off and
 * maintenance status and then calls getData. getData asks getDataParam for a DataHandle that
 * parses the match JSON with Gson and supplies the adapter, puts that adapter on the view's
 * current RecyclerView, and starts periodic refresh through SportMatchManager. Taps on an adapter
 * item add SportBetBean picks to mBetList. Parlay ("p3") types keep one pick per match and show
 * the parlay bar, while other types keep a single pick and open the bet view. mParams holds the
 * last request, and the paging, filter and refresh methods read it, so a match load must happen
 * before they are used.
 */
package com.tencent.game.main.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.R;
import com.tencent.game.exception.UniteException;
import com.tencent.game.main.adapter.sport.BaseSportAdapter;
import com.tencent.game.main.adapter.sport.BkResultAdapter;
import com.tencent.game.main.adapter.sport.FtResultAdapter;
import com.tencent.game.main.adapter.sport.SportBkP3Adapter;
import com.tencent.game.main.adapter.sport.SportBkRbReAdapter;
import com.tencent.game.main.adapter.sport.SportBkRdapter;
import com.tencent.game.main.adapter.sport.SportFAdapter;
import com.tencent.game.main.adapter.sport.SportFtRbReAdapter;
import com.tencent.game.main.adapter.sport.SportHPdAdapter;
import com.tencent.game.main.adapter.sport.SportP3Adapter;
import com.tencent.game.main.adapter.sport.SportPdAdapter;
import com.tencent.game.main.adapter.sport.SportRAdapter;
import com.tencent.game.main.adapter.sport.SportTAdapter;
import com.tencent.game.main.bean.MatchBean;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.main.bean.sport.BetItemParam;
import com.tencent.game.main.bean.sport.BetParam;
import com.tencent.game.main.bean.sport.BetSaveRespInfo;
import com.tencent.game.main.bean.sport.BkRbRe;
import com.tencent.game.main.bean.sport.BkResult;
import com.tencent.game.main.bean.sport.BtP3;
import com.tencent.game.main.bean.sport.FtF;
import com.tencent.game.main.bean.sport.FtHpd;
import com.tencent.game.main.bean.sport.FtP3;
import com.tencent.game.main.bean.sport.FtPD;
import com.tencent.game.main.bean.sport.FtR;
import com.tencent.game.main.bean.sport.FtRbRe;
import com.tencent.game.main.bean.sport.FtResult;
import com.tencent.game.main.bean.sport.FtT;
import com.tencent.game.main.bean.sport.SportBetBean;
import com.tencent.game.main.bean.sport.SportMatchBean;
import com.tencent.game.main.contract.SportContract;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.service.sport.SportMatchManager;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.L;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.util.stream.Stream;

import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 体育相关的业务逻辑
 */
public class SportPresenterImpl implements SportContract.Presenter {

    /**
     * The view contract. Every widget, dialog and context this presenter uses comes from it.
     */
    private SportContract.View mView;
    /**
     * Last match request. Only the non-result branch of getData replaces it. The paging listeners
     * change its page in place, and selectType, selectLeague and selectDate read it without a null
     * check.
     */
    private SportPresenterImpl.MatchParams mParams;
    /**
     * Adapter installed by the last successful match load. It is null before then. cancelBet and
     * the success path of bet call it directly.
     */
    private BaseSportAdapter mCurrentBaseSportAdapter;
    /**
     * Current selections. The same list object is handed to BetBean.betBeans, so later adds and
     * removes are visible through every BetBean built from it.
     */
    private List<SportBetBean> mBetList;
    /**
     * Maps a display label to a request type code, for example "单式" to "ft_ft_r". initSportType
     * fills it and selectType reads it. The LinkedHashMap keeps the labels in the order they were
     * first inserted.
     */
    private Map<String, String> mTypeMap;//体育类型
    /**
     * Selected match date, or "" for all dates. Each new MatchParams copies it, so the date
     * survives type and league changes.
     */
    private String mMatchDate;//比赛的日期

    /**
     * Formats bet limits in error messages with at most two decimals and no trailing zeros, so
     * 50.0 prints as "50" and 12.5 as "12.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Shared parser for match lists, result lists and MatchBean payloads.
     */
    private Gson gson;

    //统一的参数(所有体育联赛通用)
    private List<SelectLeagueParam> mUnifiedLeagueParamList;

    /**
     * Starts with no picks, no date filter, an empty type map and no league list. mParams stays
     * null until the first match load.
     */
    public SportPresenterImpl(SportContract.View view) {
        this.gson = new Gson();
        this.mUnifiedLeagueParamList = new ArrayList<>();
        mMatchDate = "";
        mBetList = new ArrayList<>();
        mTypeMap = new LinkedHashMap<>();
        mView = view;
    }

    /**
     * 每次请求的参数
     */
    class MatchParams {
        /**
         * Snapshot of one match request, rebuilt on each non-result getData call.
         */
        MatchParams(
                String type,
                int page,
                String legName,
                String selection,
                String date
        ) {
            this.type = type;
            this.page = page;
            this.legName = legName;
            this.selection = selection;
            this.date = date;
        }

        /**
         * Request type code such as "ft_fu_r" or "bk_ft_p3". The substrings "p3" and "fu" change
         * behaviour in getData and startOddsListener.
         */
        String type;
        /**
         * Page number. Loads from checkSport and selectLeague start at 1, and the next/previous
         * listeners add or subtract 1.
         */
        int page;
        /**
         * Selected league names joined by commas, or "" for all leagues.
         */
        String legName;
        /**
         * Extra selection filter passed to the API. checkSport sends "-1" and selectLeague sends
         * "".
         */
        String selection;
        /**
         * Date filter. It is only sent for types containing "fu".
         */
        String date;
    }

    /**
     * Unpacks the stored parameters into the main overload. params.date is not passed here,
     * because the main overload rebuilds the date from mMatchDate. A null params does nothing.
     */
    public void getData(MatchParams params, boolean clearBet) {
        if (params != null) {
            getData(
                    params.type,
                    params.page,
                    params.legName,
                    params.selection,
                    clearBet
            );
        }
    }

    @Override
    public void getData(String type, int page, String legName, String selection, boolean clearBet) {
        // Non-parlay types always drop the picks and the parlay bar. Parlay types keep them unless
        // clearBet is true, so parlay picks survive paging and league filtering.
        if (!type.contains("p3") || clearBet) {
            mView.dismissBetP3Layout();
            mBetList.clear();
        }

        // The two result types skip match loading and do not touch mParams.
        if (type.equals("footBall") || type.equals("basketball")) {
            loadResult(type);
            return;
        }

        // A fresh MatchParams replaces the field. The listeners below read the field at callback
        // time, so they always act on the newest request.
        mParams = new MatchParams(type, page, legName, selection, mMatchDate);
        // Only the "fu" types send the chosen date. For example, "ft_fu_r" sends mParams.date
        // while "ft_ft_r" sends "".
        String date = type.contains("fu") ? mParams.date : "";
        // The team filter comes from the view's search box and is also passed on to the periodic
        // refresh.
        String teamName = mView.getTeamEdit().getEditableText().toString().trim();
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class)
                        .getMatch(type, page, legName, selection, date, teamName),
                json -> {
                    // Reuses the view's RecyclerView. The old adapter is emptied first, so its
                    // rows do not linger if parsing fails below.
                    RecyclerView recyclerView = mView.getCurrentRecyclerView();
                    recyclerView.setLayoutManager(new LinearLayoutManager(mView.getViewContext()));
                    recyclerView.setHasFixedSize(true);
                    if (recyclerView.getAdapter() != null) {
                        ((BaseSportAdapter) recyclerView.getAdapter()).clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    DataHandle dataHandle = null;
                    // An unknown type makes getDataParam return null, and a parse failure throws.
                    // Both end in the no-data branch that follows.
                    try {
                        dataHandle = getDataParam(type, json);
                        mView.getTvNodata().setVisibility(View.GONE);
                    } catch (Exception e) {
                        mView.getTvNodata().setVisibility(View.VISIBLE);
                    }

                    // Shows the no-data text and stops the refresh indicator without installing a
                    // new adapter.
                    if (dataHandle == null) {
                        mView.getTvNodata().setVisibility(View.VISIBLE);
                        mView.dismissRefresh();
                        return;
                    }

                    mCurrentBaseSportAdapter = dataHandle.adapter;
                    recyclerView.setAdapter(mCurrentBaseSportAdapter);
                    // Paging changes mParams.page in place and reloads with clearBet false, so
                    // parlay picks are kept. For example, page 2 becomes 3 on next and 1 on
                    // previous.
                    mCurrentBaseSportAdapter.setOnNextListener(aVoid -> {
                        mParams.page += 1;
                        getData(mParams, false);
                    });

                    mCurrentBaseSportAdapter.setOnPreviousListener(aVoid -> {
                        mParams.page -= 1;
                        getData(mParams, false);
                    });

                    // Tap handler. It returns true on the parlay path and false on the single-bet
                    // path, after it records the pick.
                    mCurrentBaseSportAdapter.setOnSportItemListener((sportItemBean, betType, isCancel) -> {
                        BetBean betBean = new BetBean();
                        betBean.sportType = mParams.type;
                        betBean.aClass = (Class<? extends SportEntityBase>) sportItemBean.getClass();
                        // Built with the request type from this call and the tapped item's gid.
                        // Basketball parlay items also carry their gidm.
                        SportBetBean betParams = new SportBetBean<>(type, sportItemBean.gid);
                        betParams.betType = betType;
                        if (sportItemBean instanceof BtP3) {
                            betParams.gidm = ((BtP3) sportItemBean).gidm;
                        }

                        // 综合过关：同一场比赛只保留最新的一注
                        if (mParams.type.contains("p3") && mBetList != null) {//综合过关
                            // Removes any existing pick with the same gid, or, for a BtP3 tap, the
                            // same gidm, then appends the new pick. For example, picks [gid 1, gid
                            // 2] plus a new bet type on gid 1 become [gid 2, new gid 1].
                            Iterator<SportBetBean> iterator = mBetList.iterator();
                            while (iterator.hasNext()) {
                                SportBetBean betBeanItem = iterator.next();
                                if (Objects.equals(betBeanItem.gid, sportItemBean.gid)) {
                                    iterator.remove();
                                } else if (sportItemBean instanceof BtP3 && ((BtP3) sportItemBean).gidm.equals(betBeanItem.gidm)) {
                                    iterator.remove();
                                }
                            }

                            mBetList.add(betParams);
                            // The parlay bar gets the live mBetList, so later taps update the same
                            // list it holds.
                            betBean.betBeans = mBetList;
                            L.i("" + mBetList.size());
                            mView.showSportBetP3Layout(betBean);
                        } else {
                            //单关(只能投注一场)
                            mBetList.clear();
                            mBetList.add(betParams);
                            SportMatchManager.getInstance().getMatch(mView.getViewContext(), mBetList, sportMatchBean -> {
                                // The bet view's list holds just the tapped entity, so list index
                                // 0 pairs with betBeans index 0.
                                List list = new ArrayList<>();
                                list.add(sportItemBean);
                                betBean.list = list;
                                betBean.betBeans = mBetList;
                                betBean.max = sportMatchBean.max;
                                betBean.min = sportMatchBean.min;
                                mView.showBetView(betBean);
                            }, true);

                            return false;
                        }

                        return true;
                    });
                    // Data is set after the listeners are attached, and it comes from the parsed
                    // MatchBean.
                    mCurrentBaseSportAdapter.setData(dataHandle.matchBean);

                    //开启比赛数据刷新
                    dataHandle.startOddsListener(
                            recyclerView,
                            type,
                            page,
                            legName,
                            selection,
                            teamName
                    );

                    // Marks the rows matching the kept picks. This matters for parlay types, where
                    // picks survive reloads.
                    if (mBetList != null) {
                        mCurrentBaseSportAdapter.setCheckBet(mBetList);
                    }

                    // The refresh indicator is stopped only on the success and no-data paths of
                    // this callback.
                    mView.dismissRefresh();
                },
                mView.getViewContext(),
                "正在加载数据...");
    }

    /**
     * 获取综合过关的数据
     */
    @Override
    public void getP3Data(BetBean betBean) {
        // Resolves the parlay picks into entities of the tapped class, along with their limits,
        // then opens the bet view. countSportBetMoney and bet later pair list.get(i) with
        // betBeans.get(i) by index.
        SportMatchManager.getInstance().getMatch(mView.getViewContext(), betBean.betBeans, sportMatchBean -> {
            betBean.list = sportMatchBean.getList(betBean.aClass);
            betBean.max = sportMatchBean.max;
            betBean.min = sportMatchBean.min;
            mView.showBetView(betBean);
        }, true);
    }

    //刷新并清除投注数据
    @Override
    public void refresh() {
        // Reloads the last request and drops the picks. It does nothing until a match load has set
        // mParams.
        if (mParams != null) {
            getData(mParams, true);
        }
    }

    /**
     * 刷新并不清除投注数据
     */
    @Override
    public void refreshWithoutClearBet() {
        // Same as refresh, but parlay picks are kept.
        if (mParams != null) {
            getData(mParams, false);
        }
    }

    /**
     * 获取滚动公告消息
     */
    @Override
    public void getSportsMsg() {
        // Fetches the scrolling notice text and hands it to the view. This request has no loading
        // message or error handler.
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).getSportsMsg(),
                entity1 -> {
                    mView.setSportsMsg(entity1);
                });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 清除p3投注的数据
     */
    @Override
    public void clearP3Data() {
        // Both clear methods are no-ops before an adapter exists.
        if (mCurrentBaseSportAdapter != null) {
            mCurrentBaseSportAdapter.clearP3Data();
        }
    }

    /**
     * 清除选中条目数据
     */
    @Override
    public void clearCheckedP3Data() {
        if (mCurrentBaseSportAdapter != null) {
            mCurrentBaseSportAdapter.clearCheckedP3Data();
        }
    }

    /**
     * 刷新选中条目状态
     */
    @Override
    public void notifyAdapter(BetBean betBean) {
        // The betBean argument is not used. Any exception from the notify call is only printed.
        if (mCurrentBaseSportAdapter == null) {
            return;
        }
        try {
            mCurrentBaseSportAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置选中的条目数据
     */
    @Override
    public void cancelBet(Long sportItemBean) {
        // Clears the checked state of one item by its id on the current adapter, which must
        // already exist.
        mCurrentBaseSportAdapter.clearSingleCheckedP3Data(sportItemBean);
    }

    //筛选单式还是复式
    @Override
    public void selectType(String str) {
        // An unknown label keeps the current type but still updates the header and reloads. The
        // league filter is reset, and the reload clears the picks.
        if (mTypeMap.get(str) != null) {
            mParams.type = mTypeMap.get(str);
        }
        TextView tvType = (TextView) mView.getHeadView().findViewById(R.id.select_sport_type_name);
        if (tvType != null) {
            tvType.setText(str);
        }
        mParams.legName = "";
        getData(mParams, true);
    }


    //筛选联赛显示
    @Override
    public void selectLeague(String selectLeagueName) {
        // Joins the selected leagues with commas. For example, A selected, B not, C selected gives
        // "A,C" once the trailing comma is cut off. No selection gives "".
        StringBuffer stringBuffer = new StringBuffer();
        Stream.of(mUnifiedLeagueParamList).forEach(selectLeagueParam -> {
            if (selectLeagueParam.isSelected) {
                stringBuffer.append(selectLeagueParam.leagueName).append(",");
            }
        });

        String sportType;
        String selection;
        String legName = TextUtils.isEmpty(stringBuffer.toString()) ? "" : stringBuffer.toString().subSequence(0, stringBuffer.toString().length() - 1).toString();

        // Uses the current type when it is set and the argument otherwise. This reads mParams, so
        // a prior match load is required. The page restarts at 1.
        sportType = !TextUtils.isEmpty(mParams.type) ? mParams.type : selectLeagueName;
        selection = "";
        getData(sportType, 1, legName, selection, false);

    }

    @Override
    public void selectDate(String date) {
        // "全部" clears the date filter and restores the header label. Any other value becomes both
        // the request date and the remembered date.
        TextView tvDate = (TextView) mView.getHeadView().findViewById(R.id.select_sport_date_name);
        if (date.equals("全部")) {
            mParams.date = "";
            mMatchDate = "";
            tvDate.setText("日期");
        } else {
            mParams.date = date;
            mMatchDate = date;
            tvDate.setText(date);
        }
        getData(mParams, false);
    }

    /**
     * Shifts a yyyy-MM-dd date by the given number of days. Calendar is lenient by default, so
     * going past the end of a month rolls into the next month. If the text does not parse, it
     * returns today's date.
     */
    private String getCalendarDay(String newTime, int time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(newTime));
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + time);
            L.i(StringUtil.getStringDate(calendar.getTime(), "yyyy-MM-dd"));
            return StringUtil.getStringDate(calendar.getTime(), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(new Date());
    }

    /**
     * 加载赛果
     */
    @Override
    public void loadResult(String type) {
        // Rebinds the header controls for results on each call, and each new listener replaces the
        // previous one. The previous and next day buttons shift the displayed date by one day and
        // reload. An empty date label defaults to today.
        TextView dataTv = (TextView) mView.getHeadView().findViewById(R.id.sport_date);
        EditText teamEdit = (EditText) mView.getHeadView().findViewById(R.id.teamEdit);
        Button startSearch = (Button) mView.getHeadView().findViewById(R.id.startSearch);
        L.i("dataTv:" + dataTv.hashCode());
        mView.getHeadView().findViewById(R.id.beforeDay).setOnClickListener(v -> {
            String data = getCalendarDay(dataTv.getText().toString(), -1);
            dataTv.setText(data);
            loadResult(type, data, teamEdit.getEditableText().toString().trim());
        });

        mView.getHeadView().findViewById(R.id.afterDay).setOnClickListener(v -> {
            String data = getCalendarDay(dataTv.getText().toString(), 1);
            dataTv.setText(data);

            loadResult(type, data, teamEdit.getEditableText().toString().trim());
        });

        //加入添加时间选择监听
        dataTv.setOnClickListener(v -> mView.showTimePickDialog());

        startSearch.setOnClickListener(v -> loadResult(type, dataTv.getText().toString(), teamEdit.getEditableText().toString().trim()));

        if (TextUtils.isEmpty(dataTv.getText().toString())) {
            dataTv.setText(StringUtil.getStringDate(new Date(), "yyyy-MM-dd"));
        }

        loadResult(type, dataTv.getText().toString(), teamEdit.getEditableText().toString().trim());
    }

    /**
     * Loads results for one date and filters them locally by the search text. Basketball uses
     * BkResult and every other type uses FtResult.
     */
    private void loadResult(String type, String date, String etStr) {
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).loadResult(type, date),
                json -> {
                    mView.dismissRefresh();
                    RecyclerView recyclerView = mView.getCurrentRecyclerView();
                    recyclerView.setLayoutManager(new LinearLayoutManager(mView.getViewContext()));
                    recyclerView.setHasFixedSize(true);

                    // The filter iterates over a copy and removes matches from the original, so
                    // deleting during iteration is avoided. A row is dropped only when none of
                    // league, team_c or team_h contains the text. For example, "Cup" keeps a
                    // "World Cup" row.
                    if (!type.equals("basketball")) {
                        List<FtResult> ftResults = gson.fromJson(json, new TypeToken<List<FtResult>>() {
                        }.getType());
                        if (!TextUtils.isEmpty(etStr)) {
                            Flowable.fromIterable(new ArrayList<>(ftResults))
                                    .filter(ftResult -> !ftResult.league.contains(etStr) && !ftResult.team_c.contains(etStr) && !ftResult.team_h.contains(etStr))
                                    .subscribe(ftResults::remove);
                        }
                        FtResultAdapter adapter = new FtResultAdapter(ftResults);
                        recyclerView.setAdapter(adapter);
                    } else {
                        List<BkResult> bkResults = gson.fromJson(json, new TypeToken<List<BkResult>>() {
                        }.getType());
                        if (!TextUtils.isEmpty(etStr)) {
                            Flowable.fromIterable(new ArrayList<>(bkResults))
                                    .filter(bkResult -> !bkResult.league.contains(etStr) && !bkResult.team_c.contains(etStr) && !bkResult.team_h.contains(etStr))
                                    .subscribe(bkResults::remove);
                        }
                        BkResultAdapter adapter = new BkResultAdapter(bkResults);
                        recyclerView.setAdapter(adapter);
                    }
                },
                mView.getViewContext(), "加载赛果中...");
    }


    /**
     * Fills mTypeMap for the sport family found in the type code. Any code that matches none of
     * the first three patterns gets the "ft_fu" set. The map is never cleared, so shared labels
     * are overwritten and old extra labels remain.
     */
    @Override
    public void initSportType(String type) {
        if (type.contains("bk_ft_")) {
            mTypeMap.put("单式", "bk_ft_all");
            mTypeMap.put("综合过关", "bk_ft_p3");

        } else if (type.contains("bk_fu_")) {
            mTypeMap.put("单式", "bk_fu_all");
            mTypeMap.put("综合过关", "bk_fu_p3");

        } else if (type.contains("ft_ft_")) {
            mTypeMap.put("单式", "ft_ft_r");
            mTypeMap.put("全场波胆", "ft_ft_pd");
            mTypeMap.put("上半场波胆", "ft_ft_hpd");
            mTypeMap.put("总入球", "ft_ft_t");
            mTypeMap.put("半/全场", "ft_ft_f");
            mTypeMap.put("综合过关", "ft_ft_p3");

        } else {

            mTypeMap.put("单式", "ft_fu_r");
            mTypeMap.put("全场波胆", "ft_fu_pd");
            mTypeMap.put("上半场波胆", "ft_fu_hpd");
            mTypeMap.put("总入球", "ft_fu_t");
            mTypeMap.put("半/全场", "ft_fu_f");
            mTypeMap.put("综合过关", "ft_fu_p3");
        }
    }

    /**
     * 开启最优赔率接受
     */
    @Override
    public void startReceiveBetterOdds(Context context, List<SportBetBean> sportBetBeans, Stream.Consumer<SportMatchBean> better) {
        // Delegates to the shared SportMatchManager, which calls better with updated match data.
        SportMatchManager.getInstance().startReceiveBetterOdds(context,
                sportBetBeans,
                better);
    }

    /**
     * 关闭赔率接受
     */
    @Override
    public void stopReceiveBetterOdds() {
        // Stops the odds updates started above.
        SportMatchManager.getInstance().stopReceiveBeterOdds();
    }

    /**
     * 计算可赢金额
     */
    @Override
    public void countSportBetMoney(TextView textView, String editNum, BetBean betBean) {
        // For these single-bet types, the winnings are the odds times the stake. Every other type
        // uses (odds − 1) × stake. For example, a stake of 100 at odds 0.9 here gives 90, and the
        // same stake at 1.9 elsewhere also gives 90.
        String[] arrays = {"ior_OUH", "ior_OUC", "ior_RH", "ior_RC", "ior_HRH", "ior_HRC", "ior_HOUH", "ior_HOUC"};

        try {
            float money = Float.parseFloat(editNum);//投注金额
            float betNum = 1;//赔率
            for (int i = 0; i < betBean.list.size(); i++) {
                // Multiplies the odds of all picks, pairing list.get(i) with betBeans.get(i). For
                // example, parlay legs of 1.5 and 2.0 give 3.0, so a stake of 10 wins 10 × (3 − 1)
                // = 20.
                betNum *= Float.parseFloat(betBean.list.get(i).getValue(betBean.betBeans.get(i).betType));
            }

            float resultMoney;

            if (betBean.list.size() > 1) {
                resultMoney = money * (betNum - 1) * 100 / 100;
                textView.setText(StringUtil.subZeroAndDot(String.format("%.2f", resultMoney)) + "元");

            } else if(Arrays.asList(arrays).contains(betBean.betBeans.get(0).betType)){
                resultMoney = betNum * money * 100 / 100;
                textView.setText(StringUtil.subZeroAndDot(String.format("%.2f", resultMoney)) + "元");

            } else {
                resultMoney = money * (betNum - 1) * 100 / 100;
                textView.setText(StringUtil.subZeroAndDot(String.format("%.2f", resultMoney)) + "元");
            }


        } catch (Exception e) {
            textView.setText("");
        }
    }

    @Override
    public void bet(BetParam betParam) {
        // The map holds the betItems array itself, so the bet type rewrite below still reaches the
        // request. Any "P" in a type containing "ior_P" is removed, for example "ior_PRH" becomes
        // "ior_RH".
        Map params = new HashMap<>();
        params.put("canWin", betParam.canWin);
        params.put("money", betParam.money);
        params.put("betItems", betParam.betItems);
        for (BetItemParam uoldB : betParam.betItems) {
            String betType = uoldB.betType;
            if (betType.contains("ior_P")) {
                uoldB.betType = betType.replace("P", "");
            }
        }
        RequestObserver.buildRequest(
                RetrofitFactory.get(Api.class).sportBet(params),
                (RequestObserver.onNext<BetSaveRespInfo>) BetSaveRespInfo -> {
                    // On success, the checked rows are cleared, the result view is shown and the
                    // list is reloaded with the picks cleared. A false success flag only shows a
                    // dialog.
                    if (BetSaveRespInfo.success) {
                        mCurrentBaseSportAdapter.clearCheckedP3Data();
                        AppUtil.showShortToast("下注成功");
                        mView.removeBetViewAddResultView(BetSaveRespInfo);
                        refresh();
                    } else {//下注失败
                        new LBDialog
                                .BuildMessage(mView.getViewContext())
                                .creat(
                                        "盘口已关闭，请重新刷新!",
                                        "提示",
                                        null);
                    }
                },
                throwable -> {
                    // Only a UniteException whose message contains "全场赛果已产生" triggers a reload.
                    // Other errors are handled only by RequestObserver.
                    if (throwable instanceof UniteException) {
                        UniteException uniteException = (UniteException) throwable;
                        if (uniteException.getMessage().contains("全场赛果已产生")) {
                            refresh();
                        }
                    }
                },
                mView.getViewContext(),
                "正在提交注单...");
    }

    /**
     * 进行下注
     */
    @Override
    public void bet(String money, String type, String canWinMoney, BetBean betBean) {
        // Fetches the configured limits first. strings[0] is the fallback minimum and strings[1]
        // the fallback maximum.
        SportMatchManager.getInstance().getBetMinMaxConfig(mView.getViewContext(), type, strings -> {
            float inputMoney;
            try {
                inputMoney = Float.parseFloat(money);
            } catch (Exception e) {
                new LBDialog
                        .BuildMessage(mView.getViewContext())
                        .creat(
                                "输入金额错误",
                                "提示",
                                "确定",
                                null,
                                null,
                                null,
                                null);
                return;
            }

            if (betBean != null) {
                // A min of 0 or more from the BetBean takes priority, while a max must be above 0.
                // So -1, the BetBean default, falls back to the config. For example, min -1 with
                // config "10" rejects a stake of 5.
                if (inputMoney < (betBean.min >= 0 ? betBean.min : Float.parseFloat(strings[0]))) {

                    new LBDialog
                            .BuildMessage(mView.getViewContext())
                            .creat(
                                    "输入金额小于最小下注金额" + (betBean.min >= 0 ? decimalFormat.format(betBean.min) : Float.parseFloat(strings[0]) + ""),
                                    "提示",
                                    "确定",
                                    null,
                                    null,
                                    null,
                                    null);
                    return;
                }

                if (inputMoney > (betBean.max > 0 ? betBean.max : Float.parseFloat(strings[1]))) {

                    new LBDialog
                            .BuildMessage(mView.getViewContext())
                            .creat(
                                    "输入金额大于最大下注金额" + (betBean.max > 0 ? decimalFormat.format(betBean.max) : Float.parseFloat(strings[1]) + ""),
                                    "提示",
                                    "确定",
                                    null,
                                    null,
                                    null,
                                    null);
                    return;
                }
            }

            // Shows a confirmation dialog. The request is built only when the user confirms.
            new LBDialog
                    .BuildMessage(mView.getViewContext())
                    .creat(
                            "\r\n可赢金额: " + canWinMoney,
                            "确定下注吗?",
                            "确定",
                            "取消",
                            context -> {
                                BetParam betParam = new BetParam();
                                // The winnings text may carry the "元" suffix that
                                // countSportBetMoney adds, so it is stripped before parsing.
                                if (canWinMoney.contains("元")) {
                                    betParam.canWin = Float.parseFloat(canWinMoney.replace("元", ""));
                                } else {
                                    betParam.canWin = Float.parseFloat(canWinMoney);
                                }

                                betParam.money = Float.parseFloat(money);//下注金额
                                // With no picks in betBean.list, confirming sends nothing.
                                if (betBean != null && betBean.list != null && betBean.list.size() > 0) {
                                    betParam.betItems = new BetItemParam[betBean.list.size()];
                                    Stream.of(betBean.list).forEach((obj, i) -> {
                                        SportEntityBase sportEntityBase = (SportEntityBase) obj;
                                        BetItemParam betItemParam = new BetItemParam();
                                        betItemParam.gid = sportEntityBase.gid;
                                        betItemParam.betType = betBean.betBeans.get(i).betType;

                                        // Chooses which line or handicap field to send for each
                                        // bet type. Types not listed send no betInfo.
                                        switch (betItemParam.betType) {
                                            case "ior_OUH":
                                                betItemParam.betInfo = sportEntityBase.getValue("ratio_o");
                                                break;
                                            case "ior_OUC":
                                                betItemParam.betInfo = sportEntityBase.getValue("ratio_u");
                                                break;
                                            case "ior_RH":
                                            case "ior_RC":
                                                betItemParam.betInfo = sportEntityBase.getValue("ratio");
                                                betItemParam.strong = sportEntityBase.strong;//是否强弱队投注数据
                                                break;
                                            case "ior_HRH":
                                            case "ior_HRC":
                                                betItemParam.betInfo = sportEntityBase.getValue("hratio");
                                                // The first-half strong flag is read as text, and
                                                // parseBoolean is true only for "true", ignoring
                                                // case.
                                                betItemParam.strong = Boolean.parseBoolean(sportEntityBase.getValue("hstrong"));
                                                break;
                                            case "ior_HOUH":
                                                betItemParam.betInfo = sportEntityBase.getValue("hratio_o");
                                                break;
                                            case "ior_HOUC":
                                                betItemParam.betInfo = sportEntityBase.getValue("hratio_u");
                                                break;
                                            default:
                                                break;
                                        }
                                        // The odds are the entity's value keyed by the bet type
                                        // itself, the same lookup countSportBetMoney uses.
                                        betItemParam.odds = Float.parseFloat(sportEntityBase.getValue(betBean.betBeans.get(i).betType));
                                        betItemParam.sportType = type;
                                        betParam.betItems[i] = betItemParam;
                                    });
                                    bet(betParam);
                                }
                            },
                            null,
                            null);
        });
    }

    /**
     * Pairs the Gson Type of one MatchBean variant with the adapter for that variant. setType must
     * run before adapter is read, because it assigns both.
     */
    abstract class DataHandle<T extends SportEntityBase> {
        BaseSportAdapter<T> adapter;
        MatchBean<T> matchBean;
        Type type;

        abstract BaseSportAdapter<T> getAdapter();

        public void setType(Type type) {
            this.type = type;
            this.adapter = getAdapter();
        }

        /**
         * The parameter type shadows the field. this.type is the Gson Type passed to the refresh
         * request. Each refresh clears the adapter now on the RecyclerView and fills it with the
         * new result. The date is read from mParams at call time.
         */
        void startOddsListener(RecyclerView recyclerView, String type, int page, String legName, String selection, String teamName) {
            SportMatchManager.getInstance().registerOnMatchRefreshListener(resultBean -> {
                if (recyclerView.getAdapter() != null) {
                    ((BaseSportAdapter) recyclerView.getAdapter()).clear();
                    ((BaseSportAdapter) recyclerView.getAdapter()).setData(resultBean);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
            SportMatchManager.getInstance().startRequestMatch(
                    recyclerView.getContext(),
                    type,
                    page,
                    legName,
                    selection,
                    type.contains("fu") ? mParams.date : "",
                    this.type,
                    teamName);
        }
    }

    /**
     * Each _typeOf factory makes a DataHandle whose adapter gets the current request type, or ""
     * when mParams is null, and then parses the JSON through _typeOfUnified.
     */
    private DataHandle _typeOfFtRbRe(String json) {
        DataHandle<FtRbRe> dataHandle = new DataHandle<FtRbRe>() {
            @Override
            BaseSportAdapter<FtRbRe> getAdapter() {
                return new SportFtRbReAdapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<FtRbRe>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * Live basketball uses the BkRbRe data type.
     */
    private DataHandle _typeOfBkRbRe(String json) {
        DataHandle<BkRbRe> dataHandle = new DataHandle<BkRbRe>() {
            @Override
            BaseSportAdapter<BkRbRe> getAdapter() {
                return new SportBkRbReAdapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<BkRbRe>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * Basketball single bets reuse the BkRbRe data type but use a different adapter.
     */
    private DataHandle _typeOfBkR(String json) {
        DataHandle<BkRbRe> dataHandle = new DataHandle<BkRbRe>() {
            @Override
            BaseSportAdapter<BkRbRe> getAdapter() {
                return new SportBkRdapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<BkRbRe>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * Basketball parlay items are BtP3. Their gidm drives the duplicate check in the tap handler.
     */
    private DataHandle _typeOfBkP3(String json) {
        DataHandle<BtP3> dataHandle = new DataHandle<BtP3>() {
            @Override
            BaseSportAdapter<BtP3> getAdapter() {
                return new SportBkP3Adapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<BtP3>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * Full-time and future football single bets share this handle.
     */
    private DataHandle _typeOfFtR(String json) {
        DataHandle<FtR> dataHandle = new DataHandle<FtR>() {
            @Override
            BaseSportAdapter<FtR> getAdapter() {
                return new SportRAdapter<>(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<FtR>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * Football parlay handle. Its picks accumulate in mBetList.
     */
    private DataHandle _typeOfFtP3(String json) {
        DataHandle<FtP3> dataHandle = new DataHandle<FtP3>() {
            @Override
            BaseSportAdapter<FtP3> getAdapter() {
                return new SportP3Adapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<FtP3>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * Full-match correct score handle.
     */
    private DataHandle _typeOfFtPd(String json) {
        DataHandle<FtPD> dataHandle = new DataHandle<FtPD>() {
            @Override
            BaseSportAdapter<FtPD> getAdapter() {
                return new SportPdAdapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<FtPD>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * First-half correct score handle.
     */
    private DataHandle _typeOfFtHPd(String json) {
        DataHandle<FtHpd> dataHandle = new DataHandle<FtHpd>() {
            @Override
            BaseSportAdapter<FtHpd> getAdapter() {
                return new SportHPdAdapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<FtHpd>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * Total goals handle.
     */
    private DataHandle _typeOfFtT(String json) {
        DataHandle<FtT> dataHandle = new DataHandle<FtT>() {
            @Override
            BaseSportAdapter<FtT> getAdapter() {
                return new SportTAdapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<FtT>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * Half-time/full-time handle.
     */
    private DataHandle _typeOfFtF(String json) {
        DataHandle<FtF> dataHandle = new DataHandle<FtF>() {
            @Override
            BaseSportAdapter<FtF> getAdapter() {
                return new SportFAdapter(mParams != null ? mParams.type : "");
            }
        };
        _typeOfUnified(dataHandle, new TypeToken<MatchBean<FtF>>() {
        }.getType(), json);
        return dataHandle;
    }

    /**
     * One row of the league filter. The view toggles isSelected, and selectLeague reads it back.
     */
    public class SelectLeagueParam {
        public String leagueName;
        public boolean isSelected;
    }

    /**
     * Runs on every match load. It sets the type and adapter, parses the MatchBean and rebuilds
     * the league list. Selection uses a substring test on the comma-joined legName, so "Cup"
     * counts as selected when legName is "World Cup".
     */
    private <T extends SportEntityBase> void _typeOfUnified(DataHandle<T> dataHandle, Type type, String json) {
        dataHandle.setType(type);
        dataHandle.matchBean = gson.fromJson(json, type);
        mUnifiedLeagueParamList.clear();
        Stream.of(dataHandle.matchBean.leagueList).forEach(s -> {
            SelectLeagueParam param = new SelectLeagueParam();
            param.isSelected = mParams.legName.contains(s);
            param.leagueName = s;
            mUnifiedLeagueParamList.add(param);
        });

        // Header controls are looked up on each load. Any that are missing are skipped, and those
        // present get fresh listeners that read the rebuilt league list.
        View sortLayout = mView.getHeadView().findViewById(R.id.select_sport_layout);
        View sportType = mView.getHeadView().findViewById(R.id.select_sport_type);
        View sportDate = mView.getHeadView().findViewById(R.id.select_sport_date);
        View searchTv = mView.getStartSearch();

        /**
         * 点击筛选联赛
         */
        if (sortLayout != null) {
            sortLayout.setOnClickListener(v -> mView.showLeagueSelection(mUnifiedLeagueParamList));
        }

        /**
         * 点击筛选类型
         */
        if (sportType != null) {
            sportType.setOnClickListener(v -> mView.showTypeSelection());
        }

        /**
         * 点击筛选日期
         */
        if (sportDate != null) {
            sportDate.setOnClickListener(v -> mView.showDateSelection());
        }

        /**
         * 搜索联赛
         */
        if (searchTv != null) {
            // Search reruns the last request, picking up the new text in the team box.
            searchTv.setOnClickListener(v -> {
                getData(mParams, false);
            });
        }
    }

    /**
     * Maps each type code to its handle. Both the ft and fu variants share a factory. An unknown
     * code returns null, which getData shows as no data.
     */
    private DataHandle getDataParam(String type, String json) {
        DataHandle dataHandle = null;
        switch (type) {
            case "ft_fu_r":
            case "ft_ft_r":
                dataHandle = _typeOfFtR(json);
                break;
            case "ft_rb_re":
                dataHandle = _typeOfFtRbRe(json);
                break;
            case "bk_rb_re":
                dataHandle = _typeOfBkRbRe(json);
                break;
            case "bk_ft_all":
            case "bk_fu_all":
                dataHandle = _typeOfBkR(json);
                break;
            case "bk_ft_p3":
            case "bk_fu_p3":
                dataHandle = _typeOfBkP3(json);
                break;
            case "ft_fu_p3":
            case "ft_ft_p3":
                dataHandle = _typeOfFtP3(json);
                break;
            case "ft_ft_pd":
            case "ft_fu_pd":
                dataHandle = _typeOfFtPd(json);
                break;
            case "ft_fu_hpd":
            case "ft_ft_hpd":
                dataHandle = _typeOfFtHPd(json);
                break;
            case "ft_fu_t":
            case "ft_ft_t":
                dataHandle = _typeOfFtT(json);
                break;
            case "ft_fu_f":
            case "ft_ft_f":
                dataHandle = _typeOfFtF(json);
                break;
        }
        return dataHandle;
    }

    @Override
    public void checkSport(String name, String fuType) {
        RequestObserver.buildRequest(RetrofitFactory
                        .get(Api.class)
                        .getSportOnOff(),
                (RequestObserver.onNext<String>) jsonStr -> {
                    // sportOnOff is checked first, then sportForeverMaintenance. Only the open,
                    // non-permanent case goes on to the maintenance time request.
                    JSONObject object = new JSONObject(jsonStr);
                    //判断体育系统是否开启
                    if (object.getBoolean("sportOnOff")) {
                        //判断体育系统是否在永久维护中
                        if (!object.getBoolean("sportForeverMaintenance")) {
                            RequestObserver.buildRequest(RetrofitFactory
                                            .get(Api.class)
                                            .getMaintenanceTime(),
                                    json -> {
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        JSONObject json0 = new JSONObject(json);
                                        // configValue holds "start~end" in yyyy-MM-dd HH:mm:ss
                                        // form. Both parts are split out before any branch uses
                                        // them.
                                        String startTime = json0.getString("configValue").split("~")[0];

                                        String endTime = json0.getString("configValue").split("~")[1];
                                        //取系统当前时间
                                        long currentTime = new Date().getTime();

                                        // With "newVersion", enableStatus decides alone: "0" means
                                        // maintenance and any other value loads. The time window
                                        // is not checked in that case.
                                        if (json0.getString("enlargeMemo").equals("newVersion") &&
                                                json0.getString("enableStatus").equals("0")) {
                                            //enlargeMemo为newVersion且enableStatus为0
                                            new LBDialog
                                                    .BuildMessage(mView.getViewContext())
                                                    .creat(
                                                            startTime + " ~ " + endTime,
                                                            "系统维护中",
                                                            "",
                                                            c -> mView.finish());

                                        } else if (json0.getString("enlargeMemo").equals("newVersion") &&
                                                !json0.getString("enableStatus").equals("0")) {
                                            //enlargeMemo为newVersion，但enableStatus !=0
                                            getData(fuType, 1, "", "-1", true);
                                            getSportsMsg();
                                        } else {
                                            //其余情况
                                            if (currentTime > format.parse(startTime).getTime() &&
                                                    currentTime < format.parse(endTime).getTime()) {//当前时间在维护时间段内
                                                new LBDialog
                                                        .BuildMessage(mView.getViewContext())
                                                        .creat(
                                                                startTime + " ~ " + endTime,
                                                                "系统维护中",
                                                                "",
                                                                c -> mView.finish());
                                            } else {
                                                // Every load from checkSport starts at page 1 with
                                                // no league filter, selection "-1" and the picks
                                                // cleared, then fetches the notice text.
                                                getData(fuType, 1, "", "-1", true);
                                                getSportsMsg();
                                            }
                                        }

                                    },
                                    mView.getViewContext(),
                                    "正在检测系统状态");
                        } else {//永久维护
                            new LBDialog
                                    .BuildMessage(mView.getViewContext())
                                    .creat(
                                            "皇冠体育维护中，请玩其他体育游戏",
                                            "系统维护",
                                            "",
                                            c -> mView.finish());
                        }
                    } else {
                        AppUtil.showShortToast("皇冠体育未接入，请玩其他体育游戏！");
                        ViewUtil.finish(mView.getViewContext());
                    }
                },
                throwable -> {
                    // If the on/off request fails, the screen loads as if the system were open.
                    getData(fuType, 1, "", "-1", true);
                    getSportsMsg();
                },
                mView.getViewContext(),
                "检测体育状态中");
    }

    /**
     * Carries the picks and their entities to the bet view and back. list and betBeans are paired
     * by index. A max or min of -1 means no limit came from SportMatchManager, and bet then falls
     * back to the configured limits.
     */
    public class BetBean {
        public Class<? extends SportEntityBase> aClass;
        public List<? extends SportEntityBase> list;
        public List<SportBetBean> betBeans;
        public String sportType;
        public double max = -1;
        public double min = -1;
    }
}
