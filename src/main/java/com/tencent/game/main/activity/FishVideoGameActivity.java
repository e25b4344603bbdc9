/*
 * Shows a three-column grid of fish games, fetched in one request when the screen is created.
 * onCreate binds the RecyclerView, sets up the grid and its adapter, and then calls getFishGame,
 * which hands the response list straight to the adapter. For each row, the adapter builds a label
 * from the item's display name and its Chinese name. It also picks an image URL based on the
 * item's liveCode. A presenter is created, but the request here goes through RequestObserver
 * directly.
 */
package com.tencent.game.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseLBTitleActivity;
import com.tencent.game.baserecycler.BaseHolder;
import com.tencent.game.baserecycler.GridDividerDecoration;
import com.tencent.game.baserecycler.ListBaseAdapter;
import com.tencent.game.main.bean.VideoGameItem;
import com.tencent.game.main.contract.FishVideoGameContract;
import com.tencent.game.main.impl.FishVideoGamePresenter;
import com.tencent.game.service.Api;
import com.tencent.game.service.OnLivePermissonAccessListener;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.GlideApp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FishVideoGameActivity extends BaseLBTitleActivity implements FishVideoGameContract.View {

    @BindView(R.id.rv_fish)
    RecyclerView rvFish;
    /**
     * Created in onCreate; setPresenter can replace it.
     */
    private FishVideoGameContract.Presenter mPresenter;
    private FishVideoGameAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish);
        // Binding must run after setContentView so that rvFish exists, and before any rvFish call
        // below.
        ButterKnife.bind(this);
        mPresenter = new FishVideoGamePresenter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Nested scrolling is off and the size is fixed, so the grid scrolls by itself and changes
        // to the adapter's contents do not re-measure the RecyclerView.
        rvFish.setNestedScrollingEnabled(false);
        rvFish.setLayoutManager(gridLayoutManager);
        rvFish.setHasFixedSize(true);
        rvFish.addItemDecoration(new GridDividerDecoration(this, 0, R.drawable.divider_10));
        mAdapter = new FishVideoGameAdapter(this);
        rvFish.setAdapter(mAdapter);
        // The adapter must be attached before the request, because the callback writes into
        // mAdapter.
        getFishGame();
    }

    private void getFishGame() {
        // The response's data list goes into the adapter; the activity and the loading text are
        // passed along with the request.
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getQst("fish", 1, 1000, 0), data -> {
            mAdapter.fillList(data.data);
        }, this, "正在加载中...");
    }

    @Override
    public void setPresenter(FishVideoGameContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private class FishVideoGameAdapter extends ListBaseAdapter<VideoGameItem, FishVideoGameAdapter.ViewHolder> {

        /**
         * These liveCodes keep their images in a folder named after the code, so 'pg' gives
         * /data/pgPicture/<h5ImageName>.
         */
        private final Set<String> SET_1 = new HashSet<>(
                Arrays.asList(
                        "mg", "mgp", "jdb", "hb", "pg", "png", "pt2", "gg", "qly", "ky", "jb", "lucky", "bg", "drs", "ybdy", "ks", "wz", "csg"
                )
        );

        /**
         * These liveCodes keep their images in the shared gamePicture folder.
         */
        private final Set<String> SET_2 = new HashSet<>(
                Arrays.asList(
                        "pt", "ag", "bbin"
                )
        );

        public FishVideoGameAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_fish_videogame);
        }

        /**
         * Returning the position gives each row its own view type, so a holder is only reused for
         * the same position.
         */
        @Override
        public int getCustomViewType(int position) {
            return position;
        }

        @Override
        protected void bindCustomHolder(ViewHolder holder, int position) {
            VideoGameItem videoGameItem = getItem(position);
            // A null item blanks both views, so a reused holder does not keep the previous row's
            // text and image.
            if (videoGameItem == null) {
                holder.tv_gamename.setText("");
                holder.iv_game.setImageDrawable(null);
                return;
            }

            String gameName = getDisplayName(videoGameItem);
            // For example, an empty displayName with liveCode 'jdb' gives 'JDB ' followed by
            // chineseName.
            holder.tv_gamename.setText(String.format("%s %s", gameName.toUpperCase(), videoGameItem.chineseName));

            String realGameImage = buildGameImageUrl(videoGameItem);
            GlideApp.with(holder.itemView.getContext())
                    .load(realGameImage)
                    .into(holder.iv_game);
            holder.ll_convertView.setOnClickListener(new OnLivePermissonAccessListener(mContext, videoGameItem, v -> {
            }));
        }

        private class ViewHolder extends BaseHolder {

            TextView tv_gamename = getView(R.id.tv_gamename);
            ImageView iv_game = getView(R.id.iv_game);
            LinearLayout ll_convertView = getView(R.id.ll_convertView);

            public ViewHolder(ViewGroup viewGroup, int resId) {
                super(viewGroup, resId);
            }
        }

        /**
         * Checks run in order: SET_1, SET_2, 'yl', 'fg', then a fallback. With baseUrl B, 'pg'
         * gives B/data/pgPicture/<h5ImageName> and 'bbin' gives B/data/gamePicture/<h5ImageName>.
         * 'yl' uses imageName instead of h5ImageName. Any other code, including null (which no set
         * contains), gives B/data/gamePicture/cq/<h5ImageName>.
         */
        private String buildGameImageUrl(VideoGameItem videoGameItem) {
            String baseUrl = App.getBaseUrl();
            String liveCode = videoGameItem.liveCode;
            if (SET_1.contains(liveCode))
                return String.format("%s/data/%sPicture/%s", baseUrl, liveCode, videoGameItem.h5ImageName);
            if (SET_2.contains(liveCode))
                return String.format("%s/data/gamePicture/%s", baseUrl, videoGameItem.h5ImageName);
            if ("yl".equals(liveCode))
                return String.format("%s/data/%sPicture/%s", baseUrl, liveCode, videoGameItem.imageName);
            if ("fg".equals(liveCode))
                return String.format("%s/data/fgPicture/%s", baseUrl, videoGameItem.h5ImageName);
            return String.format("%s/data/gamePicture/cq/%s", baseUrl, videoGameItem.h5ImageName);
        }

        private String getDisplayName(VideoGameItem videoGameItem) {
            // Falls back to liveCode when displayName is null or empty; the caller upper-cases the
            // result.
            return videoGameItem.displayName == null || videoGameItem.displayName.isEmpty() ? videoGameItem.liveCode : videoGameItem.displayName;
        }
    }
}
