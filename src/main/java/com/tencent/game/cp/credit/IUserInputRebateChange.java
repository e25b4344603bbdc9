package com.tencent.game.cp.credit;

/**
 * Told when the user moves the rebate that is taken off the odds.
 */
public interface IUserInputRebateChange {

    void userInputRebateChange(double rebate);
}
