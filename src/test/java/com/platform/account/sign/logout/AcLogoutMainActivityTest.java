package com.platform.account.sign.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrovik.statfilter.StatFilter;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** AcLogoutMainActivity: the logout steps run in turn; with no account signed in the user-info step fails and the page answers the caller "cancelled". */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLogoutMainActivityTest {

    @Test
    public void withoutAccountTheFlowStopsAtUserInfoAndClosesCancelled() throws Exception {
        List<Map<String, String>> callbacks = new CopyOnWriteArrayList<>();
        StatFilter recorder = m -> {
            if ("exit_callback".equals(m.get("event_id"))) callbacks.add(new HashMap<String, String>(m));
            return m;
        };
        StatisticsTracker.Holder.INSTANCE.filters.add(recorder);
        try {
            AcLogoutMainActivity activity = Robolectric.buildActivity(AcLogoutMainActivity.class).setup().get();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {   // the steps run on the push executor
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertEquals(1, callbacks.size());
            Map<String, String> exit = callbacks.get(0);
            assertEquals("fail", exit.get("result_id"));
            assertEquals("-322035", exit.get("error_code"));   // the user-info step: no signed-in user
            assertNotNull(exit.get("error_msg"));
        } finally {
            StatisticsTracker.Holder.INSTANCE.filters.remove(recorder);
        }
    }
}
