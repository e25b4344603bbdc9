/*
 * Shows a paged list of bet records filtered by a date range, a game code and a game type. On
 * start it asks the presenter for the game-type list. setGameTypeQst fills the type-to-name map
 * and calls _request, so the map is ready before the first records are fetched. _request resets
 * paging and fetches page 1, and notifyDataChanged either builds a new adapter or appends to the
 * current one. The date views hold yyyy-MM-dd text, and each query widens it to cover whole days.
 * The bottom selector dialog changes mGameCode, and its search button starts the type-fetch and
 * reload chain again.
 */
package com.tencent.game.user.bet.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jzxiang.pickerview.data.Type;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.PageData;
import com.tencent.game.entity.UserBetRealEntity;
import com.tencent.game.main.bean.VideoGameBean;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.user.bet.adapter.UserBetRealAdapter;
import com.tencent.game.user.bet.contract.UserRealManBetContract;
import com.tencent.game.user.bet.impl.UserRealBetPresenterImpl;
import com.tencent.game.util.AppUtil;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.StringUtil;
import com.tencent.game.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRealManBetRecordActivity extends BaseLBTitleActivity implements UserRealManBetContract.View {

    @BindView(R.id.startTime)
    TextView mStartTimeTv;
    @BindView(R.id.endTime)
    TextView mEndTimeTv;
    @BindView(R.id.selector)
    Button selector;
    @BindView(R.id.bet_record_list)
    LoadMoreListView mListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_noData)
    TextView tvNodata;

    @BindView(R.id.ivStartView)
    ImageView ivStartView;
    @BindView(R.id.ivEndView)
    ImageView ivEndView;
    /**
     * Maps a gameType to its chineseName and is handed to the adapter. setGameTypeQst only adds or
     * overwrites entries and never clears them.
     */
    Map<String, String> map = new HashMap<>();

    private UserRealManBetContract.Presenter mPresenter;

    private UserBetRealAdapter mAdapter;
    private String mGameName;
    private String gameType;
    private String mGameCode;
    private List<AllLiveGamesEntity> mGameList = new ArrayList<>();
    /**
     * The first page is 1. Load-more pre-increments this value, so the first scroll-load asks for
     * page 2, and _request sets it back to 1.
     */
    private int mPage = 1;
    private int mPageSize = 15;

    private AlertDialog mDialog;
    private AlertDialog mSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bet_realman);
        ButterKnife.bind(this);
        ivStartView.setColorFilter(ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg));
        ivEndView.setColorFilter(ConstantManager.getInstance().getThemeColor(this, R.attr.head_view_bg));
        initdata();
        findViewById(R.id.selector).setOnClickListener(view -> {
            showSelector();
        });
    }

    private void initdata() {
        gameType = getIntent().getStringExtra("gameType");
        mGameCode = ConstantManager.getInstance().getLiveCode(getIntent().getStringExtra("live_name"));
        mGameList = ConstantManager.getInstance().getAllLiveGames();
        mListView.setSwipeLayout(mSwipeLayout);
        mPresenter = new UserRealBetPresenterImpl(this);
        mListView.setOnLoadMoreListener(() -> {
            // Appending " 00:00:00" and " 23:59:59" makes the query cover the whole of both chosen
            // days, for example 2020-01-01 00:00:00 to 2020-01-03 23:59:59.
            mPresenter.getData(++mPage, mPageSize, mStartTimeTv.getText().toString() + " 00:00:00", mEndTimeTv.getText().toString() + " 23:59:59", mGameCode, gameType);
        });
        mSwipeLayout.setOnRefreshListener(() -> {
            mSwipeLayout.setRefreshing(true);
            _request();
        });

        showTimePicker(mStartTimeTv, "startTime");
        showTimePicker(mEndTimeTv, "endTime");
        // No records are requested directly here. The call with page 1 and size 5000 ends in
        // setGameTypeQst, which fills the map and then calls _request.
        mPresenter.getGameTypeQst(1, 5000, mGameCode);
    }

    /**
     * Dropping the adapter makes the next notifyDataChanged build a fresh one from page 1 instead
     * of appending to the old rows.
     */
    private void _request() {
        if (mAdapter != null) {
            mAdapter.mData.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
        mPage = 1;
        mPresenter.getData(1, mPageSize, mStartTimeTv.getText().toString() + " 00:00:00", mEndTimeTv.getText().toString() + " 23:59:59", mGameCode, gameType);
    }

    @Override
    public void showTimePicker(TextView view, String type) {
        // Defaults to today, then uses the matching "startTime" or "endTime" intent extra when one
        // is present.
        view.setText(StringUtil.getStringDate(new Date(), "yyyy-MM-dd"));
        switch (type) {
            case "startTime":
                if (!TextUtils.isEmpty(getIntent().getStringExtra("startTime"))) {
                    mStartTimeTv.setText(getIntent().getStringExtra("startTime"));
                }
                break;

            case "endTime":
                if (!TextUtils.isEmpty(getIntent().getStringExtra("endTime"))) {
                    mEndTimeTv.setText(getIntent().getStringExtra("endTime"));
                }
                break;
        }
        view.setOnClickListener(view1 -> {
            new LBDialog.BuildTimePicker(view1.getContext())
                    .create(getSupportFragmentManager(),
                            Type.YEAR_MONTH_DAY,
                            type.equals("startTime") ? 8 : StringUtil.getSubtractionDate(mStartTimeTv.getText().toString()),
                            (dialog, millis) -> {
                                dialog.dismiss();
                                view.setText(StringUtil.getStringDate(new Date(millis), "yyyy-MM-dd"));
                                // Any date change clears the list and reloads from page 1.
                                _request();
                            });
        });
    }

    @Override
    public void notifyDataChanged(PageData<UserBetRealEntity> data) {
        // A null adapter means this is the first page after a reset. Otherwise the list size is
        // compared to the total before appending, so the last page is still added and only the
        // call after it hits noMore. For example, with a total of 40 and a page size of 15, pages
        // give 15, 30 and then 40 rows, and the fourth load finds 40 == 40 and stops.
        if (mAdapter == null) {
            mAdapter = new UserBetRealAdapter(this, data.getData(), map);
            mListView.setAdapter(mAdapter);
            mListView.hasMore();
        } else {
            List<UserBetRealEntity> list = mAdapter.mData;
            int size = data.getTotalCount();
            if (list.size() == size) {
                mListView.noMore();
                AppUtil.showShortToast("没有更多数据了");
            } else {
                list.addAll(data.getData());
                mAdapter.notifyDataSetChanged();
            }
        }
        mListView.finishLoadMore();

        // Shows the empty-state text in place of the list when the adapter is missing or has no
        // rows.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            tvNodata.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            mSwipeLayout.setVisibility(View.GONE);
        }

        if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(UserRealManBetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }


    @Override
    public Integer getGameFilter() {
        // Always returns null, so this view supplies no game filter.
        return null;
    }

    @Override
    public void refresh() {
        // Does the same as a swipe-to-refresh: shows the spinner and reloads from page 1.
        mSwipeLayout.setRefreshing(true);
        _request();
    }

    @Override
    public void setGameTypeQst(VideoGameBean videoGameBean) {
        // Fills the name map before reloading, so the new adapter can resolve type names.
        for (int i = 0; i < videoGameBean.data.size(); i++) {
            map.put(videoGameBean.data.get(i).gameType, videoGameBean.data.get(i).chineseName);
        }
        _request();
    }

    private void showSelector() {
        // An existing dialog that is not showing is shown again with its earlier state. Otherwise
        // a new one is built.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        } else {
            mDialog = new AlertDialog.Builder(this).create();
            mDialog.show();
            final Window window = mDialog.getWindow();
            // The content is set after show(), which replaces the dialog's default layout. It is
            // then given a transparent background and pinned full-width to the bottom.
            window.setContentView(R.layout.dialog_selector_bet_real_record);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attrs);
            window.findViewById(R.id.isAgentLayout).setVisibility(View.GONE);
            TextView mTextView = window.findViewById(R.id.type);
            mTextView.setOnClickListener(view -> {
                // Reuses the game list dialog when it exists and is hidden. Otherwise
                // showGamesDialog inflates a fresh one.
                if (mSelectorDialog != null && !mSelectorDialog.isShowing()) {
                    mSelectorDialog.show();
                } else {
                    showGamesDialog(mTextView);
                }
            });
            window.findViewById(R.id.search).setOnClickListener(view -> {
                mDialog.dismiss();
                // The query reads mGameCode, so a game picked in the list takes effect only here,
                // through getGameTypeQst and then setGameTypeQst and _request.
                mPresenter.getGameTypeQst(1, 5000, mGameCode);
            });

            // Sets the label to the name of the first entry whose code equals the current
            // mGameCode.
            if (mGameList != null) {
                for (AllLiveGamesEntity entity : mGameList) {
                    if (entity.getCode().equals(mGameCode)) {
                        mTextView.setText(entity.getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Lists every entry of mGameList as a row. A tap stores that entry's code and name and updates
     * the selector's label, but loads nothing.
     */
    private void showGamesDialog(TextView type) {
        mSelectorDialog = new AlertDialog.Builder(this).create();
        mSelectorDialog.show();
        Window window = mSelectorDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setContentView(R.layout.dialog_selector);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = mSelectorDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080 px wide display gives a dialog width of 864 px.
        p.width = (int) (d.getWidth() * 0.8);    //宽度为屏幕80%
        mSelectorDialog.getWindow().setAttributes(p);
        LinearLayout linearLayout = window.findViewById(R.id.layout);
        TextView textView = window.findViewById(R.id.title);
        textView.setText("游戏类型");
        if (mGameList != null) {
            for (AllLiveGamesEntity entity : mGameList) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_selector, null);
                TextView tv = view.findViewById(R.id.item_value);
                tv.setText(entity.getName());
                tv.setOnClickListener(v -> {
                    TextView tmp = (TextView) v;
                    try {
                        mSelectorDialog.dismiss();
                        mGameCode = entity.getCode();
                        mGameName = entity.getName();
                        type.setText(mGameName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                linearLayout.addView(view);
            }
        }
    }
}
