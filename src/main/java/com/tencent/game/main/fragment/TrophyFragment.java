/*
 * Shows a list of OpenInfo items held by the LotteryManager singleton. fetchData binds the cached
 * list at once, or loads it when nothing is cached. It then registers bind under LISTENER_KEY for
 * interval updates. Pull-to-refresh reloads through the manager and rebinds. bind creates the
 * adapter on the first data and updates it afterwards, and onDestroyView removes the listener.
 */
package com.tencent.game.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.adapter.LotteryAdapter;
import com.tencent.game.main.view.GItemDecoration;
import com.tencent.game.service.LotteryManager;

import java.util.List;

/**
 * 开奖：各彩种最新一期的开奖结果，随 LotteryManager 的轮询刷新。
 */
public class TrophyFragment extends BaseFragment {
    /**
     * Key used both to register bind and to remove it; the two calls must use the same string.
     */
    private static final String LISTENER_KEY = "trophy_key";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mNoData;
    private LotteryAdapter mAdapter;

    public static TrophyFragment newInstance() {
        return new TrophyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        View root = inflater.inflate(R.layout.fragment_trophy, null);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = root.findViewById(R.id.swiperefreshlayout);
        mNoData = root.findViewById(R.id.no_data_text);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new GItemDecoration());
        // The callback ignores its argument and rereads the manager's list, after stopping the
        // refresh spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> LotteryManager.getInstance().getData(getContext(), o -> {
            mSwipeRefreshLayout.setRefreshing(false);
            bind(LotteryManager.getInstance().getOpenInfo());
        }));
        return root;
    }

    @Override
    public void fetchData() {
        List<OpenInfo> openInfo = LotteryManager.getInstance().getOpenInfo();
        // A null or empty cache triggers a load, and the callback rebinds from the manager once
        // the load completes.
        if (openInfo == null || openInfo.isEmpty()) {
            LotteryManager.getInstance().getData(getContext(), o -> bind(LotteryManager.getInstance().getOpenInfo()));
        } else {
            bind(openInfo);
        }
        // Runs each time fetchData runs, under the fixed key that onDestroyView removes.
        LotteryManager.getInstance().registerIntervalData(this::bind, LISTENER_KEY);
    }

    private void bind(List<OpenInfo> openInfo) {
        // Skips binding until onCreateView has assigned the views.
        if (mRecyclerView == null) {
            return;
        }
        boolean empty = openInfo == null || openInfo.isEmpty();
        mNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Empty data drops the adapter entirely, so the next non-empty bind builds a new one.
        if (empty) {
            mRecyclerView.setAdapter(null);
            mAdapter = null;
            return;
        }
        if (mAdapter == null) {
            mAdapter = new LotteryAdapter(getContext(), openInfo);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Later binds pass the new list to the existing adapter instead of replacing it.
            mAdapter.notifyDataSetChanged(openInfo);
        }
    }

    @Override
    public void onDestroyView() {
        // Without this removal, the manager would keep calling bind for this fragment after its
        // view is gone.
        LotteryManager.getInstance().removeListener(LISTENER_KEY);
        mAdapter = null;
        super.onDestroyView();
    }
}
