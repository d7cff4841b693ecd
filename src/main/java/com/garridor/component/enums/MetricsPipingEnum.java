/*
 * Lists the pipes that metric events can be written to, each constant carrying a string value;
 * getEnumByValue turns such a string back into its constant.
 */
package com.garridor.component.enums;

/**
 * 指标写入管道
 */
public enum MetricsPipingEnum {

    /**
     * prometheus
     */
    PROMETHEUS("prometheus");

    private final String value;

    MetricsPipingEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for a value that no constant carries.
     */
    public static MetricsPipingEnum getEnumByValue(String value) {
        for (MetricsPipingEnum pipingEnum : values()) {
            // The constant's non-null value is the receiver of equals, so a null argument falls
            // through to null instead of throwing.
            if (pipingEnum.value.equals(value)) {
                return pipingEnum;
            }
        }
        return null;
    }
}
