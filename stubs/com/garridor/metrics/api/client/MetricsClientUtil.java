/*
 * Stand-in for the outside metrics client library, which no registry serves. It hands each count
 * on to Micrometer's global registry, to which it adds one SimpleMeterRegistry once.
 */
package com.garridor.metrics.api.client;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Metrics;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.util.Map;

public class MetricsClientUtil {

    static {
        Metrics.globalRegistry.add(new SimpleMeterRegistry());
    }

    public static void counterIncrement(String name, String desc, Map<String, String> tagMap) {
        counterIncrement(name, desc, tagMap, 1);
    }

    public static void counterIncrement(String name, String desc, Map<String, String> tagMap, long delta) {
        Counter.Builder builder = Counter.builder(name).description(desc);
        if (tagMap != null) {
            tagMap.forEach(builder::tag);
        }
        builder.register(Metrics.globalRegistry).increment(delta);
    }
}
