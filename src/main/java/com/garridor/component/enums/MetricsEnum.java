/*
 * Contract for enum constants exposing a metric name and description.
 */
package com.garridor.component.enums;

public interface MetricsEnum {

    String getName();

    String getDesc();
}
