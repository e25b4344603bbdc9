/*
 * Shows the games of one category. The presenter is given the launch intent and pushes data back
 * through setData, setGameList, setLotteryInfo and addGameLayout. setData fills or hides the top
 * grid, while the two list setters build a fresh grid in the game area each time, replacing what
 * was there. The bottom bar hands a page index to MainActivity and closes this page.
 */
package com.tencent.game.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.entity.AllLiveGamesEntity;
import com.tencent.game.entity.AppDpData;
import com.tencent.game.entity.GameCenterNavEntity;
import com.tencent.game.main.adapter.ShowDetailAdapter;
import com.tencent.game.main.adapter.VideoGameAdapter;
import com.tencent.game.main.bean.GameLobbyBean;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.contract.ShowDetailGameListContract;
import com.tencent.game.main.impl.ShowDetailGameListPresenterImpl;
import com.tencent.game.service.UserManager;
import com.tencent.game.user.gamecenter.adapter.GameCenterLotteryAdapter;
import com.tencent.game.user.login.activity.LoginActivity;

import java.util.List;

/**
 * 某一类游戏（视讯、体育、棋牌、电子……，由 ShowDetailGameListPresenterImpl.SHOW_GAME_TYPE 指定）的游戏列表，
 * 底部是与首页相同的导航栏，点击后回到首页对应的页面。
 */
public class ShowDetailGameListActivity extends BaseLBTitleActivity implements ShowDetailGameListContract.View {

    @BindView(R.id.indexLayout)
    LinearLayout mIndex;
    @BindView(R.id.chessLayout)
    LinearLayout mChess;
    @BindView(R.id.lotteryLayout)
    LinearLayout mLottery;
    @BindView(R.id.trophyLayout)
    LinearLayout mTrophy;
    @BindView(R.id.trendLayout)
    LinearLayout mTrend;
    @BindView(R.id.userLayout)
    LinearLayout mUser;

    private LinearLayout mGameLayout;
    private GridView mDpGridView;
    private ShowDetailGameListContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail_game_list);
        // Must follow setContentView: it finds the @BindView views in the loaded layout and wires
        // onViewClicked to the six bar buttons.
        ButterKnife.bind(this);
        mGameLayout = findViewById(R.id.gameLayout);
        mDpGridView = findViewById(R.id.dpGridView);
        mPresenter = new ShowDetailGameListPresenterImpl(this);
        // mGameLayout and mDpGridView are assigned before this because the presenter's callbacks
        // write into them.
        mPresenter.init(getIntent());
    }

    /**
     * 底部导航：页码与 MainActivity 的页面顺序一致（首页、棋牌、彩票、开奖、走势、我的）。
     */
    @OnClick({R.id.indexLayout, R.id.chessLayout, R.id.lotteryLayout, R.id.trophyLayout, R.id.trendLayout, R.id.userLayout})
    public void onViewClicked(View view) {
        int id = view.getId();
        int position;
        if (id == R.id.indexLayout) {
            position = 0;
        } else if (id == R.id.chessLayout) {
            position = 1;
        } else if (id == R.id.lotteryLayout) {
            position = 2;
        } else if (id == R.id.trophyLayout) {
            position = 3;
        } else if (id == R.id.trendLayout) {
            position = 4;
        } else {
            // The user tab needs a login; without one it opens LoginActivity and keeps this page
            // open.
            if (!UserManager.getInstance().isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            position = 5;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // If a MainActivity is already in the task, CLEAR_TOP with SINGLE_TOP reuses it, closes
        // the activities above it and delivers position through onNewIntent instead of creating a
        // second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("position", position);
        startActivity(intent);
        // Finishing removes this page, so Back from MainActivity doesn't return to it.
        finish();
    }

    @Override
    public void setData(List<AppDpData.DpDataItem> list) {
        // Null or empty hides the grid so no empty space is left.
        if (list == null || list.isEmpty()) {
            mDpGridView.setVisibility(View.GONE);
            return;
        }
        mDpGridView.setVisibility(View.VISIBLE);
        mDpGridView.setAdapter(new ShowDetailAdapter(this, list));
    }

    @Override
    public void addGameLayout(View view) {
        // Clears the area first so it holds only the newest view.
        mGameLayout.removeAllViews();
        mGameLayout.addView(view);
    }

    @Override
    public void setGameList(List<VideoGameItem> videoGameItems) {
        // Example: with 5 columns, 12 games fill three rows, and the last row holds 2.
        showGrid(5).setAdapter(new VideoGameAdapter(this, videoGameItems));
    }

    @Override
    public void setLotteryInfo(List<GameQueue> gridData) {
        showGrid(2).setAdapter(new GameCenterLotteryAdapter(this, gridData));
    }

    /**
     * 用一个新的宫格替换游戏区域的内容：游戏每行 5 个，彩种每行 2 个。
     */
    private GridView showGrid(int columns) {
        // Inflated with no parent; addGameLayout then places it as the area's only child before
        // the grid inside it is configured.
        View view = LayoutInflater.from(this).inflate(R.layout.lobby_grid_view, null);
        addGameLayout(view);
        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setNumColumns(columns);
        return gridView;
    }

    @Override
    public void setAppGamesLubby(List<GameLobbyBean> gameLobbyBeans) {
    }

    @Override
    public void setGameCenterNav(List<GameCenterNavEntity> s, List<AllLiveGamesEntity> allLiveGamesEntities) {
    }

    @Override
    public void setPresenter(ShowDetailGameListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
