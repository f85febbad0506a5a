/*
 * Sends error messages through one SLF4J logger named after this class, passing format and
 * arguments unchanged.
 */
package com.daltefen.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *日志工具类，格式中的 {} 依次替换为参数，最后一个参数为异常时输出其堆栈
 */
public final class LogUtil {
    private static final Logger logger = LoggerFactory.getLogger(LogUtil.class);

    public static void error(String format, Object... args) {
        logger.error(format, args);
    }
}
