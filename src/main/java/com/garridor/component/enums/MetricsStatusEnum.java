/*
 * Maps each completion outcome to a lowercase string value; FALSE carries "fail", not "false".
 */
package com.garridor.component.enums;

/**
 * 指标完成状态
 */
public enum MetricsStatusEnum {

    /**
     * 成功
     */
    SUCCESS("success"),
    /**
     * 失败
     */
    FALSE("fail");

    private final String value;

    MetricsStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
