/*
 * Lists the latest draw result for each allowed game. The game-list callback fills mData with the
 * OpenInfo objects whose game id appears in both lists and in a fixed set of ids. A listener
 * registered under "trend_key" then receives open-info lists and copies each incoming curPre.pre
 * into the matching entry in place before refreshing. TrendAdapter draws each row from curPre.pre
 * and picks a number layout by game type. It hides the row's content when the turn number is
 * missing.
 */
package com.tencent.game.main.theup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.game.R;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.activity.TrendDetailActivity;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.OpenNumView2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpenFragment extends Fragment {
    /**
     * Holds the OpenInfo objects themselves, so interval updates change the very entries the
     * adapter reads.
     */
    private List<OpenInfo> mData = new ArrayList<>();
    private ListView mListView;
    TrendAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_open, null);
        mListView = (ListView) view.findViewById(R.id.listView);
        // A ViewGroup skips its own onDraw by default, and this re-enables it for the list.
        mListView.setWillNotDraw(false);

        ConstantManager.getInstance().getGameList(getActivity(), games -> {
            mData.clear();
            for (Game game : games) {
                for (OpenInfo opengame : LotteryManager.getInstance().getOpenInfo()) {
                    if (game.id.equals(opengame.game.id)) {
                        // only games with these ids are shown
                        List<Integer> listA = Arrays.asList(10, 11, 21, 22, 23, 24, 25, 26, 28,27,29, 31, 32, 33, 35,26,27,28,29,40,41,52,53,54,55,56,57,58,59);
                        if (listA.contains(game.id)) {
                            // Adds the shared OpenInfo reference rather than a copy, which is why
                            // the in-place updates below show up in the list.
                            mData.add(opengame);
                        }
                    }
                }

            }
        });
        mAdapter = new TrendAdapter();

        // The adapter is attached and interval updates are registered only when the list view was
        // found in the layout.
        if (mData != null && mListView != null) {
            mListView.setAdapter(mAdapter);
            LotteryManager.getInstance().registerIntervalData(list -> {
                // Skips null or empty updates, and any that arrive before mData has been filled.
                if (list == null || list.size() <= 0 || mData.size() <= 0) {
                    return;
                }
                for (OpenInfo opengame : list) {
                    for (OpenInfo item : mData) {
                        // Ids are compared as int values. For example, an incoming game id 22
                        // replaces pre only on the mData entry with id 22, and cur is left
                        // untouched.
                        if (opengame.game.id.intValue() == item.game.id.intValue()) {
                            item.curPre.pre = opengame.curPre.pre;
                        }

                    }
                }


                // The list is redrawn once, after all matching entries have been updated.
                mAdapter.notifyDataSetChanged();
            }, "trend_key");
        }

        return view;
    }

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
            OpenInfo opengame = getItem(position);

            // Row views are recycled, so both branches below must reset visibility and the click
            // listener. Otherwise a reused row keeps the state of the row it last showed.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trend, null);
            }

            LinearLayout ll_layout = (LinearLayout) ViewUtil.getAdapterView(convertView,R.id.ll_layout);
            TextView trend_gameName = (TextView) ViewUtil.getAdapterView(convertView,R.id.trend_gameName);
            TextView trend_period = (TextView) ViewUtil.getAdapterView(convertView,R.id.trend_period);
            TextView trend_openTime = (TextView) ViewUtil.getAdapterView(convertView,R.id.trend_openTime);
            OpenNumView2 id_open_num = (OpenNumView2) convertView.findViewById(R.id.trend_open_num);

            trend_gameName.setText(opengame.game.name);
            trend_period.setText("第"+opengame.curPre.pre.getTurnNum()+"期");
            trend_openTime.setText(opengame.curPre.pre.getOpenTime());

            // A non-null turn number marks a drawn period. Only then is the row's content shown
            // and the row made clickable.
            if (opengame.curPre.pre.getTurnNum() != null) {
                trend_period.setText("第" + opengame.curPre.pre.getTurnNum() + "期");
                ll_layout.setVisibility(View.VISIBLE);
                trend_openTime.setText(opengame.curPre.pre.getOpenTime());
                // The k3, pcdd and bjkl8 types each have their own renderer. Every other type goes
                // to setText, with the type passed along.
                switch (opengame.game.type) {
                    case "k3":
                        id_open_num.setK3Text(opengame.curPre.pre.getOpenNum());
                        break;
                    case "pcdd":
                        id_open_num.setPcddText(opengame.curPre.pre.getOpenNum());
                        break;
                    case "bjkl8":
                        id_open_num.setkl8Text(opengame.curPre.pre.getOpenNum());
                        break;
                    default:
                        id_open_num.setText(opengame.curPre.pre.getOpenNum(), opengame.game.type);
                        break;
                }


                // The listener captures this position's opengame and is replaced on every bind, so
                // a recycled row opens the game it now shows.
                convertView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), TrendDetailActivity.class);
                    Bundle bundle = new Bundle();
                    Game game = opengame.game;
                    bundle.putSerializable("TrendDetailActivity.data", game);
                    bundle.putBoolean("IS4SHOW", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });

            }else {

                    ll_layout.setVisibility(View.GONE);
                    // Clears the listener so a recycled row cannot open a game it showed earlier.
                    convertView.setOnClickListener(null);

            }


            return convertView;

        }


    }
}
