/*
 * Shows the latest draw result for a fixed set of game ids, kept current by interval updates, and
 * decides from remote config whether to switch to MainActivity. onCreate fills mData from the game
 * list and LotteryManager's open info, sets the adapter, and registers an interval callback under
 * "trend_key" that copies fresh draw data into matching entries. It then syncs cached data and
 * loads the config. The config result is checked against the build's CHANNEL value, read by
 * reflection.
 */
package com.tencent.game.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.game.App;
import com.tencent.game.BuildConfig;
import com.tencent.game.R;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.ConfigLoader;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.OpenNumView2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FShowActivity extends AppCompatActivity {

    private List<OpenInfo> mData = new ArrayList<>();
    private ListView mListView;
    TrendAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_show);

        mListView = findViewById(R.id.listView);
        mListView.setWillNotDraw(false);

        // Keeps only open info whose game id matches a listed game and is in the id whitelist. Ids
        // repeated in the whitelist do not change the result. mData is filled whenever this
        // callback runs.
        ConstantManager.getInstance().getGameList(this, games -> {
            for (Game game : games) {
                for (OpenInfo info : LotteryManager.getInstance().getOpenInfo()) {
                    if (game.id.equals(info.game.id) && Arrays.asList(10, 11, 21, 22, 23, 24, 25, 26, 28,
                            27, 29, 31, 32, 33, 35, 26, 27, 28, 29, 40, 41, 52, 53, 54, 55, 56, 57, 58, 59).contains(game.id)) {
                        mData.add(info);
                    }
                }
            }
        });
        mAdapter = new TrendAdapter();
        if (mData != null && mListView != null) {
            mListView.setAdapter(mAdapter);
            LotteryManager.getInstance().registerIntervalData((data) -> {
                if (data != null) {
                    if (data.size() > 0) {
                        if (mData.size() > 0) {
                            for (OpenInfo info : data) {
                                for (OpenInfo info1 : mData) {
                                    // intValue compares the boxed ids by value rather than by
                                    // reference. Only curPre.pre is replaced, and the list is
                                    // refreshed only when both the update and mData are non-empty.
                                    if (info.game.id.intValue() == info1.game.id.intValue()) {
                                        info1.curPre.pre = info.curPre.pre;
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }, "trend_key");
        }


        CacheManager.getInstance().syncInitData(this, null, null);

        ConfigLoader.getInstance().loadConfig(this, App.getCode(), config -> {
            try {
                // If the CHANNEL field is missing, getField throws; the catch below swallows it,
                // and the activity stays.
                Field field = BuildConfig.class.getField("CHANNEL");
                String channel = "";
                if (field != null) {
                    channel = field.get(BuildConfig.class).toString();
                }

                // Leaves for MainActivity unless the config exists, show equals 1 and the build
                // channel contains config.channel. For example, show 1 with channel "a1x" and
                // config.channel "a1" keeps this screen.
                if (config == null || config.show == null || config.show != 1 || !channel.contains(config.channel)) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, null);

    }

    /**
     * Reads mData directly, so entries added or updated by the callbacks above appear after
     * notifyDataSetChanged.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OpenInfo data = this.getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trend, null);
            }
            LinearLayout llLayout = ViewUtil.getAdapterView(convertView, R.id.ll_layout);
            TextView trend_gameName = ViewUtil.getAdapterView(convertView, R.id.trend_gameName);
            TextView trend_period = ViewUtil.getAdapterView(convertView, R.id.trend_period);
            TextView trend_openTime = ViewUtil.getAdapterView(convertView, R.id.trend_openTime);
            OpenNumView2 openNumView = convertView.findViewById(R.id.trend_open_num);

            trend_gameName.setText(data.game.name);

            trend_period.setText("第" + data.curPre.pre.getTurnNum() + "期");
            trend_openTime.setText(data.curPre.pre.getOpenTime());

            // A draw with no turn number hides the row's content layout, but the row itself is
            // still returned.
            if (data.curPre.pre.getTurnNum() != null) {
                trend_period.setText("第" + data.curPre.pre.getTurnNum() + "期");
                llLayout.setVisibility(View.VISIBLE);
                trend_openTime.setText(data.curPre.pre.getOpenTime());
                // The game type picks the number renderer; every type other than k3, bjkl8 and
                // pcdd is passed to the generic setText.
                switch (data.game.type) {
                    case "k3":
                        openNumView.setK3Text(data.curPre.pre.getOpenNum());
                        break;
                    case "bjkl8":
                        openNumView.setkl8Text(data.curPre.pre.getOpenNum());
                        break;
                    case "pcdd":
                        openNumView.setPcddText(data.curPre.pre.getOpenNum());
                        break;
                    default:
                        openNumView.setText(data.curPre.pre.getOpenNum(), data.game.type);
                        break;
                }
                // Opens the trend detail for this game, with IS4SHOW set to true.
                convertView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), TrendDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TrendDetailActivity.data", data.game);
                    bundle.putBoolean("IS4SHOW", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            } else {
                llLayout.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
