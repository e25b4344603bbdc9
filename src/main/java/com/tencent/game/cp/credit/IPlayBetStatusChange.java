package com.tencent.game.cp.credit;

/**
 * Told when the chosen bets change, so that it can redraw its checked state.
 */
public interface IPlayBetStatusChange {

    void onBetStatusChange();
}
