/*
 * Collection helpers that accept null. The empty checks treat null as empty, def replaces null
 * with an empty list, and the factories return the JDK's immutable collections.
 */
package org.zj2.lite.common.util;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 集合工具
 */
public class CollUtil {
    private CollUtil() {
    }

    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * null 视为空列表
     */
    public static <T> List<T> def(List<T> list) {
        // The list returned for a null input is immutable, so callers must not add to it.
        return list == null ? Collections.emptyList() : list;
    }

    public static <T> Set<T> singletonSet(T value) {
        return Collections.singleton(value);
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}
