/*
 * Drives SampleService once each way in callOnceEachWay, then checks what each of three
 * interceptors recorded, under its own tag scheme, in the shared global registry. The PER_CLASS
 * lifecycle lets the @BeforeAll method be non-static and use the autowired bean, so the three
 * calls run once for all tests. A ListAppender on the "monitor" logger captures the lines written
 * for those calls.
 */
package com.garridor.component.annotate;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.garridor.component.exception.NotMetricsException;
import com.garridor.sample.SampleApplication;
import com.garridor.sample.SampleApplication.SampleService;

import io.micrometer.core.instrument.Metrics;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static com.garridor.sample.Counts.awaitCount;
import static com.garridor.sample.Counts.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One success, one failure and one NotMetricsException of a @Metrics method, as seen by each of
 * the three interceptors.
 */
@SpringBootTest(classes = SampleApplication.class)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MetricsInterceptorsTest {

    private static final String NAME = "sample_handle";

    @Autowired
    private SampleService sampleService;

    private final ListAppender<ILoggingEvent> monitorLines = new ListAppender<>();

    @BeforeAll
    void callOnceEachWay() {
        // The appender must be started and attached before the calls, or the monitor lines they
        // produce would not be kept.
        monitorLines.start();
        ((Logger) LoggerFactory.getLogger("monitor")).addAppender(monitorLines);
        // skip() throws NotMetricsException, and the tests below expect no counter to appear under
        // a skip path.
        assertThrows(NotMetricsException.class, () -> sampleService.skip());
        assertEquals("done:ok", sampleService.handle("ok"));
        // handle("bad") must still surface the original IllegalStateException with its message, so
        // the interceptors are expected to let it through after recording the failure.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> sampleService.handle("bad"));
        assertEquals("bad input", e.getMessage());
    }

    @Test
    void metricsAspectPushesOnItsPoolWithSimpleClassPath() throws InterruptedException {
        // Awaits the fail count because handle("bad") was the last call; once it has been seen,
        // the success count can be read without waiting.
        awaitCount(1, NAME, "path", "SampleService.handle", "status", "fail");
        assertEquals(1, count(NAME, "path", "SampleService.handle", "status", "success"));
        // The pool runs one push at a time in order, so a push for skip() would already have run.
        assertNull(Metrics.globalRegistry.find(NAME).tags("path", "SampleService.skip").counter());
        // Matched slots are the name, the simple-class path, the status, the arguments as a JSON
        // array and the result as JSON; the timestamp and later slots are left unchecked.
        assertTrue(monitorLines.list.stream().anyMatch(event -> event.getFormattedMessage()
                .startsWith("monitor|sample_handle|SampleService.handle|success|[\"ok\"]|\"done:ok\"|")));
    }

    @Test
    void metricsMethodAopCountsUnderFullClassName() {
        // This interceptor puts the fully qualified class name in the path, unlike the simple name
        // used by MetricsAspect, so the two counters exist side by side.
        String path = SampleService.class.getName() + ".handle";
        assertEquals(1, count(NAME, "path", path, "status", "success"));
        assertEquals(1, count(NAME, "path", path, "status", "fail"));
        assertNull(Metrics.globalRegistry.find(NAME).tags("path", SampleService.class.getName() + ".skip").counter());
    }

    @Test
    void metricsAopCountsWithServiceMethodAndSuccessTags() {
        // A third tag scheme: service and method are separate tags, and success is Y or N instead
        // of a status string.
        assertEquals(1, count(NAME, "serviceName", "SampleService", "method", "handle", "success", "Y"));
        assertEquals(1, count(NAME, "serviceName", "SampleService", "method", "handle", "success", "N"));
    }
}
