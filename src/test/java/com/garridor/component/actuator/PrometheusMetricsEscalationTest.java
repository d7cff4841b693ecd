/*
 * Calls the MetricsEscalation bean directly inside a Spring Boot context built from
 * SampleApplication, then reads the counters back from Micrometer's global registry through
 * Counts. Counts from execute and pushFailMetrics are polled with awaitCount, which allows up to
 * five seconds, while the delta push is read at once with count.
 */
package com.garridor.component.actuator;

import com.garridor.sample.SampleApplication;

import io.micrometer.core.instrument.Metrics;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static com.garridor.sample.Counts.awaitCount;
import static com.garridor.sample.Counts.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Direct calls of the MetricsEscalation bean, as an application makes them.
 */
@SpringBootTest(classes = SampleApplication.class)
class PrometheusMetricsEscalationTest {

    @Autowired
    private MetricsEscalation metricsEscalation;

    @Test
    void executeCountsUnmodifiableExtraTagsWithPathAndStatus() throws InterruptedException {
        // Passes an unmodifiable tag map; the counter that is expected to be found carries region
        // together with the path and status tags.
        metricsEscalation.execute("j4_execute", "desc", "J4.execute", "success",
                Collections.singletonMap("region", "eu"), "", "");
        awaitCount(1, "j4_execute", "region", "eu", "path", "J4.execute", "status", "success");
    }

    @Test
    void pushSuccessMetricsWithDeltaRaisesByDelta() {
        // Read with count rather than awaitCount, so the delta of 5 must already be in the counter
        // when pushSuccessMetrics returns.
        metricsEscalation.pushSuccessMetrics("j4_delta", "desc", "J4.delta", "", "", 5);
        assertEquals(5, count("j4_delta", "path", "J4.delta", "status", "success"));
    }

    @Test
    void blankNameAndDescriptionFallBackToDefaults() throws InterruptedException {
        // A name of one space and an empty description are expected to be replaced by
        // defaultMetricsName and defaultMetricsDesc.
        metricsEscalation.pushFailMetrics(" ", "", "J4.blank", "", "");
        awaitCount(1, "defaultMetricsName", "path", "J4.blank", "status", "fail");
        assertEquals("defaultMetricsDesc", Metrics.globalRegistry.find("defaultMetricsName")
                .tags("path", "J4.blank").counter().getId().getDescription());
    }
}
