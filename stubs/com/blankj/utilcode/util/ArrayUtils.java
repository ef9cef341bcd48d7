package com.blankj.utilcode.util;

import java.util.ArrayList;
import java.util.Collections;

/** Replacement for blankj utilcode's ArrayUtils (small working replacement). */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** A new, modifiable list holding the given items in order. */
    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... array) {
        ArrayList<T> list = new ArrayList<>();
        if (array != null) {
            Collections.addAll(list, array);
        }
        return list;
    }
}
