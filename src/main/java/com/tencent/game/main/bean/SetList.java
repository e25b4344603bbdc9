package com.tencent.game.main.bean;

import java.util.ArrayList;

/**
 * A list in insertion order that takes each element once: add skips an element that equals one
 * already held.
 */
public class SetList<T> extends ArrayList<T> {

    @Override
    public boolean add(T t) {
        if (contains(t)) {
            return false;
        }
        return super.add(t);
    }
}
