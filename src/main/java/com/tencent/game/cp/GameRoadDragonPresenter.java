/*
 * Shows a bottom popup over the game screen with two switchable panels: a trend panel and a list
 * of current long-run results. The trend panel has a horizontal row of title tabs; the chosen
 * tab's data is drawn by cl_view. initView builds the popup and adapters once from the
 * constructor. reloadData and luzhi each wait three seconds, then fetch data and replace titleList
 * or lmclInfoList only when the new data differs. show dims the host window and opens the popup,
 * and dismissing restores full alpha. onDestroy cancels both pending loads, and setTitlePosition
 * clears the shown data and sets the tab to select on the next trend load.
 */
package com.tencent.game.cp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.game.R;
import com.tencent.game.baserecycler.ItemClickSupport;
import com.tencent.game.cp.official.GameBottomAdapter;
import com.tencent.game.entity.GameBottomItem;
import com.tencent.game.entity.cp.LmclInfo;
import com.tencent.game.service.Api;
import com.tencent.game.service.CPApi;
import com.tencent.game.service.RequestObserver;
import com.tencent.game.service.RetrofitFactory;
import com.tencent.game.util.ListUtil;
import com.tencent.game.util.ViewUtil;
import com.tencent.game.view.CLPlayView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameRoadDragonPresenter {


    private RelativeLayout dragon;
    private HorizontalScrollView horizontalScrollView;
    private CLPlayView cl_view;
    private LinearLayout road;
    private PopupWindow popupWindow;
    private RecyclerView title_recycle;
    private Disposable getDragonDisposable = null;
    private Disposable getLuZiDisposable = null;
    private GameBottomAdapter titleAdapter;
    private List<GameBottomItem> titleList = new ArrayList<>();
    private int titleRecyclePosition = 0;//点击选中某人项

    /**
     * context must be an Activity, because setBackgroundAlpha casts it; gameView is only the
     * anchor for showAtLocation.
     */
    public GameRoadDragonPresenter(Context context, View gameView) {
        this.context = context;
        this.gameview = gameView;
        initView();
    }

    Context context;
    View view;
    BottomSheetDialog roadDragon;
    private View gameview;

    /**
     * Runs once from the constructor and wires every view that the later calls touch, so road,
     * dragon, cl_view and the adapters are non-null afterwards.
     */
    public void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_road_dragon, null);
        // The last argument makes the popup focusable; the background drawable set next, together
        // with setOutsideTouchable, lets a touch outside the popup dismiss it.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        road = view.findViewById(R.id.road);
        dragon = view.findViewById(R.id.dragon);
        horizontalScrollView = view.findViewById(R.id.horizontalScrollView);
        cl_view = view.findViewById(R.id.cllayView);
        view.findViewById(R.id.roadClose).setOnClickListener(v -> popupWindow.dismiss());
        view.findViewById(R.id.dragonClose).setOnClickListener(v -> popupWindow.dismiss());
        /*
         * 走势监听，当滑动到最后时，走势图滑动
         */
        cl_view.setOnPaintingListener((visible, scrolledToCenterOffset) -> {
            if (visible) {
                horizontalScrollView.scrollTo(scrolledToCenterOffset, 0);
            }
        });

        title_recycle = view.findViewById(R.id.title_recycleView);
        titleAdapter = new GameBottomAdapter(context, titleList);
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(context);
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        title_recycle.setLayoutManager(titleLayoutManager);
        title_recycle.setAdapter(titleAdapter);

        // Clearing every item's flag first keeps exactly one tab selected; the remembered position
        // is reused by luzhi so a refresh keeps the user's tab.
        ItemClickSupport.addTo(title_recycle).setOnItemClickListener((recyclerView, position, v) -> {
            if (titleList != null && titleList.size() > 0) {
                titleRecyclePosition = position;
                for (GameBottomItem gameBottomItem : titleList) {
                    gameBottomItem.setSelected(false);
                }
                titleList.get(position).setSelected(true);
                titleAdapter.notifyDataSetChanged();
                cl_view.setData(titleList.get(position).getLuzhi());
            }
        });

        RecyclerView cp_game_credit_bottom_rv = view.findViewById(R.id.cp_game_credit_bottom_rv);
        cp_game_credit_bottom_rv.setHasFixedSize(true);
        cp_game_credit_bottom_rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        cp_game_credit_bottom_rv.setLayoutManager(layoutManager);
        // mAdapter is a field initializer, so it already exists when initView runs from the
        // constructor.
        cp_game_credit_bottom_rv.setAdapter(mAdapter);

        popupWindow.setAnimationStyle(R.style.dialogWindowAnim);
        // Undoes the dimming applied by show, so the host window is back to alpha 1 whenever the
        // popup closes, by any path.
        popupWindow.setOnDismissListener(() -> {
            if (context != null) {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 长龙
     *
     * @param gameId
     */
    public void reloadData(int gameId) {
        // Cancels an earlier wait or request, so repeated calls never stack timers.
        if (getDragonDisposable != null && !getDragonDisposable.isDisposed()) {
            getDragonDisposable.dispose();
        }
        // A one-shot three-second delay, not a polling loop; once it fires, the field is
        // overwritten with the request's subscription, so a later call or onDestroy cancels the
        // request rather than the spent timer.
        this.getDragonDisposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> getDragonDisposable = RetrofitFactory.get(CPApi.class)
                        .getLmcl(gameId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lmclInfos -> {
                            // The list and the adapter change only when the fetched list differs
                            // from the one shown, which avoids a needless redraw when nothing
                            // changed.
                            if (!ListUtil.equalsList(lmclInfoList, lmclInfos)) {
                                getDragonDisposable.dispose();
                                lmclInfoList.clear();
                                lmclInfoList.addAll(lmclInfos);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, Throwable::printStackTrace));
    }

    /**
     * 走势
     *
     * @param gameId
     */
    public void luzhi(Integer gameId) {
        // Same cancel-then-reschedule pattern as reloadData, so only the newest call's timer
        // survives.
        if (getLuZiDisposable != null && !getLuZiDisposable.isDisposed()) {
            getLuZiDisposable.dispose();
        }

        // A one-slot array lets the callback compare against the disposable of its own call, since
        // the lambda is created before the assignment finishes.
        final Disposable[] pending = new Disposable[1];
        this.getLuZiDisposable = pending[0] = Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(t -> RequestObserver.buildRequest(RetrofitFactory.get(Api.class).luzhi(gameId), luzhis -> {
                        // A later luzhi call replaces getLuZiDisposable and onDestroy nulls it, so
                        // a response from an older call fails this identity check and is dropped.
                        if (pending[0] == getLuZiDisposable && !ListUtil.equalsList(titleList, luzhis)) {
                            getLuZiDisposable.dispose();
                            titleList.clear();
                            if (luzhis.size() > 0) {
                                titleList.addAll(luzhis);
                                // A remembered tab beyond the new list falls back to the first
                                // one; for example, position 5 with a three-item list becomes 0,
                                // while position 1 with three items is kept.
                                if (titleRecyclePosition >= titleList.size()) {
                                    titleRecyclePosition = 0;
                                }
                                // titleRecyclePosition is a valid index in the new list here.
                                titleList.get(titleRecyclePosition).setSelected(true);
                                cl_view.setData(titleList.get(titleRecyclePosition).getLuzhi());
                                titleAdapter.notifyDataSetChanged();
                                title_recycle.scrollToPosition(titleRecyclePosition);
                                Log.e("titleList", titleList.size() + "");
                            } else {
                                // An empty response clears the chart and leaves the tab row empty.
                                cl_view.setData(null);
                                titleAdapter.notifyDataSetChanged();
                            }
                        }
                }));
    }

    /**
     * alpha below 1 dims the host window behind the popup; the popup is anchored to the bottom
     * centre of gameview.
     */
    public void show(float alpha) {
        setBackgroundAlpha(alpha);
        popupWindow.showAtLocation(gameview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * alpha of exactly 1 removes the dim flag and any other value adds it, so show(1f) opens the
     * popup without dimming.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    /**
     * 0 shows the trend panel; every other value shows the long-run list.
     */
    public void setType(int type) {
        if (type == 0) {
            road.setVisibility(View.VISIBLE);
            dragon.setVisibility(View.GONE);
        } else {
            road.setVisibility(View.GONE);
            dragon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties both lists and the chart right away, so old data is not shown while new loads are
     * pending; the stored position decides which tab luzhi selects next.
     */
    void setTitlePosition(int position) {
        this.titleList.clear();
        this.lmclInfoList.clear();
        titleAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        cl_view.setData(null);
        this.titleRecyclePosition = position;
    }

    /**
     * Cancels the pending loads and dismisses the popup if it is showing.
     */
    public void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (getDragonDisposable != null && !getDragonDisposable.isDisposed()) {
            getDragonDisposable.dispose();
            getDragonDisposable = null;
        }
        if (getLuZiDisposable != null && !getLuZiDisposable.isDisposed()) {
            getLuZiDisposable.dispose();
            getLuZiDisposable = null;
        }
    }

    private static final int VIEW_TYPE_TITLE_HEADER = 1;
    private static final int VIEW_TYPE_LMCL_INFO = 2;
    private static final int VIEW_TYPE_NO_DATA = 3;

    /**
     * Shared by mAdapter and LmclItemViewHolder.bind; reloadData replaces its contents in place,
     * so the adapter never needs a new list reference.
     */
    private List<LmclInfo> lmclInfoList = new ArrayList<>();


    /**
     * Shows one row per entry of lmclInfoList, or a single placeholder row when the list is empty.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_TITLE_HEADER: {
                    return makeTitleView(parent);
                }
                case VIEW_TYPE_LMCL_INFO: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_game_lmcl_item, parent, false);
                    return new LmclItemViewHolder(view);
                }
                case VIEW_TYPE_NO_DATA: {
                    return makeNoDataView(parent);
                }
            }
            // Only reached for a view type not handled above.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The placeholder holder has fixed text, so only data rows need binding.
            if (holder instanceof LmclItemViewHolder) {
                ((LmclItemViewHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // The minimum of one row keeps the placeholder visible while the list is empty.
            return lmclInfoList != null && lmclInfoList.size() > 0 ? lmclInfoList.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (lmclInfoList == null || lmclInfoList.size() == 0) {
                return VIEW_TYPE_NO_DATA;
            }
            return VIEW_TYPE_LMCL_INFO;
        }
    };

    /**
     * Builds a full-width centred header label with 6 dp of vertical padding in code instead of
     * from a layout file.
     */
    public TitleViewHolder makeTitleView(ViewGroup parent) {
        Context context = parent.getContext();
        Resources r = context.getResources();
        TextView textView = new TextView(context);
        textView.setBackgroundColor(r.getColor(R.color.dark_red));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(r.getColor(R.color.white));
        textView.setTextSize(18f);
        textView.setText("长龙");
        int pv = ViewUtil.dip2px(context, 6);
        textView.setPadding(0, pv, 0, pv);
        return new TitleViewHolder(textView);
    }

    /**
     * The same construction as makeTitleView with gray text and 20 dp of padding, used for the
     * single placeholder row.
     */
    public TitleViewHolder makeNoDataView(ViewGroup parent) {
        Context context = parent.getContext();
        Resources r = context.getResources();
        TextView textView = new TextView(context);
        textView.setBackgroundColor(r.getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(r.getColor(R.color.font_gray_color));
        textView.setTextSize(14f);
        textView.setText("暂无数据");
        int pv = ViewUtil.dip2px(context, 20f);
        textView.setPadding(0, pv, 0, pv);
        return new TitleViewHolder(textView);
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Assumes the item layout root is a ViewGroup whose first three children are TextViews, in the
     * order name, value, count.
     */
    private class LmclItemViewHolder extends RecyclerView.ViewHolder {
        TextView cateNameTv;
        TextView valueTv;
        TextView countTv;

        public LmclItemViewHolder(View itemView) {
            super(itemView);
            ViewGroup viewGroup = (ViewGroup) itemView;
            cateNameTv = (TextView) viewGroup.getChildAt(0);
            valueTv = (TextView) viewGroup.getChildAt(1);
            countTv = (TextView) viewGroup.getChildAt(2);
        }

        /**
         * position indexes lmclInfoList directly, which holds because data rows are only created
         * when the list is non-empty; a null entry leaves the recycled row's old text.
         */
        public void bind(int position) {
            LmclInfo lmclInfo = lmclInfoList.get(position);
            if (lmclInfo != null) {
                cateNameTv.setText(lmclInfo.name);
                valueTv.setText(lmclInfo.openValue);
                countTv.setText(String.valueOf(lmclInfo.repeatCount));
            }
        }
    }


}
