/*
 * Shows one game's past draws in a list whose display mode a radio group switches. onCreate reads
 * the game, builds the adapter on an empty list, picks the number mode, then starts the presenter
 * and asks it for the list by game code; the presenter answers through setLotteryList and
 * setOpenTimeHead, which toggle between the list and a no-data text and show or hide a header.
 */
package com.tencent.game.cp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.cp.OpenHistoryLotteryListAdapter;
import com.tencent.game.cp.contract.OpenHistoryContract;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.TrendEntity;
import com.tencent.game.entity.trophy.TrophyEntity;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.util.DataUtils;
import com.tencent.game.view.OpenNumView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一个游戏的开奖记录：最近各期的开奖号码，可切换显示号码、单双或大小。游戏由 GameActivity 经 DataUtils 的 "game" 传入。
 */
public class OpenHistoryActivity extends BaseActivity implements OpenHistoryContract.View {
    private OpenHistoryContract.Presenter mPresenter;
    private OpenHistoryLotteryListAdapter mAdapter;
    private Game mGame;
    private TextView mOpenTimeHead;
    private TextView mNoData;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_history);
        // Without a game there is nothing to title or query, so the screen closes, and the return
        // keeps setup from running on null.
        mGame = DataUtils.getInstance().getValue("game");
        if (mGame == null) {
            finish();
            return;
        }
        LBTitleHeadView headView = findViewById(R.id.lb_head_view);
        headView.setTitle(String.format("%s开奖记录", mGame.name));
        mOpenTimeHead = findViewById(R.id.tv_openTimeHead);
        mNoData = findViewById(R.id.tv_noData);
        mListView = findViewById(R.id.listView);
        mAdapter = new OpenHistoryLotteryListAdapter(this, new ArrayList<>(), mGame);
        mListView.setAdapter(mAdapter);
        RadioGroup typeGroup = findViewById(R.id.rg_open_type);
        // Any other id, rb_open_number or -1 when nothing is checked, falls to number mode.
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_open_sd) {
                mAdapter.setType(OpenNumView2.OPENTYPE.OPENSD);
            } else if (checkedId == R.id.rb_open_size) {
                mAdapter.setType(OpenNumView2.OPENTYPE.OPENSIZE);
            } else {
                mAdapter.setType(OpenNumView2.OPENTYPE.OPENNUMBER);
            }
        });
        // Set after the listener so that a change of selection here reaches the adapter.
        typeGroup.check(R.id.rb_open_number);
        mPresenter = new OpenHistoryPresenterImpl(this);
        mPresenter.init(getIntent());
        mPresenter.onCreate();
        mPresenter.getLotteryList(mGame.code);
    }

    @Override
    public void setLotteryList(List<TrendEntity> list) {
        // A null list counts as empty: the no-data text shows and the adapter gets an empty list,
        // never null.
        List<TrendEntity> data = list == null ? new ArrayList<>() : list;
        mNoData.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        mAdapter.setData(data);
    }

    @Override
    public void setResultDasta(TrophyEntity trophyEntity) {
        // 本页只列开奖号码，走势数据不单独展示
    }

    /**
     * 开奖时间说明，键为游戏代码。
     */
    @Override
    public void setOpenTimeHead(Map<String, String> openHeadMap) {
        // A null map or one without this game's code hides the header.
        String text = openHeadMap == null ? null : openHeadMap.get(mGame.code);
        mOpenTimeHead.setVisibility(text == null ? View.GONE : View.VISIBLE);
        mOpenTimeHead.setText(text);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate closed the screen early for lack of a game.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
