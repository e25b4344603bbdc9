package com.tencent.game.rxevent;

/**
 * Event: the user's balance was refreshed.
 */
public class MoneyEvent {
    private Double money;

    public void setMoneyEvent(Double money) {
        this.money = money;
    }

    public Double getMoney() {
        return money;
    }
}
