/*
 * Captures what GarridorLogUtil.monitor writes to the "monitor" logger and checks that it forms
 * exactly one pipe-separated line.
 */
package com.garridor.component.utils;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GarridorLogUtilTest {

    @Test
    void monitorWritesOneLineWithSlotsInOrder() {
        ListAppender<ILoggingEvent> lines = new ListAppender<>();
        lines.start();
        Logger monitor = (Logger) LoggerFactory.getLogger("monitor");
        monitor.addAppender(lines);
        // Detaching in finally keeps the appender off the shared logger even if monitor throws, so
        // lines from other tests are not collected.
        try {
            GarridorLogUtil.monitor("name", "Path.call", "success", "{\"a\":1}", "\"ok\"", "stack");
        } finally {
            monitor.detachAppender(lines);
        }
        assertEquals(1, lines.list.size());
        String line = lines.list.get(0).getFormattedMessage();
        // Expected slots: a monitor prefix, the first five arguments in order, then a yyyy-MM-dd
        // HH:mm:ss timestamp whose milliseconds follow a colon, then the stack argument, with a
        // closing pipe.
        assertTrue(line.matches("monitor\\|name\\|Path\\.call\\|success\\|\\{\"a\":1}\\|\"ok\"\\|"
                + "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}:\\d{3}\\|stack\\|"), line);
    }
}
