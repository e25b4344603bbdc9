/*
 * Holds one read-only int, bankAddressLimit, which defaults to 0.
 */
package com.tencent.game.entity;

public class UserWithdrawLimit {
    private int bankAddressLimit;

    public int getBankAddressLimit() {
        return bankAddressLimit;
    }
}
