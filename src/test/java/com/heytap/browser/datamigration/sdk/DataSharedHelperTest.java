/*
 * Checks DataSharedHelper.getFilePath on both sides of its thread rule: on the Robolectric main
 * thread it throws, and on a worker thread it returns null because no migration app is installed.
 * An absolute path such as /etc/passwd is rejected with IllegalArgumentException.
 */
package com.heytap.browser.datamigration.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** DataSharedHelper: file calls never run on the main thread; paths are checked; without the migration app there is no file. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DataSharedHelperTest {

    @Test
    public void fileCallsAreRefusedOnTheMainThreadAndFindNothingWithoutTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSharedHelper helper = DataSharedHelper.getInstance();
        // The test body runs on the main thread, so this call is expected to throw before any
        // lookup.
        assertThrows(RuntimeException.class, () -> helper.getFilePath(app, "logs/app.zip"));
        assertFalse(helper.isDataMigrationAppExists(app));

        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // Run on a single worker thread; with no migration app present the result is null.
            Uri path = worker.submit(() -> helper.getFilePath(app, "logs/app.zip")).get();
            assertNull(path);
            ExecutionException badPath = assertThrows(ExecutionException.class,
                    () -> worker.submit(() -> helper.getFilePath(app, "/etc/passwd")).get());
            // The executor wraps the thrown exception, so the check looks at its cause.
            assertTrue(badPath.getCause() instanceof IllegalArgumentException);
        } finally {
            // Shut down in finally so the worker thread does not outlive a failed assertion.
            worker.shutdown();
        }
    }
}
