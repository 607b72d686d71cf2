package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** Activity lifecycle log: once registered, each resume and stop of an activity is written as one record; unregister ends it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityMonitorTest {

    @Test
    public void resumeAndStopAreWrittenUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> records = new ArrayList<>();
        ActivityMonitor monitor = new ActivityMonitor();
        monitor.register(app, record -> records.add(record.getTitle() + ": " + record.getContent()));

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop();
        monitor.unregister(app);
        page.start().resume();

        String name = Activity.class.getName();
        assertEquals("[activity_lifecycle: " + name + " onResume, activity_lifecycle: " + name + " onStop]",
                records.toString());
    }
}
