/*
 * Runs the library inside a standalone Spring Boot context and prints the counters that the calls
 * leave in Micrometer's global registry. Scanning both packages registers the library's beans next
 * to GreetingService.
 */
package com.garridor.example;

import com.garridor.component.actuator.MetricsEscalation;
import com.garridor.component.annotate.Metrics;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Meter;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * A host application of the library: it scans com.garridor.component, calls one @Metrics method
 * once with good input and once with bad input, pushes one count directly, and prints the counters.
 */
@SpringBootApplication(scanBasePackages = {"com.garridor.component", "com.garridor.example"})
public class ExampleApplication {

    @Service
    public static class GreetingService {

        /**
         * Annotated so that each call is counted under example_greet; the call with an empty name
         * is the failing one.
         */
        @Metrics(name = "example_greet", desc = "greetings asked for")
        public String greet(String who) {
            // Null and empty names both throw, which gives main its failing call.
            if (who == null || who.isEmpty()) {
                throw new IllegalArgumentException("nobody to greet");
            }
            return "hello " + who;
        }
    }

    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args);
        // Taken from the context rather than built with new, so the @Metrics handling applies to
        // its calls.
        GreetingService service = context.getBean(GreetingService.class);
        System.out.println("greet(\"world\") returned " + service.greet("world"));
        try {
            service.greet("");
        } catch (IllegalArgumentException e) {
            System.out.println("greet(\"\") threw " + e);
        }
        // Direct push with a delta of 3 under example_direct, with no annotated method involved.
        context.getBean(MetricsEscalation.class)
                .pushSuccessMetrics("example_direct", "counted directly", "ExampleApplication.main", "", "", 3);

        // MetricsAspect pushes on the library's pool: let those pushes finish before reading.
        ThreadPoolExecutor pool = context.getBean("metricsThreadPoolTaskExecutor", ThreadPoolTaskExecutor.class)
                .getThreadPoolExecutor();
        // shutdown lets queued pushes finish but refuses new ones, and awaitTermination then
        // blocks for up to ten seconds before the counters are read.
        pool.shutdown();
        pool.awaitTermination(10, TimeUnit.SECONDS);
        for (Meter meter : io.micrometer.core.instrument.Metrics.globalRegistry.getMeters()) {
            // Only counters are printed, because the global registry may hold other kinds of
            // meter.
            if (meter instanceof Counter) {
                System.out.println("counter " + meter.getId().getName() + " " + meter.getId().getTags()
                        + " = " + ((Counter) meter).count());
            }
        }
        context.close();
    }
}
