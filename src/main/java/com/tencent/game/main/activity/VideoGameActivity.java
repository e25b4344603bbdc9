/*
 * Shows three tabbed pages of video games, each a GridView inflated from the same layout, under a
 * title indicator bound to the pager. A page's game list is fetched only when it is first shown:
 * the first page at creation, the others when selected. initView skips the request once a page's
 * grid has an adapter, so each successful load happens once. The pager adapter hands out the three
 * pre-inflated views by position instead of creating views.
 */
package com.tencent.game.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.main.adapter.VideoGameAdapter;
import com.tencent.game.main.view.LBViewPager;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.L;
import com.tencent.game.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 视讯
 */
public class VideoGameActivity extends BaseActivity {
    private LBViewPager mViewPager;
    private List<View> mViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_game);

        mViewPager = findViewById(R.id.mViewPager);
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        ViewUtil.initPagerTitleView(Arrays.asList("CQ电子", "MG电子", "PT电子"), indicator, mViewPager);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The list order must match the titles above, because the page index selects both the
        // title and the live code loaded into that view.
        mViews = Arrays.asList(
                inflater.inflate(R.layout.view_video_game, null),
                inflater.inflate(R.layout.view_video_game, null),
                inflater.inflate(R.layout.view_video_game, null)
        );
        // Only the first page is loaded here, because the pager does not call onPageSelected for
        // the page it starts on.
        initView("cq9", mViews.get(0));
        VideoViewAdapter adapter = new VideoViewAdapter(this, mViews);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps page index to live code: 1 → "mg", 2 → "pt", and anything else (including
                // 0) → "cq9". Returning to a loaded page costs nothing, because initView returns
                // early.
                if (i == 1) {
                    initView("mg", mViews.get(1));
                } else if (i == 2) {
                    initView("pt", mViews.get(2));
                } else {
                    initView("cq9", mViews.get(0));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void initView(String liveCode, View view) {
        // Requests a single page of up to 1000 rows, so the grid shows at most 1000 games per
        // code.
        String liveVideoUrl = App.getBaseUrl() + "/api/live/qst?liveCode=" + liveCode + "&page=1&rows=1000&isH5=0";
        GridView videoGameGridView = view.findViewById(R.id.videoGameGridView);
        // An adapter on the grid marks the page as loaded. A failed or empty response never sets
        // one, so selecting that tab again repeats the request.
        if (videoGameGridView.getAdapter() != null) {
            return;
        }
        RequestObserver.buildRequest(RetrofitFactory.get(Api.class).getVideoGameList(liveVideoUrl), videoGameBean -> {
            L.i("" + videoGameBean);
            // A null body, null data or empty list all take the else branch: the grid is hidden
            // and the no-data text is shown instead.
            if (videoGameBean != null && videoGameBean.data != null && videoGameBean.data.size() > 0) {
                videoGameGridView.setVisibility(View.VISIBLE);
                view.findViewById(R.id.no_data_text).setVisibility(View.GONE);
                VideoGameAdapter adapter = new VideoGameAdapter(VideoGameActivity.this, videoGameBean.data);
                videoGameGridView.setAdapter(adapter);
            } else {
                videoGameGridView.setVisibility(View.GONE);
                view.findViewById(R.id.no_data_text).setVisibility(View.VISIBLE);

            }
        }, this, "正在加载数据", true);

    }


    /**
     * Serves the fixed list of views by position. The container only adds and removes them, so the
     * same View objects are reused each time a page comes back.
     */
    public class VideoViewAdapter extends PagerAdapter {
        private List<View> mListViews;
        private Context mContext;

        public VideoViewAdapter(Context context, List<View> mListViews) {
            this.mContext = context;
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
