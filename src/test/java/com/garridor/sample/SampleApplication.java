/*
 * Supplies the test context with a single SampleService bean whose two @Metrics methods share the
 * name sample_handle, giving the tests a success, a failure and a NotMetricsException case.
 */
package com.garridor.sample;

import com.garridor.component.annotate.Metrics;
import com.garridor.component.exception.NotMetricsException;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * The tests' host application: it scans the library as its users do and holds one annotated bean.
 */
@SpringBootApplication(scanBasePackages = "com.garridor.component")
public class SampleApplication {

    @Bean
    public SampleService sampleService() {
        return new SampleService();
    }

    public static class SampleService {

        @Metrics(name = "sample_handle", desc = "sample calls")
        public String handle(String input) {
            if ("bad".equals(input)) {
                throw new IllegalStateException("bad input");
            }
            return "done:" + input;
        }

        @Metrics(name = "sample_handle", desc = "sample calls")
        public void skip() {
            // The code 7 and the message are not checked anywhere; the shown tests look only at
            // the exception type.
            throw new NotMetricsException(7, "not counted");
        }
    }
}
