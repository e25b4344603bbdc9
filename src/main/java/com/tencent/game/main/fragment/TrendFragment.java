/*
 * Lists the latest draw result of each lottery game and keeps it current. fetchData shows loading
 * indicators, loads the game list through ConstantManager, rebuilds mData from LotteryManager's
 * open infos in game order, and hides the indicators shortly afterwards through a Handler. It also
 * registers an interval callback that patches each row's latest draw. TrendAdapter renders each
 * row by game type and opens a detail screen on tap, while onResume re-attaches the adapter and
 * hooks pull-to-refresh to fetchData.
 */
package com.tencent.game.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.game.R;
import com.tencent.game.base.BaseFragment;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.activity.TrendDetailActivity;
import com.tencent.game.main.view.MSwipeRefreshLayout;
import com.tencent.game.service.LoadDialogFactory;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.OpenNumView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 开奖走势
 */
public class TrendFragment extends BaseFragment {

    MSwipeRefreshLayout swiperefreshlayout;
    /**
     * Formats the last-update time shown in the pull-down header.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private List<OpenInfo> mData = new ArrayList<>();
    private ListView mListView;
    Date lastUpdateDate;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment; the
     * load callbacks use it to hide the indicators later.
     */
    Handler handler = new Handler();
    TrendAdapter mAdapter;

    public static TrendFragment newInstance() {
        return new TrendFragment();
    }

    @Override
    public void fetchData() {
        // Both the swipe indicator and the loading dialog are dismissed by the posted runnables,
        // on success and on failure alike.
        swiperefreshlayout.setRefreshing(true);
        LoadDialogFactory.getInstance().build(getContext(), "加载数据中...");
        ConstantManager.getInstance().getGameList(mContext, gameList -> {
            // Posted before mData is rebuilt below, but runs no sooner than 100 ms later; it
            // records the update time and shows it in the header.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastUpdateDate = new Date();
                    swiperefreshlayout.setRefreshing(false);
                    swiperefreshlayout.updatePullDownHeadViewMsg("最后更新时间:" + sdf.format(lastUpdateDate));
                    LoadDialogFactory.getInstance().destroy(getContext());

                }
            }, 100);
            // Rebuilds mData in game-list order, keeping every open info whose game id matches and
            // leaving out games that have none; e.g. games [A, B] with open infos [B, C, A] give
            // [A, B].
            mData.clear();
            for (Game game : gameList) {
                List<OpenInfo> openInfoList = LotteryManager.getInstance().getOpenInfo();
                for (OpenInfo openInfo : openInfoList) {
                    if (game.id.equals(openInfo.game.id)) {
                        mData.add(openInfo);
                    }
                }
            }
        }, throwable -> {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swiperefreshlayout.setRefreshing(false);
                    LoadDialogFactory.getInstance().destroy(getContext());

                }
            }, 100);
        }, false);
        // A fresh adapter on every fetch, created before the list-view check so that onResume can
        // attach it even when this call returns early.
        mAdapter = new TrendAdapter();
        if (mData == null || mListView == null) {
            return;
        }
        mListView.setAdapter(mAdapter);
        // Registered under the key trend_key. Each tick copies the incoming pre onto every mData
        // row with the same game id, compared as int values, and then redraws; ticks with no data,
        // or before mData has rows, change nothing.
        LotteryManager.getInstance().registerIntervalData(openInfoList -> {
            if (openInfoList != null && openInfoList.size() > 0) {
                if (mData.size() > 0) {
                    for (OpenInfo openInfo : openInfoList) {
                        for (OpenInfo openInfo1 : mData) {
                            if (openInfo.game.id.intValue() == openInfo1.game.id.intValue()) {
                                openInfo1.curPre.pre = openInfo.curPre.pre;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, "trend_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trend, null);
        mListView = (ListView) view.findViewById(R.id.listView);
        // Clears the will-not-draw flag so the list's own onDraw runs.
        mListView.setWillNotDraw(false);
        swiperefreshlayout = (MSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Re-attaching the adapter on resume makes the list redraw from the current mData.
            mListView.setAdapter(mAdapter);
        }
        // Pull-to-refresh repeats the whole fetch, including a new adapter and a new interval
        // registration.
        swiperefreshlayout.setOnRefreshListener(() -> fetchData());
    }


    /**
     * Reads mData directly, so rows change only after notifyDataSetChanged or a re-attach.
     */
    class TrendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public OpenInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not game ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OpenInfo item = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trend, null);
            }
            LinearLayout llLayout = ViewUtil.getAdapterView(convertView, R.id.ll_layout);
            TextView gameName = ViewUtil.getAdapterView(convertView, R.id.trend_gameName);
            TextView period = ViewUtil.getAdapterView(convertView, R.id.trend_period);
            TextView openTime = ViewUtil.getAdapterView(convertView, R.id.trend_openTime);
            OpenNumView2 openNumView2 = convertView.findViewById(R.id.trend_open_num);
            ImageView icon_game = ViewUtil.getAdapterView(convertView, R.id.icon_game);
            gameName.setText(item.game.name);
            openTime.setText(item.curPre.pre.getOpenTime());
            ViewUtil.setImageResource(mContext, icon_game, item.game.id);
            String num = null;
            // Without a turn number the row's content is hidden, and the method returns before the
            // draw numbers and the click listener are set.
            if (item.curPre.pre.getTurnNum() != null) {
                // Turn numbers longer than 8 characters lose their first four, so 123456789 shows
                // as 56789期, while 12345678 stays whole.
                num = item.curPre.pre.getTurnNum().length() > 8 ? item.curPre.pre.getTurnNum().substring(4, item.curPre.pre.getTurnNum().length()) : item.curPre.pre.getTurnNum();
                period.setText(num + "期");
                llLayout.setVisibility(View.VISIBLE);
            } else {
                llLayout.setVisibility(View.GONE);
                return convertView;
            }
            openTime.setText(item.curPre.pre.getOpenTime());

            int i = -1;

            // Maps the game type to a renderer index; any other type keeps -1 and falls to the
            // generic setText, which also receives the type string.
            switch (item.game.type) {
                case "k3":
                    i = 0;
                    break;
                case "dwc":
                    i = 1;
                    break;
                case "lhc":
                    i = 2;
                    break;
                case "pcdd":
                    i = 3;
                    break;
                case "pk10":
                    i = 4;
                    break;
                case "bjkl8":
                    i = 5;
                    break;
            }

            switch (i) {
                case 0:
                    openNumView2.setK3Text(item.curPre.pre.getOpenNum());
                    break;
                case 1:
                    openNumView2.setDWCText(item.curPre.pre.getOpenNum());
                    break;
                case 2:
                    // Only the lhc renderer also receives the open time.
                    openNumView2.setLhcText(item.curPre.pre.getOpenTime(), item.curPre.pre.getOpenNum());
                    break;
                case 3:
                    openNumView2.setPcddText(item.curPre.pre.getOpenNum());
                    break;
                case 4:
                    openNumView2.setPk10Text(item.curPre.pre.getOpenNum());
                    break;
                case 5:
                    openNumView2.setkl8Text(item.curPre.pre.getOpenNum());
                    break;
                default:
                    openNumView2.setText(item.curPre.pre.getOpenNum(), item.game.type);
                    break;
            }
            // Opens TrendDetailActivity with this row's Game as a Serializable under the key
            // TrendDetailActivity.data.
            convertView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), TrendDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("TrendDetailActivity.data", item.game);
                intent.putExtras(bundle);
                startActivity(intent);
            });

            return convertView;
        }
    }


}
