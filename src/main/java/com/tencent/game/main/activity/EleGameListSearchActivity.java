/*
 * Lists the games for the gameLiveCode and firstKind taken from the launching intent in a grid,
 * with a name search. The presenter is built with this view and asked for the list, and it replies
 * through getData. getData creates or refreshes the adapter and keeps the full list for search.
 * Search events from RxBus filter a copy of that list into the adapter.
 */
package com.tencent.game.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.main.adapter.VideoGameAdapter;
import com.tencent.game.main.bean.VideoGameBean;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.contract.EleGameListSearchContract;
import com.tencent.game.main.impl.EleGameListSearchImpl;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.rxevent.SearchVideoGameEvent;
import com.tencent.game.service.RxBus;
import com.tencent.game.util.AppUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EleGameListSearchActivity extends BaseActivity implements EleGameListSearchContract.View {

    EleGameListSearchContract.Presenter mPresenter;
    GridView gridView;
    TextView tvNodata;
    LinearLayout ll_search;
    LBTitleHeadView headView;
    FrameLayout dialogContainer;
    String gameLiveCode;
    String firstKind;

    private VideoGameSearchFragment sheetDialog;
    VideoGameAdapter videoGameAdapter;
    /**
     * Starts empty, so a search made before data arrives matches nothing and only shows the toast;
     * this means the adapter, which is still null then, is never reached. getData later replaces
     * this with the loaded list.
     */
    private List<VideoGameItem> videoGameItemsList = new ArrayList<>();

    TextView tv_luckyHit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ele_gamelist_search);
        mPresenter = new EleGameListSearchImpl(this);

        gridView = findViewById(R.id.videoGameGridView);
        tvNodata = findViewById(R.id.no_data_text);
        ll_search = findViewById(R.id.ll_search);
        headView = findViewById(R.id.headView);
        dialogContainer = findViewById(R.id.dialog_hf_container);
        tv_luckyHit = findViewById(R.id.tv_luckyHit);

        gameLiveCode = getIntent().getStringExtra("gameLiveCode");
        firstKind = getIntent().getStringExtra("firstKind");

        // Requires the gameLiveCode extra, because contains on a missing extra throws. The
        // lucky-hit label shows only when the code contains "lucky".
        tv_luckyHit.setVisibility(gameLiveCode.contains("lucky") ? View.VISIBLE : View.GONE);

        mPresenter.getEleGameList(gameLiveCode, firstKind);

        sheetDialog = VideoGameSearchFragment.newInstance();
        ll_search.setOnClickListener(v -> {
            if (!sheetDialog.isAdded())
                sheetDialog.show(getSupportFragmentManager(), "dialog");
        });

        //搜索
        Disposable disposable = RxBus.getInstance().toFlowable(SearchVideoGameEvent.class).map(event -> event).
                subscribe(event -> {
                    // Removes every item whose chineseName lacks the query. An empty result leaves
                    // the grid showing its previous contents and only toasts, unlike a non-empty
                    // result, which replaces the adapter data.
                    List<VideoGameItem> videoGameItems1 = new ArrayList<>(videoGameItemsList);
                    for (VideoGameItem item : videoGameItemsList) {
                        if (!item.chineseName.contains(event.getContent())) {
                            videoGameItems1.remove(item);
                        }
                    }
                    if (videoGameItems1.size() > 0) {
                        videoGameAdapter.setDatas(videoGameItems1);
                    } else {
                        Log.e("videoGameAdapter", "" + videoGameItems1.size());
                        AppUtil.showShortToast("未搜索到相关游戏，请重新搜索");
                    }
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void setPresenter(EleGameListSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getData(VideoGameBean videoGameBean) {
        // A null or empty list hides the search bar and the grid and shows the no-data text.
        // Otherwise the existing adapter is reused if there is one.
        if (videoGameBean.data != null && videoGameBean.data.size() > 0) {
            if (videoGameAdapter != null) {
                videoGameAdapter.setDatas(videoGameBean.data);
            } else {
                videoGameAdapter = new VideoGameAdapter(this, videoGameBean.data);
            }

            // Kept by reference as the full list that later searches filter.
            videoGameItemsList = videoGameBean.data;
            ll_search.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(videoGameAdapter);
        } else {
            ll_search.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object getActivityContext() {
        return this;
    }
}
