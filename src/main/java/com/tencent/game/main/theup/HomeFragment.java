/*
 * Builds the home screen: a banner cycling three bundled images, a scrolling notice that names the
 * installed app, and a grid of games. The grid's adapter wraps the same list object as mDatas, so
 * the game-list callback fills the grid just by clearing and refilling that list. Each grid entry
 * pairs a game with the current open info of the matching lottery entry. An entry is kept only
 * when the id appears in both lists and in a fixed set of ids. Tapping a cell opens the trend
 * detail screen for that game.
 */
package com.tencent.game.main.theup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.OpenInfo;
import com.tencent.game.main.activity.TrendDetailActivity;
import com.tencent.game.main.bean.GameQueue;
import com.tencent.game.main.view.KGridView;
import com.tencent.game.service.CacheManager;
import com.tencent.game.service.LotteryManager;
import com.tencent.game.util.ConstantManager;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.MarqueeTextView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends Fragment {

    KGridView gridView;
    Banner home_banner;
    /**
     * Shared by reference with GridAdapter. The callback clears it before refilling, so results
     * never pile up across calls.
     */
    List<GameQueue> mDatas = new ArrayList<>();

    MarqueeTextView tv_notice;

    List<Integer> imageIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home, null);
        home_banner = (Banner) view.findViewById(R.id.home_banner);
        tv_notice = (MarqueeTextView) view.findViewById(R.id.tv_notice);
        gridView = (KGridView) view.findViewById(R.id.gridView);
        GridAdapter gridAdapter = new GridAdapter(mDatas);
        gridView.setAdapter(gridAdapter);
        try {
            // A failed config load is only logged, and the rest of the screen is still built.
            CacheManager.getInstance().loadConfigFromCloud(getActivity(), App.getCode(), null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LotteryManager.getInstance().getOpenInfo();
        // Each game is checked against every open-info entry, and each entry that matches is
        // added. For example, a game with id 21 that has one matching open-info entry adds one
        // GameQueue holding that entry's game and curPre.cur.
        ConstantManager.getInstance().getGameList(getActivity(), games -> {
            mDatas.clear();
            for (Game game : games) {
                for (OpenInfo opengame : LotteryManager.getInstance().getOpenInfo()) {
                    // Integer.equals compares values, so boxed ids match whatever their size.
                    if (game.id.equals(opengame.game.id)) {
                        // only games with these ids are shown
                        List<Integer> listA = Arrays.asList(10, 11, 21, 22, 23, 24, 25, 26, 28,27,29, 31, 32, 33, 35,26,27,28,29,40,41,52,53,54,55,56,57,58,59);
                        if (listA.contains(game.id)) {
                            GameQueue item = new GameQueue();
                            item.game = opengame.game;
                            item.openInfo = opengame.curPre.cur;
                            mDatas.add(item);
                        }
                    }
                }

            }
        });

        // Redraws the grid from whatever mDatas holds at this point.
        gridAdapter.notifyDataSetChanged();

        PackageManager packageManager;
        PackageInfo packageInfo = null;
        try {
            packageManager = getActivity().getPackageManager();
            packageInfo = packageManager.getPackageInfo(getActivity().getApplication().getPackageName(), 0);
            // The notice is built around the app's display label from the package manager. If the
            // lookup fails, the notice keeps its inflated text.
            tv_notice.setText("温馨提示：欢迎关注"+packageInfo.applicationInfo.loadLabel(getActivity().getPackageManager()).toString()+"，有更多彩票资讯！关注走势，时刻掌握彩票资讯");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // onCreateView can run again on the same fragment instance, and clearing first keeps the
        // banner from showing the images twice.
        imageIds.clear();
        imageIds.add(R.mipmap.the_up1);
        imageIds.add(R.mipmap.the_up2);
        imageIds.add(R.mipmap.the_up3);

        home_banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner passes each entry of imageIds as the path, so Glide loads it as a
                // drawable resource id.
                GlideApp.with(context.getApplicationContext()).load(path).into(imageView);
            }
        });

        home_banner.setImages(imageIds).start();

        return view;
    }

    /**
     * Renders one cell per GameQueue with name, open frequency and icon, reading straight from the
     * list it was given.
     */
    class GridAdapter extends BaseAdapter {
        List<GameQueue> list = new ArrayList<>();

        GridAdapter(List<GameQueue> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated for every call, so no state carries over between
            // positions.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_grid_game, null);
            ImageView gameIcon = (ImageView) view.findViewById(R.id.gameIcon);
            TextView gameName = (TextView) view.findViewById(R.id.gameName);
            TextView gameTime = (TextView) view.findViewById(R.id.gameTime);
            GameQueue gameQueue = list.get(position);
            gameName.setText(gameQueue.game.name);
            gameTime.setText(gameQueue.game.openFrequency);
            ViewUtil.setImageResource(getActivity(), gameIcon, gameQueue.game.id);

            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mDatas at click time, which is the same list the adapter draws from,
                    // so the position lines up with the cell.
                    GameQueue game = mDatas.get(position);

                    Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The game is passed as a Serializable under this key, together with IS4SHOW
                    // set to true. OpenFragment sends the same pair.
                    bundle.putSerializable("TrendDetailActivity.data", game.game);
                    bundle.putBoolean("IS4SHOW", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
