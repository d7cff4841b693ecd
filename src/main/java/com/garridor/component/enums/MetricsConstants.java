/*
 * Shared string constants: two keys, path and status, plus default metrics name and description
 * strings.
 */
package com.garridor.component.enums;

/**
 * metrics 常量定义
 */
public class MetricsConstants {
    public static final String METRICS_PATH = "path";

    public static final String METRICS_STATUS= "status";

    public static final String DEFAULT_METRICS_NAME = "defaultMetricsName";

    public static final String DEFAULT_METRICS_DESC = "defaultMetricsDesc";
}
