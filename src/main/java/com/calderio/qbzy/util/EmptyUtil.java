package com.calderio.qbzy.util;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空
 */
public class EmptyUtil {

    /**
     * True for null, an empty CharSequence, Collection, Map, SparseArray or array. Anything else,
     * boxed numbers included, is not empty.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            // Only length 0 counts; a string of spaces is not empty.
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map) o).isEmpty();
        }
        if (o instanceof SparseArray) {
            return ((SparseArray) o).size() == 0;
        }
        // Also covers primitive arrays, which are not Object[]; Array.getLength handles both.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }
}
