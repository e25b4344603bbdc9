/*
 * Shows recent draw results for the Game passed in the intent, using a list fed by two requests
 * that are zipped together. One request fetches the last 100 draws and the other fetches a JSON
 * map of open-time text keyed by game code. getData loads both, fills mData for the inner adapter,
 * and shows or hides the header holding the open time. refresh empties the list and header first
 * and then calls getData. Swipe-to-refresh and a 20-second timer both call refresh, and the timer
 * is disposed in onDestroy. Tabs above the list switch the adapter between showing numbers,
 * odd/even and big/small, and are hidden for the game types in hideTabList.
 */
package com.tencent.game.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.Game;
import com.tencent.game.entity.TrendEntity;
import com.tencent.game.main.view.LBTitleHeadView;
import com.tencent.game.main.view.MSwipeRefreshLayout;
import com.tencent.game.service.Api;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.StringUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.LoadMoreListView;
import com.tencent.game.view.OpenNumView2;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 走势详情
 */
public class TrendDetailActivity extends BaseActivity {

    public static final String DATA = "TrendDetailActivity.data";

    private Game mGame;
    private MSwipeRefreshLayout mSwipeLayout;
    private LoadMoreListView mListView;
    private TrendDetailAdapter mAdapter;
    View headView;
    TextView headTextView;
    RadioGroup rb_lotteryType;
    TextView tv_noData;
    Gson gson;
    /**
     * Parsed open-time map from the latest response, keyed by game code. It is null until the
     * first response arrives and is emptied by refresh.
     */
    private Map<String, String> openTimeItem;
    Date lastDate;
    /**
     * The list from the previous successful load. isSameData compares against it to decide whether
     * the adapter needs redrawing.
     */
    private List<TrendEntity> lastTrendEntities;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<TrendEntity> mData = new ArrayList<>();
    MagicIndicator magicIndicator;
    private List<String> mTitleDataList = new ArrayList<>();
    /**
     * Game types that get no tabs. initMagicIndicator sorts this array before its binary search,
     * giving {"bjkl8", "k3", "pcdd"}.
     */
    private String hideTabList[] = {"pcdd", "k3", "bjkl8"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_detail);
        mGame = (Game) getIntent().getSerializableExtra(DATA);
        // With the IS4SHOW extra set, the title bar's menu is hidden.
        if (getIntent().getBooleanExtra("IS4SHOW", false)) {
            LBTitleHeadView titleHeadView = (LBTitleHeadView) findViewById(R.id.lb_head_view);
            titleHeadView.hideMenu();
        }

        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        this.gson = builder.create();
        mSwipeLayout = (MSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mListView = (LoadMoreListView) findViewById(R.id.listView);
        mSwipeLayout.setColorSchemeResources(R.color.light_red);
        tv_noData = (TextView) findViewById(R.id.tv_noData);
        headView = LayoutInflater.from(this).inflate(R.layout.trend_head_view, null);
        headTextView = (TextView) headView.findViewById(R.id.tv_openTimeHead);
        headView.findViewById(R.id.rb_lotteryType).setVisibility(View.GONE);
        // The header is added before any adapter is set on the list, because a ListView expects
        // header views to be added before setAdapter.
        mListView.addHeaderView(headView);
        //head不能先显示，有可能没有官方在线开奖时间信息
        headView.setVisibility(View.GONE);
        initMagicIndicator();

        mSwipeLayout.setOnRefreshListener(() -> {
            refresh();

        });
        mListView.setOnLoadMoreListener(()->{

        });
        getData();


        // The first tick fires after 20 seconds and then every 20 seconds after that.
        // throttleLatest and onBackpressureLatest keep only the newest tick if earlier ones pile
        // up. Ticks are observed on the main thread, so refresh can touch views directly.
        roundDisposable = Flowable.interval(INTERVAL_TIME, INTERVAL_TIME, TimeUnit.SECONDS)
                .throttleLatest(INTERVAL_TIME, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refresh();
                    }
                });
    }
    /**
     * Instance field initializers run before onCreate, so this value is already 20 when the
     * interval above is built, even though it is declared after it.
     */
    private long INTERVAL_TIME = 20;
    private Disposable roundDisposable;

    private void refresh(){
        // The list is emptied and the header hidden at once, so stale rows and open-time text are
        // not shown while the new requests run.
        mSwipeLayout.setRefreshing(true);
        mData.clear();
        lastTrendEntities = null;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (openTimeItem != null) {
            openTimeItem.clear();
        }
        refreshOpenTimeHeadView();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the periodic refresh, so no tick calls getData after the activity is
        // gone.
        if(null != roundDisposable){
            roundDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        Arrays.sort(hideTabList);
        // A match hides the whole tab bar and returns before any titles are added, so those games
        // always stay in the OPENNUMBER mode.
        if(Arrays.binarySearch(hideTabList, mGame.type)>=0){
            magicIndicator.setVisibility(View.GONE);
            return;
        }
        mTitleDataList.add("开出号码");
        mTitleDataList.add("开出单双");
        mTitleDataList.add("开出大小");
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.RED);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No pager drives this indicator, so the tab selection and the underline
                        // position are set by hand from the clicked index.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        OpenNumView2.OPENTYPE type = OpenNumView2.OPENTYPE.OPENNUMBER;
                        // Index 0 maps to OPENNUMBER, 1 to OPENSD and 2 to OPENSIZE. The preset
                        // value covers any other index.
                        switch (index){
                            case 0:
                                type = OpenNumView2.OPENTYPE.OPENNUMBER;
                                break;

                            case 1:
                                type = OpenNumView2.OPENTYPE.OPENSD;
                                break;

                            case 2:
                                type = OpenNumView2.OPENTYPE.OPENSIZE;
                                break;
                        }
                        // Tab clicks before the first successful load change nothing, because the
                        // adapter is created only once data arrives.
                        if (mAdapter != null) {
                            mAdapter.setType(type);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FF0000"));
                indicator.setLineHeight(4);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Reads the activity's mData directly, so the activity must call notifyDataSetChanged after
     * changing that list.
     */
    class TrendDetailAdapter extends BaseAdapter {

        private OpenNumView2.OPENTYPE type = OpenNumView2.OPENTYPE.OPENNUMBER;

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public TrendEntity getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TrendEntity item = getItem(position);
            // A recycled row view is reused and only its texts and number view are reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trend_detail, null);
            }

            TextView openTime = (TextView) ViewUtil.getAdapterView(convertView, R.id.trend_period);
            TextView openName = (TextView) ViewUtil.getAdapterView(convertView, R.id.trend_openTime);
            OpenNumView2 openNum = (OpenNumView2) ViewUtil.getAdapterView(convertView, R.id.trend_open_num);
            openTime.setText("第" + item.getIssue() + "期");
            openName.setText(StringUtil.getStringDate(item.getOpenDateTime(), "yyyy-MM-dd HH:mm:ss"));

            String openNumStr = "";
            // Each number is padded to two digits and followed by a comma, and then the last comma
            // is cut off. For example, [3, 12] becomes "03,12," and then "03,12".
            for(Integer integer:item.getOpenNum()){
                if(integer<10){
                    openNumStr+="0"+integer+",";
                }else{
                    openNumStr+=integer+",";
                }
            }
            int openNumStrLen = openNumStr.length();
            openNumStr=openNumStr.substring(0,openNumStrLen -1);

            // The game type picks the renderer. "lhc" also receives the formatted open time, and
            // any unlisted type goes to the generic setText along with the type string.
            switch (mGame.type) {
                case "pk10":
                    openNum.setPk10Text(openNumStr, this.type);
                    break;

                case "pcdd":
                    openNum.setPcddText(openNumStr, this.type);
                    break;

                case "k3":
                    openNum.setK3Text(openNumStr, this.type);
                    break;

                case "lhc":
                    openNum.setLhcText(StringUtil.getStringDate(item.getOpenDateTime(), "yyyy-MM-dd HH:mm:ss"), openNumStr, this.type);
                    break;

                case "bjkl8":
                    openNum.setkl8Text(openNumStr, this.type);
                    break;

                default:
                    openNum.setText(openNumStr, mGame.type, this.type);
                    break;
            }

            return convertView;
        }

        /**
         * Redraws every row in the new display mode without refetching data.
         */
        public void setType(OpenNumView2.OPENTYPE index) {
            this.type = index;
            notifyDataSetChanged();
        }
    }

    /**
     * 比较新旧列表第一条的期号是否相同
     */
    private boolean isSameData(List<TrendEntity> list){
        // A null or empty list on either side counts as changed, so the first load always redraws.
        // Only the first issue is compared, so an update that changes only later rows looks
        // unchanged.
        if(null == list || null == lastTrendEntities
                || list.size() ==0 || lastTrendEntities.size() == 0){
            return false;
        }
        TrendEntity curTrendEntity = list.get(0);
        TrendEntity lastTrendEntity = lastTrendEntities.get(0);
        if(curTrendEntity.getIssue().equals(lastTrendEntity.getIssue())){
            return true;
        }
        return false;
    }

    private void getData() {
        mSwipeLayout.setRefreshing(true);
        String baseUrl = App.getBaseUrl();
        // The path is "/anls-api/data/" plus the game code, with "/js" put in front when jsType or
        // collectType is 1. For code "x1" with jsType 1, the request goes to baseUrl plus
        // "/js/anls-api/data/x1/lotteryList/100.do".
        String gameType = "/anls-api/data/" + mGame.code;
        boolean isJs = mGame.jsType == 1;
        if(isJs || (mGame.collectType != null && mGame.collectType == 1)){
            gameType = "/js"+gameType;
        }
        Observable<List<TrendEntity>> trendEntitiesObservable = RetrofitFactory.get(Api.class)
                .getLotteryList(String.format("%s%s/lotteryList/100.do", baseUrl, gameType))
                .subscribeOn(Schedulers.io());
        Observable<String> openTimeObservable = RetrofitFactory.get(Api.class)
                .getConfigOpenTime()
                .subscribeOn(Schedulers.io());

        // zip waits for both responses and pairs them in an Object array. The list is at index 0
        // and the open-time JSON is at index 1. An error from either request goes to the error
        // callback instead.
        Observable<Object[]> zip = Observable.zip(trendEntitiesObservable, openTimeObservable, (trendEntities, openTimeStr) -> {
            Log.d("TAG", "zip  getData() called " + trendEntities + " - " + openTimeStr);
            return new Object[]{trendEntities,openTimeStr};
        });
        RequestObserver.buildRequest(zip,
                new RequestObserver.onNext<Object[]>() {
                    @Override
                    public void applyNoMap(Object[] objs) throws Exception {
                        List<TrendEntity> list = (List<TrendEntity>) objs[0];
                        String openTimeStr = (String) objs[1];
                        if (list != null && list.size() > 0) {
                            mSwipeLayout.setVisibility(View.VISIBLE);
                            tv_noData.setVisibility(View.GONE);
                            // mData is replaced even when the redraw below is skipped, so the
                            // adapter always reads the newest list.
                            mData.clear();
                            mData.addAll(list);
                            if (mSwipeLayout.isRefreshing()) mSwipeLayout.setRefreshing(false);
                            if(mAdapter == null){
                                mAdapter = new TrendDetailAdapter();
                                mListView.setAdapter(mAdapter);
                            }
                            // refresh() clears lastTrendEntities with the shown rows, so a
                            // refreshed list is always redrawn.
                            if(!isSameData(list)){
                                //数据有变化时才刷新列表
                                mAdapter.notifyDataSetChanged();
                            }
                            lastTrendEntities = list;

                        }
                        else {
                            // An empty list hides the whole swipe layout and shows the no-data
                            // text. The open-time header below is still updated.
                            mSwipeLayout.setVisibility(View.GONE);
                            tv_noData.setVisibility(View.VISIBLE);
                        }
                        parseOpemTimeItem(openTimeStr);
                        refreshOpenTimeHeadView();
                        lastDate = new Date();
                        // The update time shown in the pull-down header is set only after a
                        // successful response.
                        mSwipeLayout.updatePullDownHeadViewMsg("最后更新时间:"+sdf.format(lastDate));
                    }

                },
                e -> {
                    // On failure the current rows stay as they are; only the no-data text is shown
                    // and the spinner is stopped.
                    tv_noData.setVisibility(View.VISIBLE);
                    if (mSwipeLayout.isRefreshing()) mSwipeLayout.setRefreshing(false);

                }, this, "正在加载中...");
    }

    private void parseOpemTimeItem(String jsonStr){
        // Expects a JSON object whose values are strings, such as {"x1": "..."}. Each key is a
        // game code looked up by refreshOpenTimeHeadView.
        this.openTimeItem = gson.fromJson(jsonStr, new TypeToken<Map<String, String>>(){}.getType());
    }

    /**
     * Shows the header with this game's open-time text when the map has an entry for its code, and
     * returns true. Otherwise, including when the code is null or the map has not loaded yet, it
     * hides the header and returns false.
     */
    private boolean refreshOpenTimeHeadView(){
        if(mGame.code != null){
            if(openTimeItem != null && openTimeItem.containsKey(mGame.code)){
                try{
                    headTextView.setText(openTimeItem.get(mGame.code));
                    headView.setVisibility(View.VISIBLE);
                    return true;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        headView.setVisibility(View.GONE);
        return false;
    }
}
