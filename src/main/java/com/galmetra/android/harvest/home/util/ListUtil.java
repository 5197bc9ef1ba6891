/*
 * Null-safe emptiness checks for lists: a null list counts as empty, and isNotEmptyList is simply
 * the negation.
 */
package com.galmetra.android.harvest.home.util;

import java.util.List;

/**
 * Null-safe list checks.
 */
public class ListUtil {
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }
}
