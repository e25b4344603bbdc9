/*
 * Builds new typed arrays from existing ones through reflection, so callers get a real T[] of the
 * class they pass instead of Object[]; the input arrays are not modified.
 */
package com.tencent.game.util;

import com.tencent.game.util.stream.Stream;

import java.lang.reflect.Array;

public class ArrayUtil {
    public static <T> T[] concat(Class<T> cls, T[]... arrays) {
        int all = 0;
        for (T[] a : arrays)
            all += a.length;

        // The total length is the sum of all inputs, so lengths 2 and 3 give 5, and the elements
        // are copied in argument order.
        T[] z = (T[]) Array.newInstance(cls, all);
        int n = 0;
        for (T[] a : arrays) {
            System.arraycopy(a, 0, z, n, a.length);
            n += a.length;
        }

        return z;
    }

    public static <T> T[] add(Class<T> cls, T[] array, T t) {
        T[] newArray = (T[]) Array.newInstance(cls, array.length + 1);
        System.arraycopy(array, 0, newArray, 0, array.length);
        newArray[newArray.length - 1] = t;
        return newArray;
    }

    public static <T> T[] remove(Class<T> cls, T[] array, int index) {
        // index must be from 0 to length-1; for length 5 and index 2, elements 0–1 are kept and
        // elements 3–4 shift to positions 2–3.
        T[] newArray = (T[]) Array.newInstance(cls, array.length - 1);
        if (index > 0) {
            System.arraycopy(array, 0, newArray, 0, index);
        }
        if (index < array.length - 1) {
            System.arraycopy(array, index + 1, newArray, index, array.length - index - 1);
        }
        return newArray;
    }

    public static <T> boolean isContain(T[] array, T t) {
        // Each element is compared with item.equals(t), so the array must not hold null elements.
        return Stream.of(array).filter(item -> item.equals(t)).findFirst() != null;
    }
}
