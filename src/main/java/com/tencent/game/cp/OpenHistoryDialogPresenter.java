/*
 * Builds and shows an HFDialog, titled with the game name, that holds a ViewPager of six pages: a
 * result list and five digit-position trend charts. The constructor shows the dialog, stores the
 * game and then calls initView. initView inflates the pages, connects the MagicIndicator tabs to
 * the pager, and requests result data at start and again whenever the result page is selected. Tab
 * titles and page views sit in two parallel lists whose order must match.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.game.R;
import com.tencent.game.componets.HFDialog;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.trophy.TrophyIssue;
import com.tencent.game.main.adapter.sport.SportAdapter;
import com.tencent.game.view.TrendView2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OpenHistoryDialogPresenter {

    private Context context;
    Game game;
    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    private List<String> mTitleDataList = new ArrayList<>();
    ListView listView;
    TrendView2 tenThousand, housand, hundred, ten, one;
    View resultView, tenThousandView, housandView, hundredView, tenView, oneView;
    private List<View> mViews = new ArrayList<>();
    private CommonNavigator mCommonNavigator;

    public OpenHistoryDialogPresenter(FrameLayout content, Game game) {

        // The dialog and every page are inflated from the FrameLayout's context.
        context = content.getContext();

        // The content view is inflated against content without attaching it, so its layout params
        // are resolved for a FrameLayout parent while the dialog decides where it goes.
        View view = LayoutInflater.from(context).inflate(R.layout.cp_game_open_history_content, content, false);

        HFDialog dialog = new HFDialog.Builder(content)
                .setContentView(view)
                .setTitle(String.format("%s开奖记录", game.name))
                .create();

        dialog.show();

        // The game must be stored before initView runs, because initView reads this field for the
        // first result request and in the page listener.
        this.game = game;

        initView(view);
    }


    /**
     * This must run only once per instance, because each call appends six more titles and pages to
     * the same lists.
     */
    public void initView(View view) {

        magicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.viewPager);
        // The title order matches the order of pages added to mViews below, so tab i always opens
        // page i.
        mTitleDataList.add("开奖结果");
        mTitleDataList.add("万位走势");
        mTitleDataList.add("千位走势");
        mTitleDataList.add("百位走势");
        mTitleDataList.add("拾位走势");
        mTitleDataList.add("个位走势");
        resultView = LayoutInflater.from(context).inflate(R.layout.open_history_result, null);
        // All five trend pages inflate the same layout, so each page's TrendView2 is found by the
        // same id within its own inflated tree.
        tenThousandView = LayoutInflater.from(context).inflate(R.layout.open_history_zs, null);
        housandView = LayoutInflater.from(context).inflate(R.layout.open_history_zs, null);
        hundredView = LayoutInflater.from(context).inflate(R.layout.open_history_zs, null);
        tenView = LayoutInflater.from(context).inflate(R.layout.open_history_zs, null);
        oneView = LayoutInflater.from(context).inflate(R.layout.open_history_zs, null);
        listView = resultView.findViewById(R.id.listView);
        tenThousand = tenThousandView.findViewById(R.id.trophyView);
        housand = housandView.findViewById(R.id.trophyView);
        hundred = hundredView.findViewById(R.id.trophyView);
        ten = tenView.findViewById(R.id.trophyView);
        one = oneView.findViewById(R.id.trophyView);
        // Page index 0 is the result list; indices 1 to 5 follow the tab titles in order.
        mViews.add(resultView);
        mViews.add(tenThousandView);
        mViews.add(housandView);
        mViews.add(hundredView);
        mViews.add(tenView);
        mViews.add(oneView);


        initMagicIndicator();
        // The pager adapter is given the finished mViews list, so all six pages exist before it is
        // attached.
        mViewPager.setAdapter(new SportAdapter(context, mViews));
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // An initial load is needed because onPageSelected does not fire for the page shown at
        // start.
        getResultDasta(game);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the result page reloads on selection; the trend pages are not refreshed by
                // this listener.
                if (position == 0) {
                    getResultDasta(game);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // The navigator asks this adapter for one title view per entry in mTitleDataList and for a
        // single shared underline indicator.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color transition title blends between the normal black and the selected red
                // as the pager scrolls between tabs.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.RED);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to the same index, relying on titles and
                        // pages being in the same order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FF0000"));
                indicator.setLineHeight(4.0F);

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding feeds pager scroll and selection events to the indicator, so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }


    private void getResultDasta(Game game) {
    }

    private void setResultDasta(List<TrophyIssue> list) {
    }


}
