package com.tencent.game.cp.credit;

/**
 * Told when the game opens or closes for betting.
 */
public interface IGameOpenStatusChange {

    void gameOpenStatusChange(boolean isOpen);
}
