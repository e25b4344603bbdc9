/*
 * Makes a RecyclerView cooperate with a scrolling parent and report taps and edge drags. On touch
 * down it keeps the parent from intercepting. On each move, isIntercept checks whether the list is
 * pinned at its top or bottom edge; if so, the gesture goes back to the parent and this view stops
 * consuming it. A touch that ends within 15 px of its start is reported as an item click by
 * adapter position, and dragging past the bottom drives the ScrollEndListener callbacks.
 */
package com.tencent.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class NestedScrollRecyclerView extends RecyclerView {
    private float mLastY = 0;
    private float mDownY = 0;
    private float mDownX = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Set only inside isIntercept and reset at each call; either flag being true on a move hands
     * the gesture to the parent.
     */
    private boolean isTopToBottom = false;
    private boolean isBottomToTop = false;
    private boolean isBottomPosition = false;
    private static final String TAG = "NestedScrollRecyclerView";
    private ScrollEndListener mScrollEndListener;
    /**
     * Time of the last onScrollEndListener call, used to limit that callback to once per 500 ms.
     */
    private long lasyScrollEndTime = 0L;
    private final NestedScrollingParentHelper mNestedScrollingParentHelper;

    public NestedScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);

    }

    public NestedScrollRecyclerView(Context context, AttributeSet attrs, int defStyle, NestedScrollingParentHelper mNestedScrollingParentHelper) {
        super(context, attrs, defStyle);
        this.mNestedScrollingParentHelper = mNestedScrollingParentHelper;
    }

    public NestedScrollRecyclerView(Context context, NestedScrollingParentHelper mNestedScrollingParentHelper) {
        super(context);
        this.mNestedScrollingParentHelper = mNestedScrollingParentHelper;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float mCurrentY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDownY = mLastY;
                mDownX = event.getX();
                // Claiming the gesture at touch down stops the parent from taking vertical moves
                // before this view has checked whether it sits at an edge.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentY = event.getY();
                isIntercept(mCurrentY);
                if (isBottomToTop || isTopToBottom) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    mLastY = mCurrentY;
                    // Returning false after releasing the parent stops this view scrolling on that
                    // move. mLastY is still updated, so the next move measures only new distance.
                    return false;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mLastY = mCurrentY;
                }
                break;

            case MotionEvent.ACTION_UP:
                mCurrentY = event.getY();
                float mCurrentX = event.getX();
                // Both axes must move less than 15 px between down and up to count as a tap; a 10
                // px drift still clicks, but a 20 px one does not.
                if (Math.abs(mCurrentX - mDownX) < 15
                        && Math.abs(mCurrentY - mDownY) < 15
                        && onItemClickListener != null) {
                    // A tap outside every child gives a null view. That lookup failure is dropped
                    // by the empty catch, so no click is reported.
                    int position = NO_POSITION;
                    try {
                        AtomicReference<View> childViewUnder = new AtomicReference<>(findChildViewUnder(event.getX(), event.getY()));
                        ViewHolder childViewHolder = getChildViewHolder(childViewUnder.get());
                        position = childViewHolder.getAdapterPosition();
                    } catch (Exception e) {
                    }
                    if (position != NO_POSITION) {
                        onItemClickListener.OnItemClick(position);
                    }
                }
                // Released on up and on cancel, so the next gesture starts with the parent free to
                // intercept.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    private int lastVisibleItemPosition;
    private int firstVisibleItemPosition;

    /**
     * Sets isTopToBottom or isBottomToTop from the visible range and the finger direction relative
     * to mLastY. A layout manager that is neither Grid nor Linear leaves the positions from the
     * previous call, and a missing one throws from requireNonNull.
     */
    private void isIntercept(float mCurrentY) {
        isTopToBottom = false;
        isBottomToTop = false;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // 通过LayoutManager找到当前显示的最后的item的position
            lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();
            firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
        }
        final int visibleItemCount = Objects.requireNonNull(layoutManager).getChildCount();
        final int totalItemCount = layoutManager.getItemCount();

        if (visibleItemCount > 0) {
            if (lastVisibleItemPosition == totalItemCount - 1) {
                // A ScrollEndListener has to be registered before a move reaches the bottom, since
                // it is called here without a null check. The distance is positive when the finger
                // moves up: mLastY 500 and current 460 give 40.
                if (!canScrollVertically(1)) {
                    mScrollEndListener.onScrollFlipListener(mLastY - mCurrentY);
                }
                // An upward move of more than 30 px at the bottom hands the gesture to the parent
                // only after setIsBottomPosition(true). It fires onScrollEndListener at most once
                // per 500 ms.
                if (!canScrollVertically(1) && mCurrentY < mLastY && Math.abs(mLastY - mCurrentY) > 30) {
                    if (isBottomPosition) {
                        isBottomToTop = true;
                    }
                    if (System.currentTimeMillis() - lasyScrollEndTime > 500) {
                        mScrollEndListener.onScrollEndListener();
                        lasyScrollEndTime = System.currentTimeMillis();
                    }
                }
            }

            // At the top, any downward finger move with no room to scroll up hands the gesture to
            // the parent, with no distance threshold.
            if (firstVisibleItemPosition == 0) {
                if (!canScrollVertically(-1) && mCurrentY > mLastY) {
                    isTopToBottom = true;
                }
            }
        }
    }


    public interface ScrollEndListener {
        void onScrollEndListener();

        void onScrollFlipListener(float flipDistance);
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public void addScrollEndListener(ScrollEndListener scrollEndListener) {
        this.mScrollEndListener = scrollEndListener;
    }

    public void setIsBottomPosition(boolean bottomPosition) {
        isBottomPosition = bottomPosition;
    }
}
