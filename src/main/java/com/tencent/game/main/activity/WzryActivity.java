/*
 * Screen with three tabs: a court list of e-sports matches, a match results list filtered by date
 * range, and an orders tab that only opens another activity and snaps back. A WzryPresenterImpl
 * does the loading and betting and answers through the WzryContract.View callbacks here, which
 * fill the court adapter and results list and open or update the bet dialog. The results date
 * range lives in matchDateStart and matchDateEnd; mHandler updates it from messages sent by
 * QueryMatchPageAdapter and re-queries. A bet goes through an HFDialog form built in showBetView.
 * After a bet, removeBetViewAddResultView swaps that form for a result view inside the same
 * dialog.
 */
package com.tencent.game.main.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.componets.FontAwesomeIcon;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.QueryMatchData;
import com.tencent.game.entity.QueryMatchDataJson;
import com.tencent.game.entity.WzryResult;
import com.tencent.game.main.adapter.WzryTabAdapter;
import com.tencent.game.main.adapter.sport.EsportCourtAdapter;
import com.tencent.game.main.adapter.sport.QueryMatchPageAdapter;
import com.tencent.game.main.bean.sport.wzry.EsportData;
import com.tencent.game.main.bean.sport.wzry.EsportsCompetition;
import com.tencent.game.main.bean.sport.wzry.EsportsMatch;
import com.tencent.game.main.bean.sport.wzry.WzryResponse;
import com.tencent.game.main.contract.WzryContract;
import com.tencent.game.main.impl.WzryPresenterImpl;
import com.tencent.game.main.view.LBViewPager;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.bet.activity.UserBetWzryRecordActivity;
import com.tencent.game.user.login.activity.LoginActivity;
import com.tencent.game.user.money.view.MutilRadioGroup;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WzryActivity extends BaseLBTitleActivity implements WzryContract.View {
    private WzryContract.Presenter mPresenter;
    private FrameLayout mBetFrameLayout;
    private RecyclerView mEsportRecyleView;
    private HFDialog mBetDialog;
    /**
     * createCourt fills this with the court view, then the results view, before the list is handed
     * to the tab adapter.
     */
    List<View> mViews = new ArrayList<>();

    private RecyclerView resultRecyclerView;

    QueryMatchPageAdapter queryMatchPageAdapter;
    TextView tv_startTime;
    TextView tv_endTime;

    Map<Integer, List<QueryMatchData>> childMap = new HashMap<>();
    /**
     * Both bounds start as today formatted yyyy-MM-dd, so the first results query covers only
     * today.
     */
    private String matchDateStart = StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
    private String matchDateEnd = StringUtil.getStringDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
    List<EsportsMatch> esportsMatchList = new ArrayList<>();
    int groupNum = 0;
    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can touch
     * the views and the presenter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A missing key keeps the previous bound, so a message carrying only endTime moves
                // just the end of the range before re-querying.
                if (msg.getData().getString("startTime") != null){
                    matchDateStart = msg.getData().getString("startTime");
                }

                if (msg.getData().getString("endTime") != null){
                    matchDateEnd = msg.getData().getString("endTime");
                }

                mPresenter.queryMatchPage(matchDateStart, matchDateEnd);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzry);
        // The presenter must exist before createCourt and the initial queries, because the
        // listeners and calls below all go through mPresenter.
        mPresenter = new WzryPresenterImpl(this);

        LBViewPager viewPager = findViewById(R.id.mViewPager);
        mBetFrameLayout = findViewById(R.id.dialog_hf_container);
        // Runs before the adapter is built, so mViews already holds both pages when WzryTabAdapter
        // receives it.
        createCourt();
        viewPager.setAdapter(new WzryTabAdapter(this, mViews));
        ViewUtil.initPagerTitleView(Arrays.asList("赛场", "赛事结果", "我的订单"),
                (MagicIndicator) findViewById(R.id.magic_indicator), viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The third tab works as a launcher. It opens the bet record screen with timeType
                // 0 when logged in, or the login screen otherwise, then jumps back to tab 0.
                if (i == 2) {
                    Log.e("position", "" + i);
                    if (UserManager.getInstance().isLogin()) {
                        Intent intent = new Intent(WzryActivity.this, UserBetWzryRecordActivity.class);
                        intent.putExtra("timeType", 0);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(WzryActivity.this, LoginActivity.class));
                    }
                    viewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Two loads at start: the court data, and the results for the default range (today to
        // today).
        mPresenter.getData();
        mPresenter.queryMatchPage(matchDateStart, matchDateEnd);


    }

    @Override
    public void setPresenter(WzryContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void createCourt() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_sport_wzry, null);
        mEsportRecyleView = (RecyclerView) view.findViewById(R.id.wzry_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mEsportRecyleView.setLayoutManager(layoutManager);

        View resultView = LayoutInflater.from(this).inflate(R.layout.view_sport_resule, null);
        resultRecyclerView = resultView.findViewById(R.id.result_recycler_view);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        queryMatchPageAdapter = new QueryMatchPageAdapter(esportsMatchList, this, getSupportFragmentManager(), mHandler);
        resultRecyclerView.setAdapter(queryMatchPageAdapter);

        mViews.add(view);
        mViews.add(resultView);

        // Adapter position 0 is not a match, so position p maps to list index p - 1; for example,
        // tapping position 3 queries the result of esportsMatchList.get(2).
        ItemClickSupport.addTo(resultRecyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            if (esportsMatchList.size() > 0) {
                if(position == 0){
                    return;
                }
                EsportsMatch esportsMatch = esportsMatchList.get(position - 1);
                mPresenter.queryMatchResult(esportsMatch.id);
            }
        });
    }

    @Override
    public void setAdapter(List<EsportData> esportDatas) {
        // A new adapter is built on each call, replacing any earlier court list outright.
        EsportCourtAdapter adapter = new EsportCourtAdapter(esportDatas, this);
        mEsportRecyleView.setAdapter(adapter);
    }

    @Override
    public void showBetView(EsportsCompetition e) {
        // A competition without odds opens no bet dialog at all.
        if (e.odds == null) {
            return;
        }
        View sportBetView = LayoutInflater.from(this).inflate(R.layout.view_dialog_wzry_bet, null);
        TextView itemInfo = sportBetView.findViewById(R.id.wzry_item_info);//赛事信息显示，例如 滴滴 VS LPL（全场）
        TextView itemOdds = sportBetView.findViewById(R.id.wzry_item_bet_odds);//赔率显示
        TextView itemBetInfo = sportBetView.findViewById(R.id.wzry_item_bet_info);//投注项显示，例如 胜负
        EditText betMoney = sportBetView.findViewById(R.id.wzry_bet_money);//下注金额输入栏
        TextView canWin = sportBetView.findViewById(R.id.wzry_can_win);//可赢金额显示栏
        FontAwesomeIcon icon = sportBetView.findViewById(R.id.selectBatterOddsIcon);
        // The tag holds the accept-odds-change checkbox state as a Boolean. Each click on the
        // layout flips it and swaps the icon, and the bet call reads it.
        icon.setTag(false);//默认按钮未选中
        sportBetView.findViewById(R.id.isReceiveOddsLayout).setOnClickListener(v -> {
            Boolean temp = !((Boolean) icon.getTag());
            icon.setText(temp ? R.string.fa_check : R.string.fa_no_check);
            icon.setBackgroundResource(temp ? R.drawable.shape_red_oval : R.drawable.shape_white_oval);
            icon.setTag(temp);
        });
        MutilRadioGroup moneyRadioGroup = sportBetView.findViewById(R.id.wzry_mutil_radio_group);
        sportBetView.findViewById(R.id.wzry_cancel).setOnClickListener(v -> {
            if (mBetDialog != null && mBetDialog.isShowing())
                mBetDialog.hide();
        });
        sportBetView.findViewById(R.id.wzry_bet).setOnClickListener(v -> {
            // The raw text of the amount and win fields is passed on; parsing and checks are left
            // to the presenter.
            mPresenter.bet(e, betMoney.getText().toString(), canWin.getText().toString(), (Boolean) icon.getTag());
        });
        betMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field skips recalculation, so canWin keeps its last value.
                if (!TextUtils.isEmpty(charSequence)) {
                    mPresenter.countMoney(canWin, e.odds, charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        moneyRadioGroup.setOnCheckedChangeListener((radioGroup, checkId) -> {
            View view = radioGroup.findViewById(checkId);
            if (view instanceof RadioButton) {
                // Strips the unit from the button label, e.g. "100元" becomes "100". setText also
                // fires the TextWatcher above, so countMoney runs once there and once more on the
                // next line.
                betMoney.setText(((RadioButton) view).getText().toString().replace("元", ""));
                mPresenter.countMoney(canWin, e.odds, betMoney.getText().toString());
            }
        });
        itemInfo.setText(new StringBuilder()
                .append(e.team_h)
                .append(" VS ")
                .append(e.team_c)
                .append(e.round == 0 ? "全场" : "第" + e.round + "局").toString());
        itemOdds.setText(e.odds + "");
        mPresenter.setBetInfo(itemBetInfo, e);
        // The dialog is built inside mBetFrameLayout, and each call replaces the previous
        // mBetDialog reference.
        mBetDialog = new HFDialog.Builder(mBetFrameLayout)
                .setContentView(sportBetView)
                .setTitle("交易单")
                .create();
        mBetDialog.show();
    }

    @Override
    public void dismissRefresh() {

    }

    @Override
    public void setQueryMatchPageData(WzryResult result) {
        // The list is cleared and refilled rather than replaced, because QueryMatchPageAdapter
        // holds this same instance from createCourt; a new list would never reach the adapter.
        esportsMatchList.clear();
        esportsMatchList.addAll(result.getData());
        queryMatchPageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setChildData(QueryMatchDataJson data) {
        for (int i = 0; i < data.getMatchResult().size(); i++) {
            Log.e("王者赛事结果", data.getMatchResult().get(i).toString() + "==");
        }
        // Results for one match, requested from an item click, are handed to the results adapter.
        queryMatchPageAdapter.setQueryMatchData(data);
    }

    /**
     * 创建出现 动画
     *
     * @return Animator
     */
    private Animator getAppearingAnimation() {
        // The animator has no target. LayoutTransition assigns each appearing child as the target,
        // sliding it down from 800 px above to its place.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(null, "translationY", -800f, 0f));
        return animatorSet;
    }


    @Override
    public void removeBetViewAddResultView(EsportsCompetition e, WzryResponse result) {
        // Returns quietly when no bet dialog was opened or it has no content view.
        if (mBetDialog == null) return;
        // The dialog's content view is cast to LinearLayout, so it must be one.
        LinearLayout mBetView = (LinearLayout) mBetDialog.getContentView();
        if (mBetView == null) return;
        // The bet form is removed at once, before the transition is installed, so only the
        // appearance of the result view is animated.
        mBetView.removeAllViews();
        // After 200 ms on the main looper, installs a 200 ms appear transition and adds the result
        // view built from the competition and the server's bet and win amounts.
        new Handler(getMainLooper()).postDelayed(() -> {
            LayoutTransition transition = new LayoutTransition();
            transition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation());
            transition.setDuration(LayoutTransition.APPEARING, 200);
            transition.setStartDelay(LayoutTransition.APPEARING, 0);
            mBetView.setLayoutTransition(transition);
            View sportBetView = LayoutInflater.from(this).inflate(R.layout.view_dialog_wzry_result, null);
            TextView itemInfo = sportBetView.findViewById(R.id.wzry_item_info);
            TextView itemOdds = sportBetView.findViewById(R.id.wzry_item_bet_odds);
            TextView itemBetInfo = sportBetView.findViewById(R.id.wzry_item_bet_info);
            TextView canWinMoney = sportBetView.findViewById(R.id.wzry_canwin_money);
            TextView betMoney = sportBetView.findViewById(R.id.wzry_bet_money);

            itemInfo.setText(new StringBuilder().append(e.team_h).append(" VS ").append(e.team_c).append(e.round == 0 ? "全场" : "第" + e.round + "局").toString());
            itemOdds.setText(e.odds + "");
            mPresenter.setBetInfo(itemBetInfo, e);
            betMoney.setText(result.betAmount);
            canWinMoney.setText(result.winAmount);
            // Hides the same dialog the result view lives in.
            sportBetView.findViewById(R.id.sport_cancel).setOnClickListener(view -> mBetDialog.hide());
            mBetView.addView(sportBetView);
        }, 200);
    }

    @Override
    public Context getViewContext() {
        // Gives the presenter the activity as its Context.
        return this;
    }
}
