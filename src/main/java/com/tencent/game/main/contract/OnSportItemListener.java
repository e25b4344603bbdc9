package com.tencent.game.main.contract;

import com.tencent.game.main.bean.SportEntityBase;

import java.util.List;

/**
 * Told when a bet cell of a match is tapped; returns whether the cell stays selected.
 */
public interface OnSportItemListener<T extends SportEntityBase> {

    boolean onClick(T item, String betType, List<Object> data);
}
