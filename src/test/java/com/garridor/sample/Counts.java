package com.garridor.sample;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Reads counters from Micrometer's global registry, where the metrics client hands its counts.
 */
public class Counts {

    public static double count(String name, String... tags) {
        Counter counter = Metrics.globalRegistry.find(name).tags(tags).counter();
        return counter == null ? 0 : counter.count();
    }

    /**
     * Waits up to five seconds for a count that a push on the library's pool makes.
     */
    public static void awaitCount(double expected, String name, String... tags) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (count(name, tags) < expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(expected, count(name, tags));
    }
}
