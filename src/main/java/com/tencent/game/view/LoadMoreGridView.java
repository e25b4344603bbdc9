/*
 * A GridView that asks an OnLoadMoreListener for more data when scrolling stops with the last item
 * visible. It registers itself as its own scroll listener. onScroll records the total item count,
 * and onScrollStateChanged compares that count with the last visible position. Callers must call
 * finishLoadMore after each load, and noMore or hasMore to stop or resume triggering.
 */
package com.tencent.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.game.R;

public class LoadMoreGridView extends GridView implements
        AbsListView.OnScrollListener {
    public LoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnScrollListener(this);
    }


    public LoadMoreGridView(Context context) {
        this(context, null, 0);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        this.mTotalItemCount = totalItemCount;
    }

    /**
     * 设置SwipeRefreshLayout的属性
     */
    public void setSwipeLayout(SwipeRefreshLayout swipeLayout) {
        setupSwipeLayout(swipeLayout);

    }

    /**
     * Static, so it can color any SwipeRefreshLayout without a grid instance.
     */
    public static void setupSwipeLayout(final SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(R.color.light_red);
    }



    private boolean mIsLoading = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int mTotalItemCount;
    private boolean hasMore = true;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 items, stopping on position 19 triggers a load. An empty grid reports -1 as its
        // last visible position and 0 as its total, so it matches too.
        int lasViewPosition = view.getLastVisiblePosition();
        /**
         * 滚动状态为SCROLL_STATE_IDLE（空闲），也就是滚动停止，且最后一项可见时加载更多。
         */
        if ((!mIsLoading && scrollState == SCROLL_STATE_IDLE && lasViewPosition == mTotalItemCount - 1)) {
            //正在加载
            mIsLoading = true;
            //执行加载
            if (mOnLoadMoreListener != null && hasMore) {
                // mIsLoading was already set true, even when this call is skipped for a null
                // listener or no more data, so no trigger fires again until finishLoadMore.
                mOnLoadMoreListener.loadMore();
                mIsLoading = true;
            }
        }
    }

    //加载更多完毕
    public void finishLoadMore() {
        mIsLoading = false;

    }

    //没有更多数据
    public void noMore() {
        hasMore = false;
    }

    //还有更多数据
    public void hasMore() {
        hasMore = true;
    }

    /**
     * 加载更多数据回调接口
     */
    public interface OnLoadMoreListener {

        public void loadMore();
    }
}
