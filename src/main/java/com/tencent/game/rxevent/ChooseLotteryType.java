package com.tencent.game.rxevent;

/**
 * Event: the lottery type at this position of the type list was chosen.
 */
public class ChooseLotteryType {
    private int position;

    public ChooseLotteryType(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
