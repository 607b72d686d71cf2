package app.lifecycle.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.lifecycle.LogRecord;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** CrashHandler: an uncaught exception is written to the log, then handed to the handler that was there before. */
public class CrashHandlerTest {

    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void crashIsLoggedThenChained() {
        List<Throwable> chained = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> chained.add(ex));
        List<LogRecord> written = new ArrayList<>();
        CrashHandler handler = new CrashHandler(written::add);
        handler.init(null);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        IllegalStateException crash = new IllegalStateException("boom");
        Thread worker = new Thread(() -> { }, "worker-1");
        handler.uncaughtException(worker, crash);

        assertEquals(1, written.size());
        LogRecord record = written.get(0);
        assertEquals("crash_info", record.getTitle());
        assertEquals("worker-1", record.getPrefix());
        assertEquals(5, record.getType());
        assertTrue(record.getContent().toString().contains("IllegalStateException: boom"));
        assertEquals(1, chained.size());
        assertSame(crash, chained.get(0));
    }

    @Test
    public void withoutListenerCrashIsStillChained() {
        List<Throwable> chained = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> chained.add(ex));
        CrashHandler handler = new CrashHandler(null);
        handler.init(null);

        IllegalStateException crash = new IllegalStateException("boom");
        handler.uncaughtException(new Thread(() -> { }, "worker-1"), crash);

        assertEquals(1, chained.size());
        assertSame(crash, chained.get(0));
    }
}
