/*
 * Holds one shared SLF4J logger named after this class for static use, and the private constructor
 * blocks instances.
 */
package org.zj2.lite.service.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志工具
 */
public class SafeLogUtil {
    public static final Logger log = LoggerFactory.getLogger(SafeLogUtil.class);

    private SafeLogUtil() {
    }
}
