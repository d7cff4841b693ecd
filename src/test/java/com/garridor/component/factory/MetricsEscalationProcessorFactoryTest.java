/*
 * Checks that the static routing in MetricsEscalationProcessorFactory returns the very object
 * behind the autowired escalation bean for the Prometheus piping value, and null for a value that
 * no escalation serves.
 */
package com.garridor.component.factory;

import com.garridor.component.actuator.MetricsEscalation;
import com.garridor.component.enums.MetricsPipingEnum;
import com.garridor.sample.SampleApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.util.AopTestUtils;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

@SpringBootTest(classes = SampleApplication.class)
class MetricsEscalationProcessorFactoryTest {

    @Autowired
    private MetricsEscalation metricsEscalation;

    @Test
    void routesKnownPipingToRegisteredEscalationAndUnknownToNull() {
        // The autowired bean may be a Spring proxy, so its underlying target is unwrapped before
        // the identity check against the object the factory returns.
        assertSame(AopTestUtils.getUltimateTargetObject(metricsEscalation),
                MetricsEscalationProcessorFactory.routeProcessor(MetricsPipingEnum.PROMETHEUS.getValue()));
        assertNull(MetricsEscalationProcessorFactory.routeProcessor("kafka"));
    }
}
