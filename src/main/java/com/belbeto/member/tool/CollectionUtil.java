/*
 * Null-tolerant size and emptiness checks for collections and arrays: a null reference counts as
 * empty with size 0, so callers need no separate null check.
 */
package com.belbeto.member.tool;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class CollectionUtil {

    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private CollectionUtil() {
    }

    public static boolean isEmptyOrNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyOrNull(Object[] array) {
        return array == null || array.length == 0;
    }

    /** 0 for null. */
    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** 0 for null. */
    public static int getSize(Object[] array) {
        return array == null ? 0 : array.length;
    }
}
