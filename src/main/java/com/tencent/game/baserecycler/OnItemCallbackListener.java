package com.tencent.game.baserecycler;

/**
 * An adapter whose items can be swiped away or dragged to another position.
 */
public interface OnItemCallbackListener {

    void onSwipe(int position);

    void onMove(int fromPosition, int toPosition);
}
