/*
 * Abstract base whose subclasses supply a name string and a description string.
 */
package com.garridor.component.dto;

public abstract class MetricsName {
    /**
     * 获取事件名称
     */
    public abstract String getName();
    /**
     * 获取描述
     */
    public abstract String getDesc();
}
