/*
 * Emptiness checks where null always counts as empty; isEmptyObject also treats a zero-length
 * CharSequence, empty Collection or empty Map as empty, and any other non-null value, arrays and "
 * " included, as not empty.
 */
package com.obraren.tool.utils;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyObject(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return false;
    }
}
