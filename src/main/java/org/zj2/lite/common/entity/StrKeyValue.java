/*
 * Immutable pair of strings. Both fields are final and set only by the constructor, and either one
 * may be null.
 */
package org.zj2.lite.common.entity;

/**
 * 字符串键值对
 */
public class StrKeyValue {
    private final String key;
    private final String value;

    public StrKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
