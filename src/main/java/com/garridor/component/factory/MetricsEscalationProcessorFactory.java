/*
 * Static registry that maps a piping enum's string value to a MetricsEscalation processor and
 * routes by that value. Processors must be registered with put before routeProcessor can find
 * them. All callers share one unsynchronized map.
 */
package com.garridor.component.factory;

import com.garridor.component.actuator.MetricsEscalation;
import com.garridor.component.enums.MetricsPipingEnum;

import java.util.HashMap;
import java.util.Map;

public class MetricsEscalationProcessorFactory {

    private static Map<String, MetricsEscalation> metricsEscalationProcessorContainer = new HashMap<>();

    public static void put(String key, MetricsEscalation processor) {
        metricsEscalationProcessorContainer.put(key, processor);
    }

    /**
     * The key is just the enum's value, so a processor put under any other string is never found
     * by routeProcessor.
     */
    public static String assemblyKey(MetricsPipingEnum escalationProcessorEnum) {
        return escalationProcessorEnum.getValue();
    }

    public static MetricsEscalation routeProcessor(String value){
        MetricsPipingEnum metricsPipingEnum = MetricsPipingEnum.getEnumByValue(value);
        // An unknown value gives null, and so does a known value with no registered processor.
        if(metricsPipingEnum == null) {
            return null;
        }
        return metricsEscalationProcessorContainer.get(assemblyKey(metricsPipingEnum));
    }

}
