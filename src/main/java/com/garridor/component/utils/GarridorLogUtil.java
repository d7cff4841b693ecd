/*
 * Writes one info line per call to the logger named "monitor". monitor delegates to logWithTrace,
 * which stamps the current time with millisecond precision and passes an empty trace id to
 * baseLog. The line is "monitor" followed by eight pipe-separated fields.
 */
package com.garridor.component.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarridorLogUtil {

    /**
     * Eight placeholders match the eight arguments passed in baseLog.
     */
    private static final String LOG_PATTERN =
            "monitor" + "|{}|{}|{}|{}|{}|{}|{}|{}";
    private static final Logger logger = LoggerFactory.getLogger("monitor");

    public static void logWithTrace(String metricsName, String sourcePath, String result, String requestBody, String responseBody, String errorStack) {
        // The trace id is always empty here, so the last field of every line is blank.
        String traceId = "";
        baseLog(traceId, metricsName, DateUtil.getCurrentTime(), sourcePath, result, requestBody, responseBody, errorStack);
    }


    private static void baseLog(String traceId, String metricsName, String printTime, String sourcePath, String result, String requestBody, String responseBody, String errorStack) {
        // Any Throwable from logging is caught and printed, so a logging failure never reaches the
        // caller.
        try {
            // Arguments are reordered from the parameter list: the print time goes sixth, after
            // the response body, and the trace id goes last.
            logger.info(LOG_PATTERN, metricsName, sourcePath, result, requestBody, responseBody, printTime, errorStack, traceId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void monitor(String metricsName, String sourcePath, String result, String requestBody, String responseBody, String errorStack) {
        logWithTrace(metricsName, sourcePath, result, requestBody, responseBody, errorStack);
    }

}
