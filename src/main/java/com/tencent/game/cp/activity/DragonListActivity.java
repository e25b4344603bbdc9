/*
 * Screen with two views of data from DragonListPresenter: a ranking RecyclerView inside
 * swipeRefreshLayout2, and a classification ExpandableListView inside swipeRefreshLayout. The
 * rl_mix and rl_classification tabs toggle which pair is visible. Classification data loads for
 * the user's favourite game ids when logged in, or for a built-in id list otherwise. The
 * rl_customize tab opens BottomSheetFragment to change that selection. Rankings load once at start
 * and then every 30 seconds.
 */
package com.tencent.game.cp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.cp.DragonListPresenter;
import com.tencent.game.cp.adapter.DragonClassificationAdapter;
import com.tencent.game.cp.adapter.DragonMixListAdapter;
import com.tencent.game.cp.contract.DragonListContract;
import com.tencent.game.entity.cp.GameLmclEntity;
import com.tencent.game.entity.cp.LmclRankEntity;
import com.tencent.game.service.UserManager;
import com.tencent.game.view.FloatActionViewGroup;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DragonListActivity extends BaseLBTitleActivity implements DragonListContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.customize_expand_view)
    ExpandableListView customizeExpandView;
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeRefreshLayout swipeRefreshLayout2;

    DragonListPresenter presenter;

    /**
     * Fallback ids for classification; when logged out, a save in the sheet replaces them.
     */
    List<String> defaultGmaeId = new ArrayList<>();
    /**
     * Skips the first onResume because initData already issues the same request.
     */
    private boolean isNotFirst = false;
    @BindView(R.id.viewGroup)
    FloatActionViewGroup viewGroup;

    private DragonClassificationAdapter dragonClassificationAdapter;
    DragonMixListAdapter mixListAdapter;
    private BottomSheetFragment sheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // These must be filled before initView, which builds the sheet from this list.
        defaultGmaeId.add("22");
        defaultGmaeId.add("26");
        defaultGmaeId.add("70");
        defaultGmaeId.add("71");
        defaultGmaeId.add("45");
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_dragon_list);
        ButterKnife.bind(this);
        // Built once here; every rl_customize tap shows this same instance.
        sheetDialog = BottomSheetFragment.newInstance(defaultGmaeId);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.light_red);
        // Both pull-to-refresh listeners call refresh, which uses visibility to choose what to
        // reload.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            refresh();
        });

        swipeRefreshLayout2 = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout2);
        swipeRefreshLayout2.setColorSchemeResources(R.color.light_red);
        swipeRefreshLayout2.setOnRefreshListener(() -> {
            swipeRefreshLayout2.setRefreshing(true);
            refresh();
        });
    }

    private void initData() {

        presenter = new DragonListPresenter(this);
        View head_view = LayoutInflater.from(this).inflate(R.layout.item_dragonlist_mix_head, null);
        mixListAdapter = new DragonMixListAdapter(this);
        mixListAdapter.addHeaderView(head_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mixListAdapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((view, position, id) -> {
        });


        // When logged in, the favourites reply arrives in setUserFavoriteLmclGameIds, which then
        // loads the classification. When logged out, the defaults are loaded directly.
        if (UserManager.getInstance().isLogin()) {

            presenter.getUserFavoriteLmclGameIds();
        } else {

            presenter.gameLmcl(defaultGmaeId);
        }


        presenter.getLmclRank();


        // First tick after 30 seconds, then every 30. Ticks run on the io scheduler and the rank
        // request is made on the main thread. onBackpressureLatest keeps only the newest pending
        // tick.
        compositeDisposable.add(Flowable.interval(30, 30, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tick) -> {

                    presenter.getLmclRank();
                }));
    }

    @Override
    public void setPresenter(DragonListContract.Presenter presenter) {

    }

    @Override
    public void setGameLmcl(List<GameLmclEntity> data) {

        // The first non-null data creates the adapter and expands every group; later data goes to
        // setData. Null data changes nothing but still stops the spinner.
        if (data != null) {
            if (dragonClassificationAdapter == null) {
                dragonClassificationAdapter = new DragonClassificationAdapter(getContext(), data);
                customizeExpandView.setAdapter(dragonClassificationAdapter);
                for (int i = 0; i < data.size(); i++) {
                    customizeExpandView.expandGroup(i);
                }
            } else {
                dragonClassificationAdapter.setData(data);
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setLmclRank(List<LmclRankEntity> rankList) {
        mixListAdapter.fillList(rankList);
        swipeRefreshLayout2.setRefreshing(false);
    }

    @Override
    public void setUserFavoriteLmclGameIds(List<String> gameIds) {

        List<String> defaultIds;
        // No stored favourites means the screen falls back to defaultGmaeId.
        if (gameIds == null || gameIds.size() == 0) {
            defaultIds = defaultGmaeId;
        } else {
            defaultIds = gameIds;
        }

        presenter.gameLmcl(defaultIds);
    }

    @Override
    public void setSaveFavoriteLmclGameIds(List<String> gameIds) {

    }


    @OnClick({R.id.rl_mix, R.id.rl_classification, R.id.rl_customize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mix:
                swipeRefreshLayout.setVisibility(View.GONE);
                customizeExpandView.setVisibility(View.GONE);
                swipeRefreshLayout2.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_classification:
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                customizeExpandView.setVisibility(View.VISIBLE);
                swipeRefreshLayout2.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.rl_customize:
                // isAdded stops the same fragment from being shown twice. The callback is set on
                // each open, before the user can save.
                if (!sheetDialog.isAdded()) {
                    sheetDialog.show(getSupportFragmentManager(), "dialog");
                    sheetDialog.setSubmitCallBack(gameIds -> {

                        if (UserManager.getInstance().isLogin()) {

                            presenter.getUserFavoriteLmclGameIds();
                        } else {

                            // When logged out, the saved choice becomes the new default so later
                            // refreshes and resumes use it.
                            defaultGmaeId = gameIds;
                            presenter.gameLmcl(gameIds);
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    private void refresh() {
        // Reloads classification when its container is visible; otherwise it reloads rankings.
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            if (UserManager.getInstance().isLogin()) {

                presenter.getUserFavoriteLmclGameIds();
            } else {

                presenter.gameLmcl(defaultGmaeId);
            }
        } else {

            presenter.getLmclRank();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads favourites on return to the screen, since they may have changed elsewhere while
        // the user was logged in.
        if (UserManager.getInstance().isLogin() && isNotFirst) {
            presenter.getUserFavoriteLmclGameIds();
        }
        isNotFirst = true;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
