/*
 * Shows the game entries from the presenter in a three-column grid. onCreateView builds the
 * presenter with this view and loads the background image; fetchData asks the presenter for the
 * "lucky" entries, and the result comes back through getData. setPresenter is left empty because
 * the presenter is created here.
 */
package com.tencent.game.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.main.adapter.ChessAdapter;
import com.tencent.game.main.bean.VideoGameBean;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.contract.ChessContract;
import com.tencent.game.main.impl.ChessPresenterImpl;
import com.tencent.game.util.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 棋牌
 */
public class ChessFragment extends BaseFragment implements ChessContract.View {
    RecyclerView recyclerView;
    ChessAdapter mAdapter;
    ChessContract.Presenter mPresenter;
    private List<VideoGameItem> videoGameItemsList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    ImageView ivBg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root takes no layout params from container.
        View view = inflater.inflate(R.layout.fragment_chess, null);
        mPresenter = new ChessPresenterImpl(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivBg = view.findViewById(R.id.ivBg);
        GlideApp.with(mContext).load(App.getBaseUrl() + "/data/luckyPicture/qpbgh5.png").into(ivBg);

        return view;
    }

    @Override
    public void fetchData() {
        // Before onCreateView the presenter is null and the request is skipped.
        if (mPresenter != null) {
            mPresenter.getData("lucky");
        }
    }

    @Override
    public void setPresenter(ChessContract.Presenter presenter) {

    }

    @Override
    public void getData(VideoGameBean videoGameBean) {
        // A null or empty list keeps the current grid; otherwise a new layout manager and adapter
        // replace the old ones on each call.
        if (videoGameBean.data != null && videoGameBean.data.size() > 0) {
            gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            mAdapter = new ChessAdapter(mContext, videoGameBean.data);
            recyclerView.setAdapter(mAdapter);
        }
    }


    public static ChessFragment newInstance() {
        return new ChessFragment();
    }
}
