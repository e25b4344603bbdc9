/*
 * Fills a RecyclerView with LmclInfo rows, showing each entry's name, open value and repeat count.
 * When the list is null or empty, a single "no data" text row is shown instead. initView must
 * receive the RecyclerView itself, then it attaches a vertical LinearLayoutManager and the
 * adapter. Item count, view type and binding all read the shared lmclInfoList, so they must agree
 * on its size.
 */
package com.tencent.game.cp;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.game.R;
import com.tencent.game.cp.contract.GameContract;
import com.tencent.game.entity.cp.LmclInfo;
import com.tencent.game.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GameBottomPresenter implements GameContract.Presenter {
    private GameContract.View mView;

    private RecyclerView recyclerView;

    /**
     * Starts empty, so the adapter shows the no-data row until entries are present.
     */
    private List<LmclInfo> lmclInfoList = new ArrayList<>();    // 长龙

    private final static int VIEW_TYPE_TITLE_HEADER = 1; //标题
    private final static int VIEW_TYPE_LMCL_INFO = 2; //长龙item
    private final static int VIEW_TYPE_NO_DATA = 3; //没有数据


    public GameBottomPresenter(GameContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    public void initView(View view) {
        recyclerView = (RecyclerView) view;
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * View types come only from getItemViewType, which here returns either VIEW_TYPE_LMCL_INFO or
     * VIEW_TYPE_NO_DATA.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_TITLE_HEADER:
                    return makeTitleView(parent);
                case VIEW_TYPE_LMCL_INFO:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.cp_game_lmcl_item, parent, false);
                    return new LmclItemViewHolder(view);
                case VIEW_TYPE_NO_DATA:
                    return makeNoDataView(parent);
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The no-data holder has nothing to bind, so only list rows are filled.
            if (holder instanceof LmclItemViewHolder) {
                ((LmclItemViewHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // An empty or null list still reports 1, which makes room for the placeholder row.
            return  (lmclInfoList == null || lmclInfoList.size() <= 0) ? 1 : lmclInfoList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type when data exists, so the whole list is made of
            // LmclInfo rows.
            if (null != lmclInfoList && lmclInfoList.size() != 0) {
                return VIEW_TYPE_LMCL_INFO;
            } else {
                return VIEW_TYPE_NO_DATA;
            }
        }

    };

    public TitleViewHolder makeTitleView(ViewGroup parent) {
        Context context = parent.getContext();

        Resources resources = context.getResources();

        TextView textView = new TextView(context);
        // A full-width, padded header TextView, built in code instead of inflated.
        textView.setBackgroundColor(resources.getColor(R.color.dark_red));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(resources.getColor(R.color.white));
        textView.setTextSize(18);
        textView.setText("长龙");
        int padding = ViewUtil.dip2px(context, 6);
        textView.setPadding(0, padding, 0, padding);

        return new TitleViewHolder(textView);
    }

    /**
     * Reuses TitleViewHolder as a plain holder; its text is fixed here and never rebound.
     */
    public TitleViewHolder makeNoDataView(ViewGroup parent) {
        Context context = parent.getContext();

        Resources resources = context.getResources();

        TextView textView = new TextView(context);
        textView.setBackgroundColor(resources.getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(resources.getColor(R.color.font_gray_color));
        textView.setTextSize(14);
        textView.setText("暂无数据");
        // The padding is given in dp and converted to pixels with ViewUtil.dip2px.
        int padding = ViewUtil.dip2px(context, 20);
        textView.setPadding(0, padding, 0, padding);

        return new TitleViewHolder(textView);
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {


        public TitleViewHolder(View view) {
            super(view);


        }
    }

    private class LmclItemViewHolder extends RecyclerView.ViewHolder {
        TextView cateNameTv, valueTv, countTv;

        public LmclItemViewHolder(View view) {
            super(view);
            ViewGroup container = (ViewGroup) view;
            // Relies on cp_game_lmcl_item's root being a ViewGroup whose first three children are
            // TextViews in the order name, value, count.
            cateNameTv = (TextView) container.getChildAt(0);
            valueTv = (TextView) container.getChildAt(1);
            countTv = (TextView) container.getChildAt(2);
        }

        public void bind(int position) {
            LmclInfo info = lmclInfoList.get(position);
            // A null entry is skipped, so a recycled holder keeps the text of the row it showed
            // before.
            if (info != null) {
                cateNameTv.setText(info.name);
                valueTv.setText(info.openValue);
                // The repeat count is converted to a string so setText receives text and not a
                // resource id.
                countTv.setText(String.valueOf(info.repeatCount));
            }
        }

    }
}
