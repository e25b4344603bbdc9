/*
 * Wraps each value in a SoftReference inside a plain HashMap, so a value the collector has taken
 * reads as null while its key stays in the map.
 */
package com.tencent.game.common;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * A map whose values the collector may take back when memory runs short.
 */
public class SoftHashMap<K, V> {
    private final HashMap<K, SoftReference<V>> map = new HashMap<>();

    public boolean containsKey(K key) {
        // A key whose value was collected, or was stored as null, counts as absent.
        return get(key) != null;
    }

    public V get(K key) {
        SoftReference<V> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    public V put(K key, V value) {
        SoftReference<V> old = map.put(key, new SoftReference<>(value));
        // Returns the previous value only if it is still alive.
        return old == null ? null : old.get();
    }

    public V remove(K key) {
        SoftReference<V> old = map.remove(key);
        return old == null ? null : old.get();
    }
}
