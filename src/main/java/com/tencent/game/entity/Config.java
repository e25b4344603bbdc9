/*
 * Holds two ConfigItem lists, rech_bank and rech_virtual, which the getters return directly rather
 * than as copies.
 */
package com.tencent.game.entity;

import java.util.List;

public class Config {
    private List<ConfigItem> rech_bank;
    private List<ConfigItem> rech_virtual;

    public List<ConfigItem> getRech_bank() {
        return rech_bank;
    }

    public List<ConfigItem> getRech_virtual() {
        return rech_virtual;
    }
}
