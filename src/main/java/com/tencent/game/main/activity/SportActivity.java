/*
 * Shows football or basketball matches and results in one list. The presenter does the loading and
 * betting and calls back through SportContract.View. A tab picks a play type string kept in
 * mCurrentType: result types show the result header and refresh through loadResult, and the others
 * show the match header and refresh through refreshWithoutClearBet. The presenter opens the filter
 * dialogs, the parlay bar and the bet slip here. showBetView builds the slip and subscribes to
 * odds updates, hideBetView and onDestroy end that subscription, and the slip's items edit the
 * same BetBean lists that the parlay bar counts.
 */
package com.tencent.game.main.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.main.bean.SportEntityBase;
import com.tencent.game.main.bean.sport.BetSaveRespInfo;
import com.tencent.game.main.bean.sport.SportBetBean;
import com.tencent.game.main.contract.SportContract;
import com.tencent.game.main.impl.SportPresenterImpl;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.service.sport.SportMatchManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.stream.Stream;
import com.tencent.game.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 皇冠体育：足球或篮球（"sportType" 为 "ft" 或 "bk"，缺省为足球）的今日、早盘、滚球赛事与赛果，
 * 单关和综合过关下注。数据与下注逻辑在 SportPresenterImpl 中。
 */
public class SportActivity extends BaseLBTitleActivity implements SportContract.View {

    @BindView(R.id.tv_notice)
    MarqueeTextView tvNotice;
    @BindView(R.id.notice_close)
    FontAwesomeIcon noticeClose;
    @BindView(R.id.rl_marquee)
    RelativeLayout rlMarquee;

    private SportContract.Presenter mPresenter;
    /**
     * Only "bk" or "ft": any other extra, or none, becomes "ft".
     */
    private String mSportType;
    private FrameLayout mHeadContainer;
    /**
     * 赛事列表（联赛、玩法、日期筛选和球队搜索）与赛果（日期切换和球队搜索）两种头部，当前显示的是 mHeadView
     */
    private View mMatchHead;
    private View mResultHead;
    /**
     * Null until the first showHead. The header lookups below search it, so they follow whichever
     * header is showing.
     */
    private View mHeadView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvNodata;
    private View mP3Layout;
    private TextView mP3Count;
    private FrameLayout mHfFrameLayout;
    /**
     * The slip built last, kept so hideBetView can close it before another one opens.
     */
    private HFDialog mBetDialog;
    /**
     * 当前列表的玩法，赛果页为 "footBall" 或 "basketball"
     */
    private String mCurrentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        ButterKnife.bind(this);
        mSportType = "bk".equals(getIntent().getStringExtra("sportType")) ? "bk" : "ft";
        mHeadContainer = findViewById(R.id.sport_head_container);
        // Both headers are inflated once without attaching. showHead swaps them in, so each one
        // keeps its own views' state across tab changes.
        mMatchHead = LayoutInflater.from(this).inflate(R.layout.view_sport_match_head, mHeadContainer, false);
        mResultHead = LayoutInflater.from(this).inflate(R.layout.view_sport_result_head, mHeadContainer, false);
        mRecyclerView = findViewById(R.id.sport_recycler_view);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mTvNodata = findViewById(R.id.no_data_text);
        mP3Layout = findViewById(R.id.sport_p3_layout);
        mP3Count = findViewById(R.id.sport_p3_count);
        mHfFrameLayout = findViewById(R.id.dialog_hf_container);
        ((TextView) findViewById(R.id.sport_title)).setText(mSportType.equals("bk") ? "篮球" : "足球");
        findViewById(R.id.sport_back).setOnClickListener(v -> finish());

        mPresenter = new SportPresenterImpl(this);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isResultType(mCurrentType)) {
                mPresenter.loadResult(mCurrentType);
            } else {
                mPresenter.refreshWithoutClearBet();
            }
        });

        RadioGroup tabGroup = findViewById(R.id.sport_tab_group);
        // check runs before the listener is set, so it triggers nothing; the first load is started
        // directly with firstLoad true.
        tabGroup.check(R.id.sport_tab_today);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> switchTab(checkedId, false));
        switchTab(R.id.sport_tab_today, true);
    }

    /**
     * Only the two result-tab types match; every match type takes the other branches.
     */
    private static boolean isResultType(String type) {
        return "footBall".equals(type) || "basketball".equals(type);
    }

    /**
     * 今日、早盘、滚球、赛果四个标签对应的玩法。第一次进入时先检查体育系统是否开放（checkSport 会加载列表）。
     */
    private void switchTab(int checkedId, boolean firstLoad) {
        boolean bk = mSportType.equals("bk");
        String type;
        // Example: basketball early gives "bk_fu_all" and football live gives "ft_rb_re". The
        // today tab and any unknown id give the today type.
        if (checkedId == R.id.sport_tab_early) {
            type = bk ? "bk_fu_all" : "ft_fu_r";
        } else if (checkedId == R.id.sport_tab_live) {
            type = bk ? "bk_rb_re" : "ft_rb_re";
        } else if (checkedId == R.id.sport_tab_result) {
            type = bk ? "basketball" : "footBall";
        } else {
            type = bk ? "bk_ft_all" : "ft_ft_r";
        }
        // Re-selecting the current tab does nothing, but the first load always goes on.
        if (type.equals(mCurrentType) && !firstLoad) {
            return;
        }
        mCurrentType = type;
        if (isResultType(type)) {
            showHead(mResultHead);
            mPresenter.getData(type, 1, "", "", true);
            return;
        }
        showHead(mMatchHead);
        // 换标签后玩法回到单式；滚球没有其他玩法可选，日期只对早盘有效
        TextView typeName = mMatchHead.findViewById(R.id.select_sport_type_name);
        typeName.setText("单式");
        // Among the six match strings, "rb" occurs only in the live types and "fu" only in the
        // early types, so the today tab shows the play filter and hides the date filter.
        mMatchHead.findViewById(R.id.select_sport_type).setVisibility(type.contains("rb") ? View.GONE : View.VISIBLE);
        mMatchHead.findViewById(R.id.select_sport_date).setVisibility(type.contains("fu") ? View.VISIBLE : View.GONE);
        mPresenter.initSportType(type);
        if (firstLoad) {
            // The first load goes through checkSport; later switches call getData directly.
            mPresenter.checkSport(mSportType, type);
        } else {
            mPresenter.getData(type, 1, "", "-1", true);
        }
    }

    private void showHead(View head) {
        // Showing the same header again would only detach and re-add it.
        if (mHeadView == head) {
            return;
        }
        // Each header is held in a field and reused, and a view that already has a parent can't be
        // added again, so the container is emptied first.
        mHeadContainer.removeAllViews();
        mHeadView = head;
        mHeadContainer.addView(head);
    }

    @OnClick(R.id.notice_close)
    public void onViewClicked(View view) {
        // The banner stays hidden until setSportsMsg is called again with text.
        if (view.getId() == R.id.notice_close) {
            rlMarquee.setVisibility(View.GONE);
        }
    }

    public FrameLayout getHfFrameLayout() {
        return mHfFrameLayout;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public EditText getTeamEdit() {
        // Looks in the current header, so it returns null if that header lacks the id. It needs
        // showHead to have run, as switchTab does in onCreate.
        return mHeadView.findViewById(R.id.teamEdit);
    }

    @Override
    public View getStartSearch() {
        return mHeadView.findViewById(R.id.startSearch);
    }

    @Override
    public RecyclerView getCurrentRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public TextView getTvNodata() {
        return mTvNodata;
    }

    @Override
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setSportsMsg(String msg) {
        // Null or empty text hides the whole banner; other text goes through StringUtil.makeHtml.
        if (TextUtils.isEmpty(msg)) {
            rlMarquee.setVisibility(View.GONE);
            return;
        }
        rlMarquee.setVisibility(View.VISIBLE);
        tvNotice.setText(StringUtil.makeHtml(msg));
    }

    /**
     * 联赛筛选：多选，确定后按选中的联赛重新加载。
     */
    @Override
    public void showLeagueSelection(List<SportPresenterImpl.SelectLeagueParam> leagueParams) {
        // checked is a working copy. Ticks change only the copy, OK writes it into leagueParams
        // and reloads, and Cancel leaves the params as they were.
        String[] names = new String[leagueParams.size()];
        boolean[] checked = new boolean[leagueParams.size()];
        for (int i = 0; i < leagueParams.size(); i++) {
            names[i] = leagueParams.get(i).leagueName;
            checked[i] = leagueParams.get(i).isSelected;
        }
        new AlertDialog.Builder(this)
                .setTitle("选择联赛")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    for (int i = 0; i < leagueParams.size(); i++) {
                        leagueParams.get(i).isSelected = checked[i];
                    }
                    mPresenter.selectLeague(mCurrentType);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 玩法筛选，名称与 SportPresenterImpl.initSportType 中的一致。
     */
    @Override
    public void showTypeSelection() {
        // Basketball offers 2 choices and football 6; selectType receives the label text, not its
        // index.
        String[] types = mSportType.equals("bk")
                ? new String[]{"单式", "综合过关"}
                : new String[]{"单式", "全场波胆", "上半场波胆", "总入球", "半/全场", "综合过关"};
        new AlertDialog.Builder(this)
                .setTitle("选择玩法")
                .setItems(types, (dialog, which) -> mPresenter.selectType(types[which]))
                .show();
    }

    /**
     * 早盘日期筛选：全部或之后七天中的一天。
     */
    @Override
    public void showDateSelection() {
        List<String> dates = new ArrayList<>();
        dates.add("全部");
        Calendar calendar = Calendar.getInstance();
        // The calendar moves one day before each format, so the list has 8 items: 全部 followed by
        // the next seven days, starting tomorrow. selectDate gets the chosen string.
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DATE, 1);
            dates.add(StringUtil.getStringDate(calendar.getTime(), "yyyy-MM-dd"));
        }
        String[] items = dates.toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle("选择日期")
                .setItems(items, (dialog, which) -> mPresenter.selectDate(items[which]))
                .show();
    }

    /**
     * 赛果日期：选定后写入日期栏并重新查询。
     */
    @Override
    public void showTimePickDialog() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today. Its 0-based month matches Calendar's, so the chosen values go
        // into set unchanged.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, dayOfMonth);
            ((TextView) mResultHead.findViewById(R.id.sport_date)).setText(StringUtil.getStringDate(chosen.getTime(), "yyyy-MM-dd"));
            // Runs the search button's own click handler, so the new date is queried the same way
            // as a manual search; getStartSearch reads the header currently shown.
            getStartSearch().performClick();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 综合过关已选场次的底栏。
     */
    @Override
    public void showSportBetP3Layout(SportPresenterImpl.BetBean betBean) {
        mP3Layout.setVisibility(View.VISIBLE);
        mP3Count.setText("已选择 " + betBean.betBeans.size() + " 场");
        // The listeners are replaced on each call, so both buttons act on the latest betBean.
        findViewById(R.id.sport_p3_bet).setOnClickListener(v -> mPresenter.getP3Data(betBean));
        findViewById(R.id.sport_p3_clear).setOnClickListener(v -> {
            betBean.betBeans.clear();
            mPresenter.clearCheckedP3Data();
            dismissBetP3Layout();
        });
    }

    @Override
    public void dismissBetP3Layout() {
        mP3Layout.setVisibility(View.GONE);
    }

    /**
     * 交易单：列出所选注项，输入金额后计算可赢金额并下注；打开期间接收最新赔率。
     */
    @Override
    public void showBetView(SportPresenterImpl.BetBean betBean) {
        // Only a sportType containing "p3" counts as a parlay. That flag lets each item be deleted
        // and keeps the parlay selection when the slip is cancelled.
        boolean isP3 = betBean.sportType != null && betBean.sportType.contains("p3");
        // 同一时间只有一张交易单
        hideBetView();
        View betView = LayoutInflater.from(this).inflate(R.layout.view_dialog_sport_bet, null);
        LinearLayout itemsLayout = betView.findViewById(R.id.sport_bet_items);
        EditText betMoney = betView.findViewById(R.id.sport_bet_money);
        TextView canWin = betView.findViewById(R.id.sport_can_win);

        Stream.of(betBean.list).forEach(new SportBetConsumer(this, betBean, itemsLayout, isP3, canWin, betMoney));

        betMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the win amount on every keystroke from the raw text, leaving empty or
                // partial input to countSportBetMoney.
                mPresenter.countSportBetMoney(canWin, s.toString(), betBean);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        betView.findViewById(R.id.sport_cancel).setOnClickListener(v -> {
            hideBetView();
            // A single bet's selection is cleared with its slip. A parlay's selection stays, so
            // its bar and picks remain for the next slip.
            if (!isP3) {
                mPresenter.clearCheckedP3Data();
            }
        });
        // Sends the trimmed stake with the win text as shown, so the amount computed on screen
        // goes along with the bet.
        betView.findViewById(R.id.sport_bet).setOnClickListener(v ->
                mPresenter.bet(betMoney.getText().toString().trim(), betBean.sportType, canWin.getText().toString(), betBean));

        mPresenter.startReceiveBetterOdds(this, betBean.betBeans, sportMatchBean -> {
            List<? extends SportEntityBase> newList = sportMatchBean.getList(betBean.aClass);
            // An update is used only when the new list matches betBeans in size, since item i of
            // the list is paired with betBeans.get(i) by index.
            if (newList == null || newList.size() != betBean.betBeans.size()) {
                return;
            }
            List<? extends SportEntityBase> oldList = betBean.list;
            betBean.list = newList;
            itemsLayout.removeAllViews();
            Stream.of(newList).forEach((entity, i) -> {
                // Compares each item's value for its bet type with the previous list at the same
                // index. An index past the end of the old list counts as unchanged, and isSame
                // goes to mosaicTeamInfo for that row.
                SportEntityBase old = i < oldList.size() ? oldList.get(i) : null;
                String betType = betBean.betBeans.get(i).betType;
                boolean isSame = old == null || Objects.equals(old.getValue(betType), entity.getValue(betType));
                addBetItem(betBean, itemsLayout, isP3, canWin, betMoney, entity, i, isSame);
            });
            // The odds changed, so the win amount is recomputed from the stake already typed.
            mPresenter.countSportBetMoney(canWin, betMoney.getText().toString(), betBean);
        });

        mBetDialog = new HFDialog.Builder(mHfFrameLayout)
                .setContentView(betView)
                .setTitle("交易单")
                .create();
        mBetDialog.show();
    }

    private void hideBetView() {
        // Stops the odds feed whether or not a slip is showing, so the feed for an earlier slip
        // ends before showBetView starts a new one.
        mPresenter.stopReceiveBetterOdds();
        if (mBetDialog != null && mBetDialog.isShowing()) {
            mBetDialog.hide();
        }
    }

    /**
     * 交易单中的一个注项（SportBetConsumer 逐项调用）。
     */
    public void handleBetItem(SportPresenterImpl.BetBean bean, LinearLayout layout, boolean enabled, TextView view, EditText text, SportEntityBase entity, int i) {
        // The first rows have no earlier odds to compare, so every row is marked unchanged.
        addBetItem(bean, layout, enabled, view, text, entity, i, true);
    }

    /**
     * enabled 时（综合过关）可删除该注项；删除后重算可赢金额，删完则关闭交易单。
     */
    private void addBetItem(SportPresenterImpl.BetBean bean, LinearLayout layout, boolean enabled, TextView canWin, EditText money, SportEntityBase entity, int i, boolean isSame) {
        View item = LayoutInflater.from(this).inflate(R.layout.item_sport_bet_info, layout, false);
        TextView info = item.findViewById(R.id.sport_bet_item_info);
        SportMatchManager.getInstance().mosaicTeamInfo(info, entity, bean.sportType, bean.betBeans.get(i).betType, isSame);
        View delete = item.findViewById(R.id.sport_bet_item_delete);
        delete.setVisibility(enabled ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            // Deletion removes the entity from list and every betBeans entry with the same gid. It
            // uses the iterator because removing entries during the loop is allowed only that way.
            bean.list.remove(entity);
            Iterator<SportBetBean> iterator = bean.betBeans.iterator();
            while (iterator.hasNext()) {
                if (Objects.equals(iterator.next().gid, entity.gid)) {
                    iterator.remove();
                }
            }
            layout.removeView(item);
            mPresenter.cancelBet(entity.gid);
            mPresenter.notifyAdapter(bean);
            // With nothing left, both the slip and the parlay bar close. Otherwise the bar's count
            // and the win amount follow the smaller selection.
            if (bean.list.isEmpty()) {
                hideBetView();
                dismissBetP3Layout();
            } else {
                mP3Count.setText("已选择 " + bean.betBeans.size() + " 场");
                mPresenter.countSportBetMoney(canWin, money.getText().toString(), bean);
            }
        });
        layout.addView(item);
    }

    /**
     * 下注成功：关闭交易单并提示。
     */
    @Override
    public void removeBetViewAddResultView(BetSaveRespInfo betSaveRespInfo) {
        // Closing the slip here also ends its odds feed, and the parlay bar is closed too.
        hideBetView();
        dismissBetP3Layout();
        new LBDialog.BuildMessage(this).creat("注单已提交，可在体育注单中查看。", "下注成功", null);
    }

    @Override
    protected void onDestroy() {
        // The null check guards a destroy that arrives before the presenter was created.
        if (mPresenter != null) {
            mPresenter.stopReceiveBetterOdds();
        }
        // The shared SportMatchManager instance outlives this page, so its listener is dropped
        // here.
        SportMatchManager.getInstance().destroyListener();
        super.onDestroy();
    }
}
