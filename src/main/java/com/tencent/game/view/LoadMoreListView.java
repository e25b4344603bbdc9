/*
 * Adds load-more paging to a ListView. The view registers itself as its own scroll listener and
 * records the adapter's item count on each scroll. When scrolling comes to rest with the last row
 * visible, it calls the OnLoadMoreListener. A busy flag blocks further calls until the caller
 * invokes finishLoadMore, and noMore/hasMore decide whether the listener is called at all.
 */
package com.tencent.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.game.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Set when the last row is reached at rest and cleared only by finishLoadMore, so no second
     * request starts while one is outstanding.
     */
    private boolean mIsLoading = false;
    /**
     * Item count from the latest onScroll; onScrollStateChanged compares the last visible position
     * against it.
     */
    private int mTotalItemCount;
    private LoadMoreListView.OnLoadMoreListener mOnLoadMoreListener;
    private boolean hasMore = true;

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }

    public void setSwipeLayout(SwipeRefreshLayout swipeLayout) {

        setupSwipeLayout(swipeLayout);
    }

    /**
     * Only sets the refresh spinner colour and touches no list state, so it can also be called
     * without a list instance.
     */
    public static void setupSwipeLayout(SwipeRefreshLayout swipeLayout) {

        swipeLayout.setColorSchemeResources(R.color.light_red);
    }

    public void setOnLoadMoreListener(LoadMoreListView.OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * 加载更多的监听器
     */
    public interface OnLoadMoreListener {
        void loadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleItem = view.getLastVisiblePosition();

        if (!mIsLoading && scrollState == SCROLL_STATE_IDLE) {
            // With 20 items, the request fires only when position 19 is visible. The flag is set
            // here even with no listener or after noMore, so later idle scrolls stay silent until
            // finishLoadMore.
            if (lastVisibleItem == mTotalItemCount - 1) {
                mIsLoading = true;
                if (mOnLoadMoreListener != null && hasMore) {
                    mOnLoadMoreListener.loadMore();
                    mIsLoading = true;
                }
            }
        }
    }

    public void finishLoadMore() {
        mIsLoading = false;
    }

    public void noMore(){
        hasMore = false;
    }
    public void hasMore(){
        hasMore = true;
    }
}
