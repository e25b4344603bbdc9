/*
 * Lottery page with a horizontal strip of lottery types over a vertical list of open info entries.
 * The presenter is injected through setPresenter and fills both lists through setLotteryType,
 * bindRecyclerView and refresh. mLastChooseRb holds the selected strip position, with -1 meaning
 * all. The all entry, strip taps and ChooseLotteryType bus events each update it along with the
 * adapter's check, then call variety with the chosen type, or "" for all. onDestroyView releases
 * the presenter listener and the bus subscription.
 */
package com.tencent.game.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.entity.LotteryType;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.adapter.LotteryAdapter;
import com.tencent.game.main.adapter.LotteryTypeAdapter;
import com.tencent.game.main.contract.LotteryContract;
import com.tencent.game.main.view.GItemDecoration;
import com.tencent.game.rxevent.ChooseLotteryType;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.service.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 彩票
 */
public class LotteryFragment extends BaseFragment implements LotteryContract.View {
    private RecyclerView mLotteryTypeView;
    private RecyclerView mRecyclerView;
    private View mRootView;
    private LotteryAdapter mAdapter;
    private LotteryContract.Presenter mPresenter;
    private LotteryTypeAdapter mLotteryTypeAdapter;
    private RelativeLayout mTypeAll;
    private View mRbAllView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int mLastChooseRb = -1;
    private Disposable mChooseTypeDis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (mRootView = inflater.inflate(R.layout.fragment_lottery, null)).findViewById(R.id.recyclerView);
        mTypeAll = mRootView.findViewById(R.id.type_all);
        mLotteryTypeView = mRootView.findViewById(R.id.rv_lotteryType);
        mRbAllView = mRootView.findViewById(R.id.rb_all);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swiperefreshlayout);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLotteryTypeView.setLayoutManager(layoutManager);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new GItemDecoration());
        // Selecting all shows its marker, clears the strip check only when a type was selected,
        // resets to -1 and asks for every type with an empty string; mPresenter must already be
        // set.
        mTypeAll.setOnClickListener(v -> {
            mRbAllView.setVisibility(View.VISIBLE);
            if (mLastChooseRb != -1 && mLotteryTypeAdapter != null) {
                mLotteryTypeAdapter.setCheckPosition(-1);
            }
            mLastChooseRb = -1;
            mPresenter.variety("");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, and the new listener replaces the old one. A refresh shows the
        // spinner and a loading dialog, reloads through LotteryManager, then hides both and binds
        // the manager's open info.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            LoadDialogFactory.getInstance().build(getContext(), "加载数据中...");
            LotteryManager.getInstance().getData(null, (o) -> {
                mSwipeRefreshLayout.setRefreshing(false);
                LoadDialogFactory.getInstance().destroy(getContext());
                bindRecyclerView(LotteryManager.getInstance().getOpenInfo());
            });
        });

    }

    public static LotteryFragment newInstance() {
        return new LotteryFragment();
    }

    @Override
    public void fetchData() {
        // Types, open info and periodic updates are started first; performClick then runs the all
        // listener at once, so each fetch resets the filter to all.
        if (mPresenter != null) {
            mPresenter.initLotteryType();
            mPresenter.getLotteryInfo();
            mPresenter.intervalData();
            mTypeAll.performClick();
        }
    }

    @Override
    public void setPresenter(LotteryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void bindRecyclerView(List<OpenInfo> mNewLotteryInfo) {
        // The adapter is built from the first list only; later calls ignore the passed list and
        // just make sure the adapter is attached, and refresh redraws whatever the adapter holds.
        if (mAdapter == null) {
            mAdapter = new LotteryAdapter(getFragment().getContext(), mNewLotteryInfo);
        }
        if (mRecyclerView.getAdapter() != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public LotteryAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Both are released before super; clearing mChooseTypeDis lets the next setLotteryType
        // subscribe again after the view is rebuilt.
        if (mPresenter != null) {
            mPresenter.removeListener();
        }
        if (mChooseTypeDis != null) {
            mChooseTypeDis.dispose();
            mChooseTypeDis = null;
        }
        super.onDestroyView();
    }

    public void setTypeView(int position) {
    }

    @Override
    public void setLotteryType(List<LotteryType> lotteryTypeLinkedList) {
        // The type adapter is created once and refilled with each new list.
        if (mLotteryTypeAdapter == null) {
            mLotteryTypeAdapter = new LotteryTypeAdapter(getContext());
        }
        if (mLotteryTypeView.getAdapter() != mLotteryTypeAdapter) {
            mLotteryTypeView.setAdapter(mLotteryTypeAdapter);
        }

        mLotteryTypeAdapter.fillList(lotteryTypeLinkedList);

        //单击事件
        ItemClickSupport.addTo(mLotteryTypeView).setOnItemClickListener((recyclerView, position, v1) -> {
            if (mLastChooseRb == position) {
                return;
            }
            if (mLastChooseRb == -1) {
                mRbAllView.setVisibility(View.GONE);
            }
            mLotteryTypeAdapter.setCheckPosition(position);

            if (v1 != null) {
                // Scrolls by the item's left offset so it lands at the strip's start, e.g. an item
                // 300 px from the left moves 300 px.
                mLotteryTypeView.smoothScrollBy(v1.getLeft(), 0, new DecelerateInterpolator());
            }


            mLastChooseRb = position;

            // 调用带有类型的接口
            mPresenter.variety(mLotteryTypeAdapter.getItem(mLastChooseRb).getType());
        });

        // Subscribed once per view; a bus event selects a position like a tap but without
        // scrolling, and is ignored when that position is already selected.
        if (mChooseTypeDis == null) {
            mChooseTypeDis = RxBus.getInstance().toFlowable(ChooseLotteryType.class)
                    .map(chooseLotteryType -> {
                        return chooseLotteryType;
                    })
                    .subscribe(chooseLotteryType -> {
                        if (mLastChooseRb == chooseLotteryType.getPosition()) {
                            return;
                        }
                        if (mLastChooseRb == -1) {
                            mRbAllView.setVisibility(View.GONE);
                        }
                        mLotteryTypeAdapter.setCheckPosition(chooseLotteryType.getPosition());
                        mLastChooseRb = chooseLotteryType.getPosition();

                        // 调用带有类型的接口
                        mPresenter.variety(mLotteryTypeAdapter.getItem(chooseLotteryType.getPosition()).getType());

                    });
        }
    }

    @Override
    public void rejiggerType(String type) {
    }


    @Override
    public Fragment getFragment() {
        // bindRecyclerView takes the adapter's context from this.
        return this;
    }
}
